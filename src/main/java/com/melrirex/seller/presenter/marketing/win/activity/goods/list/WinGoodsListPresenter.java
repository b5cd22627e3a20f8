/*
 * Entry point for loading a page of activity goods; the caller supplies page number, page size and
 * the filter object.
 */
package com.melrirex.seller.presenter.marketing.win.activity.goods.list;

import com.melrirex.seller.model.marketing.win.goods.WinGoodsListVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface WinGoodsListPresenter extends BasePresenter {
    /**
     * 活动商品分页列表
     */
    void winGoodsList(Integer pageNo,Integer pageSize,WinGoodsListVo winGoodsListVo);

}
