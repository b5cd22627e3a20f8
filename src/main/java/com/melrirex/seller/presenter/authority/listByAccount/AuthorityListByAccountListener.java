/*
 * Receives the account-id authority result through getData; the start, finish and error callbacks
 * are inherited from BaseListener.
 */
package com.melrirex.seller.presenter.authority.listByAccount;

import com.melrirex.seller.model.authority.AuthorityListByAccountModel;
import com.melrirex.seller.presenter.BaseListener;

public interface AuthorityListByAccountListener extends BaseListener {
    void getData(AuthorityListByAccountModel model);
}
