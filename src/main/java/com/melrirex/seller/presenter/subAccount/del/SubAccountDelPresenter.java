/*
 * Declares the delete call; the id goes straight to the API service.
 */
package com.melrirex.seller.presenter.subAccount.del;

import com.melrirex.seller.presenter.BasePresenter;

public interface SubAccountDelPresenter extends BasePresenter {

    void subAccountDel(String id);
}
