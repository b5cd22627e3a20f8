/*
 * Callback for the version info request; getData receives the VersionInfoModel on success.
 */
package com.melrirex.seller.presenter.other.version;

import com.melrirex.seller.model.other.VersionInfoModel;
import com.melrirex.seller.presenter.BaseListener;

public interface VersionInfoListener extends BaseListener {
    void getData(VersionInfoModel model);
}
