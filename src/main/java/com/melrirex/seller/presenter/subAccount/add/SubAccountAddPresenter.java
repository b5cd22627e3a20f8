/*
 * Contract for starting the subAccountAdd request with a map of parameters.
 */
package com.melrirex.seller.presenter.subAccount.add;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface SubAccountAddPresenter extends BasePresenter {
    void subAccountAdd(Map<String, Object> params);
}
