package com.melrirex.seller.presenter.shop.servicetime.del;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * Deletes one slot; the implementation passes psrseller on as appointmentTimeId.
 */
public interface ServiceTimeDelPresenter extends BasePresenter {
    void serviceTimeDel(Long psrseller);
}
