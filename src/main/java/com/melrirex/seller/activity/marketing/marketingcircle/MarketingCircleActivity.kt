/*
 * Shows a paged list of community posts for the current shop, filtered by a review state chosen
 * with three tabs. initView wires the views, builds the dialog, presenter and adapter over
 * itemList, and asks for the first page. The presenter answers through getData or showError.
 * Pull-to-refresh clears the list and restarts at page 1, while load-more raises pageNo first;
 * both callbacks roll pageNo back when a request fails. Tapping a row opens its detail screen, and
 * the add button opens a bottom dialog whose three options start the add screen with different
 * isReward values.
 */
package com.melrirex.seller.activity.marketing.marketingcircle

import android.app.Dialog
import android.content.Intent
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.MarketingCircleAdapter
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.marketingcircle.MarketingCirclePageModel
import com.melrirex.seller.presenter.marketingcircle.page.MarketingCirclePageImple
import com.melrirex.seller.presenter.marketingcircle.page.MarketingCirclePageListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

import java.util.HashMap

/**
 *   社区
 */
class MarketingCircleActivity : BaseActivity(), MarketingCirclePageListener, View.OnClickListener {

    override fun getResourceId(): Int {
        return R.layout.activity_marketing_circle
    }

    override fun initView() {
        val title_top_tv_name = findViewById<TextView>(R.id.title_top_tv_name)
        title_top_tv_name.text = "社区"
        val title_top_tv_right = findViewById<TextView>(R.id.title_top_tv_right)
        title_top_tv_right.visibility = View.VISIBLE
        title_top_tv_right.text = "设置"
        val title_top_iv_back = findViewById<ImageView>(R.id.title_top_iv_back)
        title_top_iv_back.setOnClickListener(this)
        title_top_tv_right.setOnClickListener(this)
        findViewById<TextView>(R.id.marketing_circle_tv1).setOnClickListener(this)
        findViewById<TextView>(R.id.marketing_circle_tv2).setOnClickListener(this)
        findViewById<TextView>(R.id.marketing_circle_tv3).setOnClickListener(this)
        findViewById<Button>(R.id.marketing_circle_btn_add).setOnClickListener(this)

        // One dialog is created here and reused; showStateDialog gives it a freshly inflated
        // layout each time it opens.
        dialog = Dialog(this@MarketingCircleActivity, R.style.ActionSheetDialogStyle)

        // The presenter gets this activity as its listener, so results come back through getData
        // and showError.
        marketingCirclePageImple = MarketingCirclePageImple(this, this)
        // The adapter keeps a reference to itemList, so the screen changes only when that list is
        // changed and notifyDataSetChanged is called. itemList is declared further down, but its
        // initializer runs at construction, before initView.
        marketingCircleAdapter = MarketingCircleAdapter(this, itemList)
        var map = HashMap<String, Int>()
        // Each item gets a top gap of 20 through the "top_decoration" key.
        map["top_decoration"] = 20
        findViewById<RecyclerView>(R.id.marketing_circle_rv).addItemDecoration(RecyclerViewSpacesItemDecoration(map))
        findViewById<RecyclerView>(R.id.marketing_circle_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.marketing_circle_rv).adapter = marketingCircleAdapter

        addListener()
        initRefresh() //刷新、加载更多
        // The first request uses pageNo 1 and checkState "2", which is the same filter setItem(0)
        // selects.
        requestForMarketingCirclePage()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.title_top_tv_right -> OpenActManager.get().goActivity(this, MarketingCircleSettingActivity::class.java)
            R.id.marketing_circle_tv1 -> setItem(0)
            R.id.marketing_circle_tv2 -> setItem(1)
            R.id.marketing_circle_tv3 -> setItem(2)
            R.id.marketing_circle_btn_add -> showStateDialog()
        }
    }

    /*
    * 开始请求
    */
    override fun onRequestStart() {
    }

    /*
    * 请求结束
    */
    override fun onRequestFinish() {
    }

    /*
    * 错误信息
    */
    override fun showError(error: String?) {
        // This undoes a load-more increment. If load-more raised pageNo to 3 and the request
        // failed, pageNo goes back to 2, so the next load-more asks for page 3 again. It never
        // drops below 1.
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    /**
     * 获取返回数据
     * */
    override fun getData(marketingCirclePageModel: MarketingCirclePageModel) {
        // Any code other than "0" is handled like an error: pageNo is rolled back and the list is
        // left as it is.
        if ("0" != marketingCirclePageModel.code) {
            if (pageNo > 1) pageNo--
            marketingCircleAdapter.notifyDataSetChanged()
            return
        }

        // An empty page does not roll pageNo back, unlike the two failure branches.
        if (marketingCirclePageModel.data.list.isEmpty()) {
            marketingCircleAdapter.notifyDataSetChanged()
            return
        }
        // Pages are appended, so the list grows with each load-more; only refreshData clears it.
        itemList.addAll(marketingCirclePageModel.data.list)
        marketingCircleAdapter.notifyDataSetChanged()

    }

    //弹框
    private lateinit var dialog: Dialog

    private lateinit var marketingCircleAdapter: MarketingCircleAdapter
    private lateinit var marketingCirclePageImple: MarketingCirclePageImple

    //页数
    private var pageNo: Int = 1

    //条数
    private val pageSize: Int = 20

    //审核状态
    private var checkState = "2"

    //社区信息
    private var itemList: MutableList<MarketingCirclePageModel.Data.X> = mutableListOf()

    /**
     * 刷新、加载更多
     * */
    private fun initRefresh() {
        findViewById<PullToRefreshLayout>(R.id.marketing_circle_refresh).setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // After a one-second delay the reload is issued, and finishRefresh runs right away
                // rather than when the response arrives.
                Handler().postDelayed(Runnable {
                    refreshData()
                    findViewById<PullToRefreshLayout>(R.id.marketing_circle_refresh).finishRefresh()
                }, 1000)
            }

            override fun loadMore() {
                Handler().postDelayed(Runnable {
                    // pageNo is raised before the request, and showError or getData lower it again
                    // if the request fails.
                    pageNo = pageNo + 1
                    requestForMarketingCirclePage()

                    findViewById<PullToRefreshLayout>(R.id.marketing_circle_refresh).finishLoadMore()

                }, 1000)
            }
        })
    }

    /**
     * 刷新页面
     * */
    private fun refreshData() {
        // The list is cleared and the adapter notified before the request, so rows from the old
        // filter disappear at once.
        itemList.clear()
        marketingCircleAdapter.notifyDataSetChanged()
        pageNo = 1
        requestForMarketingCirclePage()
    }

    /**
     * 获取社区信息
     * */
    private fun requestForMarketingCirclePage() {
        val map = HashMap<String, Any>()
        map["providerId"] = Constants.PROVIDER_ID
        map["shopId"] = spUtils.getString("shopId")
        // setItem only ever stores "2", "0" or "3", so checkState is always sent; this check
        // matters only if the field becomes empty.
        if (!TextUtils.isEmpty(checkState)) map["checkState"] = checkState
        marketingCirclePageImple.marketingCirclePage(pageNo, pageSize, map)
    }

    /**
     * item监听
     * */
    private fun addListener() {
        marketingCircleAdapter.setOnItemClickListener(object : MarketingCircleAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // position indexes itemList directly, which relies on the adapter showing items in
                // the same order as itemList.
                val id = itemList.get(position).id
                // This local checkState shadows the field and passes the tapped item's own state,
                // not the tab filter.
                val checkState = itemList.get(position).checkState
                var intent = Intent(this@MarketingCircleActivity, MarketingCircleDetailsActivity::class.java)
                intent.putExtra("id", id)
                intent.putExtra("checkState", checkState)
                startActivity(intent)

            }
        })
    }

    /**
     * item点击设置
     * */
    private fun setItem(item: Int) {
        // All three underlines are hidden first, then only the chosen tab's underline is shown,
        // and refreshData reloads page 1 under the new filter.
        clearState()
        when (item) {
            0 -> {
                checkState = "2"
                setState(findViewById<TextView>(R.id.marketing_circle_tv1), findViewById(R.id.marketing_circle_line1))
            }
            1 -> {
                checkState = "0"
                setState(findViewById<TextView>(R.id.marketing_circle_tv2), findViewById(R.id.marketing_circle_line2))
            }
            2 -> {
                checkState = "3"
                setState(findViewById<TextView>(R.id.marketing_circle_tv3), findViewById(R.id.marketing_circle_line3))
            }
        }
        refreshData()
    }

    private fun setState(textview: TextView, line: View) {
        line.visibility = View.VISIBLE
    }

    private fun clearState() {
        clearState(findViewById<TextView>(R.id.marketing_circle_tv1), findViewById(R.id.marketing_circle_line1))
        clearState(findViewById<TextView>(R.id.marketing_circle_tv2), findViewById(R.id.marketing_circle_line2))
        clearState(findViewById<TextView>(R.id.marketing_circle_tv3), findViewById(R.id.marketing_circle_line3))
    }

    private fun clearState(textview: TextView, line: View) {
        line.visibility = View.GONE
    }

    //弹出提示框
    private fun showStateDialog() {
        val inflater = LayoutInflater.from(this)
        //加载布局
        val layout = inflater.inflate(R.layout.dialog_marketing_circle, null)

        // Setting new content on each open replaces the earlier layout, so the listeners below
        // attach to the views now on screen.
        dialog.setContentView(layout)
        //获得当前窗口的属性
        val dialogWindow = dialog.window
        //设置位于底部
        dialogWindow!!.setGravity(Gravity.START or Gravity.BOTTOM)

        //获得窗口的属性
        val lp = dialogWindow.attributes
        //设置窗口宽度铺满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT//宽高可设置具体大小
        //设置窗口的高度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        //设置窗口的x坐标
        lp.x = 0
        //设置窗口的y坐标
        lp.y = 0
        // The changed attributes are assigned back to the window so that the full-width,
        // bottom-aligned size and position take effect.
        dialogWindow.attributes = lp
        //显示
        dialog.show()

        // These views are looked up in the inflated dialog layout, not in the activity, because
        // they belong to the dialog.
        val tv1 = layout.findViewById<TextView>(R.id.dialog_tv1)
        val tv2 = layout.findViewById<TextView>(R.id.dialog_tv2)
        val tv3 = layout.findViewById<TextView>(R.id.dialog_tv3)

        // The options map to isReward values: tv1 sends "1", tv2 sends "2" and tv3 sends "0". Each
        // one closes the dialog before starting the add screen.
        tv1.setOnClickListener(object : View.OnClickListener {
            override//发布营销圈
            fun onClick(view: View) {
                dialog.dismiss()
                add("1")
            }
        })
        tv2.setOnClickListener(object : View.OnClickListener {
            override//创建群
            fun onClick(view: View) {
                dialog.dismiss()
                add("2")
            }
        })
        tv3.setOnClickListener(object : View.OnClickListener {
            override//草稿箱
            fun onClick(view: View) {
                dialog.dismiss()
                add("0")
            }
        })
    }

    /**
     * @function 发布营销圈
     * @param 0 草稿箱 1 发布营销圈 2 创建群聊
     * */
    private fun add(isReward:String) {
        // isReward is passed as a String extra, with the values listed in the comment above.
        val intent = Intent(this,MarketingCircleAddActivity::class.java)
        intent.putExtra("isReward",isReward)
        startActivity(intent)
    }

}
