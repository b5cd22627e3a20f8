/*
 * Callback for the add-goods request; getData receives the result model once onRequestFinish has
 * been called.
 */
package com.melrirex.seller.presenter.marketingcircle.goods.add;

import com.melrirex.seller.model.marketingcircle.MarketingCircleAddGoodsModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MarketingCircleAddGoodsListener extends BaseListener{
    void getData(MarketingCircleAddGoodsModel model);
}
