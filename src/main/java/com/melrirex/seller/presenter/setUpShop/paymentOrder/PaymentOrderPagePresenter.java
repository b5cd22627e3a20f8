/*
 * Declares the paged payment-order request; PaymentOrderPageImple adds pageNo and pageSize to the
 * map.
 */
package com.melrirex.seller.presenter.setUpShop.paymentOrder;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 展现类
 */
public interface PaymentOrderPagePresenter extends BasePresenter {

    void paymentOrderPage(int pageNo, int pageSize, Map<String, Object> map);

}
