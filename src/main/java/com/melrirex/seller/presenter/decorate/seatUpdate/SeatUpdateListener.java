/*
 * Callback contract for a seat update: getData receives the SeatUpdateModel, beside the inherited
 * start, finish and error callbacks.
 */
package com.melrirex.seller.presenter.decorate.seatUpdate;

import com.melrirex.seller.model.decorate.SeatUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SeatUpdateListener extends BaseListener{
    void getData(SeatUpdateModel seatUpdateModel);
}
