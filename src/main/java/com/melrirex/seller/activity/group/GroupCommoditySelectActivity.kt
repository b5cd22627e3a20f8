/*
 * Lets the seller pick goods for a group-buy. It loads the shop's goods page by page into
 * itemList, which backs the RecyclerView adapter, and copies ticked rows into goodsList. initView
 * wires the views, builds the presenter and adapter, then sends the first request. Pull-to-refresh
 * resets to page 1, while load-more advances pageNo. Results come back through getData or
 * showError, and both roll pageNo back on failure. Confirm returns goodsList to the caller as a
 * Serializable extra with RESULT_OK.
 */
package com.melrirex.seller.activity.group

import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.GroupCommoditySelectAdapter as GroupGoodsSelectAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.presenter.goods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.list.GoodsListListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

import java.io.Serializable

//选择拼团商品
class GroupCommoditySelectActivity : BaseActivity(), View.OnClickListener, GoodsListListener {

    /**
     * Presenter that sends the goods-list request and reports back to this activity through the
     * GoodsListListener callbacks.
     */
    private lateinit var goodsListImple: GoodsListImple
    private lateinit var groupGoodsSelectAdapter: GroupGoodsSelectAdapter
    /**
     * The adapter is given this same list instance, so it is changed in place and followed by
     * notifyDataSetChanged rather than reassigned.
     */
    private lateinit var itemList: MutableList<MutableMap<String, Any>>
    /**
     * Maps the user has ticked, taken from itemList; this is the list that confirm sends back.
     */
    private lateinit var goodsList:MutableList<MutableMap<String, Any>>
    /**
     * Sent as the shelf query value on every request and never changed here.
     */
    private var shelf = "1"
    /**
     * Page currently requested, starting at 1; it is incremented before a load-more request and
     * decremented again if that request fails.
     */
    private var pageNo = 1
    private var pageSize = 10

    /**
     * 资源文件
     */
    override fun getResourceId(): Int = R.layout.activity_group_commodity_select

    override fun initView() {
        findViewById<ImageView>(R.id.group_commodity_select_iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.group_commodity_select_iv_search).setOnClickListener(this)
        findViewById<Button>(R.id.group_commodity_select_btn_confirm).setOnClickListener(this)

        goodsListImple = GoodsListImple(this, this)

        itemList = mutableListOf()
        goodsList = mutableListOf()
        groupGoodsSelectAdapter = GroupGoodsSelectAdapter(this, itemList)

        findViewById<RecyclerView>(R.id.group_commodity_select_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.group_commodity_select_rv).adapter = groupGoodsSelectAdapter

        // The adapter must exist before addListener registers its item-select listener, and both
        // listeners are set before the first request goes out.
        initRefresh()
        addListener()
        requestForGoodsList()
    }

    private fun addListener(){
        //监听键盘搜索
        findViewById<EditText>(R.id.group_commodity_select_et_search).setOnEditorActionListener(object:TextView.OnEditorActionListener{
            override fun onEditorAction(view: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs after search().
                if (i==EditorInfo.IME_ACTION_SEARCH) search()
                return false
            }
        })

        groupGoodsSelectAdapter.setOnItemSelectListener(object : GroupGoodsSelectAdapter.OnItemSelectListener{
            override fun onItemSelect(view: View, position: Int) {
                // The checkbox state is read from the clicked row after the click, so checked
                // means the row was just selected and unchecked means it was just deselected.
                var checkBox = view.findViewById<CheckBox>(R.id.item_gcs_checkbox_select)
                if (checkBox.isChecked){
                    goodsList.add(itemList[position])
                }else {
                    if (!goodsList.isEmpty()) {
                        // remove drops the first map equal to this row, and HashMap equality
                        // compares contents rather than identity.
                        goodsList.remove(itemList[position])
                    }
                }
            }

        })
    }

    private fun initRefresh(){
        //设置刷新监听
        findViewById<PullToRefreshLayout>(R.id.group_commodity_select_refresh).setRefreshListener(
                object : BaseRefreshListener() {
                    override fun loadMore() {
                        // Both callbacks wait 1000 ms on the main thread before they act.
                        Handler().postDelayed(object : Runnable {
                            override fun run() {
                                // Advance to the next page; getData appends its rows, e.g. page 2
                                // with pageSize 10 adds rows 11 to 20.
                                pageNo++
                                requestForGoodsList()
                                findViewById<PullToRefreshLayout>(R.id.group_commodity_select_refresh).finishLoadMore()
                            }
                        },1000)
                    }

                    override fun refresh() {
                        Handler().postDelayed(object : Runnable {
                            override fun run() {
                                // Refresh clears the visible rows and restarts at page 1, but
                                // goodsList is left intact, so earlier selections stay in the
                                // result.
                                itemList.clear()
                                groupGoodsSelectAdapter.notifyDataSetChanged()
                                pageNo = 1
                                requestForGoodsList()
                                findViewById<PullToRefreshLayout>(R.id.group_commodity_select_refresh).finishRefresh()
                            }
                        },1000)
                    }

                }
        )
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.group_commodity_select_iv_back -> finish()
            R.id.group_commodity_select_iv_search -> search()
            R.id.group_commodity_select_btn_confirm -> confirm()
        }
    }

    private fun confirm() {
        if (goodsList.isEmpty()){
            showToast("请选择商品")
            return
        }
        // Reuses the intent that started this activity as the result, so its existing extras
        // travel back alongside goodsList.
        var intent = intent
        intent.putExtra("goodsList",goodsList as Serializable)
        setResult(RESULT_OK,intent)
        finish()
    }

    private fun search(){
    }

    override fun onRequestStart() {

    }

    override fun getData(goodsListModel: GoodsListModel) {
        if (!("0".equals(goodsListModel.code))) {
            // A failed page is rolled back so the next load-more asks for it again, e.g. pageNo 3
            // fails, drops to 2, and the next scroll requests 3 again; page 1 is never lowered.
            if (pageNo > 1) pageNo--
            showToast(goodsListModel.message)
        } else {
            // A total of 0 leaves itemList unchanged and only redraws it.
            if (goodsListModel.data.total == 0) {
                groupGoodsSelectAdapter.notifyDataSetChanged()
            } else {
                // A non-zero total with size 0 is treated as running past the last page, so pageNo
                // stays advanced and only a toast is shown.
                if (goodsListModel.data.size == 0) {
                    showToast("已无更多记录")
                } else {
                    var size = goodsListModel.data.list.size
                    for (i in 0 until size) {
                        var map = hashMapOf<String, Any>()
                        map.put("goodsNo", goodsListModel.data.list.get(i).goodsNo)
                        map.put("goodsImg", goodsListModel.data.list.get(i).goodsImg)
                        map.put("goodsAmount", goodsListModel.data.list.get(i).goodsAmount)
                        map.put("goodsDiscount", goodsListModel.data.list.get(i).goodsDiscount)
                        map.put("goodsName", goodsListModel.data.list.get(i).goodsName)
                        map.put("goodsStock", goodsListModel.data.list.get(i).goodsStock)
                        itemList.add(map)
                    }
                    groupGoodsSelectAdapter.notifyDataSetChanged()
                }
            }
        }

    }

    override fun onRequestFinish() {

    }

    override fun showError(error: String) {
        if (pageNo > 1) pageNo--
        showToast(error)
    }

    /**
     * pageNo and pageSize go in the body, while shopId and shelf go in the query; the answer
     * arrives later in getData or showError.
     */
    private fun requestForGoodsList(){
        var body = HashMap<String, Any>()
        body.put("pageNo", pageNo)
        body.put("pageSize", pageSize)

        var query = HashMap<String, Any>()
        var shopId = spUtils.getString("shopId")
        query.put("shopId", shopId)
        query.put("shelf", shelf)
        goodsListImple.goodsList(body, query)


    }

}
