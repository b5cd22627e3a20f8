/*
 * Lists a shop's goods categories and lets the user add a category or open one. initView wires the
 * views, both presenters and an adapter over itemList, then loads the list. The list callback
 * rebuilds itemList as maps keyed "goodsTypeId" and "goodsTypeName" and notifies the adapter.
 * Adding goes through a dialog: confirm checks the trimmed name and sends a create request whose
 * sort is the current list size. A successful create closes the dialog and reloads the list. One
 * onClick serves both the screen's buttons and the dialog's buttons, because the dialog views also
 * register this activity as their listener.
 */
package com.melrirex.seller.activity.goods

import android.app.Dialog
import android.content.Intent
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.goods.GoodsTypeManageAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsTypeCreateModel
import com.melrirex.seller.model.goods.GoodsTypeListModel
import com.melrirex.seller.presenter.goods.typeCreate.GoodsTypeCreateImple
import com.melrirex.seller.presenter.goods.typeCreate.GoodsTypeCreateListener
import com.melrirex.seller.presenter.goods.typeList.GoodsTypeListImple
import com.melrirex.seller.presenter.goods.typeList.GoodsTypeListListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

/**
 * 分类
 */
class GoodsCategoryActivity : BaseActivity(), View.OnClickListener, GoodsTypeListListener, GoodsTypeCreateListener {

    /**
     * Built once in initView and reused; showTypeAddDialog sets fresh content on it each time it
     * opens.
     */
    private var typeAddDialog: Dialog? = null
    private var etTypeName: EditText? = null
    private var goodsTypeListImple: GoodsTypeListImple? = null
    private var goodsTypeCreateImple: GoodsTypeCreateImple? = null
    private var goodsTypeManageAdapter: GoodsTypeManageAdapter? = null
    private var shopId: String? = null
    /**
     * The adapter is built over this very list, which is only cleared and refilled in place, never
     * reassigned, so every change must be followed by notifyDataSetChanged.
     */
    internal var itemList: MutableList<Map<String, Any>> = ArrayList()

    override fun getResourceId(): Int = R.layout.activity_goods_category

    override fun initView() {
        val mTitleTxtNameTv: TextView = findViewById<View>(R.id.title_top_tv_name) as TextView
        mTitleTxtNameTv.text = "分类"
        // Both request builders use shopId!!, so they depend on this read returning a value.
        shopId = spUtils.getString("shopId")
        findViewById<View>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<View>(R.id.commodity_category_tv_add).setOnClickListener(this)
        findViewById<View>(R.id.commodity_category_tv_manage).setOnClickListener(this)
        typeAddDialog = Dialog(this, R.style.ActionSheetDialogStyle)
        goodsTypeListImple = GoodsTypeListImple(this, this)
        goodsTypeCreateImple = GoodsTypeCreateImple(this, this)
        goodsTypeManageAdapter = GoodsTypeManageAdapter(this, itemList)
        val layoutManager = LinearLayoutManager(this)
        (findViewById<View>(R.id.commodity_category_rv) as RecyclerView)
                .layoutManager = layoutManager
        (findViewById<View>(R.id.commodity_category_rv) as RecyclerView)
                .adapter = goodsTypeManageAdapter
        // Order matters: addListener needs the adapter, and the list request needs shopId and the
        // presenter, all set above.
        addListener()
        initRefresh()
        requestForGoodsTypeList()
    }

    /**
     * 初始化刷新
     */
    private fun initRefresh() {
        val mCommodityCategoryRefresh = findViewById<View>(R.id.commodity_category_refresh) as PullToRefreshLayout
        mCommodityCategoryRefresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // Waits 1000 ms, then reloads; finishRefresh runs right after refreshData returns
                // and does not wait for the getData callback.
                Handler().postDelayed({
                    refreshData()
                    (findViewById<View>(R.id.commodity_category_refresh) as PullToRefreshLayout).finishRefresh()
                }, 1000)
            }

            override fun loadMore() {
                // There is no paging; load-more only hides its indicator after 1000 ms.
                Handler().postDelayed({ (findViewById<View>(R.id.commodity_category_refresh) as PullToRefreshLayout).finishLoadMore() }, 1000)
            }
        })
    }

    /**
     * 刷新数据
     */
    private fun refreshData() {
        // Clearing first empties the list while the reload is pending. If the reload fails or
        // returns a non-"0" code, the list stays empty.
        itemList.clear()
        goodsTypeManageAdapter!!.notifyDataSetChanged()
        requestForGoodsTypeList()
    }

    /**
     * 获取分类列表
     *
     */
    private fun requestForGoodsTypeList() {
        val params = HashMap<String, Any>()
        params["shopId"] = shopId!!
        // This is the same parentId that requestForGoodsTypeCreate sends.
        params["parentId"] = 0
        goodsTypeListImple!!.goodsTypeList(params)
    }

    override fun getData(goodsTypeListModel: GoodsTypeListModel) {
        // Any other code returns silently and keeps the current itemList.
        if ("0" != goodsTypeListModel.code) {
            return
        }
        val size = goodsTypeListModel.data.size
        // Clearing before refilling stops repeated loads from stacking; loading three categories
        // twice still leaves three rows.
        itemList.clear()
        for (i in 0 until size) {
            val map = HashMap<String, Any>()
            // Both fields are force-unwrapped, so an item with no id or name throws here.
            map["goodsTypeId"] = goodsTypeListModel.data[i].goodsTypeId!!
            map["goodsTypeName"] = goodsTypeListModel.data[i].goodsTypeName!!
            itemList.add(map)
        }
        goodsTypeManageAdapter!!.notifyDataSetChanged()
    }

    private fun addListener() {
        goodsTypeManageAdapter!!.setOnItemClickListener(object : GoodsTypeManageAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The cast assumes the model's goodsTypeId is a Long; any other boxed type fails
                // with ClassCastException on tap.
                val goodsTypeId = itemList[position]["goodsTypeId"] as Long
                val intent = Intent(this@GoodsCategoryActivity, GoodsManagementActivity::class.java)
                intent.putExtra("goodsTypeId", goodsTypeId)
                startActivity(intent)
            }
        })
    }

    /**
     * Dialog button ids arrive here too, because showTypeAddDialog registers this activity on
     * those views.
     */
    override fun onClick(view: View) {
        when (view.id) {
        //back
            R.id.title_top_iv_back -> finish()
        //add 添加类型
            R.id.commodity_category_tv_add -> showTypeAddDialog()
        //dialog_gta_tv_confirm 确定
            R.id.dialog_gta_tv_confirm -> addGoodsType()
        //dialog_gta_tv_cancel 取消
            R.id.dialog_gta_tv_cancel -> typeAddDialog!!.dismiss()
        }
    }

    /**
     * 弹框展示
     */
    private fun showTypeAddDialog() {
        val width = windowManager.defaultDisplay.width
        val height = windowManager.defaultDisplay.height
        //初始化视图
        val root = LayoutInflater.from(this).inflate(R.layout.dialog_goods_type_add, null)
        // A new layout is inflated on every open, so etTypeName always points at the field that is
        // visible now.
        etTypeName = root.findViewById<View>(R.id.dialog_gta_et_type_name) as EditText?
        val mDialogGtaTvConfirm = root.findViewById<View>(R.id.dialog_gta_tv_confirm) as TextView
        val mDialogGtaTvCancel = root.findViewById<View>(R.id.dialog_gta_tv_cancel) as TextView
        mDialogGtaTvConfirm.setOnClickListener(this)
        mDialogGtaTvCancel.setOnClickListener(this)
        //定义Dialog布局和参数
        typeAddDialog!!.setContentView(root)
        val dialogWindow = typeAddDialog!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        // WRAP_CONTENT with zero offsets and CENTER gravity gives a dialog sized to its content
        // and centered on screen.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT//宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        //显示Dialog
        typeAddDialog!!.show()
    }

    /**
     * 校验输入的分类名称并提交添加
     */
    private fun addGoodsType() {
        //1.获取分类信息
        var goodsTypeName = etTypeName!!.text.toString()
        // Trimming makes whitespace-only input count as empty: "  " becomes "" and gets the prompt
        // toast.
        goodsTypeName = goodsTypeName.trim()
        if (CommUtil.isEmpty(goodsTypeName)) {
            showToast("请输入类型名称")
            return
        }
        //分类添加请求
        requestForGoodsTypeCreate(goodsTypeName)
    }

    /**
     * 新增商品类型
     *
     * @param goodsTypeName
     * 分类名称
     */
    private fun requestForGoodsTypeCreate(goodsTypeName: String) {
        val params = HashMap<String, Any>()
        params["shopId"] = shopId!!
        params["parentId"] = 0
        // Uses the row count at the moment of the request: with four categories shown, the new one
        // is sent with sort 4; if the list was just cleared and has not reloaded, it sends 0.
        params["sort"] = itemList.size// 排序
        params["goodsTypeName"] = goodsTypeName
        goodsTypeCreateImple!!.goodsTypeCreate(params)
    }


    /**
     * On a non-"0" code the server message is shown and the dialog stays open for another try.
     */
    override fun getData(goodsTypeCreateModel: GoodsTypeCreateModel) {
        if ("0" != goodsTypeCreateModel.code) {
            showToast(goodsTypeCreateModel.message)
            return
        }
        // A "0" code with data false does nothing, so the dialog stays open; on true, refreshData
        // clears the list and reloads it, and the new category appears once the list response
        // arrives.
        if (goodsTypeCreateModel.data) {
            typeAddDialog!!.dismiss()
            refreshData()
        }
    }

    /**
     * Failures from either presenter end up here as a toast.
     */
    override fun showError(error: String) {
        showToast(error)
    }

    /**
     * Both presenters share this loading view, which shows at request start and is dismissed in
     * onRequestFinish.
     */
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }
}
