/*
 * Callback contract for the state-filtered seckill list, where getData receives the model and
 * BaseListener supplies the rest.
 */
package com.melrirex.seller.presenter.seckill.listByState;

import com.melrirex.seller.model.seckill.SeckillListByStateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SeckillListByStateListener extends BaseListener {
    void getData(SeckillListByStateModel seckillListByStateModel);
}
