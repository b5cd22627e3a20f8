/*
 * Contract for creating an activity order from a filled CreateActivityOrderVo sent as one request.
 */
package com.melrirex.seller.presenter.stock.activity.createorder;

import com.melrirex.seller.model.stock.CreateActivityOrderVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface CreateActivityOrderPresenter extends BasePresenter {
    void createActivityOrder(CreateActivityOrderVo vo);
}
