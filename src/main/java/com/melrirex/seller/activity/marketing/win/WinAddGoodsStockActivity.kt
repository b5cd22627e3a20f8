/*
 * Lists the goods of one marketing activity and lets the seller type a stock quantity for each
 * goods row, then submits the quantities that were filled in. initView reads the activity id and
 * type from the intent, registers this activity as the callback for both presenters, and starts
 * the first list load. List results arrive in getData(GoodsByWinModel), which appends them to
 * itemList, the same list the adapter renders. The confirm button reads the quantities back out of
 * the row views. A successful submit returns RESULT_OK to the caller and closes the screen.
 */
package com.melrirex.seller.activity.marketing.win

import android.app.Activity
import android.os.Handler
import android.view.View
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.win.WinAddGoodsStockAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.marketing.win.goods.GoodsByWinModel
import com.melrirex.seller.model.marketing.win.goods.WinAddGoodsStockModel
import com.melrirex.seller.model.marketing.win.goods.WinAddGoodsStockVo
import com.melrirex.seller.presenter.marketing.win.activity.addstock.WinAddGoodsStockImple
import com.melrirex.seller.presenter.marketing.win.activity.addstock.WinAddGoodsStockListener
import com.melrirex.seller.presenter.marketing.win.activity.goods.win.GoodsByWinImple
import com.melrirex.seller.presenter.marketing.win.activity.goods.win.GoodsByWinListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import kotlinx.android.synthetic.main.activity_win_add_goods_stock.*

class WinAddGoodsStockActivity : BaseActivity(), View.OnClickListener, GoodsByWinListener, WinAddGoodsStockListener {
    private lateinit var goodsByWinImple: GoodsByWinImple
    private lateinit var winAddGoodsStockImple: WinAddGoodsStockImple
    private lateinit var winAddGoodsStockAdapter: WinAddGoodsStockAdapter
    // The adapter holds this same list by reference, so it must be changed in place and followed
    // by notifyDataSetChanged rather than replaced.
    private val itemList = ArrayList<GoodsByWinModel.Data>()
    // Stays -1 when the intent has no "activityId" extra, and that value is still passed to the
    // list request.
    private var activityId = -1    //活动ID
    private var activityType: String? = null   //活动类型

    override fun getResourceId(): Int {
        return R.layout.activity_win_add_goods_stock
    }

    override fun initView() {
        title_top_tv_name.text = "添加库存"
        activityId = intent.getIntExtra("activityId", -1)
        activityType = intent.getStringExtra("activityType")
        title_top_iv_back.setOnClickListener(this)
        win_add_goods_stock_btn_confirm.setOnClickListener(this)
        goodsByWinImple = GoodsByWinImple(this, this)
        winAddGoodsStockImple = WinAddGoodsStockImple(this, this)

        winAddGoodsStockAdapter = WinAddGoodsStockAdapter(this, itemList)

        // The map sets only a top spacing of 30, which RecyclerViewSpacesItemDecoration reads
        // under the "top_decoration" key.
        val map = HashMap<String, Int>()
        map.put("top_decoration", 30)
        win_add_goods_stock_rv.addItemDecoration(RecyclerViewSpacesItemDecoration(map))
        win_add_goods_stock_rv.layoutManager = LinearLayoutManager(this)
        win_add_goods_stock_rv.adapter = winAddGoodsStockAdapter

        initRefresh()
        requestForGiftList()
    }

    private fun initRefresh() {
        // Pull-to-refresh and load-more both wait 1000 ms and then reload the whole list from the
        // start. Load-more does not page, so it returns the same list again. The indicator is
        // finished as soon as the request call returns, not inside getData.
        win_add_goods_stock_refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        refreshData()
                        win_add_goods_stock_refresh.finishRefresh()
                    }
                }, 1000)
            }

            override fun loadMore() {
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        refreshData()
                        win_add_goods_stock_refresh.finishLoadMore()
                    }
                }, 1000)
            }
        })
    }

    private fun refreshData() {
        // Cleared first because getData appends; without this, every refresh would duplicate each
        // row.
        itemList.clear()
        requestForGiftList()
    }

    private fun requestForGiftList() {
        goodsByWinImple.goodsByWin(activityId, activityType)
    }

    private fun requestForWinAddGoodsStock(winAddGoodsStockVo: WinAddGoodsStockVo) {
        winAddGoodsStockImple.winAddGoodsStock(winAddGoodsStockVo)
    }

    private fun submit() {
        val stockList = WinAddGoodsStockVo()
        // Quantities are read from the row views, not from itemList. findViewByPosition returns
        // null for rows that are not currently laid out, so only on-screen rows can contribute.
        // Example: three rows showing "5", "" and " 3 " give two items, (goodsId of row 0, 5) and
        // (goodsId of row 2, 3).
        for (i in 0 until itemList.size) {
            val itemView = win_add_goods_stock_rv.layoutManager?.findViewByPosition(i) ?: continue
            val editText = itemView.findViewById<View>(R.id.item_win_goods_stock_et_num) as EditText
            // Strips leading and trailing spaces and control characters, so an entry made only of
            // blanks counts as empty and its row is skipped.
            val numStr = editText.text.toString().trim { it <= ' ' }
            if (numStr != "") {
                val goodsId = itemList[i].goodsId
                stockList.add(WinAddGoodsStockVo.WinAddGoodsStockVoItem(goodsId = goodsId, number = Integer.parseInt(numStr)))
            }
        }
        // Nothing is sent when no row has a quantity; the user only sees a toast.
        if (stockList.isEmpty()) {
            showToast("请输入参与数量")
            return
        }
        requestForWinAddGoodsStock(stockList)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.win_add_goods_stock_btn_confirm -> submit()
        }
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

    override fun getData(goodsByWinModel: GoodsByWinModel) {
        // Only code "0" counts as success; any other code shows the server message and leaves the
        // list as it was.
        if ("0" != goodsByWinModel.code) {
            showToast(goodsByWinModel.message)
            return
        }

        itemList.addAll(goodsByWinModel.data)
        winAddGoodsStockAdapter.notifyDataSetChanged()
    }

    override fun getData(winAddGoodsStockModel: WinAddGoodsStockModel) {
        if ("0" != winAddGoodsStockModel.code) {
            showToast(winAddGoodsStockModel.message)
            return
        }

        showToast("添加成功")
        // RESULT_OK tells a caller that started this screen for a result that stock was added,
        // before the screen closes.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
