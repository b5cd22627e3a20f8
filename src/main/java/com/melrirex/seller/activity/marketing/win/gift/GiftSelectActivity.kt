/*
 * Lets the user pick gift goods: it reads the already chosen gifts from the launching intent,
 * shows the shop's gift list fetched through GiftListImple, and hands the final selection back as
 * the activity result. The selection lives in the adapter; its refresh callback and submit both
 * pull it back into giftList, and the refresh callback also updates the "已选N个" label. Loaded rows
 * go into itemList, which the adapter is built with. itemList is cleared before each reload and
 * filled by getData before the adapter is notified.
 */
package com.melrirex.seller.activity.marketing.win.gift

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.melrirex.seller.R
import com.melrirex.seller.adapter.win.GiftSelectGoodsAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.marketing.win.activity.WinCreateVo
import com.melrirex.seller.model.marketing.win.gift.GiftListModel
import com.melrirex.seller.model.marketing.win.gift.GiftListVo
import com.melrirex.seller.presenter.marketing.win.gift.list.GiftListImple
import com.melrirex.seller.presenter.marketing.win.gift.list.GiftListListener
import com.melrirex.seller.view.refresh.BaseRefreshListener
import kotlinx.android.synthetic.main.activity_gift_select.*
import java.io.Serializable

class GiftSelectActivity: BaseActivity(), View.OnClickListener,GiftListListener{
    private lateinit var giftListImple: GiftListImple
    private lateinit var giftAdapter: GiftSelectGoodsAdapter
    private var itemList: MutableList<GiftListModel.Data> = ArrayList()
    private var giftList: MutableList<WinCreateVo.ListGiftgoodsBean>? = ArrayList()

    override fun getResourceId(): Int = R.layout.activity_gift_select

    override fun initView() {
        title_top_tv_name.text = "赠品"
        // The launching intent must carry a "giftList" extra; a missing extra makes this cast to a
        // non-null list type throw.
        giftList = intent.getSerializableExtra("giftList") as MutableList<WinCreateVo.ListGiftgoodsBean>
        title_top_iv_back.setOnClickListener(this)
        gift_select_btn_confirm.setOnClickListener(this)
        giftListImple = GiftListImple(this, this)
        giftAdapter = GiftSelectGoodsAdapter(this, itemList)
        giftAdapter.setSelect(true)
        giftAdapter.setItem(giftList!!)
        // The label starts at the size of the incoming selection, so two preselected gifts show
        // "已选2个".
        gift_select_tv_count.text = "已选${giftList!!.size}个"
        gift_select_rv.layoutManager = LinearLayoutManager(this)
        gift_select_rv.adapter = giftAdapter
        initRefresh()
        addListener()
        requestForGiftList()
    }

    private fun addListener() {
        giftAdapter.setOnItemClickListener(object :GiftSelectGoodsAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
            }
        })
        giftAdapter.setOnRefreshDataListener(object :GiftSelectGoodsAdapter.OnRefreshDataListener{
            override fun onRefreshData() {
                // Re-reads the selection each time the adapter reports a change, so the counter
                // follows every toggle.
                giftList = giftAdapter.getItem()
                gift_select_tv_count.text = "已选${giftList!!.size}个"
            }
        })
    }

    private fun initRefresh(){
        gift_select_refresh.setRefreshListener(object :BaseRefreshListener(){
            override fun loadMore() {
                // Load-more waits one second and then does the same full reload as
                // pull-to-refresh; no page number is sent, so it fetches the whole list again
                // rather than a next page.
                Handler().postDelayed({
                    refreshData()
                    gift_select_refresh.finishLoadMore()
                }, 1000)
            }

            override fun refresh() {
                Handler().postDelayed({
                    refreshData()
                    gift_select_refresh.finishRefresh()
                }, 1000)
            }
        })
    }
    /**
     * 刷新数据
     */
    private fun refreshData(){
        // Clearing first makes each response replace the rows instead of appending to the old
        // ones.
        itemList.clear()
        requestForGiftList()
    }
    /**
     * 请求赠品列表
     */
    private fun requestForGiftList(){
        val giftListVo = GiftListVo()
        // The only request parameter is the shop id kept in spUtils under "shopId".
        giftListVo.shopsplatformId = spUtils.getString("shopId")
        giftListImple.giftList(giftListVo)
    }

    override fun showError(error: String) {
        // Notifying here keeps the list in step after a reload that cleared itemList but then
        // failed.
        giftAdapter.notifyDataSetChanged()
        showToast(error)
    }
    /**
     * 赠品列表数据
     */
    override fun getData(giftListModel: GiftListModel) {
        // Only code "0" counts as success; any other code shows the server message and leaves the
        // rows unchanged.
        val isSuccess = "0" == giftListModel.code
        if (!isSuccess) {
            showToast(giftListModel.message)
            return
        }
        // When data is null or empty, the list stays as it was cleared and the adapter is
        // notified of that.
        if (giftListModel.data==null||giftListModel.data.isEmpty()) {
            giftAdapter.notifyDataSetChanged()
            return
        }
        itemList.addAll(giftListModel.data)
        giftAdapter.notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.title_top_iv_back->{
                finish()
            }
            R.id.gift_select_btn_confirm->{
                submit()
            }
        }
    }

    private fun submit() {
        giftList = giftAdapter.getItem()
        // With nothing selected, confirming does nothing and the screen stays open.
        if (giftList==null||giftList!!.isEmpty())return
        // The incoming intent is reused as the result, with the selection stored under the same
        // "giftList" key it arrived under.
        intent.putExtra("giftList",giftList as Serializable)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK){
            // Any RESULT_OK from an activity started here triggers a full reload, whatever the
            // request code.
            refreshData()
        }
    }
}
