/*
 * Receives the seckill activity details through getData, on the main thread, after
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.seckill.activityDetails;

import com.melrirex.seller.model.seckill.SeckillActivityDetailsModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SeckillActivityDetailsListener extends BaseListener {
    void getData(SeckillActivityDetailsModel seckillActivityDetailsModel);//获取结果
}
