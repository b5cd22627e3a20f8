/*
 * Lets the user pick goods for a win marketing activity. The goods type list for the shop fills
 * one list, and a paged win goods list, filtered by the chosen type, fills the other. The adapter
 * keeps the selection. It starts from the "positionList" extra and is mirrored into positionList
 * and the count label. Tapping a type, pulling to refresh and loading more all change the shared
 * pageNo and goodsTypeId before calling requestForWinGoodsList. Confirm returns the selection as
 * the activity result.
 */
package com.melrirex.seller.activity.marketing.win

import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.win.WinAddGoodsAdapter
import com.melrirex.seller.adapter.win.WinClassifyListAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.model.goods.type.GoodsTypeListModel
import com.melrirex.seller.model.marketing.win.activity.WinCreateVo
import com.melrirex.seller.model.marketing.win.goods.WinGoodsListModel
import com.melrirex.seller.model.marketing.win.goods.WinGoodsListVo
import com.melrirex.seller.presenter.goods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.list.GoodsListListener
import com.melrirex.seller.presenter.goods.type.list.GoodsTypeListImple
import com.melrirex.seller.presenter.goods.type.list.GoodsTypeListListener
import com.melrirex.seller.presenter.marketing.win.activity.goods.list.WinGoodsListImple
import com.melrirex.seller.presenter.marketing.win.activity.goods.list.WinGoodsListListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout
import kotlinx.android.synthetic.main.activity_win_add_goods.*
import java.io.Serializable

class WinAddGoodsActivity :
    BaseActivity(),
    View.OnClickListener,
    GoodsTypeListListener,
    GoodsListListener,
    WinGoodsListListener
{
    // pageNo starts at 1. Load-more raises it, refreshData resets it to 1, and a failed request
    // lowers it again so the same page is asked for next time.
    private var pageNo = 1
    private val pageSize = 20
    private lateinit var goodsTypeListImple: GoodsTypeListImple
    private lateinit var goodsListImple: GoodsListImple
    private lateinit var winGoodsListImple: WinGoodsListImple
    private var shopId: String? = null
    // The initial 0 equals the id given to the prepended 全部类型 entry, so the first request and a
    // tap on that entry send the same id.
    private var goodsTypeId: Long = 0
    private var goodsTypeList: MutableList<GoodsTypeListModel.Data> = mutableListOf()
    private val goodsList: MutableList<WinGoodsListModel.Data.GoodsListItem> = mutableListOf()
    private lateinit var winClassifyListAdapter: WinClassifyListAdapter
    private lateinit var winAddGoodsAdapter: WinAddGoodsAdapter
    // Holds the chosen goods. It is seeded from the intent, then replaced by the adapter's getItem
    // on each selection change and on submit.
    private var positionList: MutableList<WinCreateVo.ListFullnameGoodsBean> = mutableListOf()

    override fun getResourceId() = R.layout.activity_win_add_goods

    override fun initView() {
        title_top_tv_name.text = "选择商品"

        shopId = spUtils.getString("shopId")
        // The cast is unchecked, and a missing extra makes this cast of null to a non-null type
        // throw, so the caller must always supply this key.
        positionList = intent.getSerializableExtra("positionList") as MutableList<WinCreateVo.ListFullnameGoodsBean>

        title_top_iv_back.setOnClickListener(this)
        win_add_goods_btn_confirm.setOnClickListener(this)

        winClassifyListAdapter = WinClassifyListAdapter(this, goodsTypeList)
        // 商品类型
        win_add_goods_rv_type.layoutManager = LinearLayoutManager(this)
        win_add_goods_rv_type.adapter = winClassifyListAdapter
        goodsTypeListImple = GoodsTypeListImple(this, this)

        goodsListImple = GoodsListImple(this, this)
        winGoodsListImple = WinGoodsListImple(this, this)
        winAddGoodsAdapter = WinAddGoodsAdapter(this, goodsList)
        // The earlier selection goes to the adapter before any goods load, and the label shows its
        // size: for example, 3 items gives 已选3个.
        winAddGoodsAdapter.setItem(positionList)
        win_add_goods_tv_count.text = "已选${positionList.size}个"

        // 商品列表
        win_add_goods_rv_goods.addItemDecoration(RecyclerViewSpacesItemDecoration(hashMapOf("top_decoration" to 30)))
        win_add_goods_rv_goods.layoutManager = LinearLayoutManager(this)
        win_add_goods_rv_goods.adapter = winAddGoodsAdapter

        addListener()
        initRefresh()
        // These two requests run independently. The win goods request asks for page 1 with
        // goodsTypeId 0.
        requestForGoodsTypeList()
        requestForWinGoodsList()
    }

    private fun addListener() {
        winClassifyListAdapter.setOnItemClickListener(object: WinClassifyListAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // The !! throws if the tapped type has a null id. A new type restarts paging from
                // page 1.
                goodsTypeId = goodsTypeList[position].goodsTypeId!!
                refreshData()
            }
        })
        winAddGoodsAdapter.setOnItemClickListener(object: WinAddGoodsAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
            }
        })
        // Keeps positionList and the count label in step with each selection change made in the
        // adapter.
        winAddGoodsAdapter.setOnRefreshDataListener(object: WinAddGoodsAdapter.OnRefreshDataListener {
            override fun onRefreshData() {
                positionList = winAddGoodsAdapter.getItem()
                win_add_goods_tv_count.text = "已选${positionList.size}个"
            }
        })
    }

    // 初始化下拉刷新
    private fun initRefresh() {
        win_add_goods_refresh_goods.setRefreshListener(object: BaseRefreshListener() {
            override fun refresh() {
                // finishRefresh runs right after the request is sent, one second after the pull,
                // not after the response arrives.
                Handler().postDelayed({
                    refreshData()
                    win_add_goods_refresh_goods.finishRefresh()
                }, 1000)
            }

            override fun loadMore() {
                Handler().postDelayed({
                    // The page is raised before the request. If it fails, showError or getData
                    // lowers it: for example, 2 goes to 3, fails, and returns to 2.
                    pageNo++
                    requestForWinGoodsList()
                    win_add_goods_refresh_goods.finishLoadMore()
                }, 1000)
            }
        })
    }

    /**
     * 刷新数据
     */
    private fun refreshData() {
        // The list is cleared first so the first-page response is appended to an empty list. The
        // adapter is only notified when that response comes back.
        goodsList.clear()
        pageNo = 1
        requestForWinGoodsList()
    }

    // 请求商品列表
    private fun requestForGoodsList() {
        val data = mutableMapOf<String, Any>()
        data["pageNo"] = pageNo
        data["pageSize"] = pageSize

        val model = mutableMapOf<String, Any>()
        model["shopId"] = shopId!!
        model["state"] = "1"
        // A goodsTypeId of -1 leaves the type filter out of the model.
        if (goodsTypeId != -1L) {
            model["goodsTypeId"] = goodsTypeId
        }
        goodsListImple.goodsList(data, model)
    }

    // 请求商品类型列表
    private fun requestForGoodsTypeList() {
        val data = mutableMapOf<String, Any>()
        data["shopId"] = shopId!!
        // parentId 0 asks for the top-level types.
        data["parentId"] = 0
        goodsTypeListImple.goodsTypeList(data)
    }

    // 请求win商品列表
    private fun requestForWinGoodsList() {
        val vo = WinGoodsListVo()
        vo.shopId = shopId
        vo.goodsTypeId = goodsTypeId
        winGoodsListImple.winGoodsList(pageNo, pageSize, vo)
    }

    /**
     * 提交数据
     */
    private fun submit() {
        positionList = winAddGoodsAdapter.getItem()
        // With nothing selected, confirm does nothing and the screen stays open.
        if (positionList.isNullOrEmpty()) {
            return
        }
        // The launching intent is reused, so the selection goes back under the same "positionList"
        // key it was read from.
        intent.putExtra("positionList", positionList as Serializable)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onRequestStart() {
    }

    override fun onRequestFinish() {
    }

    override fun getData(goodsTypeListModel: GoodsTypeListModel) {
        if ("0" != goodsTypeListModel.code) {
            showToast(goodsTypeListModel.message)
            return
        }
        if (goodsTypeListModel.data.isNullOrEmpty()) {
            return
        }
        // On success, a 全部类型 entry with id 0 is put before the server's types. An empty response
        // adds neither the entry nor any types.
        val data = GoodsTypeListModel.Data()
        data.goodsTypeId = 0
        data.goodsTypeName = "全部类型"
        goodsTypeList.add(data)
        goodsTypeList.addAll(goodsTypeListModel.data)
        winClassifyListAdapter.notifyDataSetChanged()
    }

    override fun getData(goodsListModel: GoodsListModel) {
        if ("0" != goodsListModel.code) {
            showToast(goodsListModel.message)
            return
        }
        if (goodsListModel.data.list.isNullOrEmpty()) {
            return
        }
        winAddGoodsAdapter.notifyDataSetChanged()
    }

    override fun showError(error: String) {
        // The check keeps pageNo at 1 or more when a first-page request fails.
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.win_add_goods_btn_confirm -> submit()
        }
    }

    override fun getData(winGoodsListModel: WinGoodsListModel) {
        if ("0" != winGoodsListModel.code) {
            // A non-"0" code rolls back the page raised by load-more.
            if (pageNo > 1) pageNo--
            showToast(winGoodsListModel.message)
            return
        }
        if (winGoodsListModel.data.list.isNullOrEmpty()) {
            // An empty page still notifies the adapter, so a list emptied by refreshData is
            // redrawn as empty.
            winAddGoodsAdapter.notifyDataSetChanged()
            return
        }
        // Pages are appended, so two full pages of pageSize 20 show 40 rows.
        goodsList.addAll(winGoodsListModel.data.list)
        winAddGoodsAdapter.notifyDataSetChanged()
    }
}
