/*
 * Declares the live open check for one subject identifier.
 */
package com.melrirex.seller.presenter.marketing.live.config.checkopen;

import com.melrirex.seller.presenter.BasePresenter;

public interface LiveCheckOpenPresenter extends BasePresenter {
    void liveCheckOpen(String subjectId);
}
