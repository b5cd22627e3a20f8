/*
 * Contract for starting a decorate-feature create request from a parameter map.
 */
package com.melrirex.seller.presenter.decorate.add;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 装修功能-持久层接口-创建
 */
public interface DecorateAddPresenter extends BasePresenter {
    void decorateAdd(Map<String, Object> params);
}
