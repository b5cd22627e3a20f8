/*
 * Contract for starting the bindPhoneYST request from a map of parameters.
 */
package com.melrirex.seller.presenter.store.bindPhoneYst;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface BindPhoneYSTPresenter extends BasePresenter {
    void bindPhoneYST(Map<String, Object> map);
}
