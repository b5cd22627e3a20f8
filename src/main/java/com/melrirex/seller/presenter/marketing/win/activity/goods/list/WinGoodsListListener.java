/*
 * Callback for the paged goods request; getData receives the WinGoodsListModel, beside
 * BaseListener's request callbacks.
 */
package com.melrirex.seller.presenter.marketing.win.activity.goods.list;

import com.melrirex.seller.model.marketing.win.goods.WinGoodsListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface WinGoodsListListener extends BaseListener {
    void getData(WinGoodsListModel model);
}
