package com.melrirex.seller.presenter.express.list;

import com.melrirex.seller.presenter.BasePresenter;

public interface ExpressListPresenter extends BasePresenter {
    /**
     * Requests the list for shopId; results arrive through ExpressListListener.
     */
    void expressList(String shopId);
}
