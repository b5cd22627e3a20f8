/*
 * Receives the AgreementListModel when the agreementList request succeeds; errors go through the
 * inherited showError.
 */
package com.melrirex.seller.presenter.agreement.list;

import com.melrirex.seller.model.agreement.AgreementListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface AgreementListListener extends BaseListener {
    void getData(AgreementListModel model);
}
