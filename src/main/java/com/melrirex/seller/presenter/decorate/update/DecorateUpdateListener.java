/*
 * Callback contract for a decoration update: getData receives the DecorateUpdateModel, beside the
 * inherited start, finish and error callbacks.
 */
package com.melrirex.seller.presenter.decorate.update;

import com.melrirex.seller.model.decorate.DecorateUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface DecorateUpdateListener extends BaseListener{
    void getData(DecorateUpdateModel decorateUpdateModel);
}
