/*
 * Entry point a screen calls to send the immediate-listing request for one activity.
 */
package com.melrirex.seller.presenter.marketing.win.activity.immediately;

import com.melrirex.seller.presenter.BasePresenter;

public interface WinImmediatelyPresenter extends BasePresenter {
    /**
     * 活动宝贝立即上榜
     */
    void winImmediately(Integer activityId);

}
