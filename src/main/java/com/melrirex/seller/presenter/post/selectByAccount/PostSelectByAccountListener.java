/*
 * Receives the PostSelectBySubAccountModel when a lookup by account string succeeds; the other
 * callbacks come from BaseListener.
 */
package com.melrirex.seller.presenter.post.selectByAccount;

import com.melrirex.seller.model.post.PostSelectBySubAccountModel;
import com.melrirex.seller.presenter.BaseListener;

public interface PostSelectByAccountListener extends BaseListener {
    void getData(PostSelectBySubAccountModel model);
}
