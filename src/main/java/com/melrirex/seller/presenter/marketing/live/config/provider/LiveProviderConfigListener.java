/*
 * Callback contract for the provider configuration request, adding delivery of the configuration
 * model.
 */
package com.melrirex.seller.presenter.marketing.live.config.provider;

import com.melrirex.seller.model.marketing.live.config.LiveProviderConfigModel;
import com.melrirex.seller.presenter.BaseListener;

public interface LiveProviderConfigListener extends BaseListener {
    void getData(LiveProviderConfigModel model);
}
