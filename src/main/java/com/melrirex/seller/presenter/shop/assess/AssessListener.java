/*
 * Receives the AssessModel from AssessImple on the main thread, after onRequestFinish.
 */
package com.melrirex.seller.presenter.shop.assess;

import com.melrirex.seller.model.shop.AssessModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 获取评价
 */
public interface AssessListener extends BaseListener {
    void getData(AssessModel assessModel);
}
