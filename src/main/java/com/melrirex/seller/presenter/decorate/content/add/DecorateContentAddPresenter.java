/*
 * Entry point a view calls to add decorate content, with the outcome returned through the
 * listener.
 */
package com.melrirex.seller.presenter.decorate.content.add;

import com.melrirex.seller.model.decorate.DecorateContentAddVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface DecorateContentAddPresenter extends BasePresenter {
    /**
     * Starts the add request for the value object, and the result arrives later through the
     * listener.
     */
    void decorateContentAdd(DecorateContentAddVo decorateContentAddVo);
}
