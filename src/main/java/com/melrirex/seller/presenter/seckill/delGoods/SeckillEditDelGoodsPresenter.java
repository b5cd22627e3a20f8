/*
 * Contract for removing goods from a seckill; the implementation forwards both strings to the
 * service unchanged.
 */
package com.melrirex.seller.presenter.seckill.delGoods;

import com.melrirex.seller.presenter.BasePresenter;

public interface SeckillEditDelGoodsPresenter extends BasePresenter {
    /**
     * 秒杀删除商品
     *
     * @param seckillId
     */
    void seckillEditDelGoods(String seckillId,String goodsIds);
}
