package com.melrirex.seller.presenter.couponType.update;

import com.melrirex.seller.model.coupon.CouponTypeUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 优惠券更新-交互层接口
 */
public interface CouponTypeUpdateListener extends BaseListener {
    // 获取最终数据
    void getData(CouponTypeUpdateModel couponTypeUpdateModel);
}
