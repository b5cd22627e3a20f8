/*
 * Callback for express creation; getData receives the creation result after onRequestFinish.
 */
package com.melrirex.seller.presenter.express.create;

import com.melrirex.seller.model.express.ExpressCreateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ExpressCreateListener extends BaseListener{
    public void getData(ExpressCreateModel expressCreateModel);
}
