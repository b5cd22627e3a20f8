/*
 * Declares the update request, which takes its fields as one String-to-Object map.
 */
package com.melrirex.seller.presenter.vip.type.update;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface VipCardTypeUpdatePresenter extends BasePresenter {
    void vipCardTypeUpdate(Map<String, Object> params);
}
