/*
 * Callback contract that receives the express list model once the request succeeds.
 */
package com.melrirex.seller.presenter.express.list;

import com.melrirex.seller.model.express.ExpressListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ExpressListListener extends BaseListener {
    void getData(ExpressListModel expressListModel);
}
