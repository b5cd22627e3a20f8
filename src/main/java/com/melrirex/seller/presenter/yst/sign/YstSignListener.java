/*
 * A view implements this callback to receive the ystSign result.
 */
package com.melrirex.seller.presenter.yst.sign;

import com.melrirex.seller.model.yst.YstSignModel;
import com.melrirex.seller.presenter.BaseListener;

public interface YstSignListener extends BaseListener {
    void getData(YstSignModel model);
}
