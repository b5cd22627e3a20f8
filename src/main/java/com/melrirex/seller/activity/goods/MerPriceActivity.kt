/*
 * Edits the shop-owner exclusive price for one item and a price for each of its specs, then
 * returns them to the caller with RESULT_OK. It receives merchantPrice, isOpenMerchantPrice and
 * goodsSpecList through the intent and returns them under the same keys. When the switch is off,
 * submit returns the incoming values with "N" and checks nothing. When the switch is on, getSpec
 * requires a numeric main price and copies each laid-out spec row's price into goodsSpecList
 * before submit runs.
 */
package com.melrirex.seller.activity.goods

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import android.widget.EditText
import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.goods.GoodsSpecMerPriceAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsSpecVo
import kotlinx.android.synthetic.main.activity_mer_price.*
import java.io.Serializable

class MerPriceActivity : BaseActivity(),View.OnClickListener{

    //店主专享价
    private var merchantPrice: Double?=null
    //是否开启店主专享价  Y开启 N不开启（默认）
    private var isOpenMerchantPrice: String?=null
    //商品规格
    private var goodsSpecList= mutableListOf<GoodsSpecVo>()
    //adapter
    private lateinit var goodsSpecMerPriceAdapter: GoodsSpecMerPriceAdapter
    override fun getResourceId(): Int{
        return R.layout.activity_mer_price
    }


    override fun initView() {
        title_top_tv_name.text="店主专享价"
        // 0.0 is both the default and the "no price" value, so the field stays empty for it.
        merchantPrice= intent.getDoubleExtra("merchantPrice",0.0)
        // A missing flag counts as "N", so the switch starts off.
        isOpenMerchantPrice=intent.getStringExtra("isOpenMerchantPrice")?:"N"
        // The caller must pass goodsSpecList as a serializable mutable list of GoodsSpecVo,
        // because the adapter and getSpec write into it.
        goodsSpecList= intent.getSerializableExtra("goodsSpecList") as MutableList<GoodsSpecVo>
        title_top_iv_back.setOnClickListener(this)
        mer_price_btn_submit.setOnClickListener(this)
        goodsSpecMerPriceAdapter= GoodsSpecMerPriceAdapter(this,goodsSpecList)
        val map= HashMap<String, Int>()
        map["bottom_decoration"]=5
        mer_price_rl_spec.addItemDecoration(RecyclerViewSpacesItemDecoration(map))
        mer_price_rl_spec.layoutManager= LinearLayoutManager(this)
        mer_price_rl_spec.adapter=goodsSpecMerPriceAdapter
        mer_price_switch.isChecked=isOpenMerchantPrice=="Y"
        if(merchantPrice!=0.0){
            mer_price_et_amount.setText(merchantPrice.toString())
        }
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.title_top_iv_back->finish()//后退
            R.id.mer_price_btn_submit->getSpec()//数据校验
        }
    }


    /**
     * 获取规格参数
     */
    private fun getSpec(){
        // With the switch off, merchantPrice keeps the value that came in, and spec prices are not
        // read.
        if(!mer_price_switch.isChecked){
            submit()
            return
        }
        val amount=mer_price_et_amount.text.toString().trim()
        // For example, "12.5" gives 12.5, while "" or "abc" gives null, which shows the prompt and
        // stays on the screen.
        val price=amount.toDoubleOrNull()
        if(price==null){
            showToast("请输入店主专享价")
            return
        }
        merchantPrice=price
        // Every spec row needs its own price. An empty or non-numeric row stops the loop, and rows
        // before it keep the prices already written into goodsSpecList. Rows not laid out keep
        // their stored price.
        for(i in 0 until  goodsSpecList.size){
            // findViewByPosition returns null for a row that is not laid out, so that row is
            // skipped rather than treated as empty.
            val viewHolder= mer_price_rl_spec.layoutManager?.findViewByPosition(i) ?: continue
            val merPriceAmount=(viewHolder.findViewById<View>(R.id.item_goods_spec_mer_price_et_amount) as EditText).text.toString().trim { it <= ' ' }
            val merPrice=merPriceAmount.toDoubleOrNull()
            if(merPrice==null){
                showToast("请输入店主专享价")
                return
            }
            goodsSpecList[i].merchantPriceGoodsSpec=merPrice
        }
        submit()
    }

    /**
     * 返回结果
     */
    private fun submit(){
        // The returned flag follows the switch at the moment of submit, not the value that came
        // in.
        isOpenMerchantPrice= if(mer_price_switch.isChecked) "Y" else "N"
        val i=Intent()
        i.putExtra("merchantPrice",merchantPrice)
        i.putExtra("isOpenMerchantPrice",isOpenMerchantPrice)
        // The cast makes putExtra store the list as a Serializable extra, which matches how
        // initView reads it.
        i.putExtra("goodsSpecList",goodsSpecList as Serializable)
        setResult(Activity.RESULT_OK,i)
        finish()
    }


}
