/*
 * Entry point for creating a provider order from a map of request parameters.
 */
package com.melrirex.seller.presenter.stock.order.providerOrderCreate;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface CreateProviderOrderPresenter extends BasePresenter{
    void createProviderOrder(Map<String, Object> map);
}
