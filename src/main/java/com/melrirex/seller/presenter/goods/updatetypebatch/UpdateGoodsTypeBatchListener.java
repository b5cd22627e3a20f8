/*
 * Callback contract for the batch goods-type update: getData receives the
 * UpdateGoodsTypeBatchModel, while the start, finish and error calls come from BaseListener.
 */
package com.melrirex.seller.presenter.goods.updatetypebatch;

import com.melrirex.seller.model.goods.UpdateGoodsTypeBatchModel;
import com.melrirex.seller.presenter.BaseListener;

public interface UpdateGoodsTypeBatchListener extends BaseListener {

    void getData(UpdateGoodsTypeBatchModel updateGoodsTypeBatchModel);
}
