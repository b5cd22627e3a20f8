/*
 * Contract for sending a seckill state change from a caller-built parameter map.
 */
package com.melrirex.seller.presenter.seckill.changeState;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface SeckillChangeStatePresenter extends BasePresenter {
    void seckillChangeState(Map<String, Object> map);
}
