/*
 * Entry point a view calls with a map of request parameters to fetch one page of decorate content.
 */
package com.melrirex.seller.presenter.decorate.content.page;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface DecorateContentPagePresenter extends BasePresenter {
    void decorateContentPage(Map<String, Object> params);
}
