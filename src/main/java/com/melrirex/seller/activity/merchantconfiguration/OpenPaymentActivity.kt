/*
 * Takes an 18-character ID card number and lets the seller either create a payment merchant or
 * bind an existing one to the shop. Creating sends the trimmed number as token to MerCreateImple
 * and, on code "0", opens the returned signing URL in WebViewActivity. Binding takes two steps.
 * First, MerIdsSelectImple loads that number's merchants into itemList, which is shown in a
 * centered list dialog; tapping an entry sets payMerId, state and the label. Then bindAccount
 * sends payMerId and state with the stored shopId to OpenPayImple, and the screen closes when the
 * result is true. All three presenters share onRequestStart and onRequestFinish for the loading
 * view.
 */
package com.melrirex.seller.activity.merchantconfiguration

import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.SimpleAdapter
import com.melrirex.seller.R
import com.melrirex.seller.activity.WebViewActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.mer.MerCreateModel
import com.melrirex.seller.model.shop.MerIdsSelectModel
import com.melrirex.seller.model.mer.OpenPayModel
import com.melrirex.seller.presenter.mer.create.MerCreateImple
import com.melrirex.seller.presenter.mer.create.MerCreateListener
import com.melrirex.seller.presenter.shop.merIdsSelect.MerIdsSelectImple
import com.melrirex.seller.presenter.shop.merIdsSelect.MerIdsSelectListener
import com.melrirex.seller.presenter.shop.openPay.OpenPayImple
import com.melrirex.seller.presenter.shop.openPay.OpenPayListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import kotlinx.android.synthetic.main.activity_open_payment.*

/**
 * Description：开通支付
 */
class OpenPaymentActivity : BaseActivity(), View.OnClickListener, MerCreateListener, MerIdsSelectListener, OpenPayListener {

    /************************************* 变量 */

    // 弹出层
    private var dialog1: Dialog? = null
    // 商户列表
    private var itemList: MutableList<MutableMap<String, Any>>? = null
    // 选中的商户号
    private var payMerId: String? = null
    // 选中的商户状态
    private var state: String? = null

    // All three are created in initView with this activity as context and listener. The request
    // helpers dereference them with !!.
    private var merCreateImple: MerCreateImple? = null
    private var merIdsSelectImple: MerIdsSelectImple? = null
    private var openPayImple: OpenPayImple? = null

    /************************************* 生命周期 */

    override fun initView() {
        // 标题设置
        title_top_tv_name.text = "开通支付"
        // 控件监听事件
        title_top_iv_back.setOnClickListener(this)
        open_payment_tv_merchant.setOnClickListener(this)
        open_payment_tv_open_merchant.setOnClickListener(this)
        open_payment_btn_bind_account.setOnClickListener(this)
        // Allocated once and reused. The merchant list callback clears it before refilling, so the
        // adapter only ever shows the latest non-empty result.
        itemList = ArrayList()
        // One dialog instance is reused for every list display. showMerchantDialog replaces its
        // content view each time.
        dialog1 = Dialog(this@OpenPaymentActivity, R.style.ActionSheetDialogStyle)
        merCreateImple = MerCreateImple(this, this)
        merIdsSelectImple = MerIdsSelectImple(this, this)
        openPayImple = OpenPayImple(this, this)
    }

    /************************************* 网络请求 */

    private fun requestForMerCreate(token: String) {
        val map: MutableMap<String, Any> = HashMap()
        // The request combines a fixed provider id and isShop "Y" with the ID number, which is
        // sent as token.
        map["providerId"] = Constants.PROVIDER_ID
        map["isShop"] = "Y"
        map["token"] = token
        merCreateImple!!.merCreate(map)
    }

    private fun requestForMerIdsSelect(idCard: String) {
        merIdsSelectImple!!.merIdsSelect(idCard)
    }

    private fun requestForOpenPay(requestMap: Map<String, Any>) {
        openPayImple!!.openPay(requestMap)
    }

    /************************************* 显示商户列表 */

    private fun showMerchant() {
        // This lookup only rejects blank input and does not apply the 18-character rule used for
        // creating and binding. For example, a 5-character entry still triggers the merchant
        // lookup.
        val id_card = open_payment_et_id_card_num.text.toString().trim()
        if ("" == id_card) {
            showToast("请输入身份证号")
            return
        }
        requestForMerIdsSelect(id_card)
    }

    /************************************* 弹窗 */

    private fun showMerchantDialog() {
        // 获取屏幕宽高
        val width = windowManager.defaultDisplay.width
        // The screen size is read to size the dialog relative to the display.
        val height = windowManager.defaultDisplay.height
        // 自定义弹出层
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_mer_select, null)
        // 找控件
        val listView = inflate.findViewById<ListView>(R.id.dialog_mer_select_listview)
        // 设置适配器
        val simpleAdapter = SimpleAdapter(this, itemList, R.layout.item_dialog_bank_card_all, arrayOf("merName"), intArrayOf(R.id.item_dialog_bank_card_all_tv_type))
        listView.adapter = simpleAdapter
        // 放在弹出层里
        dialog1!!.setContentView(inflate)
        // 获取弹出层的窗口
        val dialogWindow = dialog1!!.window
        // 设置窗口的相对位置
        dialogWindow!!.setGravity(Gravity.CENTER)
        // 获取窗口属性
        val lp = dialogWindow.attributes
        // 设置显示大小和位置
        lp.width = width - 200
        // Worked example: on a 1080x1920 display the dialog is 880 wide and 1060 high, centered
        // with no offset.
        lp.height = height / 2 + 100
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        // 显示弹出层
        dialog1!!.show()
        // 设置单击监听事件
        listView.onItemClickListener = object : AdapterView.OnItemClickListener {
            // position indexes itemList in the same order the adapter shows it. Each value is
            // converted with toString, so payMerId and state hold text even if the model fields
            // are not strings.
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // 销毁弹出层
                dialog1!!.dismiss()
                // 选中某个商户
                payMerId = itemList!![position]["tlMerId"].toString() + ""
                state = itemList!![position]["merStatus"].toString() + ""
                open_payment_tv_merchant.text = itemList!![position]["merName"].toString() + ""
            }
        }
    }

    /************************************* 绑定账户 */

    private fun bindAccount() {
        val idCard = open_payment_et_id_card_num.text.toString()
        // The length is checked on trimmed text. For example, 18 digits with surrounding spaces
        // pass. The ID number itself is not part of the bind request.
        if (idCard.trim().length != 18) {
            showToast("请输入18位身份证号")
            return
        }
        // payMerId and state are only set together in the dialog's item tap. So a non-empty
        // payMerId means state was assigned in the same step, which the !! below relies on.
        if (CommUtil.isEmpty(payMerId)) {
            showToast("请选择商户")
            return
        }
        val map: MutableMap<String, Any> = HashMap()
        map["payMerId"] = payMerId!!
        map["state"] = state!!
        map["shopId"] = spUtils.getString("shopId")
        requestForOpenPay(map)
    }


    /************************************* 单击事件 */

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.open_payment_tv_merchant -> showMerchant()
            R.id.open_payment_tv_open_merchant -> {
                // The trimmed value is both checked and sent, so surrounding spaces never reach
                // the request.
                val idCard = open_payment_et_id_card_num.text.toString()
                val trim = idCard.trim()
                if (trim.length != 18) {
                    showToast("请输入18位身份证号")
                    return
                }
                requestForMerCreate(trim)
            }
            R.id.open_payment_btn_bind_account -> bindAccount()
            else -> {
            }
        }
    }

    /************************************* 接口回调 */

    override fun onRequestStart() {
        loadingView.show()
    }

    // These getData overloads differ only by model type, and each presenter calls back the
    // overload for its own model.
    override fun getData(merCreateModel: MerCreateModel) {
        if ("0" == merCreateModel.code) {
            val url = merCreateModel.data.url
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("title", "签约商户")
            intent.putExtra("url", url)
            startActivity(intent)
        } else {
            showToast(merCreateModel.message)
        }
    }

    override fun getData(merIdsSelectModel: MerIdsSelectModel) {
        if ("0" == merIdsSelectModel.code) {
            // Null or empty data shows "暂无商户" without opening the dialog. itemList and any earlier
            // selection stay as they were.
            if (null != merIdsSelectModel.data && 0 < merIdsSelectModel.data.size) {
                itemList!!.clear()
                for (i in merIdsSelectModel.data.indices) {
                    val map: MutableMap<String, Any> = HashMap()
                    map["tlMerId"] = merIdsSelectModel.data[i].tlMerId
                    map["merName"] = merIdsSelectModel.data[i].merName
                    map["merStatus"] = merIdsSelectModel.data[i].merStatus
                    itemList!!.add(map)
                }
                showMerchantDialog()
            } else {
                showToast("暂无商户")
            }
        } else {
            showToast(merIdsSelectModel.message)
        }
    }

    // Code "0" with data false gives no toast and keeps the screen open. Only true reports success
    // and finishes.
    override fun getData(openPayModel: OpenPayModel) {
        if ("0" == openPayModel.code) {
            if (openPayModel.data) {
                showToast("开通支付成功")
                finish()
            }
        } else {
            showToast(openPayModel.message)
        }
    }

    override fun showError(error: String) {
        showToast(error)
    }

    // Hides the loading view shown by onRequestStart, whichever of the three requests ended.
    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun getResourceId(): Int {
        return R.layout.activity_open_payment
    }
}
