/*
 * Contract for the presenter that deletes a post by its Integer id.
 */
package com.melrirex.seller.presenter.post.del;

import com.melrirex.seller.presenter.BasePresenter;

public interface PostDelPresenter extends BasePresenter {
    void postDel(Integer id);
}
