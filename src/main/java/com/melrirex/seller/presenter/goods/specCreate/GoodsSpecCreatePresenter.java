/*
 * Contract for creating a spec from a map of fields that is sent to the API.
 */
package com.melrirex.seller.presenter.goods.specCreate;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface GoodsSpecCreatePresenter extends BasePresenter{
    /**
     * 添加商品规格属性信息
     * @param map 添加商品规格属性信息
     */
    void goodsSpecCreate(Map<String, Object> map);
}
