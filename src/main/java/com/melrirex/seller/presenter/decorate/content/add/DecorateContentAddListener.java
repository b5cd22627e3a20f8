/*
 * Callback contract for the content add request, adding a hook for its response model.
 */
package com.melrirex.seller.presenter.decorate.content.add;

import com.melrirex.seller.model.decorate.DecorateContentAddModel;
import com.melrirex.seller.presenter.BaseListener;

public interface DecorateContentAddListener extends BaseListener {
    /**
     * Receives the add response on the main thread, after onRequestFinish has already been called.
     */
    void getData(DecorateContentAddModel decorateContentAddModel);
}
