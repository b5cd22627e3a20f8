package com.melrirex.seller.presenter.agreement.list;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * Requests agreements filtered by agreeType.
 */
public interface AgreementListPresenter extends BasePresenter {
    void agreementList(String agreeType);
}
