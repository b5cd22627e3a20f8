/*
 * Contract for loading seckill details; the implementation forwards both strings to the service in
 * the same order.
 */
package com.melrirex.seller.presenter.seckill.details;

import com.melrirex.seller.presenter.BasePresenter;

public interface SeckillDetailsPresenter extends BasePresenter {
    /**
     * 秒杀详情
     *
     * @param seckillId
     * @param goodsId
     */
    void seckillDetails(String seckillId, String goodsId);
}
