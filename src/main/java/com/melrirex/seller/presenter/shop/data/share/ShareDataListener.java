package com.melrirex.seller.presenter.shop.data.share;

import com.melrirex.seller.model.data.ShareDataModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 分享 rx，回调接口
 */
public interface ShareDataListener extends BaseListener {

	//返回数据
	void getData(ShareDataModel shareDataModel);
}
