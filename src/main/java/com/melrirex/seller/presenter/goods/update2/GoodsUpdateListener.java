/*
 * Receives the parsed GoodsUpdateModel after this package's goods update request finishes.
 */
package com.melrirex.seller.presenter.goods.update2;

import com.melrirex.seller.model.goods.GoodsUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GoodsUpdateListener extends BaseListener {
    void getData(GoodsUpdateModel response);
}
