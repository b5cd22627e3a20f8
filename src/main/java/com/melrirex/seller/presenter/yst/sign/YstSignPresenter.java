/*
 * A view calls this entry point to start a ystSign request.
 */
package com.melrirex.seller.presenter.yst.sign;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface YstSignPresenter extends BasePresenter {
    void ystSign(Map<String, Object> params);
}
