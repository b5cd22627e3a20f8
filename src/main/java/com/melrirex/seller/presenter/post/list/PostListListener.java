/*
 * Receives the PostListModel after a list request succeeds; the other callbacks come from
 * BaseListener.
 */
package com.melrirex.seller.presenter.post.list;

import com.melrirex.seller.model.post.PostListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface PostListListener extends BaseListener{
    void getData(PostListModel model);
}
