/*
 * Receives the seckill category list through getData, on the main thread, after onRequestFinish.
 */
package com.melrirex.seller.presenter.seckill.categoryList;

import com.melrirex.seller.model.seckill.SeckillCategoryListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SeckillCategoryListListener extends BaseListener {
    void getData(SeckillCategoryListModel seckillCategoryListModel);//获取结果
}
