/*
 * Contract for deleting one seckill identified by its id string.
 */
package com.melrirex.seller.presenter.seckill.del;

import com.melrirex.seller.presenter.BasePresenter;

public interface SeckillDelPresenter extends BasePresenter {
    /**
     * 删除秒杀
     *
     * @param seckillId
     */
    void seckillDel(String seckillId);
}
