package com.melrirex.seller.presenter.decorate.pickup.page;

import com.melrirex.seller.presenter.BasePresenter;

public interface PickUpAddressPagePresenter extends BasePresenter {
    /**
     * Requests one page of pickup addresses for shopId.
     */
    void pickUpAddressPage(Integer page, Integer pageSize, String shopId);
}
