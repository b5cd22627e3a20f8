/*
 * Callback for the delete-goods request; getData gets the result model after onRequestFinish has
 * run.
 */
package com.melrirex.seller.presenter.marketingcircle.goods.del;

import com.melrirex.seller.model.marketingcircle.MarketingCircleDelGoodsModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MarketingCircleDelGoodsListener extends BaseListener{
    void getData(MarketingCircleDelGoodsModel model);
}
