/*
 * Receives spec-creation results: getData gets the parsed model, and BaseListener supplies the
 * progress and error hooks.
 */
package com.melrirex.seller.presenter.goods.specCreate;

import com.melrirex.seller.model.goods.GoodsSpecCreateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GoodsSpecCreateListener extends BaseListener {
    void getData(GoodsSpecCreateModel model);
}
