/*
 * Callback contract for the seckill expire list, where getData receives the model and the other
 * callbacks come from BaseListener.
 */
package com.melrirex.seller.presenter.seckill.listExpire;

import com.melrirex.seller.model.seckill.SeckillListExpireModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SeckillListExpireListener extends BaseListener {
    void getData(SeckillListExpireModel seckillListExpireModel);
}
