/*
 * Callback for the evaluation details presenter; getData receives the loaded model after
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.evaluate.details;

import com.melrirex.seller.model.evaluate.EvaluateDetailsModel;
import com.melrirex.seller.presenter.BaseListener;

public interface EvaluateDetailsListener extends BaseListener{
    public void getData(EvaluateDetailsModel evaluateDetailsModel);
}
