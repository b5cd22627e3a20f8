/*
 * Receives spec-deletion results: getData gets the parsed model, and BaseListener supplies the
 * progress and error hooks.
 */
package com.melrirex.seller.presenter.goods.specDelete;

import com.melrirex.seller.model.goods.GoodsSpecDeleteModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GoodsSpecDeleteListener extends BaseListener {
    void getData(GoodsSpecDeleteModel model);
}
