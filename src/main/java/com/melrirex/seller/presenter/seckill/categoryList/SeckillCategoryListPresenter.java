package com.melrirex.seller.presenter.seckill.categoryList;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * shopId is passed to the service as given, without signing.
 */
public interface SeckillCategoryListPresenter extends BasePresenter {
    void seckillCategoryList(String shopId);
}
