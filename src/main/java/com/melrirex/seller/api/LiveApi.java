/*
 * Declares the Retrofit endpoints for the store live feature, all under the store-platform/store
 * path prefix. Each method returns an RxJava 1 Observable. With Retrofit's RxJava adapter, the
 * HTTP request is made when the Observable is subscribed, and each new subscription sends a new
 * request. Lookups pass ids as query parameters, while creates and updates send a request object
 * as the body, encoded by the converter the Retrofit instance was built with. The interface keeps
 * no state and enforces no order between calls, so callers must keep any sequence the server
 * expects.
 */
package com.melrirex.seller.api;

import com.melrirex.seller.model.marketing.live.CreateLivePayOrderModel;
import com.melrirex.seller.model.marketing.live.CreateLivePayOrderVo;
import com.melrirex.seller.model.marketing.live.CreatePushUrlModel;
import com.melrirex.seller.model.marketing.live.CreatePushUrlVo;
import com.melrirex.seller.model.marketing.live.LiveApplyAnchorModel;
import com.melrirex.seller.model.marketing.live.LiveApplyAnchorVo;
import com.melrirex.seller.model.marketing.live.LiveCreateModel;
import com.melrirex.seller.model.marketing.live.LiveCreateVo;
import com.melrirex.seller.model.marketing.live.LivePageModel;
import com.melrirex.seller.model.marketing.live.LivePageVo;
import com.melrirex.seller.model.marketing.live.LiveTypeListModel;
import com.melrirex.seller.model.marketing.live.LiveTypeListVo;
import com.melrirex.seller.model.marketing.live.LiveUpdateModel;
import com.melrirex.seller.model.marketing.live.LiveUpdateVo;
import com.melrirex.seller.model.marketing.live.config.LiveCheckOpenModel;
import com.melrirex.seller.model.marketing.live.config.LiveProviderConfigModel;
import com.melrirex.seller.model.marketing.live.log.LiveLogPageModel;
import com.melrirex.seller.model.marketing.live.log.LiveLogPageVo;
import com.melrirex.seller.model.marketing.live.log.UpdateLiveLogModel;
import com.melrirex.seller.model.marketing.live.log.UpdateLiveLogVo;
import com.melrirex.seller.model.marketing.live.notice.AddLiveNoticeModel;
import com.melrirex.seller.model.marketing.live.notice.AddLiveNoticeVo;
import com.melrirex.seller.model.marketing.live.notice.LiveNoticePageModel;
import com.melrirex.seller.model.marketing.live.notice.LiveNoticePageVo;
import com.melrirex.seller.model.marketing.live.notice.UpdateLiveNoticeModel;
import com.melrirex.seller.model.marketing.live.notice.UpdateLiveNoticeVo;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface LiveApi {

    /**
     * Retrofit drops a null shopId from the query string instead of sending it, so the server then
     * receives no shopId at all.
     */
    @GET("store-platform/store/live/checkOpenLive")
    Observable<LiveCheckOpenModel> liveCheckOpen(@Query("shopId") String shopId);

    @GET("store-platform/store/live/findOneLiveStoreProviderConfig")
    Observable<LiveProviderConfigModel> liveProviderConfig(@Query("providerId") String providerId);

    /**
     * Unlike its neighbours, this call sits under the pay path rather than the live path. A null
     * body argument makes Retrofit throw IllegalArgumentException before any request is sent.
     */
    @POST("store-platform/store/pay/createStoreLivePayOrder")
    Observable<CreateLivePayOrderModel> createLivePayOrder(@Body CreateLivePayOrderVo vo);

    @POST("store-platform/store/live/addLiveStoreCustomer")
    Observable<LiveCreateModel> liveCreate(@Body LiveCreateVo vo);

    @POST("store-platform/store/live/createPushUrl")
    Observable<CreatePushUrlModel> createPushUrl(@Body CreatePushUrlVo vo);

    @POST("store-platform/store/live/updateLiveStoreCustomer")
    Observable<LiveUpdateModel> liveUpdate(@Body LiveUpdateVo vo);

    @POST("store-platform/store/live/applyLiveAnchor")
    Observable<LiveApplyAnchorModel> liveApplyAnchor(@Body LiveApplyAnchorVo vo);

    /**
     * Paging goes in the query string and the filter object goes in the body. The int paging
     * parameters can't be null, so both are sent on every call.
     */
    @POST("store-platform/store/live/findLiveStoreCustomerPage")
    Observable<LivePageModel> livePage(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Body LivePageVo vo);

    /**
     * The path says Page but the result is a list model. It takes the same pageNo, pageSize and
     * body layout as livePage.
     */
    @POST("store-platform/store/live/findLiveStoreTypePage")
    Observable<LiveTypeListModel> liveTypeList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Body LiveTypeListVo vo);

    @POST("store-platform/store/live/findLiveStoreAnchorNoticePage")
    Observable<LiveNoticePageModel> liveNoticePage(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Body LiveNoticePageVo vo);

    @POST("store-platform/store/live/findLiveStoreCustomerLogPage")
    Observable<LiveLogPageModel> liveLogPage(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Body LiveLogPageVo vo);

    @POST("store-platform/store/live/updateLiveStoreCustomerLog")
    Observable<UpdateLiveLogModel> updateLiveLog(@Body UpdateLiveLogVo vo);

    @POST("store-platform/store/live/updateLiveStoreAnchorNotice")
    Observable<UpdateLiveNoticeModel> updateLiveNotice(@Body UpdateLiveNoticeVo vo);

    @POST("store-platform/store/live/addLiveStoreAnchorNotice")
    Observable<AddLiveNoticeModel> addLiveNotice(@Body AddLiveNoticeVo vo);
}
