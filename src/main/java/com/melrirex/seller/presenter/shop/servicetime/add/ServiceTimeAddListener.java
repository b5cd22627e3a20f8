/*
 * Receives the add-slot response in getData, which the presenter calls only after onRequestFinish.
 */
package com.melrirex.seller.presenter.shop.servicetime.add;

import com.melrirex.seller.model.shop.servicetime.ServiceTimeAddModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ServiceTimeAddListener extends BaseListener {
    void getData(ServiceTimeAddModel model);
}
