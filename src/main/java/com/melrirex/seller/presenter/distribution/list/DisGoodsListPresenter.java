/*
 * Entry point the view calls to load distribution goods, passing parameters as a string-keyed map.
 */
package com.melrirex.seller.presenter.distribution.list;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface DisGoodsListPresenter extends BasePresenter {
    void disGoodsList(Map<String, Object> params);
}
