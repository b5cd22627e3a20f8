/*
 * Callback contract for the banner add request, extending the shared listener with a hook for the
 * response model.
 */
package com.melrirex.seller.presenter.decorate.banner.add;

import com.melrirex.seller.model.decorate.DecorateBannerAddModel;
import com.melrirex.seller.presenter.BaseListener;

public interface DecorateBannerAddListener extends BaseListener {
    /**
     * Called on the main thread with the add response, right after onRequestFinish.
     */
    void getData(DecorateBannerAddModel decorateBannerAddModel);
}
