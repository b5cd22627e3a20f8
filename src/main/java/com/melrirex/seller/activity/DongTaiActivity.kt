/*
 * Shows a pull-to-refresh, paged list of dynamic records for the current provider. initView wires
 * the back button, the shared dataList and its adapter, and the refresh listener. A pull clears
 * the list and asks for page 1, and a load-more asks for the next page. Each request goes through
 * DynamicImple, which answers through getData, showError and the start and finish hooks. pageNum
 * is the shared paging state: it is advanced before each load-more request and stepped back when
 * that request fails.
 */
package com.melrirex.seller.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.ListView
import com.melrirex.seller.R
import com.melrirex.seller.adapter.DongTaiAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.other.DynamicModel
import com.melrirex.seller.presenter.other.dynamic.DynamicImple
import com.melrirex.seller.presenter.other.dynamic.DynamicListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.view.refresh.BaseRefreshListener
import java.util.ArrayList
import java.util.HashMap

class DongTaiActivity : BaseActivity(), DynamicListener {
    internal var `in` = AlphaAnimation(0.0f, 1.0f)
    internal var out = AlphaAnimation(1.0f, 0.0f)

    private var dongTaiAdapter: DongTaiAdapter? = null
    private var dynamicInfoImple: DynamicImple? = null
    /**
     * The adapter renders this list, so rows appear by adding to it and then calling
     * notifyDataSetChanged. It is only assigned in init.
     */
    private var dataList: MutableList<Map<String,String>>? = null

    /**
     * This one-based page index is sent as pageNo. Refresh resets it to 1 and loadMore increments
     * it before sending.
     */
    private var pageNum = 1
    private val pageSize = 10

    override fun getResourceId(): Int = R.layout.activity_dong_tai

    override fun isLoadingEnabled(): Boolean = true

    private fun init() {
        findViewById<ImageView>(R.id.dynamic_iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        dynamicInfoImple = DynamicImple(this, this)

        `in`.setDuration(300)
        out.setDuration(300)

        out.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {}
        })
        dataList = ArrayList<Map<String,String>>()
        dongTaiAdapter = DongTaiAdapter(this,dataList)
        val mListView = findViewById<ListView>(R.id.data_list_dongtai)
        mListView.adapter = dongTaiAdapter
        val pullToRefreshLayout = findViewById<com.melrirex.seller.view.refresh.PullToRefreshLayout>(R.id.refresh_view) //自动刷新
        pullToRefreshLayout.autoRefresh()
    }

    private fun initRefresh() {
        val refreshView = findViewById<com.melrirex.seller.view.refresh.PullToRefreshLayout>(R.id.refresh_view)
        refreshView.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // Both callbacks wait 1000 ms before acting. finishRefresh and finishLoadMore run
                // right after sendRequest returns, not from getData.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        // Clearing before resetting to page 1 keeps a refresh from appending the
                        // new page-1 rows after the old ones.
                        dataList!!.clear()
                        pageNum = 1
                        sendRequest()
                        val pullToRefreshLayout = findViewById<com.melrirex.seller.view.refresh.PullToRefreshLayout>(R.id.refresh_view) //完成刷新
                        pullToRefreshLayout.finishRefresh()
                    }
                }, 1000)
            }

            override fun loadMore() {
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        // The page is incremented first so the request asks for the next page. If
                        // the request fails, getData or showError steps it back: for example, 2
                        // becomes 3, then 2 again, so the next load-more retries page 3.
                        pageNum++
                        sendRequest()
                        val pullToRefreshLayout = findViewById<com.melrirex.seller.view.refresh.PullToRefreshLayout>(R.id.refresh_view) // 完成加载更多
                        pullToRefreshLayout.finishLoadMore()
                    }
                }, 1000)
            }
        })
    }

    /**
     * 发送请求
     */
    private fun sendRequest() {
        // map1 holds the paging and provider fields and map2 only the app id. Both are handed to
        // dynamic as separate maps.
        val map1 = HashMap<String,Any>()
        map1.put("pageNo",pageNum)
        map1.put("pageSize",pageSize)
        map1.put("providerId", Constants.PROVIDER_ID)
        val map2 = HashMap<String,Any>()
        map2.put("appId",Constants.APP_ID)
        dynamicInfoImple!!.dynamic(map1,map2)
    }


    override fun getData(dynamicInfoModel: DynamicModel) {
        // Any code other than "0" counts as failure. The server message is shown and a load-more
        // page number is undone; the pageNum > 1 guard keeps page 1 from dropping to 0.
        if ("0" != dynamicInfoModel.code) {
            showToast(dynamicInfoModel.message)
            if (pageNum > 1) pageNum--
        } else {
            try {
                // total 0 means there are no records at all, while data.size 0 means this page
                // came back empty. Both notify the adapter and then return.
                if (dynamicInfoModel.data.total == 0) {
                    showToast("暂无数据")
                    dongTaiAdapter?.notifyDataSetChanged()
                    return
                } else if (dynamicInfoModel.data.size == 0) {
                    showToast("已无更多记录")
                    dongTaiAdapter?.notifyDataSetChanged()
                    return
                } else {
                    // Each record is flattened into a string-keyed map of title, contents, view
                    // count as text, image list and creation date. The map is appended after the
                    // rows already loaded.
                    for (i in 0 until dynamicInfoModel.data.list.size) {
                        val map = HashMap<String,Any>()
                        map["artiTitle"] = dynamicInfoModel.data.list[i].title
                        map["contents"] = dynamicInfoModel.data.list[i].contents
                        map["artiCount"] = dynamicInfoModel.data.list[i].pageViews.toString()
                        map["imageList"] = dynamicInfoModel.data.list[i].imageList
                        map["createDate"] = dynamicInfoModel.data.list[i].createDate
                        dataList!!.add(map as MutableMap<String, String>)
                    }
                }
                if (dongTaiAdapter != null) {
                    dongTaiAdapter!!.notifyDataSetChanged()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    override fun initView() {
        init()
        initRefresh()
    }

    override fun onRequestFinish() {
        loadingView.hide()
    }

    @SuppressLint("NewApi")
    override fun onRequestStart() {
        // isDestroyed needs API 17, hence the NewApi suppression. The check keeps the loading view
        // from being shown on an activity that is already torn down.
        if (!this.isDestroyed) {
            loadingView.show()
        }
    }

    override fun showError(error: String) {
        showToast(error)
        // This is the same rollback as a failed code in getData, so a network error on a load-more
        // lets the same page be requested again.
        if (pageNum > 1) pageNum--
    }

}
