package com.melrirex.seller.presenter.couponType.list;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * Contract for starting a coupon-type list request from two parameter maps.
 */
public interface CouponTypeListPresenter extends BasePresenter {
    void couponTypeList(Map<String, Object> params, Map<String, Object> otherParams);
}
