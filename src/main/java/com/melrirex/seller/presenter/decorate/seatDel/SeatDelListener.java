/*
 * Gets the server's SeatDelModel reply after a seat delete request succeeds.
 */
package com.melrirex.seller.presenter.decorate.seatDel;

import com.melrirex.seller.model.decorate.SeatDelModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SeatDelListener extends BaseListener {
    void getData(SeatDelModel model);
}
