/*
 * Callback the view implements to receive the result of adding platform goods in a batch.
 */
package com.melrirex.seller.presenter.goods.platform.add;

import com.melrirex.seller.model.goods.AddPlatformGoodsModel;
import com.melrirex.seller.presenter.BaseListener;

public interface AddPlatformGoodsListener extends BaseListener {
	void getData(AddPlatformGoodsModel addPlatformGoodsModel);
}
