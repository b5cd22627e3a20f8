/*
 * Shows a shop's goods categories in a pull-to-refresh list, lets the user add a category through
 * a dialog, and opens the goods screen for a category when it is tapped. initView reads shopId,
 * attaches the adapter to itemList and asks the list presenter for categories. The list presenter
 * answers through getData(GoodsTypeListModel), which appends rows to itemList and redraws the
 * adapter. Adding a category runs from the dialog's confirm button to the create presenter. A
 * successful create closes the dialog and reloads the list through refreshData.
 */
package com.melrirex.seller.activity.commodity

import android.app.Dialog
import android.content.Intent
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.GoodsTypeManageAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsTypeCreateModel
import com.melrirex.seller.model.goods.GoodsTypeListModel
import com.melrirex.seller.presenter.goods.typeCreate.GoodsTypeCreateImple
import com.melrirex.seller.presenter.goods.typeCreate.GoodsTypeCreateListener
import com.melrirex.seller.presenter.goods.typeList.GoodsTypeListImple
import com.melrirex.seller.presenter.goods.typeList.GoodsTypeListListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.view.refresh.BaseRefreshListener
import kotlinx.android.synthetic.main.activity_commodity_category.*

class CommodityCategoryActivity : BaseActivity() ,View.OnClickListener , GoodsTypeListListener , GoodsTypeCreateListener{

    private lateinit var shopId : String

    // Each row is a map with an Int "goodsTypeId" and a "goodsTypeName". The list is cleared and
    // refilled in place and is never reassigned.
    private var itemList:MutableList<Map<String, Any>> = ArrayList()
    private var pageNo = 1
    private val pageSize = 10
    private lateinit var goodsTypeListImple : GoodsTypeListImple
    private lateinit var goodsTypeManageAdapter: GoodsTypeManageAdapter
    private lateinit var goodsTypeCreateImple: GoodsTypeCreateImple
    private lateinit var typeAddDialog : Dialog
    // Assigned only when showTypeAddDialog inflates the dialog view. addGoodsType reads it, so it
    // works only after the dialog has been shown once.
    private lateinit var etTypeName : EditText

    override fun getResourceId(): Int {
        return R.layout.activity_commodity_category
    }

    override fun initView() {

        title_top_tv_name.text = "分类"
        // shopId must be set before requestForGoodsTypeList runs below, because both request
        // builders read this lateinit field.
        shopId = spUtils.getString("shopId")

        title_top_iv_back.setOnClickListener(this)
        commodity_category_tv_add.setOnClickListener(this)
        commodity_category_tv_manage.setOnClickListener(this)

        // Built once and reused. showTypeAddDialog replaces its content view each time the dialog
        // opens.
        typeAddDialog = Dialog(this, R.style.ActionSheetDialogStyle)
        goodsTypeListImple = GoodsTypeListImple(this , this)
        goodsTypeCreateImple = GoodsTypeCreateImple(this , this)
        goodsTypeManageAdapter = GoodsTypeManageAdapter(this , itemList)
        commodity_category_rv.layoutManager = LinearLayoutManager(this)
        commodity_category_rv.adapter = goodsTypeManageAdapter
        addListener()
        initRefresh()
        requestForGoodsTypeList()
    }

    /**
     * 设置点击事件
     */
    private fun addListener() {

        goodsTypeManageAdapter.setOnItemClickListener(object : GoodsTypeManageAdapter.OnItemClickListener{
            override fun onItemClick(view: View?, i: Int) {
                // The cast matches the Int that getData stored under this key. i is the tapped
                // row's index in itemList.
                val goodsTypeId = itemList[i]["goodsTypeId"] as Int
                val intent = Intent(this@CommodityCategoryActivity , CommodityManagementActivity::class.java)
                intent.putExtra("goodsTypeId" , goodsTypeId)
                startActivity(intent)
            }
        })
    }

    /**
     * 初始化下拉刷新
     */
    private fun initRefresh() {

        commodity_category_refresh.setRefreshListener(object : BaseRefreshListener{
            override fun refresh() {
                // After the 1000 ms delay, finishRefresh runs right after the request is sent, not
                // when its answer arrives.
                Handler().postDelayed(
                        {
                            refreshData()
                            commodity_category_refresh.finishRefresh()
                        }, 1000)
            }

            override fun loadMore() {
                Handler().postDelayed(
                        {
                            // Load-more only ends its animation. No further page is requested.
                            commodity_category_refresh.finishLoadMore()
                        }, 1000)
            }
        })
    }

    /**
     * 刷新数据
     */
    fun refreshData() {
        // Cleared first because getData appends; otherwise every reload would duplicate the
        // existing rows.
        itemList.clear()
        pageNo = 1
        requestForGoodsTypeList()
    }

    /**
     * 分类管理列表请求
     */
    private fun requestForGoodsTypeList() {
        val params = HashMap<String , Any>()
        params["shopId"] = shopId
        // Uses the same parentId as the create request, so newly added categories show up in this
        // list.
        params["parentId"] = 0
        goodsTypeListImple.goodsTypeList(params)
    }

    /**
     * 添加产品分类请求
     */
    private fun requestForGoodsTypeCreate(goodsTypeName:String) {
        val params = HashMap<String , Any>()
        params["shopId"] = shopId
        params["parentId"] = 0
        // The new category's sort value is the current row count. For example, with 5 categories
        // listed it gets sort 5, placing it after the existing ones.
        params["sort"] = itemList.size
        params["goodsTypeName"] = goodsTypeName
        goodsTypeCreateImple.goodsTypeCreate(params)
    }

    /**
     * 展示添加分类的对话框
     */
    private fun showTypeAddDialog() {

        val screenWidth = windowManager.defaultDisplay.width
        val screenHeight = windowManager.defaultDisplay.height
        // Inflated fresh on every call, so the confirm and cancel listeners and etTypeName are
        // rebound to the new view each time.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_goods_type_add, null)
        etTypeName = dialogView.findViewById(R.id.dialog_gta_et_type_name) as EditText
        val tvConfirm = dialogView.findViewById(R.id.dialog_gta_tv_confirm) as TextView
        val tvCancel = dialogView.findViewById(R.id.dialog_gta_tv_cancel) as TextView
        tvConfirm.setOnClickListener(this)
        tvCancel.setOnClickListener(this)

        typeAddDialog.setContentView(dialogView)
        val window = typeAddDialog.window
        window.setGravity(Gravity.CENTER)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        window.attributes = lp
        typeAddDialog.show()
    }

    private fun addGoodsType() {
        // Trimmed so that input made only of spaces reaches the emptiness check as an empty
        // string.
        val goodsType = etTypeName.text.toString().trim()

        if (CommUtil.isEmpty(goodsType)) {
            showToast("请输入类型名称")
            return
        }
        requestForGoodsTypeCreate(goodsType)
    }

    // One handler serves the title bar, the add button and both dialog buttons. The manage button
    // has no branch here, so clicking it does nothing.
    override fun onClick(v: View) {

        when (v.id) {

            R.id.title_top_iv_back -> finish()

            R.id.commodity_category_tv_add -> showTypeAddDialog()

            R.id.dialog_gta_tv_confirm -> addGoodsType()

            R.id.dialog_gta_tv_cancel -> typeAddDialog.dismiss()
        }
    }

    override fun getData(goodsTypeListModel: GoodsTypeListModel) {

        // A non-"0" code is ignored with no message, and the list stays as it was.
        if ("0" != goodsTypeListModel.code)
            return

        // This local pageSize shadows the field and holds the number of records returned in this
        // response.
        val pageSize = goodsTypeListModel.data.size

        for (i in 0 until pageSize) {
            val itemMap: MutableMap<String, Any> = HashMap()
            itemMap["goodsTypeId"] = goodsTypeListModel.data[i].goodsTypeId
            itemMap["goodsTypeName"] = goodsTypeListModel.data[i].goodsTypeName
            itemList.add(itemMap)
        }
        goodsTypeManageAdapter.notifyDataSetChanged()
    }

    // On a failed code the server message is shown and the dialog stays open, so the user can
    // retry. If data is false, nothing changes.
    override fun getData(goodsTypeCreateModel: GoodsTypeCreateModel) {

        if ("0" != goodsTypeCreateModel.code) {
            showToast(goodsTypeCreateModel.message)
            return
        }
        if (goodsTypeCreateModel.data) {
            typeAddDialog.dismiss()
            refreshData()
        }
    }

    override fun showError(error: String) {
        showToast(error)
    }

    // Both presenters call this pair around each request, so the loading view covers list loads as
    // well as creates.
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }
}
