/*
 * Contract for submitting platform goods to add, described by one AddPlatformGoodsVo.
 */
package com.melrirex.seller.presenter.goods.platform.add;

import com.melrirex.seller.model.goods.AddPlatformGoodsVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface AddPlatformGoodsPresenter extends BasePresenter {
    void addPlatformGoodsBatch(AddPlatformGoodsVo addPlatformGoodsVo);
}
