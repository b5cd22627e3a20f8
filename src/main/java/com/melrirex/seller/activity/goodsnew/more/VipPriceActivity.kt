/*
 * Edits member prices on the GoodsCreateVo from the "goodsCreateVo" extra. initView inflates one
 * row per entry of goodsSpecList, labelled with that spec's names. When the list is null or empty
 * it inflates a single row for the goods itself. Each row's EditText is kept in edits in inflation
 * order, and submit relies on that order to write the i-th field to the i-th spec before returning
 * the object with RESULT_OK.
 */
package com.melrirex.seller.activity.goodsnew.more

import android.content.Intent
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsCreateVo

/**
 * 会员价: one member price (goodsVipAmount) per spec, or one for the goods when it has no specs;
 * returns the edited goodsCreateVo.
 */
class VipPriceActivity : BaseActivity() {
    private var goodsCreateVo: GoodsCreateVo? = null
    /**
     * Row inputs in inflation order: index i matches goodsSpecList[i], or index 0 holds the
     * goods-level price when there are no specs.
     */
    private val edits = ArrayList<EditText>()

    override fun getResourceId(): Int {
        return R.layout.activity_vip_price
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "会员价"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }
        goodsCreateVo = intent.getParcelableExtra("goodsCreateVo")
        val container = findViewById<LinearLayout>(R.id.vip_price_ll_spec)
        val specs = goodsCreateVo!!.goodsSpecList
        if (specs.isNullOrEmpty()) {
            addRow(container, "会员价", goodsCreateVo!!.goodsVipAmount)
        } else {
            // Example: spec names "Red" and "XL" give the label "Red XL"; a null second name
            // leaves just "Red".
            specs.forEach { addRow(container, listOfNotNull(it.goodsSpecName1, it.goodsSpecName2).joinToString(" "), it.goodsVipAmount) }
        }
        findViewById<Button>(R.id.vip_price_btn_submit).setOnClickListener { submit() }
    }

    private fun addRow(container: LinearLayout, name: String, amount: Double?) {
        val row = LayoutInflater.from(this).inflate(R.layout.item_goods_spec_vip_price, container, false)
        row.findViewById<TextView>(R.id.item_goods_spec_vip_price_tv_name).text = name
        val et = row.findViewById<EditText>(R.id.item_goods_spec_vip_price_et_amount)
        // A null price leaves the field blank, and submit then rejects that blank until it is
        // filled.
        if (amount != null) et.setText(amount.toString())
        edits.add(et)
        container.addView(row)
    }

    private fun submit() {
        val amounts = edits.map { it.text.toString().trim() }
        // Every row must be filled; one blank field blocks the whole submit.
        if (amounts.any { it.isEmpty() }) {
            showToast("请输入会员价")
            return
        }
        val specs = goodsCreateVo!!.goodsSpecList
        if (specs.isNullOrEmpty()) {
            goodsCreateVo!!.goodsVipAmount = amounts[0].toDouble()
        } else {
            // Relies on edits having one entry per spec in the same order as goodsSpecList, as
            // built in initView.
            specs.forEachIndexed { i, spec -> spec.goodsVipAmount = amounts[i].toDouble() }
        }
        setResult(RESULT_OK, Intent().putExtra("goodsCreateVo", goodsCreateVo))
        finish()
    }
}
