/*
 * Robolectric tests that drive the seller app's goods, order, customer, review and receipt-printer
 * screens through taps and typed text, starting from where the store screen starts each one. Each
 * test calls serve once to start a Gateway holding canned JSON answers keyed by "METHOD path",
 * with a logged-in shop's defaults included. Then it opens a screen, either through the store grid
 * or directly with an Intent, and reads back the requests the screens sent. Assertions check the
 * text shown on screen, toasts, the result intents screens finish with, and the bodies or queries
 * sent to the gateway. setUp resets shared static state before each test, and tearDown stops the
 * gateway the test started.
 */
package com.melrirex.seller.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrirex.seller.Await;
import com.melrirex.seller.Driver;
import com.melrirex.seller.R;
import com.melrirex.seller.activity.MainActivity;
import com.melrirex.seller.activity.evaluate.EvaluateManagementActivity;
import com.melrirex.seller.activity.goodsnew.GoodsCreateActivity;
import com.melrirex.seller.activity.goodsnew.GoodsOnSaleActivity;
import com.melrirex.seller.activity.order.OrderDetailsNewActivity;
import com.melrirex.seller.activity.receipt.DeviceListActivity;
import com.melrirex.seller.util.Constants;
import com.melrirex.seller.util.SPUtils;
import com.melrirex.seller.util.TouchEvent;

import gateway.Gateway;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Goods, orders, customers and the receipt printer, started where the store screen starts them. */
@RunWith(RobolectricTestRunner.class)
public class TradeJobsTest {
    /**
     * Path prefix of the store-platform endpoints; only the receipt-printer test uses the separate
     * store-api prefix, held in its own local.
     */
    private static final String SP = "/gateway/store-platform/";
    /**
     * Set by serve and stopped in tearDown; a second serve in one test would replace it and leave
     * the first one running.
     */
    private Gateway gateway;
    /**
     * The same JsonObject handed to the Gateway, kept so gatewayAnswers can add an answer after
     * the gateway has started.
     */
    private JsonObject answers;
    /**
     * The signed-in preferences from setUp; a test can write keys such as dealerState before
     * opening a screen.
     */
    private SPUtils store;

    /** The answers a logged-in shop's main screen gets, plus the given ones ("METHOD path": answer data). */
    private void serve(String... pairs) throws Exception {
        // The two defaults answer the main screen's order count and shop info, so the store screen
        // can load in every test, including one that calls serve with no pairs.
        JsonObject data = answers = (JsonObject) JsonParser.parseString("{"
                + "'POST " + SP + "order/findOrderPageApi': {code: '0', data: {total: 3}},"
                + "'POST " + SP + "shop/findShopInfoByshopId': {code: '0', data: {shopName: '示例小店',"
                + "   shopIdentity: 'ENTERPRISE', state: 1, activityAssets: 0}}}");
        // The pairs are read two at a time as key and answer, so an odd count throws on pairs[i +
        // 1]; a key equal to a default replaces it, because JsonObject.add overwrites a member
        // with the same name.
        for (int i = 0; i < pairs.length; i += 2) {
            // Each given answer is wrapped as a success with code '0', for example ("GET …/x",
            // "[1]") becomes {code: '0', data: [1]}; a failing answer has to go through
            // gatewayAnswers instead.
            data.add(pairs[i], JsonParser.parseString("{code: '0', data: " + pairs[i + 1] + "}"));
        }
        gateway = new Gateway(data).start(0);
    }

    private void gatewayAnswers(String key, String answer) {
        // Unlike serve, the answer is stored as given, with no code/data wrapper, so a test can
        // set its own code and message, as the failed member list does with code '1'.
        answers.add(key, JsonParser.parseString(answer));
    }

    @Before
    public void setUp() throws Exception {
        // Every later store.putString lands in the preferences Driver.signedIn returned, so the
        // shop's identity and name are in place before any screen opens.
        store = Driver.signedIn();
        store.putString("shopIdentity", "ENTERPRISE");
        store.putString("shopName", "示例小店");
        // menuIds is static and outlives a test, so it is emptied here to keep one test's menu
        // from leaking into the next.
        Constants.menuIds.clear();
        // TouchEvent keeps the first context it was given in a static field: each test starts from its own screen.
        java.lang.reflect.Field kept = TouchEvent.class.getDeclaredField("touchEvent");
        kept.setAccessible(true);
        // The field is static, so Field.set ignores its receiver and null is passed in its place.
        kept.set(null, null);
    }

    @After
    public void tearDown() {
        // The null check covers a test that fails in setUp or never calls serve.
        if (gateway != null) gateway.stop();
    }

    private static Activity storeScreen() {
        // Opening MainActivity with no extras and tapping the "店铺管理" tab brings up the store grid
        // that grid() and the order tests start from.
        Activity main = Driver.open(MainActivity.class, null);
        Driver.tap(main.getWindow().getDecorView(), "店铺管理");
        return main;
    }

    /** Taps the store grid item with the given label and opens the screen it starts. */
    private static Activity grid(String label) throws Exception {
        // grid needs a fresh store screen each time; it returns the screen the tapped item
        // started, not the main screen.
        Activity main = storeScreen();
        RecyclerView grid = main.findViewById(R.id.sm_rv);
        // Each failed check scrolls the grid 100 px down, so a label further down is eventually
        // laid out and found by Driver.texts.
        Await.until(() -> {
            if (Driver.texts(grid).contains(label)) return true;
            grid.scrollBy(0, 100); // the grid lays out only the rows on screen
            return false;
        });
        Driver.tap(grid, label);
        // Driver.follow gives the screen that the tap on main started, which is what every caller
        // goes on to drive.
        return Driver.follow(main);
    }

    private Gateway.Request last(String path) {
        // Waits until at least one request has reached the path, so a caller can read a body right
        // after the tap that sends it.
        Await.until(() -> !gateway.requests(path).isEmpty());
        List<Gateway.Request> all = gateway.requests(path);
        // Returns the newest request; earlier ones on the same path, such as the first page load
        // before a reload, are ignored.
        return all.get(all.size() - 1);
    }

    private static void awaitText(Activity a, String text) {
        // The text must match one whole entry of Driver.texts, not a substring.
        Await.until(() -> Driver.texts(a).contains(text));
    }

    /**
     * Checks the on-sale list: stock 8 shows as "库存：8", and the price section '12.5-15' is shown
     * with two decimals as "￥12.50-15.00". The page request must carry shelf "1" and shopId "2001"
     * in its body.
     */
    @Test
    public void goodsManagementListsTheGoodsOnSale() throws Exception {
        serve("POST " + SP + "goods/findGoodsPageApi", "{total: 1, size: 1, list: [{goodsNo: 'G1', goodsName: '手工皂',"
                + " goodsStock: 8, goodsDiscount: 12.5, goodsDiscountSection: '12.5-15', goodsKind: 'NORMAL', isStock: 'Y', isShelf: '1'}]}");
        Activity goods = grid("商品管理");
        Driver.tap(goods.getWindow().getDecorView(), "在售商品");
        Activity onSale = Driver.follow(goods);
        awaitText(onSale, "手工皂");
        assertTrue(Driver.texts(onSale).contains("库存：8"));
        assertTrue(Driver.texts(onSale).contains("￥12.50-15.00"));
        String body = last(SP + "goods/findGoodsPageApi").body;
        // The body is the assertion message, so a failure prints what was actually sent.
        assertTrue(body, body.contains("\"shelf\":\"1\"") && body.contains("\"shopId\":\"2001\""));
    }

    /**
     * Adds a category through the dialog and checks that the new name goes out with sort 1 while
     * one type is listed.
     */
    @Test
    public void aGoodsCategoryIsAdded() throws Exception {
        serve("GET " + SP + "goodsType/findGoodsTypeListApi", "[{goodsTypeId: 7, goodsTypeName: '日用'}]",
                "POST " + SP + "goodsType/createGoodsTypeApi", "true");
        Activity goods = grid("商品管理");
        Driver.tap(goods.getWindow().getDecorView(), "商品分类");
        Activity categories = Driver.follow(goods);
        awaitText(categories, "日用");
        categories.findViewById(R.id.goods_category_tv_add_type).performClick();
        android.app.Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.dialog_gta_et_type_name)).setText("零食");
        add.findViewById(R.id.dialog_gta_tv_confirm).performClick();
        String body = last(SP + "goodsType/createGoodsTypeApi").body;
        assertTrue(body, body.contains("\"goodsTypeName\":\"零食\"") && body.contains("\"sort\":1"));
        // A second list request shows the list reloads after the create succeeds.
        Await.until(() -> gateway.requests(SP + "goodsType/findGoodsTypeListApi").size() == 2);
    }

    /**
     * GoodsOnSaleActivity is opened directly with isShelf "1". For an item with isStock 'Y', a tap
     * leads straight to GoodsCreateActivity, which asks for the details by goodsNo in the query.
     * The next test's 'N' item goes through a dialog first.
     */
    @Test
    public void aStockGoodsOpensInTheEditorWithItsDetails() throws Exception {
        serve("POST " + SP + "goods/findGoodsPageApi", "{total: 1, size: 1, list: [{goodsNo: 'G1', goodsName: '手工皂',"
                + " goodsStock: 8, goodsDiscount: 12.5, goodsKind: 'NORMAL', isStock: 'Y', isShelf: '1'}]}",
                "GET " + SP + "goods/findGoodsInfoApi", "{goodsNo: 'G1', goodsName: '手工皂', goodsTypeName: '日用',"
                + " goodsKind: 'NORMAL', isStock: 'Y', goodsStock: 8, goodsAmount: 15, goodsDiscount: 12.5}");
        Intent intent = new Intent().putExtra("isShelf", "1");
        Activity onSale = Driver.open(GoodsOnSaleActivity.class, intent);
        awaitText(onSale, "手工皂");
        Driver.tap(onSale.findViewById(R.id.goods_on_sale_rv), "手工皂");
        Activity editor = Driver.follow(onSale);
        assertEquals(GoodsCreateActivity.class, editor.getClass());
        awaitText(editor, "日用");
        assertTrue(last(SP + "goods/findGoodsInfoApi").query.contains("goodsNo=G1"));
    }

    @Test
    public void anOnSaleGoodsIsEditedAndSaved() throws Exception {
        serve("POST " + SP + "goods/findGoodsPageApi", "{total: 1, size: 1, list: [{goodsNo: 'G1', goodsName: '手工皂',"
                + " goodsStock: 8, goodsDiscount: 12.5, goodsKind: 'NORMAL', isStock: 'N', isShelf: '1'}]}",
                "GET " + SP + "goods/findGoodsInfoApi", "{goodsNo: 'G1', goodsName: '手工皂', goodsTypeId: 7, goodsTypeName: '日用',"
                + " goodsKind: 'NORMAL', isStock: 'N', goodsImg: 'http://img.example/g1.jpg', expressType: '1'}",
                "GET " + SP + "goodsSpec/findGoodsSpecListApi", "[{goodsSpecName: '大块', goodsSpecAmount: 15,"
                + " goodsSpecDiscount: 12.5, goodsSpecCost: 8, goodsSpecStock: 8}]",
                "POST " + SP + "v2/goods/updateGoods", "{}");
        Activity onSale = Driver.open(GoodsOnSaleActivity.class, new Intent().putExtra("isShelf", "1"));
        awaitText(onSale, "手工皂");
        Driver.tap(onSale.findViewById(R.id.goods_on_sale_rv), "手工皂");
        Driver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修改商品信息");
        Activity editor = Driver.follow(onSale);
        // Both the spec list and the goods name must have loaded before the name is overwritten,
        // or the typed name could be replaced by the loaded one.
        awaitText(editor, "大块");
        awaitText(editor, "手工皂");
        ((EditText) editor.findViewById(R.id.goods_info_et_name)).setText("薰衣草手工皂");
        Driver.tap(editor.getWindow().getDecorView(), "提交");
        String body = last(SP + "v2/goods/updateGoods").body;
        // The spec loaded as goodsSpecName goes back out as goodsSpecName1, beside the edited
        // goodsName and the same goodsNo.
        assertTrue(body, body.contains("\"goodsNo\":\"G1\"") && body.contains("\"goodsName\":\"薰衣草手工皂\"")
                && body.contains("\"goodsSpecName1\":\"大块\""));
        Await.until(() -> "商品更新成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful update toasts and closes the editor.
        assertTrue(editor.isFinishing());
    }

    /**
     * With no name typed, both preview and submit stop at the same toast, and no create request is
     * sent.
     */
    @Test
    public void putOnSaleAsksForTheNameBeforeThePreview() throws Exception {
        serve();
        Activity editor = grid("上架商品");
        assertEquals(GoodsCreateActivity.class, editor.getClass());
        Driver.tap(editor.getWindow().getDecorView(), "商品预览");
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the second assertion prove that submit raised its own toast,
        // not that the preview's one is still the latest.
        ShadowToast.reset();
        Driver.tap(editor.getWindow().getDecorView(), "提交");
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        assertTrue(gateway.requests(SP + "v2/goods/createGoods").isEmpty());
    }

    /** Hands the result the given screen finished with back to the screen that started it, as Android would. */
    private static void handBack(Activity from, Activity child) {
        // The child is matched by the intent it was started with, and receives the result code and
        // result intent it finished with.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Idling the main looper runs the work the result posts, so callers can check the screen
        // right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the whole create flow: name, category, picture upload, one spec, delivery mode, then
     * submit. Checks that each choice reaches the create body: category id 8 for "零食", the
     * uploaded image path, expressType "5" after picking intra-city, and goodsDiscount 88.0 from
     * the spec's discount field.
     */
    @Test
    public void putOnSaleCreatesAGoods() throws Exception {
        serve("GET " + SP + "goodsType/findGoodsTypeListApi", "[{goodsTypeId: 7, goodsTypeName: '日用'},"
                + " {goodsTypeId: 8, goodsTypeName: '零食'}]",
                "POST /gateway/store-api/upload-image", "{imgPath: 'http://img.example/g1.jpg'}",
                "POST " + SP + "v2/goods/createGoods", "{}");
        Activity editor = grid("上架商品");
        View screen = editor.getWindow().getDecorView();
        ((EditText) editor.findViewById(R.id.goods_info_et_name)).setText("坚果礼盒");
        Driver.tap(screen, "请选择");
        View types = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Await.until(() -> Driver.texts(types).contains("零食"));
        // The type chosen is the second listed, id 8, so the body check on goodsTypeId tells it
        // apart from the first, id 7.
        Driver.tap(types, "零食");
        RecyclerView typeList = types.findViewById(R.id.dialog_gtl_rv);
        Await.until(() -> typeList.getAdapter().getItemCount() == 2); // a tap reloads the list
        Driver.tap(types, "确定");
        assertTrue(Driver.texts(editor).contains("零食"));

        // Granting these permissions lets the "+图片" tap start the picker for a result instead of
        // asking for them.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Driver.tap(screen, "+图片");
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        java.io.File picked = java.io.File.createTempFile("picked", ".jpg");
        java.nio.file.Files.write(picked.toPath(), new byte[] {1, 2, 3});
        // The picker's answer is faked as a select_result list holding one temporary file of three
        // bytes.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new java.util.ArrayList<>(java.util.Arrays.asList(picked.getPath()))));
        // Called only to wait until the upload request has been sent; its result is not used.
        last("/gateway/store-api/upload-image");

        Driver.tap(screen, "规格价格");
        Activity specs = Driver.follow(editor);
        int[] fields = {R.id.item_goods_spec_price_et_name, R.id.item_goods_spec_price_et_amount,
                R.id.item_goods_spec_price_et_discount, R.id.item_goods_spec_price_et_cost, R.id.item_goods_spec_price_et_stock};
        String[] values = {"一盒", "99", "88", "60", "20"};
        // An amount of "." is not a number, so the first submit must be rejected with the
        // incomplete-spec toast.
        values[1] = ".";
        for (int i = 0; i < fields.length; i++) ((EditText) specs.findViewById(fields[i])).setText(values[i]);
        Driver.tap(specs.getWindow().getDecorView(), "提交");
        assertEquals("请填写完整的规格信息", ShadowToast.getTextOfLatestToast());
        ((EditText) specs.findViewById(fields[1])).setText("99");
        Driver.tap(specs.getWindow().getDecorView(), "提交");
        // Spec results only come back through handBack; without it the editor never learns of the
        // spec and never shows "一盒".
        handBack(editor, specs);
        awaitText(editor, "一盒");

        Driver.tap(screen, "配送方式");
        Activity delivery = Driver.follow(editor);
        ((CheckBox) delivery.findViewById(R.id.service_mode_checkbox_intra_city)).setChecked(true);
        // The delivery screen finishes on back press, and that is what sets the result handBack
        // then delivers.
        delivery.onBackPressed();
        handBack(editor, delivery);

        Driver.tap(screen, "提交");
        String body = last(SP + "v2/goods/createGoods").body;
        assertTrue(body, body.contains("\"goodsName\":\"坚果礼盒\"") && body.contains("\"goodsTypeId\":8")
                && body.contains("\"goodsImg\":\"http://img.example/g1.jpg\"") && body.contains("\"expressType\":\"5\"")
                && body.contains("\"goodsDiscount\":88.0"));
        Await.until(() -> "商品添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(editor.isFinishing());
    }

    /**
     * Three pictures picked at once must each be uploaded, and the app folder must hold the same
     * file names afterwards as before, while the picked originals stay in place.
     */
    @Test
    public void severalPicturesPickedAtOnceAreEachUploadedAndTheirCompressedCopiesDeleted() throws Exception {
        serve("POST /gateway/store-api/upload-image", "{imgPath: 'http://img.example/g1.jpg'}");
        Activity editor = grid("上架商品");
        java.io.File folder = new java.io.File(com.melrirex.seller.util.FileUtils.getFolder());
        // The folder's names are recorded before picking, so files left there by earlier runs do
        // not affect the comparison.
        java.util.Set<String> before = new java.util.HashSet<>(java.util.Arrays.asList(folder.list()));
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Driver.tap(editor.getWindow().getDecorView(), "+图片");
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        java.util.ArrayList<String> picked = new java.util.ArrayList<>();
        // The fixed seed makes every run write the same three 600×600 noise images.
        java.util.Random noise = new java.util.Random(1);
        for (int i = 0; i < 3; i++) {
            java.awt.image.BufferedImage photo = new java.awt.image.BufferedImage(600, 600, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 600; x++) for (int y = 0; y < 600; y++) photo.setRGB(x, y, noise.nextInt(0xffffff));
            java.io.File file = java.io.File.createTempFile("picked", ".jpg");
            javax.imageio.ImageIO.write(photo, "jpg", file);
            picked.add(file.getPath());
        }
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        RecyclerView pictures = editor.findViewById(R.id.goods_info_rv_pic);
        // The test waits for the picture list to reach 5 items before counting uploads.
        Await.until(() -> pictures.getAdapter().getItemCount() == 5);
        assertEquals(3, gateway.requests("/gateway/store-api/upload-image").size());
        // Equal name sets mean every file written to the folder while handling the pictures was
        // removed again.
        assertEquals(before, new java.util.HashSet<>(java.util.Arrays.asList(folder.list())));
        for (String path : picked) assertTrue(path, new java.io.File(path).exists());
    }

    /**
     * Five pictures are picked and uploaded; every upload gets the same path back, so the create
     * body must carry it in goodsImg and in img1 to img4.
     */
    @Test
    public void aGoodsCreatedWithFivePicturesSendsAllFive() throws Exception {
        serve("GET " + SP + "goodsType/findGoodsTypeListApi", "[{goodsTypeId: 7, goodsTypeName: '日用'}]",
                "POST /gateway/store-api/upload-image", "{imgPath: 'http://img.example/g1.jpg'}",
                "POST " + SP + "v2/goods/createGoods", "{}");
        Activity editor = grid("上架商品");
        View screen = editor.getWindow().getDecorView();
        ((EditText) editor.findViewById(R.id.goods_info_et_name)).setText("坚果礼盒");
        Driver.tap(screen, "请选择");
        View types = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Await.until(() -> Driver.texts(types).contains("日用"));
        Driver.tap(types, "确定");

        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Driver.tap(screen, "+图片");
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        java.util.ArrayList<String> picked = new java.util.ArrayList<>();
        for (int i = 0; i < 5; i++) {
            java.io.File file = java.io.File.createTempFile("picked", ".jpg");
            java.nio.file.Files.write(file.toPath(), new byte[] {1, 2, 3});
            picked.add(file.getPath());
        }
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        RecyclerView pictures = editor.findViewById(R.id.goods_info_rv_pic);
        // The wait needs both five uploads and six items in the picture list before the flow goes
        // on.
        Await.until(() -> gateway.requests("/gateway/store-api/upload-image").size() == 5 && pictures.getAdapter().getItemCount() == 6);

        Driver.tap(screen, "规格价格");
        Activity specs = Driver.follow(editor);
        int[] fields = {R.id.item_goods_spec_price_et_name, R.id.item_goods_spec_price_et_amount,
                R.id.item_goods_spec_price_et_discount, R.id.item_goods_spec_price_et_cost, R.id.item_goods_spec_price_et_stock};
        String[] values = {"一盒", "99", "88", "60", "20"};
        // Here the amount is valid from the start, so one submit is enough.
        for (int i = 0; i < fields.length; i++) ((EditText) specs.findViewById(fields[i])).setText(values[i]);
        Driver.tap(specs.getWindow().getDecorView(), "提交");
        handBack(editor, specs);
        Driver.tap(screen, "配送方式");
        Activity delivery = Driver.follow(editor);
        ((CheckBox) delivery.findViewById(R.id.service_mode_checkbox_intra_city)).setChecked(true);
        delivery.onBackPressed();
        handBack(editor, delivery);

        Driver.tap(screen, "提交");
        String body = last(SP + "v2/goods/createGoods").body;
        for (String field : new String[] {"goodsImg", "img1", "img2", "img3", "img4"}) {
            assertTrue(body, body.contains("\"" + field + "\":\"http://img.example/g1.jpg\""));
        }
    }

    /** A goods in the editor with the given number of specs, 规格1, 规格2, ..., each holding the given fields. */
    private static com.melrirex.seller.model.goods.GoodsCreateVo goodsWithSpecs(int count, String fields) {
        StringBuilder specs = new StringBuilder();
        // The fields text is appended inside each spec object after the name, so a non-empty value
        // must begin with a comma. For example, count 2 with "" gives "{goodsSpecName1: '规格1'},
        // {goodsSpecName1: '规格2'}".
        for (int i = 1; i <= count; i++) specs.append(i > 1 ? ", " : "").append("{goodsSpecName1: '规格" + i + "'" + fields + "}");
        // isOpenMerchantPrice 'Y' is set on every goods this builds, whatever the caller checks.
        return new com.google.gson.Gson().fromJson("{isOpenMerchantPrice: 'Y', goodsSpecList: [" + specs + "]}",
                com.melrirex.seller.model.goods.GoodsCreateVo.class);
    }

    /**
     * Twenty specs are fed through the goodsCreateVo extra with isMax true. Row i is given limit i
     * + 1, so spec 0 gets 1 and spec 19 gets 20, and the parcel in the result intent must hold
     * those values in the same order.
     */
    @Test
    public void aPurchaseLimitIsSetForEachOfManySpecs() throws Exception {
        Activity limits = Driver.open(com.melrirex.seller.activity.goodsnew.more.LimitSettingActivity.class,
                new Intent().putExtra("isMax", true).putExtra("goodsCreateVo", goodsWithSpecs(20, "")));
        Driver.fillRows(limits.findViewById(R.id.limit_setting_rl_spec), R.id.item_goods_spec_limit_et_num, i -> "" + (i + 1));
        Driver.tap(limits.getWindow().getDecorView(), "提交");
        com.melrirex.seller.model.goods.GoodsCreateVo back = shadowOf(limits).getResultIntent().getParcelableExtra("goodsCreateVo");
        for (int i = 0; i < 20; i++) assertEquals(Integer.valueOf(i + 1), back.getGoodsSpecList().get(i).getMaxShopping());
    }

    /**
     * Row i gets the text (i + 1) + ".5", so row 0 gets "1.5" and row 19 gets "20.5". A delta of 0
     * requires each merchant price to come back exactly as typed.
     */
    @Test
    public void anOwnersPriceIsSetForEachOfManySpecs() throws Exception {
        Activity prices = Driver.open(com.melrirex.seller.activity.goodsnew.more.MerPriceActivity.class,
                new Intent().putExtra("goodsCreateVo", goodsWithSpecs(20, "")));
        Driver.fillRows(prices.findViewById(R.id.mer_price_rl_spec), R.id.item_goods_spec_mer_price_et_amount, i -> (i + 1) + ".5");
        Driver.tap(prices.getWindow().getDecorView(), "点击提交");
        com.melrirex.seller.model.goods.GoodsCreateVo back = shadowOf(prices).getResultIntent().getParcelableExtra("goodsCreateVo");
        for (int i = 0; i < 20; i++) assertEquals(i + 1.5, back.getGoodsSpecList().get(i).getMerchantPriceGoodsSpec(), 0);
    }

    @Test
    public void featuredPointsGoodsAreListed() throws Exception {
        // A points goods whose price section is '3-3' is served to the featured-goods screen.
        serve("POST " + SP + "goods/findGoodsPageApi", "{total: 1, size: 1, list: [{goodsNo: 'G2', goodsName: '积分毛巾',"
                + " goodsStock: 5, goodsDiscount: 3, goodsDiscountSection: '3-3', goodsKind: 'INTEGRAL', isShelf: '1'}]}");
        Activity choice = grid("精选商品");
        Driver.tap(choice.getWindow().getDecorView(), "积分商品");
        Activity points = Driver.follow(choice);
        awaitText(points, "积分毛巾");
        assertTrue(Driver.texts(points).contains("积分商品"));
        // The texts must hold "￥3.00" as one whole entry, so a section whose two ends are equal
        // shows a single price here, while '12.5-15' above shows both ends.
        assertTrue(Driver.texts(points).contains("￥3.00"));
        String body = last(SP + "goods/findGoodsPageApi").body;
        // The list request must ask for INTEGRAL goods with state "1".
        assertTrue(body, body.contains("\"goodsKind\":\"INTEGRAL\"") && body.contains("\"state\":\"1\""));
    }

    @Test
    public void eachFeaturedGoodsChoiceOpensItsScreen() throws Exception {
        serve();
        // dealerState "Y" is stored before the screen opens.
        store.putString("dealerState", "Y");
        Activity choice = grid("精选商品");
        // Each pair is a button label and the class it must start, relative to the goodsnew
        // package; 积分 and 养老 share GoodsIntegralActivity, and both create buttons open
        // GoodsCreateActivity.
        String[][] opens = {{"平台商品", "choice.GoodsPlatformActivity"}, {"积分商品", "choice.GoodsIntegralActivity"},
                {"养老商品", "choice.GoodsIntegralActivity"}, {"惊喜商品", "choice.GoodsSurpriseActivity"},
                {"添加平台商品", "choice.GoodsPlatformAddActivity"}, {"创建积分商品", "GoodsCreateActivity"},
                {"创建养老商品", "GoodsCreateActivity"}, {"添加惊喜商品", "choice.GoodsTypeActivity"}};
        for (String[] open : opens) {
            Driver.tap(choice.getWindow().getDecorView(), open[0]);
            // getNextStartedActivity takes each started intent off the queue, so each pass reads
            // only the start caused by its own tap.
            Intent next = shadowOf(choice).getNextStartedActivity();
            // The label is the assertion message, so a failure names the button that opened the
            // wrong screen.
            assertEquals(open[0], "com.melrirex.seller.activity.goodsnew." + open[1], next.getComponent().getClassName());
        }
    }

    /**
     * From the points list, "编辑库存" opens the stock screen for the goods. The two specs' stocks are
     * changed from 2 and 3 to 20 and 30, and both must appear in the update body with the goodsNo.
     */
    @Test
    public void aPointsGoodsStockIsSetSpecBySpec() throws Exception {
        serve("POST " + SP + "goods/findGoodsPageApi", "{total: 1, size: 1, list: [{goodsNo: 'G2', goodsName: '积分毛巾',"
                + " goodsStock: 5, goodsDiscount: 3, goodsDiscountSection: '3-3', goodsKind: 'INTEGRAL', isShelf: '1'}]}",
                "GET " + SP + "goods/findGoodsInfoApi", "{goodsNo: 'G2', goodsName: '积分毛巾', goodsStock: 5, goodsDiscount: 3}",
                "GET " + SP + "goodsSpec/findGoodsSpecListApi", "[{goodsSpecId: 1, goodsSpecName: '白色', goodsSpecStock: 2},"
                + " {goodsSpecId: 2, goodsSpecName: '蓝色', goodsSpecStock: 3}]",
                "POST " + SP + "v2/goods/updateGoods", "{}");
        Activity points = Driver.open(com.melrirex.seller.activity.goodsnew.choice.GoodsIntegralActivity.class,
                new Intent().putExtra("goodsKind", "INTEGRAL"));
        awaitText(points, "积分毛巾");
        Driver.tap(points.getWindow().getDecorView(), "编辑库存");
        Activity stock = Driver.follow(points);
        awaitText(stock, "蓝色");
        // getChildAt counts laid-out rows, which holds here because both rows are on screen once
        // "蓝色" has shown.
        RecyclerView rows = stock.findViewById(R.id.goods_stock_update_rv);
        ((EditText) rows.getChildAt(0).findViewById(R.id.item_goods_spec_stock_et_spec_stock)).setText("20");
        ((EditText) rows.getChildAt(1).findViewById(R.id.item_goods_spec_stock_et_spec_stock)).setText("30");
        Driver.tap(stock.getWindow().getDecorView(), "提交");
        String body = last(SP + "v2/goods/updateGoods").body;
        assertTrue(body, body.contains("\"goodsNo\":\"G2\"") && body.contains("\"goodsSpecStock\":20")
                && body.contains("\"goodsSpecStock\":30"));
        Await.until(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Twelve specs all start at stock 2 and are set to 100 + i, so the first is sent as 100 and
     * the last as 111. The sent goodsSpecList must keep the screen's row order.
     */
    @Test
    public void aStockIsSetForEachOfManySpecs() throws Exception {
        StringBuilder specs = new StringBuilder();
        for (int i = 1; i <= 12; i++) specs.append(i > 1 ? ", " : "").append("{goodsSpecId: " + i + ", goodsSpecName: '规格" + i + "', goodsSpecStock: 2}");
        serve("GET " + SP + "goods/findGoodsInfoApi", "{goodsNo: 'G2', goodsName: '积分毛巾', goodsStock: 24, goodsDiscount: 3}",
                "GET " + SP + "goodsSpec/findGoodsSpecListApi", "[" + specs + "]",
                "POST " + SP + "v2/goods/updateGoods", "{}");
        Activity stock = Driver.open(com.melrirex.seller.activity.goodsnew.stock.GoodsStockUpdateActivity.class,
                new Intent().putExtra("goodsNo", "G2"));
        awaitText(stock, "规格1");
        Driver.fillRows(stock.findViewById(R.id.goods_stock_update_rv), R.id.item_goods_spec_stock_et_spec_stock, i -> "" + (100 + i));
        Driver.tap(stock.getWindow().getDecorView(), "提交");
        com.google.gson.JsonArray sent = JsonParser.parseString(last(SP + "v2/goods/updateGoods").body).getAsJsonObject()
                .getAsJsonArray("goodsSpecList");
        for (int i = 0; i < 12; i++) assertEquals(100 + i, sent.get(i).getAsJsonObject().get("goodsSpecStock").getAsInt());
    }

    @Test
    public void aSurpriseGoodsIsSetUpSpecBySpec() throws Exception {
        serve("GET " + SP + "goodsSpec/findGoodsSpecListApi", "[{goodsSpecId: 1, goodsSpecName: '白色', goodsSpecStock: 2,"
                + " goodsSpecDiscount: 9}, {goodsSpecId: 2, goodsSpecName: '蓝色', goodsSpecStock: 3, goodsSpecDiscount: 9}]",
                "POST " + SP + "goodsPlatformType/findGoodsPlatformTypeListApi", "[{id: 5, goodsTypeName: '日用'}]",
                "POST " + SP + "dragonChain/createGoodsByShop", "{}");
        // The goods is built from JSON with Gson and passed in a one-item list under the goodsList
        // extra.
        com.melrirex.seller.model.goods.GoodsListModel.Data.GoodsItem goods = new com.google.gson.Gson().fromJson(
                "{goodsNo: 'G3', goodsName: '毛巾', goodsDiscount: 9, goodsStock: 5}",
                com.melrirex.seller.model.goods.GoodsListModel.Data.GoodsItem.class);
        Activity setUp = Driver.open(com.melrirex.seller.activity.goodsnew.choice.GoodsSurpriseAdd2Activity.class,
                new Intent().putExtra("goodsList", new java.util.ArrayList<>(java.util.Collections.singletonList(goods))));
        awaitText(setUp, "蓝色");
        // The platform type list must have been requested twice before the type dialog is opened.
        Await.until(() -> gateway.requests(SP + "goodsPlatformType/findGoodsPlatformTypeListApi").size() == 2);
        Driver.tap(setUp.getWindow().getDecorView(), "请选择");
        android.widget.ExpandableListView types = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_expandable_list_view);
        types.expandGroup(0);
        // Flat positions in an ExpandableListView count group headers, so once group 0 is
        // expanded, position 1 is its first child, the type with id 5.
        types.performItemClick(null, 1, 0);
        Driver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        RecyclerView rows = setUp.findViewById(R.id.goods_surprise_add2_rv);
        // Each spec row gets cost 8; row 0 gets a shelf stock of 1 and row 1 a shelf stock of 2.
        for (int i = 0; i < 2; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.item_surprise_goods_add2_et_cost)).setText("8");
            ((EditText) rows.getChildAt(i).findViewById(R.id.item_surprise_goods_add2_et_stock_shelf)).setText("" + (i + 1));
        }
        Driver.tap(setUp.getWindow().getDecorView(), "提交");
        String body = last(SP + "dragonChain/createGoodsByShop").body;
        assertTrue(body, body.contains("\"goodsSpecId\":1") && body.contains("\"goodsSpecId\":2")
                && body.contains("\"goodsPlatformTypeId\":5"));
    }

    /**
     * From ServiceModeActivity, the express row opens the freight templates, which must list the
     * served template and "全店通用". The list must be asked for with shopId 2001. Editing and saving
     * it must send the same expressId and expressType back.
     */
    @Test
    public void theEditorsDeliveryChoiceListsTheFreightTemplates() throws Exception {
        serve("GET " + SP + "express/findListApi", "[{expressId: 'E1', expressName: '江浙沪包邮', expressType: 1,"
                + " isFree: 'Y', firstFee: 0, addFee: 0}]", "PUT " + SP + "express/updateExpressApi", "true");
        Activity mode = Driver.open(com.melrirex.seller.activity.goodsnew.more.ServiceModeActivity.class,
                new Intent().putExtra("goodsCreateVo", new com.melrirex.seller.model.goods.GoodsCreateVo()));
        mode.findViewById(R.id.service_mode_rl_express).performClick();
        Activity templates = Driver.follow(mode);
        awaitText(templates, "江浙沪包邮");
        assertTrue(Driver.texts(templates).contains("全店通用"));
        assertTrue(last(SP + "express/findListApi").query.contains("shopId=2001"));
        Driver.tap(templates.getWindow().getDecorView(), "编辑");
        Activity edit = Driver.follow(templates);
        Driver.tap(edit.getWindow().getDecorView(), "提交");
        // The submit opens a confirm dialog, and the update is only sent after "保存" is tapped in
        // it.
        Driver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存");
        String sent = last(SP + "express/updateExpressApi").body;
        assertTrue(sent, sent.contains("\"expressType\":1") && sent.contains("\"expressId\":\"E1\""));
    }

    @Test
    public void goodsAuditListsTheShopsGoods() throws Exception {
        serve("POST " + SP + "v2/goods/findGoodsCheckList", "{total: 1, size: 1, list: [{goodsName: '蜂蜜',"
                + " goodsStock: 4, goodsDiscount: 30}]}");
        Activity audit = grid("商品审核");
        awaitText(audit, "蜂蜜");
        // The check-list request must carry the shop's id in its body.
        assertTrue(last(SP + "v2/goods/findGoodsCheckList").body.contains("\"shopId\":\"2001\""));
    }

    /**
     * One pending order shared by the order tests; tests derive variants with String.replace,
     * which changes nothing when the quoted text no longer matches exactly, so edits here must
     * keep those substrings.
     */
    private static final String ORDER = "{orderNo: 'O1', state: '1', shippingMode: '0', orderType: 'NORMAL',"
            + " addressContact: '张三', addressPhone: '13900000000', province: '浙江', city: '杭州', area: '西湖',"
            + " addressInfo: '文三路1号', shippingCode: 'SF', logisticCode: '', discount: 20, shippingFee: 0,"
            + " orderDate: '2026-12-15 10:00:00', orderGoodsList: [{goodsName: '手工皂', goodsNum: 2, goodsDiscount: 10}]}";

    @Test
    public void anOrderToShipIsFoundAndShipped() throws Exception {
        // The list answer swaps the goods list for an empty orderGoodsV3RoList, while the details
        // answer keeps ORDER whole.
        serve("POST " + SP + "order/findOrderListV3", "{total: 1, size: 1, list: [" + ORDER.replace("orderGoodsList: [{goodsName: '手工皂', goodsNum: 2, goodsDiscount: 10}]", "orderGoodsV3RoList: []") + "]}",
                "GET " + SP + "order/findOrderInfoApi", ORDER,
                "POST " + SP + "order/shipmentsV2", "{}");
        Activity main = storeScreen();
        // The "delivered" shortcut on the store screen opens the order list.
        main.findViewById(R.id.sm_ll_delivered).performClick();
        Activity list = Driver.follow(main);
        awaitText(list, "下单时间：2026-12-15 10:00:00");
        // The order row is found by its order-time text, the one text the test can match exactly.
        Driver.tap(list.findViewById(R.id.order_rv), "下单时间：2026-12-15 10:00:00");
        Activity details = Driver.follow(list);
        assertEquals(OrderDetailsNewActivity.class, details.getClass());
        awaitText(details, "发货");
        // Province, city, area and street are shown joined with no separators.
        assertTrue(Driver.texts(details).contains("浙江杭州西湖文三路1号"));
        assertTrue(last(SP + "order/findOrderInfoApi").query.contains("orderNo=O1"));

        Driver.tap(details.getWindow().getDecorView(), "发货");
        Activity deliver = Driver.follow(details);
        // The deliver screen shows shipping code 'SF' by its carrier name.
        assertTrue(Driver.texts(deliver).contains("顺丰速运"));
        ((EditText) deliver.findViewById(R.id.deliver_goods_et_logistics_num)).setText("SF1001");
        deliver.findViewById(R.id.deliver_goods_btn_confirm).performClick();
        String body = last(SP + "order/shipmentsV2").body;
        // The body must pair the typed tracking number with the order's existing shipping code.
        assertTrue(body, body.contains("\"orderNo\":\"O1\"") && body.contains("\"logisticCode\":\"SF1001\"")
                && body.contains("\"shippingCode\":\"SF\""));
        Await.until(() -> "已发货".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(deliver.isFinishing());
        // After shipping, the list is filtered to pickup orders; "到店自提" must go out as
        // shippingMode "1" in a later list request.
        Driver.tap(list.getWindow().getDecorView(), "筛选");
        Driver.tap(list.findViewById(R.id.order_rv_shipping_mode), "到店自提");
        Driver.tap(list.getWindow().getDecorView(), "确定");
        Await.until(() -> gateway.requests(SP + "order/findOrderListV3").stream().anyMatch(r -> r.body.contains("\"shippingMode\":\"1\"")));
    }

    @Test
    public void aRefundIsReadAndAgreed() throws Exception {
        // State '4' gives the order the refund buttons, and the refund list, ratio and info
        // answers feed the details screen and the refund detail screen.
        serve("GET " + SP + "order/findOrderInfoApi", ORDER.replace("state: '1'", "state: '4'"),
                "POST " + SP + "refund/findRefundPageApi", "{total: 1, list: [{refundId: 'R1'}]}",
                "GET " + SP + "refund/findRefundRatio", "19.5",
                "GET " + SP + "refund/findRefundInfo", "{reason: '发错货', remark: '颜色不对'}",
                "POST " + SP + "refund/agreeRefund", "{}");
        Activity details = Driver.open(OrderDetailsNewActivity.class, new Intent().putExtra("orderNo", "O1"));
        awaitText(details, "拒绝退款");
        // refundFee is private to the activity, so it is read by reflection.
        java.lang.reflect.Field fee = OrderDetailsNewActivity.class.getDeclaredField("refundFee");
        fee.setAccessible(true);
        Await.until(() -> { // the fee answer comes after the refund list's: nothing on screen shows it
            try { return ((Number) fee.get(details)).doubleValue() == 19.5; } catch (IllegalAccessException e) { throw new AssertionError(e); }
        });
        Driver.tap(details.getWindow().getDecorView(), "详情");
        Activity refund = Driver.follow(details);
        awaitText(refund, "发错货");
        assertTrue(Driver.texts(refund).contains("详情：颜色不对"));
        assertTrue(last(SP + "refund/findRefundInfo").query.contains("refundId=R1"));

        // The fee has to be loaded before agreeing, because the agree query must carry
        // refundFee=19.5.
        Driver.tap(details.getWindow().getDecorView(), "同意退款");
        // The confirm button is tapped by whatever text it holds, so the test does not depend on
        // that button's wording.
        Driver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                ((android.widget.Button) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_order_refund_confirm)).getText().toString());
        String query = last(SP + "refund/agreeRefund").query;
        // The refund id and fee go in the query, not the body.
        assertTrue(query, query.contains("refundId=R1") && query.contains("refundFee=19.5"));
        Await.until(() -> "退款成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPickUpCodeIsVerifiedByHand() throws Exception {
        // completeOrder is answered with an empty success, wrapped as code '0'.
        serve("PUT " + SP + "order/completeOrder", "{}");
        Activity cav = grid("核销管理");
        Driver.tap(cav.getWindow().getDecorView(), "手动核销");
        Activity hand = Driver.follow(cav);
        ((EditText) hand.findViewById(R.id.cav_hand_et_order_num)).setText("O1");
        ((EditText) hand.findViewById(R.id.cav_hand_et_code)).setText("123456");
        hand.findViewById(R.id.cav_hand_btn_submit).performClick();
        String query = last(SP + "order/completeOrder").query;
        // The hand-entered order number and code, plus the shop's id, must all be in the query.
        assertTrue(query, query.contains("orderNo=O1") && query.contains("extractCode=123456") && query.contains("shopId=2001"));
        Await.until(() -> "核销完成".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * One gold card type; its amount 35 is shown as "￥0.35" and its level 2 as "等级2".
     */
    private static final String VIP_CARD_TYPES = "{total: 1, list: [{id: 1, name: '金卡', state: 'Y', level: 2,"
            + " createDate: '2026-12-01', shopId: '2001', amount: 35}]}";

    /** The member card types screen from the VIP grid item, once it lists its types. */
    private static Activity vipCardTypes() throws Exception {
        // vipCardTypes relies on the caller having already served VIP_CARD_TYPES, since it waits
        // for "金卡" to show.
        Activity vip = grid("VIP管理");
        vip.findViewById(R.id.vip_tv_card_type).performClick();
        Activity types = Driver.follow(vip);
        awaitText(types, "金卡");
        return types;
    }

    @Test
    public void vipCardTypesAreListed() throws Exception {
        serve("POST " + SP + "vip/type/shop/page", VIP_CARD_TYPES);
        Activity types = vipCardTypes();
        assertTrue(Driver.texts(types).contains("等级2"));
        assertTrue(Driver.texts(types).contains("￥0.35"));
    }

    /** The edit screen of the listed card type, whose details hold the given fields beside the common ones. */
    private Activity vipCardTypeEdit(String fields) throws Exception {
        // This helper calls serve itself, so a test using it must not call serve again. fields is
        // placed between the common fields and a comma, so callers pass at least one field.
        serve("POST " + SP + "vip/type/shop/page", VIP_CARD_TYPES,
                "GET " + SP + "vip/type/shop/info", "{name: '金卡', amount: 35, level: 2, " + fields + ","
                + " cardImg: 'http://img.example/c.png', poster: 'http://img.example/p.png', vipKind: 'MONTH',"
                + " state: 'OPEN', isPensionCard: 'N', givePension: 0, content: ''}",
                "PUT " + SP + "vip/type/shop/update", "true");
        Activity types = vipCardTypes();
        Driver.tap(types.getWindow().getDecorView(), "编辑");
        return Driver.follow(types);
    }

    /**
     * With isVip 'Y' the gift field shows the loaded 500; cleared to blank, it must go out as
     * giveAmount 0 for card id 1.
     */
    @Test
    public void aVipCardTypeEditedWithTheGiftAmountLeftBlankGivesNone() throws Exception {
        Activity edit = vipCardTypeEdit("isVip: 'Y', giveAmount: 500");
        EditText gift = edit.findViewById(R.id.vip_card_type_add_et_present_amount);
        // The gift field is only cleared once it is shown, so the loaded value cannot overwrite
        // the blank afterwards.
        Await.until(() -> gift.isShown());
        gift.setText("");
        Driver.tap(edit.getWindow().getDecorView(), "提交");
        String sent = last(SP + "vip/type/shop/update").body;
        assertTrue(sent, sent.contains("\"giveAmount\":0") && sent.contains("\"id\":1"));
    }

    /**
     * A stored ratio of 0.7 is shown as "7", and a typed 8.8 goes out as 0.88, so the screen shows
     * the ratio times 10 and divides the entered value by 10 before sending.
     */
    @Test
    public void aVipCardTypesDiscountShowsAsEnteredAndGoesOutAsARatio() throws Exception {
        Activity edit = vipCardTypeEdit("discountRatio: 0.7, isVip: 'N', giveAmount: 0");
        EditText discount = edit.findViewById(R.id.vip_card_type_add_et_discount_radio);
        Await.until(() -> discount.isShown());
        assertEquals("7", discount.getText().toString());
        discount.setText("8.8");
        Driver.tap(edit.getWindow().getDecorView(), "提交");
        String sent = last(SP + "vip/type/shop/update").body;
        // The regex requires exactly 0.88 followed by a comma or a closing brace, so a float tail
        // such as 0.8800001 fails. (?s) lets the dots match across newlines.
        assertTrue(sent, sent.matches("(?s).*\"discountRatio\":0\\.88[,}].*"));
    }

    /**
     * One member whose openShop 'Y' is shown as "已开店".
     */
    private static final String MEMBERS = "{total: 1, size: 1, list: [{customerId: 'C1', realName: '李四',"
            + " mobile: '13700000000', avatar: '', createDate: '2026-12-01', openShop: 'Y', state: '0'}]}";

    @Test
    public void aMemberIsFoundAndItsDetailsShown() throws Exception {
        serve("POST " + SP + "customer/findCustomerPageApi", MEMBERS,
                "GET " + SP + "customer/info/C1/CUSTOMER", "{customerId: 'C1', username: 'lisi', mobile: '13700000000',"
                + " realName: '李四', state: '0', integral: 5, pension: 0, recommendInfo: {oneRecommendMemberCount: 3}}");
        Activity members = grid("会员管理");
        awaitText(members, "李四");
        assertTrue(Driver.texts(members).contains("已开店"));
        Driver.tap(members.findViewById(R.id.member_management_rv), "李四");
        Activity details = Driver.follow(members);
        awaitText(details, "会员名称：lisi");
        // The mobile number is shown split into groups of 3, 4 and 4 digits.
        assertTrue(Driver.texts(details).contains("会员手机号：137 0000 0000"));
        // The "3" is the one-level recommend count from recommendInfo.
        assertTrue(Driver.texts(details).contains("3"));
    }

    /** Runs the main looper one task at a time: the other tabs' answers reuse the same toast right after. */
    private static void awaitToast(String text) throws InterruptedException {
        // The deadline is 10 seconds of wall-clock time, after which the test fails naming the
        // toast.
        long end = System.currentTimeMillis() + 10_000;
        while (!text.equals(ShadowToast.getTextOfLatestToast())) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no toast " + text);
            org.robolectric.shadows.ShadowLooper main = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());
            // Running one task at a time lets the loop check the toast after each task, before a
            // later task replaces it; when the looper is idle, a short sleep waits for answers
            // arriving from the gateway.
            if (main.isIdle()) Thread.sleep(10); else main.runOneTask();
        }
    }

    @Test
    public void aFailedMemberListShowsTheGatewaysMessage() throws Exception {
        // Only the member total is served as a success, with a count of 0.
        serve("POST " + SP + "customer/total", "{memberCount: 0, oneShareShopCount: 0}");
        // The failing answer is added after the gateway has started; its message must be shown as
        // a toast, while the total still shows zero members.
        gatewayAnswers("POST " + SP + "customer/findCustomerPageApi", "{code: '1', message: '会员服务繁忙'}");
        Activity members = grid("会员管理");
        awaitToast("会员服务繁忙");
        assertTrue(Driver.texts(members).contains("共有0位会员"));
    }

    /**
     * The review screen lists the shop's goods, and the edit button in row 0 must start
     * EvaluateManagementActivity with that row's goodsNo G1.
     */
    @Test
    public void reviewsStartFromTheShopsGoods() throws Exception {
        serve("POST " + SP + "goods/findGoodsPageApi", "{total: 1, size: 1, list: [{goodsNo: 'G1', goodsName: '手工皂',"
                + " goodsImg: '', goodsDiscount: 12.5, goodsKind: 'NORMAL'}]}");
        Activity goods = grid("评价管理");
        awaitText(goods, "手工皂");
        RecyclerView rv = goods.findViewById(R.id.ecl_rv);
        // The button is found in the holder at adapter position 0, which needs the row to be laid
        // out; awaitText above has made sure of that.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_ec_btn_edit).performClick();
        Activity reviews = Driver.follow(goods);
        assertEquals(EvaluateManagementActivity.class, reviews.getClass());
        assertEquals("G1", reviews.getIntent().getStringExtra("goodsNo"));
    }

    /** The evaluation of 蜂蜜 (G2), the second goods of order O1, opened from its reviews; each goods has its own evaluation. */
    private Activity evaluationOfTheSecondGoods() throws Exception {
        // Assessment 52 belongs to the second goods of order O1. The info answer lists assessments
        // 51 and 52 with different replies, and the order holds two goods, so the details screen
        // has to choose the goods and reply that match this evaluation.
        serve("POST " + SP + "goods/findGoodsPageApi", "{total: 1, size: 1, list: [{goodsNo: 'G2', goodsName: '蜂蜜',"
                + " goodsImg: '', goodsDiscount: 30, goodsKind: 'NORMAL'}]}",
                "POST " + SP + "assess/findPage", "{total: 1, size: 1, list: [{assessGoodsId: 52, username: '李四',"
                + " anonymous: 'N', avatar: '', content: '很甜', createDate: '2026-12-16 09:00:00', goodsAssess: 5, orderNo: 'O1'}]}",
                "GET " + SP + "order/findOrderInfoApi", "{orderNo: 'O1', shippingMode: '0', orderGoodsList: ["
                + "{goodsNo: 'G1', goodsName: '手工皂', goodsNum: 2, goodsDiscount: 10},"
                + " {goodsNo: 'G2', goodsName: '蜂蜜', goodsNum: 1, goodsDiscount: 30}]}",
                "GET " + SP + "assess/findInfoApi", "[{assessGoodsId: 51, content: '好用', goodsAssess: 5, reply: '谢谢惠顾'},"
                + " {assessGoodsId: 52, content: '很甜', goodsAssess: 5, reply: '欢迎再来'}]");
        Activity goods = grid("评价管理");
        awaitText(goods, "蜂蜜");
        Driver.tap(goods.findViewById(R.id.ecl_rv), "查看评价");
        Activity reviews = Driver.follow(goods);
        // The reviews screen prefixes the content with "评价内容：".
        awaitText(reviews, "评价内容：很甜");
        Driver.tap(reviews.findViewById(R.id.em_rv), "查看详情");
        return Driver.follow(reviews);
    }

    /**
     * The details must show 蜂蜜 with quantity x1, and not the order's other goods 手工皂.
     */
    @Test
    public void anEvaluationShowsTheGoodsItWasGivenFor() throws Exception {
        Activity details = evaluationOfTheSecondGoods();
        awaitText(details, "规格：");
        List<String> shown = Driver.texts(details);
        assertTrue(shown.toString(), shown.contains("蜂蜜") && shown.contains("x1") && !shown.contains("手工皂"));
    }

    @Test
    public void anEvaluationShowsItsOwnReply() throws Exception {
        Activity details = evaluationOfTheSecondGoods();
        // Waits for any reply text to show, then requires it to be assessment 52's reply, not
        // 51's.
        Await.until(() -> Driver.texts(details).stream().anyMatch(t -> t.startsWith("回复内容：")));
        assertTrue(Driver.texts(details).toString(), Driver.texts(details).contains("回复内容：欢迎再来"));
    }

    @Test
    public void theReceiptPrinterPrintsAnOrderAndListsItsDevices() throws Exception {
        // These endpoints sit under store-api, not under the SP prefix.
        String sa = "/gateway/store-api/";
        // shippingMode '3' is shown as "店内消费", and seatSort 12 as "#12号". The device's config
        // starts on the buzzer.
        serve("GET " + sa + "storeProvider/findStoreProviderHardwareById", "{isswitch: 'Y'}",
                "POST " + sa + "order/findShopOrderVoByPrintingOrderVo", "{list: [{orderNo: 'O9', discount: 8,"
                + " orderDate: '2026-12-15 11:00:00', shippingMode: '3', isprinting: 0, seatSort: 12}]}",
                "GET " + sa + "printing/TextPrinting", "{}",
                "GET " + sa + "printing/findPrintingTerminalByshopId", "[{name: '前台打印机', machineCode: 'M100', isdefault: 1, img: ''}]",
                "GET " + sa + "printing/findPrintingConfigBymachineCode", "{responseType: 'buzzer', number: 1, voice: 2}",
                "POST " + sa + "printing/updatePrintingConfig", "{}");
        Activity receipt = grid("智能打印");
        awaitText(receipt, "O9");
        assertTrue(Driver.texts(receipt).contains("店内消费"));
        assertTrue(Driver.texts(receipt).contains("#12号"));
        Driver.tap(receipt.findViewById(R.id.receipt_rv), "打印小票");
        // Printing a receipt sends the order number in the query.
        assertTrue(last(sa + "printing/TextPrinting").query.contains("orderNo=O9"));

        Driver.tap(receipt.getWindow().getDecorView(), "打印设备");
        Activity devices = Driver.follow(receipt);
        assertEquals(DeviceListActivity.class, devices.getClass());
        awaitText(devices, "前台打印机");
        assertTrue(last(sa + "printing/findPrintingTerminalByshopId").query.contains("shopId=2001"));

        Driver.tap(devices.findViewById(R.id.device_list_rv), "设置");
        Activity setting = Driver.follow(devices);
        awaitText(setting, "蜂鸣器");
        // Tapping the current response type opens a chooser, and picking "喇叭" must send
        // responseType horn when submitted.
        Driver.tap(setting.getWindow().getDecorView(), "蜂鸣器");
        Driver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "喇叭");
        Driver.tap(setting.getWindow().getDecorView(), "提交");
        assertTrue(last(sa + "printing/updatePrintingConfig").body.contains("\"responseType\":\"horn\""));
    }
}
