/*
 * Declares the update call; the implementation passes the map to signForObject before sending it.
 */
package com.melrirex.seller.presenter.subAccount.update;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface SubAccountUpdatePresenter extends BasePresenter {

    void subAccountUpdate(Map<String, Object> options);
}
