/*
 * Receives the seckill state change result through getData, on the main thread, after
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.seckill.changeState;

import com.melrirex.seller.model.seckill.SeckillChangeStateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SeckillChangeStateListener extends BaseListener {
    void getData(SeckillChangeStateModel seckillChangeStateModel);//获取结果
}
