package com.melrirex.seller.presenter.seckill.listExpire;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * shopId is forwarded as given to the expire list request.
 */
public interface SeckillListExpirePresenter extends BasePresenter {
    void seckillListExpire( String shopId);
}
