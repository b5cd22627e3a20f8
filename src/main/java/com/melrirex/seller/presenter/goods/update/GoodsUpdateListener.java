/*
 * Receives the parsed GoodsUpdateModel after a goods update request finishes.
 */
package com.melrirex.seller.presenter.goods.update;

import com.melrirex.seller.model.goods.GoodsUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GoodsUpdateListener extends BaseListener {
    void getData(GoodsUpdateModel response);
}
