/*
 * Callback contract through which the create presenter hands the parsed SeckillCreateModel to its
 * view.
 */
package com.melrirex.seller.presenter.seckill.create;

import com.melrirex.seller.model.seckill.SeckillCreateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SeckillCreateListener extends BaseListener {
    void getData(SeckillCreateModel seckillCreateModel);
}
