/*
 * Shows one category's distribution goods as a paged, pull-to-refresh list and opens a goods
 * detail screen when a row is tapped. initView reads the category name and id from the intent,
 * wires the RecyclerView to an adapter built over itemList, and sends the first page request
 * through GoodsListImple. Replies arrive in the GoodsListListener callbacks: getData turns each
 * goods record into a string-keyed map appended to itemList, while showError and failed replies
 * step pageNo back. pageNo is shared by the refresh callbacks and those replies, so a refresh
 * resets it to 1 and a load-more raises it before requesting.
 */
package com.melrirex.seller.activity.dis

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.dis.DisGoodsListAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.presenter.goods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.list.GoodsListListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

/*
* 分销中心-分销商品管理
* */
class DisGoodsManageActivity : BaseActivity(), View.OnClickListener, GoodsListListener {
    private var goodsListImple: GoodsListImple? = null//商品列表

    private var disGoodsListAdapter: DisGoodsListAdapter? = null

    /**
     * Backing rows for the adapter, one map per goods item keyed by field name; getData is the
     * only place that appends rows and a refresh is the only place that removes them.
     */
    private var itemList: MutableList<MutableMap<String, Any?>> = arrayListOf()

    /**
     * -1 means no typeId extra was passed, in which case requestForGoodsList leaves the category
     * filter out.
     */
    private var shopTypeId: Long = -1//店内商品的分类id
    /**
     * 1-based page counter; a failed reply lowers it again so the next load-more asks for the same
     * page, e.g. page 3 fails, pageNo drops to 2, and the next pull goes back to 3.
     */
    private var pageNo = 1
    private val pageSize = 10

    override fun getResourceId(): Int = R.layout.activity_dis_goods_manage

    override fun initView() {
        val shopTypeName = intent.getStringExtra("typeName") ?: ""
        shopTypeId = intent.getLongExtra("typeId", -1)

        findViewById<TextView>(R.id.title_top_tv_name).text = shopTypeName
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)

        goodsListImple = GoodsListImple(this, this)

        //设置间隔
        val hashMap: HashMap<String, Int> = hashMapOf("bottom_decoration" to 20)

        findViewById<RecyclerView>(R.id.dgm_rv).addItemDecoration(RecyclerViewSpacesItemDecoration(hashMap))

        disGoodsListAdapter = DisGoodsListAdapter(this, itemList)

        findViewById<RecyclerView>(R.id.dgm_rv).layoutManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.dgm_rv).adapter = disGoodsListAdapter

        addListener()

        initRefresh()

        requestForGoodsList()
    }

    private fun addListener() {
        //跳转至详情页
        disGoodsListAdapter!!.setOnItemClickListener(object : DisGoodsListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, i: Int) {
                // i is the adapter position, which lines up with the itemList index because the
                // adapter is built over this same list.
                val goodsNo = itemList[i]["goodsNo"] as String
                val intent = Intent(this@DisGoodsManageActivity, DisGoodsDetailsActivity::class.java)
                intent.putExtra("goodsNo", goodsNo)
                startActivity(intent)
            }

        })
    }

    private fun initRefresh() {
        findViewById<PullToRefreshLayout>(R.id.dgm_refresh).setRefreshListener(
                object : BaseRefreshListener() {
                    override fun loadMore() {
                        // The 1-second delay runs through a Handler on the main thread, and
                        // finishLoadMore is called as soon as the request is sent rather than when
                        // getData runs.
                        Handler().postDelayed({
                            pageNo++
                            requestForGoodsList()
                            findViewById<PullToRefreshLayout>(R.id.dgm_refresh).finishLoadMore()
                        }, 1000)
                    }

                    override fun refresh() {
                        Handler().postDelayed({
                            // Rows are cleared and the adapter notified before page 1 is
                            // requested, so old rows are not shown while the reply is pending.
                            itemList.clear()
                            disGoodsListAdapter!!.notifyDataSetChanged()
                            pageNo = 1
                            requestForGoodsList()
                            findViewById<PullToRefreshLayout>(R.id.dgm_refresh).finishRefresh()
                        }, 1000)
                    }
                }
        )
    }

    private fun requestForGoodsList() {
        // Paging goes in params and the filters go in otherParams. goodsList receives them as two
        // separate maps.
        val params = hashMapOf<String, Any>("pageNo" to pageNo, "pageSize" to pageSize)

        val otherParams = HashMap<String, Any>()

        otherParams["providerId"] = Constants.PROVIDER_ID

        //不能为-1
        if (shopTypeId != -1L) {
            //分类id
            otherParams["goodsPlatformTypeId"] = shopTypeId
        }
        otherParams["isDis"] = "Y"//是否参与分销

        otherParams["state"] = "1"//1  上架
        goodsListImple!!.goodsList(params, otherParams)
    }

    override fun getData(goodsListModel: GoodsListModel) {
        if ("0" != goodsListModel.code) {
            // Undoes the increment made by loadMore; page 1 is never lowered, so pageNo stays at
            // least 1.
            if (pageNo > 1) pageNo--
            showToast(goodsListModel.message)
            return
        } else {
            // A total of 0 shows the empty view, while a size of 0 with a non-zero total is taken
            // as the end of the list: it only shows a toast and keeps the current rows.
            if (goodsListModel.data.total == 0) {
                findViewById<LinearLayout>(R.id.dgm_empty).visibility = View.VISIBLE
                disGoodsListAdapter!!.notifyDataSetChanged()
                return
            }
            findViewById<LinearLayout>(R.id.dgm_empty).visibility = View.GONE
            if (goodsListModel.data.size == 0) {//没更多了
                showToast("已无更多记录")
                return
            }
        }

        // Each record is copied into a map under the keys that the adapter and the item click
        // read, such as goodsNo.
        val size = goodsListModel.data.list.size

        (0 until size).forEach { i ->
            val map: MutableMap<String, Any?> = hashMapOf(
                    "goodsNo" to goodsListModel.data.list[i].goodsNo//商品编号
                    , "goodsImg" to goodsListModel.data.list[i].goodsImg//商品图片
                    , "goodsAmount" to goodsListModel.data.list[i].goodsAmount//商品价格
                    , "goodsDiscount" to goodsListModel.data.list[i].goodsDiscount
                    , "goodsName" to goodsListModel.data.list[i].goodsName//商品名称
                    , "goodsStock" to goodsListModel.data.list[i].goodsStock//商品库存
                    , "goodsCost" to goodsListModel.data.list[i].goodsCost
                    , "disAmount" to goodsListModel.data.list[i].disAmount
                    , "goodsKind" to goodsListModel.data.list[i].goodsKind
            )
            itemList.add(map)
        }

        disGoodsListAdapter!!.notifyDataSetChanged()
    }

    override fun showError(error: String) {
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
        }
    }
}
