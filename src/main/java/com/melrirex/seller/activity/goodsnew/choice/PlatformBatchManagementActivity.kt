/*
 * Lists the shop's platform goods that have shelf "1", page by page. Once the user confirms, it
 * sends the goods numbers of the selected rows with shelf "0". Listing goes from
 * requestForGoodsList through GoodsListImple to getData(GoodsListModel), which appends each page
 * to itemList. The submit path is button, dialog, submit, getGoodsNoList, GoodsShelfImple and then
 * getData(GoodsShelfModel). On code "0" that handler posts GOODS_UPDATE_SUCC and finishes.
 * Load-more, refresh and the failure handlers all change the shared pageNo.
 */
package com.melrirex.seller.activity.goodsnew.choice

import android.content.DialogInterface
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.goods.GoodsBatchManagementAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog3
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.model.goods.GoodsListVo
import com.melrirex.seller.model.goods.GoodsShelfModel
import com.melrirex.seller.model.goods.GoodsShelfVo
import com.melrirex.seller.presenter.goods.newgoods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.newgoods.list.GoodsListListener
import com.melrirex.seller.presenter.goods.shelf.GoodsShelfImple
import com.melrirex.seller.presenter.goods.shelf.GoodsShelfListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout
import org.greenrobot.eventbus.EventBus

/**
 * 批量删除
 */
class PlatformBatchManagementActivity : BaseActivity(), GoodsListListener, GoodsShelfListener {
    private lateinit var goodsListImple: GoodsListImple
    private lateinit var goodsShelfImple: GoodsShelfImple
    private lateinit var goodsBatchManagementAdapter: GoodsBatchManagementAdapter
    /**
     * Replaced on each getGoodsNoList call with the adapter's selected positions, which serve as
     * indexes into itemList.
     */
    private var positionList: MutableList<Int> = arrayListOf()
    private var itemList = mutableListOf<GoodsListModel.Data.GoodsItem>()
    /**
     * Starts at 1 and is raised before each load-more request. Failures lower it again, so the
     * next load-more asks for the same page.
     */
    private var pageNo = 1
    private var pageSize = 20

    /**
     * Turns selected positions into goods numbers. For example, [0, 2] gives the goodsNo of
     * itemList[0] and itemList[2]. With no selection it returns an empty list, and submit still
     * sends it.
     */
    private fun getGoodsNoList(): ArrayList<String> {
        val list = arrayListOf<String>()
        positionList = goodsBatchManagementAdapter.item
        if (positionList == null || positionList.isEmpty()) return list

        for (index in positionList) {
            list.add(itemList[index].goodsNo)
        }
        return list
    }

    private fun initRefresh() {
        val refresh = findViewById<PullToRefreshLayout>(R.id.bm_refresh)
        // 刷新加载回调处理
        refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        refreshData()
                        refresh.finishRefresh()
                    }
                }, 10) // 延迟10毫秒 然后重新加载数据
            }

            override fun loadMore() {
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        // For example, pageNo goes from 1 to 2 here. If that request fails,
                        // showError or the non-"0" branch of getData sets it back to 1.
                        pageNo++
                        requestForGoodsList()
                        refresh.finishLoadMore()
                    }
                }, 10) // 延迟10毫秒 然后加载下一页数据
            }
        })
    }

    /**
     * Goes back to page 1 and drops the loaded rows, so the appends in getData start from an empty
     * list.
     */
    private fun refreshData() {
        itemList.clear()
        goodsBatchManagementAdapter.notifyDataSetChanged()
        pageNo = 1
        requestForGoodsList()
    }

    private fun requestForGoodsList() {
        val params = HashMap<String, Any>()
        params["pageNo"] = pageNo
        params["pageSize"] = pageSize

        // The filter is the stored shop id, goodsPlatform "Y" and shelf "1", with pageNo and
        // pageSize sent as separate params.
        var goodsListVo = GoodsListVo()
        goodsListVo.shopId = spUtils.getString("shopId")
        goodsListVo.goodsPlatform = "Y"
        goodsListVo.shelf = "1"

        goodsListImple.goodsList(params, goodsListVo)
    }

    private fun requestForGoodsShelf(goodsShelfVo: GoodsShelfVo) {
        goodsShelfImple.goodsShelf(goodsShelfVo)
    }

    private fun showDelDialog() {
        // submit runs only from the positive button; the negative one just closes the dialog.
        val dialog = CustomDialog3.Builder(this).setMessage("确认是否删除该商品")
                .setNegativeButton("取消") { dialog, which ->
                    dialog.dismiss()
                }.setPositiveButton("确定") { dialog, which ->
                    dialog.dismiss()
                    submit()
                }.create()
        dialog.show()
    }

    private fun submit() {
        val goodsNoList = getGoodsNoList()
        val goodsShelfVo = GoodsShelfVo()
        // Sends shelf "0" for every selected goods number in one request.
        goodsShelfVo.shelf = "0"
        goodsShelfVo.goodsNoList = goodsNoList

        requestForGoodsShelf(goodsShelfVo)
    }

    override fun getData(goodsListModel: GoodsListModel) {
        when (goodsListModel.code) {
            "0" -> {
                // 没有商品时直接刷新列表
                if (goodsListModel.data.total == 0) {
                    goodsBatchManagementAdapter.notifyDataSetChanged()
                    return
                }
                // 本页没有数据时不更新
                if (goodsListModel.data.size == 0) return
                // 更新数据
                itemList.addAll(goodsListModel.data.list)
                goodsBatchManagementAdapter.notifyDataSetChanged()
            }
            else -> {
                // The `> 1` guard keeps pageNo from going below 1, so a failed first page stays on
                // page 1.
                if (pageNo > 1) pageNo--
                showToast(goodsListModel.message)
            }
        }
    }

    override fun initView() {
        // 标题
        findViewById<TextView>(R.id.title_top_tv_name).text = "批量操作"

        // 返回上一界面
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        findViewById<TextView>(R.id.bm_tv_submit).setOnClickListener {
            showDelDialog()
        }

        goodsListImple = GoodsListImple(this, this)
        goodsShelfImple = GoodsShelfImple(this, this)

        // 创建适配器
        goodsBatchManagementAdapter = GoodsBatchManagementAdapter(this, itemList)
        // 设置间隔
        val units = HashMap<String, Int>()
        // The same 30 is passed as top, left and right spacing of each row.
        units["top_decoration"] = 30
        units["left_decoration"] = 30
        units["right_decoration"] = 30
        // 设置列表的间隔
        findViewById<RecyclerView>(R.id.bm_rv).addItemDecoration(RecyclerViewSpacesItemDecoration(units))
        findViewById<RecyclerView>(R.id.bm_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.bm_rv).adapter = goodsBatchManagementAdapter

        // 上拉刷新、加载功能
        initRefresh()

        // 请求列表数据
        requestForGoodsList()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun showError(error: String) {
        // Both presenters report errors here, so a failed shelf request also lowers pageNo when it
        // is above 1.
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_platform_batch_management
    }

    /**
     * On code "0" the posted event also makes any registered GoodsTypeActivity finish, and then
     * this screen closes; other codes only show the message and keep the selection.
     */
    override fun getData(goodsShelfModel: GoodsShelfModel) {
        when (goodsShelfModel.code) {
            "0" -> {
                // EventBus 发送消息
                EventBus.getDefault().post(MyEventBusEvent(ActivityType.GOODS_UPDATE_SUCC.name))
                finish()
            }
            else -> {
                showToast(goodsShelfModel.message)
            }
        }
    }
}
