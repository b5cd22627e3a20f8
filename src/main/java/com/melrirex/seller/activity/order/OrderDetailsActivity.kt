/*
 * Shows one seller order, fetched by order number, and runs the actions its state allows:
 * shipping, pickup verification, amount change, deletion, and agreeing to or refusing a refund.
 * initView reads the order number and intent flags, builds one presenter per request type and asks
 * for details. getData(OrderDetailsModel) caches the address, shipping mode, state and image
 * fields, then calls setState to choose the visible buttons. Clicks lead through popups that all
 * reuse dialog1 into requestFor* calls; the matching getData overload reports the result and
 * usually refetches details. In refund states a refund list call and then a refund fee call fill
 * refundId and refundFee for the later agree or refuse request.
 */
package com.melrirex.seller.activity.order

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.tbruyelle.rxpermissions2.RxPermissions
import com.melrirex.seller.R
import com.melrirex.seller.activity.RefundDetailsActivity
import com.melrirex.seller.adapter.order.OrderGoodsAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.dialog.CustomDialog3
import com.melrirex.seller.model.enumE.OrderState
import com.melrirex.seller.model.order.OrderChangeAmountModel
import com.melrirex.seller.model.order.OrderCompleteByQrModel
import com.melrirex.seller.model.order.OrderCompleteModel
import com.melrirex.seller.model.order.OrderDetailsModel
import com.melrirex.seller.model.order.OrderUpdateImgModel
import com.melrirex.seller.model.other.ImageUploadModel
import com.melrirex.seller.model.refund.AgreeRefundModel
import com.melrirex.seller.model.refund.RefundFeeModel
import com.melrirex.seller.model.refund.RefundListModel
import com.melrirex.seller.model.refund.RefuseRefundModel
import com.melrirex.seller.model.stock.StockOrderStateModel
import com.melrirex.seller.presenter.order.change.update.OrderChangeAmountImple
import com.melrirex.seller.presenter.order.change.update.OrderChangeAmountListener
import com.melrirex.seller.presenter.order.complete.OrderCompleteImple
import com.melrirex.seller.presenter.order.complete.OrderCompleteListener
import com.melrirex.seller.presenter.order.completeByQr.OrderCompleteByQrImple
import com.melrirex.seller.presenter.order.completeByQr.OrderCompleteByQrListener
import com.melrirex.seller.presenter.order.details.OrderDetailsImple
import com.melrirex.seller.presenter.order.details.OrderDetailsListener
import com.melrirex.seller.presenter.order.updateimg.OrderUpdateImgImple
import com.melrirex.seller.presenter.order.updateimg.OrderUpdateImgListener
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadImple
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadListener
import com.melrirex.seller.presenter.refund.agree.AgreeRefundImple
import com.melrirex.seller.presenter.refund.agree.AgreeRefundListener
import com.melrirex.seller.presenter.refund.fee.RefundFeeImple
import com.melrirex.seller.presenter.refund.fee.RefundFeeListener
import com.melrirex.seller.presenter.refund.list.RefundListImple
import com.melrirex.seller.presenter.refund.list.RefundListListener
import com.melrirex.seller.presenter.refund.refuse.RefuseRefundImple
import com.melrirex.seller.presenter.refund.refuse.RefuseRefundListener
import com.melrirex.seller.presenter.stock.order.state.StockOrderStateImple
import com.melrirex.seller.presenter.stock.order.state.StockOrderStateListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.FileUtils
import com.melrirex.seller.util.OpenActManager

import java.io.File

import me.nereo.multi_image_selector.MultiImageSelector

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * 订单详情
 */
class OrderDetailsActivity : BaseActivity(), View.OnClickListener, OrderDetailsListener, OrderCompleteListener, RefundListListener,
        RefundFeeListener, AgreeRefundListener, RefuseRefundListener, OrderChangeAmountListener, StockOrderStateListener,
        OrderUpdateImgListener, OrderCompleteByQrListener, ImageUploadListener {
    /**
     * Request codes for startActivityForResult and the image selector; onActivityResult tells the
     * three flows apart only by these distinct values.
     */
    private val DELIVER_CODE = 1 // 发货
    private val ADDRESS_CODE = 2 // 修改收货信息
    private val PIC_CODE = 3 //上传图片
    /**
     * Read in initView and forced with !! when building the complete, agree-refund and refund-fee
     * requests.
     */
    private var shopId: String? = null
    /**
     * From the launching intent; getStringExtra gives null when the extra is absent, and several
     * request builders dereference it with !!.
     */
    private var orderNo: String? = null
    /**
     * Order state string from the last details response, compared with OrderState values; it stays
     * null until that response arrives, so next(), details() and submit() branch on null before
     * then.
     */
    private var state: String? = null
    /**
     * Delivery mode from details: the label mapping in getData shows "0" as express logistics, "1"
     * as store pickup, "2" as merchant delivery and "3" as in-store; next() sends only "0" to the
     * shipping screen.
     */
    private var shippingMode: String? = null
    private var shippingCode: String? = null
    /**
     * Set to an empty string in getData when the server sends null; setState uses its emptiness in
     * the refund-refused state to choose between the unshipped and shipped button sets.
     */
    private var logisticCode: String? = null // 运单号
    /**
     * Empty until getData(RefundListModel) stores the first record's id; refund details, agree,
     * refuse and fee requests send whatever value it holds at that moment.
     */
    private var refundId: String = ""
    /**
     * Stays -1.0 until getData(RefundFeeModel) stores the server amount; requestForAgreeRefund
     * sends this field as it stands.
     */
    private var refundFee: Double = -1.0
    /**
     * One Dialog reused by the verification, refuse-refund, change-amount and agree-refund popups;
     * each of them replaces the content view, so at most one of these popups exists at a time.
     */
    private var dialog1: Dialog? = null
    /**
     * Last successful details payload; the amount-change confirm handler passes it whole with !!,
     * so details must have loaded first.
     */
    private var orderDetailsBean: OrderDetailsModel.Data? = null
    /**
     * Each presenter is created in initView with this activity for both constructor arguments; its
     * result reaches the getData overload that takes that request's model type.
     */
    private var orderDetailsImple: OrderDetailsImple? = null
    private var orderCompleteImple: OrderCompleteImple? = null
    private var agreeRefundImple: AgreeRefundImple? = null
    private var refundListImple: RefundListImple? = null
    private var refundFeeImple: RefundFeeImple? = null
    private var refuseRefundImple: RefuseRefundImple? = null
    private var orderChangeAmountImple: OrderChangeAmountImple? = null
    private var orderstateImple: StockOrderStateImple? = null
    private var orderUpdateImgImple: OrderUpdateImgImple? = null
    private var orderCompleteByQrImple: OrderCompleteByQrImple? = null
    private var imageUploadImple: ImageUploadImple? = null
    /**
     * Path of the order image: loaded from details, replaced by a successful upload, cleared by
     * the cancel icon; extract stops with a toast while it is empty and the order needs an image.
     */
    private var checkImg: String? = null
    /**
     * From details; "1" reveals the image section, and any value other than empty or "0" makes
     * extract update the image before completing.
     */
    private var isUploadImg: String? = null
    /**
     * Carries the code from extract to getData(OrderUpdateImgModel), because the image update
     * request itself does not send it.
     */
    private var typedExtractCode: String = ""
    /**
     * The address fields are normalized to empty strings in getData, shown as a joined address,
     * and forwarded to the change-address and refund-detail screens.
     */
    private var addressContact: String? = null
    private var addressPhone: String? = null
    private var province: String? = null
    private var city: String? = null
    private var area: String? = null
    private var addressInfo: String? = null

    /**
     * Intent flag; when true getData hides the edit, delete and refund buttons after setState has
     * shown them.
     */
    private var dis: Boolean = false
    /**
     * When true getData skips setState and offers only the relabelled confirm button, and submit
     * sends that button straight to extract.
     */
    private var scan: Boolean = false // 是否扫码发货

    /**
     * Creates dialog1 and every presenter before requestForOrderDetails, since the details
     * callback and every later click reach them through !!.
     */
    override fun initView() {
        (findViewById<View>(R.id.title_top_tv_name) as TextView).text = "订单管理"
        shopId = o.getString("shopId")
        // Both intent flags default to false, which selects the normal state-driven layout in
        // getData.
        orderNo = intent.getStringExtra("orderNo")
        dis = intent.getBooleanExtra("dis", false)
        scan = intent.getBooleanExtra("scan", false)
        (findViewById<View>(R.id.title_top_iv_back) as ImageView).setOnClickListener(this)
        (findViewById<View>(R.id.order_details_tv_modify_address) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.order_details_tv_lxhy) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.order_details_tv_ckzl) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.order_details_tv_check_logistics) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.order_details_btn1) as Button).setOnClickListener(this)
        (findViewById<View>(R.id.order_details_btn2) as Button).setOnClickListener(this)
        (findViewById<View>(R.id.order_details_btn3) as Button).setOnClickListener(this)
        (findViewById<View>(R.id.order_details_iv_cancel) as ImageView).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.order_details_rl_img).setOnClickListener(this)
        (findViewById<View>(R.id.order_details_to_be_confirmed_btn1) as Button).setOnClickListener(this)
        (findViewById<View>(R.id.order_details_to_be_confirmed_btn2) as Button).setOnClickListener(this)
        (findViewById<View>(R.id.order_details_to_be_confirmed_btn3) as Button).setOnClickListener(this)
        (findViewById<View>(R.id.order_details_btn_confirm) as Button).setOnClickListener(this)
        // Built once with the action-sheet style and shared by every popup on this screen.
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        orderDetailsImple = OrderDetailsImple(this, this)
        orderCompleteImple = OrderCompleteImple(this, this)
        agreeRefundImple = AgreeRefundImple(this, this)
        refundListImple = RefundListImple(this, this)
        refundFeeImple = RefundFeeImple(this, this)
        refuseRefundImple = RefuseRefundImple(this, this)
        orderChangeAmountImple = OrderChangeAmountImple(this, this)
        orderstateImple = StockOrderStateImple(this, this)
        orderUpdateImgImple = OrderUpdateImgImple(this, this)
        orderCompleteByQrImple = OrderCompleteByQrImple(this, this)
        imageUploadImple = ImageUploadImple(this, this)
        // 请求订单详情
        requestForOrderDetails()
    }

    override fun getResourceId(): Int {
        return R.layout.activity_order_details
    }

    /**
     * btn2 and the confirm button change meaning with state, so their click work is delegated to
     * next() and submit(), which repeat the state checks setState used to label them.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.order_details_btn1 -> {
                // 复制订单号
                val service = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Uses the text-only ClipboardManager property to copy the raw order number.
                service.text = orderNo
                showToast("订单号已复制")
            }
            R.id.order_details_to_be_confirmed_btn2 -> {
                OpenActManager.get().goActivity(this, OrderChangeRecordActivity::class.java)
            }
            R.id.order_details_tv_modify_address -> {
                // 修改收货地址
                changeAddress()
            }
            R.id.order_details_tv_check_logistics -> {
                details()
            }
            R.id.order_details_to_be_confirmed_btn1 -> showChangeAmount()
            R.id.order_details_btn2 -> next()
            R.id.order_details_to_be_confirmed_btn3 -> showDelDialog() // 删除
            R.id.order_details_iv_cancel -> {
                checkImg = null
                findViewById<RelativeLayout>(R.id.order_details_rl_pic).visibility = View.GONE
                findViewById<ImageView>(R.id.order_details_iv_pic).setImageDrawable(null)
            }
            // Image picking starts only after the permission request resolves.
            R.id.order_details_rl_img -> requestCameraPermissions()
            R.id.order_details_btn_confirm -> submit()
            // 同意退款
            R.id.order_details_btn3 -> showAgreeRefuseDialog()
        }
    }

    @SuppressLint("CheckResult")
    private fun requestCameraPermissions() {
        // With several permissions, request emits a single true only when all are granted; the
        // selector then opens for one image, and its result returns to onActivityResult under
        // PIC_CODE.
        RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { aBoolean ->
            if (aBoolean) {
                MultiImageSelector.create().count(1).start(this, PIC_CODE)
            } else {
                // On any denial shows a dialog telling the user where in the system settings to
                // grant camera and storage access.
                CommUtil.showPermissionsTipsDialog(this, "在设置-应用-" + resources.getString(R.string.app_name) + "-权限中开启相机与读写手机存储权限，以正常使用相关功能")
            }
        }
    }

    /**
     * The same link opens logistics for the unshipped, shipped and refund-refused states, and
     * refund details for the pending and completed refund states; setState labels the link to
     * match, and in other states a click does nothing.
     */
    private fun details() {
        if (state == OrderState.ORDER_STATE_1.value || state == OrderState.ORDER_STATE_8.value || state == OrderState.ORDER_STATE_10.value) {
            var intent = Intent(this@OrderDetailsActivity, LogisticsDetailsActivity::class.java)
            intent.putExtra("orderNo", orderNo)
            startActivity(intent)
        } else if (state == OrderState.ORDER_STATE_4.value || state == OrderState.ORDER_STATE_5.value) {
            var intent = Intent(this@OrderDetailsActivity, RefundDetailsActivity::class.java)
            // refundId is whatever the refund list callback stored; the address fields are passed
            // so the refund screen can show the recipient.
            intent.putExtra("refundId", refundId)
            intent.putExtra("addressInfo", addressInfo)
            intent.putExtra("addressContact", addressContact)
            intent.putExtra("addressPhone", addressPhone)
            startActivity(intent)
        }
    }

    /**
     * Hides every state-dependent control and re-shows the main bar first, so repeated calls after
     * refetches leave no stale buttons, then reveals only what the state allows. Example:
     * ORDER_STATE_4 ends with the link labelled as details, btn2 orange as refuse refund, btn3 as
     * agree, and a refund list request.
     */
    private fun setState() {
        findViewById<Button>(R.id.order_details_btn2).visibility = View.GONE
        findViewById<Button>(R.id.order_details_btn3).visibility = View.GONE
        findViewById<TextView>(R.id.order_details_tv_check_logistics).visibility = View.GONE
        findViewById<TextView>(R.id.order_details_tv_modify_address).visibility = View.GONE
        findViewById<LinearLayout>(R.id.order_details_ll_btn_to_be_confirmed).visibility = View.GONE
        findViewById<LinearLayout>(R.id.order_details_ll_btn).visibility = View.VISIBLE
        // A pending-confirm order swaps the main bar for the bar holding change amount, change
        // record and delete.
        if (state == OrderState.ORDER_STATE_MINUS_1.value) {
            // 待确认
            findViewById<LinearLayout>(R.id.order_details_ll_btn_to_be_confirmed).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.order_details_ll_btn).visibility = View.GONE
        } else if (state == OrderState.ORDER_STATE_1.value) {
            noDeliver()
        } else if (state == OrderState.ORDER_STATE_4.value) {
            // 待退款
            findViewById<TextView>(R.id.order_details_tv_check_logistics).visibility = View.VISIBLE
            findViewById<TextView>(R.id.order_details_tv_check_logistics).text = "详情"
            findViewById<Button>(R.id.order_details_btn2).visibility = View.VISIBLE
            findViewById<Button>(R.id.order_details_btn3).visibility = View.VISIBLE
            findViewById<Button>(R.id.order_details_btn2).setBackgroundResource(R.drawable.bg_solid_rec_orange)
            findViewById<Button>(R.id.order_details_btn2).text = "拒绝退款"
            // Starts the refund list then refund fee chain so that refundId and refundFee are
            // filled for the refund buttons.
            requestForRefundList()
        } else if (state == OrderState.ORDER_STATE_5.value) {
            // 已退款
            findViewById<TextView>(R.id.order_details_tv_check_logistics).visibility = View.VISIBLE
            findViewById<TextView>(R.id.order_details_tv_check_logistics).text = "详情"
            // A completed refund gets no action buttons, but still loads refundId so the details
            // link can open the right refund.
            requestForRefundList()
        } else if (state == OrderState.ORDER_STATE_8.value) {
            // 拒绝退款
            if (TextUtils.isEmpty(logisticCode)) {
                noDeliver()
            } else {
                delivered()
            }
        } else if (state == OrderState.ORDER_STATE_10.value) {
            // 已发货
            delivered()
        }
    }

    /**
     * Only modes "0" and "2" allow editing the address; btn2 reads as ship for "0" and as verify
     * for every other mode, matching the branch in next().
     */
    private fun noDeliver() {
        // 待发货
        findViewById<TextView>(R.id.order_details_tv_modify_address).visibility = if (shippingMode == "0" || shippingMode == "2") View.VISIBLE else View.GONE
        findViewById<Button>(R.id.order_details_btn2).visibility = View.VISIBLE
        findViewById<Button>(R.id.order_details_btn2).text = if (shippingMode == "0") "发货" else "核销"
        findViewById<Button>(R.id.order_details_btn2).setBackgroundResource(R.drawable.btn_bg_solid_rectangle_primary)
    }

    /**
     * Shipped orders get the logistics link and btn2 as modify logistics; next() still sends mode
     * "0" to the shipping screen with the existing courier and waybill.
     */
    private fun delivered() {
        findViewById<TextView>(R.id.order_details_tv_check_logistics).visibility = View.VISIBLE
        findViewById<TextView>(R.id.order_details_tv_check_logistics).text = "查看物流"
        findViewById<Button>(R.id.order_details_btn2).visibility = View.VISIBLE
        findViewById<Button>(R.id.order_details_btn2).text = "修改物流"
        findViewById<Button>(R.id.order_details_btn2).setBackgroundResource(R.drawable.btn_bg_solid_rectangle_primary)
    }

    /**
     * 下一步操作
     */
    private fun next() {
        // States 1, 8 and 10 share the shipping or verification action; ORDER_STATE_4 opens the
        // refuse dialog, and any other state does nothing on click.
        if (state == OrderState.ORDER_STATE_1.value || state == OrderState.ORDER_STATE_8.value || state == OrderState.ORDER_STATE_10.value) {
            if (shippingMode == "0") {
                // 发货
                delivery()
            } else {
                // 核销
                showVerificationDialog()
            }
        } else if (state == OrderState.ORDER_STATE_4.value) {
            // 拒绝退款
            showRefuseRefuseDialog()
        }
    }

    /**
     * 修改收货信息
     */
    private fun changeAddress() {
        // Prefills the address screen with the cached values; a RESULT_OK under ADDRESS_CODE
        // refetches details so the edit appears.
        val intent = Intent(this@OrderDetailsActivity, ChangeContactAddressActivity::class.java)
        intent.putExtra("orderNo", orderNo)
        intent.putExtra("addressContact", addressContact)
        intent.putExtra("addressPhone", addressPhone)
        intent.putExtra("province", province)
        intent.putExtra("city", city)
        intent.putExtra("area", area)
        intent.putExtra("addressInfo", addressInfo)
        startActivityForResult(intent, ADDRESS_CODE)
    }

    /**
     * 发货
     */
    private fun delivery() {
        // Passes state, courier and waybill as extras; a RESULT_OK under DELIVER_CODE refetches
        // details, which reruns setState.
        val intent = Intent(this@OrderDetailsActivity, DeliverGoodsActivity::class.java)
        intent.putExtra("state", state)
        intent.putExtra("orderNo", orderNo)
        intent.putExtra("shippingCode", shippingCode)
        intent.putExtra("logisticCode", logisticCode)
        startActivityForResult(intent, DELIVER_CODE)
    }

    /**
     * 删除订单
     */
    private fun showDelDialog() {
        CustomDialog3.Builder(this).setMessage("确认删除此订单？")
                .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                .setPositiveButton("确定") { dialog, which ->
                    dialog.dismiss()
                    // Deletion sends the order number with a state value through the stock order
                    // state presenter; its success callback toasts and closes the screen.
                    val map = HashMap<String, Any>()
                    map["orderNo"] = orderNo!!
                    map["state"] = "6" // 已删除
                    requestForOrderDel(map)
                }.create().show()
    }

    /**
     * 核销成功弹窗
     */
    private fun showSuccDialog() {
        // Not cancelable, so the only way out is the button, which also finishes the activity.
        CustomDialog.Builder(this).setCancelable(false).setTitle("提示").setMessage("核销成功")
                .setPositiveButton("确定") { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }.create().show()
    }

    /**
     * 核销码弹窗
     */
    private fun showVerificationDialog() {
        // Sized to the screen minus 200 pixels in each dimension: on a 1080x1920 display the popup
        // is 880x1720; the other three popups use the same formula.
        val width = windowManager.defaultDisplay.width - 200 // 宽度
        val height = windowManager.defaultDisplay.height - 200 // 高度
        /*设置内容*/
        val root = LayoutInflater.from(this).inflate(R.layout.dialog_order_verification, null)
        root.findViewById<ImageView>(R.id.dialog_order_verification_iv_cancel).setOnClickListener {
            dialog1!!.dismiss()
        }
        root.findViewById<TextView>(R.id.dialog_order_verification_tv_order_no).text = "订单编号：" + orderNo
        val codeEditText = root.findViewById<EditText>(R.id.dialog_order_verification_et_code) // 核销码
        val confirmbtn = root.findViewById<Button>(R.id.dialog_order_verification_btn_submit) // 提交按钮
        confirmbtn.setOnClickListener {
            // The trim lambda removes all characters up to and including the space from both ends,
            // control characters included, before the length check.
            val code = codeEditText.text.toString().trim { it <= ' ' }
            // Only the length is checked: "12345" is refused with a toast and the popup stays
            // open, while any six characters go to extract.
            if (code.length != 6) {
                showToast("请输入6位核销码")
                return@setOnClickListener
            }
            // The popup is left open here; getData(OrderCompleteModel) dismisses it on success,
            // and a failure only toasts over it.
            extract(code)
        }
        // Replaces whatever content the shared dialog held from its last use.
        dialog1!!.setContentView(root)
        /*获取当前Activity所在的窗体*/
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        /*设置宽高*/
        val lp = dialogWindow.attributes
        lp.width = width
        lp.height = height
        // With CENTER gravity, x and y of 0 mean no offset from the center of the screen.
        lp.x = 0 // 新位置X坐标
        lp.y = 0 // 新位置Y坐标
        dialogWindow.attributes = lp
        dialog1!!.show()
    }

    /**
     * 拒绝退款
     */
    private fun showRefuseRefuseDialog() {
        val width = windowManager.defaultDisplay.width - 200 // 宽度
        val height = windowManager.defaultDisplay.height - 200 // 高度
        /*拒绝退款*/
        val root2 = LayoutInflater.from(this).inflate(R.layout.dialog_order_refund_refuse, null)
        val contentEt = root2.findViewById<EditText>(R.id.dialog_order_refund_refuse_et_content)
        val confirmbtn = root2.findViewById<Button>(R.id.dialog_order_refund_refuse_btn_confirm)
        root2.findViewById<Button>(R.id.dialog_order_refund_refuse_btn_cancel).setOnClickListener {
            dialog1!!.dismiss()
        }
        confirmbtn.setOnClickListener {
            val msg = contentEt.text.toString().trim { it <= ' ' }
            // A blank or whitespace-only reason is refused before the popup closes, so the user
            // can type again.
            if (msg == "") {
                showToast("请填写拒绝理由")
                return@setOnClickListener
            }
            dialog1!!.dismiss()
            // 拒绝退款
            val map = HashMap<String, Any>()
            // Sends the refundId stored by the refund list callback with the typed reason; success
            // toasts and refetches details.
            map["refundId"] = refundId
            map["refuseContent"] = msg
            requestForRefuseRefund(map)
        }
        dialog1!!.setContentView(root2)
        /*获取当前Activity所在的窗体*/
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        /*设置宽高*/
        val lp = dialogWindow.attributes
        lp.width = width
        lp.height = height
        lp.x = 0 // 新位置X坐标
        lp.y = 0 // 新位置Y坐标
        dialogWindow.attributes = lp
        dialog1!!.show()
    }

    /**
     * 提交
     */
    private fun submit() {
        if (state == OrderState.ORDER_STATE_MINUS_1.value && !scan) { // 待确认且非扫码发货
            changeAmount()
        } else {
            // Every other case, scan mode included, passes the value stored under the key
            // "extractCode" to extract as the code.
            val code = o.getString("extractCode")
            extract(code)
        }
    }

    /**
     * 修改订单金额
     */
    private fun changeAmount() {
        val editText = findViewById<EditText>(R.id.order_details_et_change_amount)
        val amount = editText.text.toString().trim { it <= ' ' }
        if (amount.isEmpty()) {
            showToast("请输入您的修改订单金额")
            return
        }
        showChangeAmountDialog(amount)
    }

    /**
     * 弹窗
     */
    private fun showChangeAmountDialog(amount: String) {
        val width = windowManager.defaultDisplay.width - 200 // 宽度
        val height = windowManager.defaultDisplay.height - 200 // 高度
        /*设置内容*/
        val root = LayoutInflater.from(this).inflate(R.layout.dialog_order_change_amount, null)
        val tipTv = root.findViewById<TextView>(R.id.dialog_order_change_amount_tv_content)
        val confrmBtn = root.findViewById<Button>(R.id.dialog_order_change_amount_btn_confirm)
        val cancelBtn = root.findViewById<Button>(R.id.dialog_order_change_amount_btn_cancel)
        // Shows the entered amount through CommUtil's currency formatting so the user confirms the
        // figure before it is sent.
        tipTv.text = "￥" + CommUtil.getCurrencyFormt(amount)  // 输入的订单金额
        cancelBtn.setOnClickListener {
            dialog1!!.dismiss()
        }
        confrmBtn.setOnClickListener {
            dialog1!!.dismiss()
            // Sends the parsed amount with the whole cached details object; success hides the
            // editor and refetches details.
            requestForChangeAmount(amount.toDouble(), orderDetailsBean!!)
        }
        dialog1!!.setContentView(root)
        /*获取当前Activity所在的窗体*/
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        /*设置宽高*/
        val lp = dialogWindow.attributes
        lp.width = width
        lp.height = height
        lp.x = 0 // 新位置X坐标
        lp.y = 0 // 新位置Y坐标
        dialogWindow.attributes = lp
        dialog1!!.show()
    }

    /**
     * 显示修改金额
     */
    private fun showChangeAmount() {
        // Swaps the confirm bar for the amount field and confirm button; that button runs submit,
        // which takes the change-amount path for a pending-confirm order outside scan mode.
        findViewById<LinearLayout>(R.id.order_details_ll_btn_to_be_confirmed).visibility = View.GONE
        findViewById<LinearLayout>(R.id.order_details_ll_change_amount).visibility = View.VISIBLE
        findViewById<Button>(R.id.order_details_btn_confirm).visibility = View.VISIBLE
    }

    /**
     * 同意退款弹窗
     */
    private fun showAgreeRefuseDialog() {
        val width = windowManager.defaultDisplay.width - 200 // 宽度
        val height = windowManager.defaultDisplay.height - 200 // 高度
        /*设置内容*/
        val root = LayoutInflater.from(this).inflate(R.layout.dialog_order_refund_agree, null)
        val confirmbtn = root.findViewById<Button>(R.id.dialog_order_refund_confirm)
        root.findViewById<Button>(R.id.dialog_order_refund_cancel).setOnClickListener {
            dialog1!!.dismiss()
        }
        confirmbtn.setOnClickListener {
            dialog1!!.dismiss()
            // Agreeing sends refundFee as last received; success toasts and refetches details,
            // which reruns setState for the new state.
            requestForAgreeRefund()
        }
        dialog1!!.setContentView(root)
        /*获取当前Activity所在的窗体*/
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        /*设置宽高*/
        val lp = dialogWindow.attributes
        lp.width = width
        lp.height = height
        lp.x = 0 // 新位置X坐标
        lp.y = 0 // 新位置Y坐标
        dialogWindow.attributes = lp
        dialog1!!.show()
    }

    /**
     * 提取订单
     */
    private fun extract(code: String) {
        // An empty or "0" isUploadImg completes the order right away with the given code. Any
        // other value first requires an uploaded image and updates the order image. Completion
        // then happens in the image-update callback, which uses the code passed here.
        if (TextUtils.isEmpty(isUploadImg) || isUploadImg == "0") {
            val map = HashMap<String, Any>()
            map["orderNo"] = orderNo!!
            map["shopId"] = shopId!!
            map["extractCode"] = code
            requestForOrderComplete(map)
        } else {
            // 提交图片
            if (TextUtils.isEmpty(checkImg)) {
                showToast("请上传图片")
                return
            }
            typedExtractCode = code
            requestForOrderUpdateImg(checkImg!!)

        }
    }

    /**
     * 显示不同订单状态
     */
    private fun getState(color: String, orderState: String): String {
        // Builds an HTML fragment for Html.fromHtml; for example ("#ffa800", "待付款") gives
        // 订单状态：<font color='#ffa800'>待付款</font>.
        return "订单状态：<font color='" + color + "'>" + orderState + "</font>"
    }

    /**请求数据开始 */
    @Override
    override fun onRequestStart() {
        // Shows the shared loading view at a request's start; onRequestFinish hides it, so the
        // refund list and fee chain toggle it twice in a row.
        loadingView.show()
    }
    /**请求数据结束 */
    @Override
    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    /**请求错误 */
    @Override
    override fun showError(error: String) {
        showToast(error)
    }

    /** ---------------------------------- 请求 ---------------------------------- */
    private fun requestForOrderDetails() {
        // Every successful state-changing callback except completion and deletion ends here to
        // redraw the whole screen.
        orderDetailsImple!!.orderDetails(orderNo)
    }

    private fun requestForOrderComplete(requestMap: Map<String, Any>) {
        orderCompleteImple!!.orderComplete(requestMap)
    }

    private fun requestForAgreeRefund() {
        // refundFee goes in as a Double while shopId and refundId are strings.
        val map = HashMap<String, Any>()
        map["shopId"] = shopId!!
        map["refundId"] = refundId
        map["refundFee"] = refundFee
        agreeRefundImple!!.agreeRefund(map)
    }

    private fun requestForRefundList() {
        val map = HashMap<String, Any>()
        // Asks for one record on the first page, filtered by the order number in the second map;
        // only that first record is read back.
        map["pageNo"] = 1
        map["pageSize"] = 1
        val map2 = HashMap<String, Any>()
        map2["orderNo"] = orderNo!!
        refundListImple!!.refundList(map, map2)
    }

    /**
     * Reached only from getData(RefundListModel), after refundId has been replaced with the first
     * record's id.
     */
    private fun requestForRefundFee() {
        val map = HashMap<String, Any>()
        map["shopId"] = shopId!!
        map["refundId"] = refundId
        refundFeeImple!!.refundFee(map)
    }

    private fun requestForRefuseRefund(requestMap: Map<String, Any>) {
        refuseRefundImple!!.refuseRefund(requestMap)
    }

    private fun requestForChangeAmount(changeAmount: Double, changeAmountVo: OrderDetailsModel.Data) {
        orderChangeAmountImple!!.orderChangeAmount(changeAmount, changeAmountVo)
    }

    /**
     * Deletion goes through the stock order state presenter, carrying the state value set in
     * showDelDialog.
     */
    private fun requestForOrderDel(requestMap: Map<String, Any>) {
        orderstateImple!!.stockOrderState(requestMap)
    }

    private fun requestForOrderUpdateImg(checkImg: String) {
        // Sends the order number with the uploaded image path held in checkImg, not the file
        // itself.
        orderUpdateImgImple!!.orderUpdateImg(orderNo, checkImg)
    }

    private fun requestForOrderCompleteQr(requestMap: Map<String, Any>) {
        orderCompleteByQrImple!!.orderCompleteByQr(requestMap)
    }

    private fun requestForImageUpload(requestMap: Map<String, Any>, attachMap: Map<String, File>) {
        imageUploadImple!!.uploadImage(requestMap, attachMap)
    }

    /** ---------------------------------- 接口方法 ---------------------------------- */
    /**
     * 订单详情
     */
    @Override
    override fun getData(orderDetailsModel: OrderDetailsModel) {
        // Any code other than "0" only toasts, leaving the cached fields and views from the
        // previous load in place.
        if ("0" != orderDetailsModel.code) {
            showToast(orderDetailsModel.message)
            return
        }
        val data = orderDetailsModel.data
        orderDetailsBean = data
        isUploadImg = data.isUploadImg
        // Only "1" reveals the image section, while extract demands an image for every value
        // except empty and "0".
        if (isUploadImg == "1") {
            findViewById<LinearLayout>(R.id.order_details_ll_img).visibility = View.VISIBLE
        }
        // Null fields become empty strings so the joined address never shows "null" and the extras
        // forwarded later are non-null.
        addressContact = if (data.addressContact == null) "" else data.addressContact // 收货人姓名
        addressPhone = if (data.addressPhone == null) "" else data.addressPhone // 收货人手机号
        province = if (data.province == null) "" else data.province // 省份
        city = if (data.city == null) "" else data.city // 城市
        area = if (data.area == null) "" else data.area // 区
        addressInfo = if (data.addressInfo == null) "" else data.addressInfo // 收货详细地址
        shippingCode = if (data.shippingCode == null) "" else data.shippingCode // 快递公司
        logisticCode = if (data.logisticCode == null) "" else data.logisticCode // 运单号
        val seatName = if (data.seatName == null) "" else data.seatName // 坐席的名字
        (findViewById<View>(R.id.order_details_tv_consignee_name) as TextView).text = addressContact // 收货人姓名
        (findViewById<View>(R.id.order_details_tv_consignee_phone) as TextView).text = addressPhone // 收货人手机号
        (findViewById<View>(R.id.order_details_tv_consignee_address) as TextView).text = "$province$city$area$addressInfo" // 收货地址
        (findViewById<View>(R.id.order_details_tv_order_num) as TextView).text = data.orderNo // 订单号
        (findViewById<View>(R.id.order_details_tv_fee) as TextView).text = "¥" + CommUtil.getCurrencyFormt(data.shippingFee.toString()) // 运费
        (findViewById<View>(R.id.order_details_tv_amount) as TextView).text = "¥" + CommUtil.getCurrencyFormt(data.discount.toString()) // 应收金额


        // An existing image is loaded with Glide, and the image section is revealed whenever a
        // path exists, even if isUploadImg is not "1".
        checkImg = data.checkImg
        if (!TextUtils.isEmpty(checkImg)) {
            findViewById<LinearLayout>(R.id.order_details_ll_img).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.order_details_rl_pic).visibility = View.VISIBLE
            Glide.with(this).load(checkImg).into(findViewById<ImageView>(R.id.order_details_iv_pic))
        }

        state = data.state
        shippingMode = data.shippingMode
        // Outside the pending-ship state the image can no longer be removed or replaced: the
        // cancel icon is hidden and the picker area stops taking clicks.
        if (state == OrderState.ORDER_STATE_1.value) {
            // 相关地址
            findViewById<TextView>(R.id.order_details_tv_modify_address).visibility = if (shippingMode == "0" || shippingMode == "2") View.VISIBLE else View.GONE
        } else {
            findViewById<ImageView>(R.id.order_details_iv_cancel).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.order_details_rl_img).isClickable = false
        }
        // 快递物流和商家上门显示用户姓名
        findViewById<RelativeLayout>(R.id.order_details_ll_consignee_name).visibility = if (shippingMode == "0" || shippingMode == "2") View.VISIBLE else View.GONE


        // Scan mode skips setState, so only the confirm button, relabelled for shipping out, is
        // offered; submit then goes straight to extract.
        if (scan) {
            (findViewById<Button>(R.id.order_details_btn_confirm)).text = "确认出货"
            (findViewById<Button>(R.id.order_details_btn_confirm)).visibility = View.VISIBLE
        } else {
            // 订单状态处理
            setState()
        }
        // Runs after setState so it overrides whatever buttons setState just revealed.
        if (dis) {
            findViewById<TextView>(R.id.order_details_tv_modify_address).visibility = View.GONE
            findViewById<Button>(R.id.order_details_to_be_confirmed_btn1).visibility = View.GONE
            findViewById<Button>(R.id.order_details_to_be_confirmed_btn3).visibility = View.GONE
            findViewById<Button>(R.id.order_details_btn2).visibility = View.GONE
            findViewById<Button>(R.id.order_details_btn3).visibility = View.GONE
        }
        // 配送方式
        (findViewById<View>(R.id.order_details_tv_method) as TextView).text = when (shippingMode) {
            "0" ->  "快递物流"
            "1" -> "到店自提"
            "2" -> "商家上门"
            "3" -> if (TextUtils.isEmpty(seatName)) "店内消费" else "店内消费 （$seatName）"
            else -> ""
        }
        // Maps state, and for states 1 and 3 also the mode, to a colored label: state 3 uses
        // green, the others orange. Example: state 1 with mode "3" gives the to-be-consumed label
        // in #ffa800. Unknown combinations give an empty string and a blank state view.
        val stateStr =
                if (state == OrderState.ORDER_STATE_MINUS_1.value) {
                    getState("#ffa800", "待确认")
                } else if (state == OrderState.ORDER_STATE_0.value) {
                    getState("#ffa800", "待付款")
                } else if (state == OrderState.ORDER_STATE_1.value) {
                    when (shippingMode) {
                        "0" -> getState("#ffa800", "待发货")
                        "1" -> getState("#ffa800", "待核销")
                        "2" -> getState("#ffa800", "待核销")
                        "3" -> getState("#ffa800", "待消费")
                        else -> ""
                    }
                } else if (state == OrderState.ORDER_STATE_2.value) {
                    getState("#ffa800", "已取消")
                } else if (state == OrderState.ORDER_STATE_3.value) {
                    when (shippingMode) {
                        "0" -> getState("#009025", "已收货")
                        "1" -> getState("#009025", "已核销")
                        "2" -> getState("#009025", "已核销")
                        "3" -> getState("#009025", "已消费")
                        else -> ""
                    }
                } else if (state == OrderState.ORDER_STATE_4.value) {
                    getState("#ffa800", "买家退款")
                } else if (state == OrderState.ORDER_STATE_5.value) {
                    getState("#ffa800", "已退款")
                } else if (state == OrderState.ORDER_STATE_8.value) {
                    getState("#ffa800", "拒绝退款")
                } else if (state == OrderState.ORDER_STATE_9.value) {
                    getState("#ffa800", "已完成")
                } else if (state == OrderState.ORDER_STATE_10.value) {
                    getState("#ffa800", "已发货")
                } else {
                    ""
                }
        (findViewById<View>(R.id.order_details_tv_state) as TextView).text = Html.fromHtml(stateStr)

        // 展示商品列表
        val data1 = ArrayList<OrderDetailsModel.Data.OrderGoods>()
        // A fresh list and adapter are built on each details response, so a refetch replaces the
        // goods list rather than appending to it.
        data1.addAll(orderDetailsModel.data.orderGoodsList)
        val orderCommodityAdapter = OrderGoodsAdapter(this, data1)
        (findViewById<View>(R.id.order_details_rv_commodity) as RecyclerView).layoutManager = LinearLayoutManager(this)
        (findViewById<View>(R.id.order_details_rv_commodity) as RecyclerView).adapter = orderCommodityAdapter
    }

    /**
     * 完成订单
     */
    @Override
    override fun getData(orderCompleteModel: OrderCompleteModel) {
        // Success dismisses the shared dialog, which is the verification popup when completion
        // started there, then shows the blocking success dialog that finishes the activity.
        if ("0" != orderCompleteModel.code) {
            showToast(orderCompleteModel.message)
            return
        }
        dialog1!!.dismiss()
        showSuccDialog()
    }

    /**
     * 售后管理列表
     */
    @Override
    override fun getData(refundListModel: RefundListModel) {
        if ("0" != refundListModel.code) {
            showToast(refundListModel.message)
            return
        }
        // With no refund records, refundId and refundFee keep their previous values and no fee
        // request is made.
        if (refundListModel.data.total == 0) {
            return
        }
        // Only the first record of the one-item page is used.
        refundId = refundListModel.data.list[0].refundId
        requestForRefundFee()
    }

    /**
     * 获取退款金额
     */
    @Override
    override fun getData(refundFeeModel: RefundFeeModel) {
        if ("0" != refundFeeModel.code) {
            showToast(refundFeeModel.message)
            return
        }
        // Only stored for requestForAgreeRefund; nothing on screen changes.
        refundFee = refundFeeModel.data
    }

    /**
     * 同意退款
     */
    @Override
    override fun getData(agreeRefundModel: AgreeRefundModel) {
        if ("0" != agreeRefundModel.code) {
            showToast(agreeRefundModel.message)
            return
        }
        showToast("退款成功")
        // The refetch moves the screen to the order's new state through setState.
        requestForOrderDetails()
    }

    /**
     * 拒绝退款
     */
    @Override
    override fun getData(refuseRefundModel: RefuseRefundModel) {
        if ("0" != refuseRefundModel.code) {
            showToast(refuseRefundModel.message)
            return
        }
        showToast("已拒绝退款")
        requestForOrderDetails()
    }

    /**
     * 修改订单金额
     */
    @Override
    override fun getData(orderChangeAmountModel: OrderChangeAmountModel) {
        if ("0" != orderChangeAmountModel.code) {
            showToast(orderChangeAmountModel.message)
            return
        }
        showToast("修改订单金额成功")
        // Hides the amount editor before the refetch, because setState does not touch these two
        // views.
        findViewById<Button>(R.id.order_details_btn_confirm).visibility = View.GONE
        findViewById<LinearLayout>(R.id.order_details_ll_change_amount).visibility = View.GONE
        requestForOrderDetails()
    }

    /**
     * 删除订单
     */
    @Override
    override fun getData(stockOrderStateModel: StockOrderStateModel) {
        if ("0" != stockOrderStateModel.code) {
            showToast(stockOrderStateModel.message)
            return
        }
        showToast("删除成功")
        // The screen closes, since the deleted order has nothing left to act on.
        finish()
    }

    /**
     * 提交照片成功
     */
    @Override
    override fun getData(orderUpdateImgModel: OrderUpdateImgModel) {
        if ("0" != orderUpdateImgModel.code) {
            showToast(orderUpdateImgModel.message)
            return
        }
        // Completion after an image update uses the code that was passed to extract.
        val code = typedExtractCode
        // Builds the same request as the direct path in extract, differing only in where the code
        // comes from.
        val map = HashMap<String, Any>()
        map["orderNo"] = orderNo!!
        map["shopId"] = shopId!!
        map["extractCode"] = code
        requestForOrderComplete(map)
    }

    /**
     * 扫码出货
     */
    @Override
    override fun getData(orderCompleteByQrModel: OrderCompleteByQrModel) {
        // Only toasts; the screen keeps its current data and buttons.
        if ("0" != orderCompleteByQrModel.code) {
            showToast(orderCompleteByQrModel.message)
            return
        }
        showToast("已出货")
    }

    /**
     * Compressed copy waiting for upload; the upload callback deletes it once the server has
     * returned a path.
     */
    private var mFile: File? = null

    /**
     * 图片上传
     */
    @Override
    override fun getData(imageUploadModel: ImageUploadModel) {
        if ("0" != imageUploadModel.code) {
            showToast(imageUploadModel.message)
            return
        }
        // A successful response with an empty path leaves checkImg empty, so extract will ask for
        // an image again.
        checkImg = imageUploadModel.data.imgPath
        if (TextUtils.isEmpty(checkImg)) {
            return
        }
        findViewById<RelativeLayout>(R.id.order_details_rl_pic).visibility = View.VISIBLE
        Glide.with(this).load(checkImg).into(findViewById<ImageView>(R.id.order_details_iv_pic))
        // Deletes the temporary compressed copy; if the file is already gone, mFile stays set
        // until the next compression overwrites it.
        if (mFile != null) {
            if (mFile!!.exists()) {
                mFile!!.delete()
                mFile = null
            }
        }
    }

    /**
     * Any non-OK result, a cancelled picker included, is ignored; shipping and address edits
     * refetch details, and a picked image starts compression.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        if (requestCode == DELIVER_CODE) { //发货
            // 重新请求详情
            requestForOrderDetails()
        } else if (requestCode == ADDRESS_CODE) { //修改收货信息
            // 重新请求详情
            requestForOrderDetails()
        }
        if (requestCode == PIC_CODE) {
            // Picked paths come from the selector's "select_result" extra; a missing or empty list
            // ends the handler.
            val list2: ArrayList<String> = data!!.getStringArrayListExtra("select_result") ?: return
            if (list2.isEmpty()) return
            // count(1) limits the pick to one image; each returned path is compressed and uploaded
            // on its own, and the last upload to succeed sets checkImg.
            for (s in list2) {
                compress(File(s))
            }
        }
    }

    /**
     * 压缩
     */
    private fun compress(file: File) {
        // Luban hands back the source file untouched when it is at most 100 KB, per ignoreBy(100),
        // and writes larger ones compressed into FileUtils.getFolder(); the filter skips empty
        // paths, and onSuccess passes the result to uploadImg.
        val source = file
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getFolder())
                .filter { path -> !TextUtils.isEmpty(path) }
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(file: File?) {
                        if (file == null) {
                            showToast("图片异常")
                            return
                        }
                        // Kept so the compressed copy can be deleted once the upload succeeds;
                        // the original, returned for files Luban skips, is never stored.
                        mFile = if (file == source) null else file
                        uploadImg(file)
                    }

                    override fun onError(e: Throwable?) {
                        // A compression failure only toasts; no upload is made and checkImg keeps
                        // its previous value.
                        showToast("数据异常")
                    }
                }).launch()
    }

    /**
     * Sends the file under "picFile" with fixed picType and catalog fields; the returned path
     * arrives in getData(ImageUploadModel) and becomes checkImg.
     */
    private fun uploadImg(file: File) {
        val map = HashMap<String, Any>()
        val attach = HashMap<String, File>()
        attach["picFile"] = file
        map["picType"] = "NORMAL"
        map["catalog"] = "shop"
        requestForImageUpload(map, attach)
    }
}
