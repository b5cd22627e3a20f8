/*
 * Starts loading the seat list for the given mall id.
 */
package com.melrirex.seller.presenter.decorate.seatList;

import com.melrirex.seller.presenter.BasePresenter;

public interface SeatListPresenter extends BasePresenter {
    void  seatList(String mallId);
}
