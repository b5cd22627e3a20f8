/*
 * Callback contract that receives the model returned after an express deletion.
 */
package com.melrirex.seller.presenter.express.delete;

import com.melrirex.seller.model.express.ExpressDeleteModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ExpressDeleteListener extends BaseListener {
    void getData(ExpressDeleteModel expressDeleteModel);
}
