package com.melrirex.seller.presenter.cloud.changeAlias;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * The map is signed before it is sent.
 */
public interface CloudChangeAliasPresenter extends BasePresenter {
    /**
     * 变更别名
     */
    void cloudChangeAlias(Map<String, Object> params);
}
