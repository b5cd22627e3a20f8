/*
 * Callback for refreshed authorization: getData gets the model, and base callbacks handle start,
 * finish and errors.
 */
package com.melrirex.seller.presenter.app.video.auth.refresh;

import com.melrirex.seller.model.app.video.VideoRefreshAuthModel;
import com.melrirex.seller.presenter.BaseListener;

public interface VideoRefreshAuthListener extends BaseListener {
    void getData(VideoRefreshAuthModel model);
}
