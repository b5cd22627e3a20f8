/*
 * Receives the parsed GoodsTypeDeleteModel once a goods type delete request finishes.
 */
package com.melrirex.seller.presenter.goods.type.del;

import com.melrirex.seller.model.goods.type.GoodsTypeDeleteModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GoodsTypeDeleteListener extends BaseListener{
    void getData(GoodsTypeDeleteModel response);
}
