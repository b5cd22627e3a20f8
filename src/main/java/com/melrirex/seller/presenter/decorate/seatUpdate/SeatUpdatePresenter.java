/*
 * Entry point the view calls to start a seat update, passing parameters as a string-keyed map.
 */
package com.melrirex.seller.presenter.decorate.seatUpdate;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface SeatUpdatePresenter extends BasePresenter{
    void seatUpdate(Map<String, Object> params);
}
