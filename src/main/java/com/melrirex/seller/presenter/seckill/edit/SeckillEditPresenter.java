/*
 * Contract for editing a seckill; the implementation processes the map with
 * HttpUtils.signForObject before sending it.
 */
package com.melrirex.seller.presenter.seckill.edit;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface SeckillEditPresenter extends BasePresenter {
    /**
     * 编辑秒杀
     *
     * @param params
     */
    void seckillEdit(Map<String, Object> params);
}
