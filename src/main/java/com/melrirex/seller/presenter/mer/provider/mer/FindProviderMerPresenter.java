package com.melrirex.seller.presenter.mer.provider.mer;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * Requests provider data for a providerId; results go to the listener.
 */
public interface FindProviderMerPresenter extends BasePresenter{

    void findProviderMer(String providerId);

}
