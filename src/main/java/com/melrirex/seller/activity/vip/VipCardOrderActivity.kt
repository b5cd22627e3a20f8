/*
 * Shows a paged, filterable list of the shop's card orders, loaded through VipCardOrderPageImple,
 * which reports back through the VipCardOrderPageListener methods here. The payment state, order
 * type and search text are kept in fields. Any change to them goes through refreshData, which
 * clears itemList, resets pageNo to 1 and calls requestForVipCardPage. getData appends each
 * successful page to itemList, the list given to the adapter, and then notifies the adapter.
 * Pull-to-refresh reloads page 1 and load-more advances pageNo, while the failure paths step
 * pageNo back so the same page can be requested again.
 */
package com.melrirex.seller.activity.vip

import android.app.Dialog
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.vip.VipCardOrderPageAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.vip.order.VipCardOrderPageModel
import com.melrirex.seller.presenter.vip.order.page.VipCardOrderPageImple
import com.melrirex.seller.presenter.vip.order.page.VipCardOrderPageListener
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

class VipCardOrderActivity: BaseActivity(), View.OnClickListener, VipCardOrderPageListener {

    /**
     * Created in initView and always used with !!, so refreshData and requestForVipCardPage must
     * not run before initView.
     */
    private var vipCardPageImple: VipCardOrderPageImple? = null

    /**
     * One Dialog serves both the state and the type picker, and each show call replaces its
     * content view.
     */
    private var dialog1: Dialog? = null

    private var vipCardOrderPageAdapter: VipCardOrderPageAdapter? = null

    /**
     * Holds the rows of every page loaded since the last refreshData. The same list object is
     * handed to the adapter, so it is changed in place and never reassigned.
     */
    private var itemList= mutableListOf<VipCardOrderPageModel.Data.VipCardOrderItem>()

    /**
     * Payment-state filter: empty means no filter, the 已支付 choice sets "1" and 未支付 sets "0". It is
     * sent as body["state"] only when not empty.
     */
    private var state = ""

    /**
     * Order-type filter: empty for all, or "BUY" or "RENEWAL". It is left out of the request when
     * empty.
     */
    private var orderType = ""

    /**
     * Trimmed search text taken by search(). requestForVipCardPage picks the request field from
     * its length.
     */
    private var content = ""

    /**
     * 1-based number of the last requested page. refreshData resets it, loadMore raises it, and
     * showError and getData lower it on failure.
     */
    private var pageNo = 1

    private val pageSize = 20
    /**
     * Runs the refresh and load-more work after 1000 ms. Callbacks still pending are removed in
     * onDestroy.
     */
    private val refreshHandler = Handler()

    override fun isOptionEnabled(): Boolean {
        return true
    }

    override fun getResourceId(): Int {
        return R.layout.activity_vip_card_order
    }

    override fun initView() {
        val title = findViewById<TextView>(R.id.title_top_tv_name)
        title.text = "卡订单"

        val back = findViewById<ImageView>(R.id.title_top_iv_back)
        back.setOnClickListener(this)

        val right = findViewById<TextView>(R.id.title_top_tv_right)
        right.text = "统计"
        right.setOnClickListener(this)

        findViewById<TextView>(R.id.vip_card_order_tv_state).setOnClickListener(this)

        findViewById<TextView>(R.id.vip_card_order_tv_type).setOnClickListener(this)

        findViewById<ImageView>(R.id.vip_card_order_iv_search).setOnClickListener(this)

        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)

        vipCardPageImple = VipCardOrderPageImple(this, this)

        vipCardOrderPageAdapter = VipCardOrderPageAdapter(this, itemList)

        // Spacing of 20 above, left and right of each row, passed by key to
        // RecyclerViewSpacesItemDecoration. No bottom entry is given.
        val map = HashMap<String, Int>()
        map["top_decoration"] = 20
        map["left_decoration"] = 20
        map["right_decoration"] = 20

        findViewById<RecyclerView>(R.id.vip_card_order_rv).addItemDecoration(RecyclerViewSpacesItemDecoration(map))
        findViewById<RecyclerView>(R.id.vip_card_order_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.vip_card_order_rv).adapter = vipCardOrderPageAdapter


        addListener()
        initRefresh()
    }

    private fun addListener() {
        findViewById<EditText>(R.id.vip_card_order_et_search).setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when(actionId){
                    EditorInfo.IME_ACTION_SEARCH -> {
                        search()
                    }
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs after search().
                return false
            }
        })
    }

    /**
     * 初始化上拉加载下拉刷新操作
     */
    private fun initRefresh(){
        findViewById<PullToRefreshLayout>(R.id.vip_card_order_refresh).setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                refreshHandler.postDelayed(object : Runnable {
                    override fun run() {
                        // finishRefresh follows right after the request is issued, so the
                        // indicator closes without waiting for getData.
                        refreshData()
                        findViewById<PullToRefreshLayout>(R.id.vip_card_order_refresh).finishRefresh()
                    }
                }, 1000)
            }

            override fun loadMore() {
                refreshHandler.postDelayed(object : Runnable {
                    override fun run() {
                        // pageNo is raised before the request. For example, with page 2 loaded it
                        // becomes 3, and an error sets it back to 2, so the next load-more asks
                        // for page 3 again.
                        pageNo++
                        requestForVipCardPage()
                        findViewById<PullToRefreshLayout>(R.id.vip_card_order_refresh).finishLoadMore()
                    }
                }, 1000)
            }

        })
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the return from the statistics screen. The list is
        // reloaded from page 1 and the current filters are kept.
        refreshData()
    }
    private fun refreshData() {
        // Clearing and notifying before the request keeps rows from an earlier filter or paging
        // run out of the new results.
        itemList.clear()
        vipCardOrderPageAdapter!!.notifyDataSetChanged()
        pageNo=1
        requestForVipCardPage()
    }

    private fun requestForVipCardPage() {
        val params=HashMap<String, Any>()

        // Paging values go in params and filters in body, and both maps are passed to
        // vipCardOrderPage.
        params["pageNo"]=pageNo
        params["pageSize"]=pageSize

        val body=HashMap<String, Any>()

        body["vipIdentity"]="SHOP"

        // relateId is the shop id stored under "shopId", paired with vipIdentity "SHOP".
        val shopId = spUtils.getString("shopId")
        body["relateId"]=shopId

        if(!TextUtils.isEmpty(state)){
            body["state"]=state
        }

        if(!TextUtils.isEmpty(orderType)){
            body["orderType"]=orderType
        }

        if(!TextUtils.isEmpty(content)){
            // Input of exactly 11 characters is sent as mobile and any other length as vipOrderNo,
            // so 11 characters go to mobile while 10 or 12 go to vipOrderNo.
            if(content.length==11){
                body["mobile"]=content
            }else{
                body["vipOrderNo"]=content
            }
        }

        vipCardPageImple!!.vipCardOrderPage(params, body)
    }

    private fun search() {
        val et_search = findViewById<EditText>(R.id.vip_card_order_et_search)
        // Trimming keeps surrounding spaces out of the length test. An empty field removes the
        // search filter.
        content = et_search.text.toString().trim()

        refreshData()
    }

    override fun showError(error: String?) {
        // Only pages above the first are rolled back, so pageNo never falls below 1.
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.title_top_iv_back -> {
                this@VipCardOrderActivity.finish()
            }
            R.id.title_top_tv_right -> {
                OpenActManager.get().goActivity(this, VipCardOrderStatisticsActivity::class.java)
            }
            R.id.vip_card_order_tv_state -> {
                showStateDialog()
            }
            R.id.vip_card_order_tv_type -> {
                showTypeDialog()
            }
            R.id.vip_card_order_iv_search -> {
                search()
            }
        }
    }

    private fun showStateDialog() {
        //加载自定义的布局文件
        val inflate =  LayoutInflater.from(this).inflate(R.layout.dialog_vip_type, null)
        dialog1!!.setContentView(inflate)
        val dialogWindow = dialog1!!.window
        // Sets the dialog as a full-width sheet at the bottom-left of the screen, with no offset.
        dialogWindow!!.setGravity(Gravity.START or Gravity.BOTTOM)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度
        lp.height = WindowManager. LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1!!.show()

        val all = inflate.findViewById<TextView>(R.id.dialog_tv_all)
        val paysuccess = inflate.findViewById<TextView>(R.id.dialog_tv1)
        val unpay = inflate.findViewById<TextView>(R.id.dialog_tv2)
        val cancle = inflate.findViewById<TextView>(R.id.dialog_tv_cancel)

        all.text = "全部"
        paysuccess.text = "已支付"
        unpay.text = "未支付"

        //全部
        all.setOnClickListener {
            // Each choice sets state, relabels the state button and reloads from page 1. Cancel
            // only dismisses and keeps the current filter.
            dialog1!!.dismiss()
            state = ""
            val vip_tv_type = findViewById<TextView>(R.id.vip_card_order_tv_state)
            vip_tv_type.text = "全部"
            refreshData()
        }
        //已支付
        paysuccess.setOnClickListener {
            dialog1!!.dismiss()
            state = "1"
            val vip_tv_type = findViewById<TextView>(R.id.vip_card_order_tv_state)
            vip_tv_type.text = "已支付"
            refreshData()
        }
        //未支付
        unpay.setOnClickListener {
            dialog1!!.dismiss()
            state = "0"
            val vip_tv_type = findViewById<TextView>(R.id.vip_card_order_tv_state)
            vip_tv_type.text = "未支付"
            refreshData()
        }
        //取消
        cancle.setOnClickListener {
            dialog1!!.dismiss()
        }
    }

    private fun showTypeDialog() {
        //加载自定义的布局文件
        val inflate =  LayoutInflater.from(this).inflate(R.layout.dialog_vip_type, null)
        dialog1!!.setContentView(inflate)
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.START or Gravity.BOTTOM)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度
        lp.height = WindowManager. LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1!!.show()

        val all = inflate.findViewById<TextView>(R.id.dialog_tv_all)
        val paysuccess = inflate.findViewById<TextView>(R.id.dialog_tv1)
        val unpay = inflate.findViewById<TextView>(R.id.dialog_tv2)
        val cancle = inflate.findViewById<TextView>(R.id.dialog_tv_cancel)
        paysuccess.setText("购卡")
        unpay.setText("续费")
        //全部
        all.setOnClickListener {
            dialog1!!.dismiss()
            orderType = ""
            val vip_tv_type = findViewById<TextView>(R.id.vip_card_order_tv_type)
            vip_tv_type.text = "全部"
            refreshData()
        }
        //购买办卡
        paysuccess.setOnClickListener {
            dialog1!!.dismiss()
            orderType = "BUY"
            val vip_tv_type = findViewById<TextView>(R.id.vip_card_order_tv_type)
            vip_tv_type.text = "购卡"
            refreshData()
        }
        //续费办卡
        unpay.setOnClickListener {
            dialog1!!.dismiss()
            orderType = "RENEWAL"
            val vip_tv_type = findViewById<TextView>(R.id.vip_card_order_tv_type)
            vip_tv_type.text = "续费"
            refreshData()
        }
        //取消
        cancle.setOnClickListener {
            dialog1!!.dismiss()
        }
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun getData(vipCardPageModel: VipCardOrderPageModel) {
        // Any code other than "0" counts as a failure and gets the same page rollback as
        // showError.
        if ("0" != vipCardPageModel.code){
            if (pageNo > 1) pageNo--
            showToast(vipCardPageModel.message)
            return
        }

        // An empty result leaves the list as refreshData cleared it, and notifying shows that
        // empty list. data.list is not read in this case.
        if (vipCardPageModel.data.total == 0){
            vipCardOrderPageAdapter!!.notifyDataSetChanged()
            return
        }

        // Appends instead of replacing, so load-more pages stack under earlier ones.
        itemList.addAll(vipCardPageModel.data.list)
        vipCardOrderPageAdapter!!.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any refresh or load-more still waiting out its delay, so it cannot run after the
        // activity is destroyed.
        refreshHandler.removeCallbacksAndMessages(null)
    }
}
