package com.melrirex.seller.presenter.analysis.rebateDate;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * Entry point for requesting daily merchant-coin income or spending records from a parameter map.
 */
public interface AnalysisRebateDatePresenter extends BasePresenter {

    /**
     * 商币收入记录/支出记录
     */
    void analysisRebateDate(Map<String, Object> map);
}
