/*
 * Contract for the presenter that updates a post from a parameter map.
 */
package com.melrirex.seller.presenter.post.update;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface PostUpdatePresenter extends BasePresenter {
    void postUpdate(Map<String,Object> params);
}
