/*
 * Receives the PostUpdateModel after a successful update; the other callbacks come from
 * BaseListener.
 */
package com.melrirex.seller.presenter.post.update;

import com.melrirex.seller.model.post.PostUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface PostUpdateListener extends BaseListener{
    void getData(PostUpdateModel model);
}
