package com.melrirex.seller.presenter.shop.servicetime.del;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * Deletes one slot; the implementation sends appointmentTimeId as the id.
 */
public interface ServiceTimeDelPresenter extends BasePresenter {
    void serviceTimeDel(Long appointmentTimeId);
}
