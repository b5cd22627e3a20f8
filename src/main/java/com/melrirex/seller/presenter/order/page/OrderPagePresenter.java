/*
 * Contract for requesting one order page from pageNo, pageSize and an OrderPageVo.
 */
package com.melrirex.seller.presenter.order.page;

import com.melrirex.seller.model.order.OrderPageVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface OrderPagePresenter extends BasePresenter {
    void orderPage(Integer pageNo, Integer pageSize, OrderPageVo orderPageVo);
}
