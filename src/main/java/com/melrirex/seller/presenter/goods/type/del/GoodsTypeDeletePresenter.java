/*
 * Entry point a view calls to delete one goods type by id.
 */
package com.melrirex.seller.presenter.goods.type.del;

import com.melrirex.seller.presenter.BasePresenter;

public interface GoodsTypeDeletePresenter extends BasePresenter{
    void goodsTypeDelete(Long goodsTypeId);
}
