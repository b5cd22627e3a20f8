/*
 * Callback contract for adding a virtual group buy: getData takes the GroupVirtualOrderAddModel
 * produced by the order-add request.
 */
package com.melrirex.seller.presenter.group.addVirtualGroup;

import com.melrirex.seller.model.group.GroupVirtualOrderAddModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 添加虚拟团购接口
 */
public interface GroupVirtualAddListener extends BaseListener {

    void getData(GroupVirtualOrderAddModel groupVirtualAddModel);
}
