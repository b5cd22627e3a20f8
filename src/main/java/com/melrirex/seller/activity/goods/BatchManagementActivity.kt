/*
 * Shows a paged list of the shop's NORMAL goods filtered by the shelf state passed in the
 * "isShelf" extra, lets the user select rows, and sends batch shelf or recommend requests.
 * initView wires the buttons, creates three presenters with this activity as their listener and
 * asks for page 1; results come back through the overloaded getData methods,
 * onRequestStart/onRequestFinish and showError. Selection lives in the adapter as positions that
 * index into list, so refreshData clears both together before reloading. After a successful batch
 * action the list reloads from page 1 and a GOODS_UPDATE_SUCC event is posted on the default
 * EventBus.
 */
package com.melrirex.seller.activity.goods

import android.content.DialogInterface
import android.os.Handler
import android.text.Html
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.goods.GoodsBatchManagementAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog3
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.GoodsKind
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.model.goods.GoodsShelfModel
import com.melrirex.seller.model.goods.GoodsShelfVo
import com.melrirex.seller.model.goods.RecomGoodsBatchModel
import com.melrirex.seller.model.goods.RecomGoodsBatchVo
import com.melrirex.seller.presenter.goods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.list.GoodsListListener
import com.melrirex.seller.presenter.goods.recommend.updatebatch.RecomGoodsBatchImple
import com.melrirex.seller.presenter.goods.recommend.updatebatch.RecomGoodsBatchListener
import com.melrirex.seller.presenter.goods.shelf.GoodsShelfImple
import com.melrirex.seller.presenter.goods.shelf.GoodsShelfListener
import com.melrirex.seller.view.refresh.BaseRefreshListener

import kotlinx.android.synthetic.main.activity_batch_management.*

import org.greenrobot.eventbus.EventBus

/**
 * 批量管理
 */
class BatchManagementActivity : BaseActivity(), GoodsListListener, GoodsShelfListener, RecomGoodsBatchListener {
    private var goodsListImple: GoodsListImple? = null
    private var goodsShelfImple: GoodsShelfImple? = null
    private var recomGoodsBatchImple: RecomGoodsBatchImple? = null
    private var goodsBatchManagementAdapter: GoodsBatchManagementAdapter? = null
    /**
     * Row indexes into list, replaced by the adapter's selection each time getGoodsNoList runs.
     */
    private var positionList: MutableList<Int> = ArrayList()
    /**
     * Backing data shared with the adapter; pages are appended in getData and only refreshData
     * empties it.
     */
    private val list: MutableList<GoodsListModel.Data.GoodsItem> = ArrayList()
    /**
     * Replaced in initView by the required intent extra; it decides both the list filter and the
     * target state in shelf().
     */
    private var currentShelf = "1" // 0:下架/1上架
    /**
     * 1-based page index, raised before a load-more request and lowered again when that request
     * fails.
     */
    private var pageNo = 1
    private var pageSize = 20

    /**
     * 获取商品编号
     */
    private fun getGoodsNoList(): java.util.ArrayList<String> {
        val goodsNoList: java.util.ArrayList<String> = java.util.ArrayList()
        // Each selected position maps to the goodsNo at that index, e.g. positions [0, 2] give
        // list[0].goodsNo and list[2].goodsNo, so positions must still match the current contents
        // of list.
        positionList = goodsBatchManagementAdapter!!.getItem() as MutableList<Int>
        if (positionList.isEmpty()) return goodsNoList
        for (v in positionList) {
            val item = list[v]
            goodsNoList.add(item.goodsNo)
        }
        return goodsNoList
    }

    /**
     * 初始化刷新控件
     */
    private fun initRefresh() {
        bm_refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // Runs 10 ms later on the current looper; finishRefresh is called as soon as the
                // request starts, not when its response arrives.
                Handler().postDelayed({
                    refreshData()
                    bm_refresh.finishRefresh()
                }, 10)
            }

            override fun loadMore() {
                Handler().postDelayed({
                    // Incremented first so the request asks for the next page; the failure paths
                    // undo it so a retry asks for the same page again.
                    pageNo++
                    requestForGoodsList()
                    bm_refresh.finishLoadMore()
                }, 10)
            }
        })
    }

    override fun initView() {
        title_top_tv_name.text = "批量操作"
        title_top_iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // 提交
        bm_ll_submit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                shelf()
            }
        })

        // 下架
        bm_tv_shelf.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                shelf()
            }
        })

        // 推荐
        bm_tv_recommend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                recommend()
            }
        })

        // The !! throws if the extra is absent. "1" shows the bottom bar with shelf and recommend,
        // any other value shows only the submit button; both buttons call shelf(), which chooses
        // the opposite state.
        currentShelf = intent.getStringExtra("isShelf")!!

        if (currentShelf == "1") {
            bm_cl_bottom.visibility = View.VISIBLE
            bm_ll_submit.visibility = View.GONE
        } else {
            bm_ll_submit.visibility = View.VISIBLE
            bm_cl_bottom.visibility = View.GONE
        }
        goodsListImple = GoodsListImple(this, this)
        goodsShelfImple = GoodsShelfImple(this, this)
        recomGoodsBatchImple = RecomGoodsBatchImple(this, this)
        goodsBatchManagementAdapter = GoodsBatchManagementAdapter(this, list)
        // Spacing of 30 on the top, left and right of every item, passed to the decoration as a
        // keyed map.
        val map: MutableMap<String, Int> = HashMap()
        map["top_decoration"] = 30
        map["left_decoration"] = 30
        map["right_decoration"] = 30
        bm_rv.addItemDecoration(RecyclerViewSpacesItemDecoration(map))
        bm_rv.layoutManager = LinearLayoutManager(this)
        bm_rv.adapter = goodsBatchManagementAdapter
        initRefresh()
        requestForGoodsList()
    }

    /**
     * 刷新界面
     */
    private fun refreshData() {
        // Positions must be cleared with list, otherwise old selections would point at rows of the
        // reloaded data or past its end.
        list.clear()
        positionList.clear()
        goodsBatchManagementAdapter!!.setPositionList(positionList)
        goodsBatchManagementAdapter!!.notifyDataSetChanged()
        pageNo = 1
        requestForGoodsList()
    }

    /**
     * 请求商品列表
     */
    private fun requestForGoodsList() {
        val paramsMap: MutableMap<String, Any> = HashMap()
        // 页码
        paramsMap["pageNo"] = pageNo
        // 每页条数
        paramsMap["pageSize"] = pageSize
        val dataMap: MutableMap<String, Any> = HashMap()
        val shopId: String = spUtils.getString("shopId")
        dataMap["shopId"] = shopId
        dataMap["isShelf"] = currentShelf
        dataMap["goodsKind"] = GoodsKind.NORMAL.name
        goodsListImple!!.goodsList(paramsMap, dataMap)
    }

    override fun getData(goodsListModel: GoodsListModel) {
        // Any code other than "0" is a failure; on a load-more the page number is stepped back.
        if ("0" != goodsListModel.code) {
            if (pageNo > 1) pageNo--
            showToast(goodsListModel.message)
            return
        }
        // With total 0 nothing is appended; after a refresh list is already empty, so the notify
        // shows an empty list.
        if (goodsListModel.data!!.total == 0) {
            goodsBatchManagementAdapter!!.notifyDataSetChanged()
            return
        }
        // An empty page leaves list and the adapter unchanged.
        if (goodsListModel.data!!.size == 0) return
        list.addAll(goodsListModel.data!!.list as MutableList<GoodsListModel.Data.GoodsItem>)
        goodsBatchManagementAdapter!!.notifyDataSetChanged()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        // Same page rollback as a failed response, so the next load-more repeats the page.
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    /**
     * 请求商品上架/下架
     */
    private fun requestForGoodsShelf(goodsShelfVo: GoodsShelfVo) {
        goodsShelfImple!!.goodsShelf(goodsShelfVo)
    }

    /**
     * On success the selection is reset, the list reloads from page 1 and GOODS_UPDATE_SUCC is
     * posted for EventBus subscribers.
     */
    override fun getData(goodsShelfModel: GoodsShelfModel) {
        if ("0" != goodsShelfModel.code) {
            showToast(goodsShelfModel.message)
            return
        }
        showToast("商品状态已更新")
        positionList.clear()
        goodsBatchManagementAdapter!!.setPositionList(positionList)
        refreshData()
        EventBus.getDefault().post(MyEventBusEvent(ActivityType.GOODS_UPDATE_SUCC.name))
    }

    /**
     * 请求商品推荐
     */
    private fun requestForRecomGoods(recomGoodsBatchVo: RecomGoodsBatchVo) {
        recomGoodsBatchImple!!.recomGoodsBatch(recomGoodsBatchVo)
    }

    override fun getData(recomGoodsBatchModel: RecomGoodsBatchModel) {
        if ("0" != recomGoodsBatchModel.code) {
            showToast(recomGoodsBatchModel.message)
            return
        }
        showToast("商品状态已更新")
        positionList.clear()
        goodsBatchManagementAdapter!!.setPositionList(positionList)
        refreshData()
        EventBus.getDefault().post(MyEventBusEvent(ActivityType.GOODS_UPDATE_SUCC.name))
    }

    /**
     * 商品上架/下架
     */
    private fun shelf() {
        // The target is the opposite of the listed state: listing "1" gives "0", which goes
        // through the confirmation dialog; listing "0" gives "1", submitted at once.
        val isShelf = if (currentShelf == "1") "0" else "1"
        val goodsNoList = getGoodsNoList()
        if (goodsNoList.isEmpty()) {
            showToast("请选择商品")
            return
        }

        when (isShelf) {
            "0" -> {
                showShelfDialog(goodsNoList.size)
            }
            else -> submit(isShelf)
        }
    }

    /**
     * 商品推荐
     */
    private fun recommend() {
        val goodsNoList = getGoodsNoList()
        // More than 20 selected, e.g. 21, only shows the limit dialog and sends nothing; an empty
        // selection is not stopped here.
        if (goodsNoList.size > 20) {
            showRecomDialog()
            return
        }
        // Shop id comes from the same stored preference used by the list request.
        val shopId: String = spUtils.getString("shopId")
        val recomGoodsBatchVo = RecomGoodsBatchVo(goodsNoList,"1", shopId)
        requestForRecomGoods(recomGoodsBatchVo)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_batch_management
    }

    /**
     * Both buttons only dismiss the dialog; no request follows.
     */
    private fun showRecomDialog() {
        val builder = CustomDialog3.Builder(this)
        builder.setMessage("推荐商品数量已达上限\n(最多推荐20件商品)")
            .setNegativeButton("取消", DialogInterface.OnClickListener { dialogInterface, i ->
                dialogInterface.dismiss()
            })
            .setPositiveButton("确定", DialogInterface.OnClickListener { dialogInterface, i ->
                dialogInterface.dismiss()
            }).create().show()
    }

    /**
     * 显示dialog
     */
    private fun showShelfDialog(num: Int) {
        // toString on the parsed HTML keeps only the text, so the colour markup is dropped and the
        // count shows as plain text, e.g. num 3 gives "确认下架此3件商品".
        val msg = Html.fromHtml("确认下架此<font color='#D92121'>" + num + "件</font>商品").toString()
        val builder = CustomDialog3.Builder(this)
        builder.setMessage(msg)
            .setNegativeButton("取消", DialogInterface.OnClickListener { dialogInterface, i ->
                dialogInterface.dismiss()
            })
            .setPositiveButton("确定", DialogInterface.OnClickListener { dialogInterface, i ->
                dialogInterface.dismiss()
                // Confirming re-reads the selection in submit rather than reusing the count shown.
                submit("0")
            }).create().show()
    }

    /**
     * Builds the request from the adapter's current selection and the given target state, "0" or
     * "1".
     */
    private fun submit(isShelf: String) {
        val goodsNoList = getGoodsNoList()
        val goodsShelfVo = GoodsShelfVo()
        goodsShelfVo.shelf = isShelf
        goodsShelfVo.goodsNoList = goodsNoList
        requestForGoodsShelf(goodsShelfVo)
    }
}
