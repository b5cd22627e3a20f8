/*
 * Contract for the presenter that runs a lookup by an account string.
 */
package com.melrirex.seller.presenter.post.selectByAccount;

import com.melrirex.seller.presenter.BasePresenter;

public interface PostSelectByAccountPresenter extends BasePresenter {
    void postSelectByAccount(String account);
}
