/*
 * Shows the goods that one stock shop sells, for the shop picked on the previous screen. initView
 * reads that shop's id from the launching intent, sets up the list and asks the presenter for the
 * goods. The request pairs the seller's own shop id with that stock shop id. The presenter answers
 * through getData, showError and the onRequestStart/onRequestFinish pair. getData appends results
 * into the same list the adapter draws from. Tapping a row opens the goods details screen, and a
 * RESULT_OK result clears the list and requests it again.
 */
package com.melrirex.seller.activity.stock.supply.shop

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.activity.stock.MyStockGoodsDetailsActivity
import com.melrirex.seller.adapter.stock.StockGoodsInShopAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.stock.StockGoodsInShopModel
import com.melrirex.seller.presenter.stock.shop.goods.StockGoodsInShopImple
import com.melrirex.seller.presenter.stock.shop.goods.StockGoodsInShopListener
import kotlinx.android.synthetic.main.activity_stock_goods_in_shop.*

class StockGoodsInShopActivity : BaseActivity(), View.OnClickListener, StockGoodsInShopListener {

    // Created in initView with this activity passed as both arguments; its results come back
    // through the StockGoodsInShopListener overrides below.
    private lateinit var stockGoodsInShopImple: StockGoodsInShopImple
    private var stockShopId: String? = null

    private lateinit var stockMyGoodsAdapter: StockGoodsInShopAdapter
    // The adapter is given this same list instance, so it must be changed in place (addAll, clear)
    // and never reassigned, or the adapter would keep drawing the old list.
    private var itemList = mutableListOf<StockGoodsInShopModel.Data>()
    private var pageNo = 1
    private val pageSize = 10

    override fun getResourceId(): Int {
        return R.layout.activity_stock_goods_in_shop
    }

    override fun initView() {
        // The "shopId" extra here is the stock shop chosen in StockShopActivity, not the seller's
        // own shop id, which requestForGoodsList reads from spUtils.
        stockShopId = intent.getStringExtra("shopId")
        title_top_tv_name.text = "售卖商品"
        title_top_iv_back.setOnClickListener(this)

        stockGoodsInShopImple = StockGoodsInShopImple(this, this)

        stockMyGoodsAdapter = StockGoodsInShopAdapter(this, itemList)
        stockMyGoodsAdapter.setStock(true)
        stock_goods_in_shop_rv.layoutManager = LinearLayoutManager(this)
        stock_goods_in_shop_rv.adapter = stockMyGoodsAdapter

        // The click listener is attached before the first request, so rows are clickable as soon
        // as getData fills them.
        addListener()

        requestForGoodsList()
    }

    private fun addListener() {
        stockMyGoodsAdapter.setOnItemClickListener(object : StockGoodsInShopAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {

                // These come from the intent that started this activity; the local intent declared
                // below shadows it only from that line on.
                val shopName = intent.getStringExtra("shopName")
                val logo = intent.getStringExtra("logo")

                // position indexes itemList directly, which works because the adapter holds the
                // same list.
                val goodsNo = itemList[position].goodsNo
                val intent = Intent(this@StockGoodsInShopActivity, MyStockGoodsDetailsActivity::class.java)
                // The stock shop id is forwarded under the key "disShopId", not "shopId".
                intent.putExtra("disShopId", stockShopId)
                intent.putExtra("shopName", shopName)
                intent.putExtra("logo", logo)
                intent.putExtra("goodsNo", goodsNo)
                startActivity(intent)
            }
        })
    }

    private fun requestForGoodsList() {
        var map = HashMap<String, Any>()
        map["shopId"] = spUtils.getString("shopId")
        // Throws if the activity was started without a "shopId" extra.
        map["stockShopId"] = stockShopId!!
        stockGoodsInShopImple.stockGoodsInShop(map)
    }

    override fun getData(stockGoodsInShopModel: StockGoodsInShopModel) {
        // A code of "0" means success; any other code shows the server message and leaves the list
        // unchanged.
        if ("0" != stockGoodsInShopModel.code) {
            showToast(stockGoodsInShopModel.message)
            return
        }
        // Appends rather than replaces, so a repeated load must clear itemList first, as
        // onActivityResult does.
        itemList.addAll(stockGoodsInShopModel.data)
        stockMyGoodsAdapter.notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> {
                this.finish()
            }
        }
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reload the goods list from the first page after a successful result
        if (resultCode == Activity.RESULT_OK) {
            // Clearing first keeps the append in getData from adding a second copy of every row.
            itemList.clear()
            pageNo = 1
            requestForGoodsList()
        }
    }
}
