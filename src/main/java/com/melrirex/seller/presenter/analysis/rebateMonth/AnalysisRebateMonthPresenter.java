package com.melrirex.seller.presenter.analysis.rebateMonth;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * Entry point for requesting monthly merchant-coin income or spending records from a parameter
 * map.
 */
public interface AnalysisRebateMonthPresenter extends BasePresenter {

    /**
     * 商币月收入记录/支出记录
     */
    void analysisRebateMonth(Map<String, Object> map);
}
