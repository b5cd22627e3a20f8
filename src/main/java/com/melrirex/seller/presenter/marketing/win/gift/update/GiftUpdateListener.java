/*
 * Callback a view implements to receive the parsed gift update response, alongside the inherited
 * start, finish and error callbacks.
 */
package com.melrirex.seller.presenter.marketing.win.gift.update;

import com.melrirex.seller.model.marketing.win.gift.GiftUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GiftUpdateListener extends BaseListener {
    void getData(GiftUpdateModel model);
}
