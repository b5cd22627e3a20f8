/*
 * Callback contract for the goods video lookup: getData receives the GoodsVideoInfoModel on
 * success.
 */
package com.melrirex.seller.presenter.goods.video.info;

import com.melrirex.seller.model.goods.GoodsVideoInfoModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GoodsVideoInfoListener extends BaseListener {

    void getData(GoodsVideoInfoModel goodsVideoInfoModel);
}
