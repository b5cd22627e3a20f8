package com.melrirex.seller.presenter.analysis.orderDate;

import com.melrirex.seller.model.analysis.AnalysisOrderDateModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * Callback for the daily order flow request; getData receives the AnalysisOrderDateModel.
 */
public interface AnalysisOrderDateListener extends BaseListener {
    /**
     * 获取数据
     */
    void getData(AnalysisOrderDateModel analysisOrderDateModel);
}
