/*
 * Starts the phone bind request; the map carries its parameters to the API.
 */
package com.melrirex.seller.presenter.cloud.bindPhone;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface CloudBindPhonePresenter extends BasePresenter {

    void cloudBindPhone(Map<String, Object> map);

}
