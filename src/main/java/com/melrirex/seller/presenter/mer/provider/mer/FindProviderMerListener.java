/*
 * Receives the FindProviderMerModel from a provider lookup, alongside the request lifecycle
 * callbacks inherited from BaseListener.
 */
package com.melrirex.seller.presenter.mer.provider.mer;

import com.melrirex.seller.model.mer.FindProviderMerModel;
import com.melrirex.seller.presenter.BaseListener;

public interface FindProviderMerListener extends BaseListener {

    void getData(FindProviderMerModel findProviderMerModel);

}
