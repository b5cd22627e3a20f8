/*
 * Contract for starting a coupon-type delete request from a parameter map.
 */
package com.melrirex.seller.presenter.couponType.delete;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 优惠券删除-持久层接口
 */
public interface CouponTypeDeletePresenter extends BasePresenter {
    void couponTypeDelete(Map<String, Object> params);
}
