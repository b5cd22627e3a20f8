/*
 * Contract for loading the group list from a single parameter map.
 */
package com.melrirex.seller.presenter.group.list;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface GroupListPresenter extends BasePresenter {
    /* 获取拼团列表 */
    public void groupList(Map<String, Object> params);
}
