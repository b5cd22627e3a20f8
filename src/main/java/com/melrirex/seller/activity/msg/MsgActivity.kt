/*
 * Lists every MsgType constant, shown by its type text. Tapping a row opens MsgListActivity for
 * that type. Row positions follow the order of MsgType.values(), so a tapped position indexes
 * straight back into that array.
 */
package com.melrirex.seller.activity.msg

import android.content.Intent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.MsgType

/**
 * 消息中心: one row per message type; a row opens that type's list.
 */
class MsgActivity : BaseActivity() {
    override fun getResourceId(): Int = R.layout.activity_msg

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "消息中心"
        findViewById<View>(R.id.title_top_iv_back).setOnClickListener { finish() }
        val types = MsgType.values()
        val lv = findViewById<ListView>(R.id.msg_lv)
        lv.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, types.map { it.type })
        lv.setOnItemClickListener { _, _, position, _ ->
            val intent = Intent(this, MsgListActivity::class.java)
            // The enum constant's name is sent, not the displayed type text.
            intent.putExtra("msgType", types[position].name)
            startActivity(intent)
        }
    }
}
