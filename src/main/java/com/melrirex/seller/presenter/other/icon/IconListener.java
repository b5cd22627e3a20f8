/*
 * Callback that receives the IconModel returned by the icon request.
 */
package com.melrirex.seller.presenter.other.icon;

import com.melrirex.seller.model.other.IconModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 模块图标
 */

public interface IconListener extends BaseListener {
    void getData(IconModel data);
}
