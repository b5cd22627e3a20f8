/*
 * Receives spec-list results: getData gets the parsed model, and BaseListener supplies the
 * progress and error hooks.
 */
package com.melrirex.seller.presenter.goods.specList;

import com.melrirex.seller.model.goods.GoodsSpecListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GoodsSpecListListener extends BaseListener {
    void getData(GoodsSpecListModel goodsSpecListModel);
}
