package com.melrirex.seller.presenter.shop.data.share;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * 分享 rx，逻辑层接口
 */
public interface ShareDataPresenter extends BasePresenter {

	//执行网络请求
	void shareData(String shopId);
}
