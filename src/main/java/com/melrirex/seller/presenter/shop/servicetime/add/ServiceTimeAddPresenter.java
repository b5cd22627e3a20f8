/*
 * Contract for adding one time slot; the implementation passes the vo to the API unchanged.
 */
package com.melrirex.seller.presenter.shop.servicetime.add;

import com.melrirex.seller.model.shop.servicetime.ServiceTimeAddVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface ServiceTimeAddPresenter extends BasePresenter {
    void serviceTimeAdd(ServiceTimeAddVo vo);
}
