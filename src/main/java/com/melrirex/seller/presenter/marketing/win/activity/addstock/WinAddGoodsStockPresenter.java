/*
 * Presenter contract for adding goods stock: the implementation sends the value object to the
 * server and answers through its listener.
 */
package com.melrirex.seller.presenter.marketing.win.activity.addstock;

import com.melrirex.seller.model.marketing.win.goods.WinAddGoodsStockVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface WinAddGoodsStockPresenter extends BasePresenter {
        void   winAddGoodsStock( WinAddGoodsStockVo vo);

}
