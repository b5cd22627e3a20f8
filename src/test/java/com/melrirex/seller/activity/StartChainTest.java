/*
 * Checks the app's launch and login flow against a local HTTP server that answers each "METHOD
 * path" key with a fixed JSON reply. The flow runs from the splash screen and privacy dialog
 * through the guide to login and the main screen. Each test first serves a reply map, usually
 * shop(), and only then opens a screen, because screens send requests as they start. Driver opens
 * activities, taps views by their visible text and follows the activity each one started. The
 * tests then check the requests the server recorded and the values written to the shared store.
 */
package com.melrirex.seller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrirex.seller.Await;
import com.melrirex.seller.Driver;
import com.melrirex.seller.R;
import com.melrirex.seller.activity.account.LoginActivity;
import com.melrirex.seller.activity.member.MemberManagementActivity;
import com.melrirex.seller.base.BaseApplication;
import com.melrirex.seller.util.Constants;
import com.melrirex.seller.util.MD5;
import com.melrirex.seller.util.SPUtils;
import com.mob.MobSDK;

import gateway.Gateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's start, launcher to the main screen, through the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    /**
     * Tests both key replies by these paths and look up recorded requests by them, so the two uses
     * must match exactly.
     */
    private static final String CHECK = "/gateway/store-platform/api/shop/admin/check";
    private static final String LOGIN = "/gateway/store-platform/api/shop/admin/login";
    private Gateway gateway;
    private SPUtils store;

    /** The answers of a shop with one owner account: version, agreements, login, roles, home and mine figures. */
    private static JsonObject shop() {
        // Keys and strings are single-quoted or bare, which relies on Gson's lenient parsing. The
        // order total of 7 is the home figure later awaited as "7". The activityAssets of 12345 is
        // what the mine tab shows as ¥123.45.
        return (JsonObject) JsonParser.parseString("{"
                + "'POST /gateway/app-api/app/info': {code: '0', data: {androidVersion: '3.1.8', forcedRank: 'N'}},"
                + "'GET /gateway/store-api/agreement/findAgreementList': {code: '0', data: []},"
                + "'GET " + CHECK + "': {code: '0', data: [{adminId: '1001', shopName: '示例小店'}]},"
                + "'POST " + LOGIN + "': {code: '0', data: {phone: '13800000000', adminId: '1001', adminType: 'MASTER',"
                + "   shopId: '2001', shopName: '示例小店'}},"
                + "'GET /gateway/store-platform/shop/role/list/adminId/1001': {code: '0', data: [{roleId: 1}]},"
                + "'GET /gateway/store-platform/shop/menu/list/roleId/1': {code: '0', data: [{menuId: 50}]},"
                + "'POST /gateway/store-platform/order/findOrderPageApi': {code: '0', data: {total: 7}},"
                + "'POST /gateway/store-platform/shop/findShopInfoByshopId': {code: '0', data: {shopName: '示例小店',"
                + "   shopIdentity: 'ENTERPRISE', payMerId: 'M1', state: 1, activityAssets: 12345}}}");
    }

    private void serve(JsonObject data) throws Exception {
        // The server is kept in a field so that tearDown can stop it and tests can read the
        // requests it received.
        gateway = new Gateway(data).start(0);
    }

    @Before
    public void setUp() throws Exception {
        // The store is fetched only after the fresh store is set up, so each test reads and writes
        // the store that setup returned.
        Driver.freshStore();
        store = BaseApplication.getSpUtils();
        // menuIds is static state shared across tests; without this clear, ids granted in one test
        // would still be present in the next.
        Constants.menuIds.clear();
    }

    @After
    public void tearDown() {
        // The field stays null if a test failed before serve ran, so it is only stopped when it
        // was started.
        if (gateway != null) gateway.stop();
    }

    /**
     * Fills in phone and password, ticks the agreement box and submits. The activity is returned
     * so callers can follow what it started or check that it started nothing.
     */
    private LoginActivity login(String phone, String password) {
        LoginActivity login = Driver.open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_et_pwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.login_checkbox_agreement)).setChecked(true);
        login.findViewById(R.id.login_btn_submit).performClick();
        return login;
    }

    @Test
    public void firstRunReachesTheLoginScreen() throws Exception {
        serve(shop());
        Activity splash = Driver.open(SplashActivity.class, null);
        // The privacy dialog appears asynchronously after the splash opens, so the test waits for
        // it before reading it.
        Await.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The tap on the agree text dismisses the dialog and lets the splash start the first-run
        // guide.
        Driver.tap(privacy.getWindow().getDecorView(), "同意");
        Activity guide = Driver.follow(splash);
        assertEquals(GuideFirstActivity.class, guide.getClass());
        Driver.tap(guide.getWindow().getDecorView(), "跳过");
        assertEquals(LoginActivity.class, Driver.follow(guide).getClass());
        // Skipping the guide stores noGuide as true; the returning-user tests preset this flag to
        // bypass the guide.
        assertTrue(store.getBoolean("noGuide"));
    }

    @Test
    public void quittingThePrivacyDialogGivesNoConsent() throws Exception {
        serve(shop());
        Activity splash = Driver.open(SplashActivity.class, null);
        Await.until(() -> ShadowDialog.getLatestDialog() != null);
        Driver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不同意并退出");
        assertTrue(splash.isFinishing());
        // Declining leaves MobSDK's consent state at 0, whereas the returning-user path below ends
        // at 1.
        assertEquals(0, MobSDK.isAuth());
    }

    @Test
    public void aReturningUserLandsOnTheMainScreenWithTheHomeFigures() throws Exception {
        serve(shop());
        // Presetting the guide flag, the phone and the uppercase MD5 digest of the password looks
        // like a remembered login, so the splash logs in without any input.
        store.putBoolean("noGuide", true);
        store.putString("phone", "13800000000");
        store.putString("encryptPwd", MD5.encryptToUpperCase("secret1"));
        Activity main = Driver.follow(Driver.open(SplashActivity.class, null));
        assertEquals(MainActivity.class, main.getClass());
        // The home figures load after MainActivity opens, so the test waits until the order total
        // 7 from the findOrderPageApi reply is on screen.
        Await.until(() -> Driver.texts(main).contains("7"));
        // The stored digest is sent as it is, so the login body must contain the digest and not
        // the plain password.
        assertTrue(gateway.requests(LOGIN).get(0).body.contains(MD5.encryptToUpperCase("secret1")));
        assertEquals("2001", store.getString("shopId"));
        assertEquals(1, MobSDK.isAuth());
    }

    @Test
    public void aReturningUserWhoseMenusFailToLoadGoesToTheGuideScreen() throws Exception {
        JsonObject data = shop();
        // Replacing one key's reply with code '1' makes only the menu request fail, while role
        // lookup and login still succeed; that failure sends the user to GuideActivity, not
        // MainActivity.
        data.add("GET /gateway/store-platform/shop/menu/list/roleId/1", JsonParser.parseString("{code: '1'}"));
        serve(data);
        store.putBoolean("noGuide", true);
        store.putString("phone", "13800000000");
        store.putString("encryptPwd", MD5.encryptToUpperCase("secret1"));
        assertEquals(GuideActivity.class, Driver.follow(Driver.open(SplashActivity.class, null)).getClass());
    }

    @Test
    public void loginWithGoodCredentialsOpensTheMainScreenAndStoresTheShop() throws Exception {
        serve(shop());
        LoginActivity login = login("13800000000", "secret1");
        assertEquals(MainActivity.class, Driver.follow(login).getClass());
        // The replaceAll strips everything up to and including "username=", so this only equals
        // the phone when username is the last query parameter.
        assertEquals("13800000000", gateway.requests(CHECK).get(0).query.replaceAll(".*username=", ""));
        assertTrue(gateway.requests(LOGIN).get(0).body.contains(MD5.encryptToUpperCase("secret1")));
        assertEquals("2001", store.getString("shopId"));
        assertEquals("示例小店", store.getString("shopName"));
        // The menu ids arrive after the main screen has started, so the test awaits id 50 from the
        // menu reply rather than asserting at once.
        Await.until(() -> Constants.menuIds.contains(50));
    }

    @Test
    public void aRememberedPasswordIsKeptOnlyAsItsDigest() throws Exception {
        serve(shop());
        LoginActivity login = Driver.open(LoginActivity.class, null);
        // The remember-password option is switched on before submitting, so the password gets
        // stored after a successful login.
        Driver.tap(login.getWindow().getDecorView(), "记住密码");
        ((EditText) login.findViewById(R.id.login_et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_et_pwd)).setText("secret1");
        ((CheckBox) login.findViewById(R.id.login_checkbox_agreement)).setChecked(true);
        login.findViewById(R.id.login_btn_submit).performClick();
        assertEquals(MainActivity.class, Driver.follow(login).getClass());
        assertEquals(MD5.encryptToUpperCase("secret1"), store.getString("encryptPwd"));
        // The plain password must appear in neither key: encryptPwd holds its digest and loginPwd
        // does not contain it.
        assertFalse(store.getString("loginPwd").contains("secret1"));
    }

    @Test
    public void aWrongPasswordShowsTheGatewaysMessageAndStays() throws Exception {
        JsonObject data = shop();
        // Overriding only the login reply with code '1' and a message checks that the gateway's
        // own text is what the toast shows.
        data.add("POST " + LOGIN, JsonParser.parseString("{code: '1', message: '密码错误'}"));
        serve(data);
        LoginActivity login = login("13800000000", "wrong");
        Await.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed login writes no shop, so shopId still reads as the empty string.
        assertEquals("", store.getString("shopId"));
    }

    @Test
    public void anEmptyPhoneIsRefusedBeforeAnyRequest() throws Exception {
        serve(shop());
        LoginActivity login = login("", "secret1");
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        // An absent request cannot be awaited, so the test pauses briefly to let any stray check
        // request arrive before asserting that none did.
        Thread.sleep(200);
        assertTrue(gateway.requests(CHECK).isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * MainActivity decides its store-management grid from the adminType in the store, so this sets
     * the role and a shop before opening it.
     */
    private static Activity mainAs(String adminType) {
        BaseApplication.getSpUtils().putString("adminType", adminType);
        BaseApplication.getSpUtils().putString("shopId", "2001");
        return Driver.open(MainActivity.class, null);
    }

    @Test
    public void aWorkerSeesOnlyItsGridItemsAndALabelOpensItsScreen() throws Exception {
        serve(shop());
        Activity master = mainAs("MASTER");
        Driver.tap(master.getWindow().getDecorView(), "店铺管理");
        int all = ((RecyclerView) master.findViewById(R.id.sm_rv)).getAdapter().getItemCount();
        // The MASTER role sees every entry of the store_function_text array.
        assertEquals(master.getResources().getStringArray(R.array.store_function_text).length, all);

        // A WORKER sees only items whose menu ids are granted. With only id 5 granted, the grid
        // shrinks to one item, which the test expects to be member management and not supply
        // management.
        Constants.menuIds.add(5);
        Activity worker = mainAs("WORKER");
        Driver.tap(worker.getWindow().getDecorView(), "店铺管理");
        RecyclerView grid = worker.findViewById(R.id.sm_rv);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertFalse(Driver.texts(grid).contains("供货管理"));

        Driver.tap(grid, "会员管理");
        // Tapping the grid label must start MemberManagementActivity, which is checked by the
        // class name of the next started intent.
        assertEquals(MemberManagementActivity.class.getName(),
                shadowOf(worker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMineTabShowsTheShopCardFromTheData() throws Exception {
        serve(shop());
        Activity main = mainAs("MASTER");
        Driver.tap(main.getWindow().getDecorView(), "我的");
        // The shop card fills in after the findShopInfoByshopId reply; state 1 is expected to read
        // as "营业中".
        Await.until(() -> Driver.texts(main).contains("营业中"));
        // The activityAssets of 12345 is expected as ¥123.45, which is the value divided by 100
        // and shown with two decimals.
        assertTrue(Driver.texts(main).contains("¥123.45"));
    }
}
