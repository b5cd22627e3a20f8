/*
 * Receives the CollectCountModel from CollectCountImple on the main thread, right after
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.shop.collectCount;

import com.melrirex.seller.model.shop.CollectCountModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 商铺收藏数量接口
 */
public interface CollectCountListener extends BaseListener {
    void getData(CollectCountModel collectCountModel);
}
