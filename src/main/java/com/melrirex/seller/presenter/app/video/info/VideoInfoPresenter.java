/*
 * Requests video information by id and request object; results go to VideoInfoListener.
 */
package com.melrirex.seller.presenter.app.video.info;

import com.melrirex.seller.model.app.video.VideoInfoVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface VideoInfoPresenter extends BasePresenter {
    void videoInfo(String videoId, VideoInfoVo videoInfoVo);
}
