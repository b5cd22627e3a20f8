/*
 * Callback for play-authorization results: getData gets the model, and base callbacks cover start,
 * finish and errors.
 */
package com.melrirex.seller.presenter.app.video.auth.play;

import com.melrirex.seller.model.app.video.VideoGetPlayAuthModel;
import com.melrirex.seller.presenter.BaseListener;

public interface VideoGetPlayAuthListener extends BaseListener {
    void getData(VideoGetPlayAuthModel model);
}
