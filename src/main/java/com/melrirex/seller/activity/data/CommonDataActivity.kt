/*
 * Shows a shop's summary figures: sales amount, order count, rebate, favourites, members and share
 * counts. initView reads shopId from spUtils, builds six presenters with this activity as their
 * listener, and fires their requests. Each response comes back through one of the overloaded
 * getData methods, which returns quietly unless code is "0" and otherwise fills its text views.
 * Some results are also saved to spUtils or kept in fields. Tapping the amount, order or rebate
 * row opens DataAnalysisActivity with a tab index and the value last shown.
 */
package com.melrirex.seller.activity.data

import android.content.Intent
import android.graphics.Color
import android.view.View

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.analysis.AnalysisRebateMonthModel
import com.melrirex.seller.model.analysis.DataAnalysisModel
import com.melrirex.seller.model.data.ShareDataModel
import com.melrirex.seller.model.enumE.IdentityType
import com.melrirex.seller.model.member.MemberListModel
import com.melrirex.seller.model.order.OrderListModel
import com.melrirex.seller.model.shop.CollectCountModel
import com.melrirex.seller.presenter.analysis.dataAnalysis.DataAnalysisImple
import com.melrirex.seller.presenter.analysis.dataAnalysis.DataAnalysisListener
import com.melrirex.seller.presenter.analysis.rebateMonth.AnalysisRebateMonthImple
import com.melrirex.seller.presenter.analysis.rebateMonth.AnalysisRebateMonthListener
import com.melrirex.seller.presenter.member.list.MemberListImple
import com.melrirex.seller.presenter.member.list.MemberListListener
import com.melrirex.seller.presenter.order.list.OrderListImple
import com.melrirex.seller.presenter.order.list.OrderListListener
import com.melrirex.seller.presenter.shop.collectCount.CollectCountImple
import com.melrirex.seller.presenter.shop.collectCount.CollectCountListener
import com.melrirex.seller.presenter.shop.data.share.ShareDataImple
import com.melrirex.seller.presenter.shop.data.share.ShareDataListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.DateUtil
import kotlinx.android.synthetic.main.activity_common_data.*

//常用数据
class CommonDataActivity : BaseActivity(), View.OnClickListener, DataAnalysisListener,
    CollectCountListener, MemberListListener, OrderListListener,
    ShareDataListener, AnalysisRebateMonthListener {
    // Each presenter is created in initView with this activity passed as both arguments, so no
    // request method may run before initView.
    private lateinit var dataAnalysisImple: DataAnalysisImple
    private lateinit var collectCountImple: CollectCountImple
    private lateinit var memberListImple: MemberListImple
    private lateinit var orderListImple: OrderListImple
    private lateinit var shareDataImple: ShareDataImple
    private lateinit var analysisRebateMonthImple: AnalysisRebateMonthImple
    override fun getResourceId(): Int {
        return R.layout.activity_common_data
    }

    override fun initView() {
        title_top_tv_name.text = "常用数据"
        title_top_tv_name.setTextColor(Color.BLACK)
        title_top_iv_back.setColorFilter(Color.BLACK)
        title_top_iv_back.setOnClickListener(this)
        home_rl_amount.setOnClickListener(this)
        home_rl_order_num.setOnClickListener(this)
        home_rl_rebate.setOnClickListener(this)
        // shopId must be read before refreshData, because the request builders use shopId!!, which
        // throws if the stored value is null.
        shopId = spUtils.getString("shopId")
        shopIdentity = spUtils.getString("shopIdentity")
        shareDataImple = ShareDataImple(this, this)
        dataAnalysisImple = DataAnalysisImple(this, this)
        collectCountImple = CollectCountImple(this, this)
        memberListImple = MemberListImple(this, this)
        orderListImple = OrderListImple(this, this)
        analysisRebateMonthImple = AnalysisRebateMonthImple(this, this)
        refreshData()
    }

    // The six requests are independent and their responses arrive through the overloaded getData
    // callbacks in no fixed order. Member list and share data both write home_tv_customer1; once
    // share data has arrived, the member list response no longer overwrites it.
    private fun refreshData() {
        requestForDataAnalysis()
        requestForRebateMonth()
        requestForCollectCount()
        requestForMemberList()
        requestForOrderList()
        requestForShareData()
    }

    private fun requestForShareData() {
        shareDataImple.shareData(shopId)
    }

    private fun requestForOrderList() {
        val options = HashMap<String, Any>()
        // Only data.total is read from the response, so a single row per page is enough to learn
        // the count.
        options["pageNo"] = 1
        options["pageSize"] = 1
        val params = HashMap<String, Any>()
        params["shopId"] = shopId!!
        // This is the same "3,7" state filter used by requestForDataAnalysis, so the order count
        // and the summed amount cover the same states.
        params["state"] = "3,7"
        orderListImple.orderList(options, params)
    }


    private fun requestForMemberList() {
        val options = HashMap<String, Any>()
        val pageNo = 1
        val pageSize = 1
        options["pageNo"] = pageNo
        options["pageSize"] = pageSize
        val params = HashMap<String, Any>()
        params["providerId"] = Constants.PROVIDER_ID
        params["shopId"] = shopId!!
        memberListImple.memberList(options, params)
    }

    private var shopId: String? = null

    private var shopIdentity: String? = null

    private fun requestForDataAnalysis() {
        // The current date string gets "235959" appended and is then reformatted by DateUtil to
        // give the end bound. With the fixed 1970 start, the range takes in every order up to that
        // bound.
        val dateEnd = DateUtil.addBarAndColonToDateString(DateUtil.getDate() + "235959")
        val options = HashMap<String, Any>()
        options["shopId"] = shopId!!
        options["orderDateStart"] = "1970-01-01 00:00:00"
        options["orderDateEnd"] = dateEnd!!
        options["state"] = "3,7"
        dataAnalysisImple.dataAnalysis(options)
    }

    private fun requestForRebateMonth() {
        val orderDateEnd = DateUtil.addBarAndColonToDateString(DateUtil.getDate() + "235959")
        val options = HashMap<String, Any>()
        options["relateId"] = shopId!!
        options["createDateStart"] = "1970-01-01 00:00:00"
        options["createDateEnd"] = orderDateEnd
        // relateId set to shopId, together with identity SHOP, asks for rebates recorded against
        // this shop.
        options["identity"] = IdentityType.SHOP.name
        options["state"] = "1"
        analysisRebateMonthImple.analysisRebateMonth(options)
    }


    private fun requestForCollectCount() {
        collectCountImple.collectCount(shopId)
    }


    // This is the only callback that shows a toast for a non-"0" code. On an empty list it returns
    // early, leaving orderAmount as its previous value, which is "" at first.
    override fun getData(dataAnalysisModel: DataAnalysisModel) {
        if (dataAnalysisModel.code != "0") {
            showToast(dataAnalysisModel.message)
            return
        }
        val dataList = dataAnalysisModel.data
        if (dataList.isEmpty()) {
            return
        }
        var amount = 0.0
        for (data in dataList) {
            // The states are filtered again on the client. For example, rows (state 3, 10.5), (7,
            // 4.5) and (1, 100.0) sum to 15.0.
            if (data.state != "3" && data.state != "7") {
                continue
            } else {
                amount += data.saleAmount
            }
        }
        // orderAmount is stored without the "¥" prefix, so onClick passes DataAnalysisActivity the
        // bare formatted number.
        orderAmount = CommUtil.getCurrencyFormt(amount.toString())
        home_tv_amount.text = "¥$orderAmount"
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestStart() {

    }

    override fun onRequestFinish() {

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            // The tab index is 0, 1 or 2. The content is the matching field, which is still "" if
            // its response has not arrived or failed.
            R.id.home_rl_amount -> dataAnalysis(0, orderAmount)
            R.id.home_rl_order_num -> dataAnalysis(1, orderNum)
            R.id.home_rl_rebate -> dataAnalysis(2, rebate)
        }
    }

    // These three fields hold the last values displayed and are only ever written by the getData
    // callbacks.
    private var orderNum: String = ""

    private var rebate: String = ""

    private var orderAmount: String = ""

    private fun dataAnalysis(tab: Int, content: String) {
        val intent = Intent(this, DataAnalysisActivity::class.java)
        intent.putExtra("tab", tab)
        intent.putExtra("content", content)
        startActivity(intent)
    }


    override fun getData(collectCountModel: CollectCountModel) {
        if (collectCountModel.code != "0") {
            return
        }
        // The favourite count is written to spUtils under "collectCount" as well as shown.
        spUtils.putString("collectCount", collectCountModel.data.toString())
        home_tv_favorite.text = collectCountModel.data.toString()
    }

    // This flag is set only by the share data callback and is never cleared, so once it is true,
    // later member list responses leave home_tv_customer1 alone.
    private var shareDataLoaded = false

    override fun getData(memberListModel: MemberListModel) {
        if (memberListModel.code != "0") {
            return
        }
        // "memberNum" is saved to spUtils even when the display update below is skipped.
        spUtils.putString("memberNum", memberListModel.data.total.toString())
        if (!shareDataLoaded) {
            home_tv_customer1.text = memberListModel.data.total.toString()
        }
    }

    override fun getData(orderListModel: OrderListModel) {
        if (orderListModel.code != "0") {
            return
        }
        orderNum = orderListModel.data.total.toString()
        spUtils.putString("orderNum", orderNum)
        home_tv_order_num.text = orderListModel.data.total.toString()
    }

    override fun getData(shareDataModel: ShareDataModel) {
        if (shareDataModel.code != "0") {
            return
        }
        val shareData = shareDataModel.data
        shareDataLoaded = true
        home_tv_customer1.text = shareData.memberCount.toString()
        home_tv_customer2.text = shareData.oneShareShopMemberCount.toString()
        home_tv_customer3.text = shareData.twoShareShopMemberCount.toString()
        home_tv_shop1.text = shareData.oneShareShopCount.toString()
        home_tv_shop2.text = shareData.twoShareShopCount.toString()
        home_tv_shop3.text = shareData.threeShareShopCount.toString()
    }

    override fun getData(analysisRebateMonthModel: AnalysisRebateMonthModel) {
        if (analysisRebateMonthModel.code != "0") {
            return
        }
        // Both sums are Int. The scaled total is 0.01 × amount + 0.0001 × point, so amount 1250
        // and point 3000 give 12.5 + 0.3 = 12.8 before CommUtil formats it.
        var amount = 0
        var point = 0
        for (data in analysisRebateMonthModel.data) {
            amount += data.amount
            point += data.point
        }
        rebate = CommUtil.getCurrencyFormt((0.01 * amount + 0.0001 * point).toString())
        // Unlike home_tv_amount, the rebate text gets no "¥" prefix.
        home_tv_rebate.text = rebate
    }
}
