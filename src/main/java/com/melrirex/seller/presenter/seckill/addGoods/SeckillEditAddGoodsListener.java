/*
 * Receives the seckillEditAddGoods result model through getData, on the main thread, after
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.seckill.addGoods;

import com.melrirex.seller.model.seckill.SeckillEditAddGoodsModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SeckillEditAddGoodsListener extends BaseListener {
    void getData(SeckillEditAddGoodsModel seckillEditAddGoodsModel);//获取结果
}
