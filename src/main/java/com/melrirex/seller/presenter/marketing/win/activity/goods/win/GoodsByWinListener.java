/*
 * Callback for the goods-by-activity request; getData receives the GoodsByWinModel beside
 * BaseListener's callbacks.
 */
package com.melrirex.seller.presenter.marketing.win.activity.goods.win;

import com.melrirex.seller.model.marketing.win.goods.GoodsByWinModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GoodsByWinListener extends BaseListener {
    void getData(GoodsByWinModel model);
}
