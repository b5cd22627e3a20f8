/*
 * Shows one stock order for the seller and lets them act on it by state: ship or change logistics,
 * confirm pickup with a code, or agree to or refuse a refund. initView reads the order number from
 * the intent, creates one presenter per request type and fires the order-details and refund-list
 * requests together. Each reply comes back through an overloaded getData callback; a reply whose
 * code is not "0" only shows its message. A successful order reply fills the views and then asks
 * for goods details. Every action that changes the order ends by reloading the order details, so
 * the screen is always rebuilt from the server's state.
 */
package com.melrirex.seller.activity.stock.supply

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.activity.order.LogisticsDetailsActivity
import com.melrirex.seller.adapter.stock.ImageAdapter
import com.melrirex.seller.adapter.stock.StockOrderGoodsAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.model.enumE.OrderState
import com.melrirex.seller.model.refund.AgreeRefundModel
import com.melrirex.seller.model.refund.RefundListModel
import com.melrirex.seller.model.refund.RefuseRefundModel
import com.melrirex.seller.model.stock.StockConfirmOrderModel
import com.melrirex.seller.model.stock.StockGoodsDetailsModel
import com.melrirex.seller.model.stock.StockOrderDetailsModel
import com.melrirex.seller.presenter.refund.agree.AgreeRefundImple
import com.melrirex.seller.presenter.refund.agree.AgreeRefundListener
import com.melrirex.seller.presenter.refund.list.RefundListImple
import com.melrirex.seller.presenter.refund.list.RefundListListener
import com.melrirex.seller.presenter.refund.refuse.RefuseRefundImple
import com.melrirex.seller.presenter.refund.refuse.RefuseRefundListener
import com.melrirex.seller.presenter.stock.goods.goodsDetails.StockGoodsDetailsImple
import com.melrirex.seller.presenter.stock.goods.goodsDetails.StockGoodsDetailsListener
import com.melrirex.seller.presenter.stock.order.confirmOrder.StockConfirmOrderImple
import com.melrirex.seller.presenter.stock.order.confirmOrder.StockConfirmOrderListener
import com.melrirex.seller.presenter.stock.order.orderDetails.StockOrderDetailsImple
import com.melrirex.seller.presenter.stock.order.orderDetails.StockOrderDetailsListener
import com.melrirex.seller.util.TelPhoneUtils
import com.melrirex.seller.view.CircularImage

/**
 * Describe:库存订单详情
 */
class StockOrderDetailsActivity : BaseActivity(), View.OnClickListener, StockOrderDetailsListener,
    StockConfirmOrderListener, StockGoodsDetailsListener, RefundListListener,
    AgreeRefundListener, RefuseRefundListener {
    private var shopId: String? = null //操作人用户id
    /**
     * Set only from the order-details reply; setState picks the visible buttons from it and next()
     * picks the action from it.
     */
    private var state: String? = null //订单状态
    private var orderNo: String? = null //订单编号
    private var disShopId: String? = null //客户id
    /**
     * In one of setState's states, an empty value means the order has not shipped yet, so the
     * button reads "立即发货"; a non-empty value shows "修改物流" and the logistics link.
     */
    private var logisticCode: String? = null //物流单号
    private var shippingCode: String? = null //快递公司代码
    private var addressContact: String? = null  //收货人
    private var addressPhone: String? = null  //收货人电话
    private var province: String? = null //省
    private var city: String? = null//市
    private var area: String? = null //区
    private var addressInfo: String? = null //详细地址
    /**
     * Compared as a string: "0", "1", "2" and "3" each get their own label, and "2" routes
     * delivery() to the code dialog.
     */
    private var shippingMode: String? = null //物流方式
    private var stockCellphone: String? = null //联系卖家
    private var goodsNo: String? = null //商品编码
    private var saleNum: Int = 0 //已售数量
    private var goodsNum: Int = 0 //商品数量
    private var shelfUpDate: String? = null //上架时间
    /**
     * Request codes used to tell the two child screens' results apart in onActivityResult.
     */
    private val DELIVER_CODE = 1
    private val ADDRESS_CODE = 2
    /**
     * One Dialog is shared by the refuse, agree and verification pop-ups. Each show replaces its
     * content view, so only one of them can be open at a time.
     */
    private var dialog1: Dialog? = null
    /**
     * Holds one map per refund image under the key "image", which is the row format handed to
     * ImageAdapter.
     */
    private val imageList = ArrayList<Map<String, Any?>>()
    /**
     * Filled from the first refund record. The agree and refuse requests send whatever value it
     * holds when the button is pressed.
     */
    private var refundId: String? = "" //退款id
    private lateinit var stockOrderDetailsImple: StockOrderDetailsImple
    private lateinit var stockConfirmOrderImple: StockConfirmOrderImple
    private lateinit var stockGoodsDetailsImple: StockGoodsDetailsImple
    private lateinit var refundListImple: RefundListImple
    private lateinit var agreeRefundImple: AgreeRefundImple
    private lateinit var refuseRefundImple: RefuseRefundImple
    /**
     * Presenter errors reach the user only as a toast. No retry is made.
     */
    override fun showError(error: String?) {
        showToast(error)
    }
    override fun getResourceId(): Int = R.layout.activity_stock_order_details

    /**
     * The presenters must be built before the two requests at the end, because the request helpers
     * use the lateinit fields. The order number comes only from the "orderNo" intent extra.
     */
    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "订单详情"
        shopId = spUtils.getString("shopId")
        orderNo = intent.getStringExtra("orderNo")
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.stock_order_details_tv_modify_address).setOnClickListener(this)
        findViewById<TextView>(R.id.stock_order_details_tv_copy).setOnClickListener(this)
        findViewById<TextView>(R.id.stock_order_details_tv_logistics).setOnClickListener(this)
        findViewById<Button>(R.id.stock_order_details_btn_submit).setOnClickListener(this)
        findViewById<Button>(R.id.stock_order_details_btn_submit1).setOnClickListener(this)
        // The dial action reads stockCellphone when tapped. Before the order-details reply
        // arrives, that field is still null.
        findViewById<TextView>(R.id.stock_order_details_tv_dis_contact).setOnClickListener {
            TelPhoneUtils.telPhone(this, "联系电话", stockCellphone)
        }
        // Created once here and reused by every pop-up, with the action-sheet style applied to all
        // of them.
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        stockOrderDetailsImple = StockOrderDetailsImple(this, this)
        stockConfirmOrderImple = StockConfirmOrderImple(this, this)
        stockGoodsDetailsImple = StockGoodsDetailsImple(this, this)
        refundListImple = RefundListImple(this, this)
        agreeRefundImple = AgreeRefundImple(this, this)
        refuseRefundImple = RefuseRefundImple(this, this)
        // The two requests run independently, so the refund section may be filled before or after
        // the order section.
        requestForOrderDetails()
        requestForRefundList()
    }

    /**
     * 请求订单详情
     */
    private fun requestForOrderDetails() {
        stockOrderDetailsImple.stockOrderDetails(orderNo)
    }

    /**
     * 请求商品详情
     */
    private fun requestForGoodsDetails() {
        stockGoodsDetailsImple.stockGoodsDetails(goodsNo)
    }

    /**
     * 请求订单核销
     */
    private fun requestForOrderComplete(requestMap: Map<String, Any>) {
        stockConfirmOrderImple.stockConfirmOrder(requestMap)
    }

    /**
     * 请求退款列表
     */
    private fun requestForRefundList() {
        // The page size of 1 means only the first refund record for this order is ever fetched.
        val pageParam: MutableMap<String, Any> = HashMap()
        pageParam["pageNo"] = 1
        pageParam["pageSize"] = 1
        val conditionParam: MutableMap<String, Any> = HashMap()
        // The non-null assertion requires the "orderNo" extra to have been supplied, or this
        // throws during initView.
        conditionParam["orderNo"] = orderNo!!
        refundListImple.refundList(pageParam, conditionParam)
    }

    /**
     * 请求同意退款
     */
    private fun requestForAgreeRefund() {
        val requestMap: MutableMap<String, Any> = HashMap()
        // Both shopId and refundId must be non-null here. refundFee is always sent as 0.0.
        requestMap["shopId"] = shopId!!
        requestMap["refundId"] = refundId!!
        requestMap["refundFee"] = 0.0
        agreeRefundImple.agreeRefund(requestMap)
    }

    /**
     * 请求拒绝退款
     */
    private fun requestForRefuseRefund(requestMap: MutableMap<String, Any>) {
        refuseRefundImple.refuseRefund(requestMap)
    }

    /**
     * 添加图片
     */
    private fun addImage(image: String) {
        // Blank or empty image strings are skipped, so for example two blanks and one URL produce
        // a one-item list.
        if (!TextUtils.isEmpty(image)) {
            val imageMap = HashMap<String, Any>()
            imageMap["image"] = image
            imageList.add(imageMap)
        }
    }

    override fun getData(stockOrderDetailsModel: StockOrderDetailsModel) {
        // Any non-"0" code stops here, so the previous screen content and field values stay as
        // they were.
        if ("0" != stockOrderDetailsModel.code) {
            showToast(stockOrderDetailsModel.message)
            return
        }
        // Inside this block, this refers to the reply data. The fields are copied out so later
        // actions (next, changeAddress, delivery) can use them without the model.
        with(stockOrderDetailsModel.data) {
            this@StockOrderDetailsActivity.state = this.state //订单状态
            disShopId = this.customerId ?: ""
            this@StockOrderDetailsActivity.logisticCode = this.logisticCode //物流单号
            this@StockOrderDetailsActivity.addressContact = this.addressContact //收货人
            this@StockOrderDetailsActivity.addressPhone = this.addressPhone //收货人电话
            this@StockOrderDetailsActivity.province = this.province
            this@StockOrderDetailsActivity.city = this.city
            this@StockOrderDetailsActivity.area = this.area
            this@StockOrderDetailsActivity.addressInfo = this.addressInfo //详细地址
            this@StockOrderDetailsActivity.shippingMode = this.shippingMode //物流方式
            this@StockOrderDetailsActivity.stockCellphone = this.stockCellphone //供应商电话
            // The parts are joined with no separator, e.g. "A" + "B" + "C" + "12 Road" becomes
            // "ABC12 Road".
            val addressDetail =
                this.province + this.city + this.area + this.addressInfo //收货人详细地址
            // The pickup address is taken only from the first goods item and falls back to an
            // empty string when the list is missing or empty.
            val selfPickUpAddress =
                this.orderGoodsList?.firstOrNull()?.selfPickUpAddress ?: "" //提货地址
            //渲染
            findViewById<TextView>(R.id.stock_order_details_tv_consignee_name).text =
                if (shippingMode == "1") "提货人：" + this.addressContact //联系人
                else "收货人：" + this.addressContact //联系人
            findViewById<TextView>(R.id.stock_order_details_tv_consignee_phone).text =
                this.addressPhone
            findViewById<TextView>(R.id.stock_order_details_tv_consignee_address).text =
                if (shippingMode == "1") "提货地址：" + selfPickUpAddress else "收货地址：" + addressDetail
            findViewById<TextView>(R.id.stock_order_details_tv_order_num).text =
                "订单编号：${this.orderNo}"
            findViewById<TextView>(R.id.stock_order_details_tv_dis_shop_name).text =
                this.stockShopName
            Glide.with(this@StockOrderDetailsActivity).load(this.logo)
                .into(findViewById<CircularImage>(R.id.stock_order_details_iv_dis_shop_logo))
            // For mode "1", the main address line already shows the pickup address, so the buyer's
            // own address goes into this extra row instead.
            if (shippingMode == "1") {
                findViewById<RelativeLayout>(R.id.stock_order_details_rl_address).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.stock_order_details_tv_address).text =
                    "送货地址：$addressDetail"
            }
            // Mode "3" appends the seat name in parentheses only when it is non-empty. Unknown
            // modes get the bare label.
            findViewById<TextView>(R.id.stock_order_details_tv_method).text =
                when (this.shippingMode) {
                    "0" -> "服务方式：快递物流"
                    "1" -> "服务方式：到店自提"
                    "2" -> "服务方式：商家上门"
                    "3" -> if (TextUtils.isEmpty(this.seatName)) "服务方式：店内消费" else "服务方式：店内消费 （" + this.seatName + "）"
                    else -> "服务方式："
                }
            // Every action control is hidden first, so each reload starts clean and setState only
            // needs to turn on what the current state allows.
            findViewById<LinearLayout>(R.id.stock_order_details_ll).visibility = View.GONE
            findViewById<TextView>(R.id.stock_order_details_tv_modify_address).visibility = View.GONE
            findViewById<Button>(R.id.stock_order_details_btn_submit).visibility = View.GONE
            findViewById<TextView>(R.id.stock_order_details_tv_logistics).visibility =
                View.GONE //查看物流
            // Runs before the goods check, so the buttons are set even when the order has no
            // goods.
            setState(this) //订单状态
            //商品汇总
            if (this.orderGoodsList.isNullOrEmpty()) return
            // The early return above exits getData itself, because with is inline. An order with
            // no goods therefore never triggers the goods-details request. Only the first item's
            // number and quantity are kept.
            goodsNo = this.orderGoodsList[0].goodsNo
            goodsNum = this.orderGoodsList[0].goodsNum
            // Each row map repeats order-level values (lockAmountDay, shippingFee, shippingMode)
            // because the adapter reads every value from the row map.
            val orderGoodsList = ArrayList<Map<String, Any>>()
            for (orderGoods in stockOrderDetailsModel.data.orderGoodsList) {
                val orderGoodsMap = HashMap<String, Any>()
                orderGoodsMap["goodsAmount"] = orderGoods.goodsAmount
                orderGoodsMap["goodsCost"] = orderGoods.goodsCost
                orderGoodsMap["stockCreditPre"] = orderGoods.stockCreditPre
                orderGoodsMap["goodsImage"] = orderGoods.goodsImage
                orderGoodsMap["goodsName"] = orderGoods.goodsName
                orderGoodsMap["lockAmountDay"] = stockOrderDetailsModel.data.lockAmountDay
                orderGoodsMap["shippingFee"] = stockOrderDetailsModel.data.shippingFee
                // Requires shippingMode to be non-null whenever the order has goods.
                orderGoodsMap["shippingMode"] = shippingMode!!
                orderGoodsMap["goodsNum"] = orderGoods.goodsNum
                orderGoodsMap["goodsSpec"] = orderGoods.goodsSpecName ?: ""
                orderGoodsMap["goodsSpec2"] = orderGoods.goodsSpecName2 ?: ""
                orderGoodsList.add(orderGoodsMap)
            }
            // A new adapter is built on every successful reload, which replaces the previous goods
            // rows.
            val stockOrderGoodsAdapter = StockOrderGoodsAdapter(this@StockOrderDetailsActivity, orderGoodsList)
            findViewById<RecyclerView>(R.id.stock_order_details_rv_commodity).run {
                layoutManager = LinearLayoutManager(this@StockOrderDetailsActivity)
                adapter = stockOrderGoodsAdapter
            }
        }
        //请求商品详情
        requestForGoodsDetails()
    }

    /**
     * 设置订单状态
     */
    private fun setState(data: StockOrderDetailsModel.Data) {
        // getData does not reset the second button, so it is hidden here and only the
        // refund-pending branch shows it again.
        findViewById<Button>(R.id.stock_order_details_btn_submit1).visibility = View.GONE
        // States not listed leave every action hidden. The STATE_3 branch is empty, so that state
        // shows no actions.
        when (state) {
            //待发货（平台待发货、平台待核销）
            OrderState.STATE_1.value -> when (shippingMode) {
                "0" -> {
                    findViewById<Button>(R.id.stock_order_details_btn_submit).run {
                        visibility = View.VISIBLE
                        text = "立即发货"
                    }
                    findViewById<TextView>(R.id.stock_order_details_tv_modify_address).visibility =
                        View.VISIBLE
                }
                "2" -> {
                    findViewById<Button>(R.id.stock_order_details_btn_submit).run {
                        visibility = View.VISIBLE
                        text = "立即核销"
                    }
                }
            }
            OrderState.STATE_10.value -> {
                findViewById<Button>(R.id.stock_order_details_btn_submit).run {
                    visibility = View.VISIBLE
                    text = "修改物流"
                }
                findViewById<TextView>(R.id.stock_order_details_tv_logistics).visibility =
                    View.VISIBLE
            }
            OrderState.STATE_3.value -> {
            }
            OrderState.STATE_4.value -> {
                findViewById<LinearLayout>(R.id.stock_order_details_ll_refund).visibility =
                    View.VISIBLE
                findViewById<Button>(R.id.stock_order_details_btn_submit1).run {
                    visibility = View.VISIBLE
                    text = "拒绝退款"
                }
                findViewById<Button>(R.id.stock_order_details_btn_submit).run {
                    visibility = View.VISIBLE
                    text = "同意退款"
                }
            }
            OrderState.STATE_5.value -> {
                findViewById<LinearLayout>(R.id.stock_order_details_ll_refund).visibility =
                    View.VISIBLE
                findViewById<Button>(R.id.stock_order_details_btn_submit).run {
                    visibility = View.VISIBLE
                    setBackgroundResource(R.drawable.bg_solid_rect_gray_30)
                    text = "已退款"
                }
            }
            // Same layout as STATE_1 for mode "2". For mode "0", logisticCode decides between
            // first shipment plus address change, and logistics change plus tracking link.
            OrderState.STATE_8.value -> when (shippingMode) {
                "0" -> {
                    findViewById<Button>(R.id.stock_order_details_btn_submit).visibility =
                        View.VISIBLE
                    if (TextUtils.isEmpty(logisticCode)) {
                        findViewById<Button>(R.id.stock_order_details_btn_submit).text = "立即发货"
                        findViewById<TextView>(R.id.stock_order_details_tv_modify_address).visibility =
                            View.VISIBLE
                    } else {
                        findViewById<Button>(R.id.stock_order_details_btn_submit).text = "修改物流"
                        findViewById<TextView>(R.id.stock_order_details_tv_logistics).visibility =
                            View.VISIBLE
                    }
                }
                "2" -> {
                    findViewById<Button>(R.id.stock_order_details_btn_submit).run {
                        visibility = View.VISIBLE
                        text = "立即核销"
                    }
                }
            }
        }
    }

    /**
     * 下一步：发货、核销或同意退款
     */
    private fun next() {
        // These string codes decide what the main button does. "1", "10" and "8" all go to
        // delivery(), "4" opens the agree dialog, and any other state does nothing.
        when (state) {
            "1" -> delivery() //发货
            "4" -> showAgreeRefuseDialog() //同意退款
            "10", "8" -> delivery() //发货
        }
    }

    /**
     * 发货
     */
    private fun delivery() {
        // Mode "2" is fulfilled in person with a code, so no shipping screen is opened. Every
        // other mode, including null, opens the shipping screen.
        when (shippingMode) {
            "2" -> showVerificationDialog()
            else -> {
                // The shipping screen gets the current state and logistics values, so it can act
                // as either first shipment or logistics change.
                val intent = Intent(this, StockDeliverGoodsActivity::class.java)
                intent.putExtra("state", state)
                intent.putExtra("orderNo", orderNo)
                intent.putExtra("shippingCode", shippingCode)
                intent.putExtra("logisticCode", logisticCode)
                // A RESULT_OK from this screen triggers a reload in onActivityResult.
                startActivityForResult(intent, DELIVER_CODE)
            }
        }
    }

    /**
     * 更改收货地址
     */
    private fun changeAddress() {
        // The current address parts are passed so the edit screen can start pre-filled. A
        // RESULT_OK reply reloads the order.
        val intent = Intent(this, StockChangeContactAddressActivity::class.java)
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
     * 复制订单编号
     */
    private fun copyOrderNo() {
        // Replaces the clipboard text with the order number and confirms with a toast.
        with((getSystemService(CLIPBOARD_SERVICE) as ClipboardManager)) {
            text = orderNo
            showToast("订单编号已复制")
        }
    }

    /**
     * 弹出拒绝窗口
     */
    private fun showRefuseRefuseDialog() {
        //填充布局
        val inflate = LayoutInflater.from(this)
            .inflate(R.layout.dialog_order_refund_refuse_stock, null)
        // The dialog stays open after confirm. It is closed only when the refuse reply succeeds,
        // so a failed request keeps the typed reason.
        val etContent = inflate.findViewById<EditText>(R.id.dialog_order_refund_refuse_et_content)
        //拒绝原因
        val btnConfirm = inflate.findViewById<Button>(R.id.dialog_order_refund_refuse_btn_confirm)
        //确认
        val btnCancel = inflate.findViewById<Button>(R.id.dialog_order_refund_refuse_btn_cancel)
        //取消
        btnCancel.setOnClickListener { dialog1!!.dismiss() }
        // The reason is trimmed first, so input made only of spaces counts as empty and is
        // rejected.
        btnConfirm.setOnClickListener {
            val content = etContent.text.toString().trim()
            //拒绝原因
            if (content == "") {
                showToast("请填写拒绝理由")
                return@setOnClickListener
            }
            // The non-null assertion needs refundId to be non-null at the moment of the tap.
            val requestMap: MutableMap<String, Any> = HashMap()
            requestMap["refundId"] = refundId!! //id
            requestMap["refuseContent"] = content //退款内容
            requestForRefuseRefund(requestMap) //请求拒绝退款
        }
        // The window is set to MATCH_PARENT in both directions. The layout decides how much of
        // that space the visible dialog takes.
        dialog1!!.setContentView(inflate)
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val layoutParams = dialogWindow.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT //宽度
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT //高度
        layoutParams.x = 0 //左右边距
        layoutParams.y = 0 //上下边距
        dialogWindow.attributes = layoutParams
        dialog1!!.show()
    }

    /**
     * 弹出是否同意退款窗口
     */
    private fun showAgreeRefuseDialog() {
        //填充布局
        val inflate = LayoutInflater.from(this)
            .inflate(R.layout.dialog_order_refund_agree_stock, null)
        // Confirm sends the agree request and leaves the dialog open. getData for AgreeRefundModel
        // closes it on success.
        val btnCancel = inflate.findViewById<Button>(R.id.dialog_order_refund_cancel)
        //取消
        val btnConfirm = inflate.findViewById<Button>(R.id.dialog_order_refund_confirm)
        //确定
        btnCancel.setOnClickListener { dialog1!!.dismiss() }
        btnConfirm.setOnClickListener {
            requestForAgreeRefund() //请求同意退款
        }
        dialog1!!.setContentView(inflate)
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val layoutParams = dialogWindow.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT //宽度
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT //高度
        layoutParams.x = 0 //左右边距
        layoutParams.y = 0 //上下边距
        dialogWindow.attributes = layoutParams
        dialog1!!.show()
    }

    /**
     * 弹出核销验证码窗口
     */
    private fun showVerificationDialog() {
        // The screen size is read so the dialog can be inset by 200 pixels in each direction
        // further down.
        val width = windowManager.defaultDisplay.width //窗口宽度
        val height = windowManager.defaultDisplay.height //窗口高度
        // 填充布局
        val inflate = LayoutInflater.from(this)
            .inflate(R.layout.dialog_order_verification, null)
        val ivCancel = inflate.findViewById<ImageView>(R.id.dialog_order_verification_iv_cancel)
        //关闭
        val tvOrderNo = inflate.findViewById<TextView>(R.id.dialog_order_verification_tv_order_no)
        //订单编号
        val etCode = inflate.findViewById<EditText>(R.id.dialog_order_verification_et_code)
        //验证码
        val btnSubmit = inflate.findViewById<Button>(R.id.dialog_order_verification_btn_submit)
        //提交
        tvOrderNo.text = "订单编号：$orderNo"
        ivCancel.setOnClickListener { dialog1!!.dismiss() }
        btnSubmit.setOnClickListener {
            // After trimming, the code must be exactly 6 characters. "12345" is rejected, while "
            // 123456 " passes.
            val extractCode = etCode.text.toString().trim()
            //核销码
            if (extractCode.length != 6) {
                showToast("请输入6位核销码")
                return@setOnClickListener
            }
            // Unlike the refund dialogs, this one closes before the request is sent. A failed
            // confirmation only shows a toast, and the code must be typed again.
            dialog1!!.dismiss()
            //请求订单核销
            val requestMap: MutableMap<String, Any> = HashMap()
            requestMap["shopId"] = shopId!!
            requestMap["orderNo"] = orderNo!!
            requestMap["extractCode"] = extractCode
            requestForOrderComplete(requestMap)
        }
        dialog1!!.setContentView(inflate)
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        //设置弹出框的宽与高度
        val lp = dialogWindow.attributes
        // For example, a 1080 by 1920 display gives an 880 by 1720 pixel dialog.
        lp.width = width - 200 //宽度
        lp.height = height - 200 //高度
        lp.x = 0 //左右边距
        lp.y = 0 //上下边距
        dialogWindow.attributes = lp
        dialog1!!.show()
    }

    /**
     * 显示核销成功窗口
     */
    private fun showDeliverySuccDialog() {
        // The dialog cannot be dismissed by back or outside touch. Only its button closes it, and
        // that also reloads the order.
        CustomDialog.Builder(this)
            .setCancelable(false)
            .setTitle("提示")
            .setMessage("核销成功")
            .setPositiveButton("确定") { dialog, _ ->
                dialog.dismiss()
                requestForOrderDetails()
            }
            .create().show()
    }

    /**
     * The contact link has its own lambda in initView, so it is not handled here.
     */
    override fun onClick(v: View) {
        when (v.id) {
            //返回
            R.id.title_top_iv_back -> finish()
            //更改地址
            R.id.stock_order_details_tv_modify_address -> changeAddress()
            //复制订单编号
            R.id.stock_order_details_tv_copy -> copyOrderNo()
            //下一步：发货、同意退款
            R.id.stock_order_details_btn_submit -> next()
            //拒绝退款
            R.id.stock_order_details_btn_submit1 -> showRefuseRefuseDialog()
            //查看物流
            R.id.stock_order_details_tv_logistics -> {
                val intent = Intent(this, LogisticsDetailsActivity::class.java)
                intent.putExtra("orderNo", orderNo) //订单编号
                startActivity(intent)
            }
        }
    }

    /**
     * The shared loading view brackets each request that reports start and finish through these
     * callbacks.
     */
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    /**
     * Runs only after a successful order reply with at least one goods item, and uses the first
     * item's goods number.
     */
    override fun getData(stockGoodsDetailsModel: StockGoodsDetailsModel) {
        if ("0" != stockGoodsDetailsModel.code) {
            showToast(stockGoodsDetailsModel.message)
            return
        }
        saleNum = stockGoodsDetailsModel.data.saleNum //已售数量
        // Null or empty dates are stored as an empty string, so the field is never null after a
        // successful reply.
        shelfUpDate = if (TextUtils.isEmpty(stockGoodsDetailsModel.data.shelfUpDate)) "" else stockGoodsDetailsModel.data.shelfUpDate //上架时间
    }

    /**
     * This reply can arrive before or after the order-details reply, since the two requests run
     * independently.
     */
    override fun getData(refundListModel: RefundListModel) {
        if ("0" != refundListModel.code) {
            showToast(refundListModel.message)
            return
        }
        // The image row is hidden first and shown again only if at least one image survives
        // addImage.
        findViewById<LinearLayout>(R.id.stock_order_details_ll_refund_image).visibility = View.GONE
        // A total of 0 leaves refundId unchanged and the reason text unset.
        if (refundListModel.data.total == 0) return
        // Only the first record is read, which matches the page size of 1 in requestForRefundList.
        with(refundListModel.data.list[0]) {
            this@StockOrderDetailsActivity.refundId = this.refundId //id
            findViewById<TextView>(R.id.stock_order_details_tv_reason).text = this.reason
            val image1 = this.image1 //图片
            val image2 = this.image2 //图片
            val image3 = this.image3 //图片
            addImage(image1)
            addImage(image2)
            addImage(image3)
            // Returning here exits getData. If all three images are blank, the row stays hidden.
            if (imageList.isEmpty()) return
            findViewById<LinearLayout>(R.id.stock_order_details_ll_refund_image).visibility = View.VISIBLE
            val stockOrderGoodsAdapter = ImageAdapter(this@StockOrderDetailsActivity, imageList)
            findViewById<RecyclerView>(R.id.stock_order_details_rv_refund).run {
                // Refund images scroll horizontally, while goods rows scroll vertically.
                layoutManager = LinearLayoutManager(this@StockOrderDetailsActivity, RecyclerView.HORIZONTAL, false)
                adapter = stockOrderGoodsAdapter
            }
        }
    }

    /**
     * A successful confirmation does not reload right away. The reload waits until the user closes
     * the success dialog.
     */
    override fun getData(stockConfirmOrderModel: StockConfirmOrderModel) {
        if ("0" != stockConfirmOrderModel.code) {
            showToast(stockConfirmOrderModel.message)
            return
        }
        showDeliverySuccDialog()
    }

    /**
     * On success the shared dialog is closed and the order reloaded, and setState then shows the
     * buttons for the new state.
     */
    override fun getData(agreeRefundModel: AgreeRefundModel) {
        if ("0" != agreeRefundModel.code) {
            showToast(agreeRefundModel.message)
            return
        }
        dialog1!!.dismiss()
        requestForOrderDetails()
    }

    /**
     * Same flow as the agree reply, plus a toast confirming the refusal.
     */
    override fun getData(refuseRefundModel: RefuseRefundModel) {
        if ("0" != refuseRefundModel.code) {
            showToast(refuseRefundModel.message)
            return
        }
        dialog1!!.dismiss()
        showToast("已拒绝退款")
        requestForOrderDetails()
    }

    /**
     * Both child screens lead to the same reload. A cancelled result, or any other code, leaves
     * the screen as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //刷新订单详情
        if (requestCode == DELIVER_CODE && resultCode == RESULT_OK) {
            requestForOrderDetails()
        }
        if (requestCode == ADDRESS_CODE && resultCode == RESULT_OK) {
            requestForOrderDetails()
        }
    }
}
