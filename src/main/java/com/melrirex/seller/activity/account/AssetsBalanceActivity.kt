/*
 * Shows the shop's activity-account balances and lets the user transfer part of the available
 * balance out in two server steps, a fee quote and then the transfer. onResume loads the shop
 * info, and its getData fills the labels and the freeAssets limit. A transfer click validates the
 * input, stores it in amount and asks for the fee. The fee reply opens a confirmation dialog, and
 * confirming sends the transfer with the same amount. A successful transfer reloads the shop info.
 * The three presenters are created in initView and are dereferenced with !!, so they must exist
 * before any request is made.
 */
package com.melrirex.seller.activity.account

import android.text.TextUtils
import android.view.View

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.model.account.FindTaxModel
import com.melrirex.seller.model.enumE.IdentityType
import com.melrirex.seller.model.shop.ShopInfoModel
import com.melrirex.seller.model.yst.TransferToCloudModel
import com.melrirex.seller.presenter.account.findTax.FindTaxImple
import com.melrirex.seller.presenter.account.findTax.FindTaxListener
import com.melrirex.seller.presenter.shop.info.ShopInfoImple
import com.melrirex.seller.presenter.shop.info.ShopInfoListener
import com.melrirex.seller.presenter.yst.transfer.activity.TransferActivityToCloudImple
import com.melrirex.seller.presenter.yst.transfer.activity.TransferActivityToCloudListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.OpenActManager

import kotlinx.android.synthetic.main.activity_assets_balance.*

import java.util.HashMap

/*
    资金余额
 */
class AssetsBalanceActivity : BaseActivity(),
    View.OnClickListener,
    ShopInfoListener,
    FindTaxListener,
    TransferActivityToCloudListener {
    private var shopInfoImple: ShopInfoImple? = null
    private var findTaxImple: FindTaxImple? = null
    private var transferToCloudImple: TransferActivityToCloudImple? = null
    private var shopId: String? = null
    /**
     * Formatted balance text, kept only for display.
     */
    private var balance: String = ""//余额
    /**
     * Available funds on the same scale as the typed text: the server's afreeAssets multiplied by
     * 0.01. transfer() checks input against this value.
     */
    private var freeAssets: Double = 0.0//资金余额（可用）
    private var point: Long = 0//会员积分
    /**
     * Entered amount times 100, set by transfer() and read again when the dialog is confirmed; -1
     * until the first valid entry.
     */
    private var amount: Int = -1//转出金额

    override fun getResourceId(): Int = R.layout.activity_assets_balance

    override fun isTitleBarEnabled(): Boolean = true

    /**
     * Runs from onResume and after a successful transfer, so the figures are re-read whenever the
     * screen returns or the balance changes.
     */
    private fun refreshData() {
        requestForShopInfo()
    }

    private fun requestForFindTax(requestMap: Map<String, Any>) {
        findTaxImple!!.findTax(requestMap)
    }

    private fun requestForShopInfo() {
        shopInfoImple!!.shopInfo(shopId)
    }

    private fun requestForTransfer(requestMap: Map<String, Any>) {
        transferToCloudImple!!.transferActivityToCloud(requestMap)
    }

    /**
     * 手续费弹框
     */
    private fun showTaxDialog(findTaxModel: FindTaxModel) {
        // Shows the server's figures, not local ones: a fee amount of 995 is shown as 9.95, and a
        // withdrawTaxRatio of 0.006 is shown as 0.6%.
        CustomDialog.Builder(this)
            .setTitle("提示")
            .setMessage("实际到账${CommUtil.getCurrencyFormt((findTaxModel.data.amount * 0.01).toString())}元，平台服务费费率${findTaxModel.data.withdrawTaxRatio * 100}%，是否要转出？")
            .setPositiveButton(
                "确定"
            ) { dialogInterface, _ ->
                dialogInterface.dismiss()
                // Same identity, relateMan and orderAmount as the fee request, plus transferType;
                // amount is the field stored by transfer(), so a later edit to the text box is not
                // sent.
                val map = HashMap<String, Any>()
                map["identity"] = IdentityType.SHOP.name
                map["relateMan"] = shopId!!
                map["orderAmount"] = amount
                map["transferType"] = "NORMAL"
                requestForTransfer(map)
            }
            .setNegativeButton("取消") { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .create()
            .show()
    }

    private fun transfer() {
        val assets = assets_balance_et_assets.text.toString().trim()
        if (TextUtils.isEmpty(assets)) {
            showToast("请输入金额")
            return
        }
        // The text is scaled by 100 and rounded, so "12.34" gives 1234. Input finer than two
        // decimals may round to zero, for example "0.004" gives 0 and is rejected below.
        amount = Math.round(assets.toDouble() * 100).toInt()
        if (amount == 0) {
            showToast("请输入有效金额")
            return
        }
        // Compares the typed value, not amount, against freeAssets; an entry equal to the
        // available funds is allowed.
        if (assets.toDouble() > freeAssets) {
            showToast("余额不足")
            return
        }
        val map = HashMap<String, Any>()
        map["identity"] = IdentityType.SHOP.name
        map["relateMan"] = shopId!!
        map["orderAmount"] = amount
        // Asks only for the fee here; the transfer itself is sent from the dialog once the fee
        // reply arrives.
        requestForFindTax(map)
    }

    override fun initView() {
        // shopId comes from stored preferences and is used with !! in both request maps.
        shopId = spUtils.getString("shopId")
        assets_balance_iv_back.setOnClickListener(this)
        assets_balance_tv_title_right.setOnClickListener(this)
        assets_balance_tv_transfer.setOnClickListener(this)
        transferToCloudImple = TransferActivityToCloudImple(this, this)
        shopInfoImple = ShopInfoImple(this, this)
        findTaxImple = FindTaxImple(this, this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.assets_balance_iv_back -> {
                this.finish()
            }
            R.id.assets_balance_tv_title_right -> {
                OpenActManager.get().goActivity(this, AssetsBalanceRecordActivity::class.java)
            }
            R.id.assets_balance_tv_transfer -> {
                transfer()
            }
        }
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }


    /**
     * Three getData overloads are told apart by model type. Each one stops with the server message
     * unless code is "0".
     */
    override fun getData(shopInfoModel: ShopInfoModel) {
        if ("0" != shopInfoModel.code) {
            showToast(shopInfoModel.message)
            return
        }
        // Server amounts are multiplied by 0.01 before formatting, so activityAssets 12345 is
        // shown as 123.45.
        balance = CommUtil.getCurrencyFormt((shopInfoModel.data.activityAssets * 0.01).toString())//余额
        freeAssets = shopInfoModel.data.afreeAssets * 0.01//资金余额（可用）
        val assetsFreeze = CommUtil.getCurrencyFormt(freeAssets.toString())
        val assetsBalance = CommUtil.getCurrencyFormt((shopInfoModel.data.afrozenAssets * 0.01).toString())//冻结资金余额
        point = shopInfoModel.data.activityPoint
        assets_balance_tv_balance.text = "¥：${balance}"
        assets_balance_tv_assets.text = "可用资金¥：${assetsFreeze}"
        assets_balance_tv_freeze_assets.text = "¥：${assetsBalance}"
        assets_balance_tv_point.text = "${point}"
    }

    override fun getData(findTaxModel: FindTaxModel) {
        if ("0" != findTaxModel.code) {
            showToast(findTaxModel.message)
            return
        }
        showTaxDialog(findTaxModel)
    }

    override fun getData(transferToCloudModel: TransferToCloudModel) {
        if ("0" != transferToCloudModel.code) {
            showToast(transferToCloudModel.message)
            return
        }
        showToast("转出成功")
        // Reloads the shop info so the labels and the freeAssets limit reflect the transfer.
        refreshData()
    }
}
