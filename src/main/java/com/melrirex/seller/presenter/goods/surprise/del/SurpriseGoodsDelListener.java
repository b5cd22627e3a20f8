/*
 * Callback contract for deletion: besides BaseListener's callbacks, getData receives the delete
 * response model.
 */
package com.melrirex.seller.presenter.goods.surprise.del;

import com.melrirex.seller.model.goods.surprise.SurpriseGoodsDelModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 神秘惊喜商品 - 删除
 */

public interface SurpriseGoodsDelListener extends BaseListener{
    void getData(SurpriseGoodsDelModel delModel);
}
