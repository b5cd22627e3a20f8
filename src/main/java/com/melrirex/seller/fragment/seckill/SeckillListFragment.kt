/*
 * Lists seckill activities of one state in a RecyclerView and sends row taps to the detail screen,
 * the edit screen or a delete request. request() runs on each resume and picks the expire
 * presenter or the by-state presenter. Both list callbacks feed show(), which rebuilds itemList
 * and refreshes the adapter. A successful delete calls request() again.
 */
package com.melrirex.seller.fragment.seckill

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.activity.marketing.seckill.SeckillDetailsActivity
import com.melrirex.seller.activity.marketing.seckill.SeckillEditActivity
import com.melrirex.seller.adapter.seckill.SeckillListAdapter
import com.melrirex.seller.base.BaseFragment
import com.melrirex.seller.model.seckill.SeckillDelModel
import com.melrirex.seller.model.seckill.SeckillListByStateModel
import com.melrirex.seller.model.seckill.SeckillListExpireModel
import com.melrirex.seller.presenter.seckill.del.SeckillDelImple
import com.melrirex.seller.presenter.seckill.del.SeckillDelListener
import com.melrirex.seller.presenter.seckill.listByState.SeckillListByStateImple
import com.melrirex.seller.presenter.seckill.listByState.SeckillListByStateListener
import com.melrirex.seller.presenter.seckill.listExpire.SeckillListExpireImple
import com.melrirex.seller.presenter.seckill.listExpire.SeckillListExpireListener

/**
 * One tab of SeckillActivity: activities of one state (null = ended, from findOverTime).
 * Only activities that have not started can be edited or deleted.
 */
abstract class SeckillListFragment(private val state: Int?) : BaseFragment(),
        SeckillListByStateListener, SeckillListExpireListener, SeckillDelListener {

    /**
     * Rows bound by the adapter. show() clears and refills this same instance rather than
     * replacing it. Each row maps activityId, activityName, startDate and endDate to strings.
     */
    private val itemList: MutableList<Map<String, Any>> = ArrayList()
    private lateinit var adapter: SeckillListAdapter

    override fun getResourceId(): Int = R.layout.fragment_seckill_list

    override fun initView(view: View) {
        // The third argument is true only for state 0, which is the SeckillList2Fragment tab.
        adapter = SeckillListAdapter(activity, itemList, state == 0)
        adapter.setOnItemClickListener(object : SeckillListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) = open(SeckillDetailsActivity::class.java, position)
            override fun onEditClick(position: Int) = open(SeckillEditActivity::class.java, position)
            override fun onDeleteClick(position: Int) {
                // A fresh delete presenter is built on each click and sent the clicked row's
                // activityId; its result arrives in getData(SeckillDelModel).
                SeckillDelImple(activity, this@SeckillListFragment).seckillDel(itemList[position]["activityId"] as String)
            }
        })
        val rv = view.findViewById<RecyclerView>(R.id.seckill_list_rv)
        rv.layoutManager = LinearLayoutManager(activity)
        rv.adapter = adapter
    }

    /**
     * Reloads on every resume, so returning from the details or edit screen shows fresh rows.
     */
    override fun onResume() {
        super.onResume()
        request()
    }

    /**
     * The details and edit screens both receive the row's id under the extra key activityId.
     */
    private fun open(cls: Class<*>, position: Int) {
        startActivity(Intent(activity, cls).putExtra("activityId", itemList[position]["activityId"] as String))
    }

    /**
     * shopId is read from spUtils on each call. A null state selects the expire request; any other
     * value is passed on as the state filter.
     */
    private fun request() {
        val shopId = spUtils.getString("shopId")
        if (state == null) SeckillListExpireImple(activity, this).seckillListExpire(shopId)
        else SeckillListByStateImple(activity, this).seckillListByState(shopId, state)
    }

    /**
     * A code other than "0" only toasts the message and keeps the current rows. On success, rows
     * are rebuilt from array slots 0 to 3 in that order, and a null list leaves the tab empty.
     */
    private fun show(code: String, message: String, list: List<Array<String>>?) {
        if ("0" != code) {
            showToast(message)
            return
        }
        itemList.clear()
        list?.forEach {
            itemList.add(mapOf("activityId" to it[0], "activityName" to it[1], "startDate" to it[2], "endDate" to it[3]))
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Both list callbacks flatten their rows into the four-slot order that show() expects.
     */
    override fun getData(model: SeckillListByStateModel) =
            show(model.code, model.message, model.data?.map { arrayOf(it.activityId, it.activityName, it.startDate, it.endDate) })

    override fun getData(model: SeckillListExpireModel) =
            show(model.code, model.message, model.data?.map { arrayOf(it.activityId, it.activityName, it.startDate, it.endDate) })

    /**
     * The message is toasted whatever the code. On "0" the list is requested again, so the deleted
     * row drops out.
     */
    override fun getData(model: SeckillDelModel) {
        showToast(model.message)
        if ("0" == model.code) request()
    }

    override fun showError(msg: String) {
        showToast(msg)
    }

    override fun onRequestStart() {
    }

    override fun onRequestFinish() {
    }
}

/** 进行中 */
class SeckillList1Fragment : SeckillListFragment(1)

/** 未开始 */
class SeckillList2Fragment : SeckillListFragment(0)

/** 已结束 */
class SeckillList3Fragment : SeckillListFragment(null)

/** 已删除 */
class SeckillList4Fragment : SeckillListFragment(2)
