package com.melrirex.seller.presenter.couponType.add;

import com.melrirex.seller.model.coupon.CouponTypeAddModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 优惠券创建-交互层接口
 */
public interface CouponTypeAddListener extends BaseListener {
    // 获取最终数据
    void getData(CouponTypeAddModel couponTypeAddModel);
}
