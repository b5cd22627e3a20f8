/*
 * Withdraws money from a shop's cloud account to one of its bound bank cards. initView reads the
 * shop id, creates three reusable dialogs, the card list with its adapter, and four request
 * helpers that report back to this activity, then asks for the withdrawable balance and the card
 * list. The balance callback sets depositAmount, and the card callback fills itemList and
 * preselects the first card. deposit() checks the typed amount against both values and sends a
 * withdrawal request. On success, a code dialog opens with the returned order number, and a
 * confirmed code opens the success screen; an EventBus event reloads the cards after one is added.
 */
package com.melrirex.seller.activity.cloud

import android.app.Dialog
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.adapter.CloudBankCardSelectAdapter
import com.melrirex.seller.adapter.CloudDepositRecordAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.cloud.CloudAccountBalanceModel
import com.melrirex.seller.model.cloud.CloudBankCardListModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.IdentityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.yst.YstConfirmDepositModel
import com.melrirex.seller.model.yst.YstDepositModel
import com.melrirex.seller.presenter.cloud.balance.CloudAccountBalanceImple
import com.melrirex.seller.presenter.cloud.balance.CloudAccountBalanceListener
import com.melrirex.seller.presenter.cloud.bankCardList.CloudBankCardListImple
import com.melrirex.seller.presenter.cloud.bankCardList.CloudBankCardListListener
import com.melrirex.seller.presenter.yst.deposit.YstDepositImple
import com.melrirex.seller.presenter.yst.deposit.YstDepositListener
import com.melrirex.seller.presenter.yst.ystConfirmDepositModel.YstConfirmDepositImple
import com.melrirex.seller.presenter.yst.ystConfirmDepositModel.YstConfirmDepositListener
import com.melrirex.seller.util.BankUtil
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.OpenActManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 云账户提现页面
 */
class CloudDepositActivity : BaseActivity(), View.OnClickListener,
    CloudAccountBalanceListener,
    CloudBankCardListListener, YstDepositListener, YstConfirmDepositListener {


    /**
     * Each entry holds bankName, bankCardNo, cardType and bankLogo (an Int loaded by Glide). The
     * select adapter receives this same list object in initView, so the list is cleared and
     * refilled in place rather than reassigned.
     */
    private var itemList: MutableList<MutableMap<String, Any?>>? = null           //银行卡信息列表
    private var recordList: MutableList<MutableMap<String, Any?>>? = null           //提现记录列表
    private var cloudBankcardSelectAdapter: CloudBankCardSelectAdapter? = null//银行卡列表适配器
    private var cloudDepositRecordAdapter: CloudDepositRecordAdapter? = null//提现记录列表适配器
    private var cloudBankCardListImple: CloudBankCardListImple? = null//云账户银行卡列表
    private var ystConfirmDepositImple: YstConfirmDepositImple? = null//云账户提现确认信息
    private var ystDepositImple: YstDepositImple? = null//云账户提现申请
    private var cloudAccountBalanceImple: CloudAccountBalanceImple? = null//请求云账户可提现金额

    /**
     * Read from spUtils in initView; every request map adds it with !!, so a null value throws
     * when the request is built.
     */
    private var shopId: String? = null

    private var pageNo: Int = 1
    private val pageSize: Int = 10
    /**
     * Sent as "source" in the withdrawal request.
     */
    private val MOBILE = 1                  //提现来源（1：手机端）

    private var memberType: String? = null

    private var depositType = "T1"//提现类型
    private var first = true
    private var canUse = false

    private var currentTime = -1
    private val startTime = 7
    private val endTime = 20
    private var canDeposit = true

    private var amount: String? = null
    /**
     * Set to the first card when the list loads, or to the card picked in the dialog; deposit()
     * refuses to send while it is empty.
     */
    private var cardNo: String? = null              //请求提现接口时要上传

    /**
     * All three are created once in initView and reused; each show call inflates a new layout and
     * sets it as the content.
     */
    private var dialog1: Dialog? = null       //选择银行卡弹出框
    private var dialogTips: Dialog? = null     //提示弹出框
    private var dialogCode: Dialog? = null      //输入验证码弹出框

    /**
     * In yuan, derived from the balance response; it stays 0.0 until that response arrives, so any
     * positive amount is rejected before then.
     */
    private var depositAmount: Double = 0.0  //可提现金额


    /**
     * Handles clicks for the views registered in initView; unmatched ids fall into the empty else
     * branch.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()

            R.id.cloud_deposit_rl_bank -> {   //选择银行卡
                showBankCardDialog()
            }
            R.id.cloud_deposittv_all -> {   //编辑金额 全部
                val et = findViewById<EditText>(R.id.cloud_depositet_amount);
                // Writes the Double's own text, e.g. 10.0 shows as "10.0"; the TextWatcher from
                // addListener then enables the submit button.
                et.setText(depositAmount.toString())
            }
            R.id.cloud_deposit_btn_submit -> {     //提交
                deposit()
            }
            R.id.cloud_account_tv_bank_card -> { //进入银行卡管理页面
                // Opens card management; a card added there refreshes this list only through
                // onEvent.
                OpenActManager.get().goActivity(
                    this, CloudBankCardManageActivity::class.java
                )
            }
            R.id.dialog_deposit_succ_iv_cancel ->{
                dialog1!!.dismiss()
            }
            R.id.dialog_deposit_succ_btn_confirm ->{
                dialog1!!.dismiss()
            }
            else ->{

            }
        }
    }

    /**
     * 监听
     */
    private fun addListener() {
        val etAmount = findViewById<EditText>(R.id.cloud_depositet_amount);
        // Only toggles the submit button's background and clickability on empty versus non-empty
        // text; whether the text is a valid amount is checked later in deposit().
        etAmount!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Any non-empty text, even spaces alone, enables the button.
                if (s.toString() != "") {
                    val et = findViewById<Button>(R.id.cloud_deposit_btn_submit);
                    et.setBackgroundResource(R.drawable.bg_solid_rectangle_blue_30)
                    et.isClickable = true
                } else {
                    val et = findViewById<Button>(R.id.cloud_deposit_btn_submit);
                    et.setBackgroundResource(R.drawable.bg_solid_rect_gray_30)
                    et.isClickable = false

                }
            }

        })
    }


    /**
     * 提现操作
     */
    private fun deposit() {
        // Checks run in order (amount parses, amount is not above depositAmount, a card is
        // chosen); the first failed check shows a toast and sends nothing.
        val etAmount = findViewById<EditText>(R.id.cloud_depositet_amount);
        amount = etAmount.text.toString().trim { it <= ' ' }
        // Covers blank input and text that is not a number, such as "1.2.3".
        if (amount!!.toDoubleOrNull() == null) {
            showToast("请输入提现金额")
        } else if (java.lang.Double.parseDouble(amount!!) > depositAmount) {
            showToast("提现金额不能大于可提现资金")
        } else if (TextUtils.isEmpty(cardNo)) {
            showToast("请选择到账银行卡")
        } else {
            // Keys relateMan and cardNo identify the paying shop and the target card; the result
            // arrives in getData(YstDepositModel).
            val requestMap = HashMap<String, Any>()
            requestMap.put("withdrawType", 1)
            requestMap.put("source", MOBILE)
            requestMap.put("identity", IdentityType.SHOP.name)
            requestMap.put("relateMan", shopId!!)
            requestMap.put("cardNo", cardNo!!)
            // The server takes orderAmount as an integer count of hundredths of a yuan. For
            // example, "12.5" becomes 1250. Math.round takes it to the nearest whole count.
            requestMap.put("orderAmount", Math.round(java.lang.Double.parseDouble(amount!!) * 100).toInt())
            requestForYstDeposit(requestMap)
        }
    }

    /**
     * 请求云账户可提现金额
     */
    private fun requestForBalance() {
        // The result arrives in getData(CloudAccountBalanceModel), which sets depositAmount.
        val requestMap = HashMap<String, Any>()
        requestMap.put("identity", IdentityType.SHOP.name)
        requestMap.put("relateId", shopId!!)
        cloudAccountBalanceImple!!.cloudAccountBalance(requestMap)
    }


    /**
     * 请求服务器银行卡列表
     */
    private fun requestForBankCardList() {
        // The result arrives in getData(CloudBankCardListModel), which appends to itemList rather
        // than replacing it.
        val requestMap = HashMap<String, Any>()
        requestMap.put("identity", IdentityType.SHOP.name)
        requestMap.put("relateId", shopId!!)
        cloudBankCardListImple!!.cloudBankCardList(requestMap)
    }

    /**
     * 请求服务器确认提现
     */
    private fun requestForYstConfirmDeposit(requestMap: Map<String, Any?>) {
        // Called from the code dialog's submit button; the result arrives in
        // getData(YstConfirmDepositModel).
        ystConfirmDepositImple!!.ystConfirmDeposit(requestMap)
    }

    /**
     * 请求服务器 提现申请
     */
    private fun requestForYstDeposit(requestMap: Map<String, Any?>) {
        ystDepositImple!!.ystDeposit(requestMap)
    }


    /**
     * 显示选择银行卡的弹出框
     */
    private fun showBankCardDialog() {
        // The sheet is anchored to the bottom and is half the screen height plus 100 pixels, e.g.
        // a 1920-pixel display gives 1060.
        val height = getWindowManager().getDefaultDisplay().getHeight()
        val mDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_cloud_bank_card, null)
        dialog1!!.setContentView(mDialogView)
        // 获取Dialog所在的窗体
        val dialogWindow = dialog1!!.getWindow()!!
// 设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.START or Gravity.BOTTOM)
// 获得窗体的属性
        val lp = dialogWindow.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT // 设置宽度
        lp.height = height / 2 + 100 // 设置高度
        lp.x = 0 // 设置x坐标
        lp.y = 0 // 设置y坐标
        dialogWindow.attributes = lp
        dialog1!!.show()

        val tv_add = mDialogView.findViewById<TextView>(R.id.dialog_cloud_bank_card_tv_add)!!
        tv_add.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                OpenActManager.get().goActivity( this@CloudDepositActivity, PersonalBindCardActivity::class.java)
            }
        })
        val rv: RecyclerView = mDialogView.findViewById<RecyclerView>(R.id.dialog_cloud_bank_card_rv)
        rv.setLayoutManager(LinearLayoutManager(this))
        // The adapter shares itemList, so it shows whatever the last card-list response appended.
        cloudBankcardSelectAdapter!!.notifyDataSetChanged()
        rv.setAdapter(cloudBankcardSelectAdapter)
        cloudBankcardSelectAdapter!!.setOnItemClickListener(object : CloudBankCardSelectAdapter.OnItemClickListener {

            override fun onItemClick(view: View?, position: Int) {
                dialog1!!.dismiss()
                // position indexes itemList directly, so adapter rows must stay in the same order
                // as the list.
                cardNo = itemList!![position]["bankCardNo"] as String
                val bankName = itemList!![position]["bankName"] as String
                val bankLogo = itemList!![position]["bankLogo"] as Int

                val et = findViewById<TextView>(R.id.cloud_deposittv_bank_name);
                // Shows the bank name with the last four digits, e.g. "6222021234567890" becomes
                // "（7890）".
                et.setText(bankName + "（" + cardNo!!.substring(cardNo!!.length - 4) + "）")
                Glide.with(this@CloudDepositActivity).load(bankLogo).into(findViewById<ImageView>(R.id.cloud_depositiv_bank_logo))
            }
        })

    }

    /**
     * 显示验证码输入的弹窗
     */
    private fun showVerificationDialog(orderNo: String) {
        // orderNo comes from the withdrawal response; on a 1080x1920 display the centred dialog is
        // 880x1720.
        val width = getWindowManager().getDefaultDisplay().getWidth()
        val height = getWindowManager().getDefaultDisplay().getHeight()
        val mDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_cloud_code, null)

        val iv_cancel = mDialogView.findViewById(R.id.dialog_cloud_code_iv_cancel) as ImageView
        val et_code = mDialogView.findViewById(R.id.dialog_cloud_code_et_code) as EditText
        val btn_code = mDialogView.findViewById(R.id.dialog_cloud_code_btn_submit) as Button

        iv_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialogCode!!.dismiss()
            }
        })
        btn_code.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val code = et_code.text.toString().trim { it <= ' ' }
                // Only the length is checked: exactly six characters after trimming, whatever they
                // are.
                if (code.length != 6) {
                    showToast("请输入6位验证码")
                } else {
                    val requestMap = mutableMapOf<String, Any>()
                    requestMap.put("relateId", shopId!!)
                    requestMap.put("consumerIp", CommUtil.getIpAddress(this@CloudDepositActivity))
                    requestMap.put("orderNo", orderNo)
                    requestMap.put("identity", IdentityType.SHOP.name)
                    requestMap.put("code", code)
                    // The dialog stays open until a successful confirmation, so the user can retry
                    // after an error toast.
                    requestForYstConfirmDeposit(requestMap)
                }
            }

        })

        dialogCode!!.setContentView(mDialogView)
        // 获取Dialog所在的窗体
        val dialogWindow = dialogCode!!.getWindow()!!
        // 设置Dialog居中显示
        dialogWindow.setGravity(Gravity.CENTER )
        // 获得窗体的属性
        val lp = dialogWindow.attributes
        lp.width = width - 200 // 设置宽度
        lp.height = height - 200 // 设置高度
        lp.x = 0 // 设置x坐标
        lp.y = 0 // 设置y坐标
        dialogWindow.attributes = lp
        dialogCode!!.show()
    }

    /**
     * A code of "0" means success; any other code shows the server's message and leaves itemList
     * and cardNo unchanged.
     */
    override fun getData(cloudBankCardListModel: CloudBankCardListModel) {
        if (cloudBankCardListModel.code != "0") {
            showToast(cloudBankCardListModel.message)
        } else {
            if (cloudBankCardListModel.data != null && cloudBankCardListModel.data.size > 0) {
                for (i in cloudBankCardListModel.data.indices) {
                    val map = HashMap<String, Any?>()
                    map["bankName"] = cloudBankCardListModel.data[i].bankName
                    map["bankCardNo"] = cloudBankCardListModel.data[i].bankCardNo
                    map["cardType"] = cloudBankCardListModel.data[i].cardType

                    // The logo is looked up by bank name and stored as an Int for Glide.
                    val bankLogo = BankUtil.getBankLogoByName(this, cloudBankCardListModel.data[i].bankName)
                    map["bankLogo"] = bankLogo
                    itemList!!.add(map)
                }

                // Always selects index 0, so a reload after onEvent resets the choice to the first
                // card returned. On empty data this block is skipped and any earlier cardNo is
                // kept.
                cardNo = itemList!!.get(0).get("bankCardNo") as String
                val bankName = itemList!!.get(0).get("bankName") as String
                val bankLogo = itemList!!.get(0).get("bankLogo") as Int

                val et = findViewById<TextView>(R.id.cloud_deposittv_bank_name);
                et.setText(bankName + "（" + cardNo!!.substring(cardNo!!.length - 4) + "）")
                Glide.with(this).load(bankLogo).into(findViewById<ImageView>(R.id.cloud_depositiv_bank_logo))
            }
        }
    }


    override fun getResourceId(): Int {
        return R.layout.activity_cloud_deposit
    }

    /**
     * Dialogs, lists, adapters and helpers must exist before the two requests at the end are sent,
     * because their callbacks use itemList, the adapter and the views.
     */
    override fun initView() {
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this)
        shopId = spUtils.getString("shopId")
        val tv_title = findViewById<TextView>(R.id.title_top_tv_name) as TextView
        tv_title.text = "云账户提现"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)  //关闭
        findViewById<RelativeLayout>(R.id.cloud_deposit_rl_bank).setOnClickListener(this) //显示银行卡列表
        findViewById<TextView>(R.id.cloud_deposittv_all).setOnClickListener(this)//编辑提现金额 全部
        findViewById<Button>(R.id.cloud_deposit_btn_submit).setOnClickListener(this) //提交提现申请

        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        dialogCode = Dialog(this, R.style.ActionSheetDialogStyle)
        dialogTips = Dialog(this, R.style.ActionSheetDialogStyle)

        itemList = ArrayList<MutableMap<String, Any?>>()
        recordList = ArrayList<MutableMap<String, Any?>>()
        cloudBankcardSelectAdapter = CloudBankCardSelectAdapter(this, itemList)
        cloudDepositRecordAdapter = CloudDepositRecordAdapter(this, recordList)
        cloudBankCardListImple = CloudBankCardListImple(this, this)
        ystConfirmDepositImple = YstConfirmDepositImple(this, this)
        ystDepositImple = YstDepositImple(this, this)
        cloudAccountBalanceImple = CloudAccountBalanceImple(this, this)
        addListener()
        requestForBalance()
        requestForBankCardList()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 银行卡添加成功
     */
    @Subscribe
    fun onEvent(event: MyEventBusEvent) {
        // The list must be cleared first, because getData appends; without this, every card would
        // appear twice after a reload.
        if (event.message == ActivityType.CLOUD_BANK_CARD_ADD_SUCC.name) {
            itemList!!.clear()
            requestForBankCardList()
        }
    }

    /**
     * Called by the request helpers when a request ends; hides the inherited loadingView.
     */
    override fun onRequestFinish() {
        loadingView!!.dismiss()
    }

    /**
     * Called when a request starts; shows the inherited loadingView.
     */
    override fun onRequestStart() {
        loadingView!!.show()
    }

    override fun showError(error: String) {
        showToast(error)
    }


    /**
     * A non-"0" code shows the server message and leaves depositAmount at its previous value.
     */
    override fun getData(cloudAccountBalanceModel: CloudAccountBalanceModel) {
        if (cloudAccountBalanceModel.code != "0") {
            showToast(cloudAccountBalanceModel.message)
        } else {
            // The server amounts are in hundredths of a yuan, and the frozen part is not
            // withdrawable, e.g. (1250 - 250) * 0.01 gives 10.0.
            depositAmount = (cloudAccountBalanceModel.data.allAmount - cloudAccountBalanceModel.data.freezeAmount) * 0.01
            val et = findViewById<TextView>(R.id.cloud_deposittv_balance);
            et.text = "可提现金额：¥" + CommUtil.getCurrencyFormt(depositAmount.toString()) + "元"
        }
    }

    /**
     * A non-"0" code shows the server message, and no code dialog opens.
     */
    override fun getData(ystDepositModel: YstDepositModel) {
        if (ystDepositModel.code != "0") {
            showToast(ystDepositModel.message)
        } else {
            //  弹出输入验证码的弹出框, 请求确认提现
            showVerificationDialog(ystDepositModel.data.merOrderNum)
        }
    }

    /**
     * On success, the code dialog is dismissed before moving to CloudDepositSuccActivity through
     * goActivityKill; on failure, it stays open.
     */
    override fun getData(ystConfirmDepositModel: YstConfirmDepositModel) {
        if (ystConfirmDepositModel.code != "0") {
            showToast(ystConfirmDepositModel.message)
        } else {
            dialogCode!!.dismiss()
            OpenActManager.get().goActivityKill(this, CloudDepositSuccActivity::class.java)
        }
    }
}
