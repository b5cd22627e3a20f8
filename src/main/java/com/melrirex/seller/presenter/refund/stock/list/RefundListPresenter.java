package com.melrirex.seller.presenter.refund.stock.list;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * Stock refund list: paging in the first map (query), conditions in the second (body).
 */
public interface RefundListPresenter extends BasePresenter {
    void refundList(Map<String, Object> paramMap, Map<String, Object> requestMap);
}
