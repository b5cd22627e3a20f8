/*
 * Contract for requesting a MyAgreementListModel from a MyAgreementListVo; MyAgreementListImple
 * implements it.
 */
package com.melrirex.seller.presenter.agreement.mine;

import com.melrirex.seller.model.agreement.MyAgreementListVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface MyAgreementListPresenter extends BasePresenter {
    void myAgreementList(MyAgreementListVo vo);

}
