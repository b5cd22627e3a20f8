/*
 * Hub screen that routes to the goods, check, order and distribution screens and, on opening, asks
 * two presenters for the shop's freeze amount and rebate. Both presenters report back to this
 * activity, which implements both listener interfaces; the two getData overloads are told apart by
 * model type, while showError and the request start/finish callbacks are shared. shopId is read in
 * initView before either request is sent.
 */
package com.melrirex.seller.activity.stock.supply

import android.content.Intent
import android.view.View

import com.melrirex.seller.R
import com.melrirex.seller.activity.stock.supply.shop.StockShopActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.stock.StockFreezeAmountModel
import com.melrirex.seller.model.stock.StockRebateModel
import com.melrirex.seller.presenter.stock.freezeAmount.StockFreezeAmountImple
import com.melrirex.seller.presenter.stock.freezeAmount.StockFreezeAmountListener
import com.melrirex.seller.presenter.stock.rebate.StockRebateImple
import com.melrirex.seller.presenter.stock.rebate.StockRebateListener
import com.melrirex.seller.util.OpenActManager

import kotlinx.android.synthetic.main.activity_stock.*

/**
 * @Description 进货中心
 */
class StockActivity:BaseActivity(),View.OnClickListener,StockRebateListener,StockFreezeAmountListener {
    private var stockRebateImple:StockRebateImple?=null
    private var stockFreezeAmountImple:StockFreezeAmountImple?=null
    // Filled from the stored "shopId" in initView and passed unchanged to both presenter calls.
    private var shopId = ""


    override fun getResourceId(): Int {
        return R.layout.activity_stock
    }

    override fun initView() {
        title_top_tv_name.text = "进货商品"
        shopId = spUtils.getString("shopId")
        title_top_iv_back.setOnClickListener(this)
        stock_tv_goods.setOnClickListener(this)
        stock_tv_check.setOnClickListener(this)
        stock_tv_order.setOnClickListener(this)
        stock_tv_goods_sell.setOnClickListener(this)
        // Both presenters must be built before requestForFreeze and requestForRebate, which
        // dereference them with !!.
        stockFreezeAmountImple = StockFreezeAmountImple(this,this)
        stockRebateImple = StockRebateImple(this,this)
        requestForFreeze()
        requestForRebate()
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.title_top_iv_back ->{
                //返回
                finish()
            }


            R.id.stock_tv_goods ->{
                //我的商品
                OpenActManager.get().goActivity(this,MyGoodsActivity::class.java)
            }

            // Opens the same MyGoodsActivity, but with check set to true so it shows the check
            // list instead of the shop's own goods.
            R.id.stock_tv_check ->{
                //商品审核
                val intent = Intent(this, MyGoodsActivity::class.java)
                intent.putExtra("check",true)
                startActivity(intent)
            }

            R.id.stock_tv_order ->{
                //进货订单
                OpenActManager.get().goActivity(this,StockOrderActivity::class.java)
            }


            R.id.stock_tv_goods_sell ->{
                //进货商品分销
                OpenActManager.get().goActivity(this,StockShopActivity::class.java)
            }

        }
    }

    private fun requestForFreeze(){
        stockFreezeAmountImple!!.stockFreezeAmount(shopId)
    }


    private fun requestForRebate(){
        stockRebateImple!!.stockRebate(shopId)
    }

    // Shared by both presenters, so the toast alone does not say which request failed.
    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestStart() {

    }

    override fun onRequestFinish() {

    }

    // Freeze-amount response; only a non-"0" code is acted on, by toasting the server message.
    override fun getData(stockFreezeAmountModel: StockFreezeAmountModel) {
        if ("0" == stockFreezeAmountModel.code) {//获取成功
        }else{//获取失败
            showToast(stockFreezeAmountModel.message)
        }
    }

    // Rebate response, handled the same way as the freeze-amount one.
    override fun getData(stockRebateModel: StockRebateModel) {
        if ("0" == stockRebateModel.code) {//获取成功
        }else{//获取失败
            showToast(stockRebateModel.message)
        }
    }
}
