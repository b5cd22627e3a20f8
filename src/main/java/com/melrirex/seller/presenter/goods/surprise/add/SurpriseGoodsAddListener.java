/*
 * Receives add results: getData gets the parsed model, and BaseListener supplies the progress and
 * error hooks.
 */
package com.melrirex.seller.presenter.goods.surprise.add;

import com.melrirex.seller.model.goods.surprise.SurpriseGoodsAddModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SurpriseGoodsAddListener extends BaseListener {
    void getData(SurpriseGoodsAddModel model);
}
