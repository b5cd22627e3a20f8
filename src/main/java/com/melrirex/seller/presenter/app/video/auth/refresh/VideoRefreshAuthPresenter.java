/*
 * Starts an authorization refresh from a video id and request object; results flow to
 * VideoRefreshAuthListener.
 */
package com.melrirex.seller.presenter.app.video.auth.refresh;

import com.melrirex.seller.model.app.video.VideoRefreshAuthVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface VideoRefreshAuthPresenter extends BasePresenter {
    void videoRefreshAuth(String videoId, VideoRefreshAuthVo videoRefreshAuthVo);
}
