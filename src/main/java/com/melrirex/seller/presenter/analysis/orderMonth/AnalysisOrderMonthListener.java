package com.melrirex.seller.presenter.analysis.orderMonth;

import com.melrirex.seller.model.analysis.AnalysisOrderMonthModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * Callback for the monthly order flow request; getData receives the AnalysisOrderMonthModel.
 */
public interface AnalysisOrderMonthListener extends BaseListener {
    /**
     * 获取数据
     */
    void getData(AnalysisOrderMonthModel analysisOrderMonthModel);
}
