/*
 * Callback the presenter uses to deliver a successful TransMerModel; the other callbacks are
 * inherited from BaseListener.
 */
package com.melrirex.seller.presenter.account.trans.mer.trans;

import com.melrirex.seller.model.account.TransMerModel;
import com.melrirex.seller.presenter.BaseListener;

public interface TransMerListener extends BaseListener {
    void getData(TransMerModel model);
}
