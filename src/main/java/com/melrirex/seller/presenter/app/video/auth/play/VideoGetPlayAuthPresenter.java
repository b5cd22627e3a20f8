/*
 * Starts a play-authorization request from a video id and request object; implementations answer
 * through VideoGetPlayAuthListener.
 */
package com.melrirex.seller.presenter.app.video.auth.play;

import com.melrirex.seller.model.app.video.VideoGetPlayAuthVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface VideoGetPlayAuthPresenter extends BasePresenter {
    void videoGetPlayAuth(String videoId, VideoGetPlayAuthVo videoGetPlayAuthVo);
}
