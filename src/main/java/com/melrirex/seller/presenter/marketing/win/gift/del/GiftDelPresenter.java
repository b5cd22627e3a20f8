package com.melrirex.seller.presenter.marketing.win.gift.del;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * @description 删除
 */
public interface GiftDelPresenter extends BasePresenter {
    /**
     * giftId is the gift id that GiftDelImple passes on.
     */
    void giftDel(Integer giftId);
}
