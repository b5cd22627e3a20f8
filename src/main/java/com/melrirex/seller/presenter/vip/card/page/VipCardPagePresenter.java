/*
 * Contract for requesting a page of VIP cards using a map of query parameters and a separate map
 * of paging parameters.
 */
package com.melrirex.seller.presenter.vip.card.page;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface VipCardPagePresenter extends BasePresenter {
    public void vipCardPage(Map<String, Object> params, Map<String, Object> pageParams);
}
