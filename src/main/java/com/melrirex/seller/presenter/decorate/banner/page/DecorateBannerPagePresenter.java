/*
 * Entry point a view calls to load a page of decorate banners from a parameter map.
 */
package com.melrirex.seller.presenter.decorate.banner.page;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface DecorateBannerPagePresenter extends BasePresenter {
    /**
     * The map is signed and sent by the implementation, so callers pass the raw query parameters.
     */
    void decorateBannerPage(Map<String, Object> decoratePageBannerVo);
}
