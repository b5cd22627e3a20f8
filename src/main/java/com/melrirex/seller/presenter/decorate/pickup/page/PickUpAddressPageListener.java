/*
 * Receives each fetched page of pickup points through getData, after onRequestFinish.
 */
package com.melrirex.seller.presenter.decorate.pickup.page;

import com.melrirex.seller.model.decorate.PickUpAddressPageModel;
import com.melrirex.seller.presenter.BaseListener;

public interface PickUpAddressPageListener extends BaseListener {
    void getData(PickUpAddressPageModel model);
}
