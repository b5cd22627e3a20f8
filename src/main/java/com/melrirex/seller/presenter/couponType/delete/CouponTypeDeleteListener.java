package com.melrirex.seller.presenter.couponType.delete;

import com.melrirex.seller.model.coupon.CouponTypeDeleteModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 优惠券删除-交互层接口
 */
public interface CouponTypeDeleteListener extends BaseListener {
    // 获取最终数据
    void getData(CouponTypeDeleteModel couponTypeDeleteModel);
}
