/*
 * Starts the card list request; the map carries its parameters to the API call.
 */
package com.melrirex.seller.presenter.cloud.bankCardList;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface CloudBankCardListPresenter extends BasePresenter {

    void cloudBankCardList(Map<String, Object> map);

}
