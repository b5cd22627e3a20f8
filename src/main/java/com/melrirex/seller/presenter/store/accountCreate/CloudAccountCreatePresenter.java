/*
 * Contract for starting cloud account creation from a map of request parameters.
 */
package com.melrirex.seller.presenter.store.accountCreate;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface CloudAccountCreatePresenter extends BasePresenter {
    void cloudAccountCreate(Map<String, Object> params);
}
