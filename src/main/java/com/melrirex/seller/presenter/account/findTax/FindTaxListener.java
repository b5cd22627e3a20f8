/*
 * Receives a FindTaxModel through getData; the request and error callbacks come from BaseListener.
 */
package com.melrirex.seller.presenter.account.findTax;

import com.melrirex.seller.model.account.FindTaxModel;
import com.melrirex.seller.presenter.BaseListener;

public interface FindTaxListener extends BaseListener {
    void getData(FindTaxModel model);

}
