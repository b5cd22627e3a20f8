/*
 * Shows one shop's normal goods as a paged, pull-to-refresh list, filtered to on-sale or off-shelf
 * by the "isShelf" extra. Each request sends the current pageNo and pageSize through
 * GoodsListImple, which answers through the GoodsListListener callbacks; getData appends each page
 * to itemList, which the adapter shares. Pull-down, the adapter's refresh callback, a
 * GOODS_UPDATE_SUCC EventBus event and an OK activity result all clear the list and reload from
 * page 1. Tapping an item either opens the full editor or a bottom sheet that offers a choice of
 * two editors.
 */
package com.melrirex.seller.activity.goodsnew

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.goodsnew.GoodsOnSaleAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.GoodsKind
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.model.goods.GoodsListVo
import com.melrirex.seller.presenter.goods.newgoods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.newgoods.list.GoodsListListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GoodsOnSaleActivity : BaseActivity(), GoodsListListener {

    private lateinit var goodsListImple: GoodsListImple
    private lateinit var dialog1: Dialog
    /**
     * 1-based page that the next request fetches; it only moves forward through loadMore and is
     * stepped back on failure.
     */
    private var pageNo = 1
    private var pageSize = 20//每页显示数据条数

    /**
     * Null or any value other than "1" gives the off-shelf title and sends no state filter.
     */
    private var isShelf: String? = null //是否在售（1在售；否则下架）

    private lateinit var goodsOnSaleAdapter: GoodsOnSaleAdapter
    /**
     * Backing list that goodsOnSaleAdapter holds, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private val itemList = ArrayList<GoodsListModel.Data.GoodsItem>()

    override fun getResourceId(): Int {
        return R.layout.activity_goods_on_sale
    }

    override fun initView() {
        //注册事件
        EventBus.getDefault().register(this)
        isShelf = intent.getStringExtra("isShelf")
        findViewById<TextView>(R.id.title_top_tv_name).text = if (TextUtils.isEmpty(isShelf)) {
            "下架商品"
        } else {
            if (isShelf == "1") "在售商品" else "下架商品"
        }
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        goodsListImple = GoodsListImple(this, this)

        goodsOnSaleAdapter = GoodsOnSaleAdapter(this, itemList)
        //分割线设置
        val spaceMap = HashMap<String, Int>()
        // Gap of 30 above, left and right of each row; no bottom value is set.
        spaceMap["top_decoration"] = 30
        spaceMap["left_decoration"] = 30
        spaceMap["right_decoration"] = 30
        findViewById<RecyclerView>(R.id.goods_on_sale_rv).addItemDecoration(RecyclerViewSpacesItemDecoration(spaceMap))
        findViewById<RecyclerView>(R.id.goods_on_sale_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.goods_on_sale_rv).adapter = goodsOnSaleAdapter

        initRefresh()
        addListener()

        // First load of page 1, started once the adapter and listeners are in place.
        requestForGoodsList()
    }

    /**
     * 监听 eventBus 事件, 更新商品成功，刷新数据
     * @param myEventBusEvent event
     */
    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        // Events are matched by the enum constant's name string, so any other message is ignored.
        if (myEventBusEvent.message == ActivityType.GOODS_UPDATE_SUCC.name) {
            refreshData()
        }
    }

    private fun addListener() {
        goodsOnSaleAdapter.setOnItemClickListener(object : GoodsOnSaleAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                showGoodsUpdateDialog(position)
            }
        })
        goodsOnSaleAdapter.setOnRefreshListener(object : GoodsOnSaleAdapter.OnRefreshListener {
            override fun onRefresh() {
                refreshData()
            }
        })
    }

    private fun initRefresh() { //下拉刷新
        findViewById<PullToRefreshLayout>(R.id.goods_on_sale_refresh).setRefreshListener(object : BaseRefreshListener() {
            override fun loadMore() {
                // After a 10 ms delay the page is advanced before requesting. finishLoadMore runs
                // as soon as requestForGoodsList returns, not from the data callbacks.
                Handler().postDelayed(Runnable {
                    ++pageNo
                    requestForGoodsList()
                    findViewById<PullToRefreshLayout>(R.id.goods_on_sale_refresh).finishLoadMore()
                }, 10)
            }

            override fun refresh() {
                Handler().postDelayed(Runnable {
                    refreshData()
                    findViewById<PullToRefreshLayout>(R.id.goods_on_sale_refresh).finishRefresh()
                }, 10)
            }
        })
    }

    /**
     * Clearing before the request keeps page 1 from being appended after stale rows.
     */
    private fun refreshData() {
        itemList.clear()
        goodsOnSaleAdapter.notifyDataSetChanged()
        pageNo = 1
        requestForGoodsList()
    }

    /**
     * 请求商品列表
     */
    private fun requestForGoodsList() {
        val paramPageInfo = HashMap<String, Any>()
        paramPageInfo["pageNo"] = pageNo
        paramPageInfo["pageSize"] = pageSize
        val goodsListVo = GoodsListVo()
        goodsListVo.shopId = spUtils.getString("shopId")
        goodsListVo.shelf = isShelf
        goodsListVo.goodsKind = GoodsKind.NORMAL.name
        // The state field is set only for on-sale lists; off-shelf requests leave it unset.
        if(isShelf=="1"){
            goodsListVo.state = "1"
        }
        goodsListImple.goodsList(paramPageInfo, goodsListVo)
    }


    /**
     * 显示商品更新 Dialog
     * @param position 商品在列表中的位置
     */
    private fun showGoodsUpdateDialog(position: Int) {
        // position indexes itemList directly, so it must match the adapter's current rows.
        val goodsNo = itemList[position].goodsNo
        val goodsKind = itemList[position].goodsKind
        // Stock items open the editor with goodsKind and without a result request, so returning
        // from it does not reload this list.
        if (itemList[position].isStock == "Y") {//库存商品可以进行全部更新
            val intent = Intent(this@GoodsOnSaleActivity, GoodsCreateActivity::class.java)
            intent.putExtra("goodsNo", goodsNo)
            intent.putExtra("goodsKind", goodsKind)
            this@GoodsOnSaleActivity.startActivity(intent)
            return
        }
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_goods_update_type, null)
        val llOther: LinearLayout = inflate.findViewById(R.id.dialog_ll_other)
        val llPic: LinearLayout = inflate.findViewById(R.id.dialog_ll_pic)
        // Both sheet options start their editor with request code 1; onActivityResult does not
        // check the code, only RESULT_OK.
        llOther.setOnClickListener {
            dialog1.dismiss()
            val intent = Intent(this@GoodsOnSaleActivity, GoodsCreateActivity::class.java)
            intent.putExtra("goodsNo", goodsNo)
            this@GoodsOnSaleActivity.startActivityForResult(intent, 1)
        }
        llPic.setOnClickListener {
            dialog1.dismiss()
            val intent1 = Intent(this@GoodsOnSaleActivity, GoodsPicUpdateActivity::class.java)
            intent1.putExtra("goodsNo", goodsNo)
            this@GoodsOnSaleActivity.startActivityForResult(intent1, 1)
        }
        // The same dialog1 is reused for every tap, and its content view is replaced each time.
        dialog1.setContentView(inflate)
        val dialogWindow = dialog1.window!!
        dialogWindow.setGravity(Gravity.BOTTOM)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // With BOTTOM gravity and zero offsets, the full-width sheet sits flush against the bottom
        // edge.
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun getData(goodsListModel: GoodsListModel) {
        // Only code "0" counts as success. The other branch rolls the page back so the next
        // loadMore asks for the same page again.
        if ("0" == goodsListModel.code) {
            // An empty result only redraws; nothing is appended.
            if (goodsListModel.data.total == 0) {
                goodsOnSaleAdapter.notifyDataSetChanged()
                return
            }
            // A page with no items adds nothing, so scrolling past the end leaves pageNo one
            // beyond the last page.
            if(goodsListModel.data.size == 0){
                return
            }
            itemList.addAll(goodsListModel.data.list)
            goodsOnSaleAdapter.notifyDataSetChanged()
        } else {
            // Example: loadMore takes pageNo from 2 to 3, the call fails, pageNo returns to 2, and
            // the next loadMore retries page 3. Page 1 is never decremented.
            if (pageNo > 1) pageNo--
            showToast(goodsListModel.message)
        }
    }

    override fun showError(error: String) {
        // Transport errors get the same page rollback as a non-"0" code.
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Same reset as refreshData: clear, redraw, go back to page 1, then request.
        if (resultCode == Activity.RESULT_OK) {
            itemList.clear()
            goodsOnSaleAdapter.notifyDataSetChanged()
            pageNo = 1
            requestForGoodsList()
        }
    }

    //取消事件注册
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in initView so the destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this)
    }
}
