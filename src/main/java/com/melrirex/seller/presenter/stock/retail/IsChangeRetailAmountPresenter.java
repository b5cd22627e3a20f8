/*
 * Contract for starting a retail-amount change check from a map of request parameters.
 */
package com.melrirex.seller.presenter.stock.retail;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface IsChangeRetailAmountPresenter extends BasePresenter {
    void isChangeRetailAmount(Map<String, Object> map);
}
