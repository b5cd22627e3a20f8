/*
 * Contract a view uses to start merchant creation with a params map.
 */
package com.melrirex.seller.presenter.mer.create;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface MerCreatePresenter extends BasePresenter {

    void merCreate(Map<String, Object> params);

}
