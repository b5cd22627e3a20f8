/*
 * Drives the account screens end to end against a local HTTP server built from a JSON fragment per
 * test. The screens covered are owner and clerk login, shop choice, password resets and changes,
 * customer registration and WeChat binding, settings, feedback, the news feed and the message
 * centre. Each test opens a starting screen, types into fields by id and taps views by their text.
 * It follows started activities and then checks the bodies and queries the server received and the
 * values written to the store. setUp marks the guide as seen and clears the static menu ids, so
 * every test starts past the guide with no granted menus.
 */
package com.melrirex.seller.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrirex.seller.Await;
import com.melrirex.seller.Driver;
import com.melrirex.seller.R;
import com.melrirex.seller.activity.CommunityActivity;
import com.melrirex.seller.activity.ContactActivity;
import com.melrirex.seller.activity.GuideActivity;
import com.melrirex.seller.activity.IntegralActivity;
import com.melrirex.seller.activity.MainActivity;
import com.melrirex.seller.activity.SettingActivity;
import com.melrirex.seller.activity.account.LoginActivity;
import com.melrirex.seller.activity.account.LoginCustomerActivity;
import com.melrirex.seller.activity.account.LoginCustomerSms2Activity;
import com.melrirex.seller.activity.setUpShop.SetUpShop3Activity;
import com.melrirex.seller.base.BaseApplication;
import com.melrirex.seller.util.Constants;
import com.melrirex.seller.util.MD5;
import com.melrirex.seller.util.SPUtils;

import gateway.Gateway;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs: logging in, passwords, registration, settings, news and messages, from their starters, through the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * PF and STORE are the two path prefixes most endpoints share; they are combined below into
     * keys for replies and lookups.
     */
    private static final String PF = "/gateway/store-platform/";
    private static final String STORE = "/gateway/store-api/";
    private static final String CHECK = PF + "api/shop/admin/check";
    private static final String LOGIN = PF + "api/shop/admin/login";
    private Gateway gateway;
    private SPUtils store;

    private void serve(String json) throws Exception {
        // The fragment is wrapped in braces here, so callers pass bare comma-separated "'METHOD
        // path': reply" entries.
        gateway = new Gateway((JsonObject) JsonParser.parseString("{" + json + "}")).start(0);
    }

    @Before
    public void setUp() throws Exception {
        Driver.freshStore();
        store = BaseApplication.getSpUtils();
        // With noGuide preset, no test is detoured through the first-run guide.
        store.putBoolean("noGuide", true);
        Constants.menuIds.clear();
    }

    @After
    public void tearDown() {
        // The last test serves nothing, so the server may never have been created.
        if (gateway != null) gateway.stop();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Idling the main looper after the click runs whatever the click posted, so the next step sees
     * its effect.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a list row as a finger would: the list, not the row, handles it. */
    private static void pick(ListView list, int row) {
        // The first idle lets the list lay out its rows so getChildAt(row) exists. The row index
        // is passed as both position and id.
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(row), row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the given one started next, waiting for it. */
    private static String started(Activity from) {
        // A one-element array lets the lambda keep the intent it found. getNextStartedActivity
        // removes the intent it returns, so repeated calls see successive starts.
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    private static String body(Gateway g, String path) {
        // Requests are sent off the main thread, so this waits for the first one on the path
        // before returning its body.
        Await.until(() -> !g.requests(path).isEmpty());
        return g.requests(path).get(0).body;
    }

    /** The decor view of the dialog on screen that shows the given text, waiting for it. */
    private static View dialogShowing(String text) {
        View[] found = new View[1];
        // Dismissed dialogs can remain in the shown list, so only those still showing count. If
        // several match, the last one scanned wins.
        Await.until(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View v = d.getWindow().getDecorView();
                if (d.isShowing() && Driver.texts(v).contains(text)) found[0] = v;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private Activity main() {
        // Seeds an owner's identity so MainActivity opens as a logged-in MASTER of shop 2001.
        store.putString("adminType", "MASTER");
        store.putString("shopId", "2001");
        store.putString("adminId", "1001");
        store.putString("phone", "13800000000");
        return Driver.open(MainActivity.class, null);
    }

    @Test
    public void aClerkLogsInFromTheSubAccountScreenAndReachesTheMainScreen() throws Exception {
        // The check reply lists a single admin, so the login goes straight ahead without a
        // shop-choice dialog.
        serve("'GET " + CHECK + "': {code: '0', data: [{adminId: '3003', shopName: '示例小店'}]},"
                + "'POST " + LOGIN + "': {code: '0', data: {phone: '13900000000', adminId: '3003',"
                + "  adminType: 'WORKER', shopId: '2001', shopName: '示例小店'}}");
        LoginActivity login = Driver.open(LoginActivity.class, null);
        Driver.tap(login.getWindow().getDecorView(), "子账号登录");
        Activity sub = Driver.follow(login);
        type(sub, R.id.login_sub_et_phone, "13900000000");
        type(sub, R.id.login_sub_et_pwd, "clerk1");
        Driver.tap(sub.getWindow().getDecorView(), "登录");
        // The sub-account screen itself starts MainActivity, so the start is read from it rather
        // than from the first login screen.
        assertEquals(MainActivity.class.getName(), started(sub));
        // The clerk password leaves only as its uppercase MD5 digest.
        assertTrue(body(gateway, LOGIN).contains(MD5.encryptToUpperCase("clerk1")));
        assertTrue(gateway.requests(CHECK).get(0).query.contains("13900000000"));
        // The role and admin id from the login reply overwrite the store, which is what lets
        // MainActivity show the clerk's reduced grid.
        assertEquals("WORKER", store.getString("adminType"));
        assertEquals("3003", store.getString("adminId"));
    }

    @Test
    public void aClerkOfSeveralShopsPicksTheShopToLogInTo() throws Exception {
        // With two admins in the check reply, the clerk must pick a shop before the login request
        // is sent.
        serve("'GET " + CHECK + "': {code: '0', data: [{adminId: '3003', shopName: '东店'},"
                + "  {adminId: '3004', shopName: '西店'}]},"
                + "'POST " + LOGIN + "': {code: '0', data: {adminId: '3004', adminType: 'WORKER', shopId: '2002'}}");
        LoginActivity login = Driver.open(LoginActivity.class, null);
        Driver.tap(login.getWindow().getDecorView(), "子账号登录");
        Activity sub = Driver.follow(login);
        type(sub, R.id.login_sub_et_phone, "13900000000");
        type(sub, R.id.login_sub_et_pwd, "clerk1");
        Driver.tap(sub.getWindow().getDecorView(), "登录");
        // Row 1 is the second shop, 西店, so its adminId 3004 must appear in the login body and its
        // shopId 2002 must be stored.
        pick(dialogShowing("西店").findViewById(R.id.dialog_admin_type_lv), 1);
        assertEquals(MainActivity.class.getName(), started(sub));
        assertTrue(body(gateway, LOGIN).contains("3004"));
        assertEquals("2002", store.getString("shopId"));
    }

    @Test
    public void anOwnerResetsThePasswordWithAnSmsCode() throws Exception {
        String change = PF + "api/shop/admin/updatePwdByCode";
        // The reply map has no login key; the reset only needs the owner lookup, the SMS send and
        // the password update.
        serve("'GET " + CHECK + "': {code: '0', data: [{adminId: '1001', shopName: '示例小店'}]},"
                + "'POST /gateway/app-api/sendMessage': {code: '0'},"
                + "'PUT " + change + "': {code: '0', data: true}");
        // A non-empty stored digest is preset so the test can see the reset clear it.
        store.putString("encryptPwd", "OLD");
        LoginActivity login = Driver.open(LoginActivity.class, null);
        Driver.tap(login.getWindow().getDecorView(), "忘记密码");
        Activity find = Driver.follow(login);
        type(find, R.id.find_pwd_et_phone, "13800000000");
        type(find, R.id.find_pwd_et_code, "123456");
        type(find, R.id.find_pwd_et_pwd, "new123");
        type(find, R.id.find_pwd_et_pwd_again, "new123");
        Driver.tap(find.getWindow().getDecorView(), "确定");
        // Confirming before any code was requested is refused with a toast, and nothing is sent.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        Driver.tap(find.getWindow().getDecorView(), "发送验证码");
        // Either 60 or 59 seconds is accepted, because the countdown may already have ticked once
        // before the check runs.
        Await.until(() -> Driver.texts(find).contains("60秒") || Driver.texts(find).contains("59秒"));
        // The SMS request uses the PHONE_CHECK template in its query rather than in a body.
        assertEquals("messageTemp=PHONE_CHECK", gateway.requests("/gateway/app-api/sendMessage").get(0).query);
        type(find, R.id.find_pwd_et_code, "123456");
        type(find, R.id.find_pwd_et_pwd, "new123");
        type(find, R.id.find_pwd_et_pwd_again, "new123");
        Driver.tap(find.getWindow().getDecorView(), "确定");
        Await.until(find::isFinishing);
        String sent = body(gateway, change);
        // The update body must carry the admin id from the check reply, the typed code and the
        // digest of the new password.
        assertTrue(sent.contains("1001") && sent.contains("123456") && sent.contains(MD5.encryptToUpperCase("new123")));
        // After a reset the remembered digest is cleared, so the next start cannot log in with the
        // old one.
        assertEquals("", store.getString("encryptPwd"));
    }

    /**
     * The shared customer reply used by login and registration; its customerId C9 is what the
     * tests expect in the store.
     */
    private static final String CUSTOMER = "{code: '0', data: {customerId: 'C9', mobile: '13700000000',"
            + " username: '王小明', realName: '王小明'}}";

    private Activity customerPhoneScreen() throws Exception {
        // Registration starts from GuideActivity's register link. The phone screen then asks
        // findCustomerByPhone whether the number is known, and the reply decides which screen
        // opens next.
        GuideActivity guide = Driver.open(GuideActivity.class, null);
        Driver.tap(guide.getWindow().getDecorView(), "注册");
        Activity sms1 = Driver.follow(guide);
        type(sms1, R.id.login_customer_sms1_et_phone, "13700000000");
        ((CheckBox) sms1.findViewById(R.id.login_customer_sms1_checkbox_agree)).setChecked(true);
        Driver.tap(sms1.getWindow().getDecorView(), "下一步");
        return sms1;
    }

    @Test
    public void aKnownCustomerLogsInWithPasswordAndReachesShopSetup() throws Exception {
        // A reply carrying a customerId marks the phone as known, so the next screen is the
        // password login rather than registration.
        serve("'GET " + STORE + "customer/findCustomerByPhone': {code: '0', data: {customerId: 'C9'}},"
                + "'POST " + STORE + "customer/customerToken': {code: '0', data: 'TOKEN9'},"
                + "'POST " + STORE + "customer/customerLogin': " + CUSTOMER + ","
                + "'POST " + STORE + "openShop/findOpenShopInfo': {code: '0', data: {}}");
        Activity sms1 = customerPhoneScreen();
        Activity pwd = Driver.follow(sms1);
        assertEquals(LoginCustomerActivity.class, pwd.getClass());
        type(pwd, R.id.login_et_pwd, "abc123");
        ((CheckBox) pwd.findViewById(R.id.login_checkbox_agree)).setChecked(true);
        Driver.tap(pwd.getWindow().getDecorView(), "提交");
        assertEquals(SetUpShop3Activity.class.getName(), started(pwd));
        // The call order is fixed: the token request carries the phone, the login request carries
        // the token, and the shop-info lookup carries the returned customerId.
        assertTrue(body(gateway, STORE + "customer/customerToken").contains("13700000000"));
        assertTrue(body(gateway, STORE + "customer/customerLogin").contains("TOKEN9"));
        assertTrue(body(gateway, STORE + "openShop/findOpenShopInfo").contains("C9"));
        assertEquals("C9", store.getString("customerId"));
        assertEquals("13700000000", store.getString("phone"));
    }

    @Test
    public void aWeChatUserConfirmsTheSmsCodeBindsWeChatAndLogsIn() throws Exception {
        // The WeChat authorisation itself needs the WeChat app: start where it hands over to the code screen.
        serve("'POST " + STORE + "customer/customerBindWeChat': {code: '0'},"
                + "'GET " + STORE + "customer/customerWeChatToken': {code: '0', data: 'TOKEN9'},"
                + "'POST " + STORE + "customer/customerLogin': " + CUSTOMER);
        // The intent carries what the WeChat hand-off would supply: the phone, a weChat flag, and
        // the user info as a JSON string whose openid must reach the bind request.
        Intent i = new Intent().putExtra("phone", "13700000000").putExtra("weChat", true)
                .putExtra("userInfo", "{openid: 'OPEN1', headimgurl: 'http://a.example/h.png', nickname: '小明'}");
        Activity sms2 = Driver.open(LoginCustomerSms2Activity.class, i);
        // Tapping keypad buttons one through six in order enters the code 123456, which the bind
        // body must then contain.
        for (int id : new int[] {R.id.button_one, R.id.button_two, R.id.button_three, R.id.button_four,
                R.id.button_five, R.id.button_six}) {
            click(sms2, id);
        }
        click(sms2, R.id.login_customer_sms2_btn_confirm);
        assertEquals(SetUpShop3Activity.class.getName(), started(sms2));
        String bind = body(gateway, STORE + "customer/customerBindWeChat");
        assertTrue(bind.contains("OPEN1") && bind.contains("123456") && bind.contains("13700000000"));
        // After binding, the token is fetched by openId in the query, and that token is then used
        // for the customer login.
        assertEquals("openId=OPEN1", gateway.requests(STORE + "customer/customerWeChatToken").get(0).query);
        assertEquals("C9", store.getString("customerId"));
    }

    @Test
    public void aNewPhoneRegistersAndReachesShopSetup() throws Exception {
        // A lookup reply with code '0' but no data treats the phone as new, so the next screen is
        // registration.
        serve("'GET " + STORE + "customer/findCustomerByPhone': {code: '0'},"
                + "'POST " + STORE + "sendMessage': {code: '0'},"
                + "'POST " + STORE + "customer/customerRegister': " + CUSTOMER + ","
                + "'POST " + STORE + "openShop/findOpenShopInfo': {code: '0', data: {}}");
        Activity reg = Driver.follow(customerPhoneScreen());
        Driver.tap(reg.getWindow().getDecorView(), "获取验证码");
        assertTrue(body(gateway, STORE + "sendMessage").contains("13700000000"));
        type(reg, R.id.set_up_shop_et_code, "654321");
        type(reg, R.id.set_up_shop_et_real_name, "王小明");
        type(reg, R.id.set_up_shop_et_pwd, "abc123");
        type(reg, R.id.set_up_shop_et_pwd_again, "abc123");
        // The referrer phone is optional input, but when given it must travel in the register
        // body.
        type(reg, R.id.set_up_shop_et_referrer_phone, "13600000000");
        Driver.tap(reg.getWindow().getDecorView(), "下一步");
        assertEquals(SetUpShop3Activity.class.getName(), started(reg));
        String sent = body(gateway, STORE + "customer/customerRegister");
        assertTrue(sent.contains("13700000000") && sent.contains("654321") && sent.contains("13600000000"));
        assertEquals("C9", store.getString("customerId"));
    }

    private LoginCustomerActivity customerLogin() {
        // The login screen expects a phone and a bundle extra; an empty bundle is enough here.
        Intent i = new Intent().putExtra("phone", "13700000000").putExtra("bundle", new Bundle());
        return Driver.open(LoginCustomerActivity.class, i);
    }

    @Test
    public void theRegisterLinkOfTheCustomerLoginOpensRegistrationForThatPhone() throws Exception {
        serve("'POST " + STORE + "sendMessage': {code: '0'}");
        LoginCustomerActivity pwd = customerLogin();
        // The register link has to pass the phone on, since the SMS request is checked for it
        // without typing it again.
        click(pwd, R.id.login_tv_register);
        Activity reg = Driver.follow(pwd);
        Driver.tap(reg.getWindow().getDecorView(), "获取验证码");
        assertTrue(body(gateway, STORE + "sendMessage").contains("13700000000"));
    }

    @Test
    public void aCustomerResetsTheLoginPasswordWithAnSmsCode() throws Exception {
        String reset = STORE + "member/resetMemberPwd";
        serve("'POST " + STORE + "sendMessage': {code: '0'}, 'PUT " + reset + "': {code: '0'}");
        LoginCustomerActivity pwd = customerLogin();
        Driver.tap(pwd.getWindow().getDecorView(), "忘记密码");
        Activity find1 = Driver.follow(pwd);
        type(find1, R.id.find_login_pwd1_edit_mobile, "13700000000");
        Driver.tap(find1.getWindow().getDecorView(), "获取验证码");
        assertTrue(body(gateway, STORE + "sendMessage").contains("13700000000"));
        type(find1, R.id.find_login_pwd1_edit_smsCode, "112233");
        Driver.tap(find1.getWindow().getDecorView(), "下一步");
        Activity find2 = Driver.follow(find1);
        type(find2, R.id.find_login_pwd2_edit_new_pwd, "abc456");
        type(find2, R.id.find_login_pwd2_edit_new_pwd_again, "abc456");
        // A successful reset shows a confirmation dialog, and confirming it closes both reset
        // screens, which is why both activities must be finishing.
        Driver.tap(find2.getWindow().getDecorView(), "提交");
        Driver.tap(dialogShowing("密码更新成功，请重新登录！"), "确认");
        assertTrue(find2.isFinishing() && find1.isFinishing());
        String sent = body(gateway, reset);
        assertTrue(sent.contains("13700000000") && sent.contains("112233"));
    }

    @Test
    public void anOwnerChangesThePasswordAndMustLogInAgain() throws Exception {
        String modify = PF + "shop/admin/modify";
        // Only the modify endpoint is served, because the change screen sends just that one
        // request.
        serve("'PUT " + modify + "': {code: '0', data: true}");
        store.putString("adminId", "1001");
        store.putString("encryptPwd", "OLD");
        SettingActivity setting = Driver.open(SettingActivity.class, null);
        Driver.tap(setting.getWindow().getDecorView(), "修改密码");
        Activity change = Driver.follow(setting);
        type(change, R.id.change_pwd_et_old, "old123");
        type(change, R.id.change_pwd_et_new, "new123");
        type(change, R.id.change_pwd_et_again, "new123");
        Driver.tap(change.getWindow().getDecorView(), "确定");
        assertEquals(LoginActivity.class.getName(), started(change));
        String sent = body(gateway, modify);
        // The body carries the admin id and the digests of both the old and the new password,
        // never the plain text.
        assertTrue(sent.contains("1001") && sent.contains(MD5.encryptToUpperCase("old123"))
                && sent.contains(MD5.encryptToUpperCase("new123")));
        // As with a reset, the stored digest is cleared, and the screen sends the user back to
        // LoginActivity.
        assertEquals("", store.getString("encryptPwd"));
    }

    @Test
    public void settingsCheckTheVersionShowTheQualificationsAndLogOut() throws Exception {
        // The served version string must appear in the dialog the version row shows.
        serve("'POST /gateway/app-api/app/info': {code: '0', data: {androidVersion: '99.9.9', desc: '修复问题'}},"
                + "'GET " + PF + "api/shop/admin/logout': {code: '0', data: true}");
        Activity main = main();
        Driver.tap(main.getWindow().getDecorView(), "我的");
        Driver.tap(main.getWindow().getDecorView(), "设置");
        Activity setting = Driver.follow(main);
        assertEquals(SettingActivity.class, setting.getClass());
        Driver.tap(setting.getWindow().getDecorView(), "版本");
        dialogShowing("新版本：99.9.9");
        Driver.tap(setting.getWindow().getDecorView(), "资质证照");
        assertEquals(ContactActivity.class.getName(), started(setting));
        Driver.tap(setting.getWindow().getDecorView(), "退出登录");
        // Logging out starts LoginActivity and keeps the current phone as lastPhone.
        assertEquals(LoginActivity.class.getName(), started(setting));
        // lastPhone is expected to equal the phone seeded by main(), so the login screen can offer
        // that number again.
        assertEquals("13800000000", store.getString("lastPhone"));
    }

    @Test
    public void feedbackIsSentForTheShop() throws Exception {
        String add = "/gateway/task-api/feedback/addFeedback";
        serve("'POST " + add + "': {code: '0', data: true}");
        store.putString("shopId", "2001");
        SettingActivity setting = Driver.open(SettingActivity.class, null);
        Driver.tap(setting.getWindow().getDecorView(), "意见反馈");
        Activity feedback = Driver.follow(setting);
        type(feedback, R.id.feedback_et_content, "希望增加夜间模式");
        // The counter shows what is left of a 100-character limit: the text typed here is 8
        // characters, so 100 - 8 = 92 remain.
        assertTrue(Driver.texts(feedback).contains("剩余92字可输入"));
        Driver.tap(feedback.getWindow().getDecorView(), "提交");
        Driver.tap(dialogShowing("提交成功"), "确定");
        assertTrue(feedback.isFinishing());
        String sent = body(gateway, add);
        // The body must carry both the text and the shop id from the store.
        assertTrue(sent.contains("希望增加夜间模式") && sent.contains("2001"));
    }

    @Test
    public void theNewsFeedListsPostsAndOpensTheirPictures() throws Exception {
        String feed = "/gateway/app-api/findDynamicInfoList";
        serve("'POST " + feed + "': {code: '0', data: {total: 1, size: 1, list: [{title: '新品', contents: '春季新品上架',"
                + " createDate: '2026-01-02 10:00:00', pageViews: 42,"
                + " imageList: 'http://img.example/a.png##http://img.example/b.png'}]}}");
        Activity main = main();
        Driver.tap(main.getWindow().getDecorView(), "全部动态");
        Activity feedScreen = Driver.follow(main);
        // Advancing the main looper clock by 1.1 seconds lets delayed work the feed screen posts
        // run before the test waits for the post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Await.until(() -> Driver.texts(feedScreen).contains("春季新品上架"));
        assertTrue(Driver.texts(feedScreen).contains("42"));
        // createDate is expected to show at least its date part.
        assertTrue(Driver.texts(feedScreen).contains("2026-01-02"));
        // The first load asks for page 1.
        assertTrue(gateway.requests(feed).get(0).query.contains("pageNo=1"));
        ListView list = feedScreen.findViewById(R.id.data_list_dongtai);
        // imageList holds two URLs separated by "##", so the post's picture grid is expected to
        // fill with two cells.
        GridView pictures = list.getChildAt(0).findViewById(R.id.gv_dt);
        Await.until(() -> pictures.getChildCount() == 2);
        pictures.getChildAt(1).findViewById(R.id.gv_iv_dt).performClick();
        Activity viewer = Driver.follow(feedScreen);
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Tapping the second picture opens a viewer holding both pictures and positioned on index
        // 1.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theMessageCentreListsTheShopsMessagesOfAType() throws Exception {
        String msgs = PF + "messageNotify/findMessageNotifyPageApi";
        serve("'POST " + msgs + "': {code: '0', data: {total: 1, list: [{id: 5, content: '系统将于今晚维护',"
                + " createDate: '2026-01-02 10:00:00.0', shopId: '2001', relateId: 'D100'}]}},"
                + "'GET " + PF + "order/findOrderInfoApi': {code: '0'},"
                + "'POST /gateway/app-api/jpushRecord/getJpushRecordPage': {code: '0', data: {list: [{content: '平台新规'}]}}");
        Activity main = main();
        click(main, R.id.home_iv_msg);
        Activity centre = Driver.follow(main);
        assertTrue(Driver.texts(centre).contains("系统消息"));
        // Row 3 of the centre's list is the system-message type, so the list request body must
        // carry "SYSTEM" and the shop id from the store.
        pick(centre.findViewById(R.id.msg_lv), 3);
        Activity list = Driver.follow(centre);
        Await.until(() -> Driver.texts(list).contains("系统将于今晚维护"));
        // The createDate 2026-01-02 10:00:00.0 is shown without its ".0" fraction.
        assertTrue(Driver.texts(list).contains("2026-01-02 10:00:00"));
        String sent = body(gateway, msgs);
        assertTrue(sent.contains("2001") && sent.contains("SYSTEM"));

        // The centre is still open, so a second row can be picked from it. Row 6 opens a list
        // whose item shows the relateId D100 as an order number and fetches that order's details.
        pick(centre.findViewById(R.id.msg_lv), 6);
        Activity offline = Driver.follow(centre);
        Await.until(() -> Driver.texts(offline).contains("订单号：D100"));
        body(gateway, PF + "order/findOrderInfoApi");

        // The home message entry opens the notices list, which is filled from the push-record page
        // reply.
        click(main, R.id.home_ll_message);
        Activity notices = Driver.follow(main);
        Await.until(() -> Driver.texts(notices).contains("平台新规"));
    }

    @Test
    public void theCommunityAndPointsPlaceholdersOpen() {
        // This test serves nothing, so both screens must open without any request, and tearDown
        // finds no server to stop.
        assertTrue(Driver.texts(Driver.open(CommunityActivity.class, null)).contains("社区"));
        store.putString("integral", "88");
        // The points screen shows the integral value stored beforehand.
        assertTrue(Driver.texts(Driver.open(IntegralActivity.class, null)).contains("88"));
    }
}
