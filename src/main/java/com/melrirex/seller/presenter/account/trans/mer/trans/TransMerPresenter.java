/*
 * Contract for starting the request that sends a TransMerVo; TransMerImple implements it.
 */
package com.melrirex.seller.presenter.account.trans.mer.trans;

import com.melrirex.seller.model.account.TransMerVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface TransMerPresenter extends BasePresenter {
    void transMer(TransMerVo vo);
}
