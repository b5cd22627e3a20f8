/*
 * Callback the view implements to receive the goods shelf change result.
 */
package com.melrirex.seller.presenter.goods.shelf;

import com.melrirex.seller.model.goods.GoodsShelfModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GoodsShelfListener extends BaseListener {
	void getData(GoodsShelfModel goodsShelfModel);
}
