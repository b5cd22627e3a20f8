/*
 * Shows a paged list of dynamic entries inside a pull-to-refresh layout. Pulling down resets the
 * page to 1 and clears the list, while load-more moves to the next page; both call sendRequest
 * after a one-second delay, and sendRequest passes the page, the page size and the provider id to
 * DynamicImple. Results come back through the DynamicListener callbacks. getData appends each
 * entry as a string map to dataList, which the adapter holds directly. showError, or a code other
 * than "0", steps the page number back so the failed page is requested again on the next
 * load-more.
 */
package com.melrirex.seller.fragment.msg

import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.AlphaAnimation
import android.widget.ListView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.DongTaiAdapter
import com.melrirex.seller.base.BaseFragment
import com.melrirex.seller.model.other.DynamicModel
import com.melrirex.seller.presenter.other.dynamic.DynamicImple
import com.melrirex.seller.presenter.other.dynamic.DynamicListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

/**
 * 动态
 */
class DongTaiFragment : BaseFragment(), DynamicListener {

    /**
     * The adapter is built on this exact list instance, so entries must be added to or cleared
     * from it in place; assigning a new list after the adapter is created would leave the adapter
     * showing the old one.
     */
    private var dataList = mutableListOf<MutableMap<String, String>>()
    private var dynamicInfoImple: DynamicImple? = null
    private var dongTaiAdapter: DongTaiAdapter? = null
    /**
     * 1-based page index sent as pageNo; it is raised before each load-more request and lowered
     * again on failure, but never below 1.
     */
    private var pageNum: Int = 1
    private val pageSize: Int = 10
    internal var `in` = AlphaAnimation(0f, 1f)
    internal var out = AlphaAnimation(1f, 0f)
    override fun initView(view: View) {
        init()
        initRefresh()
    }

    override fun showError(error: String) {
        // Undoes the increment made by loadMore. For example, if the list is on page 3, the
        // load-more request for page 4 fails and the counter returns to 3; page 1 is left alone.
        if (pageNum > 1) pageNum--
        showToast(error)
    }

    override fun getResourceId(): Int = R.layout.fragment_dong_tai

    private fun init() {
        dynamicInfoImple = DynamicImple(activity, this)
        `in`.duration = 300
        out.duration = 300
        out.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {


            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        dataList = ArrayList<MutableMap<String, String>>()
        dongTaiAdapter = DongTaiAdapter(activity, dataList)
        var listView = requireView().findViewById<ListView>(R.id.data_list_dongtai)
        listView.adapter = dongTaiAdapter
        val refreshLayout = requireView().findViewById<PullToRefreshLayout>(R.id.refresh_view)
        refreshLayout.autoRefresh()
    }

    private fun initRefresh() {
        val refreshLayout = requireView().findViewById<PullToRefreshLayout>(R.id.refresh_view)
        refreshLayout.setRefreshListener(object : BaseRefreshListener() {
            override fun loadMore() {
                Handler().postDelayed(Runnable {
                    // The fragment's view may have been destroyed during the one-second delay, and
                    // without this check requireView would throw.
                    if (view == null) return@Runnable
                    pageNum = pageNum + 1
                    sendRequest()
                    val refreshLayout = requireView().findViewById<PullToRefreshLayout>(R.id.refresh_view)
                    //加载完毕可见
                    refreshLayout.finishLoadMore()
                }, 1000)
            }

            override fun refresh() {
                Handler().postDelayed(Runnable {
                    if (view == null) return@Runnable
                    // The list is emptied and the adapter told before page 1 is requested, so the
                    // new results do not end up after the old rows.
                    dataList.clear()
                    dongTaiAdapter?.notifyDataSetChanged()
                    pageNum = 1
                    sendRequest()
                    //刷新成功
                    val refreshLayout = requireView().findViewById<PullToRefreshLayout>(R.id.refresh_view)
                    refreshLayout.finishRefresh()
                }, 1000)
            }
        })
    }

    private fun sendRequest() {
        val query = mutableMapOf<String, Any>()
        query["pageNo"] = pageNum
        query["pageSize"] = pageSize
        query["providerId"] = Constants.PROVIDER_ID

        val header = mutableMapOf<String, Any>()
        header["appId"] = Constants.APP_ID
        dynamicInfoImple!!.dynamic(query, header)
    }

    override fun getData(dynamicInfoModel: DynamicModel) {
        // Any code other than "0" counts as a failure and gets the same page rollback as
        // showError.
        if ("0" != dynamicInfoModel.code) {
            if (pageNum > 1) pageNum--
            showToast(dynamicInfoModel.message)
        } else {
            try {
                if (dynamicInfoModel.data.total == 0) {
                    showToast("暂无数据")
                } else {
                    //本页条数为0时提示已无更多记录
                    if (dynamicInfoModel.data.size != 0) {
                        // An empty list gives an empty range, so nothing is added. pageViews is
                        // turned into a String because each row map holds only strings.
                        for (i in 0..(dynamicInfoModel.data.list.size - 1)) {
                            val map = mutableMapOf<String, String>()
                            map["artiTitle"] = dynamicInfoModel.data.list[i].title
                            map["contents"] = dynamicInfoModel.data.list[i].contents
                            map["artiCount"] = dynamicInfoModel.data.list[i].pageViews.toString()
                            map["imageList"] = dynamicInfoModel.data.list[i].imageList
                            map["createDate"] = dynamicInfoModel.data.list[i].createDate
                            dataList.add(map)
                        }
                        dongTaiAdapter?.notifyDataSetChanged()
                    } else {
                        showToast("已无更多记录")
                    }
                }
            } catch (e: Exception) {
                // If reading the model throws partway through, the rows already added stay in
                // dataList, but the adapter is not notified.
                e.printStackTrace()
            }
        }
    }

    override fun onRequestFinish() {
    }

    override fun onRequestStart() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
