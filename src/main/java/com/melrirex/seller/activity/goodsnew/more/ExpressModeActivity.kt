/*
 * Lets the user pick a freight template for the goods being created, add new templates and
 * swipe-delete them, then hands the choice back to the caller. initView reads the GoodsCreateVo
 * extra and its expressId, wires the views, builds the list and delete presenters and requests the
 * list. Those presenters report back through the two getData overloads, onRequestStart,
 * onRequestFinish and showError. The adapter is built on itemList itself, so each change to that
 * list is followed by notifyDataSetChanged. expressId holds the current choice and is written into
 * the GoodsCreateVo only by back().
 */
package com.melrirex.seller.activity.goodsnew.more

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.adapter.ExpressListAdapter
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.express.ExpressDeleteModel
import com.melrirex.seller.model.express.ExpressListModel
import com.melrirex.seller.model.goods.GoodsCreateVo
import com.melrirex.seller.presenter.express.delete.ExpressDeleteImple
import com.melrirex.seller.presenter.express.delete.ExpressDeleteListener
import com.melrirex.seller.presenter.express.list.ExpressListImple
import com.melrirex.seller.presenter.express.list.ExpressListListener
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem
import kotlinx.android.synthetic.main.activity_express_mode.*

class ExpressModeActivity : BaseActivity(), ExpressListListener, ExpressDeleteListener {
    private var goodsCreateVo: GoodsCreateVo? = null
    private var expressListAdapter: ExpressListAdapter? = null
    // The adapter holds this same list instance; it is only cleared and refilled in place, never
    // reassigned.
    private var itemList: MutableList<ExpressListModel.Data> = mutableListOf()
    private var expressListImple: ExpressListImple? = null
    private var expressDeleteImple: ExpressDeleteImple? = null
    // Starts from the incoming GoodsCreateVo, changes on a row tap, and becomes null when the
    // template it names is deleted.
    private var expressId: String? = null
    // Id sent with the latest delete request, compared with expressId when the delete result
    // arrives.
    private var deletingExpressId: String? = null
    override fun getResourceId(): Int {
        return R.layout.activity_express_mode
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "运费模板"
        goodsCreateVo = this.intent.getParcelableExtra("goodsCreateVo")
        // Throws if the caller passed no goodsCreateVo extra; back() also dereferences it.
        expressId = goodsCreateVo!!.expressId
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener {
            // Leaves through back(), like the system back key, so the selection goes back to the
            // caller.
            back()
        }
        findViewById<LinearLayout>(R.id.express_mode_ll_add_type).setOnClickListener {
            addMode()
        }
        // Must be built before initRecycleView and addListener, which both use it.
        expressListAdapter = ExpressListAdapter(this, itemList)
        initRecycleView()
        addListener()
        // Created before requestForExpressList, which dereferences the list presenter.
        expressListImple = ExpressListImple(this, this)
        expressDeleteImple = ExpressDeleteImple(this, this)
        requestForExpressList()
    }

    /**
     * 接口回调
     */
    private fun addListener() {
        expressListAdapter!!.setOnItemClickListener(object : ExpressListAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Only records the tapped row's id; nothing reaches the caller until back().
                expressId = itemList[position].expressId
            }

        })
    }

    private fun addMode() {
        val intent = Intent(this, AddExpressModeActivity::class.java)
        // Request code 1; onActivityResult does not check it and reloads on any RESULT_OK.
        intent.putExtra("expressModeSize", itemList.size)
        startActivityForResult(intent, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            refreshData()
        }
    }

    override fun onBackPressed() {
        back()
    }

    private fun back() {
        // Always returns RESULT_OK, even if the selection is unchanged; expressId may be null here
        // after its template was deleted.
        goodsCreateVo!!.expressId = expressId
        val intent = Intent()
        intent.putExtra("goodsCreateVo", goodsCreateVo)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * 设置适配器滑动事件
     */
    private fun initRecycleView() {
        val recyclerDataMap: MutableMap<String, Int> = HashMap()
        recyclerDataMap["top_decoration"] = 30
        express_mode_rv.addItemDecoration(RecyclerViewSpacesItemDecoration(recyclerDataMap))
        express_mode_rv.layoutManager =
            LinearLayoutManager(this)
        // Every row gets one right-side delete item, 210 wide, white text on red.
        express_mode_rv.setSwipeMenuCreator { leftMenu, rightMenu, viewType ->
            val deleteItem = SwipeMenuItem(mContext)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setWidth(210)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setBackgroundColor(Color.RED)
            rightMenu.addMenuItem(deleteItem) // 添加菜单到右侧。
        }
        // The adapter was built on this same itemList, so adapterPosition indexes it directly. The
        // local expressId is remembered so a successful delete can clear the selected id.
        express_mode_rv.setSwipeMenuItemClickListener { menuBridge, adapterPosition ->
            menuBridge.closeMenu()
            val expressId = itemList[adapterPosition].expressId
            deletingExpressId = expressId
            requestForExpressDelete(expressId)
        }
        express_mode_rv.adapter = expressListAdapter
    }

    private fun refreshData() {
        // Clearing first matters because the list callback appends instead of replacing; without
        // it a reload would show each template twice.
        itemList.clear()
        expressListAdapter!!.notifyDataSetChanged()
        requestForExpressList()
    }

    override fun getData(expressDeleteModel: ExpressDeleteModel) {
        // Only code "0" counts as success; otherwise the message is shown and the selection and
        // list stay as they were.
        if ("0" != expressDeleteModel.code) {
            showToast(expressDeleteModel.message)
            return
        }
        // For example, with "12" selected, a successful delete of "12" clears the selection, so
        // back() returns no template.
        if (deletingExpressId == expressId) {
            expressId = null
        }
        refreshData()
    }

    override fun getData(expressListModel: ExpressListModel) {
        if ("0" != expressListModel.code) {
            showToast(expressListModel.message)
            return
        }
        val data = expressListModel.data
        // Marks the first row whose id equals the current choice; itemList is empty at this point,
        // so i is also that row's adapter position.
        if (!TextUtils.isEmpty(expressId)) {
            for (i in data.indices) {
                if (expressId == data[i].expressId) {
                    expressListAdapter!!.setPositionSelect(i)
                    break
                }
            }
        }
        // Appends every row to the shared list.
        expressListModel.data.mapTo(itemList) { it }
        expressListAdapter!!.notifyDataSetChanged()
    }

    override fun showError(error: String?) {
        // The error text is ignored and a fixed network error message is shown.
        showToast("网络错误")
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    /**
     * 查询运费模板
     */
    private fun requestForExpressList() {
        // Lists templates for the shop id kept in spUtils.
        expressListImple!!.expressList(spUtils.getString("shopId"))
    }

    private fun requestForExpressDelete(expressId: String?) {
        expressDeleteImple!!.expressDelete(expressId)
    }
}
