/*
 * Contract that WinRecordImple fulfils. winRecord starts the request for vo and answers only
 * through the WinRecordListener given to that implementation.
 */
package com.melrirex.seller.presenter.marketing.win.activity.record;

import com.melrirex.seller.model.marketing.win.activity.WinRecordVo;
import com.melrirex.seller.presenter.BasePresenter;

/**
 * Package:   com.melrirex.seller.presenter.marketing.win.activity.record
 * ClassName: WinRecordPresenter
 */
public interface WinRecordPresenter extends BasePresenter {
    void winRecord(WinRecordVo vo);
}
