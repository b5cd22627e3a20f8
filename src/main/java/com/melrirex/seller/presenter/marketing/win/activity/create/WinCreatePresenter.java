package com.melrirex.seller.presenter.marketing.win.activity.create;

import com.melrirex.seller.model.marketing.win.activity.WinCreateVo;
import com.melrirex.seller.presenter.BasePresenter;

/**
 * Presenter contract for creating a win activity from a value object.
 */
public interface WinCreatePresenter extends BasePresenter {
        void   winCreate( WinCreateVo vo);

}
