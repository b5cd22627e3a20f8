/*
 * This contract requests account information for one shop by its id and is implemented by
 * YstAccountInfoImple.
 */
package com.melrirex.seller.presenter.yst.accountInfo;

import com.melrirex.seller.presenter.BasePresenter;

public interface YstAccountInfoPresenter extends BasePresenter {
    void ystAccountInfo(String shopId);
}
