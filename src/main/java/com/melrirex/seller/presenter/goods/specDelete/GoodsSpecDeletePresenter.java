/*
 * Contract for deleting a spec identified by an Integer id.
 */
package com.melrirex.seller.presenter.goods.specDelete;

import com.melrirex.seller.presenter.BasePresenter;

public interface GoodsSpecDeletePresenter extends BasePresenter{

    /**
     * 删除商品规格属性信息
     * @param id id
     */
    void goodsSpecDelete(Integer id);
}
