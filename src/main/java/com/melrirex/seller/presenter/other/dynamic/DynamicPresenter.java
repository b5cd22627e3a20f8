/*
 * Contract for starting the dynamic request with separate query and params maps.
 */
package com.melrirex.seller.presenter.other.dynamic;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface DynamicPresenter extends BasePresenter{
    void dynamic(Map<String,Object> query, Map<String,Object> params);
}
