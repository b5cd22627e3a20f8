/*
 * Lets a view submit a GoodsVideoUpdateVo; GoodsVideoUpdateImple sends it and answers through
 * GoodsVideoUpdateListener.
 */
package com.melrirex.seller.presenter.goods.video.update;

import com.melrirex.seller.model.goods.GoodsVideoUpdateVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface GoodsVideoUpdatePresenter extends BasePresenter {

    void goodsVideoUpdate(GoodsVideoUpdateVo vo);
}
