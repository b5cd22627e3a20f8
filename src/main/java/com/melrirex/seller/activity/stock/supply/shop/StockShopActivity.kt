/*
 * Lists the stock shops available to the seller and opens the goods of the one tapped. initView
 * requests the list once, using the seller's shop id from spUtils. The presenter answers through
 * getData, which appends the rows into the list shared with the adapter. A tap passes that row's
 * shopId, shopName and logo to StockGoodsInShopActivity, under the keys that screen reads.
 * onRequestStart and onRequestFinish are left empty, so no loading indicator is shown.
 */
package com.melrirex.seller.activity.stock.supply.shop

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.stock.StockShopListAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.stock.StockShopListModel
import com.melrirex.seller.presenter.stock.shop.list.StockShopListImple
import com.melrirex.seller.presenter.stock.shop.list.StockShopListListener
import kotlinx.android.synthetic.main.activity_stock_shop.*

class StockShopActivity : BaseActivity(), StockShopListListener {

    private lateinit var stockShopListImple: StockShopListImple
    private lateinit var stockShopListAdapter: StockShopListAdapter
    // Shared with the adapter, so it is only changed in place; the click handler indexes it by
    // adapter position.
    private var itemList = mutableListOf<StockShopListModel.Data>()

    override fun getResourceId(): Int {
        return R.layout.activity_stock_shop
    }

    override fun initView() {
        title_top_tv_name.text = "商家列表"
        title_top_iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })

        stockShopListImple = StockShopListImple(this, this)

        stockShopListAdapter = StockShopListAdapter(this, itemList)
        // The decoration takes spacing as a map keyed by side name; only "top_decoration", set to
        // 5, is supplied here.
        val space = HashMap<String, Int>()
        space["top_decoration"] = 5
        stock_shop_rv!!.addItemDecoration(RecyclerViewSpacesItemDecoration(space))
        stock_shop_rv.layoutManager = LinearLayoutManager(this)
        stock_shop_rv.adapter = stockShopListAdapter

        addListener()

        requestForStockShop()
    }

    private fun addListener() {
        stockShopListAdapter.setOnItemClickListener(object : StockShopListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val shopId = itemList[position].shopId
                val shopName = itemList[position].shopName
                val logo = itemList[position].logo
                val intent = Intent(this@StockShopActivity, StockGoodsInShopActivity::class.java)
                // StockGoodsInShopActivity treats this "shopId" extra as the stock shop id for its
                // request.
                intent.putExtra("shopId", shopId)
                intent.putExtra("shopName", shopName)
                intent.putExtra("logo", logo)
                startActivity(intent)
            }
        })
    }

    private fun requestForStockShop() {
        stockShopListImple.stockShopList(spUtils.getString("shopId"))
    }

    override fun getData(stockShopListModel: StockShopListModel) {
        // Any code other than "0" shows the message and adds nothing.
        if ("0" != stockShopListModel.code) {
            showToast(stockShopListModel.message)
            return
        }
        // Appends without clearing, which is safe here only because the list is loaded once, from
        // initView.
        itemList.addAll(stockShopListModel.data)
        stockShopListAdapter.notifyDataSetChanged()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    // Left empty, so unlike StockGoodsInShopActivity no loading view is shown during the request.
    override fun onRequestStart() {
    }

    override fun onRequestFinish() {
    }
}
