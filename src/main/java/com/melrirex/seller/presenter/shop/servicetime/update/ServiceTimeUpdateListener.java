/*
 * Receives the update response in getData, which the presenter calls only after onRequestFinish.
 */
package com.melrirex.seller.presenter.shop.servicetime.update;

import com.melrirex.seller.model.shop.servicetime.ServiceTimeUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ServiceTimeUpdateListener extends BaseListener {
    void getData(ServiceTimeUpdateModel model);
}
