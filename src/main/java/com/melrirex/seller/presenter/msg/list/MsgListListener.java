/*
 * Receives the MsgListModel from a message list request, plus the lifecycle callbacks from
 * BaseListener.
 */
package com.melrirex.seller.presenter.msg.list;

import com.melrirex.seller.model.msg.MsgListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MsgListListener extends BaseListener {

    void getData(MsgListModel msgListModel);

}
