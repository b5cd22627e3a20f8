/*
 * Receives the SeckillEditDelGoodsModel returned after goods are removed from a seckill.
 */
package com.melrirex.seller.presenter.seckill.delGoods;

import com.melrirex.seller.model.seckill.SeckillEditDelGoodsModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SeckillEditDelGoodsListener extends BaseListener {
    void getData(SeckillEditDelGoodsModel seckillEditDelGoodsModel);
}
