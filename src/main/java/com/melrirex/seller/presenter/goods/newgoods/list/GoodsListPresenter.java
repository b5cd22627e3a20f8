/*
 * Contract for starting a goods list request from a query map and a GoodsListVo.
 */
package com.melrirex.seller.presenter.goods.newgoods.list;

import com.melrirex.seller.model.goods.GoodsListVo;
import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface GoodsListPresenter extends BasePresenter {
	void goodsList(Map<String, Object> map,GoodsListVo goodsListVo);
}
