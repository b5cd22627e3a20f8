/*
 * Contract for starting the authority lookup with an Integer post id.
 */
package com.melrirex.seller.presenter.authority.listByPost;

import com.melrirex.seller.presenter.BasePresenter;

public interface AuthoritySelectByPostPresenter extends BasePresenter {
    void authoritySelectByPost(Integer id);
}
