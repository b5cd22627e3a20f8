/*
 * Shows the shop's goods categories in a list and passes the one tapped on to GoodsSelectActivity,
 * then returns that screen's OK result to this screen's own caller. initView reads shopId from
 * spUtils, builds the presenter and the adapter over the shared itemList, wires the row click,
 * then sends the request. The presenter reports back through onRequestStart, getData or showError,
 * and onRequestFinish. getData turns each category into a map keyed "goodsTypeId" and
 * "goodsTypeName", and the click listener reads those keys back by row position.
 */
package com.melrirex.seller.activity.marketing.rebate

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View

import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.goods.GoodsTypeManageAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.type.GoodsTypeListModel
import com.melrirex.seller.presenter.goods.type.list.GoodsTypeListImple
import com.melrirex.seller.presenter.goods.type.list.GoodsTypeListListener
import kotlinx.android.synthetic.main.activity_share_rebate_category.*

class ShareRebateCategoryActivity : BaseActivity(), GoodsTypeListListener {
    var shopId: String? = null
    // The adapter gets this same list object, so getData can append to it in place and then only
    // needs to call notifyDataSetChanged.
    var itemList: MutableList<Map<String, Any>>? = ArrayList()

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    // Must run after initView has created the adapter, because the adapter is dereferenced with
    // !!.
    private fun addListener() {
        goodsTypeManageAdapter!!.setOnItemClickListener { _, i ->
            val goodsTypeId = itemList!![i]["goodsTypeId"] as Long
            val goodsTypeName = itemList!![i]["goodsTypeName"] as String
            val intent = Intent(this@ShareRebateCategoryActivity, GoodsSelectActivity::class.java)
            intent.putExtra("goodsTypeId", goodsTypeId)
            intent.putExtra("goodsTypeName", goodsTypeName)
            // onActivityResult does not check request code 1, so any OK result that carries data
            // is forwarded.
            startActivityForResult(intent, 1)
        }
    }

    var goodsTypeListImple: GoodsTypeListImple? = null
    var goodsTypeManageAdapter: GoodsTypeManageAdapter? = null

    override fun getResourceId(): Int {
        return R.layout.activity_share_rebate_category
    }

    // shopId must be loaded first, as initView does, because a null shopId throws at the !!.
    // parentId is always sent as 0.
    private fun requestForGoodsTypeList() {
        val map = HashMap<String, Any>()
        map["shopId"] = shopId!!
        map["parentId"] = 0
        goodsTypeListImple!!.goodsTypeList(map)
    }

    override fun getData(goodsTypeListModel: GoodsTypeListModel) {
        // Any code other than "0" is dropped silently: no toast is shown and the list is left
        // unchanged.
        if ("0" != goodsTypeListModel.code) {
            return
        }
        val size = goodsTypeListModel.data.size
        // Rows are appended after whatever itemList already holds.
        for (i in 0 until size) {
            val map = HashMap<String, Any>()
            // A null id or name throws at the !! instead of skipping that row.
            val goodsTypeId = (goodsTypeListModel.data[i].goodsTypeId)!!
            map["goodsTypeId"] = goodsTypeId
            val goodsTypeName = (goodsTypeListModel.data[i].goodsTypeName)!!
            map["goodsTypeName"] = goodsTypeName
            itemList!!.add(map)
        }
        goodsTypeManageAdapter!!.notifyDataSetChanged()
    }

    override fun initView() {
        title_top_tv_name.text = "选择商品"
        shopId = spUtils.getString("shopId")
        title_top_iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })
        goodsTypeListImple = GoodsTypeListImple(this, this)
        goodsTypeManageAdapter = GoodsTypeManageAdapter(this, itemList)
        val map = HashMap<String, Int>()
        map["bottom_decoration"] = 20
        commodity_category_rv!!.addItemDecoration(RecyclerViewSpacesItemDecoration(map))
        commodity_category_rv.layoutManager = LinearLayoutManager(this)
        commodity_category_rv.adapter = goodsTypeManageAdapter
        addListener()

        requestForGoodsTypeList()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A return with no data or with no OK result leaves this screen open. An OK result is
        // passed up unchanged and this screen closes.
        if (null == data) return
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finish()
        }
    }
}
