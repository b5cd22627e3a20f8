/*
 * Shows a single order to the seller and lets them act on it. initView wires the views, prepares a
 * camera output file, creates one presenter per backend call with this activity as its listener,
 * and requests the order details. Each presenter answers through a matching getData overload. The
 * details response fills the fields that later click handlers read, such as state, shippingMode,
 * addresses, logistics codes and image flags, then picks the buttons for the current state.
 * Refunds run as a chain: the refund list gives refundId, then the refund fee is fetched and used
 * when agreeing. Completion either goes straight to the complete request or first attaches the
 * proof image. Every custom popup reuses the one dialog1 instance.
 */
package com.melrirex.seller.activity.order

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.tbruyelle.rxpermissions2.RxPermissions
import com.melrirex.seller.R
import com.melrirex.seller.activity.RefundDetailsActivity
import com.melrirex.seller.adapter.order.OrderGoodsAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.dialog.CustomDialog3
import com.melrirex.seller.model.enumE.OrderState
import com.melrirex.seller.model.enumE.OrderType
import com.melrirex.seller.model.enumE.ShippingMode
import com.melrirex.seller.model.order.OrderChangeAmountModel
import com.melrirex.seller.model.order.OrderCompleteByQrModel
import com.melrirex.seller.model.order.OrderCompleteModel
import com.melrirex.seller.model.order.OrderDetailsModel
import com.melrirex.seller.model.order.OrderDetailsModel.Data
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
import com.melrirex.seller.util.TelPhoneUtils

import java.io.File

import kotlinx.android.synthetic.main.activity_order_details_new.*

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * 名称：订单详情
 */
class OrderDetailsNewActivity : BaseActivity(), View.OnClickListener, OrderDetailsListener, OrderCompleteListener,
    RefundListListener, RefundFeeListener, AgreeRefundListener, RefuseRefundListener, OrderChangeAmountListener,
    StockOrderStateListener, OrderUpdateImgListener, OrderCompleteByQrListener, ImageUploadListener {
    override fun isTitleBarVisible(): Boolean = true
    override fun getResourceId(): Int = R.layout.activity_order_details_new

    /**
     * Request codes for startActivityForResult. On RESULT_OK, DELIVER_CODE, ADDRESS_CODE and
     * CHANGE_AMOUNT all reload the details, and PIC_CODE compresses the photo the camera wrote to
     * cardFaceFile.
     */
    private val DELIVER_CODE = 1
    private val ADDRESS_CODE = 2
    private val PIC_CODE = 3
    private val CHANGE_AMOUNT = 4

    /**
     * Read once from preferences in initView and sent as shopId with the completion, refund fee
     * and agree-refund requests.
     */
    private var shopId: String? = null
    private var orderNo: String? = null
    /**
     * Order state taken from the latest details response and compared with OrderState values in
     * setState, details, next and submit. It stays null until the first successful response.
     */
    private var state: String? = null
    private var shippingMode: String? = null // 配送方式 0:快递物流 1:到店自提 2:到店核销 3店内消费 5商家配送
    /**
     * Applied after the state-driven buttons are chosen, so it overrides them on every reload.
     */
    private var dis = false // 为true时隐藏复制与操作按钮
    /**
     * When true, getData shows the confirm button in place of the state-driven buttons, and submit
     * skips the change-price branch.
     */
    private var scan = false // 扫码进入时显示确认出货
    private var orderDetailsImple: OrderDetailsImple? = null
    /**
     * Latest details payload. changeAmount passes it whole to ChangeAmountActivity.
     */
    private var orderDetailsBean: Data? = null
    private var orderCompleteImple: OrderCompleteImple? = null
    private var agreeRefundImple: AgreeRefundImple? =  null
    private var refundListImple: RefundListImple? = null
    private var refundFeeImple: RefundFeeImple? = null
    private var refuseRefundImple: RefuseRefundImple? = null
    private var orderChangeAmountImple: OrderChangeAmountImple? = null
    private var orderstateImple: StockOrderStateImple? = null
    private var orderUpdateImgImple: OrderUpdateImgImple? = null
    private var orderCompleteByQrImple: OrderCompleteByQrImple? = null
    private var imageUploadImple: ImageUploadImple? = null

    /**
     * These fields are filled by getData. For self-pickup orders that are not STOCK_STOCK,
     * addressContact and addressPhone hold the buyer's realName and phone instead of the address
     * contact.
     */
    private var addressContact: String? = null
    private var addressPhone: String? = null
    private var address: String? = null
    private var province: String? = null
    private var city: String? = null
    private var area: String? = null
    private var addressInfo: String? = null
    private var shippingCode: String? = null
    private var logisticCode: String? = null
    /**
     * Starts as "" and is replaced by the first entry of the refund list response. The refund fee,
     * agree, refuse and refund-details calls all use it.
     */
    private var refundId: String? = ""
    /**
     * Stays -1.0 until a refund fee response arrives. requestForAgreeRefund sends whatever value
     * is held at the moment the dialog is confirmed.
     */
    private var refundFee = -1.0
    /**
     * extract treats null, "" and "0" as no image required. Any other value means checkImg must be
     * set before the order can be completed.
     */
    private var isUploadImg: String? = null
    /**
     * Path of the proof image. It is set from the details response or the upload response, and the
     * cancel icon clears it to null.
     */
    private var checkImg: String? = null
    /**
     * Fixed camera output file chosen in initView. Each new photo in the same activity instance
     * overwrites it.
     */
    private var cardFaceFile: File? = null
    /**
     * Compressed copy made by Luban, deleted after the upload succeeds. It is null when Luban
     * returned the original photo.
     */
    private var mFile: File? = null
    /**
     * Keeps the code given to extract across the asynchronous image update, so the completion
     * request sends that same code.
     */
    private var pendingExtractCode: String? = null

    /**
     * One shared dialog. Each show*Dialog method replaces its content view, so only one of these
     * popups exists at a time.
     */
    private var dialog1: Dialog? = null


    /**
     * Listeners and presenters are set up before requestForOrderDetails runs last. The request
     * goes through the nullable presenter field, so it would send nothing if the presenter did not
     * exist yet.
     */
    override fun initView() {
        title_top_tv_name.text = "订单管理"
        shopId = spUtils.getString("shopId")
        // 订单号
        orderNo = intent.getStringExtra("orderNo")
        dis = intent.getBooleanExtra("dis", false)
        scan = intent.getBooleanExtra("scan", false)

        title_top_iv_back.setOnClickListener(this)
        order_details_tv_copy.setOnClickListener { copyAddress() } // 复制
        order_details_iv_call.setOnClickListener { TelPhoneUtils.telPhone(this, "", addressPhone!!) }
        order_details_tv_lxhy.setOnClickListener(this)
        order_details_tv_ckzl.setOnClickListener(this)
        order_details_tv_check_logistics.setOnClickListener(this)
        order_details_btn1.setOnClickListener(this) // 复制订单号
        order_details_btn2.setOnClickListener(this) // 发货/核销 提交
        order_details_btn3.setOnClickListener(this) // 同意退款
        order_details_iv_cancel.setOnClickListener(this)
        order_details_rl_img.setOnClickListener(this)
        order_details_to_be_confirmed_btn1.setOnClickListener(this) // 改价
        order_details_to_be_confirmed_btn2.setOnClickListener(this) // 改价记录
        order_details_to_be_confirmed_btn3.setOnClickListener(this)
        order_details_btn_confirm.setOnClickListener(this)

        // 拍照图片保存路径
        val sdCardDir = Environment.getExternalStorageDirectory() // 获取SDCard根目录
        // The photo path is external storage root plus /DCIM/Camera/, and the folder is created if
        // it is missing. The file name is CommUtil.getDate() followed by CommUtil.getTime() and
        // "_code.jpg".
        val directoryPath = sdCardDir.absolutePath + "/DCIM/Camera/"
        val fileName = CommUtil.getDate() + CommUtil.getTime()
        val parentFile = File(directoryPath)
        if (!parentFile.exists()) {
            parentFile.mkdirs()
        }
        cardFaceFile = File(directoryPath + fileName + "_code.jpg")
        dialog1 = Dialog(this@OrderDetailsNewActivity, R.style.ActionSheetDialogStyle)

        // Each presenter gets this activity as both context and listener, so its result comes back
        // through the getData overload for its model type.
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

        requestForOrderDetails()
    }

    /**
     * Any result other than RESULT_OK is ignored, so cancelling the camera or a sub-screen leaves
     * the screen unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            DELIVER_CODE, CHANGE_AMOUNT, ADDRESS_CODE -> requestForOrderDetails()
            PIC_CODE -> {
                // The camera writes the image straight into cardFaceFile through EXTRA_OUTPUT, so
                // the result Intent is not read.
                val file = cardFaceFile ?: return
                compress(file)
            }
        }
    }

    /**
     * Routes clicks for the views registered with this listener. The copy button and call icon use
     * their own lambdas instead.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()

            R.id.order_details_tv_check_logistics -> details() // 查看详情
            R.id.order_details_btn1 -> copyOrderNo() // 复制订单号
            R.id.order_details_btn2 -> next() // 下一步操作
            R.id.order_details_btn3 -> showAgreeRefuseDialog() // 同意退款
            // Removing the preview sets checkImg to null, so when an image is required extract
            // asks for a new upload.
            R.id.order_details_iv_cancel -> {
                checkImg = null
                order_details_rl_pic.visibility = View.GONE
                order_details_iv_pic.setImageDrawable(null)
            }
            R.id.order_details_rl_img -> requestCameraPermissions() // 上传图片
            R.id.order_details_to_be_confirmed_btn1 -> changeAmount() // 改价
            // Opens the price-change history for this order number. No result is expected back.
            R.id.order_details_to_be_confirmed_btn2 -> startActivity(Intent(this, OrderChangeRecordActivity::class.java).putExtra("orderNo", orderNo)) // 改价记录
            R.id.order_details_to_be_confirmed_btn3 -> copyOrderNo() // 复制订单号
            R.id.order_details_btn_confirm -> submit() // 确认出货/提交改价
        }
    }

    /**
     * All presenters created here report to this activity, so these hooks drive the same loading
     * view for every request.
     */
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    /**
     * Presenter errors are shown as a toast only; no field is reset.
     */
    override fun showError(error: String) {
        showToast(error)
    }

    /**
     * 订单详情
     * @param orderDetailsModel OrderDetailsModel
     */
    override fun getData(orderDetailsModel: OrderDetailsModel) {
        if ("0" != orderDetailsModel.code) {
            showToast(orderDetailsModel.message)
            return
        }
        orderDetailsBean = orderDetailsModel.data
        val orderType = orderDetailsBean?.orderType // 订单类型
        isUploadImg = orderDetailsBean?.isUploadImg // 是否需要上传图片 0：不需要；1：需要
        // This only ever sets the image block to visible. It is shown again below whenever a
        // checkImg already exists.
        if (isUploadImg == "1") order_details_ll_img.visibility = View.VISIBLE
        shippingMode = orderDetailsBean?.shippingMode // 配送方式 0:快递物流 1:到店自提 2:到店核销 3店内消费 5商家配送
        // Picks the contact source. If shippingMode equals ShippingMode.STATE_1.value and
        // orderType is not STOCK_STOCK, realName and phone are used; otherwise addressContact and
        // addressPhone. Missing values become "".
        addressContact = when(shippingMode == ShippingMode.STATE_1.value && orderType != OrderType.STOCK_STOCK.value) {
            true ->  orderDetailsBean?.realName ?: ""
            else -> orderDetailsBean?.addressContact ?: ""
        }
        addressPhone = when(shippingMode == ShippingMode.STATE_1.value && orderType != OrderType.STOCK_STOCK.value) {
            true ->  orderDetailsBean?.phone ?: ""
            else -> orderDetailsBean?.addressPhone ?: ""
        }
        province = orderDetailsBean?.province ?: ""
        city = orderDetailsBean?.city ?: ""
        area = orderDetailsBean?.area ?: ""
        addressInfo = orderDetailsBean?.addressInfo ?: ""
        // The address parts are joined with no separator. This string is what copyAddress puts on
        // the clipboard.
        address = province + city + area + addressInfo
        // shippingCode 快递公司名称
        shippingCode = orderDetailsBean?.shippingCode ?: ""
        // logisticCode 快递号
        logisticCode = orderDetailsBean?.logisticCode ?: ""
        val seatName = orderDetailsBean?.seatName ?: ""
        order_details_tv_consignee_name.text = addressContact
        // The phone is shown through CommUtil.addBarToMobile, but the raw addressPhone is kept for
        // the call button.
        order_details_tv_consignee_phone.text = CommUtil.addBarToMobile(addressPhone)
        order_details_tv_consignee_address.text = address
        order_details_tv_order_num.text = orderDetailsBean?.orderNo
        order_details_tv_create_time.text = orderDetailsBean?.orderDate
        order_details_tv_fee.text =
            "¥" + CommUtil.getCurrencyFormt(orderDetailsBean?.shippingFee.toString())
        order_details_tv_amount.text =
            "¥" + CommUtil.getCurrencyFormt(orderDetailsBean?.discount.toString())
        var totalAmount = 0.0
        orderDetailsBean?.orderGoodsList?.forEach { item -> totalAmount += item.goodsDiscount * item.goodsNum }
        order_details_tv_total_amount.text = "¥" + CommUtil.getCurrencyFormt(totalAmount.toString())
        // This is the discount shown as the coupon line: goods total minus the paid amount plus
        // shipping, floored at zero. Example: 30.0 − 25.0 + 3.0 = 8.0; with 40.0 paid and 5.0
        // shipping the result is −5.0, which shows as 0.0.
        val coupon = (totalAmount - (orderDetailsBean?.discount ?: 0.0) + (orderDetailsBean?.shippingFee ?: 0.0)).let { if (it < 0) 0.0 else it }
        order_details_tv_coupon.text = "¥" + CommUtil.getCurrencyFormt(coupon.toString())

        // Points and pension orders show an extra total row. The amount text becomes the formatted
        // discount followed by "+", the integralAmount or pensionAmount, and its unit.
        if (orderType == OrderType.INTEGRAL.value) {
            order_details_rl_pension_title.visibility = View.VISIBLE
            order_details_tv_pension_title.text = "商品积分总价"
            order_details_tv_pension.text = "${orderDetailsBean?.integralAmount}积分"
            order_details_tv_amount.text =
                "¥" + CommUtil.getCurrencyFormt(orderDetailsBean?.discount.toString()) + "+${orderDetailsBean?.integralAmount}积分"
        } else if (orderType == OrderType.PENSION.value) {
            order_details_rl_pension_title.visibility = View.VISIBLE
            order_details_tv_pension_title.text = "商品豆豆总价"
            order_details_tv_pension.text = "${orderDetailsBean?.pensionAmount}豆豆"
            order_details_tv_amount.text =
                "¥" + CommUtil.getCurrencyFormt(orderDetailsBean?.discount.toString()) + "+${orderDetailsBean?.pensionAmount}豆豆"
        }

        checkImg = orderDetailsBean?.checkImg
        // A non-empty checkImg from the server opens both the image block and the preview, loaded
        // with Glide.
        if (checkImg?.isNotEmpty() == true) {
            // 图片不为空 显示图片
            order_details_ll_img.visibility = View.VISIBLE
            order_details_rl_pic.visibility = View.VISIBLE
            Glide.with(this).load(checkImg).into(order_details_iv_pic)
        }
        state = orderDetailsBean?.state
        // Outside STATE_1 the remove icon is hidden and the upload area stops taking clicks, so
        // the proof image can only be changed in that state.
        if(state != OrderState.STATE_1.value) {
            order_details_iv_cancel.visibility = View.GONE
            order_details_rl_img.isClickable = false
        }


        // The address label, address text and copy button are only made visible for shippingMode
        // "0" and "2". Other modes keep whatever visibility the layout gives them.
        if (shippingMode == "0" || shippingMode == "2") { // 快递物流 到店核销
            order_details_iv_label.visibility = View.VISIBLE
            order_details_tv_consignee_address.visibility = View.VISIBLE
            order_details_tv_copy.visibility = View.VISIBLE
        }

        when {
            // In scan mode setState does not run, so the regular buttons keep their layout
            // defaults and only the confirm button is added.
            scan -> { // 扫描出货
                val visible = View.VISIBLE
                order_details_btn_confirm.text = "确认出货"
                order_details_btn_confirm.visibility = visible
            }
            else -> setState() // 设置订单状态
        }
        // Runs after both branches above, so it hides the copy, action and refund buttons even
        // when setState has just shown them.
        if (dis) {
            order_details_tv_copy.visibility = View.GONE
            order_details_btn2.visibility = View.GONE // 核销
            order_details_btn3.visibility = View.GONE // 同意退款
        }

        // For shippingMode "3", the seatName is appended in parentheses when it is non-empty.
        // Unknown modes give an empty label.
        order_details_tv_method.text = when (shippingMode) {
            "0" -> "快递物流"
            "1" -> "到店自提"
            "2" -> "到店核销"
            "3" -> if (TextUtils.isEmpty(seatName)) "店内消费" else "店内消费 （$seatName）"
            "5" -> "商家配送"
            else -> ""
        }

        // 订单状态
        order_details_tv_state.text = Html.fromHtml(
            when (state) {
                // getState returns the label text only. The STATE_1 and STATE_3 labels also depend
                // on shippingMode, and unmatched combinations show nothing.
                OrderState.STATE_MINUS_1.value -> getState("#ffa800", "待确认")
                OrderState.STATE_0.value -> getState("#ffa800", "待付款")
                OrderState.STATE_2.value -> getState("#ffa800", "已关闭")
                OrderState.STATE_1.value -> when (shippingMode) {
                    "0" -> getState("#ffa800", "待发货")
                    "1", "2" -> getState("#ffa800", "待核销")
                    "3" -> getState("#ffa800", "待消费")
                    else -> ""
                }
                OrderState.STATE_3.value -> when (shippingMode) {
                    "0" -> getState("#009025", "已收货")
                    "1", "2" -> getState("#009025", "已核销")
                    "3" -> getState("#009025", "已消费")
                    else -> ""
                }
                OrderState.STATE_4.value -> getState("#ffa800", "买家退款")
                OrderState.STATE_5.value -> getState("#ffa800", "已退款")
                OrderState.STATE_8.value -> getState("#ffa800", "拒绝退款")
                OrderState.STATE_9.value -> getState("#ffa800", "已完成")
                OrderState.STATE_10.value -> getState("#ffa800", "已发货")
                else -> ""
            }
        )
        val tips = getShippingModeText(shippingMode!!)
        // The tip is the order label plus a state message. For example, state STATE_4 with
        // shippingMode "0" gives "【快递物流订单】用户申请退款~". Unmatched states give "", with no label
        // either.
        val tipsText = when {
            state == OrderState.STATE_MINUS_1.value -> tips + "用户取消了支付，可以改价促销~"
            state == OrderState.STATE_0.value -> tips + "用户还未支付~"
            state == OrderState.STATE_1.value -> when(shippingMode) {
                "0" -> tips + "用户已支付~"
                "1", "2", "3" ->  tips + "用户已下单请尽快准备哦~"
                else -> ""
            }
            state == OrderState.STATE_3.value -> when(shippingMode) {
                "0" -> tips + "用户已签收~"
                "1", "2" -> tips + "用户已核销~"
                "3" -> tips + "用户已消费~"
                else -> ""
            }
            state == OrderState.STATE_10.value -> tips + "已发货，等待用户签收~"
            state == OrderState.STATE_4.value -> tips + "用户申请退款~"
            else -> ""
        }
        order_details_tv_state_tips.text = tipsText

        // A new adapter is built on each reload from a copy of the goods list. It also gets the
        // shipping mode, order type and the shop's joined address.
        val data = ArrayList<Data.OrderGoods>()
        data.addAll((orderDetailsModel.data.orderGoodsList))
        val adapter = OrderGoodsAdapter(this, data).apply {
            setExpressType(shippingMode)
            setOrderType(orderType)
            val province = orderDetailsBean?.shopProvince ?: ""
            val city = orderDetailsBean?.shopCity ?: ""
            val area = orderDetailsBean?.shopArea ?: ""
            val addressInfo = orderDetailsBean?.shopAddress ?: ""
            setShopInfo(orderDetailsBean?.shopName, province + city + area + addressInfo, orderDetailsBean?.shopCellphone)
        }
        order_details_rv_commodity.layoutManager = LinearLayoutManager(this)
        order_details_rv_commodity.adapter = adapter
    }

    /**
     * 配送方式对应的订单标签
     */
    private fun getShippingModeText(shippingMode: String) = when (shippingMode) {
        "0" -> "【快递物流订单】"
        "1", "2" -> "【到店自提订单】"
        "3" -> "【店内消费订单】"
        else -> ""
    }

    /**
     * 获取订单状态文字，待核销，已核销等
     * @param color String 未使用
     * @param state String
     * @return String
     */
    private fun getState(color: String, state: String): String {
        return state
    }

    /**
     * 退款列表
     * @param refundListModel RefundListModel
     */
    override fun getData(refundListModel: RefundListModel) {
        if ("0" != refundListModel.code) {
            showToast(refundListModel.message)
            return
        }
        if (refundListModel.data?.total == 0) return
        val list: List<RefundListModel.Data.X> = refundListModel.data.list
        refundId = list[0].refundId
        requestForRefundFee()
    }

    /**
     * 退款金额
     * @param refundFeeModel RefundFeeModel
     */
    override fun getData(refundFeeModel: RefundFeeModel) {
        if ("0" != refundFeeModel.code) {
            showToast(refundFeeModel.message)
            return
        }
        refundFee = refundFeeModel.data
    }

    /**
     * 根据不同状态显示不同按钮
     */
    private fun setState() {
        order_details_btn2.visibility = View.GONE
        order_details_btn3.visibility = View.GONE
        order_details_ll_btn_to_be_confirmed.visibility = View.GONE
        order_details_ll_btn.visibility = View.VISIBLE
        when (state) {
            // Awaiting confirmation swaps the normal button bar for the change-price bar.
            OrderState.STATE_MINUS_1.value -> {
                order_details_ll_btn_to_be_confirmed.visibility = View.VISIBLE
                order_details_ll_btn.visibility = View.GONE
            } // 待确定
            OrderState.STATE_1.value -> noDeliver() // 待发货/核销
            // During a refund, btn2 becomes the refuse button and btn3 the agree button, and the
            // details link opens the refund details. The refund list is fetched so refundId and
            // refundFee are ready for those dialogs.
            OrderState.STATE_4.value -> { // 退款中
                order_details_tv_check_logistics.visibility = View.VISIBLE
                order_details_tv_check_logistics.text = "详情"
                order_details_btn2.visibility = View.VISIBLE
                order_details_btn3.visibility = View.VISIBLE
                order_details_btn2.setBackgroundResource(R.drawable.bg_solid_rec_orange)
                order_details_btn2.text = "拒绝退款"
                requestForRefundList() // 获取退款信息 成功后确定退款金额
            }
            // A refunded order needs only the details link, but still loads the refund list so the
            // details screen gets a refundId.
            OrderState.STATE_5.value -> {
                order_details_tv_check_logistics.visibility = View.VISIBLE
                order_details_tv_check_logistics.text = "详情"
                requestForRefundList() // 获取退款信息 成功后确定退款金额
            }
            // With no logistics number the order is treated as not yet shipped and offers ship or
            // verify. Otherwise it offers the logistics view and the change-logistics button.
            OrderState.STATE_8.value -> {
                // 无物流单号视为未发货
                if (TextUtils.isEmpty(logisticCode)) noDeliver()
                else delivered()
            }
            OrderState.STATE_10.value -> delivered() // 已发货
        }
    }

    /**
     * 待发货/核销
     */
    private fun noDeliver() {
        if (shippingMode == "0" || shippingMode == "1") { // 快递物流/到店自提
            order_details_btn2.visibility = View.VISIBLE
            order_details_btn2.text = if (shippingMode == "0") "发货" else "核销"
            order_details_btn2.setBackgroundResource(R.drawable.bg_border_rec_primary)
        }
    }

    /**
     * 已发货
     */
    private fun delivered() {
        if (shippingMode != "0") return
        order_details_tv_check_logistics.visibility = View.VISIBLE
        order_details_tv_check_logistics.text = "查看物流"
        order_details_btn2.visibility = View.VISIBLE
        order_details_btn2.text = "修改物流"
        order_details_btn2.setBackgroundResource(R.drawable.bg_border_rec_primary)
    }

    /**
     * 详情
     */
    private fun details() {
        if (state == OrderState.STATE_1.value || state == OrderState.STATE_8.value || state == OrderState.STATE_10.value) { // 物流详情
            val intent = Intent(this, LogisticsDetailsActivity::class.java)
            intent.putExtra("orderNo", orderNo)
            startActivity(intent)
        } else if (state == OrderState.STATE_4.value || state == OrderState.STATE_5.value) { // 退款中
            val intent = Intent(this, RefundDetailsActivity::class.java)
            intent.putExtra("refundId", refundId)
            intent.putExtra("addressInfo", addressInfo)
            intent.putExtra("addressContact", addressContact)
            intent.putExtra("addressPhone", addressPhone)
            startActivity(intent)
        }
    }

    /**
     * 待确认订单改价，否则提交核销
     */
    private fun submit() {
        if(state == OrderState.STATE_MINUS_1.value && !scan) {
            changeAmount()
            return
        }
        extract(spUtils.getString("extractCode"))
    }

    /**
     * 下一步，提交发货/核销码
     */
    private fun next() {
        when (state) {
            OrderState.STATE_1.value, OrderState.STATE_8.value, OrderState.STATE_10.value -> {
                // 待发货 + 快递物流
                if (shippingMode == "0") delivery()
                // 待发货 + 自提或者核销 做核销
                else showVerificationDialog()
            }
            // 退款中
            OrderState.STATE_4.value -> showRefuseRefuseDialog()
        }
    }

    /**
     * 快递物流
     */
    private fun delivery() {
        val intent = Intent(this, DeliverGoodsActivity::class.java)
        intent.putExtra("orderNo", orderNo)
        intent.putExtra("shippingCode", shippingCode)
        intent.putExtra("logisticCode", logisticCode)
        startActivityForResult(intent, DELIVER_CODE)
    }

    /**
     * 上传照片
     */
    @SuppressLint("CheckResult")
    private fun requestCameraPermissions() {
        // RxPermissions emits true only when all three permissions are granted. Any denial shows a
        // dialog pointing to the app's permission settings.
        RxPermissions(this).request(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
            .subscribe { aBoolean ->
                if (aBoolean) camera()
                else {
                    CommUtil.showPermissionsTipsDialog(
                        this,
                        "在设置-应用-" + resources.getString(R.string.app_name) + "-权限中开启相机与读写手机存储权限，以正常使用相关功能"
                    )
                }
            }
    }

    /**
     * 拍照
     */
    private fun camera() {
        // The full-size image is written to cardFaceFile through a file Uri. The result arrives in
        // onActivityResult under PIC_CODE.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cardFaceFile))
        startActivityForResult(intent, PIC_CODE)
    }

    /**
     * 删除订单弹框
     */
    private fun showDelDialog() {
        CustomDialog3.Builder(this)
            .setMessage("确认删除此订单？")
            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            .setPositiveButton("确定") { dialog, _ ->
                dialog.dismiss()
                val requestMap: MutableMap<String, Any> = HashMap()
                requestMap["orderNo"] = orderNo as String
                requestMap["state"] = "6"
                requestForOrderDel(requestMap)
            }
            .create().show()
    }

    /**
     * 压缩上传图片
     */
    private fun compress(file: File?) {
        // source is kept so onSuccess can tell whether Luban produced a new file or returned the
        // input.
        val source = file
        Luban.with(this)
            .load(file) // 传入要压缩的图片
            .ignoreBy(100) // 忽略不压缩图片的大小KB
            .setTargetDir(FileUtils.getFolder()) // 缓存压缩图片路径
            .filter { path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")) } // 设置压缩规则
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                } // 压缩开始前调用

                // The compressed file is kept in mFile so it can be deleted once the upload
                // succeeds. The photo itself, handed back when Luban skips it, is not.
                override fun onSuccess(file: File?) {
                    if (file == null) {
                        showToast("图片异常")
                    } else {
                        mFile = if (file == source) null else file
                        uploadImg(file)
                    }
                }

                override fun onError(e: Throwable?) {
                    showToast("数据异常")
                } // 当压缩过程出现问题时调用
            }).launch()
    }

    /**
     * 上传图片
     * @param file File
     */
    private fun uploadImg(file: File) {
        val requestMap: MutableMap<String, Any> = HashMap()
        val picFile: MutableMap<String, File> = HashMap()
        picFile["picFile"] = file
        requestMap["picType"] = "NORMAL"
        requestMap["catalog"] = "shop"
        requestForImageUpload(requestMap, picFile)
    }


    /**
     * 订单完成
     * @param orderCompleteModel OrderCompleteModel
     */
    override fun getData(orderCompleteModel: OrderCompleteModel) {
        if ("0" != orderCompleteModel.code) {
            showToast(orderCompleteModel.message)
            return
        }
        dialog1?.dismiss()
        showSuccDialog()
    }

    /**
     * 改价
     * @param orderChangeAmountModel OrderChangeAmountModel
     */
    override fun getData(orderChangeAmountModel: OrderChangeAmountModel) {
        if ("0" != orderChangeAmountModel.code) {
            showToast(orderChangeAmountModel.message)
            return
        }
        // 成功
        showToast("修改订单金额成功")
        order_details_btn_confirm.visibility = View.GONE
        order_details_ll_change_amount.visibility = View.GONE
        // 重新获取订单详情
        requestForOrderDetails()
    }

    /**
     * 修改图片
     * @param orderUpdateImgModel OrderUpdateImgModel
     */
    override fun getData(orderUpdateImgModel: OrderUpdateImgModel) {
        if ("0" != orderUpdateImgModel.code) {
            showToast(orderUpdateImgModel.message)
            return
        }

        // 图片提交成功后继续提交核销码
        val requestMap: MutableMap<String, Any> = HashMap()
        // After the image update succeeds, completion is sent with the code passed to extract.
        requestMap["orderNo"] = orderNo as String
        requestMap["shopId"] = shopId as String
        // extract always sets pendingExtractCode before the image update, so the fallback to the
        // preferences value only applies if it is null.
        requestMap["extractCode"] = pendingExtractCode ?: spUtils.getString("extractCode")
        requestForOrderComplete(requestMap)
    }

    /**
     * 扫描二维码
     * @param orderCompleteByQrModel OrderCompleteByQrModel
     */
    override fun getData(orderCompleteByQrModel: OrderCompleteByQrModel) {
        if ("0" != orderCompleteByQrModel.code) {
            showToast(orderCompleteByQrModel.message)
            return
        }
        showToast("已出货")
    }


    /**
     * 通过状态删除订单
     * @param stockOrderStateModel StockOrderStateModel
     */
    override fun getData(stockOrderStateModel: StockOrderStateModel) {
        if ("0" != stockOrderStateModel.code) {
            showToast(stockOrderStateModel.message)
            return
        }
        showToast("删除成功")
        finish()
    }

    /**
     * 确定退款
     * @param agreeRefundModel AgreeRefundModel
     */
    override fun getData(agreeRefundModel: AgreeRefundModel) {
        if ("0" != agreeRefundModel.code) {
            showToast(agreeRefundModel.message)
            return
        }
        showToast("退款成功")
        requestForOrderDetails()
    }

    /**
     * 拒绝退款
     * @param refuseRefundModel RefuseRefundModel
     */
    override fun getData(refuseRefundModel: RefuseRefundModel) {
        if ("0" != refuseRefundModel.code) {
            showToast(refuseRefundModel.message)
            return
        }
        showToast("已拒绝退款")
        requestForOrderDetails()
    }

    /**
     * 上传照片
     * @param imageUploadModel ImageUploadModel
     */
    override fun getData(imageUploadModel: ImageUploadModel) {
        if ("0" != imageUploadModel.code) {
            showToast(imageUploadModel.message)
            return
        }
        checkImg = imageUploadModel.data.imgPath
        if(TextUtils.isEmpty(checkImg)) return
        order_details_rl_pic.visibility = View.VISIBLE
        Glide.with(this).load(checkImg).into(order_details_iv_pic)
        // Only the compressed copy is deleted, and mFile is cleared only when the file still
        // existed.
        mFile?.apply {
            if(exists()) {
                delete()
                mFile = null
            }
        }
    }

    /**
     * 订单详情
     */
    private fun requestForOrderDetails() {
        orderDetailsImple?.orderDetails(orderNo)
    }

    /**
     * 核销码
     * @param code String
     */
    private fun extract(code: String) {
        // 需要上传图片
        when {
            TextUtils.isEmpty(isUploadImg) || isUploadImg == "0" -> {
                val requestMap: MutableMap<String, Any> = HashMap()
                requestMap["orderNo"] = orderNo as String
                requestMap["shopId"] = shopId as String
                requestMap["extractCode"] = code
                requestForOrderComplete(requestMap)
            }
            TextUtils.isEmpty(checkImg) -> showToast("请上传图片")
            else -> {
                pendingExtractCode = code
                requestForOrderUpdateImg(checkImg as String)
            }
        }
    }

    /**
     * 修改图片
     * @param checkImg String
     */
    private fun requestForOrderUpdateImg(checkImg: String) {
        orderUpdateImgImple?.orderUpdateImg(orderNo, checkImg)
    }

    /**
     * 订单完成
     */
    private fun requestForOrderComplete(requestMap: MutableMap<String, Any>) {
        orderCompleteImple?.orderComplete(requestMap)
    }

    /**
     * 订单完成（二维码）
     */
    private fun requestForOrderCompleteQr(requestMap: MutableMap<String, Any>) {
        orderCompleteByQrImple?.orderCompleteByQr(requestMap)
    }

    /**
     * 通过状态删除订单
     */
    private fun requestForOrderDel(requestMap: MutableMap<String, Any>) {
        orderstateImple?.stockOrderState(requestMap)
    }

    /**
     * 同意退款
     */
    private fun requestForAgreeRefund() {
        val requestMap: MutableMap<String, Any> = HashMap()
        requestMap["shopId"] = shopId as String
        requestMap["refundId"] = refundId!!
        requestMap["refundFee"] = refundFee
        agreeRefundImple?.agreeRefund(requestMap)
    }

    /**
     * 拒绝退款
     */
    private fun requestForRefuseRefund(requestMap: MutableMap<String, Any>) {
        refuseRefundImple?.refuseRefund(requestMap)
    }

    /**
     * 改价
     */
    private fun requestForChangeAmount(changeAmount: Double, changeAmountVo: Data) {
        orderChangeAmountImple?.orderChangeAmount(changeAmount, changeAmountVo)
    }

    /**
     * 上传图片
     */
    private fun requestForImageUpload(requestMap: Map<String, Any>, attachMap: MutableMap<String, File>) {
        imageUploadImple?.uploadImage(requestMap, attachMap)
    }

    /**
     * 退款列表
     */
    private fun requestForRefundList() {
        val requestMap: MutableMap<String, Any> = HashMap()
        requestMap["pageNo"] = 1
        requestMap["pageSize"] = 1
        val requestMap1: MutableMap<String, Any> = HashMap<String, Any>()
        requestMap1["orderNo"] = orderNo as String
        refundListImple?.refundList(requestMap, requestMap1)
    }

    /**
     * 退款金额
     */
    private fun requestForRefundFee() {
        val requestMap: MutableMap<String, Any> = HashMap()
        requestMap["shopId"] = shopId as String
        requestMap["refundId"] = refundId!!
        refundFeeImple?.refundFee(requestMap)
    }

    /**
     * 复制地址
     */
    private fun copyAddress() {
        val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        cm.setText(address)
        showToast("地址已复制")
    }

    /**
     * 复制订单号
     */
    private fun copyOrderNo() {
        val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        cm.setText(orderNo)
        showToast("订单号已复制")
    }

    /**
     * 改价
     */
    private fun changeAmount() {
        val intent = Intent(this, ChangeAmountActivity::class.java)
        intent.putExtra("orderDetailsBean", orderDetailsBean)
        startActivityForResult(intent, CHANGE_AMOUNT)
    }

    /**
     * 修改地址
     */
    private fun changeAddress() {
        val intent = Intent(this, ChangeContactAddressActivity::class.java)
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
     * 核销弹框
     */
    private fun showVerificationDialog() {
        val screenWidth = windowManager.defaultDisplay.width
        val screenHeight = windowManager.defaultDisplay.height
        // 根据layout文件导入view为布局文件
        val inflater = LayoutInflater.from(this)
        val customView = inflater.inflate(R.layout.dialog_order_verification, null)
        // 获取控件
        val order_verification_iv_cancel = customView.findViewById<View>(R.id.dialog_order_verification_iv_cancel) as ImageView
        val order_verification_tv_order_no = customView.findViewById<View>(R.id.dialog_order_verification_tv_order_no) as TextView
        val order_verification_et_code = customView.findViewById<View>(R.id.dialog_order_verification_et_code) as EditText
        val order_verification_btn_submit = customView.findViewById<View>(R.id.dialog_order_verification_btn_submit) as Button
        order_verification_tv_order_no.text = "订单编号：$orderNo"
        // 取消
        order_verification_iv_cancel.setOnClickListener { dialog1?.dismiss() }
        // 提交
        order_verification_btn_submit.setOnClickListener {
            // The code is trimmed and must be exactly 6 characters. " 123456 " passes, while
            // "12345" is rejected with a toast and the dialog stays open.
            val code = order_verification_et_code.text.toString().trim()
            if(code.length != 6) {
                showToast("请输入6位核销码")
                return@setOnClickListener
            }
            // The dialog is not dismissed here. It stays up until the completion succeeds, or
            // while the missing-image toast is shown.
            extract(code)
        }
        dialog1?.setContentView(customView)
        val dialogWindow = dialog1?.window
        dialogWindow?.setGravity(Gravity.CENTER) // 让dialog置于手机的中间
        val dialogParams = dialogWindow?.attributes
        // The window is the screen size minus 200 px in each direction. For example, a 1080×2340
        // display gives an 880×2140 dialog.
        dialogParams?.width = screenWidth - 200 // 宽度
        dialogParams?.height = screenHeight - 200 // 高度
        dialogParams?.x = 0
        dialogParams?.y = 0
        dialogWindow?.attributes = dialogParams
        dialog1?.show()
    }


    /**
     * 是否退款
     */
    private fun showAgreeRefuseDialog() {
        val screenWidth = windowManager.defaultDisplay.width
        val screenHeight = windowManager.defaultDisplay.height
        // 根据layout文件导入view为布局文件
        val inflater = LayoutInflater.from(this)
        val customView = inflater.inflate(R.layout.dialog_order_refund_agree, null)
        // 获取控件
        val order_refund_alert_confirm = customView.findViewById<View>(R.id.dialog_order_refund_confirm) as Button
        val order_refund_alert_cancel = customView.findViewById<View>(R.id.dialog_order_refund_cancel) as Button
        order_refund_alert_cancel.setOnClickListener { dialog1?.dismiss() }
        order_refund_alert_confirm.setOnClickListener {
            dialog1?.dismiss()
            requestForAgreeRefund()
        }
        dialog1?.setContentView(customView)
        val dialogWindow = dialog1?.window
        dialogWindow?.setGravity(Gravity.CENTER) // 让dialog置于手机的中间
        val dialogParams = dialogWindow?.attributes
        dialogParams?.width = screenWidth - 200 // 宽度
        dialogParams?.height = screenHeight - 200 // 高度
        dialogParams?.x = 0
        dialogParams?.y = 0
        dialogWindow?.attributes = dialogParams
        dialog1?.show()
    }

    /**
     * 拒绝退款
     */
    private fun showRefuseRefuseDialog() {
        val screenWidth = windowManager.defaultDisplay.width
        val screenHeight = windowManager.defaultDisplay.height
        // 根据layout文件导入view为布局文件
        val inflater = LayoutInflater.from(this)
        val customView = inflater.inflate(R.layout.dialog_order_refund_refuse, null)
        // 获取控件
        val order_refund_refuse_et_content = customView.findViewById<EditText>(R.id.dialog_order_refund_refuse_et_content)
        val order_refund_refuse_confirm = customView.findViewById<Button>(R.id.dialog_order_refund_refuse_btn_confirm)
        val order_refund_refuse_cancel = customView.findViewById<Button>(R.id.dialog_order_refund_refuse_btn_cancel)
        order_refund_refuse_cancel.setOnClickListener { dialog1?.dismiss() }
        order_refund_refuse_confirm.setOnClickListener {
            val refuseContent = order_refund_refuse_et_content.text.toString().trim()
            if (refuseContent == "") {
                showToast("请填写拒绝理由")
            } else {
                dialog1?.dismiss()
                val requestMap: MutableMap<String, Any> = HashMap()
                requestMap["refundId"] = refundId!!
                requestMap["refuseContent"] = refuseContent
                requestForRefuseRefund(requestMap)
            }
        }
        dialog1?.setContentView(customView)
        val dialogWindow = dialog1?.window
        dialogWindow?.setGravity(Gravity.CENTER) // 让dialog置于手机的中间
        val dialogParams = dialogWindow?.attributes
        dialogParams?.width = screenWidth - 200 // 宽度
        dialogParams?.height = screenHeight - 200 // 高度
        dialogParams?.x = 0
        dialogParams?.y = 0
        dialogWindow?.attributes = dialogParams
        dialog1?.show()
    }

    /**
     * 核销成功
     */
    private fun showSuccDialog() {
        // The dialog cannot be cancelled, so the only way out is its button, which closes this
        // activity after a completed order.
        CustomDialog.Builder(this)
            .setCancelable(false)
            .setTitle("提示")
            .setMessage("核销成功")
            .setPositiveButton("确定") { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            .create().show()
    }

    /**
     * 订单金额确定
     */
    private fun showChangeAmount() {
        order_details_ll_btn_to_be_confirmed.visibility = View.GONE
        order_details_ll_change_amount.visibility = View.VISIBLE
        order_details_btn_confirm.visibility = View.VISIBLE
    }

    /**
     * 改价弹框
     * @param changeAmount String
     */
    private fun showChangeAmountDialog(changeAmount: String) {
        val screenWidth = windowManager.defaultDisplay.width
        val screenHeight = windowManager.defaultDisplay.height
        // 根据layout文件导入view为布局文件
        val inflater = LayoutInflater.from(this)
        val customView = inflater.inflate(R.layout.dialog_order_change_amount, null)
        // 获取控件
        val change_amount_tv_content = customView.findViewById<TextView>(R.id.dialog_order_change_amount_tv_content)
        val change_amount_btn_confirm = customView.findViewById<Button>(R.id.dialog_order_change_amount_btn_confirm)
        val change_amount_btn_cancel = customView.findViewById<Button>(R.id.dialog_order_change_amount_btn_cancel)

        change_amount_tv_content.text = "￥" + CommUtil.getCurrencyFormt(changeAmount)
        change_amount_btn_cancel.setOnClickListener { dialog1?.dismiss() }
        change_amount_btn_confirm.setOnClickListener {
            dialog1?.dismiss()
            requestForChangeAmount(changeAmount.toDouble(), orderDetailsBean as Data)
        }
        dialog1?.setContentView(customView)
        val dialogWindow = dialog1?.window
        dialogWindow?.setGravity(Gravity.CENTER) // 让dialog置于手机的中间
        val dialogParams = dialogWindow?.attributes
        dialogParams?.width = screenWidth - 200 // 宽度
        dialogParams?.height = screenHeight - 200 // 高度
        dialogParams?.x = 0
        dialogParams?.y = 0
        dialogWindow?.attributes = dialogParams
        dialog1?.show()
    }
}
