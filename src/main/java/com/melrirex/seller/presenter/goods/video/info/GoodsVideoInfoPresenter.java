/*
 * Lets a view request video information for the goods item with a given id.
 */
package com.melrirex.seller.presenter.goods.video.info;

import com.melrirex.seller.presenter.BasePresenter;

public interface GoodsVideoInfoPresenter extends BasePresenter {

    void goodsVideoInfo(String id);
}
