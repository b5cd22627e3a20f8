/*
 * Callback for authority-list results: getData gets the model, and base callbacks cover start,
 * finish and errors.
 */
package com.melrirex.seller.presenter.authority.list;

import com.melrirex.seller.model.authority.AuthorityListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface AuthorityListListener extends BaseListener {
    void getData(AuthorityListModel model);
}
