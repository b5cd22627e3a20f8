package com.melrirex.seller.presenter.evaluate.details;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * Starts a details request for a single evaluation, identified by its order number.
 */
public interface EvaluateDetailsPresenter extends BasePresenter{
    public void evaluateDetails(String orderNo);

}
