/*
 * Callback for upload-authorization results: getData gets the model, and base callbacks cover
 * start, finish and errors.
 */
package com.melrirex.seller.presenter.app.video.auth.upload;

import com.melrirex.seller.model.app.video.VideoGetUploadAuthModel;
import com.melrirex.seller.presenter.BaseListener;

public interface VideoGetUploadAuthListener extends BaseListener {
    void getData(VideoGetUploadAuthModel model);
}
