/*
 * Receives the MsgDeleteModel result of a delete request, plus the request lifecycle callbacks
 * from BaseListener.
 */
package com.melrirex.seller.presenter.msg.delete;

import com.melrirex.seller.model.msg.MsgDeleteModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MsgDeleteListener extends BaseListener {

    void getData(MsgDeleteModel msgDeleteModel);

}
