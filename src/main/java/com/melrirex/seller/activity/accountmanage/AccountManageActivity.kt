/*
 * Pages through the shop's sub-accounts, ten at a time, into a RecyclerView. Each entry is
 * flattened into a map with adminId, nickName and state. itemList is the list shared with
 * AccountManageAdapter. refreshData clears it and restarts at page 1, while loadMore raises pageNo
 * and appends the next page. A failed request rolls pageNo back one step. Tapping a row opens
 * AccountDetailsActivity for that row's adminId. The bus event ACCOUNT_INFO_MODIFY_SUCC triggers a
 * full reload, so changes made on the detail or creation screens appear here.
 */
package com.melrirex.seller.activity.accountmanage

import android.content.Intent
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.adapter.AccountManageAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.subAccount.SubAccountListModel
import com.melrirex.seller.presenter.subAccount.list.SubAccountListImple
import com.melrirex.seller.presenter.subAccount.list.SubAccountListListener
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.view.refresh.BaseRefreshListener

import kotlinx.android.synthetic.main.activity_account_manage.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 账户管理
 */
class AccountManageActivity : BaseActivity(), View.OnClickListener, SubAccountListListener {
    private var subAccountListImple: SubAccountListImple? = null
    private var accountManageAdapter: AccountManageAdapter? = null
    /**
     * This is the same instance handed to the adapter. It is changed in place and never
     * reassigned, and each change is followed by notifyDataSetChanged.
     */
    private var itemList: MutableList<Map<String, Any?>> = ArrayList()
    /**
     * A 1-based page index that always names the page most recently requested.
     */
    private var pageNo = 1
    private val pageSize = 10
    override fun getResourceId(): Int {
        return R.layout.activity_account_manage
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        title_top_tv_name.text = "账户管理"
        title_top_iv_back.setOnClickListener(this)
        title_top_tv_right.visibility = View.VISIBLE
        title_top_tv_right.text = "岗位管理"
        title_top_tv_right.setOnClickListener(this)
        account_manage_btn_create_account.setOnClickListener(this)
        subAccountListImple = SubAccountListImple(this, this)
        accountManageAdapter = AccountManageAdapter(this, itemList)
        account_manage_rv.layoutManager = LinearLayoutManager(this)
        account_manage_rv.adapter = accountManageAdapter
        addListener()
        initRefresh()
        requestForSubAccountList()
    }

    private fun addListener() {
        accountManageAdapter!!.setOnItemClickListener(object : AccountManageAdapter.OnItemClickListener {
            override fun onItemClick(v: View?, position: Int) {
                val intent = Intent(this@AccountManageActivity, AccountDetailsActivity::class.java)
                // The position indexes itemList directly, and the adminId is cast to String as
                // stored in getData.
                intent.putExtra("adminId", itemList[position]["adminId"] as String)
                startActivity(intent)
            }
        })
    }

    private fun initRefresh() {
        account_manage_refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun loadMore() {
                // Both paths wait 1000 ms on a main-thread Handler. finish* is then called right
                // after the request is issued, not when its response arrives.
                val handler = Handler()
                val runnable = object : Runnable {
                    override fun run() {
                        // Incremented before the request. If it fails, showError steps it back so
                        // the same page can be tried again.
                        pageNo += 1
                        requestForSubAccountList()
                        account_manage_refresh.finishLoadMore()
                    }
                }
                handler.postDelayed(runnable, 1000)
            }

            override fun refresh() {
                val handler = Handler()
                val runnable = object : Runnable {
                    override fun run() {
                        refreshData()
                        account_manage_refresh.finishRefresh()
                    }
                }
                handler.postDelayed(runnable, 1000)
            }
        })
    }

    private fun refreshData() {
        // The list is cleared before the request; otherwise the first page would be appended after
        // the rows already shown.
        itemList.clear()
        accountManageAdapter?.notifyDataSetChanged()
        pageNo = 1
        requestForSubAccountList()
    }

    private fun requestForSubAccountList() {
        val page = HashMap<String, Any>()
        page["pageNo"] = pageNo
        page["pageSize"] = pageSize
        val params = HashMap<String, Any>()
        // The shop id comes from stored preferences, not from the intent.
        params["shopId"] = spUtils.getString("shopId")
        subAccountListImple!!.subAccountList(page, params)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.title_top_tv_right -> OpenActManager.get().goActivity(this, PositionManageActivity::class.java)
            R.id.account_manage_btn_create_account -> OpenActManager.get().goActivity(this, AccountCreateActivity::class.java)
        }
    }

    override fun showError(error: String) {
        showToast(error)
        // For example, a loadMore that moved pageNo from 2 to 3 and then failed puts it back to 2,
        // so the next loadMore asks for page 3 again. Page 1 is never decremented.
        if (pageNo > 1) {
            pageNo -= 1
        }
    }

    override fun getData(subAccountListModel: SubAccountListModel) {
        if ("0" != subAccountListModel.code) {
            showToast(subAccountListModel.message)
            return
        }
        // The empty-state tip is hidden for any successful response and shown again only when
        // total is 0.
        account_manage_tv_tips.visibility = View.GONE
        if (subAccountListModel.data.total == 0) {
            //空
            account_manage_tv_tips.visibility = View.VISIBLE
            accountManageAdapter!!.notifyDataSetChanged()
            return
        }
        // A page with size zero is treated as past the end: a toast is shown and nothing is
        // appended.
        if(subAccountListModel.data.size==0){
            showToast("已无更多数据")
            return
        }
        // Each account is copied into a map keyed "adminId", "nickName" and "state"; the row click
        // listener reads "adminId" back.
        subAccountListModel.data.list.forEach {
            val map = HashMap<String, Any?>()
            map["adminId"] = it.adminId
            map["nickName"] = it.nickName
            map["state"] = it.state
            itemList.add(map)
        }
        accountManageAdapter!!.notifyDataSetChanged()
    }

    /**
     * No loading view is shown on this screen, unlike the details screen, so both callbacks are
     * empty.
     */
    override fun onRequestFinish() {

    }

    override fun onRequestStart() {

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        // Reloads from page 1, dropping any pages loaded so far.
        if(myEventBusEvent.message==ActivityType.ACCOUNT_INFO_MODIFY_SUCC.name) {
            refreshData()
        }
    }
}
