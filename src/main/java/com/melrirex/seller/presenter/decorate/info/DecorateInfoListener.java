/*
 * Callback contract for a decoration detail request, adding getData for DecorateInfoModel to
 * BaseListener.
 */
package com.melrirex.seller.presenter.decorate.info;

import com.melrirex.seller.model.decorate.DecorateInfoModel;
import com.melrirex.seller.presenter.BaseListener;

public interface DecorateInfoListener extends BaseListener {
    void getData(DecorateInfoModel model);
}
