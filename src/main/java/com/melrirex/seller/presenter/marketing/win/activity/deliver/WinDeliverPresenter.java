package com.melrirex.seller.presenter.marketing.win.activity.deliver;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * Presenter contract taking a logistics code and an order number.
 */
public interface WinDeliverPresenter extends BasePresenter {
        void   winDeliver( String logisticCode,String orderNo);

}
