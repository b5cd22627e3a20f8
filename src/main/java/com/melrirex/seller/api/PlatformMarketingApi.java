/*
 * Declares the Retrofit service behind the seller's marketing screens: marketing-circle articles,
 * goods and comments, share rebates, seckill activities and their goods, 5G logs and products, and
 * membership types, members and orders. Each method maps to one HTTP call on a path relative to
 * the base URL of the Retrofit instance that creates it, and returns an RxJava 1 Observable of the
 * parsed response model. Ids travel as query or path parameters, and several list calls put paging
 * in the query string and filters in the body. Create and update calls send a Vo object or a loose
 * Map, serialized by that instance's converter.
 */
package com.melrirex.seller.api;

import com.melrirex.seller.model.marketing.fifth.FifthGAmountModel;
import com.melrirex.seller.model.marketing.fifth.FifthGApplyPageModel;
import com.melrirex.seller.model.marketing.fifth.FifthGApplyPageVo;
import com.melrirex.seller.model.marketing.fifth.FifthGMemberPageModel;
import com.melrirex.seller.model.marketing.fifth.FifthGMemberPageVo;
import com.melrirex.seller.model.marketing.fifth.FifthGPageModel;
import com.melrirex.seller.model.marketing.fifth.FifthGPageVo;
import com.melrirex.seller.model.marketing.fifth.FifthGShopPageModel;
import com.melrirex.seller.model.marketing.fifth.FifthGShopPageVo;
import com.melrirex.seller.model.marketingcircle.CheckShopEnoughModel;
import com.melrirex.seller.model.marketingcircle.MarketingCircleAddGoodsModel;
import com.melrirex.seller.model.marketingcircle.MarketingCircleAddModel;
import com.melrirex.seller.model.marketingcircle.MarketingCircleAddVo;
import com.melrirex.seller.model.marketingcircle.MarketingCircleDelGoodsModel;
import com.melrirex.seller.model.marketingcircle.MarketingCircleDelModel;
import com.melrirex.seller.model.marketingcircle.MarketingCircleDetailsModel;
import com.melrirex.seller.model.marketingcircle.MarketingCircleEvaluateCommentModel;
import com.melrirex.seller.model.marketingcircle.MarketingCircleEvaluateCommentVo;
import com.melrirex.seller.model.marketingcircle.MarketingCircleEvaluateListModel;
import com.melrirex.seller.model.marketingcircle.MarketingCircleEvaluateReplyModel;
import com.melrirex.seller.model.marketingcircle.MarketingCircleEvaluateReplyVo;
import com.melrirex.seller.model.marketingcircle.MarketingCircleEvaluateUpdateModel;
import com.melrirex.seller.model.marketingcircle.MarketingCirclePageModel;
import com.melrirex.seller.model.marketingcircle.MarketingCircleSwitchModel;
import com.melrirex.seller.model.marketingcircle.MarketingCircleSwitchStateModel;
import com.melrirex.seller.model.marketingcircle.MarketingCircleSwitchUpdateModel;
import com.melrirex.seller.model.marketingcircle.MarketingCircleUpdateFailedModel;
import com.melrirex.seller.model.marketingcircle.MarketingCircleUpdateFailedVo;
import com.melrirex.seller.model.marketingcircle.MarketingCircleUpdateModel;
import com.melrirex.seller.model.marketingcircle.MarketingCircleUpdateVo;
import com.melrirex.seller.model.rebate.ShareRebateCreateModel;
import com.melrirex.seller.model.rebate.ShareRebateCustomerPageModel;
import com.melrirex.seller.model.rebate.ShareRebateDelModel;
import com.melrirex.seller.model.rebate.ShareRebateDetailsModel;
import com.melrirex.seller.model.rebate.ShareRebatePageModel;
import com.melrirex.seller.model.seckill.GoodsListByCategoryModel;
import com.melrirex.seller.model.seckill.GoodsListByNameModel;
import com.melrirex.seller.model.seckill.SeckillActivityDetailsModel;
import com.melrirex.seller.model.seckill.SeckillCategoryListModel;
import com.melrirex.seller.model.seckill.SeckillChangeStateModel;
import com.melrirex.seller.model.seckill.SeckillCreateModel;
import com.melrirex.seller.model.seckill.SeckillDelModel;
import com.melrirex.seller.model.seckill.SeckillDetailsModel;
import com.melrirex.seller.model.seckill.SeckillEditAddGoodsModel;
import com.melrirex.seller.model.seckill.SeckillEditDelGoodsModel;
import com.melrirex.seller.model.seckill.SeckillEditModel;
import com.melrirex.seller.model.seckill.SeckillListAllModel;
import com.melrirex.seller.model.seckill.SeckillListByStateModel;
import com.melrirex.seller.model.seckill.SeckillListExpireModel;
import com.melrirex.seller.model.vip.card.VipCardDelModel;
import com.melrirex.seller.model.vip.card.VipCardDetailsModel;
import com.melrirex.seller.model.vip.card.VipCardPageModel;
import com.melrirex.seller.model.vip.card.VipCardPresentModel;
import com.melrirex.seller.model.vip.card.VipCardUpdateModel;
import com.melrirex.seller.model.vip.order.VipCardOrderDelModel;
import com.melrirex.seller.model.vip.order.VipCardOrderDetailsModel;
import com.melrirex.seller.model.vip.order.VipCardOrderPageModel;
import com.melrirex.seller.model.vip.order.VipCardOrderStatisticsModel;
import com.melrirex.seller.model.vip.type.VipCardTypeAddModel;
import com.melrirex.seller.model.vip.type.VipCardTypeDelModel;
import com.melrirex.seller.model.vip.type.VipCardTypeDetailsModel;
import com.melrirex.seller.model.vip.type.VipCardTypePageModel;
import com.melrirex.seller.model.vip.type.VipCardTypeUpdateModel;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Callers get an implementation from Retrofit.create. With the RxJava call adapter, each
 * Observable is cold, so the request is sent on subscription and again for every new subscriber.
 */
public interface PlatformMarketingApi {

    /**
     * The map is the whole request body, and nothing here checks its keys, so they must match the
     * field names the server expects.
     */
    @POST("marketingCircleShop/addShopArticleSwitch")
    Observable<MarketingCircleSwitchModel> marketingCircleSwitch(@Body Map<String, Object> map);

    /**
     * A POST with only query parameters makes Retrofit send an empty body. A null shopId drops the
     * parameter rather than sending the text null.
     */
    @POST("marketingCircleShop/findShopArticleSwitch")
    Observable<MarketingCircleSwitchStateModel> marketingCircleSwitchState(@Query("shopId") String shopId);

    @POST("marketingCircleShop/updateShopArticleSwitch")
    Observable<MarketingCircleSwitchUpdateModel> marketingCircleSwitchUpdate(@QueryMap Map<String, Object> map);

    /**
     * The map entries become query parameters, each converted to a string (toString by default),
     * so a Boolean true goes out as "true".
     */
    @POST("marketingCircleShop/checkShopIsEnough")
    Observable<CheckShopEnoughModel> checkShopEnough(@QueryMap Map<String, Object> map);

    /**
     * Paging and filters are split. For example, pageNo 1 and pageSize 10 give
     * ?pageNo=1&pageSize=10, while the map is sent as the body.
     */
    @POST("marketingCircleShop/findShopArticleListApiOther")
    Observable<MarketingCirclePageModel> marketingCirclePage(@Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize, @Body Map<String, Object> map);

    /**
     * The article id goes in the query string and the POST body is empty.
     */
    @POST("marketingCircleShop/findShopArticleById")
    Observable<MarketingCircleDetailsModel> marketingCircleDetails(@Query("id") Long id);

    @POST("marketingCircleShop/deleteBatchArticle")
    Observable<MarketingCircleDelModel> marketingCircleDel(@QueryMap Map<String, Object> map);

    /**
     * The reply Vo is serialized as the body. The server's answer arrives as the reply model.
     */
    @POST("marketingCircleShop/addShopCommentReply")
    Observable<MarketingCircleEvaluateReplyModel> marketingCircleEvaluateReply(@Body MarketingCircleEvaluateReplyVo marketingCircleEvaluateReplyVo);

    /**
     * Comments and replies are read for one article. The article id is a Long query parameter.
     */
    @POST("marketingCircleShop/findCommentAndReply")
    Observable<MarketingCircleEvaluateListModel> marketingCircleEvaluateList(@Query("articleId") Long articleId);

    /**
     * The comment Vo is the request body.
     */
    @POST("marketingCircleShop/addShopComment")
    Observable<MarketingCircleEvaluateCommentModel> marketingCircleEvaluateComment(@Body MarketingCircleEvaluateCommentVo marketingCircleEvaluateCommentVo);


    /**
     * Creating an article sends the whole Vo as the body.
     */
    @POST("marketingCircleShop/addMarketingCircleShopArticle")
    Observable<MarketingCircleAddModel> marketingCircleAdd(@Body MarketingCircleAddVo marketingCircleAddVo);


    /**
     * Edits to an existing article go to this endpoint, which is separate from the one for failed
     * articles.
     */
    @POST("marketingCircleShop/updateMarketingCircleShopArticle")
    Observable<MarketingCircleUpdateModel> marketingCircleUpdate(@Body MarketingCircleUpdateVo marketingCircleUpdateVo);


    /**
     * A failed article is resubmitted through its own endpoint with its own Vo type, not through
     * the general update call.
     */
    @POST("marketingCircleShop/updateMarketingCircleShopFailedArticle")
    Observable<MarketingCircleUpdateFailedModel> marketingCircleUpdateFailed(@Body MarketingCircleUpdateFailedVo marketingCircleUpdateFailedVo);


    /**
     * Removing goods sends the map in the URL, whereas adding goods sends it as the body, so the
     * same keys travel differently in the two calls.
     */
    @POST("marketingCircleShop/deleteMarketingCircleOfGoods")
    Observable<MarketingCircleDelGoodsModel> marketingCircleDelGoods(@QueryMap Map<String, Object> map);

    /**
     * The map is serialized as the body, in contrast to the delete call above.
     */
    @POST("marketingCircleShop/addMarketingCircleOfGoods")
    Observable<MarketingCircleAddGoodsModel> marketingCircleAddGoods(@Body Map<String, Object> map);

    /**
     * A POST carrying only shopId as a query parameter; the body is empty.
     */
    @POST("marketingCircleShop/addCommentValidNum")
    Observable<MarketingCircleEvaluateUpdateModel> marketingCircleEvaluateUpdate(@Query("shopId") String shopId);

    /***********************************  分享返利-服务  ***********************************/
    @GET("shareRebate/findShareRebatePage")
    Observable<ShareRebatePageModel> shareRebatePage(@QueryMap Map<String, Object> map);

    /**
     * This is a GET, so the map can only travel as query parameters. Null values in it make
     * Retrofit throw before any request is sent.
     */
    @GET("shareRebate/findShareRebateCustomerPage")
    Observable<ShareRebateCustomerPageModel> shareRebateCustomerPage(@QueryMap Map<String, Object> map);

    /**
     * A null id is left out of the URL rather than rejected.
     */
    @GET("shareRebate/findShareRebateInfo")
    Observable<ShareRebateDetailsModel> shareRebateDetails(@Query("id") Integer id);

    /**
     * This DELETE sends no body; the id is its only parameter.
     */
    @DELETE("shareRebate/deleteShareRebate")
    Observable<ShareRebateDelModel> shareRebateDel(@Query("id") Integer id);

    /**
     * Creation and update both go through this single POST, with the map as the body.
     */
    @POST("shareRebate/addAndUpdateShareRebate")
    Observable<ShareRebateCreateModel> shareRebateCreate(@Body Map<String, Object> map);
    /*************************  end分享返利-服务   ***************************/

    /***********************************  秒杀-服务  ***********************************/
    @GET("activity/provider/kill/findAll/{shopId}")
    Observable<SeckillListAllModel> seckillListAll(@Path("shopId") String shopId);

    /**
     * shopId fills a path segment and is percent-encoded. A null value makes Retrofit throw
     * IllegalArgumentException.
     */
    @GET("activity/provider/findkinds/{shopId}")
    Observable<SeckillCategoryListModel> seckillCategoryList(@Path("shopId") String shopId);

    /**
     * The Integer state is converted to text for the path. For example, shop "s1" with state 2
     * gives activity/provider/kill/findState/s1/2.
     */
    @GET("activity/provider/kill/findState/{shopId}/{activityStats}")
    Observable<SeckillListByStateModel> seckillListByState(@Path("shopId") String shopId, @Path("activityStats") Integer activityStats);

    /**
     * Expired activities are fetched with the shop id as the only path segment.
     */
    @GET("activity/provider/kill/findOverTime/{shopId}")
    Observable<SeckillListExpireModel> seckillListExpire(@Path("shopId") String shopId);

    /**
     * Both ids fill path segments, so neither may be null.
     */
    @GET("activity/provider/kill/findCondition/{shopId}/{activityId}")
    Observable<SeckillDetailsModel> seckillDetails(@Path("shopId") String shopId, @Path("activityId") String activityId);

    /**
     * Only the activity id is needed here, unlike seckillDetails, which also takes the shop id.
     */
    @GET("activity/provider/kill/findEditCondition/{activityId}")
    Observable<SeckillActivityDetailsModel> seckillActivityDetails(@Path("activityId") String activityId);

    /**
     * The edited fields travel as the map body.
     */
    @POST("activity/provider/kill/editCondition")
    Observable<SeckillEditModel> seckillEdit(@Body Map<String, Object> map);

    /**
     * The bare path resolves directly under the base URL, not under activity/provider. Map entries
     * become query parameters.
     */
    @GET("changeState")
    Observable<SeckillChangeStateModel> seckillChangeState(@QueryMap Map<String, Object> map);


    /**
     * The map body carries the new activity. The endpoint sits under activity/create, not
     * activity/provider.
     */
    @POST("activity/create/kill")
    Observable<SeckillCreateModel> seckillCreate(@Body Map<String, Object> map);

    /**
     * The goods name is percent-encoded into the path, so a name with spaces, such as "red tea",
     * becomes red%20tea and stays one segment.
     */
    @GET("activity/provider/find/{shopId}/{goodsName}")
    Observable<GoodsListByNameModel> goodsListByName(@Path("shopId") String shopId, @Path("goodsName") String goodsName);

    /**
     * The goods kind fills the last path segment, encoded the same way as goodsName.
     */
    @GET("activity/provider/kill/findkindGoods/{shopId}/{goodsKind}")
    Observable<GoodsListByCategoryModel> goodsListByCategory(@Path("shopId") String shopId, @Path("goodsKind") String goodsKind);

    /**
     * This is another bare path under the base URL, sending the map as the body.
     */
    @POST("edit/insert")
    Observable<SeckillEditAddGoodsModel> seckillEditAddGoods(@Body Map<String, Object> map);

    @POST("edit/delete/{activityId}/{goodsNo}")
    Observable<SeckillEditDelGoodsModel> seckillEditDelGoods(@Path("activityId") String activityId, @Path("goodsNo") String goodsNo);

    /**
     * A GET whose only input is the activity id in the path.
     */
    @GET("activity/provider/kill/deleteActivity/{activityId}")
    Observable<SeckillDelModel> seckillDel(@Path("activityId") String activityId);
    /*************************  end秒杀-服务   ***************************/

    /***********************************  5G-服务  ***********************************/
    @POST("5g/findStore5GLogPage")
    Observable<FifthGMemberPageModel> fifthGMemberPage(@Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize, @Body FifthGMemberPageVo fifthGMemberPageVo);

    /**
     * shopName is a query parameter, and non-ASCII characters are percent-encoded when the URL is
     * built.
     */
    @GET("5g/findSumByShopName")
    Observable<FifthGAmountModel> fifthGAmount(@Query("shopName") String shopName);

    /**
     * Paging goes in the query string and the filter Vo goes in the body, as in fifthGMemberPage.
     */
    @POST("5g/findProductByShopName")
    Observable<FifthGPageModel> fifthGPage(@Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize, @Body FifthGPageVo fifthGPageVo);

    /**
     * This has the same split as fifthGPage, but with its own Vo and result model.
     */
    @POST("5g/findShareProductByShopName")
    Observable<FifthGShopPageModel> fifthGShopPage(@Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize, @Body FifthGShopPageVo fifthGShopPageVo);

    /**
     * The path sits under shop/apply rather than 5g, while keeping the same paging-in-query,
     * filter-in-body form.
     */
    @POST("shop/apply/search5G")
    Observable<FifthGApplyPageModel> fifthGApplyPage(@Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize, @Body FifthGApplyPageVo fifthGApplyPageVo);
    /*************************  end5G-服务   ***************************/

    /*************************  会员卡   ***************************/
    //会员类型列表
    @POST("vip/type/shop/page")
    Observable<VipCardTypePageModel> vipCardTypePage(@QueryMap Map<String, Object> map, @Body Map<String, Object> map1);

    //创建会员卡类型
    @POST("vip/type/shop/add")
    Observable<VipCardTypeAddModel> vipCardTypeAdd(@Body Map<String, Object> map);

    //编辑会员类型
    @PUT("vip/type/shop/update")
    Observable<VipCardTypeUpdateModel> vipCardTypeUpdate(@Body Map<String, Object> map);

    //会员类型详情
    @GET("vip/type/shop/info")
    Observable<VipCardTypeDetailsModel> vipCardTypeDetails(@Query("id") Integer id, @Query("shopId") String shopId);


    //删除会员类型
    @DELETE("vip/type/shop/delete")
    Observable<VipCardTypeDelModel> vipCardTypeDel(@Query("id") Integer id, @Query("shopId") String shopId);


    //会员列表页
    @POST("vip/page")
    Observable<VipCardPageModel> vipCardPage(@QueryMap Map<String, Object> map, @Body Map<String, Object> map1);


    //创建或赠送会员
    @POST("vip/gift")
    Observable<VipCardPresentModel> vipCardPresent(@Body Map<String, Object> map);


    //编辑会员
    @PUT("vip/update")
    Observable<VipCardUpdateModel> vipCardUpdate(@Body Map<String, Object> map);

    //会员详情
    @DELETE("vip/info")
    Observable<VipCardDetailsModel> vipCardDetails(@Query("vipId") String vipId);

    //会员删除
    @DELETE("vip/delete")
    Observable<VipCardDelModel> vipCardDel(@Query("vipId") String vipId);


    //会员订单列表页
    @POST("vip/order/page")
    Observable<VipCardOrderPageModel> vipCardOrderPage(@QueryMap Map<String, Object> map, @Body Map<String, Object> map1);

    //会员订单列表页统计
    @POST("vip/order/count")
    Observable<VipCardOrderStatisticsModel> vipCardOrderStatistics(@Body Map<String, Object> map);


    //会员订单详情
    @GET("vip/order/info")
    Observable<VipCardOrderDetailsModel> vipCardOrderDetails(@Query("vipOrderNo") String vipOrderNo);


    //会员订单删除
    @DELETE("vip/order/delete")
    Observable<VipCardOrderDelModel> vipCardOrderDel(@Query("vipOrderNo") String vipOrderNo);
}
