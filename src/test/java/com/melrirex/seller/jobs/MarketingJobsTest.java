/*
 * Robolectric tests that drive the seller app's marketing screens end to end against a local
 * Gateway server whose routes each test declares. Each test first calls serve with a map from
 * "METHOD path" to a canned JSON answer. It then opens a screen directly, through the store grid
 * of the main screen (fromGrid) or through the marketing hub (fromHub), taps and types as a user
 * would, and waits with Await for asynchronous answers to show. Assertions read both what the
 * screens display and the requests the Gateway recorded, through body and requests. So serve must
 * run before a screen that loads data is opened, and tearDown stops the server after each test.
 */
package com.melrirex.seller.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrirex.seller.Await;
import com.melrirex.seller.Driver;
import com.melrirex.seller.R;
import com.melrirex.seller.activity.MainActivity;
import com.melrirex.seller.activity.PayMethodStoreActivity;
import com.melrirex.seller.activity.WebViewActivity;
import com.melrirex.seller.activity.coupon.CouponTypeAddActivity;
import com.melrirex.seller.activity.group.GroupAddActivity;
import com.melrirex.seller.activity.marketing.MarketingActivity;
import com.melrirex.seller.activity.marketing.MarketingToolActivity;
import com.melrirex.seller.activity.marketing.PaymentCenterStoreActivity;
import com.melrirex.seller.activity.marketing.ShopConfigUpdateActivity;
import com.melrirex.seller.activity.marketing.ecard.ECardActivity;
import com.melrirex.seller.activity.marketing.ecard.card.ECardDetailsActivity;
import com.melrirex.seller.activity.marketing.fifth.FifthGActivity;
import com.melrirex.seller.activity.marketing.live.open.OpenLiveActivity;
import com.melrirex.seller.activity.marketing.marketingcircle.MarketingCircleActivity;
import com.melrirex.seller.activity.marketing.rebate.ShareRebateDetailsActivity;
import com.melrirex.seller.activity.marketing.seckill.SeckillDetailsActivity;
import com.melrirex.seller.activity.marketing.share.ShareRewardDetailsActivity;
import com.melrirex.seller.activity.marketing.win.WinAddGoodsActivity;
import com.melrirex.seller.activity.marketing.win.gift.GiftSelectActivity;
import com.melrirex.seller.activity.shortMessage.ShortMessageActivity;
import com.melrirex.seller.activity.shortMessage.ShortMessageRechargeActivity;
import com.melrirex.seller.activity.virtual.VirtualCustomerManageActivity;
import com.melrirex.seller.base.BaseApplication;
import com.melrirex.seller.model.marketing.win.activity.WinCreateVo;
import com.melrirex.seller.util.TouchEvent;

import gateway.Gateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The marketing jobs, from the store grid's 营销工具 hub, through the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MarketingJobsTest {
    /**
     * Base path of most store-platform routes; route keys are written as "POST " + SP +
     * "marketing/..." so that they match the paths the Gateway records and the helpers body and
     * requests look up.
     */
    private static final String SP = "/gateway/store-platform/";
    /**
     * Set only by serve. JUnit makes a fresh instance for every test, so it starts null in each
     * one; tearDown relies on that to skip stopping a server that was never started.
     */
    private Gateway gateway;

    /**
     * Wraps the route entries in braces and parses them with Gson's lenient parser, which is why
     * single-quoted strings and bare keys are accepted. For example, serve("'GET /a': {code:
     * '0'}") builds {"GET /a": {"code": "0"}}. serve("") yields "{}", a table with no routes,
     * which the tests use when no request should be answered.
     */
    private void serve(String json) throws Exception {
        gateway = new Gateway((JsonObject) JsonParser.parseString("{" + json + "}")).start(0);
    }

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every screen opens for a signed-in seller. The shop id 2001
        // and customer data that many assertions expect are not set by any route in this class.
        Driver.signedIn();
    }

    @After
    public void tearDown() {
        // The guard is needed because gateway stays null until serve has run.
        if (gateway != null) gateway.stop();
    }

    /** Opens the 营销工具 hub and taps one of its entries. */
    private static Activity fromHub(String label) throws Exception {
        // Opens the hub on its own rather than through the grid. The tapped label must be a
        // visible text of the hub, and Driver.follow returns the screen that tap started, which
        // the callers then check or use.
        Activity hub = Driver.open(MarketingToolActivity.class, null);
        Driver.tap(hub.getWindow().getDecorView(), label);
        return Driver.follow(hub);
    }

    /** Taps a label of the store grid of the main screen; TouchEvent keeps the first context it was given: start afresh. */
    private static Activity fromGrid(String label) throws Exception {
        // The field is private and static, so it is reached through reflection. Setting it to null
        // lets the TouchEvent of the next MainActivity start from that activity instead of from
        // one left over by an earlier test.
        java.lang.reflect.Field kept = TouchEvent.class.getDeclaredField("touchEvent");
        kept.setAccessible(true);
        kept.set(null, null);
        Activity main = Driver.open(MainActivity.class, null);
        // Switches the main screen to the store tab, whose grid holds the function entries.
        tap(main, "店铺管理");
        RecyclerView grid = main.findViewById(R.id.sm_rv);
        // Scrolls so that the wanted entry is laid out before it is tapped. The label's index in
        // the store_function_text array is taken as its grid position; for example, a label at
        // index 7 scrolls to position 7.
        grid.scrollToPosition(java.util.Arrays.asList(main.getResources().getStringArray(R.array.store_function_text)).indexOf(label));
        Driver.texts(main);
        Driver.tap(grid, label);
        // Returns the main screen, not the opened one; callers pass it to Driver.follow to reach
        // the screen the tap started.
        return main;
    }

    private static void tap(Activity a, String text) {
        Driver.tap(a.getWindow().getDecorView(), text);
    }

    /**
     * Sets the text directly, with no picker and no key events, so date fields can be given a
     * typed "yyyy-MM-dd HH:mm:ss" string.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Body of the first recorded request to the path. get(0) throws when nothing has arrived yet,
     * so callers first wait on the request list, or on the screen finishing, before reading it.
     */
    private String body(String path) {
        return gateway.requests(path).get(0).body;
    }

    /**
     * Buys the seckill tool in the marketing market. The listing route returns two tools, but only
     * the SECOND_KILL one may appear. Payment from the account balance then goes through an SMS
     * code dialog.
     */
    @Test
    public void marketMarketBuysAToolWithTheAccountBalance() throws Exception {
        serve("'POST " + SP + "marketing/findByProviderIdPageApi': {code: '0', data: {total: 2, size: 2, list: ["
                + " {marketingName: '秒杀', marketingType: 'SECOND_KILL', content: '限时抢购', amount: 99.0},"
                + " {marketingName: '拼团', marketingType: 'GROUP', content: '多人成团', amount: 50.0}]}},"
                + "'POST " + SP + "message/sendMessage': {code: '0'},"
                + "'POST " + SP + "pay/createMarketingPayOrder': {code: '0', data: {}}");
        Activity main = fromGrid("营销工具");
        Activity hub = Driver.follow(main);
        assertEquals(MarketingToolActivity.class, hub.getClass());
        tap(hub, "营销市场");
        Activity market = Driver.follow(hub);
        assertEquals(MarketingActivity.class, market.getClass());
        Await.until(() -> Driver.texts(market).contains("限时抢购"));
        assertTrue(!Driver.texts(market).contains("多人成团"));

        // Only the SECOND_KILL entry is on screen, so its 开通 opens payment for that tool.
        tap(market, "开通");
        Activity pay = Driver.follow(market);
        assertEquals(PaymentCenterStoreActivity.class, pay.getClass());
        // Submitting opens the SMS code dialog, which is then read as the latest dialog.
        pay.findViewById(R.id.pc_bt_submit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.pay_et_sms_code_input)).setText("123456");
        confirm.findViewById(R.id.pay_sms_code_confirm).performClick();
        // Confirming sends the order asynchronously; waiting here keeps body from failing on an
        // empty request list.
        Await.until(() -> !gateway.requests(SP + "pay/createMarketingPayOrder").isEmpty());
        JsonObject order = JsonParser.parseString(body(SP + "pay/createMarketingPayOrder")).getAsJsonObject();
        assertEquals("SECOND_KILL", order.get("marketingType").getAsString());
        assertEquals("ACCOUNT", order.get("payMethodEnum").getAsString());
        assertEquals("123456", order.get("code").getAsString());
        assertEquals("2001", order.get("shopId").getAsString());
        // The SMS code request must have gone out as well, carrying the expected phone number.
        assertTrue(body(SP + "message/sendMessage").contains("13800000000"));
        // The success text is in a dialog, so that dialog's own decor view is searched rather than
        // the activity's.
        Await.until(() -> Driver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付成功"));
    }

    /**
     * Running seckills are loaded from the findState route, whose path ends in the shop id and 1.
     * Tapping one loads its editable condition by activity id A1.
     */
    @Test
    public void seckillListsRunningActivitiesAndOpensOnesDetails() throws Exception {
        serve("'GET " + SP + "activity/provider/kill/findState/2001/1': {code: '0', data: ["
                + " {activityId: 'A1', activityName: '春季秒杀', startDate: '2026-03-01', endDate: '2026-03-07'}]},"
                + "'GET " + SP + "activity/provider/kill/findEditCondition/A1': {code: '0', data: [{activityName: '春季秒杀',"
                + " startDate: '2026-03-01', endDate: '2026-03-07', limitGood: true, secKillGoods: [{goodsName: '草莓',"
                + " priceSeckill: 9.9, goodsAmount: 19.9, accountGoods: 10, accountKilled: 2, stockGoods: 8, payBack: 0}]}]}");
        Activity list = fromHub("秒杀");
        Await.until(() -> Driver.texts(list).contains("春季秒杀"));
        tap(list, "春季秒杀");
        Activity details = Driver.follow(list);
        assertEquals(SeckillDetailsActivity.class, details.getClass());
        Await.until(() -> Driver.texts(details).contains("草莓"));
        assertTrue(Driver.texts(details).contains("开启限购"));
        // The price line is built from priceSeckill 9.9 and goodsAmount 19.9, with two spaces
        // between the two parts.
        assertTrue(Driver.texts(details).contains("秒杀价：¥9.9  原价：¥19.9"));
    }

    /**
     * Creates a seckill with twelve goods, to check that values typed into rows far off the screen
     * still reach the create request.
     */
    @Test
    public void seckillIsCreatedWithEachOfManyGoods() throws Exception {
        serve("'POST " + SP + "activity/create/kill': {code: '0'}");
        Activity create = Driver.open(com.melrirex.seller.activity.marketing.seckill.SeckillCreateActivity.class, null);
        type(create, R.id.seckill_create_et_name, "周末秒杀");
        // Each pair is the hint of a time field to tap and the year to turn the wheel picker to
        // before confirming.
        for (String[] time : new String[][] {{"请选择开始时间", "2030年"}, {"请选择结束时间", "2031年"}}) {
            tap(create, time[0]);
            Dialog picker = ShadowDialog.getLatestDialog();
            com.melrirex.seller.Wheels.turn(picker, time[1]);
            Driver.tap(picker.getWindow().getDecorView(), "确定");
        }
        tap(create, "添加商品");
        // The goods arrive as serializable maps, in the shape a goods picking screen returns them.
        java.util.ArrayList<java.util.HashMap<String, Object>> goods = new java.util.ArrayList<>();
        for (int i = 0; i < 12; i++) {
            java.util.HashMap<String, Object> one = new java.util.HashMap<>();
            one.put("goodsNo", "G" + i);
            one.put("goodsImg", "");
            one.put("goodsName", "商品" + i);
            one.put("goodsDiscount", 50.0);
            one.put("stockOldGoods", 100);
            java.util.ArrayList<com.melrirex.seller.model.seckill.SeckillGoodsSpecVo> specs = new java.util.ArrayList<>();
            if (i == 11) { // the last goods, far below the screen, has one spec
                specs.add(new com.melrirex.seller.model.seckill.SeckillGoodsSpecVo());
                specs.get(0).setGoodsSpecId(7);
                specs.get(0).setGoodsSpecName("大份");
                specs.get(0).setGoodsNo("G11");
            }
            one.put("goodsSpecList", specs);
            goods.add(one);
        }
        // Feeds the list back as the result of the activity that 添加商品 started, so the picking
        // screen itself is skipped.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("goodsList", goods));
        Await.until(() -> Driver.texts(create).contains("商品0"));
        RecyclerView rows = create.findViewById(R.id.seckill_create_rv_goods);
        // Row i gets price 10+i, count 20+i and killed count i; for example, row 11 gets 21, 31
        // and 11.
        for (int i = 0; i < 12; i++) {
            android.view.View row = Driver.row(rows, i);
            ((EditText) row.findViewById(R.id.item_seckill_goods_add_et_seckill_amount)).setText("" + (10 + i));
            ((EditText) row.findViewById(R.id.item_seckill_goods_add_et_num)).setText("" + (20 + i));
            ((EditText) row.findViewById(R.id.item_seckill_goods_add_et_account_killed)).setText("" + i);
        }
        // findViewByPosition only finds rows that are laid out, so this relies on row 11 still
        // being attached after the loop visited it last.
        android.view.View spec = rows.getLayoutManager().findViewByPosition(11);
        ((CompoundButton) spec.findViewById(R.id.item_seckill_goods_spec_checkbox)).setChecked(true);
        ((EditText) spec.findViewById(R.id.item_seckill_goods_spec_et_seckill_amount)).setText("15");
        ((EditText) spec.findViewById(R.id.item_seckill_goods_spec_et_num)).setText("6");
        ((EditText) spec.findViewById(R.id.item_seckill_goods_spec_et_stock)).setText("9");
        tap(create, "提交");
        // The screen closes after submitting; the test reads the create request only once that has
        // happened.
        Await.until(create::isFinishing);
        com.google.gson.JsonArray sent = JsonParser.parseString(body(SP + "activity/create/kill")).getAsJsonObject()
                .getAsJsonArray("secKillGoods");
        assertEquals(12, sent.size());
        for (int i = 0; i < 12; i++) {
            JsonObject one = sent.get(i).getAsJsonObject();
            assertEquals("G" + i, one.get("goodsNo").getAsString());
            // A delta of 0 demands the exact value: row 5, typed as "15", must arrive as 15.0.
            assertEquals(10 + i, one.get("priceSeckill").getAsDouble(), 0);
            assertEquals(20 + i, one.get("accountGoods").getAsInt());
            assertEquals(i, one.get("accountKilled").getAsInt());
        }
        // Only goods 11 has a spec. Its checked spec must carry id 7 from the picked goods and the
        // three spec fields typed above.
        JsonObject spec11 = sent.get(11).getAsJsonObject().getAsJsonArray("specs").get(0).getAsJsonObject();
        assertEquals(7, spec11.get("goodsSpecId").getAsInt());
        assertEquals(15, spec11.get("goodsSpecDiscount").getAsDouble(), 0);
        assertEquals(6, spec11.get("goodsSpecSaleNum").getAsInt());
        assertEquals(9, spec11.get("goodsSpecStock").getAsInt());
    }

    /**
     * Edits a seckill of twelve loaded goods. Only the seckill prices are typed again; every other
     * field must go back as it was loaded.
     */
    @Test
    public void seckillEditSendsEachOfManyGoods() throws Exception {
        StringBuilder goods = new StringBuilder();
        // Builds twelve goods entries, G0 to G11, with commas only between entries.
        for (int i = 0; i < 12; i++) goods.append(i > 0 ? ", " : "").append("{goodsNo: 'G" + i + "', goodsName: '商品" + i
                + "', goodsImg: '', priceSeckill: 9.9, goodsAmount: 50.0, accountGoods: 10, accountKilled: 2, stockGoods: 8,"
                + " stockOldGoods: 100, payBack: 0, specs: []}");
        serve("'GET " + SP + "activity/provider/kill/findEditCondition/A1': {code: '0', data: [{activityName: '春季秒杀',"
                + " startDate: '2026-03-01 10:00:00', endDate: '2026-03-07 10:00:00', limitGood: true, secKillGoods: [" + goods + "]}]},"
                + "'POST " + SP + "activity/provider/kill/editCondition': {code: '0'}");
        Activity edit = Driver.open(com.melrirex.seller.activity.marketing.seckill.SeckillEditActivity.class,
                new Intent().putExtra("activityId", "A1"));
        Await.until(() -> Driver.texts(edit).contains("商品0"));
        RecyclerView rows = edit.findViewById(R.id.seckill_create_rv_goods);
        // fillRows puts 10+i into row i's price field, for example 10 for G0 and 21 for G11.
        Driver.fillRows(rows, R.id.item_seckill_goods_add_et_seckill_amount, i -> "" + (10 + i));
        tap(edit, "提交");
        Await.until(edit::isFinishing);
        com.google.gson.JsonArray sent = JsonParser.parseString(body(SP + "activity/provider/kill/editCondition")).getAsJsonObject()
                .getAsJsonArray("secKillGoods");
        assertEquals(12, sent.size());
        for (int i = 0; i < 12; i++) {
            JsonObject one = sent.get(i).getAsJsonObject();
            assertEquals("G" + i, one.get("goodsNo").getAsString());
            assertEquals(10 + i, one.get("priceSeckill").getAsDouble(), 0);
            // Fields that were not touched come back as loaded: accountGoods 10 and stockGoods 8
            // for every goods.
            assertEquals(10, one.get("accountGoods").getAsInt());
            assertEquals(8, one.get("stockGoods").getAsInt());
        }
    }

    /**
     * Lists group buys through the hub, then adds one and expects the list to be loaded again.
     */
    @Test
    public void groupBuyingListsGroupsAndAddsOne() throws Exception {
        serve("'POST " + SP + "group/findGroupPageApi': {code: '0', data: {total: 1, size: 1, list: ["
                + " {groupId: 5, groupName: '三人团', customerNum: 3, goodsNum: 20, state: '0'}]}},"
                + "'POST " + SP + "group/addGroupApi': {code: '0'}");
        Activity groups = fromHub("拼团");
        Await.until(() -> Driver.texts(groups).contains("三人团"));
        // customerNum 3 is shown as "3人拼".
        assertTrue(Driver.texts(groups).contains("3人拼"));
        // The regex keeps only the shopId pair, wherever it stands in the query; for example,
        // "page=1&shopId=2001&size=10" becomes "shopId=2001".
        assertEquals("shopId=2001", gateway.requests(SP + "group/findGroupPageApi").get(0).query.replaceAll(".*(shopId=\\d+).*", "$1"));

        tap(groups, "新建拼团");
        Activity add = Driver.follow(groups);
        assertEquals(GroupAddActivity.class, add.getClass());
        type(add, R.id.group_add_et_group_name, "周末团");
        type(add, R.id.group_add_et_person_num, "3");
        type(add, R.id.group_add_et_quota_num, "2");
        // Start and end times are typed straight into their text views instead of being chosen in
        // a picker.
        type(add, R.id.group_add_tv_start_time, "2026-05-01 00:00:00");
        type(add, R.id.group_add_tv_end_time, "2026-05-03 00:00:00");
        type(add, R.id.group_add_et_valid_time, "24");
        tap(add, "保存");
        Await.until(add::isFinishing);
        JsonObject sent = JsonParser.parseString(body(SP + "group/addGroupApi")).getAsJsonObject();
        assertEquals("周末团", sent.get("groupName").getAsString());
        assertEquals(3, sent.get("customerNum").getAsInt());
        assertEquals("2026-05-01 00:00:00", sent.get("startDate").getAsString());
        // Saving closes the add screen and the list asks again, so a second list request is
        // awaited.
        Await.until(() -> gateway.requests(SP + "group/findGroupPageApi").size() == 2);
    }

    /**
     * Lists the valid coupons, then creates a reach-and-reduce coupon from the add screen.
     */
    @Test
    public void couponsListValidOnesAndAddAReachReduceCoupon() throws Exception {
        serve("'POST " + SP + "couponType/findCouponTypePageApi': {code: '0', data: {total: 1, list: [{couponTypeId: 9,"
                + " couponTypeName: '满100减10', couponType: '1', reachAmount: 100, reduceAmount: 10, number: 50,"
                + " receivedNumber: 5, validDate: 7, state: '0', validDateStart: '2026-01-01 00:00:00',"
                + " validDateEnd: '2026-12-31 00:00:00'}]}},"
                + "'POST " + SP + "couponType/createCouponTypeApi': {code: '0'}");
        Activity coupons = fromHub("优惠券");
        Await.until(() -> Driver.texts(coupons).contains("满100减10"));
        // The validity bounds are shown with dots between the date parts and 至 between start and
        // end.
        assertTrue(Driver.texts(coupons).contains("有效期2026.01.01至2026.12.31"));
        // The list request asks only for entries whose state is "0".
        assertTrue(body(SP + "couponType/findCouponTypePageApi").contains("\"state\":\"0\""));

        coupons.findViewById(R.id.coupon_management_btn_add).performClick();
        Activity add = Driver.follow(coupons);
        assertEquals(CouponTypeAddActivity.class, add.getClass());
        type(add, R.id.coupon_add_et_name, "满50减5");
        type(add, R.id.coupon_add_et_total, "100");
        type(add, R.id.coupon_add_et_lose_efficacy_days, "7");
        type(add, R.id.coupon_add_tv_validity_date_start, "2026-06-01 00:00:00");
        type(add, R.id.coupon_add_tv_validity_date_end, "2026-06-30 00:00:00");
        type(add, R.id.coupon_add_et_full_reduction_condition, "50");
        type(add, R.id.coupon_add_et_full_reduction_amount, "5");
        add.findViewById(R.id.coupon_add_btn_complete).performClick();
        Await.until(add::isFinishing);
        JsonObject sent = JsonParser.parseString(body(SP + "couponType/createCouponTypeApi")).getAsJsonObject();
        // Filling the condition and reduction fields makes the coupon a REACH_REDUCE type, with 50
        // and 5 sent as doubles.
        assertEquals("REACH_REDUCE", sent.get("couponTypeEnum").getAsString());
        assertEquals(50.0, sent.get("reachAmount").getAsDouble(), 0);
        assertEquals(5.0, sent.get("reduceAmount").getAsDouble(), 0);
        assertEquals("2001", sent.get("shopId").getAsString());
    }

    /**
     * With serve("") no route exists, so validation has to stop the form before any request is
     * made.
     */
    @Test
    public void aCouponWithoutDatesIsRefusedBeforeAnyRequest() throws Exception {
        serve("");
        Activity add = Driver.open(CouponTypeAddActivity.class, null);
        type(add, R.id.coupon_add_et_name, "满50减5");
        type(add, R.id.coupon_add_et_total, "100");
        type(add, R.id.coupon_add_et_lose_efficacy_days, "7");
        add.findViewById(R.id.coupon_add_btn_complete).performClick();
        // Both date fields were left empty, and the start of the validity period is the one
        // reported.
        assertEquals("请选择优惠券有效期开始时间", ShadowToast.getTextOfLatestToast());
        assertTrue(gateway.requests(SP + "couponType/createCouponTypeApi").isEmpty());
    }

    /**
     * Loads the share rewards, opens the consume reward and saves it with the reward going to both
     * parties.
     */
    @Test
    public void shareRewardShowsTheConsumeRewardAndUpdatesIt() throws Exception {
        serve("'GET " + SP + "share/findShareShopListApi': {code: '0', data: [{shareType: 'consume', id: 7, pension: 5,"
                + " pensionNum: 10, pensionedNum: 1, couponTypeId: -1, couponNum: 0, balance: 100, balanceNum: 3,"
                + " state: '0', rewardMan: '1'}]},"
                + "'POST " + SP + "shop/findShopInfoByshopId': {code: '0', data: {assets: 1000, pension: 50}},"
                + "'PUT " + SP + "share/updateShareShopApi': {code: '0'}");
        Activity manage = fromHub("趣分享");
        // The listed state '0' is shown as 已开启.
        Await.until(() -> Driver.texts(manage).contains("已开启"));
        // The query must be exactly shopId=2001, with no other parameter.
        assertEquals("shopId=2001", gateway.requests(SP + "share/findShareShopListApi").get(0).query);
        tap(manage, "消费分享奖励");
        Activity details = Driver.follow(manage);
        assertEquals(ShareRewardDetailsActivity.class, details.getClass());
        assertTrue(Driver.texts(details).contains("消费有奖"));
        // The listed pension 5 fills the edit field.
        assertEquals("5", ((EditText) details.findViewById(R.id.share_reward_et_aidoudou_num)).getText().toString());
        // Waits for the shop info request and then a fixed 300 ms of wall time, so that its answer
        // can be applied before the radio buttons are read.
        Await.until(() -> !gateway.requests(SP + "shop/findShopInfoByshopId").isEmpty());
        long asked = System.currentTimeMillis();
        Await.until(() -> System.currentTimeMillis() - asked > 300);
        // The listed rewardMan '1' selects the second radio button.
        assertTrue(((CompoundButton) details.findViewById(R.id.share_reward_rb2)).isChecked());
        // Tapping 双方 changes rewardMan to "2", which the update must carry.
        tap(details, "双方");
        details.findViewById(R.id.share_reward_btn_complete).performClick();
        Await.until(details::isFinishing);
        JsonObject sent = JsonParser.parseString(body(SP + "share/updateShareShopApi")).getAsJsonObject();
        // The lowercase shareType 'consume' goes back as CONSUME; id, state and balance go back as
        // listed.
        assertEquals("CONSUME", sent.get("shareTypeEnum").getAsString());
        assertEquals(7, sent.get("id").getAsInt());
        assertEquals("0", sent.get("state").getAsString());
        assertEquals(100, sent.get("balance").getAsInt());
        assertEquals("2", sent.get("rewardMan").getAsString());
    }

    /**
     * Lists share rebate campaigns, opens one, and then walks the create screen's goods picker by
     * category.
     */
    @Test
    public void shareRebateListsCampaignsAndOpensOnesDetails() throws Exception {
        serve("'GET " + SP + "shareRebate/findShareRebatePage': {code: '0', data: {total: 1, list: [{id: 3, name: '夏日返利',"
                + " rebateRatio: 0.1, state: 'CLOSED', startDate: '2026-07-01 00:00:00', endDate: '2026-07-31 00:00:00',"
                + " isVirtual: 'CLOSE', rebateNum: -1, virtualNum: 0}]}},"
                + "'GET " + SP + "shareRebate/findShareRebateInfo': {code: '0', data: {id: 3, name: '夏日返利', rebateRatio: 0.1,"
                + " startDate: '2026-07-01 00:00:00', endDate: '2026-07-31 00:00:00', isVirtual: 'OPEN', virtualNum: 20,"
                + " rebateNum: 2}},"
                + "'GET " + SP + "goodsType/findGoodsTypeListApi': {code: '0', data: [{goodsTypeId: 12, goodsTypeName: '水果'}]},"
                + "'POST " + SP + "goods/findGoodsPageApi': {code: '0', data: {total: 1, list: [{shopId: '2001', goodsNo: 'G1',"
                + " goodsImg: '', goodsName: '草莓', goodsDiscount: 9.9, goodsAmount: 19.9, goodsStock: 8}]}}");
        Activity list = fromHub("分享返利");
        Await.until(() -> Driver.texts(list).contains("夏日返利"));
        // rebateRatio 0.1 is shown as a percentage, 0.1 × 100 = 10, giving 返佣比例10%; the same 10
        // fills the ratio field checked below.
        assertTrue(Driver.texts(list).contains("返佣比例10%"));
        // The state CLOSED is shown as 未发布.
        assertTrue(Driver.texts(list).contains("未发布"));
        tap(list, "夏日返利");
        Activity details = Driver.follow(list);
        assertEquals(ShareRebateDetailsActivity.class, details.getClass());
        // The details come from the info request, not from the list: virtualNum 20 and isVirtual
        // OPEN show even though the list said 0 and CLOSE.
        Await.until(() -> Driver.texts(details).contains("20"));
        // The info request asks by the tapped row's id, 3.
        assertEquals("id=3", gateway.requests(SP + "shareRebate/findShareRebateInfo").get(0).query);
        assertEquals("10", ((EditText) details.findViewById(R.id.share_rebate_details_et_radio)).getText().toString());
        assertTrue(Driver.texts(details).contains("开启"));

        // Back on the list, 创建活动 and then 添加商品 lead to the category page of the goods picker.
        tap(list, "创建活动");
        Activity create = Driver.follow(list);
        tap(create, "添加商品");
        Activity category = Driver.follow(create);
        // The category page shows 1件商品 from the goods page total of 1.
        Await.until(() -> Driver.texts(category).contains("1件商品"));
        tap(category, "水果");
        Activity select = Driver.follow(category);
        Await.until(() -> Driver.texts(select).contains("草莓"));
        tap(select, "选择");
        tap(select, "确定");
        // The picker's result carries the ticked goods as a serializable list of maps keyed like
        // the goods JSON.
        java.util.List<?> picked = (java.util.List<?>) shadowOf(select).getResultIntent().getSerializableExtra("goodsList");
        assertEquals("G1", ((java.util.Map<?, ?>) picked.get(0)).get("goodsNo"));
    }

    /**
     * An OPEN campaign whose period contains the current time shows a 数据 button, and that screen
     * receives the campaign id as an int extra.
     */
    @Test
    public void aRunningShareRebateOpensItsData() throws Exception {
        serve("'GET " + SP + "shareRebate/findShareRebatePage': {code: '0', data: {total: 1, list: [{id: 4, name: '秋日返利',"
                + " rebateRatio: 0.1, state: 'OPEN', startDate: '2020-01-01 00:00:00', endDate: '2099-12-31 00:00:00',"
                + " isVirtual: 'CLOSE', rebateNum: -1, virtualNum: 0}]}}");
        Activity list = fromHub("分享返利");
        Await.until(() -> Driver.texts(list).contains("秋日返利"));
        tap(list, "数据");
        Activity data = Driver.follow(list);
        assertEquals(com.melrirex.seller.activity.marketing.rebate.ShareRebateDataActivity.class, data.getClass());
        assertEquals(4, data.getIntent().getIntExtra("id", -1));
    }

    /**
     * These routes sit under the store-api base, not SP. The details are loaded with a fixed
     * activity type parameter in the query.
     */
    @Test
    public void winForAllShowsTheActivityDetails() throws Exception {
        serve("'GET /gateway/store-api/fullname/selectFullnameActivityByactivityId': {code: '0', data: {activityName: '全民抽奖',"
                + " startDate: '2026-08-01', quota: 3, userValidity: 30, repurchase: 'Y', rule: '每人三次',"
                + " listFullnameGoods: [], listGiftgoodsVo: []}}");
        Activity win = fromHub("全民中奖");
        Await.until(() -> Driver.texts(win).contains("全民抽奖"));
        assertTrue(Driver.texts(win).contains("每人三次"));
        assertTrue(gateway.requests("/gateway/store-api/fullname/selectFullnameActivityByactivityId").get(0).query
                .contains("activitytype=SHOPS"));
    }

    /**
     * A row that is reused for other goods must not keep the tick that belonged to 商品1.
     */
    @Test
    public void aTickedWinGoodsLeavesNoTickOnTheRowsThatScrollIntoItsPlace() throws Exception {
        StringBuilder goods = new StringBuilder();
        // Twelve goods, G1 to G12, so that the list is longer than the screen and its views get
        // recycled.
        for (int i = 1; i <= 12; i++) {
            goods.append(i > 1 ? "," : "").append("{goodsNo: 'G").append(i).append("', goodsName: '商品").append(i)
                    .append("', goodsAmount: 10, goodsCost: 8, goodsImg: '', goodsStock: 5}");
        }
        serve("'POST /gateway/store-api/fullname/GoodsTypeWushu': {code: '0', data: {list: [" + goods + "]}}");
        // Only G1 is passed in as already chosen.
        WinCreateVo.ListFullnameGoodsBean picked = new WinCreateVo.ListFullnameGoodsBean();
        picked.setGoodsNo("G1");
        java.util.ArrayList<WinCreateVo.ListFullnameGoodsBean> chosen = new java.util.ArrayList<>();
        chosen.add(picked);
        Activity win = Driver.open(WinAddGoodsActivity.class, new Intent().putExtra("positionList", chosen));
        Await.until(() -> Driver.texts(win).contains("商品1"));
        RecyclerView rows = win.findViewById(R.id.win_add_goods_rv_goods);
        // Thirty steps of 50 px scroll 1500 px in all. Every attached row is checked after each
        // step, so a view that showed 商品1 is checked again once it is reused.
        for (int step = 0; step < 30; step++) {
            rows.scrollBy(0, 50);
            for (int i = 0; i < rows.getChildCount(); i++) {
                String name = ((TextView) rows.getChildAt(i).findViewById(R.id.item_win_add_goods_tv_name)).getText().toString();
                CompoundButton box = rows.getChildAt(i).findViewById(R.id.item_win_add_goods_checkbox_choose);
                // The row name is the failure message; the box must be ticked exactly when the row
                // is 商品1.
                assertEquals(name, "商品1".equals(name), box.isChecked());
            }
        }
    }

    /**
     * The spec list request has no route, so reading the specs fails when 选择 is tapped.
     */
    @Test
    public void aWinGoodsWhoseSpecsCannotBeReadIsNotTickedNorSelected() throws Exception {
        serve("'POST /gateway/store-api/fullname/GoodsTypeWushu': {code: '0', data: {list: [{goodsNo: 'G1', goodsName: '商品1',"
                + " goodsAmount: 10, goodsCost: 8, goodsImg: '', goodsStock: 5}]}}");
        Activity win = Driver.open(WinAddGoodsActivity.class,
                new Intent().putExtra("positionList", new java.util.ArrayList<WinCreateVo.ListFullnameGoodsBean>()));
        Await.until(() -> Driver.texts(win).contains("商品1"));
        tap(win, "选择");
        // The wait ends either on an error toast naming the spec route or, if the screen selected
        // anyway, on 已选1个, which the next checks reject. String.valueOf turns a missing toast into
        // "null", so contains is never called on null.
        Await.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("findGoodsSpecListApi")
                || Driver.texts(win).contains("已选1个"));
        RecyclerView rows = win.findViewById(R.id.win_add_goods_rv_goods);
        CompoundButton box = rows.getChildAt(0).findViewById(R.id.item_win_add_goods_checkbox_choose);
        assertTrue(!box.isChecked());
        assertTrue(Driver.texts(win).contains("已选0个"));
        // 确定 with nothing selected must leave the screen open.
        tap(win, "确定");
        assertTrue(!win.isFinishing());
    }

    /**
     * Ticks a gift in the gift list and expects the chosen gift in the result intent, along with
     * the shop id in the list request.
     */
    @Test
    public void aGiftTickedOnTheGiftListGoesBackToTheActivity() throws Exception {
        serve("'POST /gateway/store-api/fullname/selectFullnameGiftList': {code: '0', data: ["
                + " {giftNo: 'G1', giftName: '保温杯', giftPrice: 30, giftStock: 5, pictureUrl: ''},"
                + " {giftNo: 'G2', giftName: '雨伞', giftPrice: 20, giftStock: 8, pictureUrl: ''}]}");
        Intent intent = new Intent().putExtra("giftList", new java.util.ArrayList<WinCreateVo.ListGiftgoodsBean>());
        Activity gifts = Driver.open(GiftSelectActivity.class, intent);
        Await.until(() -> Driver.texts(gifts).contains("雨伞"));
        // 选择 hits the first gift, G1.
        tap(gifts, "选择");
        assertTrue(Driver.texts(gifts).contains("已选1个"));
        tap(gifts, "确定");
        java.util.List<?> chosen = (java.util.List<?>) shadowOf(gifts).getResultIntent().getSerializableExtra("giftList");
        // The listed giftNo comes back through getGiftgoodsNo.
        assertEquals("G1", ((WinCreateVo.ListGiftgoodsBean) chosen.get(0)).getGiftgoodsNo());
        assertTrue(body("/gateway/store-api/fullname/selectFullnameGiftList").contains("\"shopsplatformId\":\"2001\""));
    }
    /**
     * Lists the shop's e-cards, opens one's details, then edits it without changes and expects
     * cardLimit to reach the update unchanged.
     */
    @Test
    public void eCardsListTheShopsCardsAndOpenOnesDetails() throws Exception {
        serve("'POST /gateway/store-api/card/selectCardinformatioList': {code: '0', data: [{cardId: 4, cardName: '洗车年卡',"
                + " cardPrice: 199, cardDiscount: 20, cardTerm: '365', cardCreatedate: '2026-01-05 10:00:00', cardRule: '每月四次', cardServicemode: '到店',"
                + " cardStatus: 'Y', cardLimit: 'altogether2', shopId: '2001', listCardinformatioproject: [{id: 1, cardId: 4,"
                + " projectName: '精洗', projectPrice: 50, projectFrequency: 4, projectDetails: '内外精洗'}]}]},"
                + "'POST /gateway/store-api/card/updateCardinformatio': {code: '0', data: true}");
        Activity card = Driver.open(ECardActivity.class, null);
        // The card entry opens the card list.
        card.findViewById(R.id.e_card_layout_card).performClick();
        Activity list = Driver.follow(card);
        Await.until(() -> Driver.texts(list).contains("洗车年卡"));
        assertTrue(body("/gateway/store-api/card/selectCardinformatioList").contains("\"shopId\":\"2001\""));
        tap(list, "洗车年卡");
        Activity details = Driver.follow(list);
        assertEquals(ECardDetailsActivity.class, details.getClass());
        assertTrue(Driver.texts(details).contains("每月四次"));
        // The creation time is cut to the day and written with slashes, and cardTerm '365' appears
        // in the validity text.
        assertTrue(Driver.texts(details).contains("2026/01/05 | 有效期：购买后365日内"));
        // cardPrice 199 is shown with two decimals.
        assertTrue(Driver.texts(details).contains("￥199.00"));
        // 编辑 is tapped on the list screen, not on the details screen.
        tap(list, "编辑");
        Activity edit = Driver.follow(list);
        tap(edit, "下一步");
        Activity limits = Driver.follow(edit);
        tap(limits, "提交");
        Await.until(() -> !gateway.requests("/gateway/store-api/card/updateCardinformatio").isEmpty());
        assertTrue(body("/gateway/store-api/card/updateCardinformatio").contains("\"cardLimit\":\"altogether2\""));
    }

    /**
     * Four projects are loaded; after the first project's name is changed, every project must
     * still be sent.
     */
    @Test
    public void anEditedECardKeepsEveryProjectAndTheTypedName() throws Exception {
        StringBuilder projects = new StringBuilder();
        for (int i = 1; i <= 4; i++) {
            projects.append(i > 1 ? "," : "").append("{id: ").append(i).append(", cardId: 4, projectName: '项目").append(i)
                    .append("', projectPrice: 50, projectFrequency: 4, projectDetails: '内外清洗'}");
        }
        serve("'POST /gateway/store-api/card/selectCardinformatioList': {code: '0', data: [{cardId: 4, cardName: '洗车年卡',"
                + " cardPrice: 199, cardDiscount: 20, cardTerm: '365', cardCreatedate: '2026-01-05 10:00:00', cardRule: '每月四次', cardServicemode: '到店',"
                + " cardStatus: 'Y', cardLimit: 'altogether2', shopId: '2001', listCardinformatioproject: [" + projects + "]}]},"
                + "'POST /gateway/store-api/card/updateCardinformatio': {code: '0', data: true}");
        Activity card = Driver.open(ECardActivity.class, null);
        card.findViewById(R.id.e_card_layout_card).performClick();
        Activity list = Driver.follow(card);
        Await.until(() -> Driver.texts(list).contains("洗车年卡"));
        tap(list, "编辑");
        Activity edit = Driver.follow(list);
        ((EditText) edit.findViewById(R.id.item_e_card_project_et_name)).setText("精洗打蜡");
        tap(edit, "下一步");
        Activity limits = Driver.follow(edit);
        tap(limits, "提交");
        Await.until(() -> !gateway.requests("/gateway/store-api/card/updateCardinformatio").isEmpty());
        String sent = body("/gateway/store-api/card/updateCardinformatio");
        assertTrue(sent, sent.contains("精洗打蜡") && sent.contains("项目2") && sent.contains("项目3") && sent.contains("项目4"));
    }

    /**
     * The 5G screen is reached from the Mine tab and asks for the subsidy sum and the products by
     * the stored shop name.
     */
    @Test
    public void fifthGShowsTheShopsProductsAndSubsidyFromTheMineTab() throws Exception {
        // The shop name is read from stored preferences, so it has to be put there before the
        // screen opens.
        BaseApplication.getSpUtils().putString("shopName", "示例小店");
        serve("'GET " + SP + "5g/findSumByShopName': {code: '0', data: 120000},"
                + "'POST " + SP + "5g/findProductByShopName': {code: '0', data: {total: 1, list: [{productName: '5G畅享套餐'}]}}");
        Activity main = Driver.open(MainActivity.class, null);
        tap(main, "我的");
        main.findViewById(R.id.mine_cv_5g).performClick();
        Activity fifth = Driver.follow(main);
        assertEquals(FifthGActivity.class, fifth.getClass());
        Await.until(() -> Driver.texts(fifth).contains("5G畅享套餐"));
        // The sum 120000 is expected to show as 12.00.
        Await.until(() -> Driver.texts(fifth).contains("12.00"));
        // The name is sent as a query parameter on the GET and inside the body on the POST.
        assertTrue(gateway.requests(SP + "5g/findSumByShopName").get(0).query.contains("shopName="));
        assertTrue(body(SP + "5g/findProductByShopName").contains("示例小店"));
    }
    /**
     * Base path of the live routes, built on SP.
     */
    private static final String LIVE = SP + "store/live/";

    /** The live opening screen from the grid, for a provider that sells 3 months at 99.00 and 12 at the given discount. */
    private Activity liveOpening(String discount) throws Exception {
        // The customer id is read from preferences and sent as the query of
        // findOneLiveStoreCustomer.
        BaseApplication.getSpUtils().putString("customerId", "3001");
        // price 9900 and amountSum 100000 are in hundredths: 99.00 a month and a turnover
        // threshold of 1000.00. isPay 'N' keeps the opening package on offer.
        serve("'GET " + LIVE + "findOneLiveStoreProviderConfig': {code: '0', data: {videoOpen: 'Y', isOpen: 'Y', isFree: 'N',"
                + " amountSum: 100000, personCreateDate: 30, personNum: 100, price: 9900, minMonth: 3, discount: " + discount + ","
                + " discountMonth: 12}},"
                + "'GET " + LIVE + "findOneLiveStoreCustomer': {code: '0', data: {isPay: 'N'}},"
                + "'POST " + SP + "store/pay/createStoreLivePayOrder': {code: '0', data: {}},"
                + "'GET /gateway/store-api/agreement/findAgreementList': {code: '0', data: [{agreeType: 'LIVE_USE_CLAUSE',"
                + " agreementName: '直播功能使用条款', agreementAddress: 'agreement/live.html'}]}");
        // fromGrid returns the main screen, so following it reaches the screen opened from the
        // grid.
        Activity open = Driver.follow(fromGrid("直播"));
        assertEquals(OpenLiveActivity.class, open.getClass());
        return open;
    }

    /** Agrees, submits, checks the price the payment screen shows, pays by Alipay and gives the order's body. */
    private String payLive(Activity open, String shown) throws Exception {
        ((CompoundButton) open.findViewById(R.id.open_live_checkbox)).setChecked(true);
        // The agreement box is ticked first; the submit button leads to the payment screen.
        open.findViewById(R.id.open_live_btn_submit).performClick();
        Activity pay = Driver.follow(open);
        assertTrue(Driver.texts(pay).toString(), Driver.texts(pay).contains(shown));
        // pc_rl_zfb picks Alipay, which the order carries as ALIPAY.
        pay.findViewById(R.id.pc_rl_zfb).performClick();
        tap(pay, "确认支付");
        Await.until(() -> !gateway.requests(SP + "store/pay/createStoreLivePayOrder").isEmpty());
        return body(SP + "store/pay/createStoreLivePayOrder");
    }

    /**
     * The minimum term of 3 months at 9900 with discount 1 costs 29700 hundredths, shown as 297.00
     * and sent as amount 29700.
     */
    @Test
    public void liveFromTheGridOffersTheOpeningPackageWhenNotYetPaid() throws Exception {
        Activity open = liveOpening("1");
        assertEquals("customerId=3001", gateway.requests(LIVE + "findOneLiveStoreCustomer").get(0).query);
        Await.until(() -> Driver.texts(open).contains("297.00元开通直播"));
        assertTrue(Driver.texts(open).contains("店铺交易额大于1000.00元"));
        String sent = payLive(open, "￥297.00");
        assertTrue(sent, sent.contains("\"amount\":29700") && sent.contains("\"payMethodEnum\":\"ALIPAY\"")
                && sent.contains("\"shopId\":\"2001\""));
    }

    @Test
    public void liveTheDiscountedTermIsChargedAtItsOwnPrice() throws Exception {
        // Twelve months at 9900 is 118800; with discount 0.8 that is 95040, shown as ￥950.40 and
        // sent as 95040.
        Activity open = liveOpening("0.8");
        Await.until(() -> Driver.texts(open).contains("12个月"));
        tap(open, "12个月");
        String sent = payLive(open, "￥950.40");
        assertTrue(sent, sent.contains("\"amount\":95040"));
    }

    @Test
    public void liveTheOpeningAgreementOpensFromItsLink() throws Exception {
        Activity open = liveOpening("1");
        // The link shows no change until the agreement list has answered: tap again as a user would.
        Await.until(() -> {
            tap(open, "《直播协议》");
            // peekNextStartedActivity leaves the intent in place for Driver.follow.
            return shadowOf(open).peekNextStartedActivity() != null;
        });
        Activity page = Driver.follow(open);
        assertEquals(WebViewActivity.class, page.getClass());
        // The URL is a base address joined to the agreementAddress of the LIVE_USE_CLAUSE entry.
        assertEquals("http://www.shop-portal.example/agreement/live.html", page.getIntent().getStringExtra("url"));
    }

    /**
     * No price is configured and every criterion of checkOpenLive is 'Y', so the screen adds the
     * customer's live record instead of offering payment.
     */
    @Test
    public void liveFromTheGridCreatesTheLiveRecordOfAShopThatMeetsTheCriteria() throws Exception {
        BaseApplication.getSpUtils().putString("customerId", "3001");
        serve("'GET " + LIVE + "findOneLiveStoreProviderConfig': {code: '0', data: {videoOpen: 'Y', isOpen: 'Y', isFree: 'N'}},"
                + "'GET " + LIVE + "findOneLiveStoreCustomer': {code: '0'},"
                + "'GET " + LIVE + "checkOpenLive': {code: '0', data: {isAmountSum: 'Y', isPersonCreateDate: 'Y', isPersonNum: 'Y'}},"
                + "'POST " + LIVE + "addLiveStoreCustomer': {code: '0', data: true}");
        Activity open = Driver.follow(fromGrid("直播"));
        assertEquals(OpenLiveActivity.class, open.getClass());
        // The criteria are checked by shop id alone.
        assertEquals("shopId=2001", gateway.requests(LIVE + "checkOpenLive").get(0).query);
        assertEquals("3001", JsonParser.parseString(body(LIVE + "addLiveStoreCustomer")).getAsJsonObject().get("customerId").getAsString());
    }

    /**
     * The community entry of the grid lists posts that have passed review, asked for with
     * checkState '2'.
     */
    @Test
    public void communityFromTheGridListsThePublishedPosts() throws Exception {
        serve("'POST " + SP + "marketingCircleShop/findShopArticleListApiOther': {code: '0', data: {list: [{id: 11,"
                + " title: '新品上市', content: '<p>欢迎光临</p>', contentImg1: '', checkState: '2', state: '0', remark: '',"
                + " shareNum: 3, commentNum: 4, praiseNum: 5, createDate: '2026-02-01 10:00:00'}]}}");
        Activity main = fromGrid("社区");
        Activity circle = Driver.follow(main);
        assertEquals(MarketingCircleActivity.class, circle.getClass());
        Await.until(() -> Driver.texts(circle).contains("新品上市"));
        // shareNum 3 is shown as 3转发.
        assertTrue(Driver.texts(circle).contains("3转发"));
        JsonObject sent = JsonParser.parseString(body(SP + "marketingCircleShop/findShopArticleListApiOther")).getAsJsonObject();
        assertEquals("2", sent.get("checkState").getAsString());
        assertEquals("2001", sent.get("shopId").getAsString());
    }
    /**
     * serve("") leaves every request unanswered; the form has to stop for the missing per-claim
     * amount before anything is sent.
     */
    @Test
    public void aBeiBiArticleWithoutAPerClaimAmountAsksForIt() throws Exception {
        serve("");
        Activity circle = Driver.follow(fromGrid("社区"));
        tap(circle, "发布");
        // 发布 opens a dialog that chooses the kind of post.
        Driver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发布营销圈");
        Activity add = Driver.follow(circle);
        type(add, R.id.marketing_circle_add_et_title, "新品上市");
        ((cn.qzb.richeditor.RichEditor) add.findViewById(R.id.marketing_circle_add_et_content)).setHtml("<p>欢迎光临</p>");
        add.findViewById(R.id.marketing_circle_add_iv_goods_add).performClick();
        java.util.HashMap<String, Object> goods = new java.util.HashMap<>();
        goods.put("goodsNo", "G1");
        goods.put("goodsName", "草莓");
        goods.put("goodsImg", "");
        goods.put("shopId", "2001");
        goods.put("goodsDiscount", 9.9);
        goods.put("goodsAmount", 19.9);
        // The pending for-result intent is reused, so the result is matched to the request the add
        // screen made.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("goodsList", new java.util.ArrayList<>(java.util.Arrays.asList(goods))));
        // Every amount field is filled except the amount per claim.
        type(add, R.id.marketing_circle_add_et_total_amount, "100");
        type(add, R.id.marketing_circle_add_et_award_time, "10");
        type(add, R.id.marketing_circle_add_et_share_time, "1");
        type(add, R.id.marketing_circle_add_et_limit_time_of_day, "1");
        type(add, R.id.marketing_circle_add_et_limit_time, "10");
        tap(add, "发布");
        // The toast asks for that amount, and no add request has been sent.
        assertEquals("请输入单次领取金额", ShadowToast.getTextOfLatestToast());
        assertTrue(gateway.requests(SP + "marketingCircleShop/addMarketingCircleShopArticle").isEmpty());
    }
    /**
     * Turns the DIS tool on; the screen's title is marketingName followed by 设置.
     */
    @Test
    public void shopConfigTurnsAValueAddedToolOn() throws Exception {
        serve("'GET " + SP + "shopConfig/findShopConfigApi': {code: '0', data: {isDis: 'N'}},"
                + "'PUT " + SP + "shopConfig/updateShopConfigApi': {code: '0', data: true}");
        Intent intent = new Intent().putExtra("marketingType", "DIS").putExtra("marketingName", "增值业务");
        Activity config = Driver.open(ShopConfigUpdateActivity.class, intent);
        assertTrue(Driver.texts(config).contains("增值业务设置"));
        // The loaded state is set as the loading dialog closes; a switch flipped before would be set back.
        Await.until(() -> !gateway.requests(SP + "shopConfig/findShopConfigApi").isEmpty()
                && !ShadowDialog.getLatestDialog().isShowing());
        ((CompoundButton) config.findViewById(R.id.shop_config_update_switch)).setChecked(true);
        // Flipping the switch sends the update and then reloads the config, so a second find
        // request means the update has already been recorded.
        Await.until(() -> gateway.requests(SP + "shopConfig/findShopConfigApi").size() == 2);
        JsonObject sent = JsonParser.parseString(body(SP + "shopConfig/updateShopConfigApi")).getAsJsonObject();
        // isDis goes from the loaded 'N' to 'Y'.
        assertEquals("Y", sent.get("isDis").getAsString());
        assertEquals("2001", sent.get("shopId").getAsString());
    }
    /**
     * Shows the SMS balance and recharges 50 by WeChat, handing the payment data on to the payment
     * screen.
     */
    @Test
    public void smsPackageShowsTheBalanceAndRechargesByWeChat() throws Exception {
        serve("'POST " + SP + "shop/findShopInfoByshopId': {code: '0', data: {messageNum: 120}},"
                + "'POST " + SP + "pay/messageRecharge': {code: '0', data: {data: 'weixin://pay/1'}}");
        Activity sms = Driver.open(ShortMessageActivity.class, null);
        // The balance is messageNum 120 from the shop info.
        Await.until(() -> Driver.texts(sms).contains("120"));
        tap(sms, "充值");
        Activity recharge = Driver.follow(sms);
        assertEquals(ShortMessageRechargeActivity.class, recharge.getClass());
        type(recharge, R.id.recharge_et_money, "50");
        recharge.findViewById(R.id.recharge_btn_submit).performClick();
        Activity pay = Driver.follow(recharge);
        assertEquals(PayMethodStoreActivity.class, pay.getClass());
        // The payment screen receives the nested data.data string of the recharge answer.
        assertEquals("weixin://pay/1", pay.getIntent().getStringExtra("data"));
        JsonObject sent = JsonParser.parseString(body(SP + "pay/messageRecharge")).getAsJsonObject();
        // The typed 50 is sent as amount 50.0, with WECHAT as the method and the shop id as
        // relateMan.
        assertEquals(50.0, sent.get("amount").getAsDouble(), 0);
        assertEquals("WECHAT", sent.get("payMethodEnum").getAsString());
        assertEquals("2001", sent.get("relateMan").getAsString());
    }
    /**
     * Lists the shop's virtual customers with their nickname and phone.
     */
    @Test
    public void virtualCustomersListTheShopsOnes() throws Exception {
        serve("'POST " + SP + "customerVirtual/findCustomerVirtualPageApi': {code: '0', data: {total: 1, size: 1, list: [{id: 8,"
                + " nickname: '小明', phone: '13900000000', avatar: '', shopId: '2001'}]}}");
        Activity virtual = Driver.open(VirtualCustomerManageActivity.class, null);
        Await.until(() -> Driver.texts(virtual).contains("小明"));
        assertTrue(Driver.texts(virtual).contains("13900000000"));
        // The page request carries the shop id in its query.
        assertTrue(gateway.requests(SP + "customerVirtual/findCustomerVirtualPageApi").get(0).query.contains("shopId=2001"));
    }
}
