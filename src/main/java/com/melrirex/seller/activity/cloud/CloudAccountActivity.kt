/*
 * Runs a shop's cloud account screen: it shows the balance and frozen funds, a paged list of
 * withdrawal records, the bound bank cards and the entry to withdrawal. Each presenter is built in
 * initView with this activity as both context and listener, and it answers through the matching
 * getData overload, which checks for response code "0" before it touches state or views. onResume
 * clears the lists and reloads the balance, account info, cards and the first record page, so
 * coming back from another screen refreshes everything. Withdrawal is gated first by canUse, set
 * from account info, and then by canDeposit, set from the hour reported by a remote clock.
 */
package com.melrirex.seller.activity.cloud

import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.CloudBankCardSelectAdapter
import com.melrirex.seller.adapter.CloudDepositRecordAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.http.BaseCallBack
import com.melrirex.seller.http.OkHttpOtherManager
import com.melrirex.seller.model.cloud.CloudAccountBalanceModel
import com.melrirex.seller.model.cloud.CloudAccountInfoModel
import com.melrirex.seller.model.cloud.CloudBankCardListModel
import com.melrirex.seller.model.cloud.DepositRecordModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.IdentityType
import com.melrirex.seller.model.enumE.MemberType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.other.TimeModel
import com.melrirex.seller.model.shop.ShopModelInfoModel
import com.melrirex.seller.model.yst.YstConfirmDepositModel
import com.melrirex.seller.model.yst.YstDepositModel
import com.melrirex.seller.presenter.cloud.accountInfo.CloudAccountInfoImple
import com.melrirex.seller.presenter.cloud.accountInfo.CloudAccountInfoListener
import com.melrirex.seller.presenter.cloud.balance.CloudAccountBalanceImple
import com.melrirex.seller.presenter.cloud.balance.CloudAccountBalanceListener
import com.melrirex.seller.presenter.cloud.bankCardList.CloudBankCardListImple
import com.melrirex.seller.presenter.cloud.bankCardList.CloudBankCardListListener
import com.melrirex.seller.presenter.cloud.depositRecord.DepositRecordImple
import com.melrirex.seller.presenter.cloud.depositRecord.DepositRecordListener
import com.melrirex.seller.presenter.shop.shopModel.ShopModelInfoImple
import com.melrirex.seller.presenter.shop.shopModel.ShopModelInfoListener
import com.melrirex.seller.presenter.yst.deposit.YstDepositImple
import com.melrirex.seller.presenter.yst.deposit.YstDepositListener
import com.melrirex.seller.presenter.yst.ystConfirmDepositModel.YstConfirmDepositImple
import com.melrirex.seller.presenter.yst.ystConfirmDepositModel.YstConfirmDepositListener
import com.melrirex.seller.util.BankUtil
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

import java.io.IOException

import okhttp3.Call

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CloudAccountActivity : BaseActivity(), View.OnClickListener, CloudAccountInfoListener, CloudAccountBalanceListener, CloudBankCardListListener, YstDepositListener, YstConfirmDepositListener, DepositRecordListener, ShopModelInfoListener {

    /**
     * One dialog is shared by the card picker, the title tips, the success, deposit-type and
     * time-tips popups; each setContentView replaces the previous content, so only one of them can
     * be on screen at a time.
     */
    private var dialog1: Dialog? = null    // 弹框
    private var dialogCode: Dialog? = null  // 验证码弹窗
    private var dialogTips: Dialog? = null  // 提示弹窗
    /**
     * The card-picker adapter is never swapped out; the dialog reuses it and it reads itemList in
     * place.
     */
    private var cloudBankcardSelectAdapter: CloudBankCardSelectAdapter? = null     // 适配器
    private var cloudDepositRecordAdapter: CloudDepositRecordAdapter? = null     // 适配器
    private var cloudAccountInfoImple: CloudAccountInfoImple? = null    // 账户信息接口
    private var cloudAccountBalanceImple: CloudAccountBalanceImple? = null    // 余额数量
    private var cloudBankCardListImple: CloudBankCardListImple? = null    // 绑卡列表
    private var depositRecordImple: DepositRecordImple? = null    // 提现记录
    private var ystConfirmDepositImple: YstConfirmDepositImple? = null    // 确认提现；
    private var ystDepositImple: YstDepositImple? = null    // 提现；
    private var shopModelInfoImple: ShopModelInfoImple? = null    // 店铺模式

    /**
     * Handed to CloudBankCardSelectAdapter by reference, so it is cleared and refilled in place
     * and never reassigned.
     */
    private var itemList: MutableList<MutableMap<String, Any?>>? = null  // 绑卡列表
    /**
     * Backing list of cloudDepositRecordAdapter; record responses append to it, so every reload
     * from page 1 clears it first.
     */
    private var recordList: MutableList<MutableMap<String, Any?>>? = null  // 提现记录

    /**
     * Each of these three holds the raw flag from account info, or "" when it was null; canUse is
     * true only when all three equal "Y".
     */
    private var isIdentityChecked: String? = null   // 身份认证
    private var isPhoneChecked: String? = null   // 电话认证
    private var isSignContract: String? = null  // 协议签约
    private var canUse: Boolean = false    // 商家是否可以使用

    private var idCard: String? = null  // 身份证号

    /**
     * Yuan value derived from cent amounts in the balance response; it is shown on screen.
     */
    private var depositAmount: Double = 0.00  // 可提现金额
    private var amount: String? = null   // 提现金额
    private var memberType: String? = null  // 账户类型

    /**
     * Starts at 1, is reset to 1 on refresh, resume and successful withdrawal, and is moved back
     * by one after a failed page.
     */
    private var pageNo: Int = 1  // 页码
    private val pageSize: Int = 10  // 页面大小

    private val MOBILE = 1 // 来源渠道
    /**
     * Stays "T1" until the shop model response arrives; only "D0" picks the other icon.
     */
    private var depositType: String = "T1" // 提现模式
    private var shopId: String? = null  // 商家id

    /**
     * Limits the complete-your-info dialog to one showing per activity instance, even though
     * account info reloads on every onResume.
     */
    private var first = true  // 是否弹窗

    /**
     * Stays -1 until the time response is parsed; withdrawals are allowed for hours in [startTime,
     * endTime), so 7 through 19 qualify and 20 does not.
     */
    private var currentTime = -1  // 当前小时
    private val startTime = 7  // 开始时间
    private val endTime = 20  // 结束时间
    /**
     * Starts true, so if the time request fails or cannot be parsed, withdrawal is not blocked by
     * the hour.
     */
    private var canDeposit: Boolean = true // 是否可以提现

    override fun initView() {
        // Registered here and unregistered in onDestroy, so onEvent receives bank-card-added
        // events while the activity exists.
        EventBus.getDefault().register(this)
        // Every request helper below except the shop-model one uses shopId!!, so a missing stored
        // value throws as soon as such a request is made.
        shopId = spUtils.getString("shopId")
        findViewById<TextView>(R.id.title_top_tv_name).text = "云账户"

        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to its intrinsic minimum size first.
        var drawable = resources.getDrawable(R.drawable.info_tips_yellow)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
        findViewById<TextView>(R.id.title_top_tv_name).setCompoundDrawables(null, null, drawable, null);


        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.title_top_tv_name).setOnClickListener(this)
        findViewById<ImageView>(R.id.cloud_account_iv_deposit_type).setOnClickListener(this)

        findViewById<TextView>(R.id.title_top_tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.title_top_tv_right).text =  "账户信息"
        findViewById<TextView>(R.id.title_top_tv_right).setOnClickListener(this)
        findViewById<TextView>(R.id.cloud_account_tv_deposit).setOnClickListener(this)

        // The three dialogs are created once and refilled with new content each time they are
        // shown.
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        dialogCode = Dialog(this, R.style.ActionSheetDialogStyle)
        dialogTips = Dialog(this, R.style.ActionSheetDialogStyle)

        itemList = ArrayList()
        recordList = ArrayList()

        // The adapters wrap the very list instances just created, which is why later code mutates
        // the lists rather than replacing them.
        cloudBankcardSelectAdapter = CloudBankCardSelectAdapter(this, itemList!!)
        cloudDepositRecordAdapter = CloudDepositRecordAdapter(this, recordList!!)

        depositRecordImple = DepositRecordImple(this, this)
        cloudAccountInfoImple = CloudAccountInfoImple(this, this)
        cloudBankCardListImple = CloudBankCardListImple(this, this)
        ystConfirmDepositImple = YstConfirmDepositImple(this, this)
        ystDepositImple = YstDepositImple(this, this)
        cloudAccountBalanceImple = CloudAccountBalanceImple(this, this)
        shopModelInfoImple = ShopModelInfoImple(this, this)

        findViewById<RecyclerView>(R.id.cloud_account_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.cloud_account_rv).adapter = cloudDepositRecordAdapter

        // Only the clock and the shop model are requested here; balance, account info, cards and
        // records are loaded in onResume.
        initRefresh()   // 刷新监听
        getTime()
        requestForShopModelInfo()
    }

    /**
     * 提现
     */
    private fun deposit(){
        // The account-completeness check runs before the time-window check, so an incomplete
        // account always gets the toast even outside the window.
        if (!canUse) {
            showToast("请先完善账户信息")
            return
        }

        if (!canDeposit) {
            showDepositTimeTipsDialog()
            return
        }

        OpenActManager.get().goActivity(this, CloudDepositActivity::class.java)
    }

    /**
     * Clears the records and resets paging before the reload, so the list is rebuilt from page 1
     * instead of having the first page appended again.
     */
    private fun depositSucc() {
        pageNo = 1
        recordList!!.clear()
        requestForBalance() // 余额
        requestForDepositRecord()
    }

    private fun getTime() {
        val mUrl = "https://quan.suning.com/getSysTime.do"

        // Only onSuccess acts; errors and failures leave currentTime and canDeposit as they were.
        OkHttpOtherManager.get(mUrl, object : BaseCallBack<TimeModel>() {

            override fun onStart() {
            }

            override fun onSuccess(timeModel: TimeModel) {
                try {
                    // The characters at index 8 and 9 of sysTime1 are parsed as the hour; a null
                    // value, a short string or non-digits throw and are swallowed by the catch
                    // below.
                    currentTime = timeModel.sysTime1!!.substring(8,10).toInt()

                    // For a parsed hour of 19 the button turns orange and canDeposit is true; for
                    // 20 or 6 it turns gray and canDeposit is false.
                    if (currentTime >= startTime && currentTime < endTime) {
                        findViewById<TextView>(R.id.cloud_account_tv_deposit).setTextColor(resources.getColor(R.color.orange))
                        canDeposit = true
                    } else {
                        findViewById<TextView>(R.id.cloud_account_tv_deposit).setTextColor(resources.getColor(R.color.text_gray_6))
                        canDeposit = false
                    }

                } catch (e: Exception) {
                }
            }

            override fun onError(code: Int) {
            }

            override fun onFinish() {
            }

            override fun onFailure(call: Call, e: IOException) {
            }
        })
    }

    private fun initRefresh() {
        // 刷新
        findViewById<PullToRefreshLayout>(R.id.cloud_account_refresh).setRefreshListener(object : BaseRefreshListener() {
            // After a one-second delay the list is cleared and page 1 is requested; finishRefresh
            // is called right after the request is started, not when its response arrives.
            override fun refresh() {
                Handler().postDelayed({
                    recordList!!.clear()
                    pageNo = 1
                    requestForDepositRecord()
                    findViewById<PullToRefreshLayout>(R.id.cloud_account_refresh).finishRefresh()
                }, 1000)
            }

            override fun loadMore() {
                Handler().postDelayed({
                    // pageNo is advanced before the request; a failed or refused page moves it
                    // back, an empty page leaves it incremented.
                    pageNo += 1
                    requestForDepositRecord()
                    // The load-more indicator is likewise closed right after the request is
                    // started.
                    findViewById<PullToRefreshLayout>(R.id.cloud_account_refresh).finishLoadMore()
                }, 1000)
            }
        })
    }

    /**
     * 链接网络：余额
     */
    private fun requestForBalance() {
        // Balance, card list and account info all identify the account by identity SHOP plus
        // relateId set to shopId.
        var requestMap = HashMap<String, Any?>()
        requestMap.put("identity", IdentityType.SHOP.name)
        requestMap.put("relateId", shopId!!)
        cloudAccountBalanceImple!!.cloudAccountBalance(requestMap)
    }

    /**
     * 链接网络：绑卡列表
     */
    private fun requestForBankCardList() {
        var requestMap = HashMap<String, Any?>()
        requestMap["identity"] = IdentityType.SHOP.name
        requestMap["relateId"] = shopId!!
        cloudBankCardListImple!!.cloudBankCardList(requestMap)
    }

    /**
     * 链接网络：账户信息
     */
    private fun requestForCloudAccountInfo() {
        var requestMap = HashMap<String, Any?>()
        requestMap.put("identity", IdentityType.SHOP.name)
        requestMap.put("relateId", shopId!!)
        cloudAccountInfoImple!!.cloudAccountInfo(requestMap)
    }

    /**
     * 链接网络：提现记录
     */
    private fun requestForDepositRecord() {
        // Records are keyed by shopId instead, with the current pageNo and the fixed page size of
        // 10.
        var requestMap = HashMap<String, Any?>()
        requestMap["shopId"] = shopId!!
        requestMap["pageNo"] = pageNo
        requestMap["pageSize"] = pageSize
        depositRecordImple!!.depositRecord(requestMap)
    }

    /**
     * 链接网络：店铺模式
     */
    private fun requestForShopModelInfo() {
        // shopId is passed as is here, so unlike the other helpers a null value is not checked at
        // this point.
        shopModelInfoImple!!.shopModelInfo(shopId)
    }

    private fun requestForYstConfirmDeposit(requestMap: MutableMap<String, Any?>) {
        ystConfirmDepositImple!!.ystConfirmDeposit(requestMap)
    }

    private fun requestForYstDeposit(requestMap: MutableMap<String, Any?>) {
        ystDepositImple!!.ystDeposit(requestMap)
    }

    /**
     * 提现选择银行卡
     */
    private fun showBankCardDialog() {
        // The picker's height below is derived from screen width: half the width plus 100 pixels,
        // placed at the bottom start.
        val screenWidth = windowManager.defaultDisplay.width
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_cloud_bank_card, null)

        val ll_add_card = view.findViewById<TextView>(R.id.dialog_cloud_bank_card_tv_add)

        ll_add_card.setOnClickListener {
            OpenActManager.get().goActivity(this, PersonalBindCardActivity::class.java)
        }

        // 填充数据
        view.findViewById<RecyclerView>(R.id.dialog_cloud_bank_card_rv).layoutManager = LinearLayoutManager(this)
        // The card response does not notify the adapter, so it is notified here before it is
        // attached to the dialog's list.
        cloudBankcardSelectAdapter!!.notifyDataSetChanged()
        view.findViewById<RecyclerView>(R.id.dialog_cloud_bank_card_rv).adapter = cloudBankcardSelectAdapter!!

        // Reattaching the listener on each showing replaces the earlier one, so only the current
        // dialog handles taps.
        cloudBankcardSelectAdapter!!.setOnItemClickListener(object : CloudBankCardSelectAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                dialog1!!.dismiss()

                // position indexes itemList directly, which is the adapter's backing list.
                var bankId = itemList!![position].get("bankCardNo") as String
                var requestMap = HashMap<String, Any?>()
                requestMap.put("withdrawType", 1)
                requestMap.put("source", MOBILE)
                requestMap.put("identity", IdentityType.SHOP.name)
                requestMap.put("relateMan", shopId!!)
                requestMap.put("cardNo", bankId)
                // The yuan string is converted to integer cents, rounded to the nearest cent, so
                // "12.5" gives 1250.
                requestMap.put("orderAmount", Math.round(amount!!.toDouble()*100).toInt())

                // A successful response to this request opens the verification-code dialog through
                // getData(YstDepositModel).
                requestForYstDeposit(requestMap)
            }
        })

        dialog1!!.setContentView(view)
        val dialogWindow = dialog1!!.window
        //设置dialog的位置和大小
        dialogWindow!!.setGravity(Gravity.BOTTOM or Gravity.START)
        val params = dialogWindow.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = screenWidth / 2 + 100
        params.x = 0
        params.y = 0
        dialogWindow.attributes = params

        dialog1!!.show()
    }

    /**
     * Asks for confirmation first; only the positive button dismisses and sends the withdrawal
     * request with the given map.
     */
    private fun showDialog(requestMap: MutableMap<String, Any?>) {
        CustomDialog.Builder(this)
                .setMessage("确认提现到银行卡")
                .setPositiveButton("确定") { dialog, _ ->
                    dialog.dismiss()
                    requestForYstDeposit(requestMap)
                }
                .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                .create()
                .show()
    }

    /**
     * 显示提示弹框
     */
    private fun showPointTipsDialog(content: String) {
        // Centered full-width popup on dialog1 whose single button dismisses it.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_balance_tips, null)

        val tv_content = view.findViewById<TextView>(R.id.dialog_tv_content)
        val btn_confirm = view.findViewById<Button>(R.id.item_balance_tips_btn_confirm)

        tv_content.text = content

        btn_confirm.setOnClickListener {
            dialog1!!.dismiss()
        }

        dialog1!!.setContentView(view)

        val dialogWindow = dialog1!!.window
        //设置dialog的位置和大小
        dialogWindow!!.setGravity(Gravity.CENTER or Gravity.CENTER)
        val params = dialogWindow.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.x = 0
        params.y = 0
        dialogWindow.attributes = params

        dialog1!!.show()
    }


    /**
     * 成功提示
     */
    private fun showSuccDialog() {
        // The success dialog's close icon and button use this activity as listener, so onClick
        // dismisses dialog1 for them.
        val windowManager = this.windowManager
        val screenHeight = windowManager.defaultDisplay.height

        val view = LayoutInflater.from(this).inflate(R.layout.dialog_deposit_succ, null)

        val iv_cancel = view.findViewById<ImageView>(R.id.dialog_deposit_succ_iv_cancel)
        val btn_confirm = view.findViewById<Button>(R.id.dialog_deposit_succ_btn_confirm)

        iv_cancel.setOnClickListener(this)
        btn_confirm.setOnClickListener(this)

        dialog1!!.setContentView(view)

        val dialogWindow = dialog1!!.window
        //设置dialog的位置和大小
        dialogWindow!!.setGravity(Gravity.CENTER or Gravity.CENTER)
        val params = dialogWindow.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        // Height is half the screen height minus 100 pixels; on a 2000-pixel screen that is 900.
        params.height = screenHeight / 2 -100
        params.x = 0
        params.y = 0
        dialogWindow.attributes = params

        dialog1!!.show()
    }

    /**
     * 显示完善信息提示弹框：一次显示
     */
    private fun showTipsDialog() {
        // Shown at most once, from getData(CloudAccountInfoModel), when any verification flag is
        // not "Y"; it fills the screen and its button leads to PersonalInfoActivity.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_cloud_tips_info, null)

        // 确认
        view.findViewById<Button>(R.id.dialog_cloud_btn_confirm).setOnClickListener {
            dialogTips!!.dismiss()
            OpenActManager.get().goActivity(this, PersonalInfoActivity::class.java)
        }

        dialogTips!!.setContentView(view)

        val dialogWindow = dialogTips!!.window
        //设置dialog的位置和大小
        dialogWindow!!.setGravity(Gravity.TOP or Gravity.TOP)
        val params = dialogWindow.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        params.x = 0
        params.y = 0
        dialogWindow.attributes = params

        dialogTips!!.show()
    }

    /**
     *  显示验证码
     */
    private fun showVerificationDialog(orderNo:String) {
        // The code dialog is sized 200 pixels smaller than the screen in each dimension.
        val windowManager = this.windowManager
        val screenWidth = windowManager.defaultDisplay.width
        val screenHeight = windowManager.defaultDisplay.height

        val view = LayoutInflater.from(this).inflate(R.layout.dialog_cloud_code, null)

        val iv_cancel = view.findViewById<ImageView>(R.id.dialog_cloud_code_iv_cancel)
        val et_code = view.findViewById<EditText>(R.id.dialog_cloud_code_et_code)
        val btn_submit = view.findViewById<Button>(R.id.dialog_cloud_code_btn_submit)

        iv_cancel.setOnClickListener {
            dialogCode!!.dismiss()
        }
        btn_submit.setOnClickListener {

            // The input is trimmed and must then be exactly six characters; "12345 " becomes
            // "12345" and is rejected with a toast.
            var code = et_code.text.toString()
            code = code.trim()

            if (code.length != 6) {
                showToast("请输入6位验证码")
                return@setOnClickListener
            }

            // orderNo is the merOrderNum returned by the first withdrawal step, tying this
            // confirmation to that order.
            var requestMap = HashMap<String, Any?>()
            requestMap["relateId"] = shopId!!
            var ip = CommUtil.getIpAddress(this)
            requestMap["consumerIp"] = ip
            requestMap["orderNo"] = orderNo
            requestMap["identity"] = IdentityType.SHOP.name
            requestMap["code"] = code

            // The dialog stays open here; it is dismissed only when the confirmation response has
            // code "0", so a failed code can be retried.
            requestForYstConfirmDeposit(requestMap)
        }


        dialogCode!!.setContentView(view)

        val dialogWindow = dialogCode!!.window
        //设置dialog的位置和大小
        dialogWindow!!.setGravity(Gravity.CENTER or Gravity.CENTER)
        val params = dialogWindow.attributes
        params.width = screenWidth - 200
        params.height = screenHeight - 200
        params.x = 0
        params.y = 0
        dialogWindow.attributes = params

        dialogCode!!.show()
    }

    /**
     * click
     */
    override fun onClick(view: View) {
        // Besides the screen's own views, this also handles the success dialog's two buttons,
        // which register this activity as listener.
        when (view.id) {

            // 提现
            R.id.cloud_account_tv_deposit -> {
                deposit()
            }

            // 提现模式
            R.id.cloud_account_iv_deposit_type -> {
                showDepositTypeDialog()
            }

            R.id.cloud_account_tv_bank_card -> {
                //银行卡管理
                if (!canUse) {
                    showToast("请先完善账户信息")
                    return
                }
                OpenActManager.get().goActivity(this, CloudBankCardManageActivity::class.java)
            }

            // 标题提示
            R.id.title_top_tv_name -> {
                // The title tap reuses dialog1 with a fixed explanatory message.
                showPointTipsDialog("商家店铺销售所得货款存储账户，可直接提现。")
            }

            // 右边
            R.id.title_top_tv_right -> {
                toAccountInfo()
            }

            // 返回
            R.id.title_top_iv_back -> {
                finish()
            }

            // Closes the success dialog; dialog1 is the dialog those two views were shown in.
            R.id.dialog_deposit_succ_btn_confirm, R.id.dialog_deposit_succ_iv_cancel -> {
                dialog1!!.dismiss()
            }
        }
    }

    /**
     * Both member types open the same screen; any other value, including null before account info
     * arrives, does nothing.
     */
    private fun toAccountInfo() {
        if (memberType == MemberType.COMPANY.name) {
            startActivity(Intent(this, PersonalInfoActivity::class.java))
        } else if (memberType == MemberType.PERSONAL.name){
            startActivity(Intent(this, PersonalInfoActivity::class.java))
        }
    }

    override fun getResourceId(): Int {
        return R.layout.activity_cloud_account
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 处理绑卡成功事件
     */
    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        // Only the card-added event is handled: the card list is cleared, then reloaded, since
        // responses append to it.
        if (myEventBusEvent.message == ActivityType.CLOUD_BANK_CARD_ADD_SUCC.name) {
            itemList!!.clear()
            requestForBankCardList()
        }
    }

    /**
     * The shared loading view is shown and hidden around each presenter request.
     */
    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    /**
     * 初始化请求
     */
    override fun onResume() {
        // Runs on every return to the screen; the lists are cleared and pageNo reset because
        // record and card responses append rather than replace.
        super.onResume()
        requestForBalance() // 余额
        requestForCloudAccountInfo()

        recordList!!.clear()
        itemList!!.clear()
        pageNo = 1
        requestForBankCardList()
        requestForDepositRecord()
    }

    override fun showError(error: String) {
        // A failed load-more page is moved back so the next pull requests the same page again.
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    /**
     * 提现模式
     */
    override fun getData(shopModelInfoModel: ShopModelInfoModel) {
        // Across all getData overloads, code "0" means success; any other code shows the server
        // message and leaves state unchanged.
        if ("0" != shopModelInfoModel.code) {
            showToast(shopModelInfoModel.message)
            return
        }

        depositType = shopModelInfoModel.data.depositType

        // "D0" shows the d0 icon; every other value, including the default "T1", shows t1.
        findViewById<ImageView>(R.id.cloud_account_iv_deposit_type).setImageResource(if (depositType == "D0") R.drawable.d0 else R.drawable.t1)
    }

    /**
     * 提现确认
     */
    override fun getData(ystConfirmDepositModel: YstConfirmDepositModel) {
        if ("0" != ystConfirmDepositModel.code) {
            showToast(ystConfirmDepositModel.message)
            return
        }

        // On success the code dialog closes, balance and records reload from page 1, then dialog1
        // shows the success popup.
        dialogCode!!.dismiss()
        depositSucc()//提现成功 刷新余额
        showSuccDialog()
    }

    /**
     * 提现
     */
    override fun getData(ystDepositModel: YstDepositModel) {
        if ("0" != ystDepositModel.code) {
            showToast(ystDepositModel.message)
            return
        }

        // The first step returns an order number that the code dialog sends back on confirmation.
        showVerificationDialog(ystDepositModel.data.merOrderNum)
    }

    /**
     * 余额
     */
    override fun getData(cloudAccountBalanceModel: CloudAccountBalanceModel) {
        if ("0" != cloudAccountBalanceModel.code) {
            showToast(cloudAccountBalanceModel.message)
            return
        }

        // Amounts arrive in cents; available = (allAmount − freezeAmount) × 0.01, so 15000 and
        // 2500 give 125.0 yuan, while frozen shows 25.0.
        depositAmount = (cloudAccountBalanceModel.data.allAmount - cloudAccountBalanceModel.data.freezeAmount) * 0.01
        findViewById<TextView>(R.id.cloud_account_tv_amount).text = CommUtil.getCurrencyFormt(depositAmount.toString())
        findViewById<TextView>(R.id.cloud_account_tv_frozen).text = CommUtil.getCurrencyFormt((cloudAccountBalanceModel.data.freezeAmount * 0.01).toString())

        // The same available amount is shown twice, once plainly and once with a label and
        // currency sign.
        findViewById<TextView>(R.id.cloud_account_tv_deposit_amount).text = "可提现资金：¥" + CommUtil.getCurrencyFormt(depositAmount.toString())
    }

    /**
     * 提现记录
     */
    override fun getData(depositRecordModel: DepositRecordModel) {
        if ("0" != depositRecordModel.code) {
            // Rolls the page back on a refused response, as showError does for failures.
            if (pageNo > 1) pageNo--
            showToast(depositRecordModel.message)
            return
        }

        // The empty-state view is hidden first so it disappears once records exist again.
        findViewById<LinearLayout>(R.id.cloud_account_ll_no_record).visibility = View.GONE

        // 无数据
        if (depositRecordModel.data.total == 0) {
            findViewById<LinearLayout>(R.id.cloud_account_ll_no_record).visibility = View.VISIBLE
            return
        }

        // 数据
        if (depositRecordModel.data.size == 0) {
            showToast("已无更多数据")
            return
        }

        for (x in depositRecordModel.data.list) {
            val item = HashMap<String, Any?>()

            item["amount"] = x.amount
            item["createDate"] = x.createDate
            // The label "商铺" is shown as "店铺"; other identities pass through, and a null remark
            // becomes "".
            item["identity"] = if(x.identity == "商铺") "店铺" else x.identity
            item["remarks"] = if (x.remarks == null) "" else x.remarks

            recordList!!.add(item)
        }

        cloudDepositRecordAdapter!!.notifyDataSetChanged()
    }

    /**
     * 账户信息
     */
    override fun getData(cloudAccountInfoModel: CloudAccountInfoModel) {
        if ("0" != cloudAccountInfoModel.code) {
            showToast(cloudAccountInfoModel.message)
            return
        }

        // memberType decides whether the right-hand title button opens the info screen.
        memberType = cloudAccountInfoModel.data.memberType

        idCard = cloudAccountInfoModel.data.idCard
        // The ID number is also stored in spUtils under "idCard".
        spUtils.putString("idCard", idCard)

        // Null flags are turned into "", so the "Y" checks below see a plain mismatch rather than
        // null.
        isIdentityChecked = if (cloudAccountInfoModel.data.isIdentityChecked == null) "" else cloudAccountInfoModel.data.isIdentityChecked
        isPhoneChecked = if (cloudAccountInfoModel.data.isPhoneChecked == null) "" else cloudAccountInfoModel.data.isPhoneChecked
        isSignContract = if (cloudAccountInfoModel.data.isSignContract == null) "" else cloudAccountInfoModel.data.isSignContract

        if (isIdentityChecked == "Y" && isPhoneChecked == "Y" && isSignContract == "Y") {
            canUse = true
        } else {
            canUse = false
            // first is cleared after the dialog shows, so later resumes with an incomplete account
            // only refuse actions with a toast.
            if (first) {
                showTipsDialog()
                first = false
            }
        }
    }

    /**
     * 银行卡
     */
    override fun getData(cloudBankCardListModel: CloudBankCardListModel) {

        // Cards are appended to itemList without notifying the adapter; the picker notifies it
        // when it opens.
        if ("0" != cloudBankCardListModel.code) {
            showToast(cloudBankCardListModel.message)
            return
        }

        //数据
        if (cloudBankCardListModel.data == null || cloudBankCardListModel.data.isEmpty()) {
            return
        }

        for (x in cloudBankCardListModel.data) {
            val item = HashMap<String, Any?>()

            item["bankName"] = x.bankName
            item["bankCardNo"] = x.bankCardNo
            item["cardType"] = x.cardType
            // The logo is resolved from the bank name by BankUtil and stored with the card row.
            item["bankLogo"] = BankUtil.getBankLogoByName(this, x.bankName)

            itemList!!.add(item)
        }
    }

    /**
     * 提现模式弹框
     */
    private fun showDepositTypeDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_deposit_type_tips, null)
        val dialogTitle = view.findViewById<TextView>(R.id.dialog_tv_title)
        val confirmBtn = view.findViewById<Button>(R.id.dialog_deposit_tips_btn_confirm)
        // Shows the current depositType, which is "T1" until the shop model response replaces it.
        dialogTitle.text = "当前到账模式：$depositType"

        confirmBtn.setOnClickListener {
            dialog1!!.dismiss()
        }

        dialog1!!.setContentView(view)

        val dialogWindow = dialog1!!.window
        //设置dialog的位置和大小
        dialogWindow!!.setGravity(Gravity.CENTER or Gravity.CENTER)
        val params = dialogWindow.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.x = 0
        params.y = 0
        dialogWindow.attributes = params

        dialog1!!.show()
    }

    /**
     * 提现时间弹框提示
     */
    private fun showDepositTimeTipsDialog() {
        // Shown by deposit() when canDeposit is false; both the icon and the button only dismiss
        // it.
        val windowManager = this.windowManager
        val screenHeight = windowManager.defaultDisplay.height

        val view = LayoutInflater.from(this).inflate(R.layout.dialog_deposit_time_tips, null)

        val iv_cancel = view.findViewById<ImageView>(R.id.dialog_deposit_succ_iv_cancel)
        val btn_confirm = view.findViewById<Button>(R.id.dialog_deposit_succ_btn_confirm)

        iv_cancel.setOnClickListener {
            dialog1!!.dismiss()
        }

        btn_confirm.setOnClickListener {
            dialog1!!.dismiss()
        }

        dialog1!!.setContentView(view)

        val dialogWindow = dialog1!!.window
        //设置dialog的位置和大小
        dialogWindow!!.setGravity(Gravity.CENTER or Gravity.CENTER)
        val params = dialogWindow.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        // Same sizing as the success popup: half the screen height minus 100 pixels.
        params.height = screenHeight / 2 -100
        params.x = 0
        params.y = 0
        dialogWindow.attributes = params

        dialog1!!.show()
    }
}
