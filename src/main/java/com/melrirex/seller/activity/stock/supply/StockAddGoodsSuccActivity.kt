/*
 * Completion screen whose text and next action depend on the boolean "stock" extra. With it set,
 * the screen reports a successful stock purchase and leads to the order list; otherwise it keeps
 * the layout's text and opens MyGoodsActivity in check mode.
 */
package com.melrirex.seller.activity.stock.supply

import android.content.Intent
import android.view.View

import com.melrirex.seller.R
import com.melrirex.seller.activity.stock.MyStockOrderActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.util.OpenActManager

import kotlinx.android.synthetic.main.activity_stock_add_goods_succ.*

/**
 * @Description 出货成功
 */
class StockAddGoodsSuccActivity:BaseActivity(),View.OnClickListener {
    // Read once in initView; it decides both the displayed text and where next() leads.
    private var stock = false

    override fun getResourceId(): Int {
      return R.layout.activity_stock_add_goods_succ
    }

    override fun initView() {
        title_top_tv_name.text = "完成"
        stock = intent.getBooleanExtra("stock",false)
        title_top_iv_back.setOnClickListener(this)
        succ_btn_next.setOnClickListener(this)
        // When stock is false the layout's own text is kept.
        if (stock){
            succ_tv_content.text = "进货成功"
            succ_btn_next.text = "查看订单"
        }
    }

    override fun onClick(v: View) {

        when(v.id){
            R.id.title_top_iv_back ->{
                finish()
            }
            R.id.succ_btn_next ->{
                next()
            }
        }
    }

    private fun next(){
        if (stock){
            // goActivityKill is used for the stock case, while the other branch starts the
            // activity and then calls finish itself.
            OpenActManager.get().goActivityKill(this,MyStockOrderActivity::class.java)
        }else{
            val intent = Intent(this, MyGoodsActivity::class.java)
            // FLAG_ACTIVITY_SINGLE_TOP only reuses an instance that is on top of the stack, and
            // this screen is on top when the call is made.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("check",true)
            startActivity(intent)
            finish()
        }
    }





}
