/*
 * Shows the shop's goods in two tabs, on-shelf and off-shelf, and loads them page by page through
 * GoodsListImple, which answers in getData. The fields isShelf, content, goodsTypeId and pageNo
 * hold the current query. A tab switch, a search, a pull-to-refresh or an OK result from a child
 * screen each reset pageNo to 1, clear itemList and request again. Load-more raises pageNo
 * instead, so getData appends the next page. getData turns each returned item into a map in
 * itemList, the list given to the adapter, then calls notifyDataSetChanged.
 */
package com.melrirex.seller.activity.goods

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.adapter.goods.GoodsManagementAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.presenter.goods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.list.GoodsListListener
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout
import kotlinx.android.synthetic.main.activity_goods_management.*

class GoodsManagementActivity : BaseActivity(), View.OnClickListener,GoodsListListener {

    // When true, getData only updates the tab count label and adds no rows.
    var secondTime = false
    // Sent as the isShelf query value and copied into every row map; only setItem changes it.
    private var isShelf="1"//1上架 0下架
    private lateinit var goodsListImple: GoodsListImple
    private lateinit var itemList: MutableList<MutableMap<String, Any?>>
    private lateinit var goodsManagementAdapter: GoodsManagementAdapter
    private var content = ""//搜索内容
    private var pageNo=1
    private val pageSize=20
    // -1 means no category filter, so requestForGoodsList omits goodsTypeId from the query.
    private var goodsTypeId=-1L//品类id

    override fun getResourceId(): Int {
        return R.layout.activity_goods_management
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        title_top_tv_name.text="商品管理"
        goodsTypeId=intent.getLongExtra("goodsTypeId",-1)
        // When the screen opens for one category, the classify entry is hidden because the list is
        // already filtered.
        cm_tv_classify.visibility=if(goodsTypeId!=-1L) View.GONE else View.VISIBLE
        title_top_iv_back.setOnClickListener(this)
        cm_tv_add.setOnClickListener(this)
        cm_tv_batch.setOnClickListener(this)
        cm_tv_classify.setOnClickListener(this)
        cm_iv_search.setOnClickListener(this)
        my_goods_tv1.setOnClickListener(this)
        cm_tv2.setOnClickListener(this)
        goodsListImple= GoodsListImple(this,this)
        itemList = ArrayList()
        goodsManagementAdapter = GoodsManagementAdapter(this,itemList)
        cm_rv.layoutManager = LinearLayoutManager(this)
        cm_rv.adapter = goodsManagementAdapter
        initRefresh()
        addListener()
        // The first load uses the on-shelf tab, since isShelf starts as "1".
        requestForGoodsList(isShelf)
    }

    private fun addListener(){
        goodsManagementAdapter.setOnItemClickListener(object : GoodsManagementAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
            }
        })
        cm_et_search.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    search()
                }
                // Returning false leaves the editor action unconsumed, so the default IME handling
                // still runs after search.
                return false
            }
        })
    }

    /**
     * 初始化刷新控件
     */
    private fun initRefresh() {
        cm_refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun loadMore() {
                Handler().postDelayed(object:Runnable{
                    override fun run() {
                        // pageNo rises before the request, so the first load-more asks for page 2.
                        // finishLoadMore runs as soon as the request is sent, not when getData
                        // arrives.
                        pageNo+=1
                        requestForGoodsList(isShelf)
                        cm_refresh.finishLoadMore()
                    }

                },1000)
            }

            override fun refresh() {
                Handler().postDelayed(object:Runnable{
                    override fun run() {
                        // The list is cleared before page 1 is fetched again, so the reply
                        // replaces the old rows instead of being appended after them.
                        itemList.clear()
                        pageNo=1
                        requestForGoodsList(isShelf)
                        cm_refresh.finishRefresh()
                    }

                },1000)
            }
        })
    }

    /**
     * 请求商品列表
     *@param isShelf 1上架 0下架
     */
    private fun requestForGoodsList(isShelf:String){
        // 分页参数
        val page= HashMap<String,Any?>()
        page["pageNo"]=pageNo
        page["pageSize"]=pageSize
        // 查询参数
        val search=HashMap<String,Any?>()
        // Every query is scoped to the shop id stored in spUtils.
        val shopId=spUtils.getString("shopId")
        search["shopId"]=shopId
        search["isShelf"]=isShelf
        if(goodsTypeId!=-1L){
            search["goodsTypeId"]=goodsTypeId
        }
        // Exactly 18 characters are treated as a goods number and any other non-empty text as a
        // name. For example, "apple" is sent as goodsName, while an 18-character code is sent as
        // goodsNo. Empty text adds neither key.
        if(content.length==18){
            search["goodsNo"]=content
        }else if(content.length>0){
            search["goodsName"]=content
        }
        goodsListImple.goodsList(page, search)
    }


    override fun onRequestStart() {

    }

    override fun onRequestFinish() {

    }

    override fun showError(error: String) {

    }

    override fun getData(goodsListModel: GoodsListModel) {
        val code=goodsListModel.code
        // Any code other than "0" shows the server message and leaves the list unchanged.
        if("0"!=code){
            showToast(goodsListModel.message)
            return
        }
        val totalCount=goodsListModel.data.total
        // Only the label of the current tab gets the total, so the other tab keeps its last count.
        if(isShelf == "1"){
            my_goods_tv1.text="上架商品（$totalCount）"
        } else{
            cm_tv2.text="下架商品（$totalCount）"
        }
        if(secondTime) return
        // With no matches the cleared list is still redrawn, so stale rows from the previous query
        // disappear.
        if(totalCount==0){
            goodsManagementAdapter.notifyDataSetChanged()
            return
        }
        // An empty data.size is reported as no more records, and nothing is added.
        if(goodsListModel.data.size==0){
            showToast("已无更多记录")
            return
        }
        for(i in 0 until goodsListModel.data.list.size){
            val map= HashMap<String,Any?>()
            map["goodsNo"]=goodsListModel.data.list[i].goodsNo
            map["goodsImg"]=goodsListModel.data.list[i].goodsImg
            map["goodsAmount"]=goodsListModel.data.list[i].goodsAmount
            map["goodsDiscount"]=goodsListModel.data.list[i].goodsDiscount
            map["goodsName"]=goodsListModel.data.list[i].goodsName
            map["goodsStock"]=goodsListModel.data.list[i].goodsStock
            map["stockNum"]=goodsListModel.data.list[i].stockNum
            map["goodsCost"]=goodsListModel.data.list[i].goodsCost
            map["goodsKind"]=goodsListModel.data.list[i].goodsKind
            map["marketId"]=goodsListModel.data.list[i].marketId
            // Each row records which tab it came from, taken from the current isShelf.
            map["isShelf"]=isShelf
            itemList.add(map)
        }
        goodsManagementAdapter.notifyDataSetChanged()
    }



    override fun onClick(v: View) {
        when(v.id){
            R.id.title_top_iv_back->finish()//后退
            // Adding and classifying both use request code 1, and onActivityResult reloads on
            // RESULT_OK whatever the code.
            R.id.cm_tv_add->OpenActManager.get().goActivityResult(this,GoodsAddActivity::class.java, 1)//添加商品
            R.id.cm_tv_batch->toBatchManagement()//批量管理
            R.id.cm_tv_classify->OpenActManager.get().goActivityResult(this,GoodsCategoryActivity::class.java, 1)//商品分类
            R.id.cm_iv_search->search()//搜索
            // Index 0 selects on-shelf ("1") and index 1 selects off-shelf ("0") in setItem.
            R.id.my_goods_tv1->setItem(0)//上架商品
            R.id.cm_tv2->setItem(1)//下架商品
        }
    }

    /**搜索
     *
     * */
    private fun search(){
        val cname= cm_et_search.text.toString()
        // Surrounding spaces are removed, so text made only of spaces counts as empty and drops
        // the name or number filter.
        content=cname.trim()
        itemList.clear()
        pageNo=1
        requestForGoodsList(isShelf)
    }


    /**
     * 重置状态
     */
    private fun clearState() {
        my_goods_tv1.setTextColor(resources.getColor(R.color.text_gray))
        cm_tv2.setTextColor(resources.getColor(R.color.text_gray))
        cm_line1.visibility= View.GONE
        cm_line2.visibility= View.GONE
    }

    /**
     * 设置状态
     */
    private fun setItem(i: Int) {
        // Both tabs are greyed first, so only the chosen tab is highlighted.
        clearState()
        when(i) {
            0->{
                isShelf="1"
                setState(my_goods_tv1,cm_line1)
            }
            1->{
                isShelf="0"
                setState(cm_tv2,cm_line2)
            }
        }
        // The paging restarts and old rows are dropped because the query changed.
        pageNo=1
        itemList.clear()
        requestForGoodsList(isShelf)
    }

    private fun setState(textView: TextView, line: View) {
        textView.setTextColor(resources.getColor(R.color.colorPrimary))
        line.visibility= View.VISIBLE
    }

    /**
     * 批量管理
     */
    private fun toBatchManagement() {
        val intent=Intent(this,BatchManagementActivity::class.java)
        // The batch screen gets the same category and tab, so it works on the set shown here.
        intent.putExtra("goodsTypeId",goodsTypeId)
        intent.putExtra("isShelf",isShelf)
        startActivityForResult(intent, 1)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result reloads page 1, so changes made in a child screen appear here.
        if (resultCode == Activity.RESULT_OK) {
            itemList.clear()
            pageNo=1
            requestForGoodsList(isShelf)
        }
    }



}
