/*
 * Shows a page-by-page list of groups for the shop stored under "shopId" in a RecyclerView.
 * initView builds the GroupListImple presenter, itemList and GroupAdapter, wires pull-to-refresh
 * and asks for page 1. Results come back through the GroupListListener callbacks, and getData
 * appends each page to itemList. Refresh, load-more and GROUP_UPDATE_SUCC events all end in
 * requestForGroupList and share pageNo as the page cursor. EventBus registration and the pending
 * delayed runnables both end in onDestroyView.
 */
package com.melrirex.seller.fragment.group

import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.GroupAdapter
import com.melrirex.seller.base.BaseFragment
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.group.GroupListModel
import com.melrirex.seller.presenter.group.list.GroupListImple
import com.melrirex.seller.presenter.group.list.GroupListListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class Group1Fragment : BaseFragment(), GroupListListener {

    /**
     * Set in initView; touching these earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var itemList: MutableList<Map<String, Any>>
    private lateinit var groupListImple: GroupListImple
    private lateinit var groupAdapter: GroupAdapter

    /**
     * 分页(第一页: 1)
     */
    private var pageNo = 1

    /**
     * 分页大小
     */
    private var pageSize = 10

    /**
     * Holds the one-second refresh and load-more runnables, so onDestroyView can cancel them
     * before they reach requireView on a destroyed view.
     */
    private val refreshHandler = Handler()

    private fun initRefresh() {
        requireView().findViewById<PullToRefreshLayout>(R.id.pin_tuan1_refresh).setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // Runs after 1000 ms. The list is emptied and the adapter notified before pageNo
                // returns to 1. finishRefresh stops the spinner as soon as the request is sent,
                // not when getData answers.
                refreshHandler.postDelayed(Runnable {
                    itemList.clear()
                    groupAdapter.notifyDataSetChanged()
                    pageNo = 1
                    requestForGroupList()
                    requireView().findViewById<PullToRefreshLayout>(R.id.pin_tuan1_refresh).finishRefresh()
                }, 1000)
            }

            override fun loadMore() {
                refreshHandler.postDelayed(Runnable {
                    // Advances the cursor before requesting: after the first page, one load-more
                    // asks for page 2 and a second asks for page 3.
                    pageNo += 1
                    requestForGroupList()
                    requireView().findViewById<PullToRefreshLayout>(R.id.pin_tuan1_refresh).finishLoadMore()
                }, 1000)
            }
        })
    }

    /**
     * 商团列表
     */
    private fun requestForGroupList() {
        val map: MutableMap<String, Any> = HashMap()
        // Throws NullPointerException when no shopId is stored.
        val shopId = spUtils.getString("shopId")!!
        map["shopId"] = shopId
        map["pageNo"] = pageNo
        map["pageSize"] = pageSize
        groupListImple.groupList(map)
    }

    override fun onRequestStart() {

    }

    override fun onRequestFinish() {

    }

    override fun getData(groupListModel: GroupListModel) {
        // Only code "0" is handled; any other code leaves the list unchanged and shows nothing.
        if ("0" == groupListModel.code) {
            // A total of 0 means there are no groups, so the adapter is only refreshed; after a
            // refresh this shows an empty list.
            if (groupListModel.data.total == 0) {
                groupAdapter.notifyDataSetChanged()
                return
            }
            // An empty page stops here with a toast, and itemList keeps the rows from earlier
            // pages.
            if (groupListModel.data.size == 0) {
                showToast("已无更多数据")
                return
            }
            // Each group is copied into a map under five keys and appended after the rows of
            // earlier pages.
            for (x in groupListModel.data.list.indices) {
                val map: MutableMap<String, Any> = HashMap()
                map["groupId"] = groupListModel.data.list[x].groupId
                map["groupName"] = groupListModel.data.list[x].groupName
                map["customerNum"] = groupListModel.data.list[x].customerNum
                map["goodsNum"] = groupListModel.data.list[x].goodsNum
                map["state"] = groupListModel.data.list[x].state
                itemList.add(map)
            }
            groupAdapter.notifyDataSetChanged()
        }
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun getResourceId(): Int {
        return R.layout.fragment_group1
    }

    override fun initView(view: View) {
        EventBus.getDefault().register(this)
        groupListImple = GroupListImple(activity, this)
        itemList = ArrayList()
        groupAdapter = GroupAdapter(activity, itemList)
        requireView().findViewById<RecyclerView>(R.id.pin_tuan1_rv).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.pin_tuan1_rv).adapter = groupAdapter
        initRefresh()
        requestForGroupList()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        refreshHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reloads from page 1 on a GROUP_UPDATE_SUCC message; unlike refresh, it runs at once with no
     * delay.
     */
    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        if (myEventBusEvent.message == ActivityType.GROUP_UPDATE_SUCC.name) {
            itemList.clear()
            groupAdapter.notifyDataSetChanged()
            pageNo = 1
            requestForGroupList()
        }
    }
}
