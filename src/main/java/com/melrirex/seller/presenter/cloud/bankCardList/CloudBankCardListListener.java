/*
 * Receives the card list: getData gets the model on the main thread after onRequestFinish.
 */
package com.melrirex.seller.presenter.cloud.bankCardList;

import com.melrirex.seller.model.cloud.CloudBankCardListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface CloudBankCardListListener extends BaseListener {

    void getData(CloudBankCardListModel cloudBankCardListModel);


}
