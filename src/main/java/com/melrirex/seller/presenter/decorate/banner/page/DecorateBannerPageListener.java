/*
 * Callback contract for the banner page query, adding a hook for the page model.
 */
package com.melrirex.seller.presenter.decorate.banner.page;

import com.melrirex.seller.model.decorate.DecorateBannerPageModel;
import com.melrirex.seller.presenter.BaseListener;

public interface DecorateBannerPageListener extends BaseListener {
    /**
     * Gets the page model on the main thread once onRequestFinish has been called.
     */
    void getData(DecorateBannerPageModel decorateBannerPageModel);
}
