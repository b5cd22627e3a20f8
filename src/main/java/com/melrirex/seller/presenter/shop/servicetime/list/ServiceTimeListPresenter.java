package com.melrirex.seller.presenter.shop.servicetime.list;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * Requests the time slot list; shopId goes to the API unchanged.
 */
public interface ServiceTimeListPresenter extends BasePresenter {
    void serviceTimeList(String shopId);
}
