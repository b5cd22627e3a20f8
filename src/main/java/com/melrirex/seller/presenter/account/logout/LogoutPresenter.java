/*
 * Declares logout, which takes the token that the platform logout call receives.
 */
package com.melrirex.seller.presenter.account.logout;

import com.melrirex.seller.presenter.BasePresenter;

public interface LogoutPresenter extends BasePresenter {
    void logout(String token);
}
