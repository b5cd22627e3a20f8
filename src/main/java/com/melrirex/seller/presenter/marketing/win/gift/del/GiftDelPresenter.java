package com.melrirex.seller.presenter.marketing.win.gift.del;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * @description 删除
 */
public interface GiftDelPresenter extends BasePresenter {
    /**
     * The parameter named Integer is the gift id that GiftDelImple passes on.
     */
    void giftDel(Integer Integer);
}
