/*
 * Callback for video information: getData gets the model, and base callbacks handle start, finish
 * and errors.
 */
package com.melrirex.seller.presenter.app.video.info;

import com.melrirex.seller.model.app.video.VideoInfoModel;
import com.melrirex.seller.presenter.BaseListener;

public interface VideoInfoListener extends BaseListener {
    void getData(VideoInfoModel model);
}
