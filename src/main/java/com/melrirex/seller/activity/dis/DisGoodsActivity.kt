/*
 * Paged, searchable list of distribution goods for the current shop. Every load goes through
 * requestForDisGoodsList, which sends shopId, pageNo, pageSize and an optional goodsName to
 * DisGoodsListSupplyImple. getData turns each returned record into a map appended to itemList,
 * which the adapter shares by reference. A pull-down refresh, a search, the adapter's refresh
 * callback or a RESULT_OK return clears the list and restarts at page 1, while pull-up only
 * advances pageNo.
 */
package com.melrirex.seller.activity.dis

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrirex.seller.R
import com.melrirex.seller.adapter.dis.DisGoodsAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.distribution.DisGoodsListSupplyModel
import com.melrirex.seller.presenter.distribution.listsupply.DisGoodsListSupplyImple
import com.melrirex.seller.presenter.distribution.listsupply.DisGoodsListSupplyListener
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout
import java.util.ArrayList
import java.util.HashMap

/**
 * 分销市场
 */
class DisGoodsActivity : BaseActivity(), View.OnClickListener, DisGoodsListSupplyListener {
    override fun getResourceId(): Int = R.layout.activity_dis_goods

    override val isCloseable: Boolean
        get() = true

    // 分销市场
    private var disGoodsListImple: DisGoodsListSupplyImple? = null

    // 列表item适配器
    private var disGoodsAdapter: DisGoodsAdapter? = null

    //数据源
    private var itemList: MutableList<Map<String, Any?>> = ArrayList()

    // 搜索关键字
    private var content = ""

    // 当前页数
    private var pageNo = 1

    // 分页最大记录数
    private val pageSize = 10

    /**
     * Must run after the adapter is created in initView, since it registers the adapter's refresh
     * callback through !!.
     */
    private fun addListener() {
        val searchEditText = findViewById<EditText>(R.id.my_goods_et_search)
        // 监听：键盘的搜索按钮 监听
        searchEditText.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 执行搜索方法...
                search()
            }
            // Returning false leaves the editor action unconsumed, so the keyboard's default
            // handling still runs after search().
            false
        }

        //监听 商品列表adapter的刷新回调
        disGoodsAdapter!!.setOnRefreshListener { refreshData() }
    }

    /**
     * 初始化 refreshLayout 组件 ,设置监听
     */
    private fun initRefresh() {
        val layout = findViewById<PullToRefreshLayout>(R.id.my_goods_refresh)
        layout.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // Each gesture posts its work 10 ms later on a Handler; the indicator is finished
                // right after the request is issued, without waiting for the response.
                Handler().postDelayed(Runnable {
                    refreshData()
                    findViewById<PullToRefreshLayout>(R.id.my_goods_refresh)!!.finishRefresh()
                }, 10)
            }

            override fun loadMore() {
                Handler().postDelayed(Runnable {
                    // Incrementing first means a pull-up after page 1 requests page 2, and its
                    // rows are appended to itemList rather than replacing it.
                    pageNo += 1
                    requestForDisGoodsList()
                    findViewById<PullToRefreshLayout>(R.id.my_goods_refresh)!!.finishLoadMore()
                }, 10)
            }
        })
    }

    private fun refreshData() {
        // Clearing here removes the old rows before any response arrives, and resetting pageNo
        // makes later pull-ups count from page 1 again.
        itemList!!.clear()
        pageNo = 1
        requestForDisGoodsList()
    }

    /**
     * 请求分销市场列表
     */
    private fun requestForDisGoodsList() {
        val map = HashMap<String, Any>()
        map["shopId"] = spUtils.getString("shopId")
        map["pageNo"] = pageNo
        map["pageSize"] = pageSize
        // An empty keyword leaves goodsName out of the request entirely, so no name filter is
        // sent.
        if (content.isNotEmpty()) map["goodsName"] = content
        disGoodsListImple!!.disGoodsListSupply(map)
    }

    /**
     * 搜索提交方法，在键盘搜索按钮或者ICON按钮中调用
     */
    private fun search() {
        val editText = findViewById<EditText>(R.id.my_goods_et_search)
        // Trimming turns a keyword of only spaces into an empty one, so that search loads the
        // unfiltered list from page 1.
        content = editText.text.toString().trim()
        refreshData()
    }

    override fun initView() {
        val title = findViewById<TextView>(R.id.title_top_tv_name)
        title.text = "分销商品管理"
        findViewById<View>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<View>(R.id.my_goods_iv_search).setOnClickListener(this)
        findViewById<View>(R.id.my_goods_iv_add).setOnClickListener(this)
        disGoodsListImple = DisGoodsListSupplyImple(this, this)
        // The adapter holds itemList itself, so additions in getData and the clear in refreshData
        // appear once notifyDataSetChanged is called.
        disGoodsAdapter = DisGoodsAdapter(this, itemList)
        val recyclerView = this.findViewById<View>(R.id.my_goods_rv) as RecyclerView
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = disGoodsAdapter
        addListener()
        initRefresh()
        requestForDisGoodsList()
    }

    override fun onRequestStart() {}
    override fun onRequestFinish() {}
    override fun getData(disGoodsListModel: DisGoodsListSupplyModel) {
        if ("0" != disGoodsListModel.code) {
            showToast(disGoodsListModel.message)
            return
        }
        // With total 0 no rows are added; notifying just redraws itemList, which is empty after a
        // refresh or search.
        if (disGoodsListModel.data.total == 0) {
            //空数据界面显示
            disGoodsAdapter!!.notifyDataSetChanged()
        } else {
            //有数据界面显示更新渲染
            if (disGoodsListModel.data.size == 0) {
                // A nonzero total with a data.size of 0 ends here with a toast and leaves the list
                // unchanged.
                showToast("已无更多记录")
                return
            }
            for (model in disGoodsListModel.data.list) {
                // Each record becomes a string-keyed map, the row form DisGoodsAdapter is given.
                val item: MutableMap<String, Any?> = HashMap()
                //商品编号
                item["goodsNo"] = model.goodsNo
                //商品图片
                item["goodsImg"] = model.goodsImg
                item["disAmount"] = model.disAmount
                //商品售价
                item["goodsAmount"] = model.goodsAmount
                item["goodsDiscount"] = model.goodsDiscount
                //商品名称
                item["goodsName"] = model.goodsName
                //商品库存
                item["goodsStock"] = model.goodsStock
                //商品成本价
                item["goodsCost"] = model.goodsCost
                //商品类型
                item["goodsKind"] = model.goodsKind
                itemList!!.add(item)
            }
            disGoodsAdapter!!.notifyDataSetChanged()
        }
    }

    override fun showError(error: String) {}

    /**
     * Any RESULT_OK return reloads from page 1, including from the add-goods screen opened with
     * request code 1; requestCode itself is not checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            refreshData()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.my_goods_iv_search -> search()
            R.id.my_goods_iv_add -> {
                // 跳转一键添加商品
                OpenActManager.get().goActivityResult(this, DisGoodsAddActivity::class.java, 1)
            }
            else -> {
            }
        }
    }
}
