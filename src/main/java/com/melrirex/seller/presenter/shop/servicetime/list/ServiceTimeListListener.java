/*
 * Receives the slot list in getData, which the presenter calls right after onRequestFinish.
 */
package com.melrirex.seller.presenter.shop.servicetime.list;

import com.melrirex.seller.model.shop.servicetime.ServiceTimeListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ServiceTimeListListener extends BaseListener {
    void getData(ServiceTimeListModel model);
}
