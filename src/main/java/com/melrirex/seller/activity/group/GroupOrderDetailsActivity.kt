/*
 * Shows one group-buy order. initView reads groupOrderNo from the starting intent, sets up the
 * title, back button and member list, then asks the presenter for the details. getData fills in
 * the group id and creation time and appends one map per participant to itemList, the list
 * GroupUserAdapter was built with, then redraws it. A non-zero code or a request error only shows
 * a toast.
 */
package com.melrirex.seller.activity.group

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.GroupUserAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.group.GroupOrderDetailsModel
import com.melrirex.seller.presenter.group.groupOrderDetails.GroupOrderDetailsImple
import com.melrirex.seller.presenter.group.groupOrderDetails.GroupOrderDetailsListener

//拼团订单详情
class GroupOrderDetailsActivity : BaseActivity(), GroupOrderDetailsListener {

    private lateinit var groupOrderDetailsImple: GroupOrderDetailsImple
    private lateinit var groupUserAdapter: GroupUserAdapter
    /**
     * Participant rows shared with groupUserAdapter; they are filled only in getData.
     */
    private lateinit var itemList: MutableList<MutableMap<String, Any>>

    /**
     * 资源文件
     */
    override fun getResourceId(): Int = R.layout.activity_group_order_details

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text="拼团详情"
        // The !! throws if the starting intent has no groupOrderNo extra, so callers must always
        // supply it.
        var groupOrderNo = intent.getStringExtra("groupOrderNo")!!
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                finish()
            }

        })

        groupOrderDetailsImple = GroupOrderDetailsImple(this, this)

        itemList = mutableListOf()
        groupUserAdapter = GroupUserAdapter(this, itemList)
        findViewById<RecyclerView>(R.id.group_order_details_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.group_order_details_rv).adapter = groupUserAdapter

        requestForGroupOrderDetails(groupOrderNo)
    }

    override fun onRequestStart() {

    }

    override fun getData(groupOrderDetailsModel: GroupOrderDetailsModel) {
        // Only code "0" counts as success; any other code shows the server message and leaves the
        // fields and list empty.
        if (!("0".equals(groupOrderDetailsModel.code))) {
            showToast(groupOrderDetailsModel.message)
        } else {
            findViewById<TextView>(R.id.group_order_details_tv_id).text = groupOrderDetailsModel.data.groupId.toString()
            findViewById<TextView>(R.id.group_order_details_tv_time).text = groupOrderDetailsModel.data.createDate

            var size = groupOrderDetailsModel.data.groupOrderCustomerList.size
            for (i in 0 until size) {
                // Each participant becomes a map keyed by avatar, nickname, phone and customerId
                // for the adapter to read. Rows are appended, so a second response would add to
                // the existing ones.
                var map = hashMapOf<String, Any>()
                map.put("avatar", groupOrderDetailsModel.data.groupOrderCustomerList.get(i).avatar)
                map.put("nickname", groupOrderDetailsModel.data.groupOrderCustomerList.get(i).nickname)
                map.put("phone", groupOrderDetailsModel.data.groupOrderCustomerList.get(i).phone)
                map.put("customerId", groupOrderDetailsModel.data.groupOrderCustomerList.get(i).customerId)
                itemList.add(map)
            }
            groupUserAdapter.notifyDataSetChanged()
        }
    }

    override fun onRequestFinish() {

    }

    override fun showError(error: String) {
        showToast(error)
    }


    private fun requestForGroupOrderDetails(groupOrderNo:String){
        groupOrderDetailsImple.groupOrderDetails(groupOrderNo)
    }

}
