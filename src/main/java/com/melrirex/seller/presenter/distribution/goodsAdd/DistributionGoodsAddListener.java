/*
 * Callback contract for adding distribution goods: getData receives the DisGoodsAddModel, beside
 * the inherited start, finish and error callbacks.
 */
package com.melrirex.seller.presenter.distribution.goodsAdd;

import com.melrirex.seller.model.distribution.DisGoodsAddModel;
import com.melrirex.seller.presenter.BaseListener;

public interface DistributionGoodsAddListener extends BaseListener{
    void getData(DisGoodsAddModel distributionModel);
}
