/*
 * Gets the server's SeatAddModel reply once a seat add request succeeds.
 */
package com.melrirex.seller.presenter.decorate.seatAdd;

import com.melrirex.seller.model.decorate.SeatAddModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SeatAddListener extends BaseListener {
    void getData(SeatAddModel model);
}
