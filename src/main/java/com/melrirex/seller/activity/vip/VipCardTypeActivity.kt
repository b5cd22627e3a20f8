/*
 * Shows a paged list of VIP card types for the current shop, which can be filtered by status and
 * by name. Status filter, search text and page number live in fields. Any change of filter, a
 * pull-down, onResume or an adapter callback goes through refreshData, which empties the list,
 * resets to page 1 and requests again. Load-more moves pageNo forward before requesting. Replies
 * come back through the listener methods: getData appends a page, and failures step pageNo back.
 */
package com.melrirex.seller.activity.vip

import android.app.Dialog
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.vip.VipCardTypePageAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.vip.type.VipCardTypePageModel
import com.melrirex.seller.presenter.vip.type.page.VipCardTypePageImple
import com.melrirex.seller.presenter.vip.type.page.VipCardTypePageListener
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

class VipCardTypeActivity : BaseActivity(), View.OnClickListener, VipCardTypePageListener {

    /**
     * 状态筛选dialog
     */
    private var dialog1: Dialog? = null
    private var vipCardTypePageAdapter: VipCardTypePageAdapter? = null
    private var vipCardTypePageImple: VipCardTypePageImple? = null
    /**
     * Shared by reference with the adapter and changed in place, so every change is followed by
     * notifyDataSetChanged to redraw the rows.
     */
    private val itemList: MutableList<VipCardTypePageModel.Data.X> = mutableListOf()
    /**
     * 状态
     * 开启：OPEN
     * 禁用：ClOSE
     */
    private var state = ""
    /**
     * 搜索内容
     */
    private var content = ""
    /**
     * One-based page index. refreshData resets it to 1, load-more raises it, and a failed reply
     * lowers it again when it is above 1. For example, being on page 2 and loading more sends page
     * 3, and an error puts it back to 2 so the next load-more asks for page 3 again.
     */
    private var pageNo = 1
    private val pageSize = 20
    /**
     * Delays the refresh and load-more work. onDestroy clears its queue so posted runnables do not
     * run after the activity is gone.
     */
    private val refreshHandler = Handler()


    override fun isTitleBarShown(): Boolean = true

    override fun getResourceId(): Int = R.layout.activity_vip_card_type

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "卡类型"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.title_top_tv_right).run {
            visibility = View.VISIBLE
            text = "添加"
            setOnClickListener(this@VipCardTypeActivity)
        }
        findViewById<TextView>(R.id.vip_card_type_tv_state).setOnClickListener(this)
        findViewById<ImageView>(R.id.vip_card_type_iv_search).setOnClickListener(this)

        // Built once here and reused by each showStateDialog call, which gives it a new content
        // view every time.
        dialog1 = Dialog(this@VipCardTypeActivity, R.style.ActionSheetDialogStyle)
        vipCardTypePageImple = VipCardTypePageImple(this, this@VipCardTypeActivity)
        // Must be created before addListener runs, because addListener dereferences the adapter
        // with !!.
        vipCardTypePageAdapter = VipCardTypePageAdapter(this, itemList)
        findViewById<RecyclerView>(R.id.vip_card_type_rv).run {
            addItemDecoration(RecyclerViewSpacesItemDecoration(mutableMapOf(Pair("top_decoration", 20), Pair("left_decoration", 20), Pair("right_decoration", 20))))
            layoutManager = LinearLayoutManager(this@VipCardTypeActivity)
            adapter = vipCardTypePageAdapter
        }
        initRefresh()
        addListener()
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.title_top_tv_right -> OpenActManager.get().goActivity(this, VipCardTypeAddActivity::class.java)
            R.id.vip_card_type_tv_state -> showStateDialog()
            R.id.vip_card_type_iv_search -> search()
        }
    }


    private fun addListener() {
        // Returns false even after handling search, so the key event is not marked as consumed.
        findViewById<EditText>(R.id.vip_card_type_et_search).setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                search()
            }
            false
        }
        // Lets the adapter trigger a full reload from page 1.
        vipCardTypePageAdapter!!.setOnRefreshListener(object : VipCardTypePageAdapter.OnRefreshListener {
            override fun onRefresh() {
                refreshData()
            }
        })
    }

    /**
     * 初始化刷新控件
     */
    private fun initRefresh() {
        findViewById<PullToRefreshLayout>(R.id.vip_card_type_refresh).run {
            setRefreshListener(object : BaseRefreshListener() {
                override fun refresh() {
                    // Waits one second, then reloads. finishRefresh is called as soon as the
                    // request is issued, not when the reply arrives.
                    refreshHandler.postDelayed({
                        refreshData()
                        this@VipCardTypeActivity.findViewById<PullToRefreshLayout>(R.id.vip_card_type_refresh).finishRefresh()
                    }, 1000)
                }

                override fun loadMore() {
                    refreshHandler.postDelayed({
                        // Raised before requestForVipCardTypePage reads it, so the request asks
                        // for the next page.
                        pageNo++
                        requestForVipCardTypePage()
                        this@VipCardTypeActivity.findViewById<PullToRefreshLayout>(R.id.vip_card_type_refresh).finishLoadMore()
                    }, 1000)
                }
            })
        }
    }

    private fun refreshData() {
        // The old rows are cleared and redrawn before the request, so stale items vanish even if
        // the reply fails.
        itemList.clear()
        vipCardTypePageAdapter!!.notifyDataSetChanged()
        pageNo = 1
        requestForVipCardTypePage()
    }


    /**
     * 请求vip卡类型列表
     */
    private fun requestForVipCardTypePage() {
        // Paging parameters are kept separate from the filter map and passed to the presenter as
        // its own argument.
        val map = mutableMapOf<String, Any>().apply {
            put("pageNo", pageNo)
            put("pageSize", pageSize)
        }
        val data = mutableMapOf<String, Any>().apply {
            put("shopId", spUtils.getString("shopId"))
            // Filters are added only when set, so an empty state or content sends no key and gets
            // the unfiltered list.
            if (!TextUtils.isEmpty(state)) {
                this["state"] = state
            }

            if (!TextUtils.isEmpty(content)) {
                this["name"] = content
            }
        }

        vipCardTypePageImple!!.vipCardTypePage(map, data)
    }


    /**
     * 搜索
     */
    private fun search() {
        val etSearch = findViewById<EditText>(R.id.vip_card_type_et_search)
        // Trimmed, so a search box holding only spaces clears the name filter.
        content = etSearch.text.toString().trim()
        refreshData()
    }

    private fun showStateDialog() {
        val inflate = LayoutInflater.from(this@VipCardTypeActivity).inflate(R.layout.dialog_vip_type, null)
        //将布局设置给Dialog
        dialog1!!.setContentView(inflate)

        //获取Dialog所在的窗体
        val dialogWindow = dialog1!!.window
        // Combined with full width and zero offsets, this places the sheet along the bottom edge
        // of the screen.
        dialogWindow!!.setGravity(Gravity.START or Gravity.BOTTOM)
        //获得窗体的属性
        val lp = dialogWindow.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.x = 0//设置x坐标
        lp.y = 0//设置y坐标
        dialogWindow.attributes = lp
        dialog1!!.show()
        val tv1 = inflate.findViewById<TextView>(R.id.dialog_tv_all)
        val tv2 = inflate.findViewById<TextView>(R.id.dialog_tv1)
        val tv3 = inflate.findViewById<TextView>(R.id.dialog_tv2)
        val tvCancel = inflate.findViewById<TextView>(R.id.dialog_tv_cancel)
        // Each status option dismisses the sheet, stores the filter value, updates the label and
        // reloads. The field is assigned before the local val named state is declared, so the
        // assignment targets the field.
        tv1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog1!!.dismiss()
                state = ""
                val state = findViewById<TextView>(R.id.vip_card_type_tv_state)
                state.text = "全部"
                refreshData()
            }
        })

        tv2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog1!!.dismiss()
                state = "OPEN"
                val state = findViewById<TextView>(R.id.vip_card_type_tv_state)
                state.text = "开启"
                refreshData()
            }
        })
        tv3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog1!!.dismiss()
                state = "ClOSE"
                val state = findViewById<TextView>(R.id.vip_card_type_tv_state)
                state.text = "禁用"
                refreshData()
            }
        })
        tvCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog1!!.dismiss()

            }
        })
    }


    override fun getData(vipCardTypePageModel: VipCardTypePageModel) {
        // A code of "0" means success. Any other code shows the server message and undoes the page
        // step, the same as showError.
        if ("0" != vipCardTypePageModel.code) {
            showToast(vipCardTypePageModel.message)
            if (pageNo > 1) pageNo--
            return
        }

        // With no results nothing is appended. The list was already cleared by refreshData, so
        // this notify redraws it empty.
        if (vipCardTypePageModel.data.total == 0) {
            vipCardTypePageAdapter!!.notifyDataSetChanged()
            return
        }

        // Appends rather than replaces, because load-more pages build on the rows already shown.
        itemList.addAll(vipCardTypePageModel.data.list)
        vipCardTypePageAdapter!!.notifyDataSetChanged()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    /**
     * Rolls back the page raised by load-more so that a retry asks for the same page.
     */
    override fun showError(error: String?) {
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    public override fun onResume() {
        super.onResume()
        // initView issues no request, so the list is loaded here. It is also reloaded on every
        // return to this screen, for example after leaving VipCardTypeAddActivity.
        refreshData()
    }

    override fun onDestroy() {
        super.onDestroy()
        refreshHandler.removeCallbacksAndMessages(null)
    }
}
