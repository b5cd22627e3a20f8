/*
 * Callback contract for removing distribution goods: getData receives the DisGoodsDelModel, beside
 * the inherited start, finish and error callbacks.
 */
package com.melrirex.seller.presenter.distribution.goodsDel;

import com.melrirex.seller.model.distribution.DisGoodsDelModel;
import com.melrirex.seller.presenter.BaseListener;

public interface DistributionGoodsDelListener extends BaseListener{
    void getData(DisGoodsDelModel disGoodsDelModel);
}
