/*
 * Callback for the group order details request, receiving the parsed model through getData.
 */
package com.melrirex.seller.presenter.group.groupOrderDetails;

import com.melrirex.seller.model.group.GroupOrderDetailsModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GroupOrderDetailsListener extends BaseListener {
    public void getData(GroupOrderDetailsModel groupOrderDetailsModel);
}
