/*
 * Declares cloudSign, which CloudSignImple implements by sending the given map to the cloud
 * account service.
 */
package com.melrirex.seller.presenter.cloud.sign;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface CloudSignPresenter extends BasePresenter {
    /**
     * 云账户签约
     */
    void cloudSign(Map<String, Object> params);
}
