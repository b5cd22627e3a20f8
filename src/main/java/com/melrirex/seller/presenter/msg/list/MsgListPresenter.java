/*
 * Contract for fetching the message list from two maps, headMap and parameters; results reach
 * MsgListListener.
 */
package com.melrirex.seller.presenter.msg.list;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface MsgListPresenter extends BasePresenter{

    void msgList(Map<String, Object> headMap, Map<String, Object> parameters);

}
