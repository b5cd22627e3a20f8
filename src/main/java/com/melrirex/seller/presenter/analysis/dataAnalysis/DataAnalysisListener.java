/*
 * Callback for the merchant platform statistics request; getData receives the returned
 * DataAnalysisModel.
 */
package com.melrirex.seller.presenter.analysis.dataAnalysis;

import com.melrirex.seller.model.analysis.DataAnalysisModel;
import com.melrirex.seller.presenter.BaseListener;

public interface DataAnalysisListener extends BaseListener {
    /**
     * 获取数据类
     */
    void getData(DataAnalysisModel dataAnalysisModel);
}
