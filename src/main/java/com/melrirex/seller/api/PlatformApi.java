/*
 * Declares the HTTP endpoints a shop-owner client calls on its backend. They cover login, shop
 * settings, goods, orders, refunds, marketing, shop decoration and account records. Retrofit
 * builds the implementation from the annotations: each one names the verb and a relative path,
 * which is resolved against the configured base URL. Parameters become query strings, path
 * segments, a serialized request body or multipart parts. Every method returns an rx.Observable of
 * a response model, so the Retrofit instance needs an RxJava 1 call adapter, and the request goes
 * out only when that Observable is subscribed. The interface holds no state, and each method maps
 * to exactly one request.
 */
package com.melrirex.seller.api;

import com.melrirex.seller.model.account.AccountRechargeModel;
import com.melrirex.seller.model.account.ActivityTransRecordModel;
import com.melrirex.seller.model.account.ActivityTransRecordVo;
import com.melrirex.seller.model.account.BindPhoneYSTModel;
import com.melrirex.seller.model.account.ChangePwdByCodeModel;
import com.melrirex.seller.model.account.ChangePwdModel;
import com.melrirex.seller.model.account.FindTaxModel;
import com.melrirex.seller.model.account.LoginFirstModel;
import com.melrirex.seller.model.account.LogoutModel;
import com.melrirex.seller.model.account.RechargeRecordModel;
import com.melrirex.seller.model.account.SmsCodeYSTModel;
import com.melrirex.seller.model.account.TransMerModel;
import com.melrirex.seller.model.account.TransMerRecordModel;
import com.melrirex.seller.model.account.TransMerRecordVo;
import com.melrirex.seller.model.account.TransMerVo;
import com.melrirex.seller.model.account.TransRecordModel;
import com.melrirex.seller.model.analysis.AnalysisOrderDateModel;
import com.melrirex.seller.model.analysis.AnalysisOrderMonthModel;
import com.melrirex.seller.model.analysis.AnalysisRebateDateModel;
import com.melrirex.seller.model.analysis.AnalysisRebateMonthModel;
import com.melrirex.seller.model.analysis.DataAnalysisModel;
import com.melrirex.seller.model.coupon.CouponTypeAddModel;
import com.melrirex.seller.model.coupon.CouponTypeDeleteModel;
import com.melrirex.seller.model.coupon.CouponTypeListModel;
import com.melrirex.seller.model.coupon.CouponTypeUpdateModel;
import com.melrirex.seller.model.decorate.DecorateAddModel;
import com.melrirex.seller.model.decorate.DecorateBannerAddModel;
import com.melrirex.seller.model.decorate.DecorateBannerAddVo;
import com.melrirex.seller.model.decorate.DecorateBannerDelModel;
import com.melrirex.seller.model.decorate.DecorateBannerPageModel;
import com.melrirex.seller.model.decorate.DecorateBannerUpdateModel;
import com.melrirex.seller.model.decorate.DecorateBannerUpdateVo;
import com.melrirex.seller.model.decorate.DecorateContentAddModel;
import com.melrirex.seller.model.decorate.DecorateContentAddVo;
import com.melrirex.seller.model.decorate.DecorateContentDelModel;
import com.melrirex.seller.model.decorate.DecorateContentPageModel;
import com.melrirex.seller.model.decorate.DecorateContentUpdateModel;
import com.melrirex.seller.model.decorate.DecorateContentUpdateVo;
import com.melrirex.seller.model.decorate.DecorateDeleteModel;
import com.melrirex.seller.model.decorate.DecorateInfoModel;
import com.melrirex.seller.model.decorate.DecorateUpdateModel;
import com.melrirex.seller.model.decorate.IntraCityConfigInfoModel;
import com.melrirex.seller.model.decorate.PickUpAddressPageModel;
import com.melrirex.seller.model.decorate.SeatAddModel;
import com.melrirex.seller.model.decorate.SeatDelModel;
import com.melrirex.seller.model.decorate.SeatListModel;
import com.melrirex.seller.model.decorate.SeatUpdateModel;
import com.melrirex.seller.model.evaluate.EvaluateDetailsModel;
import com.melrirex.seller.model.evaluate.EvaluateListModel;
import com.melrirex.seller.model.evaluate.EvaluateReplyModel;
import com.melrirex.seller.model.express.ExpressCreateModel;
import com.melrirex.seller.model.express.ExpressCreateVo;
import com.melrirex.seller.model.express.ExpressDeleteModel;
import com.melrirex.seller.model.express.ExpressListModel;
import com.melrirex.seller.model.express.ExpressUpdateModel;
import com.melrirex.seller.model.goods.AddPlatformGoodsModel;
import com.melrirex.seller.model.goods.AddPlatformGoodsVo;
import com.melrirex.seller.model.goods.GoodsAuditPageModel;
import com.melrirex.seller.model.goods.GoodsAuditPageVo;
import com.melrirex.seller.model.goods.GoodsCreateModel;
import com.melrirex.seller.model.goods.GoodsCreateVo;
import com.melrirex.seller.model.goods.GoodsDeleteModel;
import com.melrirex.seller.model.goods.GoodsDetailsModel;
import com.melrirex.seller.model.goods.GoodsListModel;
import com.melrirex.seller.model.goods.GoodsPlatformTypeListModel;
import com.melrirex.seller.model.goods.GoodsShelfModel;
import com.melrirex.seller.model.goods.GoodsShelfVo;
import com.melrirex.seller.model.goods.GoodsSpecCreateModel;
import com.melrirex.seller.model.goods.GoodsSpecDeleteModel;
import com.melrirex.seller.model.goods.GoodsSpecListModel;
import com.melrirex.seller.model.goods.GoodsUpdateModel;
import com.melrirex.seller.model.goods.GoodsVideoInfoModel;
import com.melrirex.seller.model.goods.GoodsVideoUpdateModel;
import com.melrirex.seller.model.goods.GoodsVideoUpdateVo;
import com.melrirex.seller.model.goods.RecomGoodsBatchModel;
import com.melrirex.seller.model.goods.RecomGoodsBatchVo;
import com.melrirex.seller.model.goods.UpdateGoodsTypeBatchModel;
import com.melrirex.seller.model.goods.UpdateGoodsTypeBatchVo;
import com.melrirex.seller.model.goods.type.GoodsTypeCreateModel;
import com.melrirex.seller.model.goods.type.GoodsTypeDeleteModel;
import com.melrirex.seller.model.goods.type.GoodsTypeListModel;
import com.melrirex.seller.model.group.GroupAddModel;
import com.melrirex.seller.model.group.GroupListModel;
import com.melrirex.seller.model.group.GroupOrderDetailsModel;
import com.melrirex.seller.model.group.GroupOrderListModel;
import com.melrirex.seller.model.group.GroupUpdateModel;
import com.melrirex.seller.model.group.GroupVirtualOrderAddModel;
import com.melrirex.seller.model.marketing.MarketingByProviderModel;
import com.melrirex.seller.model.marketing.MarketingByShopModel;
import com.melrirex.seller.model.marketing.MarketingPayOrderCreateModel;
import com.melrirex.seller.model.member.MemberDetailsModel;
import com.melrirex.seller.model.member.MemberDetailsNewModel;
import com.melrirex.seller.model.member.MemberListModel;
import com.melrirex.seller.model.mer.MerCreateModel;
import com.melrirex.seller.model.shop.MerIdsSelectModel;
import com.melrirex.seller.model.mer.OpenPayModel;
import com.melrirex.seller.model.msg.MsgDeleteModel;
import com.melrirex.seller.model.msg.MsgDetailsModel;
import com.melrirex.seller.model.msg.MsgListModel;
import com.melrirex.seller.model.msg.MsgUnreadNumModel;
import com.melrirex.seller.model.msg.MsgUnreadNumTypeModel;
import com.melrirex.seller.model.order.OrderChangeAmountModel;
import com.melrirex.seller.model.order.OrderChangeRecordModel;
import com.melrirex.seller.model.order.OrderChangeRecordVo;
import com.melrirex.seller.model.order.OrderCompleteByQrModel;
import com.melrirex.seller.model.order.OrderCompleteModel;
import com.melrirex.seller.model.order.OrderDeliverModel;
import com.melrirex.seller.model.order.OrderDeliverVo;
import com.melrirex.seller.model.order.OrderDetailsModel;
import com.melrirex.seller.model.order.OrderListModel;
import com.melrirex.seller.model.order.OrderPageModel;
import com.melrirex.seller.model.order.OrderPageVo;
import com.melrirex.seller.model.order.OrderStateChangeModel;
import com.melrirex.seller.model.order.OrderStatisticsModel;
import com.melrirex.seller.model.other.IconModel;
import com.melrirex.seller.model.other.ImageUploadModel;
import com.melrirex.seller.model.other.SmsCodeModel;
import com.melrirex.seller.model.pension.PensionRechargeModel;
import com.melrirex.seller.model.pension.PensionRecordModel;
import com.melrirex.seller.model.refund.AgreeRefundModel;
import com.melrirex.seller.model.refund.RefundDetailsModel;
import com.melrirex.seller.model.refund.RefundFeeModel;
import com.melrirex.seller.model.refund.RefundListModel;
import com.melrirex.seller.model.refund.RefuseRefundModel;
import com.melrirex.seller.model.setUpShop.ShopUpdateApiModel;
import com.melrirex.seller.model.setUpShop.ShopUpdateApiVo;
import com.melrirex.seller.model.share.ShareRewardAddModel;
import com.melrirex.seller.model.share.ShareRewardInfoModel;
import com.melrirex.seller.model.share.ShareRewardUpdateModel;
import com.melrirex.seller.model.shop.ApplyWeChatApiModel;
import com.melrirex.seller.model.shop.ApplyWeChatApiStateModel;
import com.melrirex.seller.model.shop.AssessModel;
import com.melrirex.seller.model.shop.CollectCountModel;
import com.melrirex.seller.model.shop.CreateQrCodeModel;
import com.melrirex.seller.model.shop.CreateShopUrlModel;
import com.melrirex.seller.model.shop.FindShopConfigModel;
import com.melrirex.seller.model.shop.FindShopUrlModel;
import com.melrirex.seller.model.shop.PhysicalShopApplyModel;
import com.melrirex.seller.model.shop.PhysicalShopListModel;
import com.melrirex.seller.model.shop.ShopInfoByPhoneModel;
import com.melrirex.seller.model.shop.ShopInfoModel;
import com.melrirex.seller.model.shop.ShopInfoUpdateModel;
import com.melrirex.seller.model.shop.ShopKindApplyModel;
import com.melrirex.seller.model.shop.ShopKindListModel;
import com.melrirex.seller.model.shop.ShopModelInfoModel;
import com.melrirex.seller.model.shop.UpdateShopConfigModel;
import com.melrirex.seller.model.shop.servicetime.ServiceTimeAddModel;
import com.melrirex.seller.model.shop.servicetime.ServiceTimeAddVo;
import com.melrirex.seller.model.shop.servicetime.ServiceTimeDelModel;
import com.melrirex.seller.model.shop.servicetime.ServiceTimeListModel;
import com.melrirex.seller.model.shop.servicetime.ServiceTimeUpdateModel;
import com.melrirex.seller.model.sms.ShortMessageListModel;
import com.melrirex.seller.model.sms.ShortMessageRechargeModel;
import com.melrirex.seller.model.stock.dis.AddDisGoodsModel;
import com.melrirex.seller.model.stock.dis.AddDisGoodsVo;
import com.melrirex.seller.model.virtual.VirtualCustomerCreateModel;
import com.melrirex.seller.model.virtual.VirtualCustomerDelModel;
import com.melrirex.seller.model.virtual.VirtualCustomerListModel;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface PlatformApi {

    //首次登录
    @POST("shop/loginShopByAccount")
    Observable<LoginFirstModel> loginFirst(@Body Map<String, Object> params);

    //退出登录
    @POST("shop/shopLoginOut")
    Observable<LogoutModel> logout(@Query("token") String token);

    //发送短信验证码
    @POST("message/sendMessage")
    Observable<SmsCodeModel> smsCode(@Query("messageTemp") String messageTemp, @Body Map<String, Object> params);

    //通过验证码修改密码
    @PUT("api/shop/admin/updatePwdByCode")
    Observable<ChangePwdByCodeModel> changePwdByCode(@Body Map<String, Object> params);

    //通过信息修改密码
    @POST("shop/chPasswordByOld")
    Observable<ChangePwdModel> changePwd(@Body Map<String, Object> params);

    //获取店铺配置
    @GET("shopConfig/findShopConfigApi")
    Observable<FindShopConfigModel> findShopConfig(@Query("shopId") String shopId);

    //更新店铺配置
    @PUT("shopConfig/updateShopConfigApi")
    Observable<UpdateShopConfigModel> updateShopConfig(@Body Map<String, Object> params);

    //提交小程序支付信息
    @POST("shopConfig/applyApi")
    Observable<ApplyWeChatApiModel> applyWeChatApi(@Body Map<String, Object> params);

    //查找小程序支付审核信息
    @GET("shopConfig/findApplyInfoApi")
    Observable<ApplyWeChatApiStateModel> applyWeChatStateApi(@Query("shopId") String shopId);

    //首页商品列表
    @POST("goods/findGoodsPageApi")
    Observable<GoodsListModel> goodsList(@QueryMap Map<String, Object> params, @Body Map<String, Object> body);

    //首页商品数量统计
    @GET("goodsType/findGoodsTypeListApi")
    Observable<GoodsTypeListModel> goodsTypeList(@QueryMap Map<String, Object> params);

    //订单统计
    @GET("order/statisticsByShop")
    Observable<OrderStatisticsModel> orderStatistics(@Query("shopId") String shopId);

    //首页工作台统计
    @POST("countAnalyse/countSaleByShopApi")
    Observable<DataAnalysisModel> dataAnalysis(@Body Map<String, Object> body);

    //查找店铺金额变动
    @POST("shop/findShopLogPageApi")
    Observable<TransRecordModel> transRecord(@QueryMap Map<String, Object> params, @Body Map<String, Object> body);

    //查找充值记录
    @POST("recharge/findRechargeRecordPageApi")
    Observable<RechargeRecordModel> rechargeRecord(@QueryMap Map<String, Object> params, @Body Map<String, Object> body);

    //查找养老金记录
    @POST("shop/findPensionLogPageApi")
    Observable<PensionRecordModel> pensionRecord(@QueryMap Map<String, Object> params, @Body Map<String, Object> body);

    //查找充值优惠活动记录
    @POST("shop/findShopActivityLogPageApi")
    Observable<ActivityTransRecordModel> activityTransRecord(@Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize, @Body ActivityTransRecordVo body);

    //获取订单列表
    @POST("order/findOrderPageApi")
    Observable<OrderListModel> orderList(@QueryMap Map<String, Object> params, @Body Map<String, Object> body);

    //分页获取订单列表
    @POST("order/findOrderListV3")
    Observable<OrderPageModel> orderPage(@Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize, @Body OrderPageVo body);

    //订单详情
    @GET("order/findOrderInfoApi")
    Observable<OrderDetailsModel> orderDetails(@Query("orderNo") String orderNo);

    //查找用户列表
    @POST("customer/findCustomerPageApi")
    Observable<MemberListModel> memberList(@QueryMap Map<String, Object> params, @Body Map<String, Object> body);

    //店铺获取站内信列表
    @POST("messageNotify/findMessageNotifyPageApi")
    Observable<MsgListModel> msgList(@QueryMap Map<String, Object> params, @Body Map<String, Object> body);
    //店铺查看站内信信息
    @GET("messageNotify/findMessageNotifyInfoApi")
    Observable<MsgDetailsModel> msgDetails(@QueryMap Map<String, Object> params);
    //删除与取消 店铺站内信
    @DELETE("messageNotify/deleteMessageNotifyApi")
    Observable<MsgDeleteModel> msgDelete(@QueryMap Map<String, Object> params);

    //查看未读站内信数量
    @GET("messageNotify/findUnreadNumApi")
    Observable<MsgUnreadNumModel> msgUnreadNum(@QueryMap Map<String, Object> params);

    //统计店铺未读信息数量
    @GET("messageNotify/countUnread")
    Observable<MsgUnreadNumTypeModel> msgUnreadNumType(@Query("shopId") String shopId);

    //新增商品类型
    @POST("goodsType/createGoodsTypeApi")
    Observable<GoodsTypeCreateModel> goodsTypeCreate(@Body Map<String, Object> params);

    //删除商品类型
    @DELETE("goodsType/deleteGoodsTypeApi")
    Observable<GoodsTypeDeleteModel> goodsTypeDelete(@Query("goodsTypeId") Long goodsTypeId);

    //商品详情
    @GET("goods/findGoodsInfoApi")
    Observable<GoodsDetailsModel> goodsDetails(@Query("goodsNo") String goodsNo);

    //订单修改
    @PUT("order/updateOrderApi")
    Observable<OrderStateChangeModel> orderStateChange(@Body Map<String, Object> params);

    //提交短信充值
    @POST("pay/messageRecharge")
    Observable<ShortMessageRechargeModel> shortMessageRecharge(@Body Map<String, Object> params);

    //提交养老金充值
    @POST("pay/pensionRecharge")
    Observable<PensionRechargeModel> pensionRecharge(@Body Map<String, Object> params);

    //提交账户充值
    @POST("pay/accountRecharge")
    Observable<AccountRechargeModel> accountRecharge(@Body Map<String, Object> params);

    //店铺获取图标列表
    @GET("storeProvider/findStoreIconPage")
    Observable<IconModel> icon(@Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize, @Query("providerId") String providerId);

    //获取短信记录
    @POST("storeMessage/findStoreMessagePage")
    Observable<ShortMessageListModel> shortMessageList(@QueryMap Map<String, Object> params);

    //店铺设置
    @PUT("shop/updateApi")
    Observable<ShopInfoUpdateModel> shopInfoUpdate(@Body Map<String, Object> params);

    //更新店铺信息
    @POST("shop/updateShop")
    Observable<ShopUpdateApiModel> shopUpdateApi(@Body ShopUpdateApiVo body);

    //物理店铺变更申请
    @POST("shop/addShopChangeApplyApi")
    Observable<PhysicalShopApplyModel> physicalShopApply(@Body Map<String, Object> params);

    //物理店铺变更申请列表
    @POST("shop/findShopChangeApplyPageApi")
    Observable<PhysicalShopListModel> physicalShopList(@QueryMap Map<String, Object> params, @Body Map<String, Object> body);

    //店铺转账
    @POST("transfer/shopAccountTransaction")
    Observable<TransMerModel> transMer(@Body TransMerVo params);

    //店铺转账记录
    @POST("shop/findShopAccountTransactionLogPage")
    Observable<TransMerRecordModel> transMerRecord(@Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize, @Body TransMerRecordVo body);

    //获取用户提现手续费
    @POST("withdrawals/findWithdrawTax")
    Observable<FindTaxModel> findTax(@Body Map<String, Object> params);

    //二维码生成
    @Multipart
    @POST("qrCode/buildQRCode")
    Observable<CreateQrCodeModel> createQrCode(@QueryMap Map<String, String> options, @Part MultipartBody.Part imgFile);

    //平台活动商品提报
    @POST("goodsPlatfrom/apply")
    Observable<AddPlatformGoodsModel> addPlatformGoods(@Body AddPlatformGoodsVo body);

    //营销工具(其他服务商)
    @POST("marketing/findByProviderIdPageApi")
    Observable<MarketingByProviderModel> marketingByProvider(@QueryMap Map<String, Object> params);

    //营销工具(已开通小程序的营销活动)
    @POST("marketing/findByShopIdPageApi")
    Observable<MarketingByShopModel> marketingByShop(@QueryMap Map<String, Object> params);

    //营销服务下单
    @POST("pay/createMarketingPayOrder")
    Observable<MarketingPayOrderCreateModel> marketingPayOrderCreate(@Body Map<String, Object> params);

    //新增优惠券类型
    @POST("couponType/createCouponTypeApi")
    Observable<CouponTypeAddModel> couponTypeAdd(@Body Map<String, Object> body);

    //删除优惠券类型
    @DELETE("couponType/deleteCouponTypeApi")
    Observable<CouponTypeDeleteModel> couponTypeDelete(@QueryMap Map<String, Object> params);

    //查找优惠券类型列表
    @POST("couponType/findCouponTypePageApi")
    Observable<CouponTypeListModel> couponTypeList(@QueryMap Map<String, Object> params, @Body Map<String, Object> body);

    //更新优惠券类型
    @PUT("couponType/updateCouponTypeApi")
    Observable<CouponTypeUpdateModel> couponTypeUpdate(@Body Map<String, Object> body);

    //新增拼团
    @POST("group/addGroupApi")
    Observable<GroupAddModel> groupAdd(@Body Map<String, Object> body);

    //查找拼团列表
    @POST("group/findGroupPageApi")
    Observable<GroupListModel> groupList(@QueryMap Map<String, Object> params);

    //拼团订单详情
    @GET("group/findGroupOrderInfoApi")
    Observable<GroupOrderDetailsModel> groupOrderDetails(@Query("groupOrderNo") String groupOrderNo);

    //查找拼团订单列表
    @POST("group/findGroupOrderPageApi")
    Observable<GroupOrderListModel> groupOrderList(@QueryMap Map<String, Object> params, @Body Map<String, Object> body);

    //更新拼团
    @PUT("group/updateGroupApi")
    Observable<GroupUpdateModel> groupUpdate(@Body Map<String, Object> body);

    //新增虚拟拼团订单
    @POST("group/addVirtualGroupOrderApi")
    Observable<GroupVirtualOrderAddModel> groupVirtualOrderAdd(@Body Map<String, Object> body);

    //订单评论
    @POST("assess/findPage")
    Observable<EvaluateListModel> evaluateList(@QueryMap Map<String, Object> params);

    //订单评论回复
    @PUT("assess/replyAssess")
    Observable<EvaluateReplyModel> evaluateReply(@QueryMap Map<String, Object> params);

    //订单评论详情
    @GET("assess/findInfoApi")
    Observable<EvaluateDetailsModel> evaluateDetails(@Query("orderNo") String orderNo);

    //查找物流快递列表
    @GET("express/findListApi")
    Observable<ExpressListModel> expressList(@Query("shopId") String shopId);

    //保存物流快递
    @POST("express/addExpressApi")
    Observable<ExpressCreateModel> expressCreate(@Body ExpressCreateVo body);

    //删除物流快递
    @DELETE("express/deleteExpressApi")
    Observable<ExpressDeleteModel> expressDelete(@Query("expressId") String expressId);

    //更新物流快递
    @PUT("express/updateExpressApi")
    Observable<ExpressUpdateModel> expressUpdate(@Body ExpressCreateVo body);

    //订单发货
    @POST("order/shipmentsV2")
    Observable<OrderDeliverModel> orderDeliver(@Body OrderDeliverVo body);

    //会员详情
    @POST("customer/findCustomerInfoApi")
    Observable<MemberDetailsModel> memberDetails(@Query("customerId") String customerId);

    //更新商品
    @POST("v2/goods/updateGoods")
    Observable<GoodsUpdateModel> goodsUpdate(@Body GoodsCreateVo body);
    //批量更新商品组状态
    @POST("v2/goods/updateGoodsTypeBatch")
    Observable<UpdateGoodsTypeBatchModel> updateGoodsTypeBatch(@Body UpdateGoodsTypeBatchVo body);
    //批量更新商品推荐状态
    @POST("v2/goods/batchRecomGoods")
    Observable<RecomGoodsBatchModel> recomGoodsBatch(@Body RecomGoodsBatchVo body);

    //创建商品
    @POST("v2/goods/createGoods")
    Observable<GoodsCreateModel> goodsCreate(@Body GoodsCreateVo body);

    //删除商品
    @DELETE("goods/deleteGoodsApi")
    Observable<GoodsDeleteModel> goodsDelete(@Query("goodsNo") String goodsNo);

    //根据商品编号查找商品视频
    @GET("goods/findGoodsVideoByGoodsNo")
    Observable<GoodsVideoInfoModel> goodsVideoInfo(@Query("goodsNo") String goodsNo);

    //更新商品视频
    @POST("goods/updateGoodsVideo")
    Observable<GoodsVideoUpdateModel> goodsVideoUpdate(@Body GoodsVideoUpdateVo body);

    //平台分销商品添加
    @POST("dis/goods/batchAdd")
    Observable<AddDisGoodsModel> addDisGoods(@Body AddDisGoodsVo body);

    //批量商品上架 下架
    @PUT("goods/updateGoodsBatchApi")
    Observable<GoodsShelfModel> goodsShelf(@Body GoodsShelfVo body);

    //创建商品规格值
    @POST("goodsSpec/createGoodsSpecApi")
    Observable<GoodsSpecCreateModel> goodsSpecCreate(@Body Map<String, Object> body);

    //删除商品规格值
    @DELETE("goodsSpec/deleteGoodsSpecApi")
    Observable<GoodsSpecDeleteModel> goodsSpecDelete(@Query("goodsSpecId") Integer goodsSpecId);

    //根据商品编号查找商品规格值
    @GET("goodsSpec/findGoodsSpecListApi")
    Observable<GoodsSpecListModel> goodsSpecList(@Query("goodsNo") String goodsNo);

    //平台类目列表
    @POST("goodsPlatformType/findGoodsPlatformTypeListApi")
    Observable<GoodsPlatformTypeListModel> goodsPlatformTypeList(@Body Map<String, Object> body);

    //获取物流配送配置信息
    @GET("v1/intracity/findIntracityExpressConfigInfo")
    Observable<IntraCityConfigInfoModel> intraCityConfigInfo(@Query("shopId") String shopId);

    //获取店铺装修信息
    @GET("shopDecoration/findShopDecoration")
    Observable<DecorateInfoModel> decorateInfo(@Query("shopId") String shopId);

    //添加店铺装修信息
    @POST("shopDecoration/addShopDecorationApi")
    Observable<DecorateAddModel> decorateAdd(@Body Map<String, Object> body);

    //更新店铺装修信息
    @PUT("shopDecoration/updateShopDecorationApi")
    Observable<DecorateUpdateModel> decorateUpdate(@Body Map<String, Object> body);

    //删除店铺装修信息
    @DELETE("shopDecoration/deleteShopDecorationApi")
    Observable<DecorateDeleteModel> decorateDelete(@Query("shopId") String shopId);

    //添加店铺装修轮播图
    @POST("shopDecoration/addShopDecorationBanner")
    Observable<DecorateBannerAddModel> decorateBannerAdd(@Body DecorateBannerAddVo body);

    //删除店铺装修轮播图
    @DELETE("shopDecoration/deleteShopDecorationBanner")
    Observable<DecorateBannerDelModel> decorateBannerDel(@Query("bannerId") Integer bannerId);

    //编辑店铺装修轮播图
    @PUT("shopDecoration/updateShopDecorationBanner")
    Observable<DecorateBannerUpdateModel> decorateBannerUpdate(@Body DecorateBannerUpdateVo body);

    //查找店铺装修轮播图列表信息
    @GET("shopDecoration/findShopDecorationBannerPage")
    Observable<DecorateBannerPageModel> decorateBannerPage(@QueryMap Map<String, Object> params);

    //添加店铺装修内容分类
    @POST("shopDecoration/addShopDecorationContent")
    Observable<DecorateContentAddModel> decorateContentAdd(@Body DecorateContentAddVo body);

    //删除店铺装修内容分类
    @DELETE("shopDecoration/deleteShopDecorationContent")
    Observable<DecorateContentDelModel> decorateContentDel(@Query("contentId") Integer contentId);

    //编辑店铺装修内容分类
    @PUT("shopDecoration/updateShopDecorationContent")
    Observable<DecorateContentUpdateModel> decorateContentUpdate(@Body DecorateContentUpdateVo body);

    //查找店铺装修内容分类列表信息
    @POST("shopDecoration/findShopDecorationContentPage")
    Observable<DecorateContentPageModel> decorateContentPage(@QueryMap Map<String, Object> params);

    //添加店铺座位信息
    @POST("shopDecoration/addShopSeatApi")
    Observable<SeatAddModel> seatAdd(@Body Map<String, Object> body);

    //删除店铺座位信息
    @DELETE("shopDecoration/deleteShopSeatApi")
    Observable<SeatDelModel> seatDel(@QueryMap Map<String, Object> params);

    //查找店铺座位信息 列表
    @GET("shopDecoration/findShopSeatListApi")
    Observable<SeatListModel> seatList(@Query("shopId") String shopId);

    //编辑店铺座位信息
    @PUT("shopDecoration/updateShopSeatApi")
    Observable<SeatUpdateModel> seatUpdate(@Body Map<String, Object> body);

    //编辑店铺服务时间
    @POST("shop/updateShopDobusinessdate")
    Observable<ServiceTimeUpdateModel> serviceTimeUpdate(@Body ServiceTimeAddVo body);

    //添加店铺服务时间
    @POST("shop/saveShopDobusinessdate")
    Observable<ServiceTimeAddModel> serviceTimeAdd(@Body ServiceTimeAddVo body);

    //查找店铺服务时间 列表
    @GET("shop/findShopDobusinessdateByshopId")
    Observable<ServiceTimeListModel> serviceTimeList(@Query("shopId") String shopId);

    //删除店铺服务时间
    @GET("shop/deleteShopDobusinessdate")
    Observable<ServiceTimeDelModel> serviceTimeDel(@Query("id") Long id);

    //查找推广赏赐
    @GET("share/findShareShopListApi")
    Observable<ShareRewardInfoModel> shareRewardInfo(@Query("shopId") String shopId);

    //编辑推广赏赐
    @PUT("share/updateShareShopApi")
    Observable<ShareRewardUpdateModel> shareRewardUpdate(@Body Map<String, Object> body);

    //添加推广赏赐
    @POST("share/addShareShopApi")
    Observable<ShareRewardAddModel> shareRewardAdd(@Body Map<String, Object> body);
    //数据分析订单数
    @POST("countAnalyse/countDailySaleByShopApi")
    Observable<AnalysisOrderDateModel> analysisOrderDate(@Body Map<String, Object> body);

    //数据分析分享激励
    @POST("countAnalyse/countDailyRebateApi")
    Observable<AnalysisRebateDateModel> analysisRebateDate(@Body Map<String, Object> body);

    //数据分析订单数月统计
    @POST("countAnalyse/countMonthlySaleByShopApi")
    Observable<AnalysisOrderMonthModel> analysisOrderMonth(@Body Map<String, Object> body);

    //数据分析分享激励月统计
    @POST("countAnalyse/countMonthlyRebateApi")
    Observable<AnalysisRebateMonthModel> analysisRebateMonth(@Body Map<String, Object> body);

    //开通支付
    @PUT("shop/openPay")
    Observable<OpenPayModel> openPay(@Body Map<String, Object> body);

    //创建商户信息
    @POST("scan/createMerInfo")
    Observable<MerCreateModel> merCreate(@QueryMap Map<String, Object> params);

    //根据身份证号查找商户号
    @GET("scan/tlMerIds")
    Observable<MerIdsSelectModel> merIdsSelect(@Query("idCard") String idCard);

    //上传图片接口
    @Multipart
    @POST("upload-image")
    Observable<ImageUploadModel> uploadImage(@QueryMap Map<String, String> options, @Part MultipartBody.Part imgFile);

    //订单变价记录
    @POST("order/findOrderPriceChangeByPage")
    Observable<OrderChangeRecordModel> orderChangeRecord(@Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize, @Body OrderChangeRecordVo body);

    //订单变价
    @POST("order/updatePriceChange")
    Observable<OrderChangeAmountModel> orderChangeAmount(@Query("changeAmount") Double changeAmount, @Body OrderDetailsModel.Data body);

    //订单核销(扫码)
    @PUT("order/qrCodeCompleteOrder")
    Observable<OrderCompleteByQrModel> orderCompleteByQr(@QueryMap Map<String, Object> params);

    //订单核销
    @PUT("order/completeOrder")
    Observable<OrderCompleteModel> orderComplete(@QueryMap Map<String, Object> params);

    //查找自提地址列表 带分页的
    @GET("selfPickUp/findSelfPickUpPage")
    Observable<PickUpAddressPageModel> pickUpAddressPage(@Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize, @Query("shopId") String shopId);
    //查找分销身份申请列表
    @POST("shopKindApply/findShopKindApplyPageApi")
    Observable<ShopKindListModel> shopKindList(@QueryMap Map<String, Object> query, @Body Map<String, Object> params);
    //查找logo信息
    @GET("shopModel/findShopModelInfoApi")
    Observable<ShopModelInfoModel> shopModelInfo(@Query("shopId") String shopId);
    //查找店铺评级
    @GET("assess/assessCount")
    Observable<AssessModel> assess(@Query("shopId") String shopId);
    //云商通绑定手机号
    @POST("cloud/bindPhone")
    Observable<BindPhoneYSTModel> bindPhoneYST(@Body Map<String, Object> params);
    //云商通获取短信验证码
    @POST("cloud/sendVerificationCode")
    Observable<SmsCodeYSTModel> smsCodeYST(@Body Map<String, Object> params);
    //到店核销商品列表分页
    @POST("v2/goods/findGoodsCheckList")
    Observable<GoodsAuditPageModel> goodsAuditPage(@Query("pageNo") Integer pageNo,@Query("pageSize") Integer pageSize,@Body GoodsAuditPageVo params);
    //查找商品收藏情况
    @GET("collect/countByShopIdApi")
    Observable<CollectCountModel> collectCount(@Query("shopId") String shopId);
    //店铺基本信息  通过shopId查询
    @POST("shop/findShopInfoByshopId")
    Observable<ShopInfoModel> shopInfo(@Query("shopId") String shopId);
    //店铺信息  通过手机号查询
    @GET("shop/findShopByPhone")
    Observable<ShopInfoByPhoneModel> shopInfoByPhone(@Query("providerId") String providerId, @Query("phone") String phone);
    //查找分销小程序以及商品分销设置
    @GET("shop/findShopUrl")
    Observable<FindShopUrlModel> findShopUrl(@QueryMap Map<String, Object> params);
    //生成小程序以及商品二维码地址
    @PUT("shop/buildShopUrl")
    Observable<CreateShopUrlModel> createShopUrl(@QueryMap Map<String, Object> params);
    //分销身份申请
    @POST("shopKindApply/createShopKindApplyApi")
    Observable<ShopKindApplyModel> shopKindApply(@Body Map<String, Object> params);
    //创建虚拟客户
    @POST("customerVirtual/createCustomerVirtual")
    Observable<VirtualCustomerCreateModel> virtualCustomerCreate(@Body Map<String, Object> params);
    //虚拟客户列表
    @POST("customerVirtual/findCustomerVirtualPageApi")
    Observable<VirtualCustomerListModel> virtualCustomerList(@QueryMap Map<String, Object> params);
    //删除虚拟客户
    @POST("customerVirtual/deleteCustomerVirtual")
    Observable<VirtualCustomerDelModel> virtualCustomerDel(@QueryMap Map<String, Object> params);
    //查询退款列表
    @POST("refund/findRefundPageApi")
    Observable<RefundListModel> refundList(@QueryMap Map<String, Object> params, @Body Map<String, Object> params1);
    //查询退款详情
    @GET("refund/findRefundInfo")
    Observable<RefundDetailsModel> refundDetails(@Query("refundId") String refundId);
    //查询退款费比例
    @GET("refund/findRefundRatio")
    Observable<RefundFeeModel> refundFee(@QueryMap Map<String, Object> params);
    //拒绝处理退款
    @POST("refund/refuseRefund")
    Observable<RefuseRefundModel> refuseRefund(@QueryMap Map<String, Object> params);
    //同意处理退款
    @POST("refund/agreeRefund")
    Observable<AgreeRefundModel> agreeRefund(@QueryMap Map<String, Object> params);
    //会员详情
    @GET("customer/info/{customerId}/{type}")
    Observable<MemberDetailsNewModel> memberDetailsNew(@Path("customerId") String customerId, @Path("type") String type);

}
