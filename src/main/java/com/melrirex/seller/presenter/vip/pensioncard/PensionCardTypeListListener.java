package com.melrirex.seller.presenter.vip.pensioncard;

import com.melrirex.seller.model.vip.PensionCardTypeListModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * Called on the main thread after onRequestFinish, with the list.
 */
public interface PensionCardTypeListListener extends BaseListener{
    /**
     * 数据加载成功
     * @param response  数据实体类
     */
    void getData(PensionCardTypeListModel response);
}
