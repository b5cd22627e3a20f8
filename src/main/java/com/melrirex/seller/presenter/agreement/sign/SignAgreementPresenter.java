/*
 * Contract for submitting a SignAgreementVo; SignAgreementImple implements it with a store API
 * call.
 */
package com.melrirex.seller.presenter.agreement.sign;

import com.melrirex.seller.model.agreement.SignAgreementVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface SignAgreementPresenter extends BasePresenter {
    void signAgreement(SignAgreementVo vo);

}
