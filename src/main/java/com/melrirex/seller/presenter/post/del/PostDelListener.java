/*
 * Receives the PostDelModel after a successful delete; the other callbacks come from BaseListener.
 */
package com.melrirex.seller.presenter.post.del;

import com.melrirex.seller.model.post.PostDelModel;
import com.melrirex.seller.presenter.BaseListener;

public interface PostDelListener extends BaseListener {
    void getData(PostDelModel model);
}
