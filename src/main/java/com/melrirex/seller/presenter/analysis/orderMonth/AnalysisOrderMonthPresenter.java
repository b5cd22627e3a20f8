package com.melrirex.seller.presenter.analysis.orderMonth;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * Entry point for requesting the merchant's monthly order flow from a parameter map.
 */
public interface AnalysisOrderMonthPresenter extends BasePresenter {

    /**
     * 商家统计订单月流水
     */
    void analysisOrderMonth(Map<String, Object> map);
}
