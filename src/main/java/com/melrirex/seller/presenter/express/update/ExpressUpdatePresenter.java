/*
 * Contract for updating an express record, reusing the same value type as creation.
 */
package com.melrirex.seller.presenter.express.update;

import com.melrirex.seller.model.express.ExpressCreateVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface ExpressUpdatePresenter extends BasePresenter {
    void expressUpdate(ExpressCreateVo expressCreateVo);
}
