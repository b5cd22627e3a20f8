/*
 * Receives the PostAddModel after a successful add request; the other callbacks come from
 * BaseListener.
 */
package com.melrirex.seller.presenter.post.add;

import com.melrirex.seller.model.post.PostAddModel;
import com.melrirex.seller.presenter.BaseListener;

public interface PostAddListener extends BaseListener{
    void getData(PostAddModel model);
}
