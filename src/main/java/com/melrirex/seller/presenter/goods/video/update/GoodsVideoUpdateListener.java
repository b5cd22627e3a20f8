/*
 * Callback contract for the goods video update: getData receives the GoodsVideoUpdateModel
 * returned by the update request.
 */
package com.melrirex.seller.presenter.goods.video.update;

import com.melrirex.seller.model.goods.GoodsVideoUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GoodsVideoUpdateListener extends BaseListener {

    void getData(GoodsVideoUpdateModel goodsVideoUpdateModel);
}
