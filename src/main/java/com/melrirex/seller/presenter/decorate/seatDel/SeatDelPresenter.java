/*
 * Sends a seat deletion request built from the given parameter map.
 */
package com.melrirex.seller.presenter.decorate.seatDel;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface SeatDelPresenter extends BasePresenter {
    void  seatDel(Map<String, Object> params);
}
