package com.melrirex.seller.presenter.analysis.rebateMonth;

import com.melrirex.seller.model.analysis.AnalysisRebateMonthModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * Callback for the monthly merchant-coin income and spending request; getData receives the
 * AnalysisRebateMonthModel.
 */
public interface AnalysisRebateMonthListener extends BaseListener {
    /**
     * 获取数据
     */
    void getData(AnalysisRebateMonthModel analysisRebateMonthModel);
}
