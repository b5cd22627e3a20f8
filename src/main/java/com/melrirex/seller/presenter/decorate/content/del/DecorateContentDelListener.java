/*
 * Callback contract for the content delete request, adding a result hook to the BaseListener
 * callbacks.
 */
package com.melrirex.seller.presenter.decorate.content.del;

import com.melrirex.seller.model.decorate.DecorateContentDelModel;
import com.melrirex.seller.presenter.BaseListener;

public interface DecorateContentDelListener extends BaseListener {
    void getData(DecorateContentDelModel model);
}
