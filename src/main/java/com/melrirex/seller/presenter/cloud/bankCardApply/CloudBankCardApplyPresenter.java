/*
 * Starts the apply request; the map carries its parameters to the API call.
 */
package com.melrirex.seller.presenter.cloud.bankCardApply;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface CloudBankCardApplyPresenter extends BasePresenter {

    void cloudBankCardApply(Map<String, Object> map);

}
