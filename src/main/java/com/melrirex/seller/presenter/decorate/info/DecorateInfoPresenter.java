/*
 * Entry point a view calls to load the details of a decoration by its string id.
 */
package com.melrirex.seller.presenter.decorate.info;

import com.melrirex.seller.presenter.BasePresenter;

public interface DecorateInfoPresenter extends BasePresenter {
    void decorateInfo(String id);
}
