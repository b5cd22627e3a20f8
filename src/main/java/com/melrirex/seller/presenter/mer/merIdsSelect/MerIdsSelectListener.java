/*
 * Callback through which the merchant id lookup presenter delivers its MerIdsSelectModel result to
 * the view.
 */
package com.melrirex.seller.presenter.mer.merIdsSelect;

import com.melrirex.seller.model.shop.MerIdsSelectModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MerIdsSelectListener extends BaseListener {
    void getData(MerIdsSelectModel merIdsSelectModel);
}
