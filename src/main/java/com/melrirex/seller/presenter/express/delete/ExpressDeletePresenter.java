/*
 * Contract for asking the platform to delete an express entry.
 */
package com.melrirex.seller.presenter.express.delete;

import com.melrirex.seller.presenter.BasePresenter;

public interface ExpressDeletePresenter extends BasePresenter {
    void expressDelete(String expressId);
}
