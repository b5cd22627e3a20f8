/*
 * Callback contract for the distribution goods list: getData receives the DisGoodsListModel,
 * beside the inherited start, finish and error callbacks.
 */
package com.melrirex.seller.presenter.distribution.list;

import com.melrirex.seller.model.distribution.DisGoodsListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface DisGoodsListListener extends BaseListener {
    void getData(DisGoodsListModel distributionModel);
}
