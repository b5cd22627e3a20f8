/*
 * Callback contract for the full seckill list, where getData carries the model and the other
 * callbacks come from BaseListener.
 */
package com.melrirex.seller.presenter.seckill.listAll;

import com.melrirex.seller.model.seckill.SeckillListAllModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SeckillListAllListener extends BaseListener {
    void getData(SeckillListAllModel seckillListAllModel);
}
