/*
 * Contract for starting an express creation request from an ExpressCreateVo value object.
 */
package com.melrirex.seller.presenter.express.create;

import com.melrirex.seller.model.express.ExpressCreateVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface ExpressCreatePresenter extends BasePresenter{
    public void expressCreate(ExpressCreateVo expressCreateVo);
}
