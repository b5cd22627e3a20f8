/*
 * Edits the stock settings on the GoodsCreateVo passed as the "goodsCreateVo" extra: the addStock
 * flag ("Y" or "N"), the supply cost as a Double and the credit ratio as an Int. initView fills
 * the switch and both fields from the object. submit validates the input, writes it back and
 * returns the object under the same key with RESULT_OK.
 */
package com.melrirex.seller.activity.goodsnew.more

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsCreateVo

/**
 * 设置库存及价格: whether the goods join the stock market (addStock "Y"/"N"), with the supply price
 * (stockSupplyCost) and credit ratio (stockCreditPre); returns the edited goodsCreateVo.
 */
class SyncStockGoodsActivity : BaseActivity() {
    private var goodsCreateVo: GoodsCreateVo? = null

    override fun getResourceId(): Int {
        return R.layout.activity_sync_stock_goods
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "设置库存及价格"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }
        goodsCreateVo = intent.getParcelableExtra("goodsCreateVo")
        // Only "Y" turns the switch on; null or any other value leaves it off.
        findViewById<Switch>(R.id.sync_stock_switch_add).isChecked = goodsCreateVo?.addStock == "Y"
        goodsCreateVo?.stockSupplyCost?.let { findViewById<EditText>(R.id.sync_stock_et_supply_cost).setText(it.toString()) }
        goodsCreateVo?.stockCreditPre?.let { findViewById<EditText>(R.id.sync_stock_et_credit_pre).setText(it.toString()) }
        findViewById<Button>(R.id.sync_stock_btn_submit).setOnClickListener { submit() }
    }

    private fun submit() {
        val add = findViewById<Switch>(R.id.sync_stock_switch_add).isChecked
        val cost = findViewById<EditText>(R.id.sync_stock_et_supply_cost).text.toString().trim()
        val credit = findViewById<EditText>(R.id.sync_stock_et_credit_pre).text.toString().trim()
        // Both fields are required only while the switch is on; with it off, empty fields pass.
        if (add && (cost.isEmpty() || credit.isEmpty())) {
            showToast("请输入供货价和授信比例")
            return
        }
        goodsCreateVo!!.addStock = if (add) "Y" else "N"
        // An empty field leaves the earlier value untouched, so switching off keeps any cost and
        // ratio already on the object.
        if (cost.isNotEmpty()) goodsCreateVo!!.stockSupplyCost = cost.toDouble()
        if (credit.isNotEmpty()) goodsCreateVo!!.stockCreditPre = credit.toInt()
        setResult(RESULT_OK, Intent().putExtra("goodsCreateVo", goodsCreateVo))
        finish()
    }
}
