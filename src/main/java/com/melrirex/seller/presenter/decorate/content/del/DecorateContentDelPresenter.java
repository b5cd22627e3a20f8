/*
 * Entry point a view calls to delete decorate content by its Integer id.
 */
package com.melrirex.seller.presenter.decorate.content.del;

import com.melrirex.seller.presenter.BasePresenter;

public interface DecorateContentDelPresenter extends BasePresenter {
    void decorateContentDel(Integer id);
}
