package com.melrirex.seller.presenter.agreement.list;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * Requests the agreements for providerId.
 */
public interface AgreementListPresenter extends BasePresenter {
    void agreementList(String providerId);
}
