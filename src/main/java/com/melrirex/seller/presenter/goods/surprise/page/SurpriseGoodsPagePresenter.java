/*
 * Declares the paged list request, which takes a page number, a page size and a filter object.
 */
package com.melrirex.seller.presenter.goods.surprise.page;

import com.melrirex.seller.model.goods.surprise.SurpriseGoodsPageVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface SurpriseGoodsPagePresenter extends BasePresenter{
    void surpriseGoodsPage(Integer pageNum, Integer pageSize, SurpriseGoodsPageVo pageVo);
}
