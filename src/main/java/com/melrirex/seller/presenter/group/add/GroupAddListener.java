/*
 * Callback contract for adding a group buy: getData receives the GroupAddModel on success.
 */
package com.melrirex.seller.presenter.group.add;

import com.melrirex.seller.model.group.GroupAddModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 添加团购接口
 */
public interface GroupAddListener extends BaseListener {

    void getData(GroupAddModel groupAddModel);
}
