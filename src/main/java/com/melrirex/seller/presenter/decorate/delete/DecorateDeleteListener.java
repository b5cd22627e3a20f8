/*
 * Callback contract for deleting a decoration, adding a result hook for DecorateDeleteModel to
 * BaseListener.
 */
package com.melrirex.seller.presenter.decorate.delete;

import com.melrirex.seller.model.decorate.DecorateDeleteModel;
import com.melrirex.seller.presenter.BaseListener;

public interface DecorateDeleteListener extends BaseListener {
    void getData(DecorateDeleteModel model);
}
