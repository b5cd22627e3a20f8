/*
 * Callback for the group order list request, delivering the GroupOrderListModel through getData.
 */
package com.melrirex.seller.presenter.group.groupOrderList;

import com.melrirex.seller.model.group.GroupOrderListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GroupOrderListListener extends BaseListener {
    public void getData(GroupOrderListModel groupOrderListModel);
}
