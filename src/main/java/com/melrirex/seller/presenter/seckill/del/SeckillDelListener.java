/*
 * Receives the delete response model once the request succeeds.
 */
package com.melrirex.seller.presenter.seckill.del;

import com.melrirex.seller.model.seckill.SeckillDelModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SeckillDelListener extends BaseListener {
    void getData(SeckillDelModel seckillDelModel);
}
