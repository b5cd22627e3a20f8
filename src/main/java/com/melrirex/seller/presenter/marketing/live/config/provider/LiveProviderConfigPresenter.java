/*
 * Declares the provider configuration request for one subject identifier.
 */
package com.melrirex.seller.presenter.marketing.live.config.provider;

import com.melrirex.seller.presenter.BasePresenter;

public interface LiveProviderConfigPresenter extends BasePresenter {
    void liveProviderConfig(String subjectId);
}
