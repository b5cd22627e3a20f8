/*
 * Contract for requesting the evaluation list from a parameter map.
 */
package com.melrirex.seller.presenter.evaluate.list;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface EvaluateListPresenter extends BasePresenter{
    public void evaluateList(Map<String, Object> params);
}
