/*
 * Shows a shop's balance for two accounts, a basic one and a value-added one, with a paged list of
 * transactions filtered by all, income or pay. The activity is the listener for four presenters
 * and also makes one direct OkHttp call; refreshData asks for shop info and the first page of
 * records, and the getData overloads fill fields and views from the replies. Shared state lives in
 * fields: isPaymentAssets picks the account, transType the filter, pageNo the page, and dialog1 is
 * a single Dialog reused for tips and transfer input. A transfer from the value-added account
 * posts directly, while one from the basic account first fetches the fee, shows a confirm dialog
 * and then calls the transfer presenter.
 */
package com.melrirex.seller.activity.account

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.melrirex.seller.R
import com.melrirex.seller.activity.AccountRechargeActivity
import com.melrirex.seller.activity.account.trans.TransMer1Activity
import com.melrirex.seller.adapter.BalanceAdapter
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.http.BaseCallBack
import com.melrirex.seller.http.OkHttpManager
import com.melrirex.seller.model.account.FindTaxModel
import com.melrirex.seller.model.account.TransRecordModel
import com.melrirex.seller.model.enumE.IdentityType
import com.melrirex.seller.model.shop.ShopInfoModel
import com.melrirex.seller.model.yst.TransferToCloudModel
import com.melrirex.seller.presenter.account.findTax.FindTaxImple
import com.melrirex.seller.presenter.account.findTax.FindTaxListener
import com.melrirex.seller.presenter.account.transRecord.TransRecordImple
import com.melrirex.seller.presenter.account.transRecord.TransRecordListener
import com.melrirex.seller.presenter.shop.info.ShopInfoImple
import com.melrirex.seller.presenter.shop.info.ShopInfoListener
import com.melrirex.seller.presenter.yst.transfer.transferToCloud.TransferToCloudImple
import com.melrirex.seller.presenter.yst.transfer.transferToCloud.TransferToCloudListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout
import kotlinx.android.synthetic.main.activity_balance.*
import java.io.IOException
import java.util.TreeMap
import okhttp3.Call

class BalanceActivity : BaseActivity(), View.OnClickListener, ShopInfoListener, TransRecordListener, FindTaxListener, TransferToCloudListener {
    private var shopId: String? = null
    private var shopInfoImple: ShopInfoImple? = null
    private var transRecordImple: TransRecordImple? = null
    private var transferToCloudImple: TransferToCloudImple? = null
    private var findTaxImple: FindTaxImple? = null
    /**
     * One dialog created in initView and shared by the tip and transfer screens; each show call
     * replaces its content view, and every use goes through !!, so these methods must run after
     * initView.
     */
    private var dialog1: Dialog? = null
    /**
     * One-based page asked for by requestForTransList; refreshData resets it to 1, loadMore raises
     * it, and failures lower it again so the same page is requested next time.
     */
    private var pageNo = 1
    private val pageSize = 10
    private var balanceAdapter: BalanceAdapter? = null
    private var balance = ""
    private var paymentBalance = ""
    private var point = 0
    private var paymentPoint = 0
    private var payOrIncome = ""
    /**
     * Filter sent with record requests: "0" all, "1" income, "2" pay, set by setItem or by the msg
     * extra in initView.
     */
    private var transType = "0"
    private var itemList: MutableList<TransRecordModel.Data.X> = ArrayList()
    private var isPaymentAssets: Boolean = false//当前是否是增值账户
    private var amountType = "0"//当前账户类型值（0：基础 1：增值）
    /**
     * Last amount typed in the transfer dialog, in yuan; findTax and showTaxDialog send it in
     * hundredths, requestForTrans sends it unchanged.
     */
    private var mAmount = 0.0

    /**
     * The branch tests the flag before it is flipped, so a true flag means the screen is leaving
     * the value-added account and the basic figures are shown; the flag changes only afterwards,
     * and refreshData then requests records for the newly chosen account.
     */
    private fun changeBalanceType() {
        //切换
        if (isPaymentAssets) {
            amountType = "0"
            balance_tv_title.text = "余额"
            balance_iv_change.setImageResource(R.drawable.balance_payment_assets)
            balance_tv_balance.text = "¥：$balance"
            balance_tv_point.text = "玩点：$point"

            balance_iv_point_tips.visibility = View.VISIBLE
            balance_tv_transfer.visibility = View.VISIBLE
            balance_tv_recharge.text = "充值"
        } else {
            amountType = "1"
            balance_tv_title.text = "增值账户"
            balance_iv_change.setImageResource(R.drawable.balance_assets)

            balance_tv_balance.text = "¥：$paymentBalance"
            balance_tv_point.text = "增值玩点：${paymentPoint}"

            // On the value-added account the point tip and the transfer link are hidden and the
            // recharge button is relabelled, because onClick then sends that button to
            // showTransferDialog instead of recharge.
            balance_iv_point_tips.visibility = View.INVISIBLE
            balance_tv_transfer.visibility = View.INVISIBLE
            balance_tv_recharge.text = "转账至资金账户"
        }
        isPaymentAssets = !isPaymentAssets
        refreshData()
    }

    private fun clearState() {
        clearState(balance_tv1, balance_line1)
        clearState(balance_tv2, balance_line2)
        clearState(balance_tv3, balance_line3)
    }

    private fun findTax() {
        //查询税率
        val map = HashMap<String, Any>()
        // The same identity and relateMan keys are sent again with the transfer in showTaxDialog;
        // shopId is read in initView and !! throws if none was stored.
        map["identity"] = IdentityType.SHOP.name
        map["relateMan"] = shopId!!
        // The typed yuan amount is sent in hundredths, rounded to the nearest cent:
        // 12.5 becomes 1250.
        map["orderAmount"] = Math.round(mAmount * 100).toInt()
        requestForFindTax(map)
    }

    private fun initRefresh() {
        // Both callbacks post with a 10 ms delay and finish the refresh or load-more gesture right
        // after queuing the request, not when the reply arrives; items are appended later in
        // getData(TransRecordModel).
        balance_refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                Handler().postDelayed({
                    // Clearing the list before asking for page 1 means the reply is appended to an
                    // empty list.
                    itemList.clear()
                    pageNo = 1
                    requestForTransList()
                    balance_refresh.finishRefresh()
                }, 10)
            }

            override fun loadMore() {
                Handler().postDelayed({
                    pageNo += 1
                    requestForTransList()
                    balance_refresh.finishLoadMore()
                }, 10)
            }
        })
    }

    private fun recharge() {
        //充值
        val intent = Intent(this, AccountRechargeActivity::class.java)
        intent.putExtra("balance", balance)
        startActivity(intent)
    }

    /**
     * Reloads both account figures and restarts the record list at page 1; used on resume, on
     * account or filter change and after a successful transfer.
     */
    private fun refreshData() {
        requestForShopInfo()

        itemList.clear()
        pageNo = 1
        requestForTransList()
    }

    private fun requestForFindTax(requestMap: Map<String, Any>) {
        findTaxImple!!.findTax(requestMap)
    }

    private fun requestForShopInfo() {
        shopInfoImple!!.shopInfo(shopId)
    }

    private fun requestForTrans() {
        //门店转账至云账户
        val map = HashMap<String, Any>()
        map["providerId"] = Constants.PROVIDER_ID
        map["shopId"] = shopId!!
        map["amount"] = mAmount

        // Goes straight through OkHttpManager with the fields as URL parameters and an empty JSON
        // body, so it bypasses onRequestStart and onRequestFinish and drives loadingView itself.
        OkHttpManager.postJson(OkHttpManager.getUrlParamsByMap("https://www.seller-gateway.example/gateway/store-platform/shop/shopTransactionPayment", map), HashMap(), object : BaseCallBack<TransferToCloudModel>() {
            override fun onFailure(call: Call?, e: IOException?) {
                showToast(e!!.message)
            }

            override fun onError(code: Int) {
                showToast("网络错误")
            }

            override fun onSuccess(model: TransferToCloudModel) {
                // A code other than "0" leaves the transfer dialog open so the amount can be
                // corrected; on success the dialog closes and the figures reload.
                if ("0" != model.code) {
                    showToast(model.message)
                    return
                }
                showToast("转账成功")
                dialog1!!.dismiss()
                refreshData()
            }

            override fun onStart() {
                loadingView.show()
            }

            override fun onFinish() {
                loadingView.dismiss()
            }
        })
    }

    /**
     * Paging goes in one map and filters in a sorted TreeMap; a true flag sends "PAYMENT" and a
     * false one "NORMAL", matching the account on screen.
     */
    private fun requestForTransList() {
        val maxMap = HashMap<String, Any>()
        maxMap["pageNo"] = pageNo
        maxMap["pageSize"] = pageSize

        val minMap = TreeMap<String, Any>()
        if (isPaymentAssets) {
            minMap["accountType"] = "PAYMENT"
        } else {
            minMap["accountType"] = "NORMAL"
        }
        minMap["transType"] = transType
        minMap["shopId"] = shopId!!
        transRecordImple!!.transRecord(maxMap, minMap)
    }

    private fun requestForTransfer(requestMap: Map<String, Any>) {
        transferToCloudImple!!.transferToCloud(requestMap)
    }

    /**
     * Indexes 0, 1 and 2 select the all, income and pay tabs; every underline is cleared first so
     * only the chosen tab stays marked, then data reloads with the new transType.
     */
    private fun setItem(item: Int) {
        clearState()
        when (item) {
            0 -> {
                payOrIncome = ""
                transType = "0"
                setState(balance_tv1, balance_line1)
            }
            1 -> {
                payOrIncome = "income"
                transType = "1"
                setState(balance_tv2, balance_line2)
            }
            2 -> {
                payOrIncome = "pay"
                transType = "2"
                setState(balance_tv3, balance_line3)
            }
        }
        refreshData()
    }

    private fun setState(textView: TextView, line: View) {
        textView.setTextColor(resources.getColor(R.color.colorPrimary))
        line.visibility = View.VISIBLE
    }

    private fun showPointTipsDialog(content: String) {
        // Inflated with no parent and set as dialog1's content; the window is centred, full width
        // and as tall as its content.
        val v = LayoutInflater.from(this).inflate(R.layout.dialog_balance_tips, null)
        val tv_des = v.findViewById(R.id.dialog_tv_content) as TextView
        val btn = v.findViewById(R.id.item_balance_tips_btn_confirm) as Button
        tv_des.text = content

        btn.setOnClickListener {
            //确定
            dialog1!!.dismiss()
        }

        dialog1!!.setContentView(v)
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1!!.show()
    }

    private fun showTaxDialog(findTaxModel: FindTaxModel) {
        // The fee reply is in hundredths and the rate a fraction: an amount of 9940 times 0.01
        // gives about 99.4 yuan, and a ratio of 0.006 is shown as about 0.6%. Confirming sends the
        // typed amount again in hundredths with the account flag as transferType.
        val dialog = CustomDialog.Builder(this).setTitle("提示").setMessage("实际到账${CommUtil.getCurrencyFormt((findTaxModel.data.amount*0.01).toString())}元，平台服务费费率${findTaxModel.data.withdrawTaxRatio*100}%，是否要转出？").setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            val map = HashMap<String, Any>()
            map["identity"] = IdentityType.SHOP.name
            map["relateMan"] = shopId!!
            map["orderAmount"] = Math.round(mAmount * 100).toInt()
            if (isPaymentAssets) {
                map["transferType"] = "PAYMENT"
            } else {
                map["transferType"] = "NORMAL"
            }
            requestForTransfer(map)
        }).setNegativeButton("取消", DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() }).create()
        dialog.show()
    }

    private fun showTransferDialog() {
        // The dialog is made half as tall as the default display.
        val height = windowManager.defaultDisplay.height

        val v = LayoutInflater.from(this).inflate(R.layout.dialog_transfer_to_cloud, null)
        val amountEt = v.findViewById(R.id.dialog_transfer_to_cloud_et_amount) as EditText
        val cancelBtn = v.findViewById(R.id.dialog_transfer_to_cloud_btn_cancel) as Button
        val confirmBtn = v.findViewById(R.id.dialog_transfer_to_cloud_btn_confirm) as Button

        cancelBtn.setOnClickListener {
            dialog1!!.dismiss()
        }

        confirmBtn.setOnClickListener {
            // Text that does not parse as a number, empty text included, is rejected before
            // mAmount changes.
            val amount = amountEt.text.toString().trim()
            if (amount.toDoubleOrNull() == null) {
                showToast("请输入金额")
                return@setOnClickListener
            }
            mAmount = amount.toDouble()
            // Value-added transfers need at least 10 yuan and go out directly; basic transfers
            // first ask for the fee, whose reply in getData(FindTaxModel) closes this dialog and
            // opens the confirm dialog.
            if (isPaymentAssets) {
                if (mAmount < 10) {
                    showToast("最低转账金额10元")
                } else {
                    requestForTrans()
                }
            } else {
                findTax()
            }
        }

        dialog1!!.setContentView(v)
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = height / 2
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1!!.show()
    }

    private fun transMer() {
        //商家划转
        val intent = Intent(this, TransMer1Activity::class.java)
        // Passes the already formatted balance of the account on screen together with its type
        // code.
        intent.putExtra("balance", if (isPaymentAssets) paymentBalance else balance)
        intent.putExtra("amountType", amountType)
        startActivity(intent)
    }

    override fun getData(shopInfoModel: ShopInfoModel) {
        if ("0" != shopInfoModel.code) {
            showToast(shopInfoModel.message)
            return
        }
        // freeAssets is multiplied by 0.01, so 12345 becomes 123.45 yuan; the unformatted value is
        // kept through spUtils under "assets".
        BaseActivity.spUtils.putString("assets", (shopInfoModel.data.freeAssets * 0.01).toString())
        balance = CommUtil.getCurrencyFormt((shopInfoModel.data.freeAssets * 0.01).toString())
        // The value-added figures are merged at 100 points per paymentAssets unit, matching the
        // tip's 1 yuan = 10000 points: paymentAssets 250 and paymentPoint 37 give 25037, whose
        // quotient by 10000 is formatted as the yuan figure and whose remainder 5037 is shown as
        // points.
        val paymentAssets = shopInfoModel.data.paymentAssets * 100 + shopInfoModel.data.paymentPoint
        paymentBalance = CommUtil.getCurrencyFormt((paymentAssets / 10000).toString())
        point = shopInfoModel.data.point
        paymentPoint = paymentAssets % 10000
        // Only the current account's figures reach the views; the other set waits in the fields
        // until changeBalanceType shows it.
        if (!isPaymentAssets) {
            balance_tv_balance.text = "¥：$balance"
            balance_tv_point.text = "玩点：$point"
        } else {
            balance_tv_balance.text = "¥：$paymentBalance"
            balance_tv_point.text = "增值玩点：${paymentPoint}"
        }
    }

    override fun initView() {
        // A true "msg" extra opens on the income tab; nothing is requested here, since refreshData
        // in onResume performs the load.
        shopId = BaseActivity.spUtils.getString("shopId")
        val msg = intent.getBooleanExtra("msg", false)
        if (msg) {
            payOrIncome = "income"
            transType = "1"
            clearState()
            setState(balance_tv2, balance_line2)
        }

        balance_iv_back.setOnClickListener(this)
        balance_iv_change.setOnClickListener(this)
        balance_iv_title_tips.setOnClickListener(this)
        balance_iv_point_tips.setOnClickListener(this)
        balance_tv_recharge.setOnClickListener(this)
        balance_tv_transfer.setOnClickListener(this)
        balance_tv1.setOnClickListener(this)
        balance_tv2.setOnClickListener(this)
        balance_tv3.setOnClickListener(this)
        balance_tv_trans.setOnClickListener(this)

        // Each presenter gets this activity as its listener, so replies arrive in the getData
        // overloads and showError.
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        transferToCloudImple = TransferToCloudImple(this, this)
        shopInfoImple = ShopInfoImple(this, this)
        findTaxImple = FindTaxImple(this, this)
        transRecordImple = TransRecordImple(this, this)

        balanceAdapter = BalanceAdapter(this, itemList)
        val spaceMap = HashMap<String, Int>()
        spaceMap["bottom_decoration"] = 3
        balance_rv.addItemDecoration(RecyclerViewSpacesItemDecoration(spaceMap))
        balance_rv.layoutManager = LinearLayoutManager(this)
        balance_rv.adapter = balanceAdapter
        initRefresh()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.balance_iv_back -> finish()
            // The same button opens the transfer dialog on the value-added account and the
            // recharge screen on the basic one.
            R.id.balance_tv_recharge -> {
                if (isPaymentAssets)
                    showTransferDialog()//转账
                else
                    recharge()//充值
            }
            R.id.balance_iv_change -> changeBalanceType()//切换账户
            R.id.balance_tv1 -> setItem(0)
            R.id.balance_tv2 -> setItem(1)
            R.id.balance_tv3 -> setItem(2)
            // The title tip text depends on which account is shown.
            R.id.balance_iv_title_tips -> showPointTipsDialog(if (isPaymentAssets) "只有布谷还款和布谷收款的相关返佣，才会进入增值账户，在这里也可以正常提现。" else "店主后台充值金额、返佣金额汇总，需先转至云账户方可提现。")
            R.id.balance_iv_point_tips -> showPointTipsDialog("当您的返佣金额不足1元时会以玩点显示。（1元=10000玩点）")
            R.id.balance_tv_trans -> transMer()
            R.id.balance_tv_transfer -> showTransferDialog()
        }
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    /**
     * Runs on first show and on every return from another screen, such as recharge or transfer, so
     * the figures and list reload each time.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    override fun showError(error: String) {
        // Undoes the page step of a failed loadMore so the next pull asks for the same page again.
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    /**
     * Resets a tab to grey text and hides its underline; GONE, unlike INVISIBLE, also takes the
     * line's space out of the layout.
     */
    private fun clearState(textView: TextView, line: View) {
        textView.setTextColor(resources.getColor(R.color.text_gray))
        line.visibility = View.GONE
    }

    override fun isTitleBarVisible(): Boolean {
        return true
    }

    override fun getResourceId(): Int {
        return R.layout.activity_balance
    }

    /**
     * A non-"0" code undoes the page step; a total of 0 only notifies the adapter over the already
     * cleared list, showing it empty; a reply whose data.size is 0 changes nothing; otherwise the
     * page is appended.
     */
    override fun getData(transRecordModel: TransRecordModel) {
        if ("0" != transRecordModel.code) {
            if (pageNo > 1) pageNo--
            return
        }
        if (transRecordModel.data.total == 0) {
            //无数据
            balanceAdapter!!.notifyDataSetChanged()
            return
        }
        if (transRecordModel.data.size == 0) {
            return
        } else {
            itemList.addAll(transRecordModel.data.list)
            balanceAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * A valid fee reply closes the amount dialog and opens the confirm dialog built from it; on
     * error the amount dialog stays open for another try.
     */
    override fun getData(findTaxModel: FindTaxModel) {
        //查询税率
        if ("0" != findTaxModel.code) {
            showToast(findTaxModel.message)
            return
        }
        dialog1!!.dismiss()
        showTaxDialog(findTaxModel)
    }

    /**
     * Reply of the transfer presenter reached from the fee confirm dialog; on this path dialog1
     * was already dismissed in getData(FindTaxModel), and success reloads the figures and list.
     */
    override fun getData(transferToCloudModel: TransferToCloudModel) {
        if ("0" != transferToCloudModel.code) {
            showToast(transferToCloudModel.message)
            return
        }
        showToast("转出成功")
        dialog1!!.dismiss()
        refreshData()
    }
}
