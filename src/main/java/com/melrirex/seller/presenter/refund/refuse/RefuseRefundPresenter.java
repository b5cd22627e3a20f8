package com.melrirex.seller.presenter.refund.refuse;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 拒绝退款 (platform orders): the map is signed, then sent as query parameters.
 */
public interface RefuseRefundPresenter extends BasePresenter {
    void refuseRefund(Map<String, Object> params);
}
