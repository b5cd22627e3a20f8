/*
 * Receives the post-id authority result through getData; the start, finish and error callbacks
 * come from BaseListener.
 */
package com.melrirex.seller.presenter.authority.listByPost;

import com.melrirex.seller.model.authority.AuthoritySelectByPostModel;
import com.melrirex.seller.presenter.BaseListener;

public interface AuthoritySelectByPostListener extends BaseListener {
    void getData(AuthoritySelectByPostModel model);
}
