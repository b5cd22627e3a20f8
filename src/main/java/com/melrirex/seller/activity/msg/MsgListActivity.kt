/*
 * Shows one paged list of seller messages for the single message type named by the launching
 * intent. initView picks the title and creates one adapter bound to the shared itemList, then
 * requests page 1 through MsgListImple, which reports back through getData or showError. getData
 * appends each returned entry as a map and tells the active adapter to redraw. Pull-to-refresh
 * resets to page 1 and clears the list, load-more advances the page, and a failed request steps
 * the page number back so the same page is asked for again.
 */
package com.melrirex.seller.activity.msg

import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.adapter.msg.MsgListAssessAdapter
import com.melrirex.seller.adapter.msg.MsgListOfflineAdapter
import com.melrirex.seller.adapter.msg.MsgListOrderAdapter
import com.melrirex.seller.adapter.msg.MsgListRebateAdapter
import com.melrirex.seller.adapter.msg.MsgListSmsAdapter
import com.melrirex.seller.adapter.msg.MsgListStockAdapter
import com.melrirex.seller.adapter.msg.MsgListSystemAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.MsgType
import com.melrirex.seller.model.msg.MsgListModel
import com.melrirex.seller.presenter.msg.list.MsgListImple
import com.melrirex.seller.presenter.msg.list.MsgListListener
import com.melrirex.seller.view.refresh.BaseRefreshListener

import kotlinx.android.synthetic.main.activity_msg_list.*

/**
 * 消息列表
 */
class MsgListActivity : BaseActivity(), MsgListListener {

    // 列表数据
    private var itemList: MutableList<MutableMap<String, Any?>>? = null

    // 消息列表具体实现类
    private var msgListImple: MsgListImple? = null

    // 差评提醒适配器
    private var msgListAssessAdapter: MsgListAssessAdapter? = null
    // 订单提醒适配器
    private var msgListOrderAdapter: MsgListOrderAdapter? = null
    // 商品库存不足适配器
    private var msgListStockAdapter: MsgListStockAdapter? = null
    // 系统消息适配器
    private var msgListSystemAdapter: MsgListSystemAdapter? = null
    // 返佣提醒适配器
    private var msgListRebateAdapter: MsgListRebateAdapter? = null
    // 短信余量不足适配器
    private var msgListSmsAdapter: MsgListSmsAdapter? = null
    // 线下收款适配器
    private var msgListOfflineAdapter: MsgListOfflineAdapter? = null

    // Selects the title, the adapter, the branch taken in notifyData and the msgType request
    // field, so it must equal a MsgType name for any list to be shown.
    private var msgType = ""

    // Page index starting at 1; load-more raises it before the request, and a failure on a page
    // past 1 lowers it again.
    private var pageNo = 1
    private val pageSize = 10

    override fun initView() {
        msgType = intent.getStringExtra("msgType")
        val title = when (msgType) {
            MsgType.ASSESS.name -> "差评提醒"
            MsgType.ORDER.name -> "订单提醒"
            MsgType.STOCK.name -> "商品库存不足"
            MsgType.SYSTEM.name -> "系统消息"
            MsgType.REBATE.name -> "返佣提醒"
            MsgType.MESSAGE.name -> "短信余量不足"
            MsgType.OFFLINE.name -> "线下收款"
            else -> ""
        }
        title_top_tv_name.text = title

        title_top_iv_back.setOnClickListener {
            finish()
        }

        // Built before the first request, since requestForMsgList dereferences it with !!.
        msgListImple = MsgListImple(this, this)
        // Each adapter is handed this same list instance, so adding to or clearing itemList and
        // then calling notifyData is how rows reach the screen.
        itemList = mutableListOf()
        // Only the branch matching msgType creates an adapter; for any other value no adapter is
        // set and notifyData matches no branch.
        when (msgType) {
            MsgType.ASSESS.name -> {
                msgListAssessAdapter = MsgListAssessAdapter(this, itemList)
                msg_list_rv.layoutManager = LinearLayoutManager(this)
                msg_list_rv.adapter = msgListAssessAdapter
            }
            MsgType.ORDER.name -> {
                msgListOrderAdapter = MsgListOrderAdapter(this, itemList)
                msg_list_rv.layoutManager = LinearLayoutManager(this)
                msg_list_rv.adapter = msgListOrderAdapter
            }
            MsgType.STOCK.name -> {
                msgListStockAdapter = MsgListStockAdapter(this, itemList)
                msg_list_rv.layoutManager = LinearLayoutManager(this)
                msg_list_rv.adapter = msgListStockAdapter
            }
            MsgType.SYSTEM.name -> {
                msgListSystemAdapter = MsgListSystemAdapter(this, itemList)
                msg_list_rv.layoutManager = LinearLayoutManager(this)
                msg_list_rv.adapter = msgListSystemAdapter
            }
            MsgType.REBATE.name -> {
                msgListRebateAdapter = MsgListRebateAdapter(this, itemList)
                msg_list_rv.layoutManager = LinearLayoutManager(this)
                msg_list_rv.adapter = msgListRebateAdapter
            }
            MsgType.MESSAGE.name -> {
                msgListSmsAdapter = MsgListSmsAdapter(this, itemList)
                msg_list_rv.layoutManager = LinearLayoutManager(this)
                msg_list_rv.adapter = msgListSmsAdapter
            }
            MsgType.OFFLINE.name -> {
                msgListOfflineAdapter = MsgListOfflineAdapter(this, itemList)
                msg_list_rv.layoutManager = LinearLayoutManager(this)
                msg_list_rv.adapter = msgListOfflineAdapter
            }
        }

        // The refresh listener is installed before the first page is requested.
        initRefresh()
        requestForMsgList()
    }

    /**
     * 获取网络请求数据
     * @param msgListModel 消息列表数据
     */
    override fun getData(msgListModel: MsgListModel) {
        // The empty view is made visible up front and hidden only after a successful response
        // whose total is non-zero.
        msg_list_empty.visibility = View.VISIBLE
        // Any code other than "0" is treated as an error; for example load-more moves pageNo from
        // 2 to 3, the call fails and pageNo returns to 2.
        if ("0" != msgListModel.code) {
            if (pageNo > 1) pageNo--
            showToast(msgListModel.message)
            return
        }
        // A total of 0 returns before notifyData, so the list stays as it was.
        if (msgListModel.data.total == 0) {
            return
        }
        msg_list_empty.visibility = View.GONE
        val list = msgListModel.data.list
        for (i in list.indices) {
            val map = HashMap<String, Any?>()
            map["content"] = list[i].content
            map["createDate"] = list[i].createDate
            // A null relateId is stored as an empty string; the other fields are stored as
            // received.
            map["relateId"] = list[i].relateId.orEmpty()
            map["shopId"] = list[i].shopId
            map["id"] = list[i].id
            itemList!!.add(map)
        }
        // Rows are appended, so with pageSize 10 loading pages 1 and 2 leaves up to 20 rows.
        notifyData()
    }

    private fun initRefresh() {
        msg_list_refresh.setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // Handler() binds to the calling thread's looper and runs the block 10 ms later.
                Handler().postDelayed({
                    // Clearing and notifying before the request removes old rows at once;
                    // finishRefresh runs right after the request is sent, not when its data
                    // arrives.
                    pageNo = 1
                    itemList!!.clear()
                    notifyData()
                    requestForMsgList()
                    msg_list_refresh.finishRefresh()
                }, 10L)
            }

            override fun loadMore() {
                Handler().postDelayed({
                    pageNo++
                    requestForMsgList()
                    msg_list_refresh.finishLoadMore()
                }, 10L)
            }
        })
    }

    /**
     * 按消息类型刷新对应的适配器
     */
    private fun notifyData() {
        // Each branch dereferences the one adapter that initView created for the same msgType.
        when {
            msgType == MsgType.ASSESS.name -> msgListAssessAdapter!!.notifyDataSetChanged()
            msgType == MsgType.ORDER.name -> msgListOrderAdapter!!.notifyDataSetChanged()
            msgType == MsgType.STOCK.name -> msgListStockAdapter!!.notifyDataSetChanged()
            msgType == MsgType.SYSTEM.name -> msgListSystemAdapter!!.notifyDataSetChanged()
            msgType == MsgType.REBATE.name -> msgListRebateAdapter!!.notifyDataSetChanged()
            msgType == MsgType.MESSAGE.name -> msgListSmsAdapter!!.notifyDataSetChanged()
            msgType == MsgType.OFFLINE.name -> msgListOfflineAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * 请求消息列表
     */
    private fun requestForMsgList() {
        // Paging values and filter values go into two separate maps passed to msgList.
        val params = HashMap<String, Any>()
        params["pageNo"] = pageNo
        params["pageSize"] = pageSize

        val pms = HashMap<String, Any>()
        // The shop id is read from the values kept by spUtils.
        pms["shopId"] = spUtils.getString("shopId")
        pms["msgType"] = msgType

        msgListImple!!.msgList(params, pms)
    }

    override fun showError(error: String) {
        // Network or parsing failures roll the page back the same way as an error code in getData.
        if (pageNo > 1) pageNo--
        showToast(error)
    }
    // No loading indicator is shown or hidden for these callbacks.
    override fun onRequestStart() {}
    override fun onRequestFinish() {}
    override fun allowsBackNavigation() = true
    override fun getResourceId() = R.layout.activity_msg_list
}
