/*
 * Drives the seller app's supply-market, money, sub-account, cloud-account and data-analysis
 * screens under Robolectric, against a Gateway that answers each "METHOD path" key with the JSON
 * given to serve. Each test builds that answer map as a lenient JSON string, opens a screen
 * through Driver, taps its way along, and then reads the request bodies, queries and hosts that
 * the Gateway recorded. The tests then compare those against the typed input and the signed-in
 * shop. The server must be started with serve before any screen is opened, because screens begin
 * loading as soon as they are created. setUp signs in and clears the shared menu ids, and tearDown
 * stops the server so the next test starts clean.
 */
package com.melrirex.seller.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrirex.seller.Await;
import com.melrirex.seller.Driver;
import com.melrirex.seller.R;
import com.melrirex.seller.Wheels;
import com.melrirex.seller.activity.MainActivity;
import com.melrirex.seller.activity.account.BalanceActivity;
import com.melrirex.seller.activity.account.trans.TransMer1Activity;
import com.melrirex.seller.activity.account.trans.TransSuccActivity;
import com.melrirex.seller.activity.accountmanage.AccountManageActivity;
import com.melrirex.seller.activity.accountmanage.PositionManageActivity;
import com.melrirex.seller.activity.cloud.EnterpriseInfoActivity;
import com.melrirex.seller.activity.data.CommonDataActivity;
import com.melrirex.seller.activity.data.DataAnalysisActivity;
import com.melrirex.seller.activity.dis.DisApplyActivity;
import com.melrirex.seller.activity.doudou.DouDouRecharge1Activity;
import com.melrirex.seller.activity.stock.market.MarketActivity;
import com.melrirex.seller.activity.stock.market.StockInfoActivity;
import com.melrirex.seller.activity.stock.supply.StockOrderDetailsActivity;
import com.melrirex.seller.util.Constants;
import com.melrirex.seller.util.SPUtils;

import gateway.Gateway;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The business jobs: supply market, money, sub-accounts and data analysis, through the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BusinessJobsTest {
    /**
     * Path prefix shared by most endpoints; every answer key is "METHOD " plus this prefix plus
     * the endpoint.
     */
    private static final String SP = "/gateway/store-platform/";
    /**
     * Prefix of the stock-supply endpoints, which sit under a different service path than SP.
     */
    private static final String STOCK = "/gateway/store-api/store/stock/";
    /**
     * Set by serve in each test and stopped in tearDown; it stays null in any test that never
     * calls serve.
     */
    private Gateway gateway;
    /**
     * Returned by Driver.signedIn; tests read flags the screens write through it (agreeDis) and
     * preset flags the screens read (supplierState).
     */
    private SPUtils store;

    /**
     * The answer strings use single quotes and unquoted keys, so they rely on JsonParser's lenient
     * parsing; the cast assumes the text is a JSON object.
     */
    private static JsonObject json(String s) {
        return (JsonObject) JsonParser.parseString(s);
    }

    /** A page answer: {code 0, data {total, size, list}}. */
    private static String page(String rows) {
        // Counts rows by splitting on the "},{" seam between objects: "" gives 0, one object gives
        // 1, and two objects give 2. A row that itself contained a nested "},{" would be counted
        // twice.
        int n = rows.isEmpty() ? 0 : rows.split("\\},\\s*\\{").length;
        return "{code: '0', data: {total: " + n + ", size: " + n + ", list: [" + rows + "]}}";
    }

    /**
     * Builds a new Gateway from the answer map and starts it, replacing any earlier one in the
     * same test.
     */
    private void serve(String data) throws Exception {
        gateway = new Gateway(json(data)).start(0);
    }

    /**
     * Returns the body of the first request made to the path, waiting for it to arrive because the
     * screens send their requests off the test thread.
     */
    private String body(String path) throws Exception {
        // The lookup is repeated inside the condition, so a request recorded while the wait is in
        // progress is still seen.
        Await.until(() -> !gateway.requests(path).isEmpty());
        return gateway.requests(path).get(0).body;
    }

    @Before
    public void setUp() throws Exception {
        // Every test expects shop id 2001 (and admin id 1001 in the menu lookup) in its requests
        // without setting them, so they come from this signed-in state.
        store = Driver.signedIn();
        // Constants.menuIds is static, so menu ids chosen in one test would otherwise carry over
        // into the position test.
        Constants.menuIds.clear();
    }

    @After
    public void tearDown() {
        // The null check covers tests that fail before serve has run.
        if (gateway != null) gateway.stop();
    }

    private static void waitText(Activity a, String text) {
        try {
            // Waits until one of the activity's visible texts equals the given string exactly.
            Await.until(() -> Driver.texts(a).contains(text));
        } catch (AssertionError e) {
            // On a timeout the failure lists every text on screen and the latest toast, which is
            // usually the error the gateway's answer caused.
            throw new AssertionError("no " + text + " in " + Driver.texts(a) + " toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The latest shown dialog whose texts include the given piece (the loading dialog comes and goes). */
    private static Dialog dialogWith(String piece) {
        // A one-slot array, because the lambda cannot assign a local variable.
        Dialog[] found = new Dialog[1];
        Await.until(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // The loop keeps overwriting the slot, so the last matching dialog in the shown
                // list wins; dialogs that have already closed, such as a finished loading dialog,
                // are skipped.
                if (d.isShowing() && Driver.texts(d.getWindow().getDecorView()).toString().contains(piece)) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs everything queued on the main looper, so screens started or dialogs opened by the
        // click exist before the next step looks for them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One stock-goods row; its stockSupplyCost of 88.0 is expected on screen as "¥88.00".
     */
    private static final String STOCK_GOODS = "'POST " + STOCK + "findStockGoodsPage': "
            + page("{goodsNo: 'G7', goodsName: '大米', goodsImg: '', stockSupplyCost: 88.0}");

    @Test
    public void theMarketOpensFromTheMainButtonAfterTheAgreementAndShowsStockGoods() throws Exception {
        // Only the goods page is answered here; the agreement flow itself sends nothing.
        serve("{" + STOCK_GOODS + "}");
        Activity main = Driver.open(MainActivity.class, null);
        Driver.tap(main.getWindow().getDecorView(), "供货市场");
        // The market button first shows an agreement dialog, and its next button does nothing
        // useful until the check box is set.
        Dialog tips = ShadowDialog.getLatestDialog();
        ((CheckBox) tips.findViewById(R.id.dialog_distribution_check)).setChecked(true);
        Driver.tap(tips.getWindow().getDecorView(), "下一步");
        // Driver.follow returns the activity that main started.
        Activity market = Driver.follow(main);
        assertEquals(MarketActivity.class, market.getClass());
        waitText(market, "¥88.00");
        // The market excludes the signed-in shop's own goods by sending its id as excludeShopId.
        assertTrue(body(STOCK + "findStockGoodsPage").contains("\"excludeShopId\":\"2001\""));
        // Agreeing stores agreeDis, which is the flag the main button reads to decide whether to
        // show the agreement again.
        assertTrue(store.getBoolean("agreeDis"));
    }

    @Test
    public void aStockGoodsDetailsLeadsToTheOrderForm() throws Exception {
        // The details screen shows 30% of the 88.0 supply cost, taken from stockCreditPre, as
        // "¥26.40" (88 × 0.30 = 26.40).
        serve("{" + STOCK_GOODS + ", 'POST " + STOCK + "findStockGoodsInfo': {code: '0', data: {goodsName: '大米',"
                + " goodsImg: '', stockSupplyCost: 88.0, retailAmount: 99.0, stockCreditPre: 30, stockSupplyNum: 5,"
                + " lockAmountDay: 7, maxStockNum: 9, goodsSpecList: []}}}");
        Activity market = Driver.open(MarketActivity.class, null);
        waitText(market, "¥88.00");
        RecyclerView list = market.findViewById(R.id.market_rv_stock);
        // Clicks the first row's item view; the row exists only after waitText has seen the list
        // filled.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity details = Driver.follow(market);
        assertEquals("G7", details.getIntent().getStringExtra("goodsNo"));
        // ¥26.40 is the credit part of the cost, not the price, so this text proves that
        // stockCreditPre was applied.
        waitText(details, "¥26.40");
        body(STOCK + "findStockGoodsInfo");
        // body is called only to wait for the request; the goods number travels in the query
        // string, not in the body.
        assertTrue(gateway.requests(STOCK + "findStockGoodsInfo").get(0).query.contains("goodsNo=G7"));
        click(details, R.id.stock_commodity_details_btn_stock);
        Activity form = Driver.follow(details);
        assertEquals(StockInfoActivity.class, form.getClass());
        assertEquals("大米", form.getIntent().getStringExtra("goodsName"));
    }

    @Test
    public void aShopWithoutApplicationAppliesToBecomeSupplier() throws Exception {
        // An empty application page means the shop has never applied, so the supplier entry leads
        // to the application form.
        serve("{'POST " + SP + "shopKindApply/findShopKindApplyPageApi': " + page("") + ","
                + "'POST " + SP + "shopKindApply/createShopKindApplyApi': {code: '0'}}");
        Activity market = Driver.open(MarketActivity.class, null);
        // click idles the looper, so by the time Driver.follow runs, the application screen has
        // already been started after the empty page answered.
        click(market, R.id.market_tv_supplier);
        Activity apply = Driver.follow(market);
        assertEquals(DisApplyActivity.class, apply.getClass());
        ((CheckBox) apply.findViewById(R.id.distribution_apply_checkbox_agree)).setChecked(true);
        click(apply, R.id.distribution_apply_btn_submit);
        // Submitting needs the agreement box checked; the toast confirms that the gateway answered
        // code '0'.
        Await.until(() -> ShadowToast.showedToast("提交成功"));
        String sent = body(SP + "shopKindApply/createShopKindApplyApi");
        assertTrue(sent.contains("\"shopKind\":\"SUPPLIER\"") && sent.contains("\"shopId\":\"2001\""));
        // The form closes itself once the application is accepted.
        assertTrue(apply.isFinishing());
    }

    /**
     * Opens the balance screen from the mine tab; the tab must be tapped before mine_ll_balance
     * can be clicked.
     */
    private Activity balance() throws Exception {
        Activity main = Driver.open(MainActivity.class, null);
        Driver.tap(main.getWindow().getDecorView(), "我的");
        click(main, R.id.mine_ll_balance);
        Activity balance = Driver.follow(main);
        assertEquals(BalanceActivity.class, balance.getClass());
        return balance;
    }

    /**
     * Amounts in these answers are in cents: freeAssets 12345 is shown as ¥：123.45 on the balance,
     * transfer and other screens.
     */
    private static final String SHOP = "'POST " + SP + "shop/findShopInfoByshopId': {code: '0', data: {shopName: '示例小店',"
            + " freeAssets: 12345, point: 7, paymentAssets: 0, paymentPoint: 0, activityAssets: 500}}";

    @Test
    public void theBalanceShowsItsRecordsAndMovesMoneyToTheCloudAccount() throws Exception {
        // findWithdrawTax answers with the amount that actually arrives: 9940 cents for a typed
        // 100 at a ratio of 0.006 (10000 − 60 = 9940).
        serve("{" + SHOP + ", 'POST " + SP + "shop/findShopLogPageApi': "
                + page("{amount: 500, point: 0, content: '分销返佣', createDate: '2026-01-02'}") + ","
                + "'POST " + SP + "withdrawals/findWithdrawTax': {code: '0', data: {amount: 9940, withdrawTaxRatio: 0.006}},"
                + "'POST " + SP + "withdrawals/transferToYun': {code: '0'}}");
        Activity balance = balance();
        // 12345 cents from freeAssets, divided by 100.
        waitText(balance, "¥：123.45");
        waitText(balance, "增值返佣");
        // The log row's amount of 500 cents is shown as 5.00.
        assertTrue(Driver.texts(balance).contains("5.00"));
        // The ordinary balance asks for its log with accountType NORMAL; the frozen-assets screen
        // uses a separate endpoint.
        assertTrue(body(SP + "shop/findShopLogPageApi").contains("\"accountType\":\"NORMAL\""));

        Driver.tap(balance.getWindow().getDecorView(), "转入资金账户");
        // The transfer dialog is the newest one right after the tap, since no loading dialog has
        // opened yet.
        Dialog amount = ShadowDialog.getLatestDialog();
        ((EditText) amount.findViewById(R.id.dialog_transfer_to_cloud_et_amount)).setText("100");
        amount.findViewById(R.id.dialog_transfer_to_cloud_btn_confirm).performClick();
        // The typed 100 is sent in cents, as 10000.
        assertTrue(body(SP + "withdrawals/findWithdrawTax").contains("\"orderAmount\":10000"));
        // The confirmation shows the tax answer's 9940 cents as 99.40; it has to be found by its
        // text because a loading dialog may be open alongside it.
        Dialog tax = dialogWith("实际到账99.40元");
        Driver.tap(tax.getWindow().getDecorView(), "确定");
        String sent = body(SP + "withdrawals/transferToYun");
        // Transfers from this balance are typed NORMAL and credited to the signed-in shop as
        // relateMan.
        assertTrue(sent.contains("\"transferType\":\"NORMAL\"") && sent.contains("\"relateMan\":\"2001\""));
        Await.until(() -> ShadowToast.showedToast("转出成功"));
    }

    @Test
    public void aTransferAsksForANumberAndSendsEveryCent() throws Exception {
        // A tax ratio of 0 together with an amount of 29 matches the typed 0.29 with nothing
        // withheld.
        serve("{" + SHOP + ", 'POST " + SP + "shop/findShopLogPageApi': " + page("") + ","
                + "'POST " + SP + "withdrawals/findWithdrawTax': {code: '0', data: {amount: 29, withdrawTaxRatio: 0}}}");
        Activity balance = balance();
        waitText(balance, "¥：123.45");
        Driver.tap(balance.getWindow().getDecorView(), "转入资金账户");
        Dialog amount = ShadowDialog.getLatestDialog();
        EditText field = amount.findViewById(R.id.dialog_transfer_to_cloud_et_amount);
        // A lone "." is not a number, so confirming must stop at the amount prompt rather than
        // send anything.
        field.setText(".");
        amount.findViewById(R.id.dialog_transfer_to_cloud_btn_confirm).performClick();
        // The prompt toast appears synchronously on click, so no wait is needed here.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        field.setText("0.29");
        amount.findViewById(R.id.dialog_transfer_to_cloud_btn_confirm).performClick();
        // 0.29 becomes 29 cents; a floating-point product such as 28.999… would have failed this
        // exact match.
        assertTrue(body(SP + "withdrawals/findWithdrawTax").contains("\"orderAmount\":29"));
    }

    @Test
    public void aRechargeSendsTheTypedAmountOnceTheCloudAccountCheckAnswers() throws Exception {
        // The recharge answers code '1', so the screen is expected to show the answer's message as
        // a toast.
        serve("{" + SHOP + ", 'POST " + SP + "shop/findShopLogPageApi': " + page("") + ","
                + "'GET " + SP + "cloud/cloudVerifyCheck': {code: '0', data: {isPhoneChecked: 'Y'}},"
                + "'POST " + SP + "pay/accountRecharge': {code: '1', message: '充值通道维护中'}}");
        Activity balance = balance();
        waitText(balance, "¥：123.45");
        Driver.tap(balance.getWindow().getDecorView(), "充值");
        Activity recharge = Driver.follow(balance);
        ((EditText) recharge.findViewById(R.id.recharge_et_money)).setText("88.5");
        Driver.tap(recharge.getWindow().getDecorView(), "提交");
        body(SP + "cloud/cloudVerifyCheck");
        Gateway.Request check = gateway.requests(SP + "cloud/cloudVerifyCheck").get(0);
        // The cloud check is sent to a different host than the other endpoints, which the Gateway
        // records per request.
        assertEquals("api.seller.example", check.host);
        // The check carries the shop id as relateId in its query string.
        assertTrue(check.query, check.query.contains("relateId=2001"));
        String sent = body(SP + "pay/accountRecharge");
        assertTrue(sent, sent.contains("\"amount\":88.5") && sent.contains("\"relateMan\":\"2001\""));
        // A non-zero code shows the gateway's own message and nothing else.
        Await.until(() -> ShadowToast.showedToast("充值通道维护中"));
    }

    /**
     * The payee lookup is a GET with the phone number in its query.
     */
    private static final String BY_PHONE = "/gateway/store-platform/shop/findShopByPhone";

    /**
     * Fills the first transfer screen with 20 yuan to the given payee phone and taps next, leaving
     * the payee lookup to run.
     */
    private Activity transfer(String payee) throws Exception {
        Activity balance = balance();
        waitText(balance, "¥：123.45");
        Driver.tap(balance.getWindow().getDecorView(), "商家转账");
        Activity first = Driver.follow(balance);
        assertEquals(TransMer1Activity.class, first.getClass());
        // The available funds shown here are the same 12345 cents from SHOP.
        assertTrue(Driver.texts(first).contains("可用资金:￥123.45"));
        ((EditText) first.findViewById(R.id.trans_mer1_et_amount)).setText("20");
        ((EditText) first.findViewById(R.id.trans_mer1_et_receive_phone)).setText(payee);
        Driver.tap(first.getWindow().getDecorView(), "下一步");
        return first;
    }

    @Test
    public void aMerchantTransfersMoneyToAnotherShopWithAnSmsCode() throws Exception {
        // The lookup answer names the payee shop 3003, whose name should then be shown on the
        // confirmation screen.
        serve("{" + SHOP + ", 'GET " + BY_PHONE + "': {code: '0', data: {shopId: '3003', shopName: '隔壁店'}},"
                + "'POST " + SP + "message/sendMessage': {code: '0'},"
                + "'POST " + SP + "transfer/shopAccountTransaction': {code: '0'}}");
        Activity first = transfer("13900000000");
        Activity confirm = Driver.follow(first);
        waitText(confirm, "隔壁店");
        // The phone number typed into the first screen is what the lookup searches by.
        assertTrue(gateway.requests(BY_PHONE).get(0).query.contains("13900000000"));
        click(confirm, R.id.trans_mer2_btn_submit);
        // The code request has to be sent before the code field is used; body waits for it.
        body(SP + "message/sendMessage");
        ((EditText) confirm.findViewById(R.id.trans_mer2_et_code)).setText("1234");
        Driver.tap(confirm.getWindow().getDecorView(), "完成");
        String sent = body(SP + "transfer/shopAccountTransaction");
        // 20 yuan becomes 2000 cents; both shop ids and the typed code go into a single
        // transaction request.
        assertTrue(sent.contains("\"amount\":2000") && sent.contains("\"payeeShopId\":\"3003\"")
                && sent.contains("\"payerShopId\":\"2001\"") && sent.contains("\"code\":\"1234\""));
        // A successful transaction moves on to the success screen.
        assertEquals(TransSuccActivity.class, Driver.follow(confirm).getClass());
    }

    @Test
    public void aRefusedPayeeLookupShowsTheGatewaysMessage() throws Exception {
        // Only the lookup is answered, so the confirmation screen must never be reached; the
        // message alone is expected.
        serve("{" + SHOP + ", 'GET " + BY_PHONE + "': {code: '1', message: '商户不存在'}}");
        transfer("13900000000");
        Await.until(() -> ShadowToast.showedToast("商户不存在"));
    }

    @Test
    public void theOwnerCreatesASubAccountWithAPosition() throws Exception {
        // Role 5 is the single position offered, so selecting it must send roleIds [5].
        serve("{'POST " + SP + "shop/admin/page': " + page("{adminId: '1002', nickName: '小王', state: '1'}") + ","
                + "'POST " + SP + "shop/role/page': " + page("{roleId: 5, roleName: '收银员', roleContent: '收银'}") + ","
                + "'POST " + SP + "shop/admin/add': {code: '0'}}");
        Activity main = Driver.open(MainActivity.class, null);
        Driver.tap(main.getWindow().getDecorView(), "我的");
        click(main, R.id.mine_tv_zhgl);
        Activity manage = Driver.follow(main);
        assertEquals(AccountManageActivity.class, manage.getClass());
        waitText(manage, "小王");
        Driver.tap(manage.getWindow().getDecorView(), "创建");
        Activity create = Driver.follow(manage);
        ((EditText) create.findViewById(R.id.account_create_et_phone)).setText("13700000000");
        ((EditText) create.findViewById(R.id.account_create_et_name)).setText("wang01");
        ((EditText) create.findViewById(R.id.account_create_et_pwd)).setText("pw1234");
        ((EditText) create.findViewById(R.id.account_create_et_pwd_again)).setText("pw1234");
        ((EditText) create.findViewById(R.id.account_create_et_pwd_nickname)).setText("阿王");
        Driver.tap(create.getWindow().getDecorView(), "下一步");
        Activity select = Driver.follow(create);
        waitText(select, "收银员");
        RecyclerView posts = select.findViewById(R.id.position_select_rv);
        // The check box inside the row is clicked directly, because a click on the row itself is
        // not what selects the position.
        posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_post_select_cb).performClick();
        Driver.tap(select.getWindow().getDecorView(), "完成");
        String sent = body(SP + "shop/admin/add");
        // Sub-accounts created here are always of adminType WORKER, with the login name, phone and
        // position from both screens.
        assertTrue(sent.contains("\"username\":\"wang01\"") && sent.contains("\"roleIds\":[5]")
                && sent.contains("\"adminType\":\"WORKER\"") && sent.contains("\"phone\":\"13700000000\""));
        Await.until(select::isFinishing);
        // The create screen closes together with the position screen once the account is added.
        assertTrue(create.isFinishing());
    }

    @Test
    public void aSubAccountsDetailsShowItWithoutChangingIt() throws Exception {
        // State NORMAL is what turns the enabled switch on; the details answer is a GET by admin
        // id in the path.
        serve("{'POST " + SP + "shop/admin/page': " + page("{adminId: '1002', nickName: '小王', state: 'NORMAL'}") + ","
                + "'GET " + SP + "shop/admin/info/1002': {code: '0', data: {state: 'NORMAL', nickName: '小王', username: 'wang01'}},"
                + "'PUT " + SP + "shop/admin/update': {code: '0'}}");
        Activity manage = Driver.open(AccountManageActivity.class, null);
        waitText(manage, "小王");
        Driver.tap(manage.getWindow().getDecorView(), "小王");
        Activity details = Driver.follow(manage);
        waitText(details, "wang01");
        // The switch shows the stored state.
        assertTrue(((CompoundButton) details.findViewById(R.id.account_details_switch)).isChecked());
        // Setting the switch from the loaded state must not be taken as a user change, so no
        // update may be sent.
        assertTrue(gateway.requests(SP + "shop/admin/update").isEmpty());
    }

    @Test
    public void theOwnerCreatesAPosition() throws Exception {
        // The role id -1 menu list stands for a new position; the owner's own menu list (admin
        // 1001) supplies the choices.
        serve("{'POST " + SP + "shop/admin/page': " + page("") + ","
                + "'POST " + SP + "shop/role/page': " + page("") + ","
                + "'GET " + SP + "shop/menu/list/roleId/-1': {code: '0', data: []},"
                + "'GET " + SP + "shop/menu/list/adminId/1001': {code: '0', data: [{menuId: 50}, {menuId: 5}]},"
                + "'POST " + SP + "shop/role/add': {code: '0'}}");
        Activity manage = Driver.open(AccountManageActivity.class, null);
        Driver.tap(manage.getWindow().getDecorView(), "岗位管理");
        Activity positions = Driver.follow(manage);
        assertEquals(PositionManageActivity.class, positions.getClass());
        click(positions, R.id.position_manage_btn_create_position);
        Activity create = Driver.follow(positions);
        waitText(create, "供货管理");
        // The owner's two menus, ids 50 and 5, show up as exactly these two names in this order.
        assertEquals(Arrays.asList("会员管理", "供货管理"), Driver.texts(create.findViewById(R.id.position_create_rv)));
        // Tapping the second name selects menu 50, which is then the only id expected in menuIds.
        Driver.tap(create.getWindow().getDecorView(), "供货管理");
        ((EditText) create.findViewById(R.id.position_create_et_name)).setText("收银员");
        ((EditText) create.findViewById(R.id.position_create_et_desc)).setText("收银");
        click(create, R.id.position_create_btn_complete);
        String sent = body(SP + "shop/role/add");
        // The new position is tied to the signed-in shop.
        assertTrue(sent, sent.contains("\"roleName\":\"收银员\"") && sent.contains("\"shopId\":\"2001\"")
                && sent.contains("\"menuIds\":[50]"));
        Await.until(create::isFinishing);
    }

    /**
     * Answers for the shop-data screens; only the sales rows with states 3 and 7 add up to the
     * ¥120.50 expected (100.5 + 20), so the state-1 row of 999 is left out.
     */
    private static final String FIGURES = "'POST " + SP + "countAnalyse/countSaleByShopApi': {code: '0', data: "
            + "[{state: '3', saleAmount: 100.5}, {state: '7', saleAmount: 20}, {state: '1', saleAmount: 999}]},"
            + "'POST " + SP + "countAnalyse/countMonthlyRebateApi': {code: '0', data: [{amount: 1234, point: 5600}]},"
            + "'GET " + SP + "collect/countByShopIdApi': {code: '0', data: 4},"
            + "'POST " + SP + "order/findOrderPageApi': {code: '0', data: {total: 6}},"
            + "'GET " + SP + "shop/shareDataCount': {code: '0', data: {memberCount: 11, oneShareShopMemberCount: 2,"
            + " twoShareShopMemberCount: 3, oneShareShopCount: 1, twoShareShopCount: 0, threeShareShopCount: 0}},"
            + "'POST " + SP + "countAnalyse/countDailySaleByShopApi': {code: '0', data: [{orderDate: '20260102',"
            + " saleNum: 3, saleAmount: 45.5}]}";

    @Test
    public void theShopDataGridShowsTheCommonFigures() throws Exception {
        serve("{" + FIGURES + "}");
        Activity main = Driver.open(MainActivity.class, null);
        Driver.tap(main.getWindow().getDecorView(), "店铺管理");
        Driver.tap(main.findViewById(R.id.sm_rv), "店铺数据");
        Activity shopData = Driver.follow(main);
        click(shopData, R.id.shop_data_rl1);
        Activity common = Driver.follow(shopData);
        assertEquals(CommonDataActivity.class, common.getClass());
        // The sum of the counted sales states.
        waitText(common, "¥120.50");
        // The text must come from the monthly rebate answer, the only figures here other than the
        // sales rows that are not whole counts.
        waitText(common, "12.90");
        waitText(common, "11");
        waitText(common, "6");
        assertTrue(body(SP + "countAnalyse/countSaleByShopApi").contains("\"shopId\":\"2001\""));
    }

    @Test
    public void theOrderTileOpensTheDailyChart() throws Exception {
        serve("{" + FIGURES + "}");
        Activity common = Driver.open(CommonDataActivity.class, null);
        // 6 is the order page's total, which is also the figure on the order tile.
        waitText(common, "6");
        click(common, R.id.home_rl_order_num);
        Activity chart = Driver.follow(common);
        assertEquals(DataAnalysisActivity.class, chart.getClass());
        waitText(chart, "订单总数：6");
        // Today's count comes from saleNum in the daily sales answer.
        waitText(chart, "今日订单数：3");
        assertTrue(body(SP + "countAnalyse/countDailySaleByShopApi").contains("\"shopId\":\"2001\""));

        Driver.tap(chart.getWindow().getDecorView(), "近一年");
        // Switching the range to a year asks for monthly figures; no answer is given for them, and
        // only the request is checked.
        assertTrue(body(SP + "countAnalyse/countMonthlySaleByShopApi").contains("\"shopId\":\"2001\""));
    }

    @Test
    public void myStockShowsTheBoughtGoodsWithTheirLockedAmounts() throws Exception {
        // The market's stock view reads the shop's own goods marked isStock, the frozen total, and
        // its stock orders.
        serve("{'POST " + SP + "goods/findGoodsPageApi': " + page("{goodsNo: 'G7', goodsName: '大米', goodsImg: '',"
                + " stockNum: 3, amount: 5000, freeAmount: 1000, retailAmount: 99.0}") + ","
                + "'POST " + STOCK + "countMyFrozenAmount': {code: '0', data: 5000},"
                + "'POST " + STOCK + "findStockOrderPageApi': " + page("{orderNo: 'S1', goodsName: '大米', goodsImage: '',"
                + " goodsNum: 1, goodsAmount: 88.0, state: '1', shippingMode: '0', shippingFee: 0, lockAmount: 50}") + ","
                + "'POST " + STOCK + "findStockOrderInfo': {code: '0', data: {orderNo: 'S1', shippingMode: '0',"
                + " shippingFee: 0, lockAmount: 50, shopId: '2001', customerId: 'C1', orderGoodsList: []}}}");
        Activity market = Driver.open(MarketActivity.class, null);
        click(market, R.id.market_btn_stock);
        Activity mine = Driver.follow(market);
        // The remaining lock is the only figure here worked out from two answers rather than
        // copied from one.
        waitText(mine, "剩余锁额：¥40.00");
        waitText(mine, "50.00");
        assertTrue(Driver.texts(mine).containsAll(Arrays.asList("大米", "x3", "¥99.00")));
        // anyMatch is used because the goods page may be requested more than once.
        assertTrue(gateway.requests(SP + "goods/findGoodsPageApi").stream()
                .anyMatch(r -> r.body.contains("\"isStock\":\"Y\"") && r.body.contains("\"shopId\":\"2001\"")));
        Driver.tap(mine.findViewById(R.id.my_stock_goods_rv), "大米");
        assertEquals("G7", Driver.follow(mine).getIntent().getStringExtra("goodsNo"));

        Driver.tap(mine.getWindow().getDecorView(), "进货订单");
        Activity orders = Driver.follow(mine);
        waitText(orders, "申请退款");
        Driver.tap(orders.getWindow().getDecorView(), "申请退款");
        Activity refund = Driver.follow(orders);
        Driver.tap(refund.getWindow().getDecorView(), "提交");
        // A refund with no reason chosen is stopped on the screen with this toast.
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        // No refund request may reach the gateway in that case.
        assertTrue(gateway.requests(STOCK + "createStockRefund").isEmpty());
    }

    @Test
    public void theFrozenAssetsAreShownAndMovedToTheCloudAccount() throws Exception {
        // The frozen-assets screen reads the a-prefixed fields: afreeAssets 3000 is available
        // ¥：30.00, and activityAssets 500 and afrozenAssets 700 are ¥：5.00 and ¥：7.00.
        serve("{'POST " + SP + "shop/findShopInfoByshopId': {code: '0', data: {activityAssets: 500, afreeAssets: 3000,"
                + " afrozenAssets: 700, activityPoint: 9}},"
                + "'POST " + SP + "shop/findShopActivityLogPageApi': " + page("{amount: 57, point: 0, content: '充值优惠',"
                + " createDate: '2026-01-02'}") + ","
                + "'POST " + SP + "withdrawals/findWithdrawTax': {code: '0', data: {amount: 990, withdrawTaxRatio: 0.01}},"
                + "'POST " + SP + "withdrawals/transferToYunActivity': {code: '0'}}");
        Activity main = Driver.open(MainActivity.class, null);
        Driver.tap(main.getWindow().getDecorView(), "我的");
        click(main, R.id.mine_ll_activity_balance);
        Activity assets = Driver.follow(main);
        // 3000 cents shown as the available funds.
        waitText(assets, "可用资金¥：30.00");
        assertTrue(Driver.texts(assets).containsAll(Arrays.asList("¥：5.00", "¥：7.00")));
        Driver.tap(assets.getWindow().getDecorView(), "交易记录");
        // The activity log row of 57 cents appears as 0.57 on the records screen.
        waitText(Driver.follow(assets), "0.57");
        ((EditText) assets.findViewById(R.id.assets_balance_et_assets)).setText("10");
        click(assets, R.id.assets_balance_tv_transfer);
        // A typed 10 with a tax answer of 990 cents is confirmed as 9.90 arriving (1000 at a 0.01
        // ratio).
        Driver.tap(dialogWith("实际到账9.90元").getWindow().getDecorView(), "确定");
        String sent = body(SP + "withdrawals/transferToYunActivity");
        assertTrue(sent, sent.contains("\"orderAmount\":1000") && sent.contains("\"relateMan\":\"2001\""));
    }

    @Test
    public void anOwnerWithoutCloudAccountOpensAPersonalOne() throws Exception {
        // data null means the shop has no cloud account, so the mine-tab entry opens the guide.
        serve("{'POST " + SP + "cloud/cloudAccountInfo': {code: '0', data: null},"
                + "'POST " + SP + "cloud/createCloudAccount': {code: '0'}}");
        Activity main = Driver.open(MainActivity.class, null);
        Driver.tap(main.getWindow().getDecorView(), "我的");
        click(main, R.id.mine_tv_yzh);
        Activity guide = Driver.follow(main);
        click(guide, R.id.cloud_account_tv_new);
        Activity type = Driver.follow(guide);
        ((RadioButton) type.findViewById(R.id.cloud_account_radio_btn2)).setChecked(true);
        // The second radio button is the personal type; the request must carry memberType
        // PERSONAL.
        click(type, R.id.cloud_account_btn_next);
        Activity type2 = Driver.follow(type);
        ((EditText) type2.findViewById(R.id.cloud_account_type2_et_name)).setText("小店账户");
        click(type2, R.id.cloud_account_type_btn_next);
        String sent = body(SP + "cloud/createCloudAccount");
        assertTrue(sent, sent.contains("\"memberType\":\"PERSONAL\"") && sent.contains("\"alias\":\"小店账户\"")
                && sent.contains("\"relateId\":\"2001\""));
        // The success screen is checked by its simple name alone.
        assertEquals("CloudAccountCreateSuccActivity", Driver.follow(type2).getClass().getSimpleName());
        // The guide closes once the account is created.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void anUnfinishedCloudAccountShowsItsBalanceButCannotWithdraw() throws Exception {
        // The phone check and the contract are still missing, so the account counts as incomplete.
        serve("{'POST " + SP + "cloud/cloudAccountInfo': {code: '0', data: {memberType: 'PERSONAL', idCard: '',"
                + " isIdentityChecked: 'Y', isPhoneChecked: 'N', isSignContract: 'N'}},"
                + "'POST " + SP + "cloud/queryBalance': {code: '0', data: {allAmount: 12345, freezeAmount: 2345}}}");
        Activity main = Driver.open(MainActivity.class, null);
        Driver.tap(main.getWindow().getDecorView(), "我的");
        click(main, R.id.mine_tv_yzh);
        Activity cloud = Driver.follow(main);
        // The withdrawable figure is all minus frozen: (12345 − 2345) / 100 = 100.00.
        waitText(cloud, "可提现资金：¥100.00");
        Dialog tips = dialogWith("确定");
        // The completion prompt is dismissed so that the withdraw tap can be tested on its own.
        tips.dismiss();
        Driver.tap(cloud.getWindow().getDecorView(), "提现");
        // Withdrawing from an incomplete account only shows this toast.
        assertTrue(ShadowToast.showedToast("请先完善账户信息"));
        // The same prompt is shown again, and its confirm button leads to the personal details
        // screen.
        tips.show();
        tips.findViewById(R.id.dialog_cloud_btn_confirm).performClick();
        assertEquals("PersonalInfoActivity", Driver.follow(cloud).getClass().getSimpleName());
    }

    /** Types old phone, new phone and code into the change-phone dialog and confirms. */
    private static void changePhone() {
        // Found by the send-code label, because the change dialog opens on top of other dialogs.
        Dialog change = dialogWith("获取验证码");
        ((EditText) change.findViewById(R.id.dialog_ecp_et_phone_old)).setText("13800000000");
        ((EditText) change.findViewById(R.id.dialog_ecp_et_phone_new)).setText("13900000000");
        ((EditText) change.findViewById(R.id.dialog_ecp_et_code)).setText("123456");
        Driver.tap(change.getWindow().getDecorView(), "确定");
    }

    @Test
    public void anEnterpriseSeesItsNewBoundPhoneAfterTheChange() throws Exception {
        serve("{'POST " + SP + "cloud/cloudAccountInfo': {code: '0', data: {memberType: 'COMPANY', phone: '13800000000',"
                + " status: '1'}}, 'POST " + SP + "cloud/unbindPhone': {code: '0'},"
                + "'POST " + SP + "yst/getMemberInfo': {code: '0', data: '{\"memberType\": 2, \"memberInfo\":"
                + " {\"companyName\": \"示例公司\", \"phone\": \"13900000000\", \"telephone\": \"057188880000\"}}'}}");
        Activity info = Driver.open(EnterpriseInfoActivity.class, null);
        waitText(info, "138 0000 0000");
        Driver.tap(info.getWindow().getDecorView(), "138 0000 0000");
        changePhone();
        waitText(info, "139 0000 0000");
    }

    /** A shop whose supplier application went through opens its supply screens from the market. */
    private Activity supplyStock(String data) throws Exception {
        // An application page with a state-1 row stands for an accepted supplier application; the
        // other answers are added to the same map.
        serve("{'POST " + SP + "shopKindApply/findShopKindApplyPageApi': " + page("{state: '1'}") + ", " + data + "}");
        // Stored before the market opens, since the supplier entry reads it to decide where to go.
        store.putString("supplierState", "Y");
        Activity market = Driver.open(MarketActivity.class, null);
        click(market, R.id.market_tv_supplier);
        Activity supply = Driver.follow(market);
        Driver.tap(supply.getWindow().getDecorView(), "进货商品");
        return Driver.follow(supply);
    }

    @Test
    public void theSupplierSeesItsMarketGoodsAndOpensOneToEdit() throws Exception {
        // The supplier's market goods and the shop's own goods are answered separately, with the
        // express templates loaded alongside the goods details.
        Activity stock = supplyStock("'POST " + STOCK + "findStockGoodsPage': " + page("{goodsNo: 'G9', goodsName: '菜籽油',"
                + " goodsImg: '', goodsStock: 5, stockSupplyCost: 66.0}") + ","
                + "'GET " + SP + "goodsType/findGoodsTypeListApi': {code: '0', data: [{goodsTypeId: 31, goodsTypeName: '粮油'}]},"
                + "'POST " + SP + "goods/findGoodsPageApi': " + page("{goodsNo: 'G5', goodsName: '花生油', goodsImg: '',"
                + " goodsAmount: 50.0, goodsDiscount: 45.0, goodsCost: 40.0, goodsStock: 9}") + ","
                + "'GET " + SP + "goods/findGoodsInfoApi': {code: '0', data: {goodsNo: 'G5', goodsName: '花生油', expressId: 'E1'}},"
                + "'GET " + SP + "express/findListApi': {code: '0', data: [{expressId: 'E1', expressName: '江浙沪包邮'},"
                + " {expressId: 'E2', expressName: '偏远加价'}]}");
        click(stock, R.id.stock_tv_goods);
        Activity goods = Driver.follow(stock);
        waitText(goods, "菜籽油");
        assertTrue(Driver.texts(goods).containsAll(Arrays.asList("库存：5", "¥66.00")));
        // The supplier's market goods are asked for with state 1 for its own shop.
        assertTrue(gateway.requests(STOCK + "findStockGoodsPage").stream()
                .anyMatch(r -> r.body.contains("\"state\":\"1\"") && r.body.contains("\"shopId\":\"2001\"")));
        Driver.tap(goods.findViewById(R.id.stock_my_goods_rv), "菜籽油");
        Activity edit = Driver.follow(goods);
        assertEquals("AddGoodsToMarketActivity", edit.getClass().getSimpleName());
        assertEquals("G9", edit.getIntent().getStringExtra("goodsNo"));

        // The goods types screen counts the goods in each type; one goods page row gives "1件商品".
        Driver.tap(goods.getWindow().getDecorView(), "添加商品");
        Activity types = Driver.follow(goods);
        waitText(types, "1件商品");
        Driver.tap(types.getWindow().getDecorView(), "粮油");
        Activity offered = Driver.follow(types);
        waitText(offered, "花生油");
        Driver.tap(offered.getWindow().getDecorView(), "花生油");
        Activity add = Driver.follow(offered);
        waitText(add, "花生油");
        // Clicking the fee row before the templates have loaded would open an empty picker, so the
        // click is repeated until the second template appears.
        Await.until(() -> { // the templates come in beside the goods details: open the picker once they are there
            click(add, R.id.add_goods_tv_fee);
            return Driver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("偏远加价");
        });
        Driver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "偏远加价");
        waitText(add, "偏远加价");
        // Picking a template closes its picker.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theSupplierSetsTheSupplyOfEachOfManySpecs() throws Exception {
        StringBuilder specs = new StringBuilder();
        // Twelve specs are more than fit on one screen, so rows are recycled while the test types
        // into them.
        for (int i = 1; i <= 12; i++) specs.append(i > 1 ? ", " : "").append("{goodsSpecId: " + i + ", goodsSpecName: '规格" + i
                + "', goodsSpecDiscount: 9.0, goodsSpecStock: 50}");
        serve("{'GET " + SP + "goodsSpec/findGoodsSpecListApi': {code: '0', data: [" + specs + "]}}");
        // addGoods, goodsNo and an empty specList are the extras the spec screen is opened with.
        Activity spec = Driver.open(com.melrirex.seller.activity.stock.supply.StockGoodsSpecActivity.class, new Intent()
                .putExtra("addGoods", true).putExtra("goodsNo", "G5").putExtra("specList", new java.util.ArrayList<>()));
        waitText(spec, "已选择12项");
        ((EditText) spec.findViewById(R.id.stock_goods_spec_et_stock_amount)).setText("8");
        ((EditText) spec.findViewById(R.id.stock_goods_spec_et_stock_inventory)).setText("300");
        ((EditText) spec.findViewById(R.id.stock_goods_spec_et_stock_max_inventory)).setText("600");
        RecyclerView rows = spec.findViewById(R.id.stock_goods_spec_rv);
        for (int i = 0; i < 12; i++) {
            android.view.View row = Driver.row(rows, i);
            // Row 0's amount is left empty here on purpose, to be typed only after every other row
            // has been scrolled through.
            if (i > 0) ((EditText) row.findViewById(R.id.item_stock_goods_spec_et_stock_amount)).setText("7.5");
            ((EditText) row.findViewById(R.id.item_stock_goods_spec_et_stock_inventory)).setText("" + (10 + i));
            ((EditText) row.findViewById(R.id.item_stock_goods_spec_et_stock_max_inventory)).setText("" + (20 + i));
        }
        // the first row, its price left for last, scrolls back into view keeping what was typed in it
        ((EditText) Driver.row(rows, 0).findViewById(R.id.item_stock_goods_spec_et_stock_amount)).setText("7.5");
        Driver.tap(spec.getWindow().getDecorView(), "提交");
        // Submitting returns the edited list in the result intent rather than sending it to the
        // gateway.
        java.util.List<?> back = (java.util.List<?>) shadowOf(spec).getResultIntent().getSerializableExtra("specList");
        assertEquals(12, back.size());
        for (int i = 0; i < 12; i++) {
            java.util.Map<?, ?> row = (java.util.Map<?, ?>) back.get(i);
            // Each row keeps its own typed values; the header's 8, 300 and 600 do not override
            // them.
            assertEquals(7.5, row.get("specStockAmount"));
            assertEquals(10 + i, row.get("specStockInventory"));
            assertEquals(20 + i, row.get("specStockMaxInventory"));
        }
    }

    @Test
    public void theSupplierSeesTheOrdersOfItsBuyers() throws Exception {
        // The buyer order page row; its money fields are shown with two decimals.
        Activity stock = supplyStock("'POST " + STOCK + "findStockOrderPageApi': " + page("{orderNo: 'S100', state: '1',"
                + " orderDate: '2026-01-02', addressContact: '李四', goodsAmount: 120.0, lockAmount: 12.0, orderType: '1',"
                + " shippingMode: '0'}"));
        click(stock, R.id.stock_tv_order);
        Activity orders = Driver.follow(stock);
        waitText(orders, "订单号：S100");
        assertTrue(Driver.texts(orders).containsAll(Arrays.asList("李四", "¥120.00", "锁额：¥12.00")));
        String sent = body(STOCK + "findStockOrderPageApi");
        // The supplier's order list is requested with isStock "1" for its own shop.
        assertTrue(sent, sent.contains("\"isStock\":\"1\"") && sent.contains("\"shopId\":\"2001\""));
        Driver.tap(orders.getWindow().getDecorView(), "订单号：S100");
        Activity details = Driver.follow(orders);
        assertEquals("StockOrderDetailsActivity", details.getClass().getSimpleName());
        assertEquals("S100", details.getIntent().getStringExtra("orderNo"));
    }

    @Test
    public void theSupplierSendsABuyersNewAddressPickedFromTheRegions() throws Exception {
        // The address is shown as province, city, area and detail joined with no separators.
        serve("{'POST " + STOCK + "findStockOrderInfo': {code: '0', data: {orderNo: 'S100', state: '1', shippingMode: '0',"
                + " addressContact: '李四', addressPhone: '13900000000', province: '北京市', city: '市辖区', area: '东城区',"
                + " addressInfo: '一号', orderGoodsList: []}},"
                + "'PUT " + SP + "order/updateOrderApi': {code: '0'}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockOrderDetailsActivity.class);
        intent.putExtra("orderNo", "S100");
        Activity details = Driver.open(StockOrderDetailsActivity.class, intent);
        waitText(details, "收货地址：北京市市辖区东城区一号");
        Driver.tap(details.getWindow().getDecorView(), "更改地址");
        Activity change = Driver.follow(details);
        Driver.tap(change.getWindow().getDecorView(), "北京市市辖区东城区");
        Dialog picker = dialogWith("城市选择");
        // Wheels.turn sets the three picker columns in order: province, then city, then area.
        Wheels.turn(picker, "广东省", "深圳市", "南山区");
        Driver.tap(picker.getWindow().getDecorView(), "确定");
        click(change, R.id.change_address_btn_confirm);
        String sent = body(SP + "order/updateOrderApi");
        assertTrue(sent, sent.contains("\"province\":\"广东省\"") && sent.contains("\"city\":\"深圳市\"")
                && sent.contains("\"area\":\"南山区\"") && sent.contains("\"orderNo\":\"S100\""));
    }

    /**
     * A personal cloud account with every check passed, leaving 100.00 to withdraw (12345 − 2345
     * cents).
     */
    private static final String COMPLETE_CLOUD = "'POST " + SP + "cloud/cloudAccountInfo': {code: '0', data: {memberType:"
            + " 'PERSONAL', idCard: '', isIdentityChecked: 'Y', isPhoneChecked: 'Y', isSignContract: 'Y'}},"
            + "'POST " + SP + "cloud/queryBalance': {code: '0', data: {allAmount: 12345, freezeAmount: 2345}},";

    /** The cloud account screen from the mine tab, once the time service's answer has coloured its withdraw word. */
    private Activity cloudAccount(int colour) throws Exception {
        Activity main = Driver.open(MainActivity.class, null);
        Driver.tap(main.getWindow().getDecorView(), "我的");
        click(main, R.id.mine_tv_yzh);
        Activity cloud = Driver.follow(main);
        waitText(cloud, "可提现资金：¥100.00");
        TextView deposit = cloud.findViewById(R.id.cloud_account_tv_deposit);
        // The withdraw word's colour is set from the time answer, so it has to settle before the
        // tests rely on it.
        Await.until(() -> deposit.getCurrentTextColor() == cloud.getColor(colour));
        // The time is fetched from an outside host, not from the app's own gateway.
        assertEquals("quan.suning.com", gateway.requests("/getSysTime.do").get(0).host);
        return cloud;
    }

    @Test
    public void aCompleteCloudAccountWithdrawsToABankCard() throws Exception {
        // A system time of 19:30 colours the withdraw word orange, which the withdrawal flow
        // requires.
        serve("{" + COMPLETE_CLOUD + "'GET /getSysTime.do': {sysTime1: '20260102193000'},"
                + "'POST " + SP + "cloud/queryBankCard': {code: '0', data: [{id: 1, bankName: '工商银行',"
                + " bankCardNo: '6222000011111234', cardType: '1'}]},"
                + "'POST " + SP + "withdrawals/withdrawals': {code: '0', data: {merOrderNum: 'W55'}},"
                + "'POST " + SP + "pay/pay': {code: '0'}}");
        Activity cloud = cloudAccount(R.color.orange);
        // until the account info has answered, the screen only says "请先完善账户信息"
        Await.until(() -> {
            Driver.tap(cloud.getWindow().getDecorView(), "银行卡管理");
            return shadowOf(cloud).peekNextStartedActivity() != null;
        });
        Activity cards = Driver.follow(cloud);
        waitText(cards, "**** **** **** 1234");
        Driver.tap(cloud.getWindow().getDecorView(), "提现");
        Activity deposit = Driver.follow(cloud);
        waitText(deposit, "可提现金额：¥100.00元");
        Await.until(() -> {
            click(deposit, R.id.cloud_deposit_rl_bank);
            return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                    && Driver.texts(d.getWindow().getDecorView()).contains("工商银行（1234）"));
        });
        Dialog bank = dialogWith("工商银行（1234）");
        Driver.tap(bank.getWindow().getDecorView(), "工商银行（1234）");
        ((EditText) deposit.findViewById(R.id.cloud_depositet_amount)).setText("50");
        click(deposit, R.id.cloud_deposit_btn_submit);
        String sent = body(SP + "withdrawals/withdrawals");
        // 50 yuan becomes 5000 cents and is sent together with the chosen card's full number.
        assertTrue(sent, sent.contains("\"orderAmount\":5000") && sent.contains("\"cardNo\":\"6222000011111234\""));
        Await.until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(R.id.dialog_cloud_code_et_code) != null));
        // The SMS code dialog is found by its field, since other dialogs may also be showing.
        Dialog code = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && d.findViewById(R.id.dialog_cloud_code_et_code) != null).findFirst().get();
        ((EditText) code.findViewById(R.id.dialog_cloud_code_et_code)).setText("123456");
        code.findViewById(R.id.dialog_cloud_code_btn_submit).performClick();
        sent = body(SP + "pay/pay");
        // The order number from the withdrawal answer is passed on to pay, together with the typed
        // code.
        assertTrue(sent, sent.contains("\"orderNo\":\"W55\"") && sent.contains("\"code\":\"123456\""));
        assertEquals("CloudDepositSuccActivity", Driver.follow(deposit).getClass().getSimpleName());
    }

    @Test
    public void aWithdrawalOutsideTheHoursIsRefused() throws Exception {
        // 20:00 falls outside the hours, so the word is grey and withdrawing opens a notice dialog
        // instead of a screen.
        serve("{" + COMPLETE_CLOUD + "'GET /getSysTime.do': {sysTime1: '20260102200000'}}");
        Activity cloud = cloudAccount(R.color.text_gray_6);
        // until the account info has answered, the screen only says "请先完善账户信息"
        Await.until(() -> {
            Driver.tap(cloud.getWindow().getDecorView(), "提现");
            return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                    && d.findViewById(R.id.dialog_deposit_succ_btn_confirm) != null);
        });
        // No deposit screen may have been started.
        assertNull(shadowOf(cloud).peekNextStartedActivity());
    }

    @Test
    public void aDouDouRechargeSendsTheChosenAmountAndWay() throws Exception {
        // The recharge answers code PHONE-NOT-BIND, which should lead on to sending a verification
        // code.
        serve("{'POST " + SP + "pay/pensionRecharge': {code: 'PHONE-NOT-BIND'},"
                + "'POST " + SP + "cloud/sendVerificationCode': {code: '0'}}");
        Activity first = Driver.open(DouDouRecharge1Activity.class, null);
        Driver.tap(first.getWindow().getDecorView(), "5000");
        // The 5000 choice is shown as the price 55.00.
        assertTrue(Driver.texts(first).contains("55.00"));
        click(first, R.id.add_btn_recharge);
        Activity second = Driver.follow(first);
        // The chosen amount is passed to the second screen as a double extra.
        assertEquals(55.0, second.getIntent().getDoubleExtra("amount", 0), 0.001);
        click(second, R.id.doudou_recharge_rl_zfb);
        click(second, R.id.doudou_recharge_btn_submit);
        String sent = body(SP + "pay/pensionRecharge");
        assertTrue(sent, sent.contains("\"amount\":55.0") && sent.contains("\"payMethodEnum\":\"ALIPAY\"")
                && sent.contains("\"relateMan\":\"2001\""));
        // The PHONE-NOT-BIND code is shown with its own message and is followed by a code request
        // for the shop.
        Await.until(() -> ShadowToast.showedToast("云账户未绑定手机号"));
        assertTrue(body(SP + "cloud/sendVerificationCode").contains("\"relateId\":\"2001\""));
        // The SMS input dialog opens once the code has been sent.
        Await.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_sms_code_input) != null);
    }
}
