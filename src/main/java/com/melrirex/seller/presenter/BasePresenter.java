/*
 * Base contract that all four presenter interfaces here extend, with one teardown call.
 */
package com.melrirex.seller.presenter;

public interface BasePresenter {

    /**
     * 取消监听
     */
    void unsubscrible();
}
