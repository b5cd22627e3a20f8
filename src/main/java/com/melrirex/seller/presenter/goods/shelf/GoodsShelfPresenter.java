/*
 * Contract for sending a goods shelf change described by one GoodsShelfVo.
 */
package com.melrirex.seller.presenter.goods.shelf;

import com.melrirex.seller.model.goods.GoodsShelfVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface GoodsShelfPresenter extends BasePresenter {
	void goodsShelf(GoodsShelfVo goodsShelfVo);
}
