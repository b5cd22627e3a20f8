/*
 * Callback contract for banner updates, extending the shared listener with a hook that receives
 * the update response model.
 */
package com.melrirex.seller.presenter.decorate.banner.update;

import com.melrirex.seller.model.decorate.DecorateBannerUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface DecorateBannerUpdateListener extends BaseListener {
    /**
     * Called on the main thread with the update response after the request has been marked
     * finished.
     */
    void getData(DecorateBannerUpdateModel decorateBannerUpdateModel);
}
