/*
 * Callback contract for the goods type list request: BaseListener hooks plus getData with the list
 * model.
 */
package com.melrirex.seller.presenter.goods.typeList;

import com.melrirex.seller.model.goods.GoodsTypeListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GoodsTypeListListener extends BaseListener {

    void getData(GoodsTypeListModel goodsTypeListModel);
}
