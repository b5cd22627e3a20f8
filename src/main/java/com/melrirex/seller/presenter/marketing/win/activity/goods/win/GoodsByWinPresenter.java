/*
 * Entry point a screen calls to query an activity's goods by id and type.
 */
package com.melrirex.seller.presenter.marketing.win.activity.goods.win;

import com.melrirex.seller.presenter.BasePresenter;

public interface GoodsByWinPresenter extends BasePresenter {
    /**
     * 按活动查询商品
     */
    void goodsByWin( Integer activityId,String activityType);

}
