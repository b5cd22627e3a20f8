/*
 * Entry point for deleting a decorate banner by its id.
 */
package com.melrirex.seller.presenter.decorate.banner.del;

import com.melrirex.seller.presenter.BasePresenter;

public interface DecorateBannerDelPresenter extends BasePresenter {
    void decorateBannerDel(Integer bannerId);
}
