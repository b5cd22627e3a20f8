/*
 * Callback contract for the list: besides BaseListener's callbacks, getData receives one page of
 * results.
 */
package com.melrirex.seller.presenter.goods.surprise.page;

import com.melrirex.seller.model.goods.surprise.SurpriseGoodsPageModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 神秘惊喜商品 - 列表接口
 */

public interface SurpriseGoodsPageListener extends BaseListener{
    void getData(SurpriseGoodsPageModel pageModel);
}
