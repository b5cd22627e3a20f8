/*
 * Entry point a screen calls to load one activity's details by id and type.
 */
package com.melrirex.seller.presenter.marketing.win.activity.details;

import com.melrirex.seller.presenter.BasePresenter;

public interface WinDetailsPresenter extends BasePresenter {
    /**
     * 活动详情
     */
    void winDetails( Integer activityId,String activityType);

}
