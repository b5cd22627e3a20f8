/*
 * Receives the PostDetailsModel when a details request succeeds; the other callbacks come from
 * BaseListener.
 */
package com.melrirex.seller.presenter.post.details;

import com.melrirex.seller.model.post.PostDetailsModel;
import com.melrirex.seller.presenter.BaseListener;

public interface PostDetailsListener extends BaseListener {
    void getData(PostDetailsModel model);
}
