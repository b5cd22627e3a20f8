/*
 * Callback through which the merchant-creation presenter passes the MerCreateModel response to its
 * view.
 */
package com.melrirex.seller.presenter.mer.create;

import com.melrirex.seller.model.mer.MerCreateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MerCreateListener extends BaseListener {
    void getData(MerCreateModel merCreateModel);
}
