/*
 * Contract for deleting messages by a parameter map; the outcome arrives through
 * MsgDeleteListener.
 */
package com.melrirex.seller.presenter.msg.delete;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface MsgDeletePresenter extends BasePresenter{

    void msgDelete(Map<String, Object> parameters);

}
