/*
 * Shows a paged list of the shop's platform goods, filtered by platform "Y", shelf "1" and state
 * "1", and loaded through GoodsListImple, which reports back through the listener callbacks on
 * this activity. itemList and pageNo are shared between paging and reloading. Load-more raises
 * pageNo and appends results, while refreshData clears the list and restarts at page 1. Four
 * sources lead to refreshData: pull-to-refresh, the adapter's own refresh callback, a RESULT_OK
 * activity result, and a GOODS_UPDATE_SUCC EventBus event. The activity is subscribed to the bus
 * from initView until onDestroy.
 */
package com.melrirex.seller.activity.goodsnew.choice

import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.goodsnew.GoodsPlatformAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.model.goods.GoodsListVo
import com.melrirex.seller.presenter.goods.newgoods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.newgoods.list.GoodsListListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/***
 *商品列表
 */
class GoodsPlatformActivity : BaseActivity(),GoodsListListener{
    /**
     * Called by GoodsListImple when a request begins; onRequestFinish hides the view again.
     */
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun getResourceId(): Int {
         return R.layout.activity_goods_on_sale
    }



    private lateinit var goodsPlatformAdapter : GoodsPlatformAdapter
    private lateinit var goodsListImple : GoodsListImple

    /**
     * The adapter holds this same instance, so it is only cleared or appended in place, never
     * reassigned.
     */
    private var itemList = ArrayList<GoodsListModel.Data.GoodsItem>()
    /**
     * The page index starts at 1. Load-more raises it before requesting, and failure paths lower
     * it, so a failed page 2 request leaves it at 1.
     */
    private var pageNo : Int = 1
    private var pageSize : Int = 20
    override fun showError(error: String) {
        // Rolls back the load-more step so the next pull retries the same page; page 1 is never
        // lowered.
        if (pageNo > 1) pageNo--
        showToast(error)

    }

    private lateinit var dialog1 : Dialog
    override fun initView() {
        // Registration lets onEvent reload the list when another screen posts an update; it is
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this@GoodsPlatformActivity)
        val title : TextView = findViewById(R.id.title_top_tv_name)
        title.text = "平台商品"
        val back : ImageView = findViewById(R.id.title_top_iv_back)
        back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        dialog1 = Dialog(this,R.style.ActionSheetDialogStyle)
        goodsListImple = GoodsListImple(this@GoodsPlatformActivity,this@GoodsPlatformActivity)
        goodsPlatformAdapter = GoodsPlatformAdapter(this@GoodsPlatformActivity,itemList)
        val map : HashMap<String,Int> = HashMap()
        // Sets a spacing of 30 for top, left and right, passed to the item decoration by key.
        map.put("top_decoration",30)
        map.put("left_decoration",30)
        map.put("right_decoration",30)
        findViewById<RecyclerView>(R.id.goods_on_sale_rv).addItemDecoration(RecyclerViewSpacesItemDecoration(map))
        findViewById<RecyclerView>(R.id.goods_on_sale_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.goods_on_sale_rv).adapter = goodsPlatformAdapter
        // Listeners need the adapter created above, so they are attached after it, and the first
        // page 1 request comes last.
        initRefresh()
        addListener()
        requestForGoodsList()
    }

    private fun addListener() {
        goodsPlatformAdapter.setOnItemClickListener(object : GoodsPlatformAdapter.OnItemClickListener{
            override fun onItemClick(position: View?, postion: Int) {
                preGoods()
            }
        })
        // Lets the adapter start the same full reload that pull-to-refresh uses.
        goodsPlatformAdapter.setOnRefreshListener(object :GoodsPlatformAdapter.OnRefreshListener{
            override fun onRefresh() {
                refreshData()
            }
        })
    }

    private fun preGoods() {
    }

    private fun initRefresh() {
        val refresh : PullToRefreshLayout = findViewById(R.id.goods_on_sale_refresh)
        refresh.setRefreshListener(object : BaseRefreshListener(){
            override fun loadMore() {
                // Runs 10 ms later on a Handler bound to the current thread's Looper.
                Handler().postDelayed(object : Runnable{
                    override fun run() {
                        // Moves to the next page before requesting; getData appends its rows after
                        // the existing ones.
                        pageNo++
                        requestForGoodsList()
                        // Ends the load-more animation as soon as the request is sent, without
                        // waiting for the response.
                        refresh.finishLoadMore()
                    }
                },10)
            }

            override fun refresh() {
                Handler().postDelayed(object : Runnable{
                    override fun run() {
                        refreshData()
                        refresh.finishRefresh()
                    }
                },10)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A child screen reported a change, so all loaded pages are dropped and page 1 is fetched
        // again.
        if (resultCode == RESULT_OK){
            refreshData()
        }
    }

    /**
     * This is the single reset path. It empties and redraws the list before resetting pageNo, so
     * old rows never mix with the new page 1.
     */
    private fun refreshData() {
        itemList.clear()
        goodsPlatformAdapter.notifyDataSetChanged()
        pageNo = 1
        requestForGoodsList()
    }

    private fun requestForGoodsList() {
        // The map carries the paging values, and vo carries the filters: the shop id from saved
        // settings, plus platform, shelf and state flags.
        val map : HashMap<String,Any> = HashMap()
        map.put("pageNo",pageNo)
        map.put("pageSize",pageSize)
        val vo : GoodsListVo = GoodsListVo()
        vo.shopId = spUtils.getString("shopId")
        vo.goodsPlatform = "Y"
        vo.shelf = "1"
        vo.state = "1"

        goodsListImple.goodsList(map,vo)
    }

    override fun getData(goodsListModel: GoodsListModel) {
        // Any code other than "0" is a failure: the page is rolled back like in showError and the
        // list is not changed.
        if ("0" != goodsListModel.code){
            if (pageNo > 1) pageNo--
            showToast(goodsListModel.message)
            return
        }
        // A total of 0 means there are no goods; notifying redraws a list that refreshData already
        // emptied.
        if (goodsListModel.data.total == 0){
            goodsPlatformAdapter.notifyDataSetChanged()
            return
        }
        // An empty page adds nothing and leaves pageNo at its advanced value.
        if (goodsListModel.data.size == 0){
            return
        }
        // Rows are appended, so two full pages of 20 leave 40 items.
        itemList.addAll(goodsListModel.data.list)
        goodsPlatformAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register in initView, so the bus stops delivering events to this destroyed
        // activity.
        EventBus.getDefault().unregister(this@GoodsPlatformActivity)
    }

    /**
     * With no thread mode given, EventBus delivers this on the thread that posted the event.
     */
    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        // Only the goods-update message causes a reload; every other message is ignored.
        if (myEventBusEvent.getMessage() == ActivityType.GOODS_UPDATE_SUCC.name) {
            refreshData()
        }
    }
}
