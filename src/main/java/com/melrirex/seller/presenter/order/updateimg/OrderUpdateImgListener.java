/*
 * Callback contract for an order image update; getData receives the returned OrderUpdateImgModel.
 */
package com.melrirex.seller.presenter.order.updateimg;

import com.melrirex.seller.model.order.OrderUpdateImgModel;
import com.melrirex.seller.presenter.BaseListener;

public interface OrderUpdateImgListener extends BaseListener {
    void getData(OrderUpdateImgModel model);
}
