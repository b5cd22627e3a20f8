/*
 * Lets the user pick one goods item from a category and pass it to GoodsSurpriseAdd2Activity; the
 * category id and title arrive as intent extras. The list is paged through GoodsListImple, whose
 * results return through the GoodsListListener callbacks and are appended to itemList, the list
 * the adapter renders. pageNo resets to 1 on pull-to-refresh and increments on load-more. The
 * adapter tracks the chosen row in positionSelect, which submit reads. The activity registers with
 * EventBus in initView, unregisters in onDestroy and closes itself when a GOODS_UPDATE_SUCC event
 * arrives.
 */
package com.melrirex.seller.activity.goodsnew.choice

import android.content.Intent
import android.os.Handler

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.goodsnew.GoodsSurpriseAddAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.model.goods.GoodsListVo
import com.melrirex.seller.presenter.goods.newgoods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.newgoods.list.GoodsListListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import kotlinx.android.synthetic.main.activity_goods_surprise_add.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GoodsSurpriseAddActivity: BaseActivity(), GoodsListListener {
    override fun getResourceId(): Int {
        return R.layout.activity_goods_surprise_add
    }

    private var positionList: MutableList<Int> = arrayListOf()
    private var goodsListImple: GoodsListImple? = null
    private var goodsSurpriseAddAdapter: GoodsSurpriseAddAdapter? = null
    private var itemList: MutableList<GoodsListModel.Data.GoodsItem> = arrayListOf()
    /**
     * Stays -1 when no goodsTypeId extra was supplied, and that value is sent with the request
     * unchanged.
     */
    private var goodsTypeId: Long = -1
    private var pageNo = 1
    private val pageSize = 20

    override fun initView() {
        // Paired with the unregister in onDestroy; without it the default bus would keep a
        // reference to this activity after it closes.
        EventBus.getDefault().register(this)
        val goodsTypeName = intent.getStringExtra("goodsTypeName") ?: ""
        goodsTypeId = intent.getLongExtra("goodsTypeId", -1)
        title_top_tv_name.text = goodsTypeName
        title_top_iv_back.setOnClickListener {finish()}

        goods_surprise_add_btn_submit.setOnClickListener { submit() }

        goodsListImple = GoodsListImple(this, this)
        goodsSurpriseAddAdapter = GoodsSurpriseAddAdapter(this, itemList)
        val valueMap = hashMapOf<String, Int>()
        valueMap["top_decoration"] = 30
        valueMap["left_decoration"] = 30
        valueMap["right_decoration"] = 30
        goods_surprise_add_rv.addItemDecoration(
            RecyclerViewSpacesItemDecoration(
                valueMap
            )
        )
        goods_surprise_add_rv.layoutManager = LinearLayoutManager(this)
        goods_surprise_add_rv.adapter = goodsSurpriseAddAdapter

        initRefresh()
        requestForGoodsList()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        // Events with any other message are ignored. A successful goods update closes this picker,
        // so pressing back afterwards skips it.
        if (myEventBusEvent.message == ActivityType.GOODS_UPDATE_SUCC.name) {
            finish()
        }
    }

    /**
     *Description:刷新初始化
     */
    private fun initRefresh() {
        goods_surprise_add_refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // The 10 ms post defers the work until the listener returns; the indicator stops
                // once the request is sent, not when its response arrives.
                Handler().postDelayed({
                    refreshData()
                    goods_surprise_add_refresh.finishRefresh()
                }, 10)
            }

            override fun loadMore() {
                Handler().postDelayed({
                    // Incremented before the request, so the first load-more asks for page 2,
                    // which holds items 21 to 40.
                    pageNo ++
                    requestForGoodsList()
                    goods_surprise_add_refresh.finishLoadMore()
                }, 10)
            }
        })
    }

    /**
     *Description: 刷新数据
     */
    private fun refreshData() {
        // Clearing and notifying first removes rows from older pages, so the page-1 response is
        // not appended after them.
        itemList.clear()
        goodsSurpriseAddAdapter!!.notifyDataSetChanged()
        pageNo = 1
        requestForGoodsList()
    }

    /**
     *Description: 网络请求
     */
    private fun requestForGoodsList() {
        // Paging goes in the query map and the filters in the body object: only goods in this type
        // with surpriseGoods "N", shelf "1" and stock "N".
        val uriMap = hashMapOf<String, Any>()
        uriMap["pageNo"] = pageNo
        uriMap["pageSize"] = pageSize
        val vo = GoodsListVo()
        vo.shopId = spUtils.getString("shopId")
        vo.goodsTypeId = goodsTypeId
        vo.surpriseGoods = "N"
        vo.shelf = "1"
        vo.stock = "N"
        goodsListImple!!.goodsList(uriMap, vo)
    }

    private fun submit() {
        val goodsList = arrayListOf<GoodsListModel.Data.GoodsItem>()
        val positionSelect = goodsSurpriseAddAdapter!!.positionSelect
        // A selection outside 0 until itemList.size, such as a negative index or one left over
        // after a refresh emptied the list, makes the button do nothing.
        if (positionSelect !in itemList.indices) return
        goodsList.add(itemList[positionSelect])
        // Even a single choice is sent as an ArrayList under the "goodsList" key, through the
        // Serializable overload of putExtra.
        val intent = Intent(this, GoodsSurpriseAdd2Activity::class.java)
            .putExtra("goodsList", goodsList)
        startActivity(intent)
    }

    override fun getData(goodsListModel: GoodsListModel) {
        // Any code other than "0" is a failure: its message is toasted and the list is kept.
        if ("0" != goodsListModel.code) {
            showToast(goodsListModel.message)
            return
        }
        // An empty result still notifies the adapter, so a list cleared by a refresh is shown as
        // empty.
        if (goodsListModel.data.total == 0) {
            goodsSurpriseAddAdapter!!.notifyDataSetChanged()
            return
        }
        // An empty page past the end leaves the list as it is; pageNo has already been
        // incremented.
        if (goodsListModel.data.size == 0) return
        itemList.addAll(goodsListModel.data.list)
        goodsSurpriseAddAdapter!!.notifyDataSetChanged()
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
