/*
 * Receives the parsed GoodsTypeUpdateModel once a goods type update request finishes.
 */
package com.melrirex.seller.presenter.goods.type.update;

import com.melrirex.seller.model.goods.GoodsTypeUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GoodsTypeUpdateListener extends BaseListener {
    void getData(GoodsTypeUpdateModel response);
}
