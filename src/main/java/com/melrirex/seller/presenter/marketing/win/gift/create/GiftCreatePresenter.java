/*
 * Contract for creating an exchange gift, met by GiftCreateImple. The final modifier on vo does
 * not bind implementers: GiftCreateImple declares the parameter without it.
 */
package com.melrirex.seller.presenter.marketing.win.gift.create;

import com.melrirex.seller.model.marketing.win.gift.GiftCreateVo;
import com.melrirex.seller.presenter.BasePresenter;

/**
 * Package:   com.melrirex.seller.presenter.marketing.win.gift.create
 * ClassName: GiftCreatePresenter
 * Description: 创建兑换商品
 */
public interface GiftCreatePresenter extends BasePresenter {
    void giftCreate(final GiftCreateVo vo);
}
