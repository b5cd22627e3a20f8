/*
 * Callback contract through which the edit presenter delivers the SeckillEditModel returned by the
 * service.
 */
package com.melrirex.seller.presenter.seckill.edit;

import com.melrirex.seller.model.seckill.SeckillEditModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SeckillEditListener extends BaseListener {
    void getData(SeckillEditModel seckillEditModel);
}
