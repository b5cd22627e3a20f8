/*
 * Contract for starting a bind-phone request from a map of parameters.
 */
package com.melrirex.seller.presenter.account.bindPhoneYst;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface BindPhoneYSTPresenter extends BasePresenter {

    void bindPhoneYST(Map<String,Object> params);

}
