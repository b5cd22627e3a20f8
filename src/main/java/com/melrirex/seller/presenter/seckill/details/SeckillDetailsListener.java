/*
 * Callback contract that receives the loaded SeckillDetailsModel after a successful details
 * request.
 */
package com.melrirex.seller.presenter.seckill.details;

import com.melrirex.seller.model.seckill.SeckillDetailsModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SeckillDetailsListener extends BaseListener {
    void getData(SeckillDetailsModel seckillDetailsModel);
}
