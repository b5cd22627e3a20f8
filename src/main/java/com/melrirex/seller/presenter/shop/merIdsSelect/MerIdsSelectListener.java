/*
 * Callback for merIdsSelect results, adding getData to BaseListener's request callbacks.
 */
package com.melrirex.seller.presenter.shop.merIdsSelect;

import com.melrirex.seller.model.shop.MerIdsSelectModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MerIdsSelectListener extends BaseListener{
    void getData(MerIdsSelectModel merIdsSelectModel);
}
