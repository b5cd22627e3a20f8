/*
 * Contract a view calls to request enabling a merchant payment method from params.
 */
package com.melrirex.seller.presenter.mer.openPay;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface OpenPayPresenter extends BasePresenter {

    /**
     * 商户开通支付方式
     * @param params
     */
    void openPay(Map<String, Object> params);

}
