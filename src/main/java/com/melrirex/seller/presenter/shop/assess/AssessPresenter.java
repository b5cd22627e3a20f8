package com.melrirex.seller.presenter.shop.assess;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * 获取评价
 */
public interface AssessPresenter extends BasePresenter {
    /**
     * Takes a shopId, and the results come back through AssessListener.
     */
    void assess(String shopId);
}
