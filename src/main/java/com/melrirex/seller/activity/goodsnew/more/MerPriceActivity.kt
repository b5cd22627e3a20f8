package com.melrirex.seller.activity.goodsnew.more

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.goods.GoodsSpecMerPriceAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsCreateVo
import com.melrirex.seller.util.CommUtil

/**
 * 设置商家专享价
 */
class MerPriceActivity : BaseActivity() {
    private var goodsCreateVo: GoodsCreateVo? = null
    private var itemList: MutableList<GoodsCreateVo.GoodsSpec> = mutableListOf()
    private var goodsSpecMerPriceAdapter: GoodsSpecMerPriceAdapter? = null

    override fun getResourceId(): Int {
        return R.layout.activity_mer_price
    }

    /*如果没有规格，添加默认规格*/
    private fun addDefaultData() {
        /*默认规格*/
        val amount = findViewById<EditText>(R.id.mer_price_et_amount).text.toString().trim()
        if (amount.isEmpty()) {
            showToast("请输入店主专享价")
            return
        }
        goodsCreateVo!!.merchantPrice = amount.toDouble()
        submit()
    }

    /*设置监听*/
    private fun addListener() {
        findViewById<Switch>(R.id.mer_price_switch).setOnCheckedChangeListener { _, isChecked ->
            setView(isChecked)
        }
    }

    /*设置各规格的专享价*/
    private fun addSpecData() {
        val size = itemList.size
        for (i in 0 until size) {
            // Each row's price is the one typed into row i, which the adapter keeps in itemList[i]
            // as it is typed, so rows scrolled off screen are read too; a blank row holds null.
            // When the loop returns on an empty row, the rows typed so far are already in itemList,
            // and itemList can be the same list object as goodsCreateVo.goodsSpecList.
            if (itemList[i].merchantPriceGoodsSpec == null) {
                showToast("请输入店主专享价")
                return
            }
        }
        submit()
    }

    /*规格以提交的方式返回，判断是否打开专享价*/
    private fun getSpec() {
        val openGoodsSpec = findViewById<Switch>(R.id.mer_price_switch)
        /*如果关闭就直接提交*/
        if (!openGoodsSpec.isChecked) {
            submit()
            return
        }

        /*如果没有规格*/
        if (itemList.isEmpty()) {
            addDefaultData()
        } else {
            addSpecData()
        }
    }

    /*设置View*/
    private fun setView(isChecked: Boolean) {
        if (isChecked) {
            findViewById<TextView>(R.id.mer_price_tv_tips).visibility = View.GONE
            // The single default price row is shown only when there are no specs.
            findViewById<RelativeLayout>(R.id.mer_price_rl_default).visibility = if (itemList.isEmpty()) View.VISIBLE else View.GONE
            findViewById<RecyclerView>(R.id.mer_price_rl_spec).visibility =  View.VISIBLE
        } else {
            findViewById<TextView>(R.id.mer_price_tv_tips).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.mer_price_rl_default).visibility = View.GONE
            findViewById<RecyclerView>(R.id.mer_price_rl_spec).visibility = View.GONE
        }
    }

    /*提交*/
    private fun submit() {
        /*保存价格*/
        goodsCreateVo!!.goodsSpecList = itemList
        // This flag uses "Y"/"N". Turning the switch off keeps the prices as last typed (null where
        // cleared) and only sets "N".
        goodsCreateVo!!.isOpenMerchantPrice = if (findViewById<Switch>(R.id.mer_price_switch).isChecked) "Y" else "N"
        val intent = Intent()
        intent.putExtra("goodsCreateVo", goodsCreateVo)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "设置商家专享价"
        goodsCreateVo = intent.getParcelableExtra("goodsCreateVo")

        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener {
            // Back finishes without a result, so the caller keeps its own object and edits made
            // here are dropped.
            finish()
        }

        // 点击提交
        findViewById<Button>(R.id.mer_price_btn_submit).setOnClickListener { getSpec() }

        /*获取规格*/
        if (!goodsCreateVo!!.goodsSpecList.isNullOrEmpty()) {
            // This shares the list with goodsCreateVo rather than copying it. With no specs,
            // itemList stays a new empty list, and submit later stores that list as goodsSpecList.
            this.itemList = goodsCreateVo!!.goodsSpecList!!
        }

        /*添加规格*/
        goodsSpecMerPriceAdapter = GoodsSpecMerPriceAdapter(this, itemList)
        val gridMap: HashMap<String, Int> = HashMap()
        gridMap["bottom_decoration"] = 5
        findViewById<RecyclerView>(R.id.mer_price_rl_spec).addItemDecoration(RecyclerViewSpacesItemDecoration(gridMap))
        findViewById<RecyclerView>(R.id.mer_price_rl_spec).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mer_price_rl_spec).adapter = goodsSpecMerPriceAdapter

        /*处理默认的View*/
        findViewById<EditText>(R.id.mer_price_et_amount).setText(CommUtil.getCurrencyFormt((goodsCreateVo!!.merchantPrice?:0.0).toString()))

        /*是否显示*/
        val isOpenMerPrice = goodsCreateVo!!.isOpenMerchantPrice =="Y"
        setView(isOpenMerPrice)
        // The listener is attached only after this, so setting the state here does not call
        // setView again. The direct call above has already applied the state.
        findViewById<Switch>(R.id.mer_price_switch).isChecked = isOpenMerPrice

        /*添加开关监听*/
        addListener()
    }
}
