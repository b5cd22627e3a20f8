/*
 * Callback for the evaluation list presenter; on success, getData follows onRequestFinish.
 */
package com.melrirex.seller.presenter.evaluate.list;

import com.melrirex.seller.model.evaluate.EvaluateListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface EvaluateListListener extends BaseListener{
    public void getData(EvaluateListModel evaluateListModel);
}
