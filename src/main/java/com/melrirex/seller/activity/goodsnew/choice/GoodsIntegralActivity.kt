/*
 * Shows a paged list of one kind of goods for the current shop, where the kind comes from the
 * intent and sets both the title and the request filter. GoodsListImple does the loading and
 * reports back to this activity through onRequestStart, onRequestFinish, getData and showError.
 * pageNo and itemList are the shared state: pull-to-refresh and a RESULT_OK return from the detail
 * screen empty the list and go back to page 1. Load-more moves to the next page first, and any
 * failure steps the page back. The adapter renders the same itemList object, so changing that list
 * and then calling notifyDataSetChanged is what redraws the rows.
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
import com.melrirex.seller.activity.goodsnew.GoodsInfoActivity
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.goodsnew.GoodsIntegralAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.GoodsKind
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.model.goods.GoodsListVo
import com.melrirex.seller.presenter.goods.newgoods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.newgoods.list.GoodsListListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

/***
 *商品列表
 */
class GoodsIntegralActivity : BaseActivity(),GoodsListListener{
    /**
     * Called by GoodsListImple when a request begins; the matching dismiss is in onRequestFinish.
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
    private lateinit var goodsPlatformAdapter : GoodsIntegralAdapter
    private lateinit var goodsListImple : GoodsListImple

    /**
     * The adapter is built on this same instance, so it is only cleared or appended in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private var itemList = ArrayList<GoodsListModel.Data.GoodsItem>()
    /**
     * The page index starts at 1. Load-more raises it before requesting, and failure paths lower
     * it again, so a failed request for page 3 leaves it at 2.
     */
    private var pageNo : Int = 1
    private var pageSize : Int = 20
    override fun showError(error: String) {
        // Undoes the load-more step so the next pull asks for the same page again; the guard keeps
        // page 1 from dropping to 0.
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    private lateinit var dialog1 : Dialog
    /**
     * Only an initial value; initView replaces it with the caller's extra before any request is
     * made.
     */
    private var goodsKind = GoodsKind.INTEGRAL.name
    override fun initView() {
        // This value decides the title, the goodsKind filter on every request and the extra
        // forwarded to the detail screen.
        goodsKind = intent.getStringExtra("goodsKind")
        val title : TextView = findViewById(R.id.title_top_tv_name)
        // Any kind other than INTEGRAL's name gets the second title.
        title.text = if (goodsKind == GoodsKind.INTEGRAL.name) "积分商品" else "豆豆商品"
        val back : ImageView = findViewById(R.id.title_top_iv_back)
        back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        dialog1 = Dialog(this,R.style.ActionSheetDialogStyle)
        goodsListImple = GoodsListImple(this@GoodsIntegralActivity,this@GoodsIntegralActivity)
        goodsPlatformAdapter = GoodsIntegralAdapter(this@GoodsIntegralActivity,itemList)
        // Sets a spacing of 30 for top, left and right, passed to the item decoration by key.
        val map : HashMap<String,Int> = HashMap()
        map.put("top_decoration",30)
        map.put("left_decoration",30)
        map.put("right_decoration",30)
        findViewById<RecyclerView>(R.id.goods_on_sale_rv).addItemDecoration(RecyclerViewSpacesItemDecoration(map))
        findViewById<RecyclerView>(R.id.goods_on_sale_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.goods_on_sale_rv).adapter = goodsPlatformAdapter
        // Listeners are attached only after the adapter exists, and the first request for page 1
        // is sent last.
        initRefresh()
        addListener()
        requestForGoodsList()
    }

    private fun addListener() {
        goodsPlatformAdapter.setOnItemClickListener(object : GoodsIntegralAdapter.OnItemClickListener{
            override fun onItemClick(position: View?, postion: Int) {
                // postion indexes itemList directly, which works because the adapter shows this
                // same list.
                val goodsNo = itemList.get(postion).goodsNo
                val intent : Intent = Intent(this@GoodsIntegralActivity,GoodsInfoActivity::class.java)
                intent.putExtra("goodsNo",goodsNo)
                intent.putExtra("goodsKind",goodsKind)
                // onActivityResult does not check this request code; a RESULT_OK from any child
                // screen triggers the reload.
                startActivityForResult(intent,1)
            }
        })

    }


    private fun initRefresh() {
        val refresh : PullToRefreshLayout = findViewById(R.id.goods_on_sale_refresh)
        refresh.setRefreshListener(object : BaseRefreshListener(){
            override fun loadMore() {
                // Runs the work 10 ms later on a Handler bound to the current thread's Looper.
                Handler().postDelayed(object : Runnable{
                    override fun run() {
                        // Moves to the next page before requesting; getData appends the rows, so
                        // earlier pages stay on screen.
                        pageNo++
                        requestForGoodsList()
                        // Ends the load-more animation right after the request is sent, not when
                        // the response comes back.
                        refresh.finishLoadMore()
                    }
                },10)
            }

            override fun refresh() {
                Handler().postDelayed(object : Runnable{
                    override fun run() {
                        // The list is cleared and redrawn first, so it stays empty while page 1
                        // loads.
                        itemList.clear()
                        goodsPlatformAdapter.notifyDataSetChanged()
                        pageNo = 1
                        requestForGoodsList()
                        refresh.finishRefresh()
                    }
                },10)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The detail screen reported a change, so every loaded page is dropped and page 1 is
        // fetched again.
        if (resultCode == RESULT_OK){
            itemList.clear()
            goodsPlatformAdapter.notifyDataSetChanged()
            pageNo = 1
            requestForGoodsList()
        }
    }

    /**
     * The map carries the paging values, and vo carries the filters: the shop id from saved
     * settings, the kind, and state "1".
     */
    private fun requestForGoodsList() {
        val map : HashMap<String,Any> = HashMap()
        map.put("pageNo",pageNo)
        map.put("pageSize",pageSize)
        val vo : GoodsListVo = GoodsListVo()
        vo.shopId = spUtils.getString("shopId")
        vo.goodsKind = goodsKind
        vo.state = "1"
        goodsListImple.goodsList(map,vo)
    }

    override fun getData(goodsListModel: GoodsListModel) {
        // Any code other than "0" is treated as a failure: the page is rolled back as in showError
        // and the list is left untouched.
        if ("0" != goodsListModel.code){
            if (pageNo > 1) pageNo--
            showToast(goodsListModel.message)
            return
        }
        // A total of 0 means there are no goods; notifying redraws an already cleared list as
        // empty.
        if (goodsListModel.data.total == 0){
            goodsPlatformAdapter.notifyDataSetChanged()
            return
        }
        // An empty page adds nothing and pageNo keeps its advanced value.
        if (goodsListModel.data.size == 0){
            return
        }
        // Rows are appended, so pages accumulate; after two full loads of 20, itemList holds 40.
        itemList.addAll(goodsListModel.data.list)
        goodsPlatformAdapter.notifyDataSetChanged()
    }


}
