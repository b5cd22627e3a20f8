/*
 * Contract for starting a coupon-type creation request from a parameter map.
 */
package com.melrirex.seller.presenter.couponType.add;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 优惠券创建-持久层接口
 */
public interface CouponTypeAddPresenter extends BasePresenter {
    void couponTypeAdd(Map<String, Object> params);
}
