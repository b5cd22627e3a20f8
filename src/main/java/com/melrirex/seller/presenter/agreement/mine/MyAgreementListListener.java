/*
 * Receives the MyAgreementListModel on success; the start, finish and error callbacks are
 * inherited from BaseListener.
 */
package com.melrirex.seller.presenter.agreement.mine;

import com.melrirex.seller.model.agreement.MyAgreementListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MyAgreementListListener extends BaseListener{
    void getData(MyAgreementListModel model);
}
