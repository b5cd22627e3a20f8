/*
 * Shows the on-shelf normal goods of the current shop, optionally limited to one goods type, as a
 * checkable list. It returns the picked items to the calling activity. The first page of up to 20
 * goods is requested at start, and each item in the reply becomes a map appended to `itemList`.
 * The adapter was built with that list. Selected rows are tracked as indices into `itemList`: the
 * select-all box writes them into the adapter, and item clicks read them back from it. Confirming
 * copies the chosen maps into an Intent result and finishes the activity.
 */
package com.melrirex.seller.activity.marketing.rebate

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.rebate.ShareRebateGoodsSelectAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.GoodsKind
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.presenter.goods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.list.GoodsListListener

import java.io.Serializable

class GoodsSelectActivity : BaseActivity(), View.OnClickListener, GoodsListListener {
    /**
     * Paging values are sent with each list request; only page 1 is requested here.
     */
    private val pageSize: Int = 20
    private var pageNo: Int = 1
    private var shopId: String? = null
    private var goodsTypeId: Long = -1L
    private var goodsTypeName: String? = null
    private var goodsListImple: GoodsListImple? = null
    private var shareRebateGoodsSelectAdapter: ShareRebateGoodsSelectAdapter? = null
    /**
     * The same list instance is given to the adapter in initView, and this activity only appends
     * to it, then calls notifyDataSetChanged.
     */
    private var itemList: MutableList<MutableMap<String, Any>> = mutableListOf()
    private var goodsList: MutableList<MutableMap<String, Any>> = mutableListOf()
    /**
     * Holds indices into itemList, not the goods themselves; the adapter's `item` is treated as
     * the authoritative copy.
     */
    private var positionList: MutableList<Int> = mutableListOf()

    override fun getResourceId(): Int {
        return R.layout.activity_goods_select
    }

    override fun initView() {
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener {
            finish()
        }
        shopId = spUtils.getString("shopId")
        // A missing extra leaves -1L, which requestForGoodsList reads as "no type filter".
        goodsTypeId = intent.getLongExtra("goodsTypeId", -1L)
        goodsTypeName = intent.getStringExtra("goodsTypeName")
        findViewById<TextView>(R.id.title_top_tv_name).text = goodsTypeName
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<Button>(R.id.commodity_select_btn_confirm).setOnClickListener(this)
        goodsListImple = GoodsListImple(this, this)
        shareRebateGoodsSelectAdapter = ShareRebateGoodsSelectAdapter(this, itemList)
        findViewById<RecyclerView>(R.id.commodity_select_rv_commodity).setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.commodity_select_rv_commodity).setAdapter(shareRebateGoodsSelectAdapter)
        addListener()
        requestForGoodsList()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back ->
                finish()
            R.id.commodity_select_btn_confirm ->
                submit()
        }
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    private fun addListener() {
        findViewById<CheckBox>(R.id.commodity_select_check_total).setOnClickListener {
            // The list is cleared first, so unchecking select-all sends an empty selection to the
            // adapter.
            positionList.clear()
            if (findViewById<CheckBox>(R.id.commodity_select_check_total).isChecked) {
                // Example: with 3 loaded items, checking select-all gives [0, 1, 2].
                for (i in itemList.indices) {
                    positionList.add(i)
                }
            }
            shareRebateGoodsSelectAdapter!!.setPositionList(positionList)
            shareRebateGoodsSelectAdapter!!.notifyDataSetChanged()
        }
        shareRebateGoodsSelectAdapter!!.setOnItemSelectListener(object : ShareRebateGoodsSelectAdapter.OnItemSelectListener {
            override fun onItemSelectClick(view: View?, position: Int, isChecked: Boolean) {
                // Takes the selection back from the adapter after a single row changes. With 3
                // items and all 3 selected, select-all becomes checked; with 2 of 3 selected, it
                // becomes unchecked.
                positionList = shareRebateGoodsSelectAdapter!!.item
                findViewById<CheckBox>(R.id.commodity_select_check_total).setChecked(positionList.size == itemList.size)
            }
        })
    }

    private fun requestForGoodsList() {
        val jsonObj: MutableMap<String, Any> = HashMap()
        // Paging goes in one map and the filter fields in a second map; both are passed to the
        // presenter.
        jsonObj["pageNo"] = pageNo
        jsonObj["pageSize"] = pageSize
        val json: MutableMap<String, Any> = HashMap()
        json["shopId"] = spUtils.getString("shopId")
        // Only on-shelf goods (isShelf 1) of kind NORMAL are requested.
        json["isShelf"] = 1
        json["goodsKind"] = GoodsKind.NORMAL.name
        // The type filter is added only when a real id arrived in the Intent.
        if (goodsTypeId != -1L) {
            json["goodsTypeId"] = goodsTypeId
        }
        goodsListImple!!.goodsList(jsonObj, json)
    }

    private fun submit() {
        // Reads the final selection from the adapter, so row clicks and select-all are both
        // included.
        positionList =  shareRebateGoodsSelectAdapter!!.item
        if (positionList.isEmpty()) {
            showToast("请选择商品")
            return
        }
        // Each index points into itemList, so the maps returned are the same ones shown in the
        // rows, in selection order.
        for (intValue in positionList) {
            goodsList.add(itemList[intValue])
        }
        val intent: Intent = Intent()
        // The list of HashMaps is cast to Serializable for the Intent extra, and the caller reads
        // it back under the key "goodsList".
        intent.putExtra("goodsList", goodsList as Serializable)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun getData(goodsListModel: GoodsListModel) {
        // Only code "0" counts as success; null data adds nothing and leaves the list unchanged.
        if ("0" != goodsListModel.code) {
            showToast(goodsListModel.message)
            return
        }
        if (null == goodsListModel.data) {
            return
        }
        // Each good becomes a map with the keys the adapter and the caller use; the stock value is
        // stored under "stockOldGoods", and "check" starts as false.
        for (x in goodsListModel.data.list) {
            val map = HashMap<String, Any>()
            map["shopId"] = x.shopId
            map["goodsNo"] = x.goodsNo
            map["goodsImg"] = x.goodsImg
            map["goodsName"] = x.goodsName
            map["goodsDiscount"] = x.goodsDiscount
            map["goodsAmount"] = x.goodsAmount
            map["stockOldGoods"] = x.goodsStock
            map["check"] = false
            itemList.add(map)
        }
        shareRebateGoodsSelectAdapter!!.notifyDataSetChanged()
    }
}
