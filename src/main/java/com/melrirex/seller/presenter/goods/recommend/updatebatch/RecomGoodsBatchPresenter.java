/*
 * Contract for submitting a batch recommendation update described by one RecomGoodsBatchVo.
 */
package com.melrirex.seller.presenter.goods.recommend.updatebatch;

import com.melrirex.seller.model.goods.RecomGoodsBatchVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface RecomGoodsBatchPresenter extends BasePresenter {
	void recomGoodsBatch(RecomGoodsBatchVo recomGoodsBatchVo);
}
