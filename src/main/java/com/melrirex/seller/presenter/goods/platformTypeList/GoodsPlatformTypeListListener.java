/*
 * Callback the view implements to receive the platform goods type list model after a successful
 * request.
 */
package com.melrirex.seller.presenter.goods.platformTypeList;

import com.melrirex.seller.model.goods.GoodsPlatformTypeListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GoodsPlatformTypeListListener extends BaseListener {
	void getData(GoodsPlatformTypeListModel goodsPlatformTypeListModel);
}
