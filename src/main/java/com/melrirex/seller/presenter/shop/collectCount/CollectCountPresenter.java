package com.melrirex.seller.presenter.shop.collectCount;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * 商铺收藏数量接口
 */
public interface CollectCountPresenter extends BasePresenter {
    /**
     * shopId is passed unchanged to the collectCount service call.
     */
    void collectCount(String shopId);
}
