/*
 * Contract for deleting a single goods type, identified by its Long id.
 */
package com.melrirex.seller.presenter.goods.typeDelete;

import com.melrirex.seller.presenter.BasePresenter;

public interface GoodsTypeDeletePresenter extends BasePresenter {

    void goodsTypeDelete(Long typeId);
}
