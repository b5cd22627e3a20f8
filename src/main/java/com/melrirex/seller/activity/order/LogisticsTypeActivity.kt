/*
 * Lets the user pick one logistics type from the parallel shippingCode and shippingName string
 * arrays. Each row is a map holding the code, the name and the currently selected index, where -1
 * means none. That index is the same in every row. An item click reads its checkbox, updates the
 * selected code, name and index, rebuilds every row with the new index and refreshes the adapter.
 * "完成" returns the code and name as extras with RESULT_OK, while back returns RESULT_CANCELED.
 */
package com.melrirex.seller.activity.order

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.LogisticsTypeAdapter
import com.melrirex.seller.base.BaseActivity

/**
 * 选择物流类型
 */
class LogisticsTypeActivity : BaseActivity(), View.OnClickListener {

    override fun getResourceId(): Int {
        return R.layout.activity_logistics_type
    }

    override fun initView() {
        var title_top_tv_name = findViewById<TextView>(R.id.title_top_tv_name)
        title_top_tv_name.text = "选择物流类型"
        var title_top_iv_back = findViewById<ImageView>(R.id.title_top_iv_back)
        title_top_iv_back.setOnClickListener(this)

        var title_top_tv_right = findViewById<TextView>(R.id.title_top_tv_right)
        title_top_tv_right.visibility = View.VISIBLE
        title_top_tv_right = findViewById(R.id.title_top_tv_right)
        title_top_tv_right.text = "完成"
        title_top_tv_right.setOnClickListener(this)

        itemList = ArrayList()

        for (i in 0 until resources.getStringArray(R.array.shippingCode).size) {
            val map = HashMap<String, Any>()
            val shippingCode = resources.getStringArray(R.array.shippingCode)[i]
            map.put("shippingCode", shippingCode)
            val shippingName = resources.getStringArray(R.array.shippingName)[i]
            map.put("shippingName", shippingName)
            // Property initializers run before initView, so position is still -1 here and no row
            // starts out selected.
            map.put("position", position)
            itemList!!.add(map)
        }

        logisticsTypeAdapter = LogisticsTypeAdapter(this, itemList)
        val logistics_type_rv = findViewById<RecyclerView>(R.id.logistics_type_rv)
        logistics_type_rv.layoutManager = LinearLayoutManager(this)
        logistics_type_rv.adapter = logisticsTypeAdapter

        addListener()
    }

    // 物流类型的code
    private var shippingCode: String? = null
    private var shippingName: String? = null
    private var position = -1
    private var itemList: MutableList<Map<String, Any>>? = null
    private var logisticsTypeAdapter: LogisticsTypeAdapter? = null

    private fun addListener() {
        // The lambda's position shadows the field, so the field is written through
        // this@LogisticsTypeActivity.
        logisticsTypeAdapter!!.setOnItemClickListener { view, position ->
            val item_logistics_checkbox_select = view.findViewById<CheckBox>(R.id.item_logistics_checkbox_select)
            // Reads the clicked row's checkbox. If it is checked, that row becomes the selection,
            // for example index 2; if it is unchecked, the selection is cleared.
            if (item_logistics_checkbox_select.isChecked) {
                shippingCode = itemList!![position]["shippingCode"].toString()
                shippingName = itemList!![position]["shippingName"].toString()
                this@LogisticsTypeActivity.position = position
            } else {
                // Cleared to "", not null; complete's isNullOrEmpty check still rejects it.
                shippingCode = ""
                shippingName = ""
                this@LogisticsTypeActivity.position = -1
            }

            // Every row map is replaced, not edited in place, so each new map carries the updated
            // selected index.
            itemList!!.clear()

            for (i in 0 until resources.getStringArray(R.array.shippingCode).size) {
                val map = HashMap<String, Any>()
                val shippingCode = resources.getStringArray(R.array.shippingCode)[i]
                map["shippingCode"] = shippingCode
                val shippingName = resources.getStringArray(R.array.shippingName)[i]
                map["shippingName"] = shippingName
                map["position"] = this@LogisticsTypeActivity.position
                itemList!!.add(map)
            }
            logisticsTypeAdapter!!.notifyDataSetChanged()
        }
    }

    private fun back() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun complete() {
        if (shippingCode.isNullOrEmpty()) {
            showToast("请选择物流类型")
            return
        }

        // Puts the extras on this activity's own launch intent and returns that intent as the
        // result; the caller reads the same two keys.
        intent.putExtra("shippingCode", shippingCode)
        intent.putExtra("shippingName", shippingName)

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> back()
            R.id.title_top_tv_right -> complete()
        }
    }

}
