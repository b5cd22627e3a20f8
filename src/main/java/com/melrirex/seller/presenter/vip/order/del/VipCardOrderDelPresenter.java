/*
 * Contract for deleting one membership card order by its order id.
 */
package com.melrirex.seller.presenter.vip.order.del;

import com.melrirex.seller.presenter.BasePresenter;

public interface VipCardOrderDelPresenter extends BasePresenter{
    //删除会员卡订单
    void vipCardOrderDel(String orderId);
}
