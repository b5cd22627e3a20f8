/*
 * Shows a shop's recommended normal goods in a paged list and lets the user select some of them
 * and cancel their recommendation in one batch. requestForGoodsList sends the page and filter to
 * GoodsListImple. Its callback appends results to itemList, which the adapter shares and displays.
 * The edit flag is copied into the adapter to switch selection mode on and off. submit maps the
 * adapter's selected positions to goodsNo values and sends them to RecomGoodsBatchImple; on
 * success it posts an event and closes the screen.
 */
package com.melrirex.seller.activity.goodsnew

import android.content.Intent
import android.os.Handler
import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.goodsnew.GoodsRecommendAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog3
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.GoodsKind
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.model.goods.RecomGoodsBatchModel
import com.melrirex.seller.model.goods.RecomGoodsBatchVo
import com.melrirex.seller.presenter.goods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.list.GoodsListListener
import com.melrirex.seller.presenter.goods.recommend.updatebatch.RecomGoodsBatchImple
import com.melrirex.seller.presenter.goods.recommend.updatebatch.RecomGoodsBatchListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout
import org.greenrobot.eventbus.EventBus

class GoodsRecommendActivity : BaseActivity(), GoodsListListener, RecomGoodsBatchListener {
    private var goodsListImple: GoodsListImple? = null
    private var recomGoodsBatchImple: RecomGoodsBatchImple? = null

    private var goodsRecommendAdapter: GoodsRecommendAdapter? = null
    /**
     * The adapter receives this same list instance, so every clear or addAll here changes what it
     * shows once notifyDataSetChanged runs; reassigning the field would detach the adapter.
     */
    private var itemList: MutableList<GoodsListModel.Data.GoodsItem> = ArrayList()

    /**
     * Load more increments this before requesting; failures roll it back so the same page is asked
     * for again.
     */
    private var pageNo = 1 // 当前页
    private var pageSize = 20 // 每页大小
    /**
     * Mirrored into goodsRecommendAdapter.edit; the back button and the action button both branch
     * on it.
     */
    private var edit = false

    override fun getResourceId(): Int {
        return R.layout.activity_goods_recommend
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "推荐商品"

        // In edit mode, back leaves edit mode instead of closing the screen.
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener {
            if (edit) {
                cancelEdit()
            } else {
                finish()
            }
        }

        findViewById<TextView>(R.id.goods_recommend_tv).setOnClickListener {
            if (edit) { // 取消推荐商品
                showSubmitDialog()
            } else { // 编辑推荐商品
                edit()
            }
        }

        goodsListImple = GoodsListImple(this, this)
        recomGoodsBatchImple = RecomGoodsBatchImple(this, this)

        // The adapter must exist before requestForGoodsList runs, because getData dereferences it
        // with a non-null assertion.
        goodsRecommendAdapter = GoodsRecommendAdapter(this, itemList)
        // Spacing is passed by key: 30 on the top, left and right of each item, and nothing for
        // the bottom.
        val spaceMap: MutableMap<String, Int> = HashMap()
        spaceMap["top_decoration"] = 30
        spaceMap["left_decoration"] = 30
        spaceMap["right_decoration"] = 30
        findViewById<RecyclerView>(R.id.goods_recommend_rv).addItemDecoration(RecyclerViewSpacesItemDecoration(spaceMap))
        findViewById<RecyclerView>(R.id.goods_recommend_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.goods_recommend_rv).adapter = goodsRecommendAdapter

        initRefresh()
        addListener()

        requestForGoodsList()
    }

    private fun cancelEdit() { // 取消编辑商品
        edit = false
        findViewById<TextView>(R.id.goods_recommend_tv).setTextColor(resources.getColor(R.color.red))
        findViewById<TextView>(R.id.goods_recommend_tv).setBackgroundResource(R.drawable.bg_border_rec_red)
        goodsRecommendAdapter!!.edit = edit
        goodsRecommendAdapter!!.notifyDataSetChanged()
    }

    private fun edit() {
        // Edit mode cannot be entered on an empty list, so the cancel dialog always has items to
        // choose from.
        if (itemList.isEmpty()) {
            return
        }

        edit = true
        findViewById<TextView>(R.id.goods_recommend_tv).setTextColor(resources.getColor(R.color.white))
        findViewById<TextView>(R.id.goods_recommend_tv).setBackgroundResource(R.drawable.bg_solid_rec_red_3)
        goodsRecommendAdapter!!.edit = edit
        goodsRecommendAdapter!!.notifyDataSetChanged()
    }

    private fun initRefresh() {
        findViewById<PullToRefreshLayout>(R.id.goods_recommend_refresh).setRefreshListener(object : BaseRefreshListener() {
            override fun loadMore() {
                // The indicator is finished right after the request is sent, not when the response
                // arrives.
                Handler().postDelayed({
                    pageNo++
                    requestForGoodsList()
                    findViewById<PullToRefreshLayout>(R.id.goods_recommend_refresh).finishLoadMore()
                }, 10)
            }

            override fun refresh() {
                Handler().postDelayed({
                    // The list is cleared, edit mode is left and the page is reset before
                    // reloading, so stale selections do not carry over to the new data.
                    itemList.clear()
                    cancelEdit()
                    pageNo = 1
                    requestForGoodsList()
                    findViewById<PullToRefreshLayout>(R.id.goods_recommend_refresh).finishRefresh()
                }, 10)
            }
        })
    }

    private fun addListener() {

    }

    private fun requestForGoodsList() {// 请求商品列表
        val params = HashMap<String, Any>()
        params["pageNo"] = pageNo
        params["pageSize"] = pageSize

        val vo = HashMap<String, Any>()
        // The shop id comes from stored preferences; isRecom "1" limits the list to goods already
        // recommended.
        vo["shopId"] =  spUtils.getString("shopId")
        vo["isRecom"] = "1" // 0：否，1：是
        vo["goodsKind"] = GoodsKind.NORMAL.name

        goodsListImple!!.goodsList(params, vo)
    }

    override fun getData(goodsListModel: GoodsListModel) {
        if ("0" != goodsListModel.code) {
            // For example, if page 3 fails, pageNo returns to 2 and the next load more requests
            // page 3 again.
            if (pageNo > 1) pageNo--
            showToast(goodsListModel.message)
            return
        }

        // With a total of zero, notifying still redraws the list, which may already have been
        // cleared by a refresh or result.
        if (goodsListModel.data.total == 0) {
            goodsRecommendAdapter!!.notifyDataSetChanged()
            return
        }

        if (goodsListModel.data.size == 0) {
            return
        }

        itemList.addAll(goodsListModel.data.list)
        goodsRecommendAdapter!!.notifyDataSetChanged()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result from a launched screen reloads the list from page 1.
        if (resultCode == RESULT_OK) {
            itemList.clear()
            pageNo = 1
            requestForGoodsList()
        }
    }

    private fun requestForRecomGoods(vo: RecomGoodsBatchVo) {
        recomGoodsBatchImple!!.recomGoodsBatch(vo)
    }

    private fun showSubmitDialog() {
        val selectedItem = goodsRecommendAdapter!!.getItem()
        // getItem may return null or an empty collection when nothing is selected.
        if (selectedItem == null || selectedItem.isEmpty()) {
            showToast("请选择商品")
            return
        }

        // toString drops the font span, so the dialog receives the count as plain text, for
        // example "确认取消推荐此2件商品".
        val message = Html.fromHtml("确认取消推荐此<font color='#D92121'>" + selectedItem.size + "件</font>商品").toString()
        val builder = CustomDialog3.Builder(this)
        builder.setMessage(message)
                .setNegativeButton("取消") { dialogInterface, i -> dialogInterface.dismiss() }
                .setPositiveButton("确定") { dialogInterface, i ->
                    dialogInterface.dismiss()
                    submit()
                }
        builder.create().show()
    }

    private fun submit() {
        val selectedItem = goodsRecommendAdapter!!.getItem()
        val goodsNos: MutableList<String> = ArrayList()
        // The selected values are used as positions in itemList, so they must match the list as it
        // is currently loaded.
        selectedItem.forEach{item ->
            goodsNos.add(itemList[item].goodsNo)
        }

        // "0" is the same no-value used for isRecom in the list request, so these goods are marked
        // as not recommended.
        requestForRecomGoods(RecomGoodsBatchVo(goodsNos, "0", spUtils.getString("shopId")))
    }

    override fun getData(recomGoodsBatchModel: RecomGoodsBatchModel) {
        if ("0" != recomGoodsBatchModel.code) {
            showToast(recomGoodsBatchModel.message)
            return
        }

        // On success, other screens are told through EventBus and this one closes without
        // reloading.
        EventBus.getDefault().post(MyEventBusEvent(ActivityType.GOODS_UPDATE_SUCC.name))
        finish()
    }

    override fun showError(error: String) {
        // Network errors roll back the page in the same way as failed responses in getData.
        if (pageNo > 1) pageNo--
        showToast(error)
    }
}
