/*
 * Declares the paged shop-list request, taking page number, page size and a filter object.
 */
package com.melrirex.seller.presenter.marketing.fifth.shop;

import com.melrirex.seller.model.marketing.fifth.FifthGShopPageVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface FifthGShopPagePresenter extends BasePresenter {
    void fifthGShopPage(Integer pageNo, Integer pageSize, FifthGShopPageVo fifthGShopPageVo);
}
