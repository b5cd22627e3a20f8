/*
 * Receives spec-update results: getData gets the parsed model, and BaseListener supplies the
 * progress and error hooks.
 */
package com.melrirex.seller.presenter.goods.specUpdate;

import com.melrirex.seller.model.goods.GoodsSpecUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GoodsSpecUpdateListener extends BaseListener {
    void getData(GoodsSpecUpdateModel model);
}
