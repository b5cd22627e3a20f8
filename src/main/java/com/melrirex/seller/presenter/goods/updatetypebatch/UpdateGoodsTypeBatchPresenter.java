/*
 * A view calls this to send an UpdateGoodsTypeBatchVo as a batch goods-type update;
 * UpdateGoodsTypeBatchImple implements it.
 */
package com.melrirex.seller.presenter.goods.updatetypebatch;

import com.melrirex.seller.model.goods.UpdateGoodsTypeBatchVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface UpdateGoodsTypeBatchPresenter extends BasePresenter {

    void updateGoodsTypeBatch(UpdateGoodsTypeBatchVo vo);
}
