/*
 * Contract for submitting feedback given as a key-value parameter map.
 */
package com.melrirex.seller.presenter.feedBack;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface FeedBackPresenter extends BasePresenter {
    void feedBack(Map<String, Object> map);
}
