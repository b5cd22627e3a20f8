/*
 * Callback contract for an order page request; getData receives the loaded OrderPageModel.
 */
package com.melrirex.seller.presenter.order.page;

import com.melrirex.seller.model.order.OrderPageModel;
import com.melrirex.seller.presenter.BaseListener;

public interface OrderPageListener extends BaseListener {
    void getData(OrderPageModel orderPageModel);
}
