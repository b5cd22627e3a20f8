/*
 * Entry point a view calls to delete a decoration by its string id.
 */
package com.melrirex.seller.presenter.decorate.delete;

import com.melrirex.seller.presenter.BasePresenter;

public interface DecorateDeletePresenter extends BasePresenter {
    void decorateDelete(String id);
}
