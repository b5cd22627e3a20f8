/*
 * Callback for the supply-list presenter; getData receives the loaded model after onRequestFinish
 * has been called.
 */
package com.melrirex.seller.presenter.distribution.listsupply;

import com.melrirex.seller.model.distribution.DisGoodsListSupplyModel;
import com.melrirex.seller.presenter.BaseListener;

public interface DisGoodsListSupplyListener extends BaseListener{

    public void getData(DisGoodsListSupplyModel disGoodsListSupplyModel);

}
