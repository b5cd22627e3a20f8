/*
 * Shows a seller's paginated goods list split into on-shelf and off-shelf tabs, optionally limited
 * to one goods type passed in the intent. Tab switches, searches, pull-to-refresh, load-more and
 * an OK result from the add, classify or batch screens each reset or advance pageNo and call
 * requestForGoodsList, which builds pager and filter maps and hands them to GoodsListImple.
 * Results come back through getData, which updates the active tab's count and appends rows to
 * itemList for the adapter. Every reload path clears itemList and sets pageNo to 1 before
 * requesting, so rows from different tabs or filters are never mixed.
 */
package com.melrirex.seller.activity.commodity

import android.content.Intent
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.CommodityManagementAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.presenter.goods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.list.GoodsListListener
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

class CommodityManagementActivity : BaseActivity(), View.OnClickListener, GoodsListListener {

    private lateinit var commodityManagementAdapter: CommodityManagementAdapter
    private lateinit var goodsListImple: GoodsListImple

    /**
     * "1" lists on-shelf goods and "0" off-shelf goods; setItem switches it, and getData uses it
     * to choose which tab label receives the total.
     */
    internal var isShelf = "1"
    /**
     * Trimmed text from the last search; it stays applied to refreshes and later pages until
     * another search replaces it, and an empty value sends no name or code filter.
     */
    private var content = ""

    /**
     * One-based page index; loadMore raises it and every reload path sets it back to 1.
     */
    internal var pageNo = 1
    private var pageSize = 10

    private var goodsTypeId = -1 // -1表示查询所有商品 否则是查询分类下的商品

    /**
     * The list handed to the adapter; each row is a map keyed by goods field names, cleared on
     * reload and appended to in getData before notifyDataSetChanged.
     */
    internal lateinit var itemList: MutableList<Map<String, Any>>

    private var secondTime = false

    /**
     * 初始化控件
     */
    override fun initView() {

        val title = findViewById<TextView>(R.id.title_top_tv_name)
        title.text = "商品管理"

        // A missing extra leaves -1, which requests all goods; the classify entry is shown only in
        // that mode.
        goodsTypeId = intent.getIntExtra("goodsTypeId", -1)

        findViewById<TextView>(R.id.cm_tv_classify).visibility = if (goodsTypeId == -1) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.cm_tv_add).setOnClickListener(this)
        findViewById<TextView>(R.id.cm_tv_batch).setOnClickListener(this)
        findViewById<TextView>(R.id.cm_tv_classify).setOnClickListener(this)
        findViewById<ImageView>(R.id.cm_iv_search).setOnClickListener(this)
        findViewById<TextView>(R.id.my_goods_tv1).setOnClickListener(this)
        findViewById<TextView>(R.id.cm_tv2).setOnClickListener(this)

        goodsListImple = GoodsListImple(this, this)

        itemList = ArrayList()

        commodityManagementAdapter = CommodityManagementAdapter(this, itemList)

        findViewById<RecyclerView>(R.id.cm_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.cm_rv).adapter = commodityManagementAdapter

        initRefresh()

        addListener()

        requestForGoodsList(isShelf)
    }

    private fun initRefresh() {
        findViewById<PullToRefreshLayout>(R.id.cm_refresh).setRefreshListener(object : BaseRefreshListener {
            override fun refresh() {
                // After a one-second delay, restarts from page 1; finishRefresh is called as soon
                // as the request is issued, not when getData runs.
                Handler().postDelayed({
                    itemList.clear()
                    pageNo = 1
                    requestForGoodsList(isShelf)
                    findViewById<PullToRefreshLayout>(R.id.cm_refresh).finishRefresh()
                }, 1000)
            }

            override fun loadMore() {
                Handler().postDelayed({
                    // Advances to the next page without clearing, so getData appends; with
                    // pageSize 10, going from page 1 to 2 adds rows 11 to 20 below the first ten.
                    pageNo++
                    requestForGoodsList(isShelf)
                    findViewById<PullToRefreshLayout>(R.id.cm_refresh).finishLoadMore()
                }, 1000)
            }
        })
    }

    private fun addListener() {
        commodityManagementAdapter.setOnItemClickListener { v, position -> }

        findViewById<EditText>(R.id.cm_et_search).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs.
            false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The add, classify and batch screens are opened with request code 1; any RESULT_OK,
        // whatever the request code, reloads the current tab from page 1.
        if (resultCode == RESULT_OK) {
            itemList.clear()
            pageNo = 1
            requestForGoodsList(isShelf)
        }
    }

    override fun getResourceId(): Int {
        return R.layout.activity_commodity_management
    }

    /**
     * 查询商品列表
     *
     * @param isShelf 1上架 0下架
     */
    internal fun requestForGoodsList(isShelf: String) {
        val pager = HashMap<String, Any>()
        pager["pageNo"] = pageNo
        pager["pageSize"] = pageSize

        val param = HashMap<String, Any>()
        val shopId = spUtils.getString("shopId")
        param["shopId"] = shopId
        param["isShelf"] = isShelf

        if (goodsTypeId != -1)
            param["goodsTypeId"] = goodsTypeId

        // An 18-character entry is sent as a goods code and any other non-empty text as a name;
        // for example, "milk" goes as goodsName, and blank text adds neither key.
        if (content.length == 18) { //商品编码
            param["goodsNo"] = content
        } else if (content.isNotEmpty()) { //商品名
            param["goodsName"] = content
        }

        goodsListImple.goodsList(pager, param)
    }

    override fun onRequestStart() {

    }

    override fun onRequestFinish() {

    }

    override fun showError(error: String) {

    }

    override fun getData(goodsListModel: GoodsListModel) {
        // Code "0" marks success; any other code only shows the server message and leaves the list
        // as it is.
        if ("0" != goodsListModel.code) {
            showToast(goodsListModel.message)
            return
        }

        val total = goodsListModel.data.total

        // Only the active tab's label shows the new total; the other tab keeps the count from its
        // last load.
        if (isShelf == "1") {
            findViewById<TextView>(R.id.my_goods_tv1).text = "上架商品（$total）" //上架
        } else {
            findViewById<TextView>(R.id.cm_tv2).text = "下架商品（$total）"   //下架
        }

        if (secondTime) return

        // An empty result still notifies the adapter, so a list the caller has already cleared is
        // redrawn empty.
        if (total == 0) {
            commodityManagementAdapter.notifyDataSetChanged()
            return
        }

        // When the response's size field is 0, a no-more-records toast is shown and nothing is
        // appended.
        if (goodsListModel.data.size == 0) {
            showToast("已无更多记录")
            return
        }

        for (i in 0 until goodsListModel.data.list.size) {
            val item = HashMap<String, Any>()
            item["goodsNo"] = goodsListModel.data.list[i].goodsNo //商品编码
            item["goodsImg"] = goodsListModel.data.list[i].goodsImg//商品图片
            item["goodsAmount"] = goodsListModel.data.list[i].goodsAmount//商品单价
            item["goodsDiscount"] = goodsListModel.data.list[i].goodsDiscount//优惠单价
            item["goodsName"] = goodsListModel.data.list[i].goodsName//商品名称
            item["goodsStock"] = goodsListModel.data.list[i].goodsStock//库存
            item["stockNum"] = goodsListModel.data.list[i].stockNum//库存
            item["goodsCost"] = goodsListModel.data.list[i].goodsCost
            item["goodsKind"] = goodsListModel.data.list[i].goodsKind//商品类型
            item["marketId"] = goodsListModel.data.list[i].marketId
            // Each row records the tab it was loaded under.
            item["isShelf"] = isShelf
            itemList.add(item)
        }

        commodityManagementAdapter.notifyDataSetChanged()
    }

    /**
     * 恢复默认状态
     */
    private fun clearState() {
        findViewById<TextView>(R.id.my_goods_tv1).setTextColor(resources.getColor(R.color.text_gray))
        findViewById<TextView>(R.id.cm_tv2).setTextColor(resources.getColor(R.color.text_gray))
        findViewById<View>(R.id.cm_line1).visibility = View.GONE
        findViewById<View>(R.id.cm_line2).visibility = View.GONE
    }

    /**
     * 设置导航条颜色
     *
     * @param textView
     * @param line
     */
    private fun setState(textView: TextView, line: View) {
        textView.setTextColor(resources.getColor(R.color.colorPrimary))
        line.visibility = View.VISIBLE
    }

    /**
     * 点击切换页面
     *
     * @param item
     */
    private fun setItem(item: Int) {
        // Both tabs are greyed and their underlines hidden first, so only the chosen tab ends up
        // highlighted.
        clearState()
        when (item) {
            0//上架
            -> {
                isShelf = "1"
                setState(findViewById<TextView>(R.id.my_goods_tv1), findViewById<View>(R.id.cm_line1))
            }
            1//下架
            -> {
                isShelf = "0"
                setState(findViewById(R.id.cm_tv2), findViewById(R.id.cm_line2))
            }
        }

        // Paging restarts and old rows are dropped before the new tab's first page is requested.
        pageNo = 1
        itemList.clear()
        requestForGoodsList(isShelf)
    }

    /**
     * 搜索
     */
    private fun search() {
        val et = findViewById<EditText>(R.id.cm_et_search)
        val tempContent = et.text.toString().trim()

        content = tempContent//更新内容

        itemList.clear()
        pageNo = 1
        requestForGoodsList(isShelf)
    }

    /**
     * 跳转批量管理
     */
    private fun toBatchManagement() {
        // The batch screen receives the current type filter and tab; its OK result reloads this
        // list through onActivityResult.
        val intent = Intent(this@CommodityManagementActivity, BatchManagementActivity::class.java)
        intent.putExtra("goodsTypeId", goodsTypeId)
        intent.putExtra("isShelf", isShelf)
        intent.putExtra("goodsTypeId", goodsTypeId)
        startActivityForResult(intent, 1)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.my_goods_tv1 -> setItem(0)
            R.id.cm_tv2 -> setItem(1)
            R.id.title_top_iv_back-> finish()
            R.id.cm_iv_search -> search()
            R.id.cm_tv_add -> OpenActManager.get().goActivityResult(this, CommodityAddActivity::class.java, 1)
            R.id.cm_tv_classify -> OpenActManager.get().goActivityResult(this, CommodityCategoryActivity::class.java, 1)
            R.id.cm_tv_batch -> toBatchManagement()
            else -> {
            }
        }
    }
}
