/*
 * Contract for requesting the SMS detail list using a map of request fields.
 */
package com.melrirex.seller.presenter.shortMessage.list;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 *短信明细列表
 */

public interface ShortMessageListPresenter extends BasePresenter{

    void shortMessageList(Map<String, Object> map);
}
