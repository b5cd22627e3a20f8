/*
 * Callback contract for details: besides BaseListener's callbacks, getData delivers the loaded
 * details model.
 */
package com.melrirex.seller.presenter.goods.surprise.details;

import com.melrirex.seller.model.goods.surprise.SurpriseGoodsDetailsModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 神秘惊喜商品 - 查看详情
 */

public interface SurpriseGoodsDetailsListener extends BaseListener{
    void getData(SurpriseGoodsDetailsModel detailsModel);
}
