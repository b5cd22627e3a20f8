/*
 * Receives the parsed GoodsTypeListModel after a goods type list request finishes.
 */
package com.melrirex.seller.presenter.goods.type.list;

import com.melrirex.seller.model.goods.type.GoodsTypeListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GoodsTypeListListener extends BaseListener {
    void getData(GoodsTypeListModel response);
}
