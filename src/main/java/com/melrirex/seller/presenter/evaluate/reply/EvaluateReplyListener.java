/*
 * Callback for the reply presenter; getData carries the server's reply result after
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.evaluate.reply;

import com.melrirex.seller.model.evaluate.EvaluateReplyModel;
import com.melrirex.seller.presenter.BaseListener;

public interface EvaluateReplyListener extends BaseListener{
    public void getData(EvaluateReplyModel evaluateReplyModel);
}
