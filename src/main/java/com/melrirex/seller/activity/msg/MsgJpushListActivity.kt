/*
 * Loads up to 50 pushed records of type "NOTIFY" for Constants.APP_ID and shows each record's
 * content as a plain list row. initView builds a paging map and a filter map and calls
 * JpushRecordImple. The presenter answers through the JpushRecordListener callbacks:
 * onRequestStart and onRequestFinish drive the loading view, getData fills the list and showError
 * shows a toast. Only page 1 is ever requested.
 */
package com.melrirex.seller.activity.msg

import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.other.JpushRecordModel
import com.melrirex.seller.presenter.other.jpushRecord.JpushRecordImple
import com.melrirex.seller.presenter.other.jpushRecord.JpushRecordListener
import com.melrirex.seller.util.Constants

/**
 * 平台公告: the pushed notices (type NOTIFY) whose newest one runs in the home page's marquee.
 */
class MsgJpushListActivity : BaseActivity(), JpushRecordListener {
    private var jpushRecordImple: JpushRecordImple? = null

    override fun getResourceId(): Int = R.layout.activity_msg_jpush_list

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "平台公告"
        findViewById<View>(R.id.title_top_iv_back).setOnClickListener { finish() }
        jpushRecordImple = JpushRecordImple(this, this)
        // Paging goes in the first map, filter fields in the second.
        val paramMap: MutableMap<String, Any> = HashMap()
        paramMap["pageNo"] = 1
        paramMap["pageSize"] = 50
        val paramMap2: MutableMap<String, Any> = HashMap()
        paramMap2["appId"] = Constants.APP_ID
        paramMap2["type"] = "NOTIFY"
        jpushRecordImple!!.jpushRecord(paramMap, paramMap2)
    }

    override fun getData(jpushRecordModel: JpushRecordModel) {
        // A code other than "0" shows the server's message and leaves the list unset.
        if ("0" != jpushRecordModel.code) {
            showToast(jpushRecordModel.message)
            return
        }
        val lv = findViewById<ListView>(R.id.msg_jpush_lv)
        // A null content shows as an empty row rather than the text "null".
        lv.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, jpushRecordModel.data.list.map { it.content ?: "" })
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestStart() = loadingView.show()

    override fun onRequestFinish() = loadingView.dismiss()
}
