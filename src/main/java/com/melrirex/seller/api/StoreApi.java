package com.melrirex.seller.api;

import com.melrirex.seller.model.account.BindPhoneYSTModel;
import com.melrirex.seller.model.account.CustomerBindWeChatModel;
import com.melrirex.seller.model.account.CustomerLoginModel;
import com.melrirex.seller.model.account.CustomerRegisterModel;
import com.melrirex.seller.model.account.CustomerRegisterWithWeChatModel;
import com.melrirex.seller.model.account.CustomerResetPwdModel;
import com.melrirex.seller.model.account.FindCustomerInfoByPhoneModel;
import com.melrirex.seller.model.account.GetTokenByOpenIdModel;
import com.melrirex.seller.model.account.GetTokenCustomerModel;
import com.melrirex.seller.model.account.LoginFirstModel;
import com.melrirex.seller.model.account.SmsCodeCustomerModel;
import com.melrirex.seller.model.account.SmsCodeYSTModel;
import com.melrirex.seller.model.agreement.AgreementListModel;
import com.melrirex.seller.model.agreement.MyAgreementListModel;
import com.melrirex.seller.model.agreement.MyAgreementListVo;
import com.melrirex.seller.model.agreement.SignAgreementModel;
import com.melrirex.seller.model.agreement.SignAgreementVo;
import com.melrirex.seller.model.cloud.CloudAccountCreateModel;
import com.melrirex.seller.model.marketing.ecard.card.ECardAddModel;
import com.melrirex.seller.model.marketing.ecard.card.ECardAddVo;
import com.melrirex.seller.model.marketing.ecard.card.ECardDataModel;
import com.melrirex.seller.model.marketing.ecard.card.ECardDelModel;
import com.melrirex.seller.model.marketing.ecard.card.ECardListModel;
import com.melrirex.seller.model.marketing.ecard.card.ECardListVo;
import com.melrirex.seller.model.marketing.ecard.card.ECardUpdateModel;
import com.melrirex.seller.model.marketing.ecard.card.ECardUpdateStatusModel;
import com.melrirex.seller.model.marketing.ecard.order.ECardConListModel;
import com.melrirex.seller.model.marketing.ecard.order.ECardOrderListModel;
import com.melrirex.seller.model.marketing.ecard.order.ECardOrderListVo;
import com.melrirex.seller.model.marketing.ecard.order.ECardRefundInfoModel;
import com.melrirex.seller.model.marketing.ecard.order.ECardVerificationModel;
import com.melrirex.seller.model.marketing.ecard.refund.ECardAgreeRefundModel;
import com.melrirex.seller.model.marketing.ecard.refund.ECardRefuseRefundModel;
import com.melrirex.seller.model.marketing.win.activity.WinChangeLogisticModel;
import com.melrirex.seller.model.marketing.win.activity.WinCreateModel;
import com.melrirex.seller.model.marketing.win.activity.WinCreateVo;
import com.melrirex.seller.model.marketing.win.activity.WinDelModel;
import com.melrirex.seller.model.marketing.win.activity.WinDeliverModel;
import com.melrirex.seller.model.marketing.win.activity.WinDetailsModel;
import com.melrirex.seller.model.marketing.win.activity.WinImmediatelyModel;
import com.melrirex.seller.model.marketing.win.activity.WinListModel;
import com.melrirex.seller.model.marketing.win.activity.WinListVo;
import com.melrirex.seller.model.marketing.win.activity.WinRecordModel;
import com.melrirex.seller.model.marketing.win.activity.WinRecordVo;
import com.melrirex.seller.model.marketing.win.activity.WinUpdateModel;
import com.melrirex.seller.model.marketing.win.gift.GiftCreateModel;
import com.melrirex.seller.model.marketing.win.gift.GiftCreateVo;
import com.melrirex.seller.model.marketing.win.gift.GiftDelModel;
import com.melrirex.seller.model.marketing.win.gift.GiftListModel;
import com.melrirex.seller.model.marketing.win.gift.GiftListVo;
import com.melrirex.seller.model.marketing.win.gift.GiftUpdateModel;
import com.melrirex.seller.model.marketing.win.goods.GoodsByWinModel;
import com.melrirex.seller.model.marketing.win.goods.WinAddGoodsStockModel;
import com.melrirex.seller.model.marketing.win.goods.WinAddGoodsStockVo;
import com.melrirex.seller.model.marketing.win.goods.WinGoodsListModel;
import com.melrirex.seller.model.marketing.win.goods.WinGoodsListVo;
import com.melrirex.seller.model.mer.FindProviderMerModel;
import com.melrirex.seller.model.mer.FindServiceChargeModel;
import com.melrirex.seller.model.mer.FindServiceChargeVo;
import com.melrirex.seller.model.order.ExtractQRCodeModel;
import com.melrirex.seller.model.order.LogisticsModel;
import com.melrirex.seller.model.order.OrderUpdateImgModel;
import com.melrirex.seller.model.other.ImageUploadModel;
import com.melrirex.seller.model.refund.stock.AgreeRefundModel;
import com.melrirex.seller.model.refund.stock.RefundApplyModel;
import com.melrirex.seller.model.refund.stock.RefundFeeModel;
import com.melrirex.seller.model.refund.stock.RefundListModel;
import com.melrirex.seller.model.refund.stock.RefuseRefundModel;
import com.melrirex.seller.model.setUpShop.HaveAuthShopModel;
import com.melrirex.seller.model.setUpShop.IsAddPlatformModel;
import com.melrirex.seller.model.setUpShop.LastShopInfoModel;
import com.melrirex.seller.model.setUpShop.OpenShopInfoListModel;
import com.melrirex.seller.model.setUpShop.OpenShopInfoModel;
import com.melrirex.seller.model.setUpShop.OpenShopOrderCreateModel;
import com.melrirex.seller.model.setUpShop.OpenShopPayOrderCreateModel;
import com.melrirex.seller.model.setUpShop.OpenShopPayOrderDetailsModel;
import com.melrirex.seller.model.setUpShop.PaymentOrderPageModel;
import com.melrirex.seller.model.setUpShop.ShopAuthModel;
import com.melrirex.seller.model.setUpShop.ShopAuthVo;
import com.melrirex.seller.model.setUpShop.ShopCreateModel;
import com.melrirex.seller.model.setUpShop.ShopTypeModel;
import com.melrirex.seller.model.setUpShop.ShopUpdateModel;
import com.melrirex.seller.model.setUpShop.customer.AuthModel;
import com.melrirex.seller.model.setUpShop.customer.AuthVo;
import com.melrirex.seller.model.setUpShop.customer.CustomerInfoModel;
import com.melrirex.seller.model.shop.ShopInfoNewModel;
import com.melrirex.seller.model.vip.PensionCardTypeListModel;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 店铺
 */
public interface StoreApi {
    /**
     * 上传图片
     * @param paramsMap
     * @param body
     * @return
     */
    @Multipart
    @POST("upload-image")
    Observable<ImageUploadModel> uploadImage(@QueryMap Map<String, Object> paramsMap, @Part MultipartBody.Part body);

    /**
     * 店铺账号首次登录
     * @param params
     * @return
     */
    @POST("shop/loginShopByAccountFirst")
    Observable<LoginFirstModel> loginFirst(@Body Map<String, Object> params);

    /**
     * 机构协议列表查询
     * @param providerId
     * @return
     */
    @GET("agreement/findAgreementList")
    Observable<AgreementListModel> agreementList(@Query("providerId") String providerId);

    /**
     * 我的协议列表查询
     * @param vo
     * @return
     */
    @POST("agreement/findMyAgreementSignList")
    Observable<MyAgreementListModel> myAgreementList(@Body MyAgreementListVo vo);

    /**
     * 电子签署协议
     * @param vo
     * @return
     */
    @POST("agreement/signAgreement")
    Observable<SignAgreementModel> signAgreement(@Body SignAgreementVo vo);

    /**
     * 检验手机号是否存在
     * @param params
     * @return
     */
    @GET("customer/findCustomerByPhone")
    Observable<FindCustomerInfoByPhoneModel> findCustomerInfoByPhone(@QueryMap Map<String, Object> params);

    /**
     * 发送消息
     * @param messageTemp
     * @param params
     * @return
     */
    @POST("sendMessage")
    Observable<SmsCodeCustomerModel> smsCode(@Query("messageTemp") String messageTemp, @Body Map<String, Object> params);

    /**
     * 用户注册
     * @param params
     * @return
     */
    @POST("customer/customerRegister")
    Observable<CustomerRegisterModel> customerRegister(@Body Map<String, Object> params);

    /**
     * 重置登录密码
     * @param params
     * @return
     */
    @PUT("member/resetMemberPwd")
    Observable<CustomerResetPwdModel> resetLoginPwd(@Body Map<String, Object> params);

    /**
     * 获取登录token
     * @param params
     * @return
     */
    @POST("customer/customerToken")
    Observable<GetTokenCustomerModel> getTokenCustomer(@Body Map<String, Object> params);

    /**
     * 微信登录获取Token
     * @param openId
     * @return
     */
    @GET("customer/customerWeChatToken")
    Observable<GetTokenByOpenIdModel> getTokenByOpenId(@Query("openId") String openId);

    /**
     * 用户登录
     * @param params
     * @return
     */
    @POST("customer/customerLogin")
    Observable<CustomerLoginModel> customerLogin(@Body Map<String, Object> params);

    /**
     * 微信注册
     * @param params
     * @return
     */
    @POST("customer/customerWeChatRegister")
    Observable<CustomerRegisterWithWeChatModel> customerRegisterWithWeChat(@Body Map<String, Object> params);

    /**
     * 店铺是否添加到平台
     * @param providerId
     * @param shopIdentity
     * @return
     */
    @GET("shop/isSelected")
    Observable<IsAddPlatformModel> isAddPlatform(@Query("providerId") String providerId, @Query("shopIdentity") String shopIdentity);

    /**
     * 根据用户id查询用户
     * @param customerId
     * @return
     */
    @GET("customer/findCustomerInfo")
    Observable<CustomerInfoModel> customerInfo(@Query("customerId") String customerId);

    /**
     * 根据用户id查询用户店铺信息
     * @param customerId
     * @return
     */
    @GET("shop/findShoptByCustomerId")
    Observable<HaveAuthShopModel> haveAuthShop(@Query("customerId") String customerId);

    /**
     * 最新店舖信息查询
     * @param params
     * @return
     */
    @POST("shop/getLatestShopInfoByCustomerId")
    Observable<LastShopInfoModel> lastShopInfo(@QueryMap Map<String, Object> params);

    /**
     * 添加店铺
     * @param params
     * @return
     */
    @POST("shop/createShop")
    Observable<ShopCreateModel> createShop(@Body Map<String, Object> params);

    /**
     * 商铺类型查询
     * @param paramsMap
     * @return
     */
    @POST("shopType/shopTypeList")
    Observable<ShopTypeModel> shopType(@QueryMap Map<String, Object> paramsMap);

    /**
     * 商铺资质查询
     * @param shopId
     * @return
     */
    @GET("shop/findShopByshopId")
    Observable<ShopInfoNewModel> shopInfoNew(@Query("shopId") String shopId);

    /**
     * 更新商铺资质
     * @param shopAuthVo
     * @return
     */
    @POST("shop/update")
    Observable<ShopUpdateModel> shopInfoUpdate(@Body ShopAuthVo shopAuthVo);

    /**
     * 创建云账户
     * @param params
     * @return
     */
    @POST("cloud/createCloudAccount")
    Observable<CloudAccountCreateModel> cloudAccountCreate(@Body Map<String, Object> params);

    /**
     * 云账户绑定手机号
     * @param params
     * @return
     */
    @POST("cloud/bindPhone")
    Observable<BindPhoneYSTModel> bindPhoneYST(@Body Map<String, Object> params);

    /**
     * 获取云账户短信验证码
     * @param params
     * @return
     */
    @POST("cloud/sendVerificationCode")
    Observable<SmsCodeYSTModel> smsCodeYST(@Body Map<String, Object> params);

    /**
     * 查询提货二维码
     * @param shopId
     * @param orderNo
     * @return
     */
    @POST("order/extractQRCode")
    Observable<ExtractQRCodeModel> extractQRCode(@Query("shopId") String shopId, @Query("orderNo") String orderNo);

    /**
     * 创建电子卡
     * @param vo
     * @return
     */
    @POST("card/addCardinformatio")
    Observable<ECardAddModel> eCardAdd(@Body ECardAddVo vo);

    /**
     * 更新电子卡
     * @param vo
     * @return
     */
    @POST("card/updateCardinformatio")
    Observable<ECardUpdateModel> eCardUpdate(@Body ECardAddVo vo);

    /**
     * 电子卡列表查询
     * @param vo
     * @return
     */
    @POST("card/selectCardinformatioList")
    Observable<ECardListModel> eCardList(@Body ECardListVo vo);

    /**
     * 删除电子卡
     * @param id
     * @return
     */
    @GET("card/deleteCardinformatio")
    Observable<ECardDelModel> eCardDel(@Query("cardId") Integer id);

    /**
     * 根据电子卡id查询数据统计
     * @param id
     * @return
     */
    @POST("card/selectDatastatisticsCardId")
    Observable<ECardDataModel> eCardData(@Query("cardId") Integer id);

    /**
     * 上下架电子卡
     * @param id
     * @param status
     * @return
     */
    @GET("card/updateCardInformatioStatus")
    Observable<ECardUpdateStatusModel> eCardUpdateStatus(@Query("cardId") Integer id, @Query("cardStatus") String status);

    /**
     * 店铺电子卡订单查询
     * @param vo
     * @return
     */
    @POST("card/selectShopsCardOrderList")
    Observable<ECardOrderListModel> eCardOrderList(@Body ECardOrderListVo vo);

    /**
     * 查询消费记录列表
     * @param orderNo
     * @return
     */
    @GET("card/selectCardConsumptionrecordList")
    Observable<ECardConListModel> eCardConList(@Query("orderNo") String orderNo);

    /**
     * 通过订单号查询退款信息
     * @param orderNo
     * @return
     */
    @GET("card/selectRefundByorderNo")
    Observable<ECardRefundInfoModel> eCardRefundInfo(@Query("orderNo") String orderNo);

    /**
     * 同意退款申请
     * @param id
     * @param shopId
     * @param refundFee
     * @return
     */
    @POST("card/agreeRefund")
    Observable<ECardAgreeRefundModel> eCardAgreeRefund(@Query("refundId") Integer id, @Query("shopId") String shopId,
                                                       @Query("refundFee") Double refundFee);

    /**
     * 拒绝退款申请
     * @param id
     * @param content
     * @return
     */
    @POST("card/refuseRefund")
    Observable<ECardRefuseRefundModel> eCardRefuseRefund(@Query("refundId") Integer id, @Query("refuseContent") String content);

    /**
     * 核销电子卡
     * @param id
     * @return
     */
    @GET("card/verificationCode")
    Observable<ECardVerificationModel> eCardVerification(@Query("code") Integer id);

    /**
     * 机构商家服务费查询
     * @param vo
     * @return
     */
    @POST("storeProvider/findStoreProviderServicecharge")
    Observable<FindServiceChargeModel> findServiceCharge(@Body FindServiceChargeVo vo);

    /**
     * 机构商家版本查询
     * @param providerId
     * @return
     */
    @GET("storeProvider/findStoreProviderMerchantByproviderId")
    Observable<FindProviderMerModel> findProviderMer(@Query("providerId") String providerId);

    /**
     * 订单退货申请列表查询
     * @param paramsMap
     * @param paramsMap2
     * @return
     */
    @POST("refund/findRefundPage")
    Observable<RefundListModel> refundList(@QueryMap Map<String, Object> paramsMap, @Body Map<String, Object> paramsMap2);

    /**
     * 订单物流查询
     * @param orderNo
     * @return
     */
    @GET("logistics/logisticsQuery")
    Observable<LogisticsModel> logistics(@Query("orderNo") String orderNo);

    /**
     * 查询开店信息
     * @param params
     * @return
     */
    @POST("openShop/findOpenShopInfo")
    Observable<OpenShopInfoModel> openShopInfo(@Body Map<String, Object> params);

    /**
     * 查询开店信息列表
     * @param providerId
     * @return
     */
    @GET("openShop/findOpenShopInfoApi")
    Observable<OpenShopInfoListModel> openShopInfoList(@Query("providerId") String providerId);

    /**
     * 创建开店订单
     * @param params
     * @return
     */
    @POST("openShop/createOpenShopOrder")
    Observable<OpenShopOrderCreateModel> openShopOrderCreate(@Body Map<String, Object> params);

    /**
     * 创建开店支付订单
     * @param params
     * @return
     */
    @POST("pay/createOpenShopPayOrder")
    Observable<OpenShopPayOrderCreateModel> openShopPayOrderCreate(@Body Map<String, Object> params);

    /**
     * 查询开店订单详情
     * @param orderNo
     * @return
     */
    @GET("openShop/findOpenShopOrderInfo")
    Observable<OpenShopPayOrderDetailsModel> openShopPayOrderDetails(@Query("openShopOrderNo") String orderNo);

    /**
     * 查询开店订单
     * @param pageNo
     * @param pageSize
     * @param params
     * @return
     */
    @POST("openShop/findOpenShopOrderPage")
    Observable<PaymentOrderPageModel> openShopPaymentOrder(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                           @Body Map<String, Object> params);

    /**
     * 根据订单号更新物流单号
     * @param logisticCode
     * @param orderNo
     * @return
     */
    @GET("fullname/updatelogisticCodeByorderNo")
    Observable<WinDeliverModel> winDeliver(@Query("logisticCode") String logisticCode, @Query("orderNo") String orderNo);

    /**
     * 更新订单图片
     * @param orderNo
     * @param checkImg
     * @return
     */
    @GET("order/updateOrderImg")
    Observable<OrderUpdateImgModel> orderUpdateImg(@Query("orderNo") String orderNo, @Query("checkImg") String checkImg);

    /**
     * 虚拟卡类型列表查询
     * @param providerId
     * @return
     */
    @GET("pensionCard/findVirtualCardTypeList")
    Observable<PensionCardTypeListModel> pensionCardTypeList(@Query("providerId") String providerId);

    /**
     * 设置实名认证
     * @param vo
     * @return
     */
    @POST("pensionCard/setRealName")
    Observable<AuthModel> auth(@Body AuthVo vo);

    /**
     * 退货申请退款
     * @param params
     * @return
     */
    @POST("store/stock/createStockRefund")
    Observable<RefundApplyModel> refundApply(@Body Map<String, Object> params);

    /**
     * 退货计算手续费
     * @param params
     * @return
     */
    @GET("refund/findRefundRatio")
    Observable<RefundFeeModel> refundFee(@QueryMap Map<String, Object> params);

    /**
     * 同意退款申请
     * @param params
     * @return
     */
    @POST("store/stock/agreeRefund")
    Observable<AgreeRefundModel> agreeRefund(@QueryMap Map<String, Object> params);

    /**
     * 拒绝退款申请
     * @param params
     * @return
     */
    @POST("store/stock/refuseRefund")
    Observable<RefuseRefundModel> refuseRefund(@QueryMap Map<String, Object> params);

    /**
     * 商铺认证
     * @param vo
     * @return
     */
    @POST("shop/shopAuthentication")
    Observable<ShopAuthModel> shopAuth(@Body ShopAuthVo vo);

    /**
     * 全民奖活动创建
     * @param vo
     * @return
     */
    @POST("fullname/CreateFullnameActivity")
    Observable<WinCreateModel> winCreate(@Body WinCreateVo vo);

    /**
     * 全名营销活动列表
     * @param vo
     * @return
     */
    @POST("fullname/selectFullnameActivityByshopsplatformId")
    Observable<WinListModel> winList(@Body WinListVo vo);

    /**
     * 全名营销活动更换物流信息
     * @param id
     * @param logisticCode
     * @return
     */
    @POST("fullname/updateLogisticCodeById")
    Observable<WinChangeLogisticModel> winChangeLogistic(@Query("id") Integer id, @Query("logisticCode") String logisticCode);

    /**
     * 全名营销活动详情
     * @param id
     * @param activitytype
     * @return
     */
    @GET("fullname/selectFullnameActivityByactivityId")
    Observable<WinDetailsModel> winDetails(@Query("activityId") Integer id, @Query("activitytype") String activitytype);

    /**
     * 全名营销活动删除
     * @param id
     * @param activitytype
     * @return
     */
    @GET("fullname/deleteFullnameActivityByactivityId")
    Observable<WinDelModel> winDel(@Query("activityId") Integer id, @Query("activitytype") String activitytype);

    /**
     * 全名营销立即开团
     * @param id
     * @return
     */
    @GET("fullname/immediatelyOpenActivitys")
    Observable<WinImmediatelyModel> winImmediatelyM(@Query("activityId") Integer id);

    /**
     * 全民营销活动更新
     * @param id
     * @param activitytype
     * @param vo
     * @return
     */
    @POST("fullname/upadteFullnameActivityByactivityId")
    Observable<WinUpdateModel> winUpdate(@Query("activityId") Integer id, @Query("activitytype") String activitytype, @Body WinCreateVo vo);

    /**
     * 全民奖中奖记录查询
     * @param vo
     * @return
     */
    @POST("fullname/selelctPrizeVoListByactivityId")
    Observable<WinRecordModel> winRecord(@Body WinRecordVo vo);

    /**
     * 更新商品的库存数量
     * @param vo
     * @return
     */
    @POST("fullname/updateFullnameGoodsNumberBygoodsId")
    Observable<WinAddGoodsStockModel> winAddGoodsStock(@Body WinAddGoodsStockVo vo);

    /**
     * 全民营销商品列表分页查询
     * @param pageNo
     * @param pageSize
     * @param vo
     * @return
     */
    @POST("fullname/GoodsTypeWushu")
    Observable<WinGoodsListModel> winGoodsList(@Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize, @Body WinGoodsListVo vo);

    /**
     * 查询全民营销奖品列表
     * @param vo
     * @return
     */
    @POST("fullname/selectFullnameGiftList")
    Observable<GiftListModel> giftList(@Body GiftListVo vo);

    /**
     * 创建全民营销奖品
     * @param vo
     * @return
     */
    @POST("fullname/insertFullnameGift")
    Observable<GiftCreateModel> giftCreate(@Body GiftCreateVo vo);

    /**
     * 更新全民营销奖品
     * @param vo
     * @return
     */
    @POST("fullname/updateFullnameGift")
    Observable<GiftUpdateModel> giftUpdate(@Body GiftCreateVo vo);

    /**
     * 删除全名营销奖品
     * @param giftId
     * @return
     */
    @GET("fullname/deleteFullnameGift")
    Observable<GiftDelModel> giftDel(@Query("giftId") Integer giftId);

    /**
     * 查询全民营销商品
     * @param actId
     * @param actType
     * @return
     */
    @GET("fullname/selectFullnameGoodsListByactivid")
    Observable<GoodsByWinModel> goodsByWin(@Query("activityId") Integer actId, @Query("activitytype") String actType);

    /**
     * 用户绑定微信
     * @param params
     * @return
     */
    @POST("customer/customerBindWeChat")
    Observable<CustomerBindWeChatModel> customerBindWeChat(@Body Map<String, Object> params);
}
