package com.melrirex.seller.presenter.group.groupOrderList;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * Contract for the group order list; the body is passed separately from params.
 */
public interface GroupOrderListPresenter extends BasePresenter {
    /* 获取拼团订单列表 */
    public void groupOrderList(Map<String, Object> params, Map<String, Object> body);
}
