/*
 * Lets the user pick on-shelf goods of the current shop, optionally of one goods type, and returns
 * them to the caller. initView ties the adapter to itemList and sends a single request for page 1.
 * GoodsListImple, given this activity as listener, calls back getData, which turns each returned
 * item into a map row and appends it to itemList. Selection is tracked as row indexes shared
 * between positionList and the adapter and kept in step with the select-all checkbox. submit
 * copies the selected rows into the activity result.
 */
package com.melrirex.seller.activity.rebate

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import com.melrirex.seller.R
import com.melrirex.seller.adapter.rebate.ShareRebateGoodsSelectAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.presenter.goods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.list.GoodsListListener
import kotlinx.android.synthetic.main.activity_goods_select.*
import java.io.Serializable

class GoodsSelectActivity : BaseActivity(), View.OnClickListener, GoodsListListener {

    private var shopId: String? = null
    private var goodsListImple: GoodsListImple? = null
    var itemList: MutableList<MutableMap<String, Any>> = ArrayList()
    var shareRebateGoodsSelectAdapter: ShareRebateGoodsSelectAdapter? = null
    var goodsList: MutableList<MutableMap<String, Any>> = ArrayList()
    /**
     * -1 means no type filter. It is also the value getLongExtra returns when the caller passes no
     * "goodsTypeId".
     */
    var goodsTypeId: Long = -1
    var goodsTypeName: String? = null
    override fun initView() {
        title_top_iv_back.setOnClickListener { finish() }
        shopId = spUtils.getString("shopId")
        goodsTypeId = intent.getLongExtra("goodsTypeId",-1)
        goodsTypeName = intent.getStringExtra("goodsTypeName")
        title_top_tv_name.text = goodsTypeName
        // This replaces the finish lambda set above; both close the screen.
        title_top_iv_back.setOnClickListener(this)
        commodity_select_btn_confirm.setOnClickListener(this)

        goodsListImple = GoodsListImple(this,this)
        shareRebateGoodsSelectAdapter = ShareRebateGoodsSelectAdapter(this, itemList)
        commodity_select_rv_commodity.layoutManager = LinearLayoutManager(this)
        commodity_select_rv_commodity.adapter = shareRebateGoodsSelectAdapter
        // The adapter must exist before addListener, which registers on it through a non-null
        // assertion.
        addListener()
        requestForGoodsList()
    }

    override fun getResourceId(): Int {
        return R.layout.activity_goods_select
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back->{finish()}
            R.id.commodity_select_btn_confirm->{submit()}
        }
    }

    private var pageNo: Int = 1
    private val pageSize: Int = 20
    private fun requestForGoodsList() {
        val goodsListIn = HashMap<String, Any>()
        goodsListIn["pageNo"] = pageNo
        goodsListIn["pageSize"] = pageSize
        val goodsListWhere = HashMap<String, Any>()
        goodsListWhere["shopId"] = spUtils.getString("shopId")
        goodsListWhere["isShelf"] = 1
        // Only a real type id adds a type filter, while isShelf 1 is always sent, so only goods on
        // shelf are listed.
        if (goodsTypeId != -1L){
            goodsListWhere["goodsTypeId"] = goodsTypeId
        }
        goodsListImple!!.goodsList(goodsListIn,goodsListWhere)
    }

    var positionList:MutableList<Int> = ArrayList()
    private fun addListener() {
        commodity_select_check_total.setOnClickListener {
            // The list is rebuilt on every tap. A checked box fills it with every row index (20
            // rows give 0..19), and an unchecked box leaves it empty, which deselects all.
            positionList.clear()
            if (commodity_select_check_total.isChecked){
                for (index in itemList.indices){
                    positionList.add(index)
                }
            }
            shareRebateGoodsSelectAdapter!!.positionList = positionList
            shareRebateGoodsSelectAdapter!!.notifyDataSetChanged()
        }
        shareRebateGoodsSelectAdapter!!.setOnItemSelectListener(object : ShareRebateGoodsSelectAdapter.OnItemSelectListener{
            override fun onItemSelectClick(holder: View?, position: Int, selectState: Boolean) {
                // After a row toggles, the adapter's selection is read back, and select-all is
                // checked only when every row is selected, for example 20 of 20.
                positionList = shareRebateGoodsSelectAdapter!!.item
                commodity_select_check_total.isChecked = positionList.size == itemList.size

            }
        })
    }

    private fun submit() {
        // The selection is re-read from the adapter at submit time rather than taken from the last
        // positionList value.
        positionList = shareRebateGoodsSelectAdapter!!.item
        if (positionList.isEmpty()){
            showToast("请选择商品")
            return
        }
        // Each selected index copies its row map into goodsList, in the order the selection list
        // holds them.
        for (index in positionList) {
            goodsList.add(itemList[index])
        }
        val intent = Intent()
        // The cast holds because goodsList is created as an ArrayList. The caller receives the
        // rows under "goodsList" with RESULT_OK.
        intent.putExtra("goodsList", goodsList as Serializable)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun getData(goodsListModel: GoodsListModel) {
        // Any code other than "0" counts as failure: the server message is shown as a toast and no
        // rows are added.
        if ("0" != goodsListModel?.code) {
            showToast(goodsListModel?.message)
            return
        }
        val data = goodsListModel?.data ?: return

        // Rows are appended, not replaced. Each map carries the item's fields, its stock under
        // "stockOldGoods", and "check" set to false.
        for (index in data.list.indices){
            val goodsListItemData = data.list[index]
            val map = HashMap<String,Any>()
            map["shopId"] = goodsListItemData.shopId
            map["goodsNo"] = goodsListItemData.goodsNo
            map["goodsImg"] = goodsListItemData.goodsImg
            map["goodsName"] = goodsListItemData.goodsName
            map["goodsDiscount"] = goodsListItemData.goodsDiscount
            map["goodsAmount"] = goodsListItemData.goodsAmount
            map["stockOldGoods"] = goodsListItemData.goodsStock
            map["check"] = false
            itemList.add(map)
        }
        shareRebateGoodsSelectAdapter!!.notifyDataSetChanged()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        showToast(error)
    }
}
