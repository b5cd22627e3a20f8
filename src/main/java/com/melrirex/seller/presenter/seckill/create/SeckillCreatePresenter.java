/*
 * Entry point a view calls to submit a new seckill, with the request fields supplied as a map.
 */
package com.melrirex.seller.presenter.seckill.create;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface SeckillCreatePresenter extends BasePresenter {
    /**
     * 新增秒杀
     *
     * @param params
     */
    void seckillCreate(Map<String, Object> params);
}
