/*
 * Starts the unbind request; the map carries its parameters to the API call.
 */
package com.melrirex.seller.presenter.cloud.bankCardUnbind;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface CloudBankCardUnbindPresenter extends BasePresenter {

    void cloudBankCardUnbind(Map<String, Object> map);

}
