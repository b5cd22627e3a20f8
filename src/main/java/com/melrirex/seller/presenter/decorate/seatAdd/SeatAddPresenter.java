/*
 * Sends a seat creation request built from the given parameter map.
 */
package com.melrirex.seller.presenter.decorate.seatAdd;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface SeatAddPresenter extends BasePresenter {
    void  seatAdd(Map<String, Object> params);
}
