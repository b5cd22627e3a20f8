/*
 * Contract for updating a spec from a map of fields.
 */
package com.melrirex.seller.presenter.goods.specUpdate;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface GoodsSpecUpdatePresenter extends BasePresenter{
    void goodsSpecUpdate(Map<String, Object> map);
}
