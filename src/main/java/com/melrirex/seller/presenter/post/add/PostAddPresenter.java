/*
 * Contract for the presenter that adds a post from a parameter map.
 */
package com.melrirex.seller.presenter.post.add;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface PostAddPresenter extends BasePresenter{
    void postAdd(Map<String,Object> params);
}
