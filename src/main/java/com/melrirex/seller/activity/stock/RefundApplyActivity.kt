/*
 * Runs the screen where a seller applies for a refund on a stock order. initView builds the three
 * presenters and asks for the order details; that callback stores the fees and ids, shows the
 * maximum refund and fills the goods list. Tapping a voucher slot records which slot is active in
 * flag, asks for permissions and opens the image picker; each picked image is compressed with
 * Luban and uploaded, and the upload callback uses flag to store the URL and reveal the next slot.
 * submit gathers the reason, remark, voucher URLs and stored order values into one request, and a
 * successful reply posts an order-refresh event and closes the screen.
 */
package com.melrirex.seller.activity.stock

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.SimpleAdapter
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.tbruyelle.rxpermissions2.RxPermissions
import com.melrirex.seller.R
import com.melrirex.seller.adapter.order.OrderRefundGoodsAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.other.ImageUploadModel
import com.melrirex.seller.model.refund.stock.RefundApplyModel
import com.melrirex.seller.model.stock.StockOrderDetailsModel
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadImple
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadListener
import com.melrirex.seller.presenter.refund.stock.apply.RefundApplyImple
import com.melrirex.seller.presenter.refund.stock.apply.RefundApplyListener
import com.melrirex.seller.presenter.stock.order.orderDetails.StockOrderDetailsImple
import com.melrirex.seller.presenter.stock.order.orderDetails.StockOrderDetailsListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.FileUtils

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.TreeMap

import me.nereo.multi_image_selector.MultiImageSelector

import org.greenrobot.eventbus.EventBus

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * 申请退款页
 */
class RefundApplyActivity : BaseActivity(), View.OnClickListener, ImageUploadListener, StockOrderDetailsListener, RefundApplyListener {
    /**
     * 订单相关属性
     */
    private var orderGoodsList: MutableList<Map<String, Any?>>? = null
    private var refundApplyAdapter: OrderRefundGoodsAdapter? = null
    private var orderNo: String? = null
    /**
     * Both amounts stay null until the order-details callback fills them; submit sends whatever is
     * held at that moment.
     */
    private var shippingFee: Double? = null
    private var lockAmount: Double? = null
    private var shopId: String? = null
    private var customerId: String? = null

    /**
     * 图片上传凭证相关属性
     */
    private val PIC_CODE = 1// 拍照或选取图片
    private var imageUploadImple: ImageUploadImple? = null// 图片上传
    private var voucher1Url: String? = null// 凭证1url
    private var voucher2Url: String? = null// 凭证2url
    private var voucher3Url: String? = null// 凭证3url
    /**
     * Voucher slot (0, 1 or 2) that the next upload result is written to; set by setFlag before
     * the picker opens and read when the upload reply arrives.
     */
    private var flag: Int = 0
    /**
     * Compressed copy that is deleted after its upload succeeds; left null when Luban hands back
     * the original file, so the user's own picture is never deleted.
     */
    private var mFile: File? = null// Luban压缩后图片文件

    private var stockOrderDetailsImple: StockOrderDetailsImple? = null
    /**
     * 其他初始化属性
     */
    private var refundApplyImple: RefundApplyImple? = null

    /**
     * Luban图片压缩
     */
    private fun compress(file: File) {
        // Kept so onSuccess can tell a newly written compressed file from the untouched source.
        val source = file
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getFolder())
                .filter { path ->
                    if (TextUtils.isEmpty(path)) {
                        false
                    } else {
                        !path.lowercase(Locale.getDefault()).endsWith(".gif")
                    }
                }
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {}
                    override fun onSuccess(file: File?) {
                        if (file == null) {
                            showToast("图片异常")
                            return
                        }
                        // For example, a 60 KB jpg comes back as the source itself, so mFile
                        // becomes null; a 2 MB photo comes back as a new file in
                        // FileUtils.getFolder() and is marked for deletion.
                        mFile = if (file == source) null else file
                        uploadImg(file)
                    }

                    override fun onError(e: Throwable?) {
                        // A compression error only shows a toast, so no upload starts and the slot
                        // keeps its previous image.
                        showToast("数据异常")
                    }
                }).launch()
    }

    /**
     * 请求权限并进入相机及图库模式
     */
    @SuppressLint("CheckResult")
    private fun requestCameraPermissions() {
        // The subscriber gets true only when all three permissions are granted; a single denial
        // leads to the settings hint dialog.
        RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { aBoolean ->
                    if (aBoolean) {
                        // count(1) lets the user pick one image at a time, so each pick fills only
                        // the slot held in flag.
                        val selector = MultiImageSelector.create().count(1)
                        selector.start(this@RefundApplyActivity, PIC_CODE)
                    } else {
                        CommUtil.showPermissionsTipsDialog(this@RefundApplyActivity, "在设置-应用-" + this.resources.getString(R.string.app_name)
                                + "-权限中开启相机与读写手机存储权限，以正常使用相关功能")
                    }
                }
    }

    /**
     * 上传图片
     */
    private fun requestForImageUpload(requestMap: Map<String, Any?>, attachMap: Map<String, File>) {
        // The presenters are created in initView, so these request helpers throw if called before
        // it runs.
        imageUploadImple!!.uploadImage(requestMap, attachMap)
    }

    /**
     * 获取订单详情
     */
    private fun requestForOrderDetails() {
        // orderNo comes from the launching intent's "orderNo" extra and is passed on unchanged.
        stockOrderDetailsImple!!.stockOrderDetails(orderNo)
    }

    /**
     * 申请退款
     */
    private fun requestForRefundApply(requestMap: Map<String, Any?>) {
        refundApplyImple!!.refundApply(requestMap)
    }

    /**
     * 设置当前凭证位置并选择图片
     */
    private fun setFlag(flag: Int) {
        // flag must be set before the picker opens, because the upload reply arrives later and
        // reads flag to choose the slot.
        this.flag = flag
        this.requestCameraPermissions()
    }

    /**
     * 显示原因对话框
     */
    private fun showReasonDialog() {
        val dm2 = windowManager.defaultDisplay  // 获取屏幕高度
        val height = dm2.height

        val inflater = LayoutInflater.from(this)
        val v = inflater.inflate(R.layout.dialog_refund_apply, null)

        val dialog = Dialog(this, R.style.ActionSheetDialogStyle)
        dialog.setContentView(v)

        val dialogWindow = dialog.window
        dialogWindow!!.setGravity(Gravity.LEFT or Gravity.BOTTOM)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        // The sheet spans the full width and half the screen height plus 100 px; on a 1920 px tall
        // screen that gives 1060 px.
        lp.height = height / 2 + 100

        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog.show()

        val i_close = v.findViewById<View>(R.id.dialog_ra_btn_close) as Button
        val listView = v.findViewById<View>(R.id.dialog_ra_lv) as ListView

        i_close.setOnClickListener { dialog.dismiss() }

        val list = ArrayList<Map<String, Any>>()
        val length = this.resources.getStringArray(R.array.refund_reason).size
        // Builds one map per entry of the refund_reason array, under the key "reason" that
        // SimpleAdapter binds to the item's text view.
        for (i in 0 until length) {
            val map = HashMap<String, Any>()
            map["reason"] = this.resources.getStringArray(R.array.refund_reason)[i]
            list.add(map)
        }

        val adapter = SimpleAdapter(this, list, R.layout.item_dialog_refund_apply,
                arrayOf("reason"), intArrayOf(R.id.item_dialog_ra_tv))
        listView.adapter = adapter

        listView.setItemsCanFocus(false)
        // Although the list allows multiple choice, the click handler below closes the dialog on
        // the first tap, so only one reason reaches the label.
        listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE

        listView.onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
            // listView中点击item事件
            val itemAtPosition = parent.getItemAtPosition(position) // 获取点击条目的内容

            // The cast holds because every row was added above as a HashMap.
            val map = itemAtPosition as HashMap<*, *>
            val tv = this@RefundApplyActivity.findViewById<View>(R.id.ra_tv_reason) as TextView

            tv.text = map["reason"].toString()
            dialog.dismiss()
        }
    }

    /**
     * 提交
     */
    private fun submit() {
        // TreeMap sends the request keys in alphabetical order.
        val map = TreeMap<String, Any?>()

        val reason = findViewById<View>(R.id.ra_tv_reason) as TextView
        var reasonStr = reason.text.toString()
        // 去除字符串首尾空白
        reasonStr = reasonStr.trim { it <= ' ' }
        val explain = findViewById<View>(R.id.ra_et_explain) as EditText
        var explainStr = explain.text.toString()
        // 去除字符串首尾空白
        explainStr = explainStr.trim { it <= ' ' }

        // While the reason label still holds this literal, no reason has been picked, so the
        // submit stops with a toast.
        if ("请选择" == reasonStr) {
            showToast("请选择退款原因")
            return
        }

        // 凭证
        if (voucher1Url != null && "" != voucher1Url) {
            map["image1"] = voucher1Url
        }
        if (voucher2Url != null && "" != voucher2Url) {
            map["image2"] = voucher2Url
        }
        if (voucher3Url != null && "" != voucher3Url) {
            map["image3"] = voucher3Url
        }
        if ("" != explainStr) {
            map["remark"] = explainStr
        }

        // "amount" carries the shipping fee and "lockAmount" the locked amount, both taken from
        // the order details; the total shown on screen is not sent.
        map["amount"] = shippingFee
        map["lockAmount"] = lockAmount
        map["customerId"] = customerId
        map["shopId"] = shopId
        map["orderNo"] = orderNo
        map["providerId"] = Constants.PROVIDER_ID
        map["reason"] = reasonStr

        // 申请退款
        requestForRefundApply(map)
    }

    /**
     * 上传图片过程
     */
    private fun uploadImg(file: File) {
        // The upload carries one file under "picFile" with the fixed parameters picType "NORMAL"
        // and catalog "shop".
        val requestParamsMap = HashMap<String, Any?>()
        val attachMap = HashMap<String, File>()
        attachMap["picFile"] = file
        requestParamsMap["picType"] = "NORMAL"
        requestParamsMap["catalog"] = "shop"

        requestForImageUpload(requestParamsMap, attachMap)
    }

    /**
     * 请求接口回调
     */
    override fun getData(refundApplyModel: RefundApplyModel) {
        // Code "0" means success; any other code shows the server message. A success whose data is
        // false neither closes the screen nor shows a toast.
        if ("0" != refundApplyModel.code) {
            showToast(refundApplyModel.message)
            return
        }

        if (refundApplyModel.data) {
            // The event lets order-list screens reload before this screen closes.
            EventBus.getDefault().post(MyEventBusEvent(ActivityType.ORDER_REFRESH.name))// 刷新订单列表
            finish()
        }
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "申请退款"// 设置标题文字

        // The goods list and adapter are created before the details request, so the callback can
        // append to the same list the adapter shows.
        orderNo = intent.getStringExtra("orderNo")
        orderGoodsList = ArrayList()
        refundApplyAdapter = OrderRefundGoodsAdapter(this, orderGoodsList)

        imageUploadImple = ImageUploadImple(this, this)
        stockOrderDetailsImple = StockOrderDetailsImple(this, this)
        refundApplyImple = RefundApplyImple(this, this)

        findViewById<View>(R.id.title_top_iv_back).setOnClickListener(this)// 返回
        findViewById<View>(R.id.ra_rl_reason).setOnClickListener(this)
        findViewById<View>(R.id.ra_iv_voucher1).setOnClickListener(this)
        findViewById<View>(R.id.ra_iv_voucher2).setOnClickListener(this)
        findViewById<View>(R.id.ra_iv_voucher3).setOnClickListener(this)
        findViewById<View>(R.id.ra_btn_submit).setOnClickListener(this)

        findViewById<RecyclerView>(R.id.ra_rv_commodity).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.ra_rv_commodity).adapter = refundApplyAdapter

        // 获取订单详情
        requestForOrderDetails()
    }

    override fun getResourceId(): Int {
        return R.layout.activity_refund_apply
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 选择结果回调
        if (requestCode == PIC_CODE && resultCode == Activity.RESULT_OK) {
            // Each returned path is compressed and uploaded on its own; every upload writes into
            // the slot chosen by the current flag.
            val pathList = data!!.getStringArrayListExtra("select_result")
            if (pathList != null && pathList.isNotEmpty()) {
                for (s in pathList) {
                    compress(File(s))
                }
            }
        }
    }

    override fun onClick(v: View) {
        // Any exception thrown by a click handler is printed instead of crashing the screen.
        try {
            when (v.id) {
                R.id.title_top_iv_back -> finish()
                R.id.ra_rl_reason -> this@RefundApplyActivity.showReasonDialog()
                R.id.ra_iv_voucher1 -> this@RefundApplyActivity.setFlag(0)
                R.id.ra_iv_voucher2 -> this@RefundApplyActivity.setFlag(1)
                R.id.ra_iv_voucher3 -> this@RefundApplyActivity.setFlag(2)
                R.id.ra_btn_submit -> this@RefundApplyActivity.submit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRequestFinish() {
        // All three presenters report through these callbacks, so one loading view covers every
        // request.
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun getData(imageUploadModel: ImageUploadModel) {
        if ("0" != imageUploadModel.code) {
            showToast("图片上传失败")
            return
        }

        // For example, flag 0 stores the URL as voucher1Url, loads it into the first slot and
        // shows the second slot; the third slot reveals nothing further. Any other flag value
        // stores nothing.
        when (flag) {
            0 -> {
                voucher1Url = imageUploadModel.data.imgPath
                Glide.with(this).load(voucher1Url).into(this@RefundApplyActivity.findViewById<View>(R.id.ra_iv_voucher1) as ImageView)
                this@RefundApplyActivity.findViewById<ImageView>(R.id.ra_iv_voucher2).visibility = View.VISIBLE
            }
            1 -> {
                voucher2Url = imageUploadModel.data.imgPath
                Glide.with(this).load(voucher2Url).into(this@RefundApplyActivity.findViewById<View>(R.id.ra_iv_voucher2) as ImageView)
                this@RefundApplyActivity.findViewById<ImageView>(R.id.ra_iv_voucher3).visibility = View.VISIBLE
            }
            2 -> {
                voucher3Url = imageUploadModel.data.imgPath
                Glide.with(this).load(voucher3Url).into(this@RefundApplyActivity.findViewById<View>(R.id.ra_iv_voucher3) as ImageView)
            }
        }

        // 删除压缩文件
        if (mFile != null) {
            // The compressed copy is deleted and cleared only if it still exists; otherwise mFile
            // keeps its stale reference.
            if (mFile!!.exists()) {
                mFile!!.delete()
                mFile = null
            }
        }
    }

    override fun getData(orderInfoModel: StockOrderDetailsModel) {
        if ("0" != orderInfoModel.code) {
            showToast(orderInfoModel.message)
            return
        }

        // These values are kept for submit and used below; the `!!` calls throw if the server left
        // lockAmount or shippingFee null.
        shippingFee = orderInfoModel.data.shippingFee
        val shippingMode = orderInfoModel.data.shippingMode// 配送方式
        lockAmount = orderInfoModel.data.lockAmount
        shopId = orderInfoModel.data.shopId
        customerId = orderInfoModel.data.customerId

        // With shippingMode "0" the refund includes shipping: lockAmount 50.0 and shippingFee 8.0
        // give "¥" plus the formatted 58.0, and a note of at most 58.0 including 8.0 shipping.
        // Other modes show lockAmount alone.
        if ("0" == shippingMode) {
            (findViewById<View>(R.id.ra_tv_amount) as TextView).text = "¥" + CommUtil.getCurrencyFormt((lockAmount!! + shippingFee!!).toString())// 设置总金额
            (findViewById<View>(R.id.ra_tv_amount_desc) as TextView).text = "最多¥" + (lockAmount!! + shippingFee!!) + "元，含发货邮费¥" + shippingFee!! + "元"// 设置退款金额
        } else {
            (findViewById<View>(R.id.ra_tv_amount) as TextView).text = "¥" + CommUtil.getCurrencyFormt(lockAmount!!.toString())// 设置总金额
            (findViewById<View>(R.id.ra_tv_amount_desc) as TextView).text = "最多¥" + lockAmount!! + "元"// 设置退款金额
        }

        // Only the goods name and image are copied into each row; rows are appended without
        // clearing, so a second reply would add the goods again.
        val length = orderInfoModel.data.orderGoodsList.size

        for (i in 0 until length) {
            val map = HashMap<String, Any?>()
            map["goodsName"] = orderInfoModel.data.orderGoodsList[i].goodsName
            map["goodsImage"] = orderInfoModel.data.orderGoodsList[i].goodsImage
            (orderGoodsList as ArrayList<Map<String, Any?>>).add(map)
        }
        // Refreshes the RecyclerView, which shares this list with the adapter, so the appended
        // rows appear.
        refundApplyAdapter!!.notifyDataSetChanged()
    }
}
