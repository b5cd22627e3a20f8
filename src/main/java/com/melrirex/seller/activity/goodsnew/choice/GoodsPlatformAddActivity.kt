/*
 * Pages through the shop's NORMAL goods that are on shelf with state "1", 20 at a time, and
 * appends each page to itemList. The batch adapter displays that list and tracks check marks by
 * position. Pull to refresh clears the list and the checked positions and restarts at page 1; load
 * more advances pageNo before requesting. Submit maps the checked positions to goods numbers and
 * sends them in one batch. On success it opens the success screen with the PLATFORM audit type and
 * closes this screen.
 */
package com.melrirex.seller.activity.goodsnew.choice

import android.content.Intent
import android.os.Handler
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrirex.seller.R
import com.melrirex.seller.adapter.goods.GoodsBatchManagementAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.GoodsAuditType
import com.melrirex.seller.model.enumE.GoodsKind
import com.melrirex.seller.model.goods.AddPlatformGoodsModel
import com.melrirex.seller.model.goods.AddPlatformGoodsVo
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.model.goods.GoodsListVo
import com.melrirex.seller.presenter.goods.newgoods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.newgoods.list.GoodsListListener
import com.melrirex.seller.presenter.goods.platform.add.AddPlatformGoodsImple
import com.melrirex.seller.presenter.goods.platform.add.AddPlatformGoodsListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

/**
 * 添加平台商品: the shop's goods on sale with check boxes; the checked ones are put forward to the
 * platform (addPlatformGoods), then the success page leads to the PLATFORM audit list.
 */
class GoodsPlatformAddActivity : BaseActivity(), GoodsListListener, AddPlatformGoodsListener {
    private lateinit var goodsListImple: GoodsListImple
    private lateinit var addPlatformGoodsImple: AddPlatformGoodsImple
    private lateinit var adapter: GoodsBatchManagementAdapter
    private val itemList = ArrayList<GoodsListModel.Data.GoodsItem>()
    /**
     * The page last requested; failures step it back, so the next load more asks for the same page
     * again.
     */
    private var pageNo = 1

    override fun getResourceId(): Int {
        return R.layout.activity_goods_platform_add
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "添加平台商品"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }
        goodsListImple = GoodsListImple(this, this)
        addPlatformGoodsImple = AddPlatformGoodsImple(this, this)
        adapter = GoodsBatchManagementAdapter(this, itemList)
        findViewById<RecyclerView>(R.id.goods_platform_add_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.goods_platform_add_rv).adapter = adapter
        val refresh = findViewById<PullToRefreshLayout>(R.id.goods_platform_add_refresh)
        refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // The reset and request run on a short delayed post. finishRefresh is called right
                // after the request is sent, not when its reply arrives.
                Handler().postDelayed({
                    itemList.clear()
                    // Checked positions are itemList indexes, so they are cleared together with
                    // the list to keep them from pointing at new items.
                    adapter.setPositionList(ArrayList())
                    adapter.notifyDataSetChanged()
                    pageNo = 1
                    requestForGoodsList()
                    refresh.finishRefresh()
                }, 10)
            }

            override fun loadMore() {
                Handler().postDelayed({
                    // pageNo goes up before the request; getData or showError step it back down if
                    // this page fails.
                    ++pageNo
                    requestForGoodsList()
                    refresh.finishLoadMore()
                }, 10)
            }
        })
        findViewById<Button>(R.id.goods_platform_add_btn_submit).setOnClickListener { submit() }
        requestForGoodsList()
    }

    private fun requestForGoodsList() {
        val page = HashMap<String, Any>()
        page["pageNo"] = pageNo
        page["pageSize"] = 20
        val vo = GoodsListVo()
        vo.shopId = spUtils.getString("shopId")
        vo.shelf = "1"
        vo.state = "1"
        vo.goodsKind = GoodsKind.NORMAL.name
        goodsListImple.goodsList(page, vo)
    }

    private fun submit() {
        // adapter.item holds the checked positions; each one indexes itemList to get its goodsNo.
        val goodsNos = adapter.item.map { itemList[it].goodsNo }
        if (goodsNos.isEmpty()) {
            showToast("请选择商品")
            return
        }
        // The shop id from shared preferences is sent with all the goods numbers in one request.
        addPlatformGoodsImple.addPlatformGoodsBatch(AddPlatformGoodsVo(goodsNos, spUtils.getString("shopId")))
    }

    override fun getData(goodsListModel: GoodsListModel) {
        if ("0" != goodsListModel.code) {
            // Only pages past the first are stepped back, so pageNo never drops below 1.
            if (pageNo > 1) pageNo--
            showToast(goodsListModel.message)
            return
        }
        // Pages are appended, so the refresh path depends on itemList having been cleared first.
        itemList.addAll(goodsListModel.data.list)
        adapter.notifyDataSetChanged()
    }

    override fun getData(addPlatformGoodsModel: AddPlatformGoodsModel) {
        if ("0" != addPlatformGoodsModel.code) {
            showToast(addPlatformGoodsModel.message)
            return
        }
        val intent = Intent(this, GoodsPlatformAddSuccActivity::class.java)
        intent.putExtra("type", GoodsAuditType.PLATFORM.name)
        startActivity(intent)
        finish()
    }

    override fun showError(error: String?) {
        if (pageNo > 1) pageNo--
        showToast("网络错误")
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }
}
