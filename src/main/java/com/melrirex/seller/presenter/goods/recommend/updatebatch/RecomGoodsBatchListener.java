/*
 * Callback the view implements to receive the result of a batch recommendation update.
 */
package com.melrirex.seller.presenter.goods.recommend.updatebatch;

import com.melrirex.seller.model.goods.RecomGoodsBatchModel;
import com.melrirex.seller.presenter.BaseListener;

public interface RecomGoodsBatchListener extends BaseListener {
	void getData(RecomGoodsBatchModel recomGoodsBatchModel);
}
