/*
 * Contract for saving an edited group activity from a parameter map.
 */
package com.melrirex.seller.presenter.group.update;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface GroupUpdatePresenter extends BasePresenter {
    /* 编辑保存拼团活动 */
    public void groupUpdate(Map<String, Object> params);
}
