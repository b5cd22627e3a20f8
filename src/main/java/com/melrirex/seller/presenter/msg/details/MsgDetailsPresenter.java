/*
 * Contract for loading message details from a parameter map; results go to MsgDetailsListener.
 */
package com.melrirex.seller.presenter.msg.details;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface MsgDetailsPresenter extends BasePresenter{

    void msgDetails(Map<String, Object> parameters);

}
