/*
 * Edits the distributor commission on the GoodsCreateVo passed in as the "goodsCreateVo" extra.
 * initView reads that object and pre-fills the amount field from disAmount. submit writes the
 * entered amount back and returns the same object under the same key with RESULT_OK. Leaving
 * through the title arrow finishes without setting a result.
 */
package com.melrirex.seller.activity.goodsnew.more

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsCreateVo

/**
 * 分销设置: the commission (disAmount) paid to distributors; returns the edited goodsCreateVo.
 */
class SyncDisGoodsActivity : BaseActivity() {
    /**
     * Parcelable copy read from the intent in initView; submit expects it to be present.
     */
    private var goodsCreateVo: GoodsCreateVo? = null

    override fun getResourceId(): Int {
        return R.layout.activity_sync_dis_goods
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "分销设置"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }
        goodsCreateVo = intent.getParcelableExtra("goodsCreateVo")
        goodsCreateVo?.disAmount?.let { findViewById<EditText>(R.id.sync_dis_et_amount).setText(it.toString()) }
        findViewById<Button>(R.id.sync_dis_btn_submit).setOnClickListener { submit() }
    }

    private fun submit() {
        val amount = findViewById<EditText>(R.id.sync_dis_et_amount).text.toString().trim()
        if (amount.isEmpty()) {
            showToast("请输入分销佣金")
            return
        }
        // Only a non-empty, trimmed entry reaches here; it is stored as a Double on the object
        // that is sent back.
        goodsCreateVo!!.disAmount = amount.toDouble()
        setResult(RESULT_OK, Intent().putExtra("goodsCreateVo", goodsCreateVo))
        finish()
    }
}
