/*
 * Lists the shop's distribution goods ten per page, with pull-to-refresh and pull-up load-more.
 * Requests go through DisGoodsListImple, which reports back via getData or showError. getData
 * flattens each item into a map and appends it to itemList, which the adapter shares. Refresh,
 * load-more, the adapter's own refresh callback and a RESULT_OK activity result all go through
 * refreshData or requestForDisGoodsList with pageNo as the shared paging cursor. Delayed pull
 * actions run on one Handler, and onDestroyView cancels it.
 */
package com.melrirex.seller.fragment.dis

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrirex.seller.R
import com.melrirex.seller.activity.dis.DisGoodsDetailsActivity
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.dis.DisGoodsAdapter
import com.melrirex.seller.base.BaseFragment
import com.melrirex.seller.model.distribution.DisGoodsListModel
import com.melrirex.seller.presenter.distribution.list.DisGoodsListImple
import com.melrirex.seller.presenter.distribution.list.DisGoodsListListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

class MyGoodsDisFragment : BaseFragment(), DisGoodsListListener {
    private var disGoodsListImple: DisGoodsListImple? = null
    private var disGoodsAdapter: DisGoodsAdapter? = null
    private var itemList: MutableList<Map<String, Any>> = ArrayList()
    /**
     * Next page to request, starting at 1; loadMore raises it before requesting and showError
     * lowers it again on failure.
     */
    private var pageNo = 1
    private val pageSize = 10
    /**
     * One handler is shared by the delayed refresh and load-more tasks so onDestroyView can cancel
     * them all at once.
     */
    private val handler = Handler()


    override fun getResourceId(): Int {
        return R.layout.fragment_my_goods_dis
    }

    override fun initView(v: View) {

        disGoodsListImple = DisGoodsListImple(activity,this)
        val itemDecoraction: MutableMap<String, Int> = HashMap()
        itemDecoraction["bottom_decoration"] = 20
        requireView().findViewById<RecyclerView>(R.id.my_goods_dis_rv).addItemDecoration(RecyclerViewSpacesItemDecoration(itemDecoraction))
        // The adapter holds this same itemList instance, so changes to the list only reach the
        // screen after notifyDataSetChanged.
        disGoodsAdapter = DisGoodsAdapter(activity, itemList)
        requireView().findViewById<RecyclerView>(R.id.my_goods_dis_rv).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.my_goods_dis_rv).adapter = disGoodsAdapter
        addListener()
        initRefresh()
        requestForDisGoodsList()
    }

    /**
     * 添加监听
     */
    private fun addListener() {
        disGoodsAdapter!!.setOnRefreshListener(object : DisGoodsAdapter.OnRefreshListener {
            override fun onRefresh() {
                refreshData()
            }
        })
        disGoodsAdapter!!.setOnItemClickListener(object : DisGoodsAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Rows are maps; goodsNo is cast to String and passed to the detail screen under
                // the same key.
                val goodsNo = itemList[position]["goodsNo"] as String
                val intent = Intent(activity,DisGoodsDetailsActivity::class.java)
                intent.putExtra("goodsNo",goodsNo)
                startActivity(intent)
            }
        })
    }

    /**
     * 上拉下拉刷新
     */
    private fun initRefresh() {
        requireView().findViewById<PullToRefreshLayout>(R.id.my_goods_dis_refresh).setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // After a 1000 ms delay the list restarts from page 1; finishRefresh runs as soon
                // as the request is sent, not when its reply arrives.
                handler.postDelayed(Runnable {
                    refreshData()
                    requireView().findViewById<PullToRefreshLayout>(R.id.my_goods_dis_refresh).finishRefresh()
                }, 1000)
            }

            override fun loadMore() {
                handler.postDelayed(Runnable {
                    // Advances the cursor before requesting, e.g. pageNo 1 becomes 2 and getData
                    // appends the next ten items after the current rows.
                    pageNo++
                    requestForDisGoodsList()
                    requireView().findViewById<PullToRefreshLayout>(R.id.my_goods_dis_refresh).finishLoadMore()
                }, 1000)
            }
        })
    }

    /**
     * 刷新数据
     */
    private fun refreshData() {
        // Clearing and notifying first removes the old rows at once, and pageNo returns to 1 so
        // the reply starts a fresh list.
        itemList.clear()
        disGoodsAdapter!!.notifyDataSetChanged()
        pageNo = 1
        requestForDisGoodsList()
    }

    /**
     * 加载分销商品列表
     */
    private fun requestForDisGoodsList() {
        val map: MutableMap<String, Any> = HashMap()

        // Shop and customer ids are read from spUtils and sent with the current page number and
        // page size.
        map["shopId"] = spUtils.getString("shopId")
        map["customerId"] = spUtils.getString("customerId")
        map["pageNo"] = pageNo
        map["pageSize"] = pageSize
        disGoodsListImple!!.disGoodsList(map)
    }

    override fun getData(disGoodsListModel: DisGoodsListModel) {
        // Any code other than "0" counts as failure: the message is toasted and the list stays as
        // it was.
        if ("0" != disGoodsListModel.code) {
            showToast(disGoodsListModel.message)
            return
        }
        // A total of 0 shows the empty layout; any nonzero total hides it, even when this page is
        // empty.
        if (disGoodsListModel.data.total == 0) {
            requireView().findViewById<LinearLayout>(R.id.my_goods_dis_empty).visibility = VISIBLE
            disGoodsAdapter!!.notifyDataSetChanged()
            return
        }
        requireView().findViewById<LinearLayout>(R.id.my_goods_dis_empty).visibility = GONE
        // An empty page under a nonzero total means paging has gone past the end, so a
        // no-more-records toast is shown and nothing is appended.
        if (disGoodsListModel.data.size == 0) {
            showToast("已无更多记录")
            return
        }
        // Each item is copied into a map keyed by field name and appended, so load-more pages
        // accumulate until refreshData clears them.
        for (item in disGoodsListModel.data.list) {
            val map: MutableMap<String, Any> = HashMap()
            map["goodsNo"] = item.goodsNo
            map["goodsImg"] = item.goodsImg
            map["disAmount"] = item.disAmount
            map["goodsAmount"] = item.goodsAmount
            map["goodsDiscount"] = item.goodsDiscount
            map["goodsName"] = item.goodsName
            map["goodsStock"] = item.goodsStock
            map["goodsCost"] = item.goodsCost
            map["goodsKind"] = item.goodsKind
            itemList.add(map)
        }
        disGoodsAdapter!!.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result reloads from page 1, whatever the requestCode.
        if (resultCode == RESULT_OK) {
            refreshData()
        }
    }

    override fun showError(error: String) {
        // Undoes the loadMore increment so the failed page is asked for again, e.g. a failure at
        // pageNo 3 leaves 2 and the next loadMore requests 3 again; pageNo never drops below 1.
        if (pageNo > 1) {
            pageNo--
        }
        showToast(error)
    }



    override fun onRequestStart() {

    }

    override fun onRequestFinish() {

    }

    override fun onDestroyView() {
        // Pending delayed tasks are cancelled because they call requireView, which throws once the
        // view is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
