package com.melrirex.seller.presenter.goods.specList;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * Contract for loading specs, keyed by a goods number.
 */
public interface GoodsSpecListPresenter extends BasePresenter{
    void goodsSpecList(String goodsNo);
}
