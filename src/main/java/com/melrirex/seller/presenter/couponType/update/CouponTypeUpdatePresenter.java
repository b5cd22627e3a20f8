/*
 * Contract for starting a coupon-type update request from a parameter map.
 */
package com.melrirex.seller.presenter.couponType.update;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 优惠券更新-持久层接口
 */
public interface CouponTypeUpdatePresenter extends BasePresenter {
    void couponTypeUpdate(Map<String, Object> params);
}
