/*
 * Declares store-platform gateway calls for two account flows, the cloud ones mostly under cloud/
 * and the yst ones mostly under yst/, plus shared withdrawals/ and pay/ paths, as a Retrofit
 * interface returning rx Observables. Both flows cover balance, account info, bank-card binding,
 * phone binding and contract signing, with card binding split into an apply call followed by a
 * confirm call. The proxy comes from ApiManager.getCloudAccountApiService, so every request
 * carries the shared headers and the cookies kept under this same base path.
 */
package com.melrirex.seller.api;

import com.melrirex.seller.model.cloud.CloudAccountBalanceModel;
import com.melrirex.seller.model.cloud.CloudAccountBindModel;
import com.melrirex.seller.model.cloud.CloudAccountCreateModel;
import com.melrirex.seller.model.cloud.CloudAccountInfoModel;
import com.melrirex.seller.model.cloud.CloudAccountPayOrderCreateModel;
import com.melrirex.seller.model.cloud.CloudAccountSelectModel;
import com.melrirex.seller.model.cloud.CloudAccountUnbindModel;
import com.melrirex.seller.model.cloud.CloudAuthModel;
import com.melrirex.seller.model.cloud.CloudBankCardApplyModel;
import com.melrirex.seller.model.cloud.CloudBankCardBindModel;
import com.melrirex.seller.model.cloud.CloudBankCardListModel;
import com.melrirex.seller.model.cloud.CloudBankCardUnbindModel;
import com.melrirex.seller.model.cloud.CloudBindPhoneModel;
import com.melrirex.seller.model.cloud.CloudChangeAliasModel;
import com.melrirex.seller.model.cloud.CloudSendMessageModel;
import com.melrirex.seller.model.cloud.CloudSignModel;
import com.melrirex.seller.model.cloud.DepositRecordModel;
import com.melrirex.seller.model.cloud.SetEnterpriseInfoModel;
import com.melrirex.seller.model.yst.TransferToCloudModel;
import com.melrirex.seller.model.yst.YstAccountInfoModel;
import com.melrirex.seller.model.yst.YstAuthModel;
import com.melrirex.seller.model.yst.YstBalanceModel;
import com.melrirex.seller.model.yst.YstBankCardApplyModel;
import com.melrirex.seller.model.yst.YstBankCardBindModel;
import com.melrirex.seller.model.yst.YstBankCardListModel;
import com.melrirex.seller.model.yst.YstBankCardUnbindModel;
import com.melrirex.seller.model.yst.YstBindPhoneModel;
import com.melrirex.seller.model.yst.YstChangeBindPhoneModel;
import com.melrirex.seller.model.yst.YstCompanyApplyModel;
import com.melrirex.seller.model.yst.YstConfirmDepositModel;
import com.melrirex.seller.model.yst.YstDepositModel;
import com.melrirex.seller.model.yst.YstSendMessageModel;
import com.melrirex.seller.model.yst.YstSignModel;
import com.melrirex.seller.model.yst.YstVerifyBindCardModel;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Most calls post a map as the JSON body. Several yst calls instead send only a shopId query
 * parameter with no body, ystAuth and ystBindPhone post with every value in the query string, and
 * ystSign is a GET with a query map. cloudSendMessage and ystSendMessage post to the same
 * cloud/sendVerificationCode path but decode into different models, and ystChangeBindPhone also
 * posts under cloud/. transToCloud and transActivityToCloud hit different withdrawals paths but
 * share TransferToCloudModel. Nothing is sent until the returned Observable is subscribed.
 */
public interface CloudAccountApi {

    /*===============================================================  云账户开始  =========================================================================*/
    //查询是否开启云账户
    @POST("cloud/queryCloudAccount")
    Observable<CloudAccountSelectModel> cloudAccountSelect(@Body Map<String, Object> params);

    //查询账户余额
    @POST("cloud/queryBalance")
    Observable<CloudAccountBalanceModel> cloudAccountBalance(@Body Map<String, Object> params);

    //查询提现记录
    @POST("withdrawals/findPageByRelateManApi")
    Observable<DepositRecordModel> depositRecord(@QueryMap Map<String, Object> params);

    //查询云账户信息
    @POST("cloud/cloudAccountInfo")
    Observable<CloudAccountInfoModel> cloudAccountInfo(@Body Map<String, Object> params);

    //创建云账户
    @POST("cloud/createCloudAccount")
    Observable<CloudAccountCreateModel>  cloudAccountCreate(@Body Map<String, Object> params);

    //绑定云账户
    @POST("cloud/bindCloudAccount")
    Observable<CloudAccountBindModel> cloudAccountBind(@Body Map<String, Object> params);

    //解绑云账户
    @POST("cloud/removeCloudAccount")
    Observable<CloudAccountUnbindModel> cloudAccountUnbind(@Body Map<String, Object> params);

    //修改账户别名
    @POST("cloud/updateCloudAccountAlias")
    Observable<CloudChangeAliasModel> cloudChangeAlias(@Body Map<String, Object> params);

    //云账户认证
    @POST("cloud/realName")
    Observable<CloudAuthModel> cloudAuth(@Body Map<String, Object> params);

    //设置企业资料
    @POST("cloud/companyApply")
    Observable<SetEnterpriseInfoModel> setEnterpriseInfo(@Body Map<String, Object> params);

    //创建订单
    @POST("pay/createCloudAccountPayOrder")
    Observable<CloudAccountPayOrderCreateModel> cloudAccountPayOrderCreate(@Body Map<String, Object> params);

    //转入云账户
    @POST("withdrawals/transferToYun")
    Observable<TransferToCloudModel> transToCloud(@Body Map<String, Object> params);

    //转入活动金至云账户
    @POST("withdrawals/transferToYunActivity")
    Observable<TransferToCloudModel> transActivityToCloud(@Body Map<String, Object> params);


    /*===============================================================  云账户结束  =========================================================================*/


    /*===============================================================  银行卡开始  ========================================================================*/

    //申请绑定银行卡
    @POST("cloud/applyBindBankCard")
    Observable<CloudBankCardApplyModel> cloudBankCardApply(@Body Map<String, Object> params);

    //确认绑定银行卡
    @POST("cloud/bindBankCard")
    Observable<CloudBankCardBindModel> cloudBankCardBind(@Body Map<String, Object> params);

    //解绑银行卡
    @POST("cloud/unBindBankCard")
    Observable<CloudBankCardUnbindModel> cloudBankCardUnbind(@Body Map<String, Object> params);

    //查询银行卡
    @POST("cloud/queryBankCard")
    Observable<CloudBankCardListModel> cloudBankCardList(@Body Map<String, Object> params);
    /*===============================================================  银行卡结束  ========================================================================*/


    /*===============================================================  手机验证开始  =========================================================================*/

    //发送验证码
    @POST("cloud/sendVerificationCode")
    Observable<CloudSendMessageModel> cloudSendMessage(@Body Map<String, Object> params);

    //修改绑定手机
    @POST("cloud/bindPhone")
    Observable<CloudBindPhoneModel> cloudBindPhone(@Body Map<String, Object> params);

    /*===============================================================  手机验证结束  =========================================================================*/

    /*===============================================================  签约开始  =========================================================================*/

    //云账户签约
    @POST("cloud/signContract")
    Observable<CloudSignModel> cloudSign(@Body Map<String, Object> params);

    /*===============================================================  签约结束  =========================================================================*/

    /*===============================================================  yst开始  =========================================================================*/

    //查询余额
    @POST("yst/findBalance")
    Observable<YstBalanceModel> ystBalance(@Query("shopId") String shopId);

    //查询会员信息
    @POST("yst/getMemberInfo")
    Observable<YstAccountInfoModel> ystAccountInfo(@Query("shopId") String shopId);

    //申请绑定银行卡
    @POST("yst/applyBindBankCard")
    Observable<YstBankCardApplyModel> ystBankCardApply(@Body Map<String, Object> params);

    //确认绑定银行卡
    @POST("yst/bindBankCard")
    Observable<YstBankCardBindModel> ystBankCardBind(@Body Map<String, Object> params);

    //解绑银行卡
    @POST("yst/unbindBankCard")
    Observable<YstBankCardUnbindModel> ystBankCardUnbind(@Query("shopId") String shopId);

    //查询银行卡
    @POST("yst/queryBankCard")
    Observable<YstBankCardListModel> ystBankCardList(@Query("shopId") String shopId);

    //提现
    @POST("withdrawals/withdrawals")
    Observable<YstDepositModel> ystDeposit(@Body Map<String, Object> params);

    //提现确认
    @POST("pay/pay")
    Observable<YstConfirmDepositModel> ystConfirmDeposit(@Body Map<String, Object> params);

    //修改绑定手机
    @POST("cloud/unbindPhone")
    Observable<YstChangeBindPhoneModel> ystChangeBindPhone(@Body Map<String, Object> params);

    //查询签约状态
    @GET("yst/signContract")
    Observable<YstSignModel> ystSign(@QueryMap Map<String, Object> params);

    //实名认证
    @POST("yst/setRealName")
    Observable<YstAuthModel> ystAuth(@QueryMap Map<String, Object> params);

    //发送验证码
    @POST("cloud/sendVerificationCode")
    Observable<YstSendMessageModel> ystSendMessage(@Body Map<String, Object> params);

    //验证绑定银行卡
    @POST("yst/verifyBindBankCard")
    Observable<YstVerifyBindCardModel> ystVerifyBindCard(@Query("shopId") String shopId);

    //修改绑定手机
    @POST("yst/bindPhone")
    Observable<YstBindPhoneModel> ystBindPhone(@QueryMap Map<String, Object> params);

    //设置企业资料
    @POST("yst/companyApply")
    Observable<YstCompanyApplyModel> ystCompanyApply(@Body Map<String, Object> params);
    /*===============================================================  yst结束  =========================================================================*/


}
