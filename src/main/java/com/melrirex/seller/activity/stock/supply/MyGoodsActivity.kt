/*
 * Shows the shop's goods in a paged, pull-to-refresh list, in either a browsing mode or a check
 * mode chosen by the boolean "check" extra. initView builds the presenter and the adapter, wires
 * the listeners and asks for page 1. Every request goes through requestForGoodsList, which reads
 * pageNo, pageSize, content and check, and the presenter answers through getData or showError.
 * getData only appends rows to itemList, so refresh, search and a RESULT_OK return each clear the
 * list and reset pageNo to 1 before asking again. Tapping a row opens AddGoodsToMarketActivity for
 * a result, and a STOCK_ADD_GOODS_SUCC event closes the screen.
 */
package com.melrirex.seller.activity.stock.supply

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.adapter.stock.StockMyGoodsAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.stock.StockGoodsPageModel
import com.melrirex.seller.presenter.stock.goods.goodsPage.StockGoodsPageImple
import com.melrirex.seller.presenter.stock.goods.goodsPage.StockGoodsPageListener
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_my_goods_stock.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * @Description 我的商品
 */
class MyGoodsActivity:BaseActivity(),View.OnClickListener,StockGoodsPageListener {
    /**
     * Read once from the intent in initView; it picks the title, hides the search bar, sets the
     * state filter ("0" when true, "1" otherwise) and is passed on to AddGoodsToMarketActivity.
     */
    private var check:Boolean = false
    private var stockGoodsPageImple:StockGoodsPageImple?=null
    private var stockMyGoodsAdapter:StockMyGoodsAdapter?=null
    /**
     * The adapter's rows, mutated in place and never reassigned; each change is followed by
     * notifyDataSetChanged so the list redraws.
     */
    private var itemList = mutableListOf<MutableMap<String,Any>>()

    /**
     * Last submitted search text, already trimmed; it stays in force across load-more and refresh
     * until the next search replaces it.
     */
    private var content:String = ""
    /**
     * One-based page number; loadMore raises it before the request and the failure paths lower it
     * again.
     */
    private var pageNo = 1
    private val pageSize = 20
    private var goodsTypeId = -1

    override fun getResourceId(): Int {
        return R.layout.activity_my_goods_stock
    }

    override fun initView() {
        // Registration here is paired with unregister in onDestroy, so the screen receives events
        // for its whole lifetime.
        EventBus.getDefault().register(this)
        check = intent.getBooleanExtra("check",false)
        // Check mode hides the search bar and leaves the right-hand title text hidden, so the
        // add-goods action is only offered in the normal mode.
        if (check){
            title_top_tv_name.text = "商品审核"
            stock_my_goods_ll_search.visibility = View.GONE
        }else{
            title_top_tv_name.text = "我的商品"
            title_top_tv_right.text = "添加商品"
            title_top_tv_right.visibility = View.VISIBLE
        }
        // The red colour is set in both modes, although the text is only shown outside check mode.
        title_top_tv_right.setTextColor(resources.getColor(R.color.red2))
        title_top_iv_back.setOnClickListener(this)
        title_top_tv_right.setOnClickListener(this)

        // The presenter and adapter must exist before addListener and requestForGoodsList run,
        // because both dereference them with !!.
        stockGoodsPageImple = StockGoodsPageImple(this,this)
        stockMyGoodsAdapter = StockMyGoodsAdapter(this,itemList)
        stock_my_goods_rv.layoutManager = LinearLayoutManager(this)
        stock_my_goods_rv.adapter = stockMyGoodsAdapter

        initRefresh()
        addListener()
        requestForGoodsList()
    }

    override fun onClick(v: View) {

        when(v.id){
            R.id.title_top_iv_back ->{
                //返回
                finish()
            }

            R.id.title_top_tv_right ->{
                //添加商品
                addGoods()
            }
        }
    }

    /**
     * 添加商品
     */
    private fun addGoods() {
        OpenActManager.get().goActivity(this,StockGoodsTypeActivity::class.java)
    }

    private fun addListener() {
        // The row position indexes itemList directly, which works because the adapter was built on
        // the same list.
        stockMyGoodsAdapter!!.setOnItemClickListener(object :StockMyGoodsAdapter.OnItemClickListener{
            override fun onItemClick(v: View?, position: Int) {
                // The cast relies on getData having stored a String goodsNo in every row map.
                val goodsNo = itemList[position]["goodsNo"] as String
                val intent = Intent(this@MyGoodsActivity, AddGoodsToMarketActivity::class.java)
                intent.putExtra("goodsNo",goodsNo)
                intent.putExtra("check",check)
                // Request code 1 is not checked in onActivityResult; any RESULT_OK reloads the
                // list.
                startActivityForResult(intent,1)
            }
        })
        stock_my_goods_et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action triggers a search, and returning false leaves
                // the event unconsumed so default editor handling still runs.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    search()
                }
                return false
            }
        })
    }

    private fun initRefresh() {
        stock_my_goods_refresh!!.setRefreshListener(object : BaseRefreshListener() {
            override fun loadMore() {
                // The no-argument Handler posts to the current thread's looper, deferring the work
                // by 10 ms until the refresh callback has returned.
                Handler().postDelayed({
                    pageNo++
                    requestForGoodsList()
                    // Load-more is finished right after the request is sent, not when the response
                    // arrives.
                    stock_my_goods_refresh!!.finishLoadMore()
                }, 10)
            }

            override fun refresh() {
                Handler().postDelayed({
                    // Clearing before the request matters because getData appends; without it the
                    // first page would be added after the old rows.
                    itemList.clear()
                    stockMyGoodsAdapter!!.notifyDataSetChanged()
                    pageNo = 1
                    requestForGoodsList()
                    stock_my_goods_refresh!!.finishRefresh()
                }, 10)
            }
        })
    }

    private fun requestForGoodsList(){
        // Paging values go in map and query conditions in filter; the presenter receives both.
        var map:MutableMap<String,Any> = HashMap()
        map["pageNo"] = pageNo
        map["pageSize"] = pageSize
        var filter:MutableMap<String,Any> = HashMap()
        filter["shopId"] = spUtils.getString("shopId")
        // A blank search omits goodsName entirely, so the list is not filtered by name.
        if (!TextUtils.isEmpty(content)){
            filter["goodsName"] = content
        }
        filter["state"] = if (check){"0"}else{"1"}
        stockGoodsPageImple!!.stockGoodsPage(map,filter)
    }

    /**
     * 搜索
     */
    private fun search(){
        // A new search replaces content and restarts at page 1 with an empty list, mirroring
        // refresh.
        content = stock_my_goods_et_search.text.toString().trim()
        itemList.clear()
        stockMyGoodsAdapter!!.notifyDataSetChanged()
        pageNo = 1
        requestForGoodsList()
    }



    override fun showError(error: String) {
        // Rolls back the page that failed so the next load-more retries it: with pageNo 3 failing
        // it becomes 2, and the next loadMore asks for 3 again; page 1 is never lowered.
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    override fun onRequestStart() {
        // loadingView is shown for every request, including the first load, search and paging.
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun getData(stockGoodsPageModel: StockGoodsPageModel) {
        // A code of "0" counts as success; each returned item is copied into a map under the keys
        // the adapter reads.
        if ("0" == stockGoodsPageModel.code) {//获取成功
            for (i in 0 until stockGoodsPageModel.data.list.size){
                var map:MutableMap<String,Any> = HashMap()
                map["goodsNo"] = stockGoodsPageModel.data.list[i].goodsNo
                map["goodsImg"] = stockGoodsPageModel.data.list[i].goodsImg
                map["goodsAmount"] = stockGoodsPageModel.data.list[i].goodsAmount
                map["stockSupplyNum"] = stockGoodsPageModel.data.list[i].stockSupplyNum
                map["goodsDiscount"] = stockGoodsPageModel.data.list[i].goodsDiscount
                map["stockSupplyCost"] = stockGoodsPageModel.data.list[i].stockSupplyCost
                map["goodsName"] = stockGoodsPageModel.data.list[i].goodsName
                map["goodsStock"] = stockGoodsPageModel.data.list[i].goodsStock
                map["goodsCost"] = stockGoodsPageModel.data.list[i].goodsCost
                map["goodsKind"] = stockGoodsPageModel.data.list[i].goodsKind
                itemList.add(map)
            }

            stockMyGoodsAdapter!!.notifyDataSetChanged()
        }else{//获取失败
            // A non-zero code rolls back pageNo the same way showError does, then shows the
            // server's message.
            if (pageNo > 1) pageNo--
            showToast(stockGoodsPageModel.message)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK from a child reloads from page 1 so edits made there are reflected.
        if (resultCode==Activity.RESULT_OK){
            itemList.clear()
            stockMyGoodsAdapter!!.notifyDataSetChanged()
            pageNo = 1
            requestForGoodsList()
        }
    }

    @Subscribe
    fun onEvent( messageEvent: MyEventBusEvent) {
        // Matches on the enum's name string, so any MyGoodsActivity still registered closes when
        // another screen posts this event.
        if(messageEvent.message == ActivityType.STOCK_ADD_GOODS_SUCC.name){
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this);
    }
}
