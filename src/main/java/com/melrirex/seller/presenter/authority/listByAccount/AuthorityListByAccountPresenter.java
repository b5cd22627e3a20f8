/*
 * Contract for starting the authority lookup with an account id passed as a String.
 */
package com.melrirex.seller.presenter.authority.listByAccount;

import com.melrirex.seller.presenter.BasePresenter;

public interface AuthorityListByAccountPresenter extends BasePresenter {
    void authorityListByAccount(String id);
}
