/*
 * Starts the bind request; the map carries its parameters to the API call.
 */
package com.melrirex.seller.presenter.cloud.bankCardBind;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface CloudBankCardBindPresenter extends BasePresenter {

    void cloudBankCardBind(Map<String, Object> map);

}
