/*
 * Lets a view submit a field map to create a group buy.
 */
package com.melrirex.seller.presenter.group.add;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface GroupAddPresenter extends BasePresenter {

    void groupAdd(Map<String, Object> map);
}
