/*
 * Callback contract for the coupon-type list request, adding getData to BaseListener.
 */
package com.melrirex.seller.presenter.couponType.list;

import com.melrirex.seller.model.coupon.CouponTypeListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface CouponTypeListListener extends BaseListener {
    // 获取最终数据
    void getData(CouponTypeListModel couponTypeListModel);
}
