/*
 * Callback contract for the service charge lookup: it adds getData for the FindServiceChargeModel
 * to the request lifecycle callbacks from BaseListener.
 */
package com.melrirex.seller.presenter.mer.provider.charge;

import com.melrirex.seller.model.mer.FindServiceChargeModel;
import com.melrirex.seller.presenter.BaseListener;

public interface FindServiceChargeListener extends BaseListener {

    void getData(FindServiceChargeModel findServiceChargeModel);

}
