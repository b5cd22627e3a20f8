/*
 * Callback contract for the add-stock request; getData receives the response model on the main
 * thread.
 */
package com.melrirex.seller.presenter.marketing.win.activity.addstock;

import com.melrirex.seller.model.marketing.win.goods.WinAddGoodsStockModel;
import com.melrirex.seller.presenter.BaseListener;

public interface WinAddGoodsStockListener extends BaseListener {

    void getData(WinAddGoodsStockModel res);
}
