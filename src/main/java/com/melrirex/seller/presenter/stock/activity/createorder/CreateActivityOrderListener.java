/*
 * Callback through which the create-order call delivers its CreateActivityOrderModel to the screen
 * that started it.
 */
package com.melrirex.seller.presenter.stock.activity.createorder;

import com.melrirex.seller.model.stock.CreateActivityOrderModel;
import com.melrirex.seller.presenter.BaseListener;

public interface CreateActivityOrderListener extends BaseListener{
    void getData(CreateActivityOrderModel model);
}
