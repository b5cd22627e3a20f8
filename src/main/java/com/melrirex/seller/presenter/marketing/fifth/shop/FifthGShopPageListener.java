/*
 * Callback contract for the shop page request, adding delivery of the response model.
 */
package com.melrirex.seller.presenter.marketing.fifth.shop;

import com.melrirex.seller.model.marketing.fifth.FifthGShopPageModel;
import com.melrirex.seller.presenter.BaseListener;

public interface FifthGShopPageListener extends BaseListener {
    void getData(FifthGShopPageModel model);
}
