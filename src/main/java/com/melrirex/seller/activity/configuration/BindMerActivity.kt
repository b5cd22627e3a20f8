/*
 * Binds a payment merchant number to the current shop in three steps that share this activity's
 * state. Entering an 18-character ID number and tapping the open-merchant view asks MerCreateImple
 * for a signing URL and opens it in WebViewActivity. Searching by ID number asks MerIdsSelectImple
 * for merchants, copies them into itemList and shows them in a bottom dialog. Picking a row fills
 * payMerId and state. The bind button then sends payMerId, state and shopId through OpenPayImple,
 * and a true result stores payMerId, posts an OPEN_PAYMENT_SUCC event and moves to
 * PaymentActivity. Each presenter reports back through the overloaded getData method for its own
 * model type and through the shared loading and error callbacks.
 */
package com.melrirex.seller.activity.configuration

import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.SimpleAdapter
import com.melrirex.seller.R
import com.melrirex.seller.activity.WebViewActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.mer.MerCreateModel
import com.melrirex.seller.model.shop.MerIdsSelectModel
import com.melrirex.seller.model.mer.OpenPayModel
import com.melrirex.seller.presenter.mer.create.MerCreateImple
import com.melrirex.seller.presenter.mer.create.MerCreateListener
import com.melrirex.seller.presenter.mer.merIdsSelect.MerIdsSelectImple
import com.melrirex.seller.presenter.mer.merIdsSelect.MerIdsSelectListener
import com.melrirex.seller.presenter.mer.openPay.OpenPayImple
import com.melrirex.seller.presenter.mer.openPay.OpenPayListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.OpenActManager
import kotlinx.android.synthetic.main.activity_bind_mer.*
import kotlinx.android.synthetic.main.dialog_mer_select.view.*
import org.greenrobot.eventbus.EventBus

/**
 * 绑定商户号
 */
class BindMerActivity : BaseActivity(), View.OnClickListener, MerCreateListener, MerIdsSelectListener,
        OpenPayListener {

    /**
     * All three presenters are created in initView with this activity as both context and
     * listener. The request methods use !!, so they throw if called before initView.
     */
    private var merCreateImple: MerCreateImple? = null
    private var merIdsSelectImple: MerIdsSelectImple? = null
    private var openPayImple: OpenPayImple? = null

    override fun getResourceId(): Int = R.layout.activity_bind_mer

    override fun initView() {
        title_top_tv_name.text = "绑定商户号"
        title_top_iv_back.setOnClickListener(this)
        bind_mer_tv_merchant.setOnClickListener(this)
        bind_mer_tv_open_merchant.setOnClickListener(this)
        bind_mer_btn_bind_account.setOnClickListener(this)
        bind_mer_iv_search.setOnClickListener(this)
        // Created once and kept for the life of the activity. The dialog adapter reads this same
        // list.
        itemList = ArrayList()
        //初始化dialog
        dialog = Dialog(this, R.style.ActionSheetDialogStyle)
        merCreateImple = MerCreateImple(this, this)
        merIdsSelectImple = MerIdsSelectImple(this, this)
        openPayImple = OpenPayImple(this, this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.bind_mer_tv_open_merchant -> { //签约商户
                val idCard = bind_mer_et_id_card_num.text.toString().trim()
                // Only the length is checked, so any 18 characters pass. The same rule guards
                // bindAccount.
                if (idCard.length != 18) {
                    showToast("请输入18位身份证号")
                    return
                }
                requestForMerCreate(idCard)
            }
            R.id.bind_mer_iv_search -> showMerchant()
            R.id.bind_mer_btn_bind_account -> bindAccount()
        }
    }

    /**
     * 显示商户
     */
    private fun showMerchant() {
        val idCard = bind_mer_et_id_card_num.text.toString().trim()
        // Searching only needs a non-blank value, a looser check than the 18-character rule used
        // when creating or binding.
        if (idCard == "") {
            showToast("请输入身份证号")
            return
        }
        requestForMerIdsSelect(idCard)
    }

    /**
     * 绑定账号
     */
    private fun bindAccount() {
        val idCard = bind_mer_et_id_card_num.text.toString().trim()
        if (idCard.length != 18) {
            showToast("请输入18位身份证号")
            return
        }
        if (CommUtil.isEmpty(payMerId)) {
            showToast("请选择商户")
            return
        }
        val requestMap: MutableMap<String, Any> = HashMap()
        requestMap["payMerId"] = payMerId!!
        // state is assigned in the same row click that sets payMerId, so it is non-null once a
        // merchant has been picked.
        requestMap["state"] = state!!
        requestMap["shopId"] = spUtils.getString("shopId")

        requestForOpenPay(requestMap)
    }

    /**
     * 弹出可以绑定的账号
     */
    private fun showMerchantDialog() {
        // Sizes the dialog from the screen: full width, and half the height plus 100 pixels. For
        // example, a 1920-pixel-tall screen gives a 1060-pixel-tall dialog.
        val width = windowManager.defaultDisplay.width
        val height = windowManager.defaultDisplay.height

        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_mer_select, null)
        inflate.dialog_mer_select_tv_cancel.setOnClickListener {
            dialog!!.dismiss()
        }

        // Shows the "merName" entry of each itemList map in the item_tv view of item_text_center.
        val simpleAdapter = SimpleAdapter(this, itemList, R.layout.item_text_center, arrayOf("merName"), intArrayOf(R.id.item_tv))
        inflate.dialog_mer_select_listview.adapter = simpleAdapter

        dialog!!.setContentView(inflate)
        val mWindow: Window = dialog!!.window!!
        mWindow.setGravity(Gravity.BOTTOM)
        val lp: WindowManager.LayoutParams = mWindow.attributes
        lp.width = width
        lp.height = height / 2 + 100
        lp.x = 0
        lp.y = 0
        mWindow.attributes = lp
        dialog!!.show()

        // Rows are matched to itemList by position, which holds because the adapter was built on
        // that same list.
        inflate.dialog_mer_select_listview.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                dialog!!.dismiss()
                // The values are stored as Any? and turned into text with string templates, so a
                // null value becomes the text "null".
                payMerId = "${itemList!![position]["tlMerId"]}"
                state = "${itemList!![position]["merStatus"]}"

                bind_mer_ll_mer.visibility = View.VISIBLE
                bind_mer_tv_merchant.text = "${itemList!![position]["merName"]}"
            }

        }

    }

    /**
     * 签约商户请求
     */
    private fun requestForMerCreate(idCard: String) {
        val map = HashMap<String, Any>()
        map["providerId"] = Constants.PROVIDER_ID
        map["isShop"] = "Y"
        // The ID card number is sent under the key "token", together with this activity's provider
        // id and the shop flag "Y".
        map["token"] = idCard
        merCreateImple!!.merCreate(map)
    }

    override fun getData(merCreateModel: MerCreateModel) {
        if ("0" != merCreateModel.code) {
            showToast(merCreateModel.message)
            return
        }
        val data = merCreateModel.data
        // Unlike SignAgreementActivity, this screen stays open under the web view, so the user
        // comes back here to search and bind.
        val url = data.url

        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("title", "签约商户")
        intent.putExtra("url", url)
        startActivity(intent)
    }

    /**
     * 查询所有支付商户号
     */
    private fun requestForMerIdsSelect(token: String) {
        merIdsSelectImple!!.merIdsSelect(token)
    }

    override fun getData(merIdsSelectModel: MerIdsSelectModel) {
        if ("0" != merIdsSelectModel.code) {
            showToast(merIdsSelectModel.message)
            return
        }
        val data = merIdsSelectModel.data
        // A null or empty list shows a toast and leaves the previous itemList and the current
        // selection unchanged.
        if (data == null || data.isEmpty()) {
            showToast("暂无商户")
            return
        }

        // Clearing first keeps repeated searches from piling up rows. Each row keeps only the
        // three keys the dialog and the row click read.
        itemList!!.clear()
        val size = data.size
        for (i in 0 until size) {
            val map: MutableMap<String, Any?> = HashMap()
            map["tlMerId"] = data[i].tlMerId
            map["merName"] = data[i].merName
            map["merStatus"] = data[i].merStatus
            itemList!!.add(map)
        }

        showMerchantDialog()
    }

    /**
     * 绑定账号
     */
    private fun requestForOpenPay(requestMap: Map<String, Any>) {
        openPayImple!!.openPay(requestMap)
    }

    override fun getData(openPayModel: OpenPayModel) {
        if ("0" != openPayModel.code) {
            showToast(openPayModel.message)
            return
        }
        // A "0" code with data false does nothing visible: no toast, and the user stays on this
        // screen.
        val data: Boolean = openPayModel.data
        if (data) { //绑定成功
            // Saves the bound merchant id locally under "payMerId" before the event is posted and
            // the screen changes.
            spUtils.putString("payMerId", payMerId)
            // 绑定成功广播通知
            EventBus.getDefault().post(MyEventBusEvent(ActivityType.OPEN_PAYMENT_SUCC.name))
            OpenActManager.get().goActivityKill(this, PaymentActivity::class.java)
        }
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    /**
     * All four fields start as null. dialog and itemList are filled in initView, and payMerId and
     * state are filled only by a row click in the merchant dialog.
     */
    private var dialog: Dialog? = null
    private var itemList: MutableList<MutableMap<String, Any?>>? = null
    private var payMerId: String? = null  //支付商户号
    private var state: String? = null //商户状态
}
