/*
 * Declares the call that starts a seckill request for one shop and state.
 */
package com.melrirex.seller.presenter.seckill.listByState;

import com.melrirex.seller.presenter.BasePresenter;

public interface SeckillListByStatePresenter extends BasePresenter {
    void seckillListByState( String shopId, Integer state);
}
