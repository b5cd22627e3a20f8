/*
 * Contract for the gift list query, met by GiftListImple. Results arrive through GiftListListener.
 */
package com.melrirex.seller.presenter.marketing.win.gift.list;

import com.melrirex.seller.model.marketing.win.gift.GiftListVo;
import com.melrirex.seller.presenter.BasePresenter;

/**
 * @description 列表查询
 */
public interface GiftListPresenter extends BasePresenter {
    void giftList(GiftListVo vo);
}
