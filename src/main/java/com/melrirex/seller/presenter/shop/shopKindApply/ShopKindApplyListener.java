/*
 * Receives the apply response in getData, which the presenter calls after onRequestFinish.
 */
package com.melrirex.seller.presenter.shop.shopKindApply;

import com.melrirex.seller.model.shop.ShopKindApplyModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ShopKindApplyListener extends BaseListener {
    void getData(ShopKindApplyModel model);
}
