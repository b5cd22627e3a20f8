/*
 * Receives the delete response in getData, which the presenter calls only after onRequestFinish.
 */
package com.melrirex.seller.presenter.shop.servicetime.del;

import com.melrirex.seller.model.shop.servicetime.ServiceTimeDelModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ServiceTimeDelListener extends BaseListener {
    void getData(ServiceTimeDelModel model);
}
