/*
 * Starts the intra-city delivery config request for the given mall id.
 */
package com.melrirex.seller.presenter.decorate.intracity.info;

import com.melrirex.seller.presenter.BasePresenter;

public interface IntraCityConfigInfoPresenter extends BasePresenter {
    void intraCityConfigInfo(String mallId);
}
