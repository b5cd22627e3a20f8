/*
 * Callback for intra-city config results; getData receives the fetched model on the main thread.
 */
package com.melrirex.seller.presenter.decorate.intracity.info;

import com.melrirex.seller.model.decorate.IntraCityConfigInfoModel;
import com.melrirex.seller.presenter.BaseListener;

public interface IntraCityConfigInfoListener extends BaseListener {
    void getData(IntraCityConfigInfoModel model);
}
