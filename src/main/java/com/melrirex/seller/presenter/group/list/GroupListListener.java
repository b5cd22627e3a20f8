/*
 * Callback for the group list request, receiving the GroupListModel via getData.
 */
package com.melrirex.seller.presenter.group.list;

import com.melrirex.seller.model.group.GroupListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GroupListListener extends BaseListener {
    public void getData(GroupListModel groupListModel);
}
