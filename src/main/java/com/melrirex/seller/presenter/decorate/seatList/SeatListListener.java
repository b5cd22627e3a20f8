/*
 * Receives the SeatListModel for the requested mall through getData, on the main thread.
 */
package com.melrirex.seller.presenter.decorate.seatList;

import com.melrirex.seller.model.decorate.SeatListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SeatListListener extends BaseListener {
    void getData(SeatListModel model);
}
