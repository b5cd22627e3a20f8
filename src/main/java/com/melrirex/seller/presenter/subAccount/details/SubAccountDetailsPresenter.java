/*
 * Declares the details call; the id is passed unchanged to the API service.
 */
package com.melrirex.seller.presenter.subAccount.details;

import com.melrirex.seller.presenter.BasePresenter;

public interface SubAccountDetailsPresenter extends BasePresenter {

    void subAccountDetails(String id);
}
