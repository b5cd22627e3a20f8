/*
 * Callback contract for a content page request, adding getData for the page model to BaseListener.
 */
package com.melrirex.seller.presenter.decorate.content.page;

import com.melrirex.seller.model.decorate.DecorateContentPageModel;
import com.melrirex.seller.presenter.BaseListener;

public interface DecorateContentPageListener extends BaseListener {
    void getData(DecorateContentPageModel model);
}
