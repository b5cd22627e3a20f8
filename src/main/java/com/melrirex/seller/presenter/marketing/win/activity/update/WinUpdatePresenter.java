package com.melrirex.seller.presenter.marketing.win.activity.update;

import com.melrirex.seller.model.marketing.win.activity.WinCreateVo;
import com.melrirex.seller.presenter.BasePresenter;

/**
 * Package:   com.melrirex.seller.presenter.marketing.win.activity.update
 * ClassName: WinUpdatePresenter
 */
public interface WinUpdatePresenter extends BasePresenter {
    /**
     * Updates entry winId with activityType and vo. The result comes through WinUpdateListener.
     */
    void winUpdate(Integer winId, String activityType, WinCreateVo vo);
}
