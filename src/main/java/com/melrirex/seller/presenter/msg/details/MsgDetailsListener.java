/*
 * Receives the MsgDetailsModel from a details request, plus the request lifecycle callbacks from
 * BaseListener.
 */
package com.melrirex.seller.presenter.msg.details;

import com.melrirex.seller.model.msg.MsgDetailsModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MsgDetailsListener extends BaseListener {

    void getData(MsgDetailsModel msgDetailsModel);

}
