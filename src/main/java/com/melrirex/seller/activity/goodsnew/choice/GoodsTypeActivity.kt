/*
 * Shows the shop's goods categories and opens GoodsSurpriseAddActivity with the id and name of the
 * tapped one. initView reads the shop id, builds the presenter and the adapter over the shared
 * itemList, and then asks for the list. The presenter reports back through getData, which appends
 * one map per category to itemList. The click listener reads those same maps back by position.
 * Pull-to-refresh clears the list and asks again, and a GOODS_UPDATE_SUCC event from EventBus
 * closes the screen.
 */
package com.melrirex.seller.activity.goodsnew.choice

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.goods.GoodsTypeManageAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.GoodsType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.goods.type.GoodsTypeListModel
import com.melrirex.seller.presenter.goods.type.list.GoodsTypeListImple
import com.melrirex.seller.presenter.goods.type.list.GoodsTypeListListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GoodsTypeActivity : BaseActivity(), GoodsTypeListListener {
    /**
     * Held by reference by the adapter, so changes show only after notifyDataSetChanged; each map
     * stores "goodsTypeId" as Long and "goodsTypeName" as String, matching the casts in the click
     * listener.
     */
    private var itemList: MutableList<MutableMap<String, Any>> = arrayListOf()
    private lateinit var goodsTypeManageAdapter: GoodsTypeManageAdapter
    private lateinit var goodsTypeListImple: GoodsTypeListImple
    private var shopId: String? = null

    private fun addListener() {
        // 设置列表的点击监听
        goodsTypeManageAdapter.let {
            it.setOnItemClickListener(object : GoodsTypeManageAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // The position indexes itemList directly, so the adapter rows must stay in
                    // itemList order; the cast throws if the stored id is not a Long.
                    val goodsTypeId = itemList[position]["goodsTypeId"] as Long
                    val goodsTypeName = itemList[position]["goodsTypeName"] as String
                    startActivity(Intent(this@GoodsTypeActivity, GoodsSurpriseAddActivity::class.java).apply {
                        putExtra("goodsTypeId", goodsTypeId)
                        putExtra("goodsTypeName", goodsTypeName)
                    })
                }
            })
        }
    }

    private fun initRefresh() {
        val refresh = findViewById<PullToRefreshLayout>(R.id.goods_type_refresh)
        // 刷新加载回调处理
        refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // The 10 ms post only queues the work on the main thread; finishRefresh runs right
                // after the request starts, not when its data arrives.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        refreshData()
                        refresh.finishRefresh()
                    }
                }, 10) // 延迟10毫秒 然后重新加载数据
            }

            // Categories come in one request with no paging, so load-more only closes its
            // indicator.
            override fun loadMore() {
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        refresh.finishLoadMore()
                    }
                }, 10) // 延迟10毫秒 然后结束加载
            }
        })
    }

    private fun refreshData() {
        // Clearing first matters because getData only appends, so reloading without it would
        // duplicate every row.
        itemList.clear()
        goodsTypeManageAdapter.notifyDataSetChanged()
        requestForGoodsTypeList()
    }

    private fun requestForGoodsTypeList() {
        val params = HashMap<String, Any>()
        // The `!!` throws if shopId was not read in initView, so this must run after initView sets
        // it; parentId is fixed at 0.
        params["shopId"] = shopId!!
        params["parentId"] = 0
        goodsTypeListImple.goodsTypeList(params)
    }

    override fun getData(goodsTypeListModel: GoodsTypeListModel) {
        // Only code "0" adds rows; "-1" and any other code leave the list as it was and show
        // nothing.
        when (goodsTypeListModel.code) {
            "-1" -> {
            }
            "0" -> {
                val size = goodsTypeListModel.data.size
                // When size is 0 the range 0..-1 is empty, so no rows are added but the adapter is
                // still notified.
                for (i in 0..(size - 1)) {
                    val map = HashMap<String, Any>()
                    // A category with a null id or name throws here and stops the loop partway.
                    map["goodsTypeId"] = goodsTypeListModel.data[i].goodsTypeId!!
                    map["goodsTypeName"] = goodsTypeListModel.data[i].goodsTypeName!!
                    itemList.add(map)
                }
                // 数据更新刷新列表
                goodsTypeManageAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun initView() {
        // EventBus 注册
        EventBus.getDefault().register(this)

        // 标题
        findViewById<TextView>(R.id.title_top_tv_name).text = "选择分类"

        // Read before the first request, which asserts it is non-null.
        shopId = spUtils.getString("shopId")

        // 返回上一界面
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        // The presenter calls back onRequestStart, getData, showError and onRequestFinish on this
        // activity.
        goodsTypeListImple = GoodsTypeListImple(this, this)

        // 设置顶部间距
        val uints = HashMap<String, Int>()
        // This 10 is handed to the item decoration as the top spacing of each row.
        uints["top_decoration"] = 10

        // 创建适配器
        goodsTypeManageAdapter = GoodsTypeManageAdapter(this, itemList).apply {
            setGoodsType(GoodsType.SURPRISE) // 惊喜
        }
        // 设置列表的间隔
        findViewById<RecyclerView>(R.id.goods_type_rv).addItemDecoration(RecyclerViewSpacesItemDecoration(uints))
        findViewById<RecyclerView>(R.id.goods_type_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.goods_type_rv).adapter = goodsTypeManageAdapter

        // 添加列表子项点击事件
        addListener()
        // 上拉刷新、加载功能
        initRefresh()
        // 请求列表数据
        requestForGoodsTypeList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // EventBus 解除注册
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(messageEvent: MyEventBusEvent) {
        // PlatformBatchManagementActivity posts this name after a successful shelf change, so this
        // picker closes too.
        if (messageEvent.message == ActivityType.GOODS_UPDATE_SUCC.name) { // 商品更新成功后关闭
            finish()
        }
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_goods_type
    }
}
