package com.melrirex.seller.presenter.analysis.orderDate;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * Entry point for requesting the merchant's order flow by date from a parameter map.
 */
public interface AnalysisOrderDatePresenter extends BasePresenter {

    /**
     * 商家统计订单流水
     */
    void analysisOrderDate(Map<String, Object> map);
}
