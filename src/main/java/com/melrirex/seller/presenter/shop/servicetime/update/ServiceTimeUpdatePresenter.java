/*
 * Contract for updating a time slot, taking the same ServiceTimeAddVo type used when adding one.
 */
package com.melrirex.seller.presenter.shop.servicetime.update;

import com.melrirex.seller.model.shop.servicetime.ServiceTimeAddVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface ServiceTimeUpdatePresenter extends BasePresenter {
    void serviceTimeUpdate(ServiceTimeAddVo vo);
}
