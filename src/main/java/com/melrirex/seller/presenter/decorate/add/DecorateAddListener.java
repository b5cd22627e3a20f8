package com.melrirex.seller.presenter.decorate.add;

import com.melrirex.seller.model.decorate.DecorateAddModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 装修功能-交互层接口-创建
 */
public interface DecorateAddListener extends BaseListener {
    // 获取最终数据
    void getData(DecorateAddModel decorateAddModel);
}
