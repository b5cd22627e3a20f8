/*
 * Contract for the presenter that fetches one post's details by id.
 */
package com.melrirex.seller.presenter.post.details;

import com.melrirex.seller.presenter.BasePresenter;

public interface PostDetailsPresenter extends BasePresenter {
    void postDetails(Integer id);
}
