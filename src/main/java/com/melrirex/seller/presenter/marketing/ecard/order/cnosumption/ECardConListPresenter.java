/*
 * Contract for requesting the consumption list by a String id, implemented by ECardConListImple.
 */
package com.melrirex.seller.presenter.marketing.ecard.order.cnosumption;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * 电子卡券-订单-消费记录
 */
public interface ECardConListPresenter extends BasePresenter {

    void eCardConList(String id);

}
