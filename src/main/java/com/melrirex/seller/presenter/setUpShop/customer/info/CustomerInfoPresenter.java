package com.melrirex.seller.presenter.setUpShop.customer.info;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * Presenter contract that requests customer information for a given shop id.
 */
public interface CustomerInfoPresenter extends BasePresenter {
    void customerInfo(String shopid);
}
