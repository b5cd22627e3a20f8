/*
 * Contract for loading one seckill activity's details by activity id.
 */
package com.melrirex.seller.presenter.seckill.activityDetails;

import com.melrirex.seller.presenter.BasePresenter;

public interface SeckillActivityDetailsPresenter extends BasePresenter {
    void seckillActivityDetails(String activityId);
}
