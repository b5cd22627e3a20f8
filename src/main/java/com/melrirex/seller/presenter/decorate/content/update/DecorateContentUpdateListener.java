/*
 * Callback contract for a content update, adding getData for the response model to the
 * BaseListener callbacks.
 */
package com.melrirex.seller.presenter.decorate.content.update;

import com.melrirex.seller.model.decorate.DecorateContentUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface DecorateContentUpdateListener extends BaseListener {
    void getData(DecorateContentUpdateModel model);
}
