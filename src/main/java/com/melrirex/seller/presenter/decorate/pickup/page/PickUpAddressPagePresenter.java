package com.melrirex.seller.presenter.decorate.pickup.page;

import com.melrirex.seller.presenter.BasePresenter;

public interface PickUpAddressPagePresenter extends BasePresenter {
    /**
     * Requests one page of pickup addresses, optionally filtered by keyword.
     */
    void pickUpAddressPage(Integer page, Integer pageSize, String keyword);
}
