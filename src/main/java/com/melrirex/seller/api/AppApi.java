/*
 * Declares the app-api gateway calls as a Retrofit interface, each returning an rx Observable of a
 * response model. Callers pass request data as untyped maps or video value objects in the JSON
 * body, and some calls also send single values as query parameters. The proxy comes from
 * ApiManager.getAppApiService, so every call carries the shared headers and cookies and updates
 * the stored session.
 */
package com.melrirex.seller.api;

import com.melrirex.seller.model.SharePicModel;
import com.melrirex.seller.model.account.SmsCodeCustomerModel;
import com.melrirex.seller.model.app.video.VideoGetPlayAuthModel;
import com.melrirex.seller.model.app.video.VideoGetPlayAuthVo;
import com.melrirex.seller.model.app.video.VideoGetUploadAuthModel;
import com.melrirex.seller.model.app.video.VideoGetUploadAuthVo;
import com.melrirex.seller.model.app.video.VideoInfoModel;
import com.melrirex.seller.model.app.video.VideoInfoVo;
import com.melrirex.seller.model.app.video.VideoRefreshAuthModel;
import com.melrirex.seller.model.app.video.VideoRefreshAuthVo;
import com.melrirex.seller.model.other.BannerPicModel;
import com.melrirex.seller.model.other.DynamicModel;
import com.melrirex.seller.model.other.JpushRecordModel;
import com.melrirex.seller.model.other.VersionInfoModel;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface AppApi {

    //发送短信验证码
    @POST("sendMessage")
    Observable<SmsCodeCustomerModel> smsCode(@Query("messageTemp") String messageTemp,
                                             @Body Map<String, Object> params);

    //查询app版本信息
    @POST("app/info")
    Observable<VersionInfoModel> versionInfo(@Body Map<String, Object> params);

    //查询分享图片
    @GET("findPaySharePicListByShareType")
    Observable<SharePicModel> sharePic(@QueryMap Map<String, Object> params);

    //查询我的动态信息
    @POST("findDynamicInfoList")
    Observable<DynamicModel> dynamicInfo(@QueryMap Map<String, Object> query, @Body Map<String, Object> params);

    //查询banner图片
    @POST("findBannerListByCondition")
    Observable<BannerPicModel> bannerPic(@Body Map<String, Object> params);

    //查询通知
    @POST("jpushRecord/getJpushRecordPage")
    Observable<JpushRecordModel> jpushRecord(@QueryMap Map<String, Object> query, @Body Map<String, Object> params);

    //获取视频上传地址和凭证
    @POST("demand/createUploadVideo")
    Observable<VideoGetUploadAuthModel> videoGetUploadAuth(@Query("title") String title,
                                                           @Query("fileName") String fileName,
                                                           @Body VideoGetUploadAuthVo vo);

    //刷新视频上传凭证
    @POST("demand/refreshUploadVideo")
    Observable<VideoRefreshAuthModel> videoRefreshAuth(@Query("videoId") String videoId,
                                                       @Body VideoRefreshAuthVo vo);

    //获取视频播放凭证
    @POST("demand/getPlayInfoAuth")
    Observable<VideoGetPlayAuthModel> videoGetPlayAuth(@Query("videoId") String videoId,
                                                       @Body VideoGetPlayAuthVo vo);

    //获取视频播放信息
    @POST("demand/getPlayInfo")
    Observable<VideoInfoModel> videoInfo(@Query("videoId") String videoId,
                                         @Body VideoInfoVo vo);
}
