/*
 * Declares findTax, which takes a map that is sent as the findTax request.
 */
package com.melrirex.seller.presenter.account.findTax;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface FindTaxPresenter extends BasePresenter {
    void findTax(Map<String,Object> obj);
}
