/*
 * Shows a seller's members as a paged list with phone search and an open-shop filter, under a
 * header that counts members and opened shops. On start, the header counts come from saved
 * preferences. Two presenters then fetch the first list page and fresh totals, and the results
 * come back through the two getData overloads and showError. pageNo, searchContent, openShopId and
 * itemList are shared state: search, the filter dialog and pull-to-refresh reset pageNo to 1 and
 * clear itemList before requesting, while load-more advances pageNo so the next page is appended.
 * onRequestStart and onRequestFinish show and hide the loading view around each request.
 */
package com.melrirex.seller.activity.member

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.MemberManagementAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.member.MemberListModel
import com.melrirex.seller.model.member.MemberTotalModel
import com.melrirex.seller.presenter.member.list.MemberListImple
import com.melrirex.seller.presenter.member.list.MemberListListener
import com.melrirex.seller.presenter.member.total.MemberTotalImple
import com.melrirex.seller.presenter.member.total.MemberTotalListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.DateUtil
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

class MemberManagementActivity : BaseActivity(), View.OnClickListener, MemberListListener, MemberTotalListener {

    private lateinit var memberListImple: MemberListImple
    private lateinit var memberTotalImple: MemberTotalImple
    private lateinit var dialog1: Dialog
    /**
     * One-based page index. showError and a non-"0" list response step it back, but never below 1.
     */
    private var pageNo = 1
    private val pageSize = 10
    /**
     * Set only by search, and sent as "phone" only when it is not empty.
     */
    private var searchContent = ""
    /**
     * Empty means no filter. The filter dialog sets it to "", "Y" or "N", and it is sent as
     * "openShopId" only when it is not empty.
     */
    private var openShopId = ""

    /**
     * The adapter is built on this same list object, so rows are cleared and appended in place
     * rather than replaced with a new list.
     */
    private var itemList: MutableList<MutableMap<String, Any>> = mutableListOf()
    private lateinit var memberManagementAdapter: MemberManagementAdapter

    /**
     * 设置界面标题栏是否启用
     */
    override fun isTitleBarEnabled(): Boolean {
        return true
    }

    override fun getResourceId(): Int {
        return R.layout.activity_member_management
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        findViewById<ImageView>(R.id.member_iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.member_iv_right).setOnClickListener(this)
        findViewById<ImageView>(R.id.member_management_iv_search).setOnClickListener(this)
        findViewById<Button>(R.id.member_management_btn_share).setOnClickListener(this)
        // These cached counts are shown at once; getData(MemberTotalModel) overwrites the texts
        // when the server answers.
        val memberCount = spUtils!!.getInt("memberCount")
        val oneShareShopCount = spUtils!!.getInt("oneShareShopCount")
        findViewById<TextView>(R.id.member_management_tv_total).text = "共有" + memberCount + "位会员"
        findViewById<TextView>(R.id.member_management_tv_open_shop).text = "已开店数" + oneShareShopCount + "位"

        memberListImple = MemberListImple(this,this)
        memberTotalImple = MemberTotalImple(this,this)

        // One dialog is kept for the whole activity; showSelectDialog gives it a fresh content
        // view each time it opens.
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)

        memberManagementAdapter = MemberManagementAdapter(this, itemList)
        findViewById<RecyclerView>(R.id.member_management_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.member_management_rv).adapter = memberManagementAdapter
        initRefresh()
        addListener()

        // Both requests go out together and fill different views, so the order in which they
        // answer does not matter.
        requestForMemberList()
        requestForMemberTotal()

    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.member_iv_back -> finish()
            R.id.member_iv_right -> showSelectDialog()
            R.id.member_management_iv_search -> search()
        }
    }

    /**
     * 列表点击与搜索监听
     */
    private fun addListener() {
        memberManagementAdapter.setOnItemClickListener(object : MemberManagementAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                val intent = Intent(this@MemberManagementActivity, MemberDetailsActivity::class.java)
                // position indexes itemList directly, so the adapter must show itemList in the
                // same order.
                intent.putExtra("customerId", itemList[position]["customerId"].toString())
                startActivity(intent)
            }
        })

        findViewById<EditText>(R.id.member_management_et_search).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
            }
            // Returning false leaves the editor action to the default handling after the search
            // has started.
            false
        }

    }

    /**
     * 初始化刷新控件
     */
    private fun initRefresh() {
        findViewById<PullToRefreshLayout>(R.id.member_management_refresh).setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // After a 1000 ms delay, the list restarts at page 1. finishRefresh runs as soon
                // as the request is sent, not when the response arrives.
                Handler().postDelayed(Runnable {
                    pageNo = 1
                    itemList.clear()
                    requestForMemberList()
                    findViewById<PullToRefreshLayout>(R.id.member_management_refresh).finishRefresh()
                }, 1000)
            }

            override fun loadMore() {
                Handler().postDelayed(Runnable {
                    // pageNo is advanced before the request is sent. A failed or refused request
                    // moves it back; a page with no rows does not.
                    pageNo++
                    requestForMemberList()
                    // Like finishRefresh, this ends the loading indicator once the request is
                    // issued rather than when the page arrives.
                    findViewById<PullToRefreshLayout>(R.id.member_management_refresh).finishLoadMore()
                }, 1000)
            }
        })
    }

    /**
     * 刷新列表数据
     */
    private fun refreshData(isOpenShop: String) {
        openShopId = isOpenShop
        pageNo = 1
        itemList.clear()
        requestForMemberList()
    }

    /**
     * 请求会员列表
     */
    private fun requestForMemberList() {
        // Paging goes in its own map, separate from the filter map passed alongside it.
        val pages: MutableMap<String, Any> = mutableMapOf()
        pages["pageNo"] = pageNo
        pages["pageSize"] = pageSize

        val map: MutableMap<String, Any> = mutableMapOf()
        map["providerId"] = Constants.PROVIDER_ID
        // The shop comes from saved preferences, so the list always belongs to the stored shopId.
        map["shopId"] = spUtils!!.getString("shopId")
        if (!TextUtils.isEmpty(openShopId)) {//是否开店
            map["openShopId"] = openShopId
        }
        if (!TextUtils.isEmpty(searchContent)) {//条件查询搜索
            map["phone"] = searchContent
        }
        memberListImple.memberList(pages, map)
    }

    /**
     * 请求会员总数与已开店数量
     */
    private fun requestForMemberTotal() {
        // Builds today's end time by appending "235959" to DateUtil.getDate and formatting it with
        // DateUtil. With the fixed 1970 start, the totals cover every member created up to the end
        // of today.
        val createDateEnd = DateUtil.addBarAndColonToDateString(DateUtil.getDate() + "235959")

        val map: MutableMap<String, Any> = mutableMapOf()
        map["createDateEnd"] = createDateEnd
        map["createDateStart"] = "1970-01-01 00:00:00"
        map["providerId"] = Constants.PROVIDER_ID
        map["shopId"] = spUtils!!.getString("shopId")
        memberTotalImple.memberTotal(map)
    }

    /**
     * 条件查询搜索
     */
    private fun search() {
        // The text is trimmed, so input made only of spaces becomes empty and clears the phone
        // condition.
        val trim = findViewById<EditText>(R.id.member_management_et_search).text.toString().trim()
        searchContent = trim
        pageNo = 1
        itemList.clear()
        requestForMemberList()
    }

    /**
     * 弹出筛选框
     */
    private fun showSelectDialog() {
        windowManager.defaultDisplay.width
        windowManager.defaultDisplay.height
        // The inflated view gets no parent and becomes the dialog's content below.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_member_select, null)
        val tvAll = view.findViewById<TextView>(R.id.dialog_member_tv_all)
        val tvOpenShop = view.findViewById<TextView>(R.id.dialog_member_tv_open_shop)
        val tvUnOpenShop = view.findViewById<TextView>(R.id.dialog_member_tv_un_open_shop)
        val tvCancel = view.findViewById<TextView>(R.id.dialog_member_tv_cancel)
        // Each filter option closes the dialog before reloading from page 1 with its openShopId
        // value.
        tvAll.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dialog1.dismiss()
                refreshData("")
            }
        })
        tvOpenShop.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dialog1.dismiss()
                refreshData("Y")
            }
        })
        tvUnOpenShop.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dialog1.dismiss()
                refreshData("N")
            }
        })
        tvCancel.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dialog1.dismiss()
            }
        })
        // Calling this again on a later open replaces the earlier view, so listeners from a
        // previous open are dropped.
        dialog1.setContentView(view)
        // 获取Dialog所在的窗体
        val dialogWindow = dialog1.window
        // 设置Dialog从窗体底部弹出
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        // 获得窗体的属性
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT// 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT// 高度
        lp.x = 0
        lp.y = 0// 设置Dialog距离底部的距离
        // 将属性设置给窗体
        dialogWindow.attributes = lp
        // 显示
        dialog1.show()
    }

    override fun onRequestFinish() {
        loadingView!!.dismiss()
    }

    override fun onRequestStart() {
        loadingView!!.show()
    }

    override fun showError(error: String) {
        // Steps back the page advanced by loadMore, so the next load-more asks for the same page
        // again. For example, if page 3 fails, pageNo becomes 2, and the next load-more requests 3
        // again.
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    override fun getData(memberListModel: MemberListModel) {
        if ("0" != memberListModel.code) {
            if (pageNo > 1) pageNo--
            showToast(memberListModel.message)
            return
        }
        // A total of 0 shows the empty-state layout. The adapter is notified so that a list just
        // cleared by a refresh or filter shows no rows.
        if (memberListModel.data.total == 0) {
            findViewById<RelativeLayout>(R.id.member_management_ll).visibility = View.VISIBLE
            memberManagementAdapter.notifyDataSetChanged()
            return
        } else {
            findViewById<RelativeLayout>(R.id.member_management_ll).visibility = View.GONE
        }
        // An empty page means load-more went past the end. pageNo is not stepped back here: with a
        // total of 25, page 3 brings 5 rows, and page 4 brings none and shows this message while
        // pageNo stays at 4.
        if (memberListModel.data.size == 0) {
            showToast("已无更多数据")
            return
        }
        // Each row is copied into a map under the keys the adapter and the item click read. A null
        // realName or mobile becomes "".
        for (i in memberListModel.data.list.indices) {
            val map: MutableMap<String, Any> = mutableMapOf()
            map["customerId"] = memberListModel.data.list[i].customerId
            map["realName"] = memberListModel.data.list[i].realName ?: ""
            map["mobile"] = memberListModel.data.list[i].mobile ?: ""
            map["avatar"] = memberListModel.data.list[i].avatar
            map["createDate"] = memberListModel.data.list[i].createDate
            map["openShop"] = memberListModel.data.list[i].openShop
            map["state"] = memberListModel.data.list[i].state
            itemList.add(map)
        }
        memberManagementAdapter.notifyDataSetChanged()
    }

    /**
     * Updates only the header texts; the counts in preferences used by initView are left
     * unchanged.
     */
    override fun getData(memberTotalModel: MemberTotalModel) {
        if ("0" != memberTotalModel.code) {
            showToast(memberTotalModel.message)
            return
        }
        findViewById<TextView>(R.id.member_management_tv_total).text = "共有" + memberTotalModel.data.memberCount + "位会员"
        findViewById<TextView>(R.id.member_management_tv_open_shop).text = "已开店数" + memberTotalModel.data.oneShareShopCount + "位"
    }

}
