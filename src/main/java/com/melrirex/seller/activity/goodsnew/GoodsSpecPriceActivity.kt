/*
 * Builds one inflated row per spec into a LinearLayout and keeps the row views in rows, in display
 * order. Rows loaded from an existing spec carry that spec object as their tag. Submit reads every
 * row, checks that each field is filled and parses, and writes the values back into the tagged
 * spec or a new one, so existing specs keep their other fields. The resulting list replaces
 * goodsSpecList on the same goodsCreateVo, which is returned as the result.
 */
package com.melrirex.seller.activity.goodsnew

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.GoodsKind
import com.melrirex.seller.model.goods.GoodsCreateVo

/**
 * 规格价格: the spec rows of goodsCreateVo (name, price, discount price, cost, stock, and the
 * points or beans price for INTEGRAL / PENSION goods). "添加规格" adds a row; submit returns the
 * edited goodsCreateVo with the new goodsSpecList.
 */
class GoodsSpecPriceActivity : BaseActivity() {
    private var goodsCreateVo: GoodsCreateVo? = null
    /**
     * Mirrors the views in the spec container. Submit walks this list, so a row removed from the
     * layout must also be removed here.
     */
    private val rows = ArrayList<View>()

    override fun getResourceId(): Int {
        return R.layout.activity_goods_spec_price
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "规格价格"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }
        goodsCreateVo = intent.getParcelableExtra("goodsCreateVo")
        val specs = goodsCreateVo!!.goodsSpecList
        // A draft without specs starts with one empty row.
        if (specs.isNullOrEmpty()) addRow(null) else specs.forEach { addRow(it) }
        findViewById<Button>(R.id.goods_spec_price_btn_add).setOnClickListener { addRow(null) }
        findViewById<Button>(R.id.goods_spec_price_btn_submit).setOnClickListener { submit() }
    }

    private fun addRow(spec: GoodsCreateVo.GoodsSpec?) {
        val container = findViewById<LinearLayout>(R.id.goods_spec_price_ll_spec)
        val row = LayoutInflater.from(this).inflate(R.layout.item_goods_spec_price, container, false)
        val kind = goodsCreateVo!!.goodsKind
        // The points field is shown only for INTEGRAL and PENSION goods; for other kinds it stays
        // hidden and submit does not require it.
        row.findViewById<View>(R.id.item_goods_spec_price_et_points).visibility =
            if (kind == GoodsKind.INTEGRAL.name || kind == GoodsKind.PENSION.name) View.VISIBLE else View.GONE
        row.findViewById<TextView>(R.id.item_goods_spec_price_tv_delete).setOnClickListener {
            // The last remaining row cannot be deleted, which keeps at least one spec.
            if (rows.size > 1) {
                rows.remove(row)
                container.removeView(row)
            }
        }
        // The single points field holds pensionAmount for PENSION goods and integralAmount for all
        // other kinds.
        if (spec != null) {
            set(row, R.id.item_goods_spec_price_et_name, spec.goodsSpecName1)
            set(row, R.id.item_goods_spec_price_et_amount, spec.goodsSpecAmount)
            set(row, R.id.item_goods_spec_price_et_discount, spec.goodsSpecDiscount)
            set(row, R.id.item_goods_spec_price_et_cost, spec.goodsSpecCost)
            set(row, R.id.item_goods_spec_price_et_stock, spec.goodsSpecStock)
            set(row, R.id.item_goods_spec_price_et_points, if (kind == GoodsKind.PENSION.name) spec.pensionAmount else spec.integralAmount)
            // The tag lets submit update this spec object instead of creating a new one.
            row.tag = spec
        }
        rows.add(row)
        container.addView(row)
    }

    private fun set(row: View, id: Int, value: Any?) {
        // Null values leave the field empty rather than showing "null".
        if (value != null) row.findViewById<EditText>(id).setText(value.toString())
    }

    private fun text(row: View, id: Int): String = row.findViewById<EditText>(id).text.toString().trim()

    private fun submit() {
        val kind = goodsCreateVo!!.goodsKind
        val points = kind == GoodsKind.INTEGRAL.name || kind == GoodsKind.PENSION.name
        val list = ArrayList<GoodsCreateVo.GoodsSpec>()
        for (row in rows) {
            val name = text(row, R.id.item_goods_spec_price_et_name)
            val amount = text(row, R.id.item_goods_spec_price_et_amount)
            val discount = text(row, R.id.item_goods_spec_price_et_discount)
            val cost = text(row, R.id.item_goods_spec_price_et_cost)
            val stock = text(row, R.id.item_goods_spec_price_et_stock)
            val point = text(row, R.id.item_goods_spec_price_et_points)
            // Any empty field stops the whole submit at the first incomplete row, and nothing is
            // returned.
            if (name.isEmpty() || amount.isEmpty() || discount.isEmpty() || cost.isEmpty() || stock.isEmpty() || (points && point.isEmpty())) {
                showToast("请填写完整的规格信息")
                return
            }
            val amountValue = amount.toDoubleOrNull()
            val discountValue = discount.toDoubleOrNull()
            val costValue = cost.toDoubleOrNull()
            val stockValue = stock.toIntOrNull()
            // Prices must parse as decimals and stock as a whole number; e.g. a stock of "2.5"
            // fails here with the same toast.
            if (amountValue == null || discountValue == null || costValue == null || stockValue == null) {
                showToast("请填写完整的规格信息")
                return
            }
            val spec = row.tag as? GoodsCreateVo.GoodsSpec ?: GoodsCreateVo.GoodsSpec()
            spec.goodsSpecName1 = name
            spec.goodsSpecAmount = amountValue
            spec.goodsSpecDiscount = discountValue
            spec.goodsSpecCost = costValue
            spec.goodsSpecStock = stockValue
            // Only the amount that matches the goods kind is set; the other points value on the
            // spec is left as it was.
            if (kind == GoodsKind.INTEGRAL.name) spec.integralAmount = point.toLong()
            if (kind == GoodsKind.PENSION.name) spec.pensionAmount = point.toLong()
            list.add(spec)
        }
        goodsCreateVo!!.goodsSpecList = list
        setResult(RESULT_OK, Intent().putExtra("goodsCreateVo", goodsCreateVo))
        finish()
    }
}
