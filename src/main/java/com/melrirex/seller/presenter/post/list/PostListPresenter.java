/*
 * Contract for the presenter that loads a post list from a params map and a sort map.
 */
package com.melrirex.seller.presenter.post.list;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface PostListPresenter extends BasePresenter{
    void postList(Map<String,Object> params, Map<String, Object> sort);
}
