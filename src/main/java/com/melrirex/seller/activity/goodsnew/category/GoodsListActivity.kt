/*
 * Shows a shop's on-shelf goods page by page, optionally limited to one goods type, and sends the
 * goods the user picks to GoodsCategorySelectActivity. initView reads the extras, binds
 * GoodsManagementAdapter to itemList and loads page 1. GoodsListImple then answers through getData
 * or showError. getData appends rows, and a failure rolls pageNo back so the next load-more asks
 * for the same page again. Pull-to-refresh and a RESULT_OK activity result clear the list and
 * restart at page 1, and a GOODS_TYPE_UPDATE_SUCC event closes the page.
 */
package com.melrirex.seller.activity.goodsnew.category

import android.app.Activity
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
import com.melrirex.seller.adapter.goodsnew.GoodsManagementAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.presenter.goods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.list.GoodsListListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 商品列表，选择商品后归类到分类下
 */
class GoodsListActivity : BaseActivity(), GoodsListListener {

  /**
   * Created in initView; the later !! uses assume initView has already run.
   */
  private var goodsListImple: GoodsListImple? = null
  private var goodsManagementAdapter: GoodsManagementAdapter? = null
  /**
   * Adapter positions of the selected rows, read at submit; they index into itemList, so the list
   * must not change between selecting and submitting.
   */
  private var positionList: MutableList<Int> = arrayListOf()
  private var goodsNoList = mutableListOf<String>()
  /**
   * The same instance is handed to the adapter, so changing it and then calling
   * notifyDataSetChanged updates the rows on screen.
   */
  private var itemList: MutableList<GoodsListModel.Data.GoodsItem> = mutableListOf()

  /**
   * Incremented before each load-more, decremented on failure, reset to 1 on refresh.
   */
  private var pageNo = 1                    //第几页(从一开始)
  private val pageSize = 20                 //每一页展示多少条
  /**
   * -1 means no type filter; requestForGoodsList then leaves goodsTypeId out of the request.
   */
  private var goodsTypeId = -1L             //商品分类Id

  override fun getResourceId(): Int {
    return R.layout.activity_goods_list_new
  }

  override fun initView() {
    // Paired with the unregister in onDestroy.
    EventBus.getDefault().register(this)
    goodsTypeId = intent.getLongExtra("goodsTypeId", -1)
    var goodsTypeName = intent.getStringExtra("goodsTypeName") ?: ""
    findViewById<TextView>(R.id.title_top_tv_name).text = goodsTypeName
    findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }
    findViewById<LinearLayout>(R.id.goods_list_ll_submit).setOnClickListener {
      submit()
    }
    goodsListImple = GoodsListImple(this, this)
    goodsManagementAdapter = GoodsManagementAdapter(this, itemList)
    val map = HashMap<String, Int>()
    map["top_decoration"] = 30
    findViewById<RecyclerView>(R.id.goods_list_rv).addItemDecoration(RecyclerViewSpacesItemDecoration(map))
    findViewById<RecyclerView>(R.id.goods_list_rv).layoutManager = LinearLayoutManager(this)
    findViewById<RecyclerView>(R.id.goods_list_rv).adapter = goodsManagementAdapter
    initRefresh()
    addListener()
    // Initial load; pageNo is still 1 here.
    requestForGoodsList()
  }

  private fun addListener() {
    goodsManagementAdapter!!.setOnItemClickListener(object : GoodsManagementAdapter.OnItemClickListener {
      override fun onItemClick(view: View, position: Int) {
      }
    })
  }

  private fun initRefresh() {
    findViewById<PullToRefreshLayout>(R.id.goods_list_refresh).setRefreshListener(object : BaseRefreshListener() {
      override fun loadMore() {
        // Runs after 10 ms; the load-more indicator is dismissed as soon as the request is issued,
        // not when its data arrives.
        Handler().postDelayed({
          pageNo += 1
          requestForGoodsList()
          findViewById<PullToRefreshLayout>(R.id.goods_list_refresh).finishLoadMore()
        }, 10)
      }

      override fun refresh() {
        Handler().postDelayed({
          // Old rows are cleared and the adapter notified before the new request, so they vanish
          // at once.
          itemList.clear()
          goodsManagementAdapter!!.notifyDataSetChanged()
          pageNo = 1
          requestForGoodsList()
          findViewById<PullToRefreshLayout>(R.id.goods_list_refresh).finishRefresh()
        }, 10)
      }
    })
  }

  /**
   * 获取商品列表
   */
  private fun requestForGoodsList() {
    // Paging goes in map and filters in map1; for example, the second load-more sends pageNo=3 and
    // pageSize=20.
    val map = HashMap<String, Any>()
    map["pageNo"] = pageNo
    map["pageSize"] = pageSize
    val map1 = HashMap<String, Any>()
    val shopId = spUtils.getString("shopId")
    map1["shopId"] = shopId
    map1["isShelf"] = "1"
    if (goodsTypeId != -1L) {
      map1["goodsTypeId"] = goodsTypeId
    }
    goodsListImple!!.goodsList(map, map1)
  }

  /**
   *  选好商品后，将此商品归类到对应的分类下
   */
  private fun submit() {
    // The adapter reports the selected positions; an empty result stops here with a toast.
    positionList = goodsManagementAdapter!!.item
    if (positionList.isEmpty()) {
      showToast("请选择商品")
      return
    }
    goodsNoList.clear()
    for (position in positionList) {
      goodsNoList.add(itemList[position].goodsNo)
    }
    val intent = Intent(this, GoodsCategorySelectActivity::class.java)
    // The cast selects the Serializable overload of putExtra; at runtime mutableListOf gives an
    // ArrayList, which is Serializable.
    intent.putExtra("goodsNoList", goodsNoList as Serializable)
    startActivity(intent)
  }

  override fun getData(goodsListModel: GoodsListModel) {
    // Any code other than "0" is a failure; for example, if page 3 fails, pageNo drops back to 2
    // and the next load-more asks for page 3 again.
    if (goodsListModel.code != "0") {
      if (pageNo > 1) pageNo--
      showToast(goodsListModel.message)
      return
    }
    val total = goodsListModel.data.total
    val list = goodsListModel.data.list
    // No rows are added, but notifying still shows a list that a refresh has just cleared.
    if (total == 0) {
      goodsManagementAdapter!!.notifyDataSetChanged()
      return
    }
    if (goodsListModel.data.size == 0) return
    for (x in list) {
      // New rows start unselected whatever the server sent.
      x.check = false
      itemList.add(x)
    }
    goodsManagementAdapter!!.notifyDataSetChanged()
  }

  override fun onRequestStart() {
  }

  override fun showError(error: String) {
    // The same page rollback as the failure branch of getData.
    if (pageNo > 1) pageNo--
    showToast(error)
  }

  override fun onRequestFinish() {
  }

  /**
   * 返回结果成功时，刷新列表
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Any request code counts; itemList is cleared and page 1 is refetched.
    if (resultCode == Activity.RESULT_OK) {
      itemList.clear()
      pageNo = 1
      requestForGoodsList()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
  }

  /**
   * MyEventBus -> 分类修改成功后，结束此页面
   */
  @Subscribe
  fun onEvent(messageEvent: MyEventBusEvent) {
    // Compares the message with the enum constant's name; other messages are ignored.
    if (messageEvent.message == ActivityType.GOODS_TYPE_UPDATE_SUCC.name) {
      finish()
    }
  }

}
