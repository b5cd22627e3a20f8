/*
 * Contract for sending a seckillEditAddGoods request from a caller-built parameter map.
 */
package com.melrirex.seller.presenter.seckill.addGoods;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface SeckillEditAddGoodsPresenter extends BasePresenter {
    void seckillEditAddGoods(Map<String, Object> map);
}
