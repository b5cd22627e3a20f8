/*
 * Callback the view implements to receive the goods list model once the request succeeds.
 */
package com.melrirex.seller.presenter.goods.newgoods.list;

import com.melrirex.seller.model.goods.GoodsListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GoodsListListener extends BaseListener {
	void getData(GoodsListModel goodsListModel);
}
