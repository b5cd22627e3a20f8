/*
 * Contract for deleting a marketing circle entry from a parameter map, with the outcome delivered
 * through MarketingCircleDelListener.
 */
package com.melrirex.seller.presenter.marketingcircle.del;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface MarketingCircleDelPresenter extends BasePresenter {
    void marketingCircleDel(Map<String, Object> map);
}
