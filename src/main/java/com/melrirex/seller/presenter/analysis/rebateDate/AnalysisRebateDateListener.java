package com.melrirex.seller.presenter.analysis.rebateDate;

import com.melrirex.seller.model.analysis.AnalysisRebateDateModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * Callback for the daily merchant-coin income and spending request; getData receives the
 * AnalysisRebateDateModel.
 */
public interface AnalysisRebateDateListener extends BaseListener {
    /**
     * 获取数据
     */
    void getData(AnalysisRebateDateModel analysisRebateDateModel);
}
