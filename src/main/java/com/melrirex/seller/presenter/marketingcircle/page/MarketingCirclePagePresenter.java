/*
 * Contract for requesting one page of the marketing circle list by page number, page size and
 * extra parameters.
 */
package com.melrirex.seller.presenter.marketingcircle.page;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface MarketingCirclePagePresenter  extends BasePresenter {
    void marketingCirclePage(Integer page, Integer size, Map<String, Object> map);//营销圈列表
}
