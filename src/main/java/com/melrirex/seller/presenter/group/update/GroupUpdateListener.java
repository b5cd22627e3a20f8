/*
 * Callback for the group update request, receiving the GroupUpdateModel through getData.
 */
package com.melrirex.seller.presenter.group.update;

import com.melrirex.seller.model.group.GroupUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GroupUpdateListener extends BaseListener {
    public void getData(GroupUpdateModel groupUpdateModel);
}
