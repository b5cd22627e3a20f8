/*
 * Entry point a view calls to add a decorate banner, with results returned through the listener.
 */
package com.melrirex.seller.presenter.decorate.banner.add;

import com.melrirex.seller.model.decorate.DecorateBannerAddVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface DecorateBannerAddPresenter extends BasePresenter {
    /**
     * Starts the add request for the given value object, and the call returns before the response
     * arrives.
     */
    void decorateBannerAdd(DecorateBannerAddVo decorateBannerAddVo);
}
