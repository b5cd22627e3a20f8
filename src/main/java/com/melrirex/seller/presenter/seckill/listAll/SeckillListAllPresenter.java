package com.melrirex.seller.presenter.seckill.listAll;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * shopId is forwarded as given to the seckill list request.
 */
public interface SeckillListAllPresenter extends BasePresenter {
    void seckillListAll( String shopId);
}
