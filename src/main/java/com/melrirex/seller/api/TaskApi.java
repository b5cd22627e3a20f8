package com.melrirex.seller.api;

import com.melrirex.seller.model.FeedBackModel;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 任务
 */
public interface TaskApi {

    /**
     * 意见反馈
     * @param params
     * @return
     */
    @POST("feedback/addFeedback")
    Observable<FeedBackModel> feedBack(@Body Map<String, Object> params);
}
