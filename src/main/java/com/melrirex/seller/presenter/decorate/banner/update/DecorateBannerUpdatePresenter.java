/*
 * Entry point a view calls to update a decorate banner from a value object, with results sent back
 * through the listener.
 */
package com.melrirex.seller.presenter.decorate.banner.update;

import com.melrirex.seller.model.decorate.DecorateBannerUpdateVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface DecorateBannerUpdatePresenter extends BasePresenter {
    /**
     * Starts the update request and returns at once, before the update response model reaches the
     * listener.
     */
    void decorateBannerUpdate(DecorateBannerUpdateVo decorateBannerUpdateVo);
}
