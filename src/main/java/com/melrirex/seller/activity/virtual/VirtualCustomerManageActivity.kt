/*
 * Shows a paged list of one shop's virtual customers and keeps it in step with pull-to-refresh,
 * load-more and returns from the add screen. initView builds the title bar, the
 * VirtualCustomerListImple presenter and a RecyclerView whose adapter shares itemList, then asks
 * for page 1. Each request carries shopId, pageNo and pageSize, and the presenter answers through
 * getData or showError. Refresh clears itemList and restarts at page 1, while load-more advances
 * pageNo. Both run one second later on refreshHandler, whose pending callbacks are removed in
 * onDestroy.
 */
package com.melrirex.seller.activity.virtual

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.adapter.VirtualCustomerAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.virtual.VirtualCustomerListModel
import com.melrirex.seller.presenter.virtual.list.VirtualCustomerListImple
import com.melrirex.seller.presenter.virtual.list.VirtualCustomerListListener
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

import kotlinx.android.synthetic.main.activity_virtual_customer_manage.*

class VirtualCustomerManageActivity : BaseActivity(), View.OnClickListener, VirtualCustomerListListener {
    //初始化数据变量
    private var virtualCustomerListImple: VirtualCustomerListImple? = null//虚拟用户管理接口实例
    private var virtualCustomerAdapter: VirtualCustomerAdapter? = null//适配器
    // The adapter is given this same list object, so getData appends in place and refreshData
    // clears in place; reassigning it after initView would leave the adapter showing a stale list.
    private var itemList: MutableList<MutableMap<String, Any>>? = null//数据源
    //初始化共用变量
    private var CUSTOMER_CODE = 1//添加虚拟用户相应码
    //初始化滑动加载变量
    private var pageNo = 1//页码
    private val pageSize = 10//每页个数
    private val refreshHandler = Handler()

    override fun getResourceId(): Int {
        return R.layout.activity_virtual_customer_manage
    }

    //初始化第一步:初始化界面view
    override fun initView() {
        title_top_tv_name.text = "虚拟用户"
        title_top_tv_right.visibility = View.VISIBLE
        title_top_tv_right.text = "添加"
        title_top_iv_back.setOnClickListener(this)
        title_top_tv_right.setOnClickListener(this)
        //初始化实例
        virtualCustomerListImple = VirtualCustomerListImple(this, this)
        //初始化数据源
        itemList = ArrayList()
        // itemList must exist before this line because the adapter keeps the list it is handed.
        virtualCustomerAdapter = VirtualCustomerAdapter(this, itemList!!)
        //初始化列表
        virtual_customer_manage_rv.layoutManager = LinearLayoutManager(this)
        virtual_customer_manage_rv.adapter = virtualCustomerAdapter
        //初始化下拉刷新
        initRefresh()
        //初始化事件
        addListener()
        //初始化数据
        requestForVirtualCustomerList()
    }

    //获取数据
    private fun requestForVirtualCustomerList() {
        // For example, the second load-more after opening sends pageNo 2 with pageSize 10 along
        // with the stored shopId.
        val params = HashMap<String, Any>()
        params["shopId"] = spUtils.getString("shopId")
        params["pageNo"] = pageNo
        params["pageSize"] = pageSize
        virtualCustomerListImple!!.virtualCustomerList(params)
    }

    //加载列表数据
    override fun getData(virtualCustomerListModel: VirtualCustomerListModel) {
        // On a failure code, a failed page 3 sets pageNo back to 2, so the next load-more asks for
        // page 3 again; page 1 is never lowered.
        if ("0" != virtualCustomerListModel.code) {
            if (pageNo > 1) pageNo--
            showToast(virtualCustomerListModel.message)
        } else {
            // A total of 0 only notifies the adapter; rows are removed solely by refreshData.
            if (virtualCustomerListModel.data.total == 0) {
                virtualCustomerAdapter!!.notifyDataSetChanged()
            } else {
                if (virtualCustomerListModel.data.size == 0) {
                    showToast("已无更多记录")
                } else {
                    // Each entry becomes a map with the keys avatar, nickname, id, phone and
                    // shopId, appended after the rows already loaded.
                    for (i in 0 until virtualCustomerListModel.data.list.size) {
                        val map = HashMap<String, Any>()
                        map["avatar"] = virtualCustomerListModel.data.list[i].avatar
                        map["nickname"] = virtualCustomerListModel.data.list[i].nickname
                        map["id"] = virtualCustomerListModel.data.list[i].id
                        map["phone"] = virtualCustomerListModel.data.list[i].phone
                        map["shopId"] = virtualCustomerListModel.data.list[i].shopId
                        itemList!!.add(map)
                    }
                    virtualCustomerAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    //初始化第二步:刷新recycle
    private fun refreshData() {
        // Old rows are cleared and shown as gone before the reload starts, and paging restarts at
        // 1.
        itemList!!.clear()
        virtualCustomerAdapter!!.notifyDataSetChanged()
        pageNo = 1
        requestForVirtualCustomerList()

    }

    //初始化第三步:下拉刷新事件
    private fun initRefresh() {
        virtual_customer_manage_refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // After a 1000 ms delay the reload starts, and finishRefresh is called at once,
                // without waiting for the response.
                refreshHandler.postDelayed(object : Runnable {
                    override fun run() {
                        refreshData()
                        virtual_customer_manage_refresh.finishRefresh()
                    }
                }, 1000)
            }

            override fun loadMore() {
                refreshHandler.postDelayed(object : Runnable {
                    override fun run() {
                        // The page is advanced before the request, so getData and showError can
                        // undo it on failure.
                        pageNo++
                        requestForVirtualCustomerList()
                        virtual_customer_manage_refresh.finishLoadMore()
                    }
                }, 1000)
            }
        })
    }

    //初始化第四步:监听事件
    private fun addListener() {
        // Any refresh signal from the adapter reloads the whole list from page 1.
        virtualCustomerAdapter!!.setOnRefreshListener(object : VirtualCustomerAdapter.OnRefreshListener {
            override fun onRefresh() {
                refreshData()
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> {
                finish()
            }
            R.id.title_top_tv_right -> {
                OpenActManager.get().goActivityResult(this, VirtualCustomerAddActivity::class.java, CUSTOMER_CODE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return from the add screen reloads the list; a cancelled add leaves it
        // as it is.
        if (requestCode == CUSTOMER_CODE && resultCode == Activity.RESULT_OK) {
            refreshData()
        }
    }

    override fun onRequestStart() {
    }

    override fun onRequestFinish() {
    }

    override fun showError(error: String) {
        // This uses the same rollback as a failure code in getData, so a network error on
        // load-more does not skip a page.
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the delayed refresh and load-more runnables so none of them touches views after
        // the activity is destroyed.
        refreshHandler.removeCallbacksAndMessages(null)
    }
}
