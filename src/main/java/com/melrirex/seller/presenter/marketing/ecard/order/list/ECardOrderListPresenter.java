/*
 * Contract for requesting an order list, with the query held in an ECardOrderListVo and the result
 * going to ECardOrderListListener.
 */
package com.melrirex.seller.presenter.marketing.ecard.order.list;

import com.melrirex.seller.model.marketing.ecard.order.ECardOrderListVo;
import com.melrirex.seller.presenter.BasePresenter;

/**
 * 电子卡券-订单列表
 */
public interface ECardOrderListPresenter extends BasePresenter {
    void eCardOrderList(ECardOrderListVo vo);

}
