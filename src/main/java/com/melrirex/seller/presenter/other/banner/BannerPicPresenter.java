/*
 * Contract for requesting banner data with a map of request parameters.
 */
package com.melrirex.seller.presenter.other.banner;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 获取banner
 *
 */

public interface BannerPicPresenter extends BasePresenter {
    void bannerPic(Map<String, Object> params);
}
