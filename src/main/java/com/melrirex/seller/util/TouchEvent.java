/*
 * Maps a menu title to an action. setEvent gets an instance bound to the caller's context and
 * switches on the title to open a screen, to show an upgrade prompt for shop identities that may
 * not use a feature, or to start a network flow. The shop QR entry asks a presenter for the shop
 * link and continues in getData(FindShopUrlModel). The live entry chains requests: provider
 * config, then the customer's live record, then the open check or create presenter or the anchor
 * check, and each callback picks the next step or a screen. Shop identity, shop id and customer id
 * all come from the shared SPUtils preferences.
 */
package com.melrirex.seller.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.melrirex.seller.activity.DongTaiActivity;
import com.melrirex.seller.activity.ScanningActivity;
import com.melrirex.seller.activity.cancelafterverification.CancelAfterVerificationActivity;
import com.melrirex.seller.activity.configuration.ReceiptQrCodeActivity;
import com.melrirex.seller.activity.configuration.ShopQrCodeActivity;
import com.melrirex.seller.activity.configuration.ShopUrlActivity;
import com.melrirex.seller.activity.data.ShopDataActivity;
import com.melrirex.seller.activity.decorate.DecorateActivity;
import com.melrirex.seller.activity.decorate.ServiceModeActivity;
import com.melrirex.seller.activity.stock.supply.MyGoodsActivity;
import com.melrirex.seller.activity.evaluate.EvaluateGoodsListActivity;
import com.melrirex.seller.activity.goodsnew.GoodsAuditActivity;
import com.melrirex.seller.activity.goodsnew.GoodsCreateActivity;
import com.melrirex.seller.activity.goodsnew.GoodsManagementActivity;
import com.melrirex.seller.activity.goodsnew.choice.GoodsChoiceActivity;
import com.melrirex.seller.activity.marketing.MarketingToolActivity;
import com.melrirex.seller.activity.marketing.ecard.ECardActivity;
import com.melrirex.seller.activity.marketing.live.LiveActivity;
import com.melrirex.seller.activity.marketing.live.open.ApplyLiveActivity;
import com.melrirex.seller.activity.marketing.live.open.OpenLiveActivity;
import com.melrirex.seller.activity.marketing.marketingcircle.MarketingCircleActivity;
import com.melrirex.seller.activity.member.MemberManagementActivity;
import com.melrirex.seller.activity.receipt.ReceiptActivity;
import com.melrirex.seller.activity.setUpShop.SetUpShop3Activity;
import com.melrirex.seller.activity.vip.VipActivity;
import com.melrirex.seller.base.BaseApplication;
import com.melrirex.seller.dialog.CustomDialog;
import com.melrirex.seller.http.BaseCallBack;
import com.melrirex.seller.http.OkHttpManager;
import com.melrirex.seller.model.marketing.live.AnchorStateModel;
import com.melrirex.seller.model.marketing.live.LiveCreateModel;
import com.melrirex.seller.model.marketing.live.LiveCreateVo;
import com.melrirex.seller.model.marketing.live.LiveInfoByCustomerModel;
import com.melrirex.seller.model.marketing.live.config.LiveCheckOpenModel;
import com.melrirex.seller.model.marketing.live.config.LiveProviderConfigModel;
import com.melrirex.seller.model.shop.FindShopUrlModel;
import com.melrirex.seller.presenter.marketing.live.config.checkopen.LiveCheckOpenImple;
import com.melrirex.seller.presenter.marketing.live.config.checkopen.LiveCheckOpenListener;
import com.melrirex.seller.presenter.marketing.live.live.create.LiveCreateImple;
import com.melrirex.seller.presenter.marketing.live.live.create.LiveCreateListener;
import com.melrirex.seller.presenter.shop.findShopUrl.FindShopUrlImple;
import com.melrirex.seller.presenter.shop.findShopUrl.FindShopUrlListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Implements the three presenter listener interfaces so the presenters built in the constructor
 * report their results back into this object.
 */
public class TouchEvent implements FindShopUrlListener, LiveCheckOpenListener, LiveCreateListener {
    private Context context;
    public ProgressDialog progressDialog;
    private SPUtils spUtils;
    private FindShopUrlImple findShopUrlImple;
    private LiveCheckOpenImple liveCheckOpenImple;
    private LiveCreateImple liveCreateImple;
    /**
     * isFree flag of the provider, saved by requestForLiveInfo so getData(LiveCreateModel), which
     * runs later in a separate callback, can choose between the open-live screen and the anchor
     * check.
     */
    private String liveIsFree;
    /**
     * Cached instance, replaced by getmInstance whenever a different context is passed.
     */
    private static TouchEvent touchEvent;

    /**
     * Each presenter gets this object as its listener, so its answers arrive in the getData,
     * showError and request start and finish methods below.
     */
    private TouchEvent(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        this.context = context;
        spUtils = BaseApplication.getSpUtils();
        findShopUrlImple = new FindShopUrlImple(context, this);
        liveCheckOpenImple = new LiveCheckOpenImple(context, this);
        liveCreateImple = new LiveCreateImple(context, this);
    }

    /**
     * Reuses the cached instance only while the very same Context object is passed. A call from
     * another activity builds a fresh instance, so dialogs and activity starts always use the
     * caller's context. It is synchronized so that two threads cannot both build an instance at
     * once.
     */
    private static synchronized TouchEvent getmInstance(Context context) {
        // Reference comparison: an equal but distinct context object still causes a new instance.
        if (touchEvent == null || touchEvent.context != context) {
            touchEvent = new TouchEvent(context);
        }
        return touchEvent;
    }

    /**
     * Public entry point for menu clicks. The title must be one of the case labels in
     * startActivity, otherwise nothing happens.
     */
    public static void setEvent(Context context, String title) {
        getmInstance(context).startActivity(title);
    }

    //按  名称跳转对  对应的界面
    private void startActivity(String title) {
        String shopIdentity;

        // The identity is read once per click and is checked by the gated cases below.
        shopIdentity = spUtils.getString("shopIdentity");
        // A string switch compares with equals, so the title has to match a label exactly. An
        // unmatched title falls through with no action, and a null title throws
        // NullPointerException.
        switch (title) {
            case "精选商品":
                // Gated entry: when CommUtil.isPersonal is true, the upgrade dialog is shown
                // instead of the screen. The next three goods entries use the same pattern.
                if (CommUtil.isPersonal(shopIdentity)) {
                    showDialog();
                } else {
                    OpenActManager.get().goActivity(context, GoodsChoiceActivity.class);
                }
                break;
            case "上架商品":
                if (CommUtil.isPersonal(shopIdentity)) {
                    showDialog();
                } else {
                    OpenActManager.get().goActivity(context, GoodsCreateActivity.class);
                }
                break;
            case "商品管理":
                if (CommUtil.isPersonal(shopIdentity)) {
                    showDialog();
                } else {
                    OpenActManager.get().goActivity(context, GoodsManagementActivity.class);
                }
                break;
            case "商品审核":
                if (CommUtil.isPersonal(shopIdentity)) {
                    showDialog();
                } else {
                    OpenActManager.get().goActivity(context, GoodsAuditActivity.class);
                }
                break;
            case "会员管理":
                OpenActManager.get().goActivity(context, MemberManagementActivity.class);
                break;
            case "动态":
                OpenActManager.get().goActivity(context, DongTaiActivity.class);
                break;
            case "社区":
                OpenActManager.get().goActivity(context, MarketingCircleActivity.class);
                break;
            case "VIP管理":
                OpenActManager.get().goActivity(context, VipActivity.class);
                break;
            case "店铺数据":
                OpenActManager.get().goActivity(context, ShopDataActivity.class);
                break;
            case "扫码核销":
                OpenActManager.get().goActivity(context, ScanningActivity.class);
                break;
            case "核销管理":
                OpenActManager.get().goActivity(context, CancelAfterVerificationActivity.class);
                break;
            case "收款二维码":
                // The payment QR code is also blocked when CommUtil.isVIRTUAL is true, which goes
                // further than the other gated entries.
                if (CommUtil.isPersonal(shopIdentity) || CommUtil.isVIRTUAL(shopIdentity)) {
                    showDialog();
                } else {
                    OpenActManager.get().goActivity(context, ReceiptQrCodeActivity.class);
                }
                break;
            case "智能打印":
                OpenActManager.get().goActivity(context, ReceiptActivity.class);
                break;
            case "店铺二维码":
                // No screen opens here. The shop link lookup answers in getData(FindShopUrlModel),
                // which chooses between the QR screen and the generate-link dialog.
                requestForFindShopUrl();
                break;
            case "服务方式":
                if (CommUtil.isPersonal(shopIdentity)){
                    showDialog();
                }else {
                    OpenActManager.get().goActivity(context, ServiceModeActivity.class);
                }
                break;
            case "店铺装修":
                if (CommUtil.isPersonal(shopIdentity)) {
                    showDialog();
                } else {
                    OpenActManager.get().goActivity(context, DecorateActivity.class);
                }
                break;
            case "供货管理":
                // Only the exact stored value "Y" opens the supply goods screen; any other value
                // shows the become-a-supplier toast.
                if (spUtils.getString("supplierState").equals("Y")) {
                    OpenActManager.get().goActivity(context, MyGoodsActivity.class);
                } else {
                    ToastUtils.showToast(context, "请先去市场成为供应商");
                }
                break;
            case "营销工具":
                OpenActManager.get().goActivity(context, MarketingToolActivity.class);
                break;
            case "评价管理":
                OpenActManager.get().goActivity(context, EvaluateGoodsListActivity.class);
                break;
            case "直播":
                // Starts the asynchronous live chain; every later step runs inside a network or
                // presenter callback.
                requestForLiveProviderConfig();
                break;
            case "电子卡":
                OpenActManager.get().goActivity(context, ECardActivity.class);
                break;
        }

    }

    /**
     * First live step: loads the provider configuration for Constants.PROVIDER_ID. A "0" code with
     * data continues only if either getVideoOpen or isOpen is "Y", and it passes the provider's
     * isFree value on. A non-zero code, null data or both flags not "Y" each show a toast, and the
     * failure and error callbacks do nothing.
     */
    private void requestForLiveProviderConfig(){
        OkHttpManager.get("http://www.mall.example/gateway/store-platform/store/live/findOneLiveStoreProviderConfig?providerId=" + Constants.PROVIDER_ID,
                new BaseCallBack<LiveProviderConfigModel>() {
                    @Override
                    public void onSuccess(LiveProviderConfigModel model) {
                        if ("0".equals(model.getCode())) {
                            LiveProviderConfigModel.Data data = model.getData();
                            if (data != null){
                                // For example, videoOpen "N" with isOpen "Y" still continues to
                                // requestForLiveInfo, because either flag is enough.
                                if (data.getVideoOpen().equals("Y") || data.isOpen().equals("Y")){
                                    requestForLiveInfo(data.isFree());
                                }else {
                                    ToastUtils.showToast(getContext(TouchEvent.this), "该功能已关闭");
                                }
                            }else {
                                ToastUtils.showToast(getContext(TouchEvent.this), "服务商未配置");
                            }
                        }else {
                            ToastUtils.showToast(getContext(TouchEvent.this), model.getMessage());
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onError(int responseCode) {

                    }
                });
    }

    /**
     * Second live step: it first stores isFree in liveIsFree for the later create callback, then
     * loads the customer's live record. Null data means no record exists, so the open check runs.
     * With a record, the open-live screen opens only when the provider's isFree is "N" and the
     * record's isPay is "N", and every other combination goes to the anchor check.
     */
    private void requestForLiveInfo(String isFree){
        liveIsFree = isFree;
        OkHttpManager.get("http://www.mall.example/gateway/store-platform/store/live/findOneLiveStoreCustomer?customerId=" + spUtils.getString("customerId"),
                new BaseCallBack<LiveInfoByCustomerModel>() {
                    @Override
                    public void onSuccess(LiveInfoByCustomerModel model) {
                        if ("0".equals(model.getCode())){
                            LiveInfoByCustomerModel.Data data = model.getData();
                            if (data != null){
                                // For example, isFree "N" with isPay "Y" fails this test and
                                // proceeds to requestForAnchorState, as does isFree "Y" with any
                                // isPay.
                                if (isFree.equals("N") && data.isPay().equals("N")){
                                    OpenActManager.get().goActivity(getContext(TouchEvent.this), OpenLiveActivity.class);
                                }else {
                                    requestForAnchorState();
                                }
                            }else {
                                requestForLiveCheckOpen();
                            }
                        }else {
                            ToastUtils.showToast(getContext(TouchEvent.this), model.getMessage());
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onError(int responseCode) {

                    }
                });
    }

    /**
     * Sends the stored shop id to the presenter, and the answer arrives in
     * getData(LiveCheckOpenModel) or showError.
     */
    private void requestForLiveCheckOpen(){
        liveCheckOpenImple.liveCheckOpen(spUtils.getString("shopId"));
    }

    /**
     * The answer arrives in getData(LiveCreateModel) or showError.
     */
    private void requestForLiveCreate(LiveCreateVo liveCreateVo){
        liveCreateImple.liveCreate(liveCreateVo);
    }

    /**
     * Last live step: checks the customer's anchor application. Null data opens the apply screen.
     * State "I" only shows a pending toast, state "F" shows the failure dialog with the reason,
     * and any other state opens the live screen.
     */
    private void requestForAnchorState(){
        OkHttpManager.get("http://www.mall.example/gateway/store-platform/store/live/checkLiveAnchor?customerId=" + spUtils.getString("customerId"),
                new BaseCallBack<AnchorStateModel>() {
                    @Override
                    public void onSuccess(AnchorStateModel model) {
                        if ("0".equals(model.getCode())){
                            AnchorStateModel.Data data = model.getData();
                            if (data == null){
                                OpenActManager.get().goActivity(getContext(TouchEvent.this), ApplyLiveActivity.class);
                            }else {
                                String state = data.getState();
                                if (state.equals("I")){
                                    ToastUtils.showToast(getContext(TouchEvent.this), "主播信息还在审核中哦，请耐心等待！");
                                }else {
                                    String reason;
                                    // A null reason becomes an empty string so the failure
                                    // dialog's message is never null.
                                    if (data.getReason() == null){
                                        reason = "";
                                    }else {
                                        reason = data.getReason();
                                    }
                                    if (state.equals("F")){
                                        // Goes through the static helper with the enclosing
                                        // instance, so the dialog uses that instance's context
                                        // rather than that of the cached singleton.
                                        callShowLiveFailureDialog(TouchEvent.this, reason);
                                    }else {
                                        OpenActManager.get().goActivity(getContext(TouchEvent.this), LiveActivity.class);
                                    }
                                }
                            }
                        }else {
                            ToastUtils.showToast(getContext(TouchEvent.this), model.getMessage());
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onError(int responseCode) {

                    }
                });
    }

    // 提示先升级商家身份
    private void showDialog() {
        // The build and show steps are wrapped, so an exception while creating or showing the
        // dialog is printed instead of reaching the click that triggered it.
        try {
            final CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setTitle("提示");
            builder.setMessage("暂不能使用此功能，请先升级商家身份。");
            builder.setPositiveButton(
                    "确定",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming opens the shop setup screen; this handler does not
                            // dismiss the dialog itself.
                            OpenActManager.get().goActivity(getContext(TouchEvent.this), SetUpShop3Activity.class);
                        }
                    });
            builder.setNegativeButton(
                    "取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown when the lookup reports no shop link, with code "-1" or a value without "http", and it
     * offers the screen that creates one.
     */
    private void showShopDialog() {
        final CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("请先生成店铺小链接");
        builder.setPositiveButton(
                "确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        OpenActManager.get().goActivity(getContext(TouchEvent.this), ShopUrlActivity.class);
                    }
                });
        builder.setNegativeButton(
                "取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Requests the online link (isOffline false) for the stored shop id, and the presenter answers
     * in getData(FindShopUrlModel) or showError.
     */
    private void requestForFindShopUrl() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("shopId", spUtils.getString("shopId"));
        params.put("isOffline", false);
        findShopUrlImple.findShopUrl(params);
    }

    /**
     * Shown for a rejected anchor application. The reapply button dismisses first and then opens
     * the apply screen again.
     */
    private void showLiveFailureDialog(String msg){
        new CustomDialog.Builder(context)
                .setTitle("审核失败")
                .setMessage(msg)
                .setPositiveButton("重新审请", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        OpenActManager.get().goActivity(getContext(TouchEvent.this), ApplyLiveActivity.class);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Static accessor the anonymous callbacks use to reach the context of the instance that
     * created them, which may differ from the current cached instance.
     */
    private static Context getContext(TouchEvent touchEvent){
        return touchEvent.context;
    }

    /**
     * Lets the anonymous anchor callback open the failure dialog on its own enclosing instance.
     */
    private static void callShowLiveFailureDialog(TouchEvent touchEvent, String msg){
        touchEvent.showLiveFailureDialog(msg);
    }

    @Override
    public void onRequestStart() {
    }

    /**
     * Answer to requestForFindShopUrl. Code "-1" means no link yet and prompts to create one. Code
     * "0" stores the link under "shopUrl" and opens the QR screen, but only if it contains "http",
     * otherwise it prompts the same way as "-1". Any other code shows the server message.
     */
    @Override
    public void getData(FindShopUrlModel model) {
        if ("-1".equals(model.getCode())) {
            showShopDialog();
        } else if ("0".equals(model.getCode())) {
            String url = model.getData();
            if (url.contains("http")){
                spUtils.putString("shopUrl", url);
                OpenActManager.get().goActivity(context, ShopQrCodeActivity.class);
            }else {
                showShopDialog();
            }

        } else {
            ToastUtils.showToast(context, model.getMessage());
        }
    }

    @Override
    public void onRequestFinish() {

    }

    /**
     * Shared by all three presenters, so a failure from the shop link, open check or create
     * request is shown as a toast.
     */
    @Override
    public void showError(String errorEvent) {
        ToastUtils.showToast(context, errorEvent);
    }

    /**
     * Answer to requestForLiveCheckOpen. If any of isPersonNum, isPersonCreateDate or isAmountSum
     * is "N", the user is sent to the open-live screen. Only when none of them is "N" is a live
     * record created for the customer.
     */
    @Override
    public void getData(LiveCheckOpenModel model) {
        if ("0".equals(model.getCode())) {
            LiveCheckOpenModel.Data data = model.getData();
            if (data.isPersonNum().equals("N") || data.isPersonCreateDate().equals("N") || data.isAmountSum().equals("N")){
                OpenActManager.get().goActivity(context, OpenLiveActivity.class);
            }else {
                // The create request carries only the stored customer id.
                LiveCreateVo liveCreateVo = new LiveCreateVo();
                liveCreateVo.setCustomerId(spUtils.getString("customerId"));
                requestForLiveCreate(liveCreateVo);
            }
        }else {
            ToastUtils.showToast(context, model.getMessage());
        }
    }

    /**
     * Answer to requestForLiveCreate. A code other than "0" shows the message. Otherwise the
     * liveIsFree value saved in requestForLiveInfo decides: "N" opens the open-live screen, and
     * any other value, including null, continues to the anchor check.
     */
    @Override
    public void getData(LiveCreateModel model) {
        if (!"0".equals(model.getCode())){
            ToastUtils.showToast(context, model.getMessage());
        }else if ("N".equals(liveIsFree)){
            // A record created just now is not paid yet, as a record with isPay "N".
            OpenActManager.get().goActivity(context, OpenLiveActivity.class);
        }else {
            requestForAnchorState();
        }
    }
}
