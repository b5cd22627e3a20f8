/*
 * Callback contract that receives the update response model after a successful request.
 */
package com.melrirex.seller.presenter.express.update;

import com.melrirex.seller.model.express.ExpressUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ExpressUpdateListener extends BaseListener {
    void getData(ExpressUpdateModel expressUpdateModel);
}
