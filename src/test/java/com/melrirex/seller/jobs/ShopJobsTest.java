/*
 * Drives the seller app's shop screens under Robolectric against a local fake gateway, one test
 * per owner task. Each test maps "METHOD path" keys to canned JSON answers, through serve or a
 * Gateway built directly. It then opens a screen through Driver, taps or fills views and waits
 * with Await. Last it checks what the screen shows, what landed in the SPUtils store, and the body
 * or query the gateway recorded. setUp signs in and resets the static EventBus before every test,
 * and tearDown stops whichever gateway was started. The helpers share the gateway and store
 * fields, so a request's body can only be read once that request has been made.
 */
package com.melrirex.seller.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrirex.seller.Await;
import com.melrirex.seller.Driver;
import com.melrirex.seller.R;
import com.melrirex.seller.Wheels;
import com.melrirex.seller.activity.MainActivity;
import com.melrirex.seller.activity.configuration.MerchantConfigurationActivity;
import com.melrirex.seller.activity.configuration.OpenPaymentActivity;
import com.melrirex.seller.activity.configuration.PaymentActivity;
import com.melrirex.seller.activity.configuration.ShopQrCodeActivity;
import com.melrirex.seller.activity.configuration.ShopUrlActivity;
import com.melrirex.seller.activity.decorate.DecorateActivity;
import com.melrirex.seller.activity.decorate.DecorateTemplateCompanyConfigActivity;
import com.melrirex.seller.activity.decorate.ServiceModeActivity;
import com.melrirex.seller.activity.setUpShop.OpenShopActivity;
import com.melrirex.seller.activity.setUpShop.OpenShopPaymentActivity;
import com.melrirex.seller.activity.setUpShop.SetUpShop3Activity;
import com.melrirex.seller.activity.setUpShop.ShopAuthActivity;
import com.melrirex.seller.activity.setUpShop.ShopCreateNoLicense1Activity;
import com.melrirex.seller.activity.setUpShop.ShopOpenInfoActivity;
import com.melrirex.seller.activity.setUpShop.customer.AuthActivity;
import com.melrirex.seller.activity.shopInfo.ModifyShopInfoUpdateActivity;
import com.melrirex.seller.activity.shopInfo.ShopKindActivity;
import com.melrirex.seller.fragment.ShopCreateFragment;
import com.melrirex.seller.model.decorate.DecorateInfoModel;
import com.melrirex.seller.util.ConvertUtil;
import com.melrirex.seller.util.SPUtils;

import gateway.Gateway;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The owner's jobs on the shop itself: opening it, its profile, hours, payment, links and decoration. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    /**
     * Path prefixes for the fake gateway; SP and ST are the two service roots that every route key
     * below is built from.
     */
    private static final String GW = "/gateway/";
    private static final String SP = GW + "store-platform/";
    private static final String ST = GW + "store-api/";
    /**
     * Set by serve, or directly in the module-deletion test, and stopped in tearDown; stays null
     * when a test never starts one.
     */
    private Gateway gateway;
    /**
     * Preferences returned by Driver.signedIn; tests seed values the screens read and assert on
     * values the screens write back.
     */
    private SPUtils store;

    /** Starts the gateway with the shop card the main screen reads plus the given "'METHOD path': answer" pairs. */
    private void serve(String pairs) throws Exception {
        // The keys and strings use single quotes and bare names, which Gson's lenient parseString
        // accepts. An empty pairs string appends nothing, so serve("") yields a gateway that knows
        // only the shop card; any other route then answers with the gateway's "no data for" error.
        gateway = new Gateway((JsonObject) JsonParser.parseString("{"
                + "'POST " + SP + "shop/findShopInfoByshopId': {code: '0', data: {shopName: '示例小店',"
                + "   shopIdentity: 'ENTERPRISE', payMerId: 'M1', state: 1}}" + (pairs.isEmpty() ? "" : "," + pairs) + "}"))
                .start(0);
    }

    @Before
    public void setUp() throws Exception {
        // Signs in fresh for each test; the shop identity is then forced to ENTERPRISE so every
        // test starts from the same kind of shop.
        store = Driver.signedIn();
        store.putString("shopIdentity", "ENTERPRISE");
        // EventBus keeps the screens registered with it in a static field across tests: each test starts afresh.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Clearing the static field makes the next EventBus.getDefault() build a new bus, so no
        // subscriber left by an earlier test's screens can receive this test's events.
        bus.set(null, null);
    }

    @After
    public void tearDown() {
        // Guarded because a test that fails before serve runs leaves gateway null.
        if (gateway != null) gateway.stop();
    }

    /** Opens the main screen's "我的" tab and taps the entry with the given id. */
    private Activity fromMine(int entry) throws Exception {
        Activity main = Driver.open(MainActivity.class, null);
        Driver.tap(main.getWindow().getDecorView(), "我的");
        // The tab's entries are only dependable once the shop card has loaded, and 营业中 appears
        // only then; clicking before it could hit a half-filled tab.
        Await.until(() -> Driver.texts(main).contains("营业中"));
        main.findViewById(entry).performClick();
        // Returns the screen started by the click, so callers can keep driving it.
        return Driver.follow(main);
    }

    /**
     * Dialogs appear after asynchronous work, so it waits until the newest dialog both exists and
     * shows the label before tapping it; an older dialog without the label keeps it waiting.
     */
    private static void confirm(String label) {
        Await.until(() -> ShadowDialog.getLatestDialog() != null
                && Driver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(label));
        Driver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
    }

    private String body(String path) {
        // Takes the first recorded request only; calling it before the screen has sent that
        // request fails on the empty list.
        return gateway.requests(path).get(0).body;
    }

    @Test
    public void officialAccountShowsItsStateAndSubmitsNewKeys() throws Exception {
        // state '1' on the apply info is what the screen shows as 审核通过, with the saved app id and
        // secret filled in.
        serve("'GET " + SP + "shopConfig/findApplyInfoApi': {code: '0', data: {state: '1', wechatAppId: 'wx01',"
                + " wechatSecret: 's01'}}, 'POST " + SP + "shopConfig/applyApi': {code: '0', data: true}");
        Activity pac = fromMine(R.id.mine_cv_public);
        Await.until(() -> Driver.texts(pac).contains("审核通过"));
        assertEquals("wx01", ((EditText) pac.findViewById(R.id.pac_et_appid)).getText().toString());
        // 申请变更 is tapped before the fields are overwritten.
        Driver.tap(pac.getWindow().getDecorView(), "申请变更");
        ((EditText) pac.findViewById(R.id.pac_et_appid)).setText("wx02");
        ((EditText) pac.findViewById(R.id.pac_et_private_key)).setText("s02");
        Driver.tap(pac.getWindow().getDecorView(), "提交");
        // Submitting makes the screen fetch the apply info again; waiting for the second fetch
        // guarantees applyApi was recorded before its body is read.
        Await.until(() -> gateway.requests(SP + "shopConfig/findApplyInfoApi").size() == 2);
        String sent = body(SP + "shopConfig/applyApi");
        // Besides the new key and secret, the request must carry the signed-in shop id 2001.
        assertTrue(sent, sent.contains("wx02") && sent.contains("s02") && sent.contains("2001"));
    }

    @Test
    public void changingTheShortLinkAsksFirstAndShowsTheNewLink() throws Exception {
        // PUT answers with the new link that the screen should show and persist.
        serve("'PUT " + SP + "shop/buildShopUrl': {code: '0', data: 'http://s.example/new'}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopUrlActivity.class);
        intent.putExtra("shopUrl", "http://s.example/old");
        Activity url = Driver.open(ShopUrlActivity.class, intent);
        // The old link comes only from the intent extra, since nothing is fetched on open.
        assertTrue(Driver.texts(url).contains("http://s.example/old"));
        url.findViewById(R.id.shop_url_btn_create_url).performClick();
        // The rebuild waits on a 确定 confirmation; no request is made before it.
        confirm("确定");
        Await.until(() -> Driver.texts(url).contains("http://s.example/new"));
        assertEquals("http://s.example/new", store.getString("shopUrl"));
        // The shop id travels in the query string, not the body, for this route.
        assertTrue(gateway.requests(SP + "shop/buildShopUrl").get(0).query.contains("shopId=2001"));
    }

    @Test
    public void theShopQrPictureIsSavedOnceGenerated() throws Exception {
        // An empty share-picture list leaves only the generated shop QR code to save.
        serve("'GET " + GW + "app-api/findPaySharePicListByShareType': {code: '0', data: []}");
        // The QR picture is generated from the stored shopUrl, so it must be seeded before the
        // screen opens.
        store.putString("shopUrl", "http://s.example/shop");
        // Pre-granting camera and storage lets the save run without a permission prompt that the
        // test could not answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity qr = Driver.open(ShopQrCodeActivity.class, null);
        Driver.tap(qr.getWindow().getDecorView(), "确定生成");
        Driver.tap(qr.getWindow().getDecorView(), "保存");
        // The toast text is passed as the message so a failure shows what was actually shown
        // instead.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("图片保存至"));
    }

    @Test
    public void openingPaymentWithTheDefaultMerchantSavesItAndShowsPayment() throws Exception {
        // The rate 0.006 is rendered as a percentage with two decimals: 0.006 × 100 = 0.60, hence
        // 锁定会员线上订单比例:0.60%.
        serve("'POST " + ST + "storeProvider/findStoreProviderServicecharge': {code: '0', data: [{poundageRatioOnline: 0.006}]},"
                + "'GET " + ST + "storeProvider/findStoreProviderMerchantByproviderId': {code: '0', data: {providerMerchant: 'PM9'}},"
                + "'PUT " + SP + "shop/openPay': {code: '0', data: true}");
        Activity open = Driver.open(OpenPaymentActivity.class, null);
        // Waiting for the rate text ensures the service-charge answer was applied before
        // submitting.
        Await.until(() -> Driver.texts(open).contains("锁定会员线上订单比例:0.60%"));
        ((CheckBox) open.findViewById(R.id.open_payment_checkbox_agree)).setChecked(true);
        open.findViewById(R.id.open_payment_btn_submit).performClick();
        // After confirming, the screen fetches the provider merchant, opens payment and then
        // starts PaymentActivity.
        confirm("确认");
        assertEquals(PaymentActivity.class, Driver.follow(open).getClass());
        // The default merchant PM9 replaces the M1 that the shop card carried.
        assertEquals("PM9", store.getString("payMerId"));
        String sent = body(SP + "shop/openPay");
        // The open-pay body carries the merchant from the lookup plus the NORMAL marker.
        assertTrue(sent, sent.contains("PM9") && sent.contains("NORMAL"));
    }

    @Test
    public void withoutAgreeingNothingIsSent() throws Exception {
        serve("");
        Activity open = Driver.open(OpenPaymentActivity.class, null);
        // The agreement box is left unticked on purpose.
        open.findViewById(R.id.open_payment_btn_submit).performClick();
        assertEquals("请同意协议", ShadowToast.getTextOfLatestToast());
        // Refusal happens before any network call, so even the merchant lookup is never requested.
        assertTrue(gateway.requests(ST + "storeProvider/findStoreProviderMerchantByproviderId").isEmpty());
    }

    @Test
    public void hoursListTheTimesAndTheSwitchClosesTheShop() throws Exception {
        // Times arrive with seconds and the weekdays as a comma list; the screen trims the first
        // and names the second.
        serve("'GET " + SP + "shop/findShopDobusinessdateByshopId': {code: '0', data: [{id: 7,"
                + " startServiceTime: '09:00:00', endServiceTime: '18:00:00', weekbatch: '1,2'}]},"
                + "'PUT " + SP + "shop/updateApi': {code: '0', data: true}");
        Activity hours = fromMine(R.id.mine_cv_yjztyy);
        // '09:00:00' and '18:00:00' become 09:00-18:00, dropping the seconds.
        Await.until(() -> Driver.texts(hours).contains("09:00-18:00"));
        // weekbatch '1,2' is shown as 周一 周二.
        assertTrue(Driver.texts(hours).contains("周一 周二"));
        assertTrue(Driver.texts(hours).contains("营业中"));
        hours.findViewById(R.id.service_time_switch_state).performClick();
        Await.until(() -> Driver.texts(hours).contains("停业中"));
        String sent = body(SP + "shop/updateApi");
        // Toggling the open shop (state 1) sends state 2 and the label flips to 停业中.
        assertTrue(sent, sent.contains("\"state\":2"));
    }

    @Test
    public void profileShowsTheShopAndANewDescriptionIsSaved() throws Exception {
        // state 1 on the profile is shown as 审核通过, and province, city and area are joined into the
        // address line tapped later.
        serve("'GET " + ST + "shop/findShopByshopId': {code: '0', data: {shopName: '示例小店', description: '老店',"
                + " shopIdentity: 'ENTERPRISE', state: 1, province: '北京市', city: '市辖区', area: '东城区'}},"
                + " 'PUT " + SP + "shop/updateApi': {code: '0', data: true}");
        Activity info = fromMine(R.id.mine_tv_dppz);
        Await.until(() -> Driver.texts(info).contains("审核通过"));
        assertTrue(Driver.texts(info).contains("示例小店"));
        info.findViewById(R.id.shop_info_customview_desc).performClick();
        Activity desc = Driver.follow(info);
        EditText content = desc.findViewById(R.id.modify_shop_desc_et_content);
        assertEquals("老店", content.getText().toString());
        content.setText("百年老店");
        desc.findViewById(R.id.modify_shop_desc_btn_complete).performClick();
        // The description screen finishes only after the update succeeds, so the body check below
        // sees the request.
        Await.until(desc::isFinishing);
        assertTrue(body(SP + "shop/updateApi").contains("百年老店"));
        // Returning to the profile reloads it, giving a second findShopByshopId request.
        Await.until(() -> gateway.requests(ST + "shop/findShopByshopId").size() == 2);

        info.findViewById(R.id.shop_info_customview_address).performClick();
        Activity address = Driver.follow(info);
        // Tapping the current address text opens the region picker dialog.
        Driver.tap(address.getWindow().getDecorView(), "北京市市辖区东城区");
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first wheel holds every province-level entry; 34 is the count the picker is expected
        // to list.
        assertEquals(34, Wheels.entries(picker, 0).size());
        // Turns the three wheels in order, since each lower wheel's entries depend on the one
        // above.
        Wheels.turn(picker, "浙江省", "杭州市", "西湖区");
        Driver.tap(picker.getWindow().getDecorView(), "确定");
        // The confirmed choice is joined without separators, the same way the loaded address was
        // shown.
        assertTrue(Driver.texts(address).contains("浙江省杭州市西湖区"));
    }

    @Test
    public void aProfileThatFailedToLoadOpensNothingFromTheShopName() throws Exception {
        serve("");
        Activity info = fromMine(R.id.mine_tv_dppz);
        // With no profile route configured, the gateway's error reaches the user as this toast.
        Await.until(() -> ShadowToast.showedToast("no data for GET " + ST + "shop/findShopByshopId"));
        Driver.tap(info.getWindow().getDecorView(), "店铺名称");
        // Without loaded data the shop-name row must not open an editor.
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void identityShowsTheApprovedShopAndADealerApplicationIsSent() throws Exception {
        // The approved change record (state '1') drives 已通过; the empty kind-apply page means no
        // dealer application is pending.
        serve("'POST " + SP + "shop/findShopChangeApplyPageApi': {code: '0', data: {total: 1,"
                + " list: [{shopIdentity: 'ENTITY', state: '1'}]}},"
                + "'POST " + SP + "shopKindApply/findShopKindApplyPageApi': {code: '0', data: {total: 0, list: []}},"
                + "'POST " + SP + "shopKindApply/createShopKindApplyApi': {code: '0'}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopKindActivity.class);
        intent.putExtra("shopIdentity", "ENTITY");
        Activity kind = Driver.open(ShopKindActivity.class, intent);
        Await.until(() -> Driver.texts(kind).contains("已通过"));
        // The dealer row opens the application screen for the DEALER kind.
        kind.findViewById(R.id.shop_kind_rl_dou).performClick();
        Activity apply = Driver.follow(kind);
        ((CheckBox) apply.findViewById(R.id.shop_kind_apply_checkbox_agree)).setChecked(true);
        apply.findViewById(R.id.shop_kind_apply_btn_submit).performClick();
        // The apply screen closes only after the create call returns code '0'.
        Await.until(apply::isFinishing);
        String sent = body(SP + "shopKindApply/createShopKindApplyApi");
        assertTrue(sent, sent.contains("DEALER") && sent.contains("2001"));
    }

    @Test
    public void serviceModeShowsTheSavedModesAndSavesTheTickedOnes() throws Exception {
        serve("'GET " + SP + "shopDecoration/findShopDecoration': {code: '0', data: {shippingMode: '0,'}},"
                + "'PUT " + SP + "shopDecoration/updateShopDecorationApi': {code: '0', data: true}");
        store.putBoolean("isDecorateAdd", true);
        Activity mode = Driver.open(ServiceModeActivity.class, null);
        CheckBox express = mode.findViewById(R.id.service_mode_checkbox_express);
        Await.until(express::isChecked);
        ((CheckBox) mode.findViewById(R.id.service_mode_checkbox_pick_up)).setChecked(true);
        mode.findViewById(R.id.service_mode_btn_save).performClick();
        Await.until(mode::isFinishing);
        String sent = body(SP + "shopDecoration/updateShopDecorationApi");
        assertTrue(sent, sent.contains("0,1,") && sent.contains("2001"));
    }

    @Test
    public void openingAShopListsTheIdentitiesAndGoesOnWithTheChosenOne() throws Exception {
        // A latest-shop state of 0 lets the wizard load the opening options; the ENTITY option is
        // paid and the PERSONAL one free.
        serve("'POST " + ST + "shop/getLatestShopInfoByCustomerId': {code: '0', data: {state: 0}},"
                + "'POST " + ST + "openShop/findOpenShopInfo': {code: '0', data: {openShopOrderNo: 'O1', isPay: 'N',"
                + "   openShopList: [{shopIdentity: 'PERSONAL', gradeName: '达人店', amount: 0, isFree: 'Y'},"
                + "   {shopIdentity: 'ENTITY', gradeName: '实体店', amount: 39900, isFree: 'N'}]}}");
        store.putString("customerId", "C1");
        Activity setUp = Driver.open(SetUpShop3Activity.class, null);
        // Amounts are in cents: 39900 / 100 shows as 399.00.
        Await.until(() -> Driver.texts(setUp).contains("399.00"));
        // The options query is made for the stored customer, C1.
        assertTrue(body(ST + "openShop/findOpenShopInfo").contains("C1"));
        Driver.tap(setUp.getWindow().getDecorView(), "达人店");
        setUp.findViewById(R.id.shop_create_btn_confirm).performClick();
        Intent next = shadowOf(setUp).getNextStartedActivity();
        // Confirming starts the info form directly rather than through follow, so the intent
        // itself is inspected.
        assertEquals(ShopOpenInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PERSONAL", next.getStringExtra("shopIdentity"));
        // The order number from the options answer is handed on unchanged.
        assertEquals("O1", next.getStringExtra("openShopOrderNo"));
    }

    @Test
    public void realNameIsSentAndTheShopAuthScreenFollows() throws Exception {
        serve("'POST " + ST + "pensionCard/setRealName': {code: '0'}");
        store.putString("customerId", "C1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class);
        intent.putExtra("shopIdentity", "ENTITY");
        intent.putExtra("openShopType", "OPEN");
        intent.putExtra("openShopOrderNo", "O1");
        Activity auth = Driver.open(AuthActivity.class, intent);
        ((EditText) auth.findViewById(R.id.auth_et_name)).setText("张三");
        ((EditText) auth.findViewById(R.id.auth_et_id_card)).setText("110101199001011234");
        auth.findViewById(R.id.auth_btn_next).performClick();
        Activity shopAuth = Driver.follow(auth);
        assertEquals(ShopAuthActivity.class, shopAuth.getClass());
        // The entered name and the order number are carried to the shop-auth screen as extras.
        assertEquals("张三", shopAuth.getIntent().getStringExtra("name"));
        assertEquals("O1", shopAuth.getIntent().getStringExtra("openShopOrderNo"));
        String sent = body(ST + "pensionCard/setRealName");
        // The real-name request pairs the stored customer id with the entered id-card number.
        assertTrue(sent, sent.contains("C1") && sent.contains("110101199001011234"));
    }

    @Test
    public void decorationShowsTheTemplateInUseAndAPreviewedOneIsApplied() throws Exception {
        serve("'GET " + SP + "shopDecoration/findShopDecoration': {code: '0', data: {template: '1', goodsTypeId: -1}},"
                + "'PUT " + SP + "shopDecoration/updateShopDecorationApi': {code: '0', data: true}");
        // The shop name is seeded because the preview screen reads it from the store.
        store.putString("shopName", "示例小店");
        Activity decorate = Driver.open(DecorateActivity.class, null);
        // 模板二 appears in the template list once the decoration answer is in, while the header
        // shows the template in use.
        Await.until(() -> Driver.texts(decorate).contains("模板二"));
        // template '1' maps to the 模板一 header.
        assertTrue(Driver.texts(decorate.findViewById(R.id.decorate_tv_template)).contains("模板一"));
        Driver.tap(decorate.findViewById(R.id.decorate_rv), "模板二");
        Activity preview = Driver.follow(decorate);
        assertTrue(Driver.texts(preview).contains("模板二预览"));
        preview.findViewById(R.id.decorate_preview_btn_use).performClick();
        Await.until(preview::isFinishing);
        String sent = body(SP + "shopDecoration/updateShopDecorationApi");
        // Using the previewed second template sends template "2" together with the shop id.
        assertTrue(sent, sent.contains("\"template\":\"2\"") && sent.contains("2001"));
    }

    @Test
    public void aModuleDeletedFromTheCompanyTemplateLeavesItsListEvenWhenTheReloadFails() throws Exception {
        // Built by hand rather than through serve so the test can keep a reference to the answers
        // and change them after the gateway starts.
        JsonObject data = (JsonObject) JsonParser.parseString("{"
                + "'GET " + SP + "shopDecoration/findShopDecorationBannerPage': {code: '0', data: {total: 0, size: 0, list: []}},"
                + "'POST " + SP + "shopDecoration/findShopDecorationContentPage': {code: '0', data: {total: 1, size: 1,"
                + "   list: [{contentId: 7, contentName: '公司简介', sort: 1}]}},"
                + "'DELETE " + SP + "shopDecoration/deleteShopDecorationContent': {code: '0', data: true}}");
        // Port 0 is passed on start, as in serve.
        gateway = new Gateway(data).start(0);
        DecorateInfoModel.DataBean info = new DecorateInfoModel.DataBean();
        info.setTemplate("11");
        info.setTitle("企业模板");
        Activity config = Driver.open(DecorateTemplateCompanyConfigActivity.class, new Intent().putExtra("decorateInfo", info));
        Await.until(() -> Driver.texts(config).contains("公司简介"));
        // Replacing the content-page answer makes the reload after deletion fail; the test relies
        // on the gateway reading this same object for each request.
        data.add("POST " + SP + "shopDecoration/findShopDecorationContentPage", JsonParser.parseString("{code: '1', message: '加载失败'}"));
        android.view.ViewGroup modules = config.findViewById(R.id.decorate_template_company_config_rv_content);
        android.view.View row = modules.getChildAt(0);
        // y is the row's middle; x starts 20px inside its right edge, where the revealed delete
        // menu will sit.
        float y = row.getTop() + row.getHeight() / 2f, x = row.getRight() - 20;
        // One timestamp serves every event, since only actions and positions matter here.
        long t = android.os.SystemClock.uptimeMillis();
        // Actions 0, 2 and 1 are MotionEvent DOWN, MOVE and UP: a drag 400px left from x and a
        // release, then a DOWN and UP back at x, which lands on the opened menu.
        for (float[] e : new float[][] {{0, x}, {2, x - 100}, {2, x - 250}, {2, x - 400}, {1, x - 400}, {0, x}, {1, x}}) {
            modules.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, (int) e[0], e[1], y, 0)); // swipe left, tap the menu
        }
        confirm("确认");
        // The toast shows the failed reload's message, proving the reload was attempted.
        Await.until(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // The deleted row is gone even though the list could not be fetched again.
        assertTrue(!Driver.texts(config).contains("公司简介"));
    }

    @Test
    public void receiptCodeFromTheHomeScreenCreatesTheOfflineLinkFirst() throws Exception {
        String png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="; // one pixel
        // The same pixel is written as the shop logo file and served below as the QR code data.
        java.io.File logo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        java.nio.file.Files.write(logo.toPath(), android.util.Base64.decode(png, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // findShopUrl answers 无, which the receipt flow treats as having no offline link yet.
        serve("'GET " + SP + "shop/findShopUrl': {code: '0', data: '无'},"
                + "'PUT " + SP + "shop/buildShopUrl': {code: '0', data: 'http://s.example/pay'},"
                + "'GET " + ST + "openShop/findOpenShopInfoApi': {code: '0', data: []},"
                + "'GET " + ST + "shop/findShopByshopId': {code: '0', data: {shopId: '2001', shopName: '示例小店',"
                + "   shopIdentity: 'ENTERPRISE', state: 1, logo: '" + logo.getAbsolutePath() + "'}},"
                + "'POST " + SP + "shop/findShopInfoByshopId': {code: '0', data: {shopName: '示例小店', shopIdentity: 'ENTERPRISE',"
                + "   payMerId: 'M1', state: 1, logo: '" + logo.getAbsolutePath() + "'}},"
                + "'POST " + SP + "qrCode/buildQRCode': {code: '0', data: '" + png + "'},"
                + "'POST " + ST + "upload-image': {code: '0', data: {imgPath: 'http://img.example/qr.png'}},"
                + "'PUT " + SP + "shop/updateApi': {code: '0', data: true}");
        Activity main = Driver.open(MainActivity.class, null);
        // The main screen stores the shop name from the shop card; waiting for it ensures home has
        // loaded before the receipt entry is clicked.
        Await.until(() -> "示例小店".equals(store.getString("shopName")));
        main.findViewById(R.id.home_tv_skewm).performClick();
        Activity receipt = Driver.follow(main);
        // The freshly built link is kept under receiptUrl.
        Await.until(() -> "http://s.example/pay".equals(store.getString("receiptUrl")));
        assertTrue(gateway.requests(SP + "shop/findShopUrl").stream().anyMatch(r -> r.query.contains("isOffline=true")));
        // The link is built with isOffline=true, the same flag the lookup used.
        assertTrue(gateway.requests(SP + "shop/buildShopUrl").get(0).query.contains("isOffline=true"));
        receipt.findViewById(R.id.receipt_qr_tv_save).performClick();
        // Saving before the QR upload has finished is refused with this toast.
        assertEquals("请先生成二维码", ShadowToast.getTextOfLatestToast());
        // The uploaded image path becomes offlineQrCode, after which saving is allowed.
        Await.until(() -> "http://img.example/qr.png".equals(store.getString("offlineQrCode")));
        Driver.tap(receipt.getWindow().getDecorView(), "保存");
        // The saved file name is fixed under ConvertUtil.picPath.
        assertEquals("图片保存至：" + ConvertUtil.picPath + "/receiving_code.jpg", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Serves the opening options with the given identity and isPay flag plus an order-creation
     * route returning O8, then opens the legacy open-shop screen for that identity and taps its
     * background. isPay decides what follows: N leads to a confirmation and a new order, Y skips
     * straight to the form using the existing order O7.
     */
    private Activity oldOpenShop(String identity, String isPay) throws Exception {
        serve("'POST " + ST + "openShop/findOpenShopInfo': {code: '0', data: {openShopOrderNo: 'O7', isPay: '" + isPay + "',"
                + " openShopList: [{shopIdentity: '" + identity + "', amount: 39900, img: '', isFree: 'N'}]}},"
                + "'POST " + ST + "openShop/createOpenShopOrder': {code: '0', data: 'O8'}");
        store.putString("customerId", "C1");
        // A serializable map as itemMap with the same img, amount and identity as the served list
        // entry.
        java.util.HashMap<String, Object> item = new java.util.HashMap<>();
        item.put("img", "");
        item.put("amount", 39900);
        item.put("shopIdentity", identity);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenShopActivity.class);
        intent.putExtra("itemMap", item);
        Activity open = Driver.open(OpenShopActivity.class, intent);
        open.findViewById(R.id.open_shop_iv_bg).performClick();
        return open;
    }

    @Test
    public void oldWizardCreatesTheOpeningOrderAndGoesToPayment() throws Exception {
        Activity open = oldOpenShop("ENTITY", "N");
        confirm("确定");
        Activity pay = Driver.follow(open);
        assertEquals(OpenShopPaymentActivity.class, pay.getClass());
        assertEquals("O8", pay.getIntent().getStringExtra("openShopOrderNo"));
        // The amount is handed on as an int in cents, unchanged.
        assertEquals(39900, pay.getIntent().getIntExtra("amount", 0));
        String sent = body(ST + "openShop/createOpenShopOrder");
        // The new order is for the chosen identity and stored customer, marked OPEN.
        assertTrue(sent, sent.contains("ENTITY") && sent.contains("C1") && sent.contains("OPEN"));
    }

    @Test
    public void aPaidPersonalShopGoesStraightToTheFormWithoutLicence() throws Exception {
        Activity form = Driver.follow(oldOpenShop("PERSONAL", "Y"));
        assertEquals(ShopCreateNoLicense1Activity.class, form.getClass());
        assertTrue(Driver.texts(form).contains("线上订单比例：1%"));
        assertEquals("O7", form.getIntent().getStringExtra("openShopOrderNo"));
        // An already-paid opening reuses O7 and never creates an order.
        assertTrue(gateway.requests(ST + "openShop/createOpenShopOrder").isEmpty());
        Driver.tap(form.getWindow().getDecorView(), "下一步");
        assertEquals("ShopCreateNoLicense2Activity", Driver.follow(form).getClass().getSimpleName());
        // Index 1 is the options request made by 下一步; index 0 came from opening the legacy screen.
        assertTrue(gateway.requests(ST + "openShop/findOpenShopInfo").get(1).body.contains("\"openShopType\":\"OPEN\""));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment's views at once, so the tap below can find the entry.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShopCreateFragment()).commitNow();
        Driver.tap(host.getWindow().getDecorView(), "无营业执照开店");
        Activity virtual = Driver.follow(host);
        assertTrue(Driver.texts(virtual).contains("网红店"));
        Driver.tap(virtual.getWindow().getDecorView(), "下一步");
        // The no-licence path from the fragment ends with the VIRTUAL identity.
        assertEquals("VIRTUAL", Driver.follow(virtual).getIntent().getStringExtra("shopIdentity"));
    }

    @Test
    public void oldEditScreenSavesTheZipCode() throws Exception {
        serve("'PUT " + SP + "shop/updateApi': {code: '0', data: true}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyShopInfoUpdateActivity.class);
        intent.putExtra("type", "SHOP_ZIP");
        intent.putExtra("info", "100000");
        Activity edit = Driver.open(ModifyShopInfoUpdateActivity.class, intent);
        assertTrue(Driver.texts(edit).contains("修改邮编"));
        ((EditText) edit.findViewById(R.id.modify_shop_info_et_content)).setText(" 200000 ");
        edit.findViewById(R.id.modify_shop_info_btn_complete).performClick();
        Await.until(edit::isFinishing);
        assertEquals("200000", store.getString("shopZip"));
        assertTrue(body(SP + "shop/updateApi").contains("\"shopZip\":\"200000\""));
    }

    @Test
    public void configurationHubHandsTheShopLinkOn() throws Exception {
        serve("'GET " + SP + "shop/findShopUrl': {code: '0', data: 'http://s.example/shop'}");
        Activity hub = Driver.open(MerchantConfigurationActivity.class, null);
        // The hub stores the fetched link before the URL row is used.
        Await.until(() -> "http://s.example/shop".equals(store.getString("shopUrl")));
        hub.findViewById(R.id.mc_customview_url).performClick();
        Activity url = Driver.follow(hub);
        assertEquals(ShopUrlActivity.class, url.getClass());
        // The URL screen shows the link that the hub handed it.
        assertTrue(Driver.texts(url).contains("http://s.example/shop"));
    }
}
