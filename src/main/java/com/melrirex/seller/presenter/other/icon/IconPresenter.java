/*
 * Starts the icon request for a page number, page size and provider id.
 */
package com.melrirex.seller.presenter.other.icon;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * 模块图标
 */

public interface IconPresenter extends BasePresenter {
    void icon(Integer pageNo, Integer pageSize, String providerId);
}
