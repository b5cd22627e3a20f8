/*
 * View callback that receives the account-check result, on top of the shared start, finish and
 * error hooks.
 */
package com.melrirex.seller.presenter.account.accountCheck;

import com.melrirex.seller.model.account.AccountCheckModel;
import com.melrirex.seller.presenter.BaseListener;

public interface AccountCheckListener extends BaseListener {

    void getData(AccountCheckModel accountCheckModel);

}
