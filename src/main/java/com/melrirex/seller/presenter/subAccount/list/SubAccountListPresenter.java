/*
 * Declares the list call; both maps go unchanged to the API service.
 */
package com.melrirex.seller.presenter.subAccount.list;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface SubAccountListPresenter extends BasePresenter {
    /**
     * The first map is sent as params and the second as options, matching the order in
     * SubAccountListImple.
     */
    void subAccountList(Map<String, Object> paramsMap,Map<String, Object> options);
}
