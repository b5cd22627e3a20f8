/*
 * Entry point the view calls to start a decoration update, passing parameters as a string-keyed
 * map.
 */
package com.melrirex.seller.presenter.decorate.update;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface DecorateUpdatePresenter extends BasePresenter{
    void decorateUpdate(Map<String, Object> params);
}
