/*
 * Callback that receives the OpenPayModel result on top of BaseListener's request callbacks.
 */
package com.melrirex.seller.presenter.shop.openPay;

import com.melrirex.seller.model.mer.OpenPayModel;
import com.melrirex.seller.presenter.BaseListener;

public interface OpenPayListener extends BaseListener{
    void getData(OpenPayModel openPayModel);
}
