/*
 * Contract for submitting a new item, described by a SurpriseGoodsAddVo, to the API.
 */
package com.melrirex.seller.presenter.goods.surprise.add;

import com.melrirex.seller.model.goods.surprise.SurpriseGoodsAddVo;
import com.melrirex.seller.presenter.BasePresenter;

public  interface SurpriseGoodsAddPresenter extends BasePresenter {
    /**
     * 添加惊喜单品
     */
    void surpriseGoodsAdd(SurpriseGoodsAddVo surpriseGoodsAddVo);
}
