package com.melrirex.seller.presenter.shop.servicetime.list;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * Requests the time slot list; the token goes to the API unchanged.
 */
public interface ServiceTimeListPresenter extends BasePresenter {
    void serviceTimeList(String token);
}
