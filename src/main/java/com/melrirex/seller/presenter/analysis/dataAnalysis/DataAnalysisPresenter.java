/*
 * Entry point for requesting merchant platform statistics, taking the request parameters as a map.
 */
package com.melrirex.seller.presenter.analysis.dataAnalysis;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface DataAnalysisPresenter extends BasePresenter {
    /**
     * 商户平台统计
     */
    void dataAnalysis(Map<String, Object> map);
}
