/*
 * Callback contract for banner deletion, adding a hook for the delete response model.
 */
package com.melrirex.seller.presenter.decorate.banner.del;

import com.melrirex.seller.model.decorate.DecorateBannerDelModel;
import com.melrirex.seller.presenter.BaseListener;

public interface DecorateBannerDelListener extends BaseListener {
    /**
     * Receives the delete response on the main thread after onRequestFinish has run.
     */
    void getData(DecorateBannerDelModel decorateBannerDelModel);
}
