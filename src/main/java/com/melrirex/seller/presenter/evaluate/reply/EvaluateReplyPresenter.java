/*
 * Contract for posting an evaluation reply described by a parameter map.
 */
package com.melrirex.seller.presenter.evaluate.reply;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface EvaluateReplyPresenter extends BasePresenter{
    public void evaluateReply( Map<String, Object> params);
}
