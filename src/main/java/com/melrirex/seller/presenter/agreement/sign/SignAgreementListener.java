/*
 * Receives the SignAgreementModel returned when signAgreement succeeds; the other callbacks come
 * from BaseListener.
 */
package com.melrirex.seller.presenter.agreement.sign;

import com.melrirex.seller.model.agreement.SignAgreementModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SignAgreementListener extends BaseListener {
    void getData(SignAgreementModel model);

}
