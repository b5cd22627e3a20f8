/*
 * Presenter contract taking a delivery record id and the logistics number to send for it.
 */
package com.melrirex.seller.presenter.marketing.win.activity.changelogistic;

import com.melrirex.seller.presenter.BasePresenter;

public interface WinChangeLogisticPresenter extends BasePresenter {
        void   winChangeLogistic( Integer ordWinSkuDeliverId, String logisticsNo );

}
