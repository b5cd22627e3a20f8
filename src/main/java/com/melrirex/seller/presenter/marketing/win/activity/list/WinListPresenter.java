/*
 * Entry point a screen calls to load the activity list for the filter in a WinListVo.
 */
package com.melrirex.seller.presenter.marketing.win.activity.list;

import com.melrirex.seller.model.marketing.win.activity.WinListVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface WinListPresenter extends BasePresenter {
    /**
     * 活动列表
     */
    void winList(WinListVo winListVo);

}
