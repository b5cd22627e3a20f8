/*
 * Starts an upload-authorization request from a title, file name and request object; results go to
 * VideoGetUploadAuthListener.
 */
package com.melrirex.seller.presenter.app.video.auth.upload;

import com.melrirex.seller.model.app.video.VideoGetUploadAuthVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface VideoGetUploadAuthPresenter extends BasePresenter {
    void videoGetUploadAuth(String title, String fileName, VideoGetUploadAuthVo videoGetUploadAuthVo);
}
