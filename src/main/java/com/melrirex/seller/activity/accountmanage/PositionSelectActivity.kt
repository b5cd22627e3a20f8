/*
 * Lets the user pick one or more posts (roles) for a sub-account, then either creates that
 * sub-account or updates its roles. In update mode it first fetches the roles the account already
 * holds into currentPostList, then loads the shop's paged post list and pre-checks the matching
 * rows. In create mode it loads the post list directly. itemList is shared with PostSelectAdapter,
 * whose selected row indexes complete() turns into distinct roleIds for an add or update request.
 * A successful save posts ACCOUNT_INFO_MODIFY_SUCC on EventBus and closes the screen.
 */
package com.melrirex.seller.activity.accountmanage

import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.adapter.PostSelectAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.AdminType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.post.PostListModel
import com.melrirex.seller.model.post.PostSelectBySubAccountModel
import com.melrirex.seller.model.subAccount.SubAccountAddModel
import com.melrirex.seller.model.subAccount.SubAccountUpdateModel
import com.melrirex.seller.presenter.post.list.PostListImple
import com.melrirex.seller.presenter.post.list.PostListListener
import com.melrirex.seller.presenter.post.selectByAccount.PostSelectByAccountImple
import com.melrirex.seller.presenter.post.selectByAccount.PostSelectByAccountListener
import com.melrirex.seller.presenter.subAccount.add.SubAccountAddImple
import com.melrirex.seller.presenter.subAccount.add.SubAccountAddListener
import com.melrirex.seller.presenter.subAccount.update.SubAccountUpdateImple
import com.melrirex.seller.presenter.subAccount.update.SubAccountUpdateListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

import kotlinx.android.synthetic.main.activity_position_select.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Each Imple is built with this activity as its listener, so every request's result comes back
 * through one of the overloaded getData methods, with onRequestStart and onRequestFinish driving
 * the loading view.
 */
class PositionSelectActivity : BaseActivity(), View.OnClickListener,
    PostSelectByAccountListener, PostListListener, SubAccountAddListener,
    SubAccountUpdateListener {
    override fun getResourceId(): Int {
        return R.layout.activity_position_select
    }

    private var postListImple: PostListImple? = null
    private var postSelectAdapter: PostSelectAdapter? = null
    private var postSelectByAccountImple: PostSelectByAccountImple? = null
    private var subAccountAddImple: SubAccountAddImple? = null
    private var subAccountUpdateImple: SubAccountUpdateImple? = null

    /**
     * Each row map holds check, roleId, roleName and roleContent. The adapter gets this same list
     * instance, so it is only cleared and appended in place; reassigning it would leave the
     * adapter showing the old list.
     */
    private var itemList: MutableList<Map<String, Any>> = ArrayList()
    /**
     * When true, an existing account named by the adminId extra is edited; otherwise a new one is
     * built from the phone, nickname, accountName and pwd extras.
     */
    private var update = false
    private var currentAdminId: String? = null
    /**
     * The roleIds held by the account being edited, filled before the first post-list request so
     * that getData can pre-check them; it stays empty in create mode.
     */
    private var currentPostList: ArrayList<Int> = ArrayList()
    /**
     * One-based page number, raised before a load-more request and lowered on failure so that a
     * retry asks for the same page again.
     */
    private var pageNo = 1
    private val pageSize = 10


    override fun initView() {
        // Registered here and unregistered in onDestroy, so post-change events reach onEvent only
        // while the screen exists.
        EventBus.getDefault().register(this)
        title_top_tv_name.text = "岗位选择"
        title_top_iv_back.setOnClickListener(this)
        position_select_tv_tips.setOnClickListener(this)
        position_select_btn_complete.setOnClickListener(this)
        update = intent.getBooleanExtra("update", false)
        postSelectAdapter = PostSelectAdapter(this, itemList)
        position_select_rv.layoutManager = LinearLayoutManager(this)
        position_select_rv.adapter = postSelectAdapter
        postSelectByAccountImple = PostSelectByAccountImple(this, this)
        postListImple = PostListImple(this, this)
        subAccountAddImple = SubAccountAddImple(this, this)
        subAccountUpdateImple = SubAccountUpdateImple(this, this)
        initRefresh()
        // In update mode the post-list request waits until the account's roles arrive, because
        // that callback is what calls requestForPostList.
        if (update) {
            currentAdminId = intent.getStringExtra("adminId")
            requestForPostListByAccount()
        } else {
            requestForPostList()
        }
    }

    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.title_top_iv_back -> finish()
            R.id.position_select_btn_complete -> {
                complete()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun complete() {
        val roleId = getRoleIds()
        // The empty-list check comes first, so with no rows the user is told to create a post
        // rather than to select one.
        if (itemList.isEmpty()) {
            showToast("请先创建岗位")
            return
        }
        if (roleId.size == 0) {
            showToast("请选择岗位")
            return
        }
        if (update) {
            val requestMap: MutableMap<String, Any> = HashMap()
            // currentAdminId is set only in update mode; if the adminId extra was missing, this
            // throws a NullPointerException.
            requestMap["adminId"] = currentAdminId!!
            requestMap["roleIds"] = roleId
            requestForSubAccountUpdate(requestMap)
        } else {
            // Every create-mode extra is required, and any missing one throws here before any
            // request is sent.
            val phone = intent.getStringExtra("phone")!!
            val nickName = intent.getStringExtra("nickname")!!
            val username = intent.getStringExtra("accountName")!!
            val password = intent.getStringExtra("pwd")!!
            val requestMap: MutableMap<String, Any> = HashMap()
            requestMap["shopId"] = spUtils.getString("shopId")
            requestMap["adminType"] = AdminType.WORKER.name
            requestMap["nickName"] = nickName
            requestMap["password"] = password
            requestMap["phone"] = phone
            requestMap["roleIds"] = roleId
            requestMap["username"] = username
            requestForSubAccountAdd(requestMap)
        }
    }

    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        // A post edited elsewhere triggers a full reload from page 1.
        if (myEventBusEvent.message == ActivityType.POST_INFO_MODIFY_SUCC.name) {
            refreshData()
        }
    }

    /**
     * Maps the adapter's selected indexes to roleIds, skipping duplicates. For example, selected
     * indexes 0 and 2 whose rows both have roleId 5 give [5].
     */
    private fun getRoleIds(): ArrayList<Int> {
        val list = ArrayList<Int>()
        for (i in postSelectAdapter!!.item) {
            if (!list.contains(itemList[i]["roleId"] as Int)) {
                list.add(itemList[i]["roleId"] as Int)
            }
        }
        return list
    }

    private fun initRefresh() {
        position_select_refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // Both handlers wait 1000 ms, and finishRefresh or finishLoadMore runs as soon as
                // the request is sent, not when its response arrives.
                Handler().postDelayed({
                    refreshData()
                    findViewById<PullToRefreshLayout>(R.id.position_select_refresh)
                        .finishRefresh()
                }, 1000)
            }

            override fun loadMore() {
                Handler().postDelayed({
                    // The page is advanced before the request, and the failure paths in getData
                    // and showError step it back.
                    pageNo++
                    requestForPostList()
                    findViewById<PullToRefreshLayout>(R.id.position_select_refresh)
                        .finishLoadMore()
                }, 1000)
            }
        })
    }

    private fun refreshData() {
        pageNo = 1
        // Rows are cleared in place before page 1 is fetched, so the fresh page is appended to an
        // empty list rather than to stale rows.
        itemList.clear()
        postSelectAdapter!!.clearPosition()
        requestForPostList()
    }

    private fun requestForPostList() {
        val page: MutableMap<String, Any> = HashMap()
        page["pageNo"] = pageNo
        page["pageSize"] = pageSize
        val requestMap: MutableMap<String, Any> = HashMap()
        requestMap["shopId"] = spUtils.getString("shopId")
        // createMan is the logged-in admin's id from preferences, not currentAdminId, which names
        // the account being edited.
        requestMap["createMan"] = spUtils.getString("adminId")
        postListImple!!.postList(page, requestMap)
    }

    private fun requestForPostListByAccount() {
        postSelectByAccountImple!!.postSelectByAccount(currentAdminId)
    }

    private fun requestForSubAccountAdd(requestMap: Map<String, Any>) {
        subAccountAddImple!!.subAccountAdd(requestMap)
    }

    private fun requestForSubAccountUpdate(requestMap: Map<String, Any>) {
        subAccountUpdateImple!!.subAccountUpdate(requestMap)
    }

    override fun getData(postListModel: PostListModel) {
        if ("0" != postListModel.code) {
            // A code other than "0" is a failure. A failed load-more gives its page back, so
            // pageNo 3 becomes 2 and the next loadMore requests 3 again.
            if (pageNo > 1) pageNo--
            showToast(postListModel.message)
            return
        }
        // The tip is hidden by default and shown again only when the shop has no posts at all.
        position_select_tv_tips.visibility = View.GONE
        if (postListModel.data.total == 0) {
            position_select_tv_tips.visibility = View.VISIBLE
            return
        }
        // A nonzero total with an empty page means paging has gone past the end, so the existing
        // rows are kept.
        if (postListModel.data.size == 0) {
            showToast("已无更多数据")
            return
        }
        val list =
            postListModel.data.list
        for (x in list) {
            // pre-check posts the account already holds
            var checkit = false
            // A row is pre-checked when its roleId is in currentPostList. With [3, 7] held, a row
            // with roleId 7 gets check true and one with roleId 4 gets false.
            for (it in currentPostList) {
                if (x.roleId == it) {
                    checkit = true
                    break
                }
            }
            val map: MutableMap<String, Any> = HashMap()
            map["check"] = checkit
            map["roleId"] = x.roleId
            map["roleName"] = x.roleName
            map["roleContent"] = x.roleContent
            itemList.add(map)
        }
        postSelectAdapter!!.notifyDataSetChanged()
    }

    override fun getData(postSelectBySubAccountModel: PostSelectBySubAccountModel) {
        if ("0" != postSelectBySubAccountModel.code) {
            showToast(postSelectBySubAccountModel.message)
            return
        }
        // The previous roleIds are replaced, and the post list is requested only afterwards so
        // that pre-checking sees the new set.
        currentPostList.clear()
        for (data in postSelectBySubAccountModel.data) {
            currentPostList.add(data.roleId)
        }
        requestForPostList()
    }

    override fun getData(subAccountAddModel: SubAccountAddModel) {
        if ("0" != subAccountAddModel.code) {
            showToast(subAccountAddModel.message)
            return
        }
        // Screens listening for ACCOUNT_INFO_MODIFY_SUCC can reload account data before this
        // screen finishes.
        EventBus.getDefault().post(MyEventBusEvent(ActivityType.ACCOUNT_INFO_MODIFY_SUCC.name))
        finish()
    }

    override fun getData(subAccountUpdateModel: SubAccountUpdateModel) {
        if ("0" != subAccountUpdateModel.code) {
            showToast(subAccountUpdateModel.message)
            return
        }
        EventBus.getDefault().post(MyEventBusEvent(ActivityType.ACCOUNT_INFO_MODIFY_SUCC.name))
        finish()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        // This runs for errors from any of the four requests, and it lowers pageNo whenever it is
        // above 1.
        if (pageNo > 1) pageNo--
        showToast(error)
    }
}
