/*
 * Declares the add request, which takes its fields as one String-to-Object map.
 */
package com.melrirex.seller.presenter.vip.type.add;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface VipCardTypeAddPresenter extends BasePresenter
{
    void vipCardTypeAdd(Map<String, Object> params);
}
