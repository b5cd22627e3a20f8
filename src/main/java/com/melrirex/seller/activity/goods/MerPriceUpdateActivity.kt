/*
 * Edits a goods item's shop-owner exclusive price and its per-spec prices, then hands the edited
 * values back to the launching screen. initView reads the starting price, the open flag and the
 * spec list from intent extras, sets the switch and amount field, and binds the same list to the
 * RecyclerView adapter. The submit button runs getSpec, which checks the inputs only when the
 * switch is on and writes each visible row's price into goodsSpecList. submit then puts the three
 * values under the same extra keys and finishes with RESULT_OK.
 */
package com.melrirex.seller.activity.goods

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.goods.GoodsSpecMerPriceUpdateAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsSpecListModel

import java.io.Serializable
import java.util.HashMap

/**
 * 店主专享价
 */

class MerPriceUpdateActivity : BaseActivity(), View.OnClickListener {

    //店主专享价
    private var merchantPrice: Double = 0.0
    //是否开启店主专享价
    private var isOpenMerchantPrice: String = ""
    //规格信息
    private var goodsSpecList: MutableList<GoodsSpecListModel.DataBean> = mutableListOf()

    private lateinit var goodsSpecMerPriceAdapter: GoodsSpecMerPriceUpdateAdapter

    override fun getResourceId(): Int {
        return R.layout.activity_mer_price
    }

    override fun initView() {
        val title_top_tv_name = findViewById<TextView>(R.id.title_top_tv_name)
        title_top_tv_name.text = "店主专享价"
        merchantPrice = intent.getDoubleExtra("merchantPrice", 0.0)
        // A missing flag falls back to "N", so the switch starts unchecked.
        isOpenMerchantPrice = intent.getStringExtra("isOpenMerchantPrice") ?: "N"
        // This list object is shared with the adapter below, and getSpec writes the typed spec
        // prices back into it.
        goodsSpecList = intent.getSerializableExtra("goodsSpecList") as MutableList<GoodsSpecListModel.DataBean>

        val imgBack = findViewById<ImageView>(R.id.title_top_iv_back)
        imgBack.setOnClickListener(this)
        val btnSubmit = findViewById<Button>(R.id.mer_price_btn_submit)
        btnSubmit.setOnClickListener(this)

        goodsSpecMerPriceAdapter = GoodsSpecMerPriceUpdateAdapter(this, goodsSpecList)
        val map = HashMap<String, Int>()
        // Each spec row gets a bottom gap of 5 through the decoration's "bottom_decoration" key.
        map["bottom_decoration"] = 5
        val merPriceRlSpec = findViewById<RecyclerView>(R.id.mer_price_rl_spec)
        merPriceRlSpec.addItemDecoration(RecyclerViewSpacesItemDecoration(map))

        findViewById<RecyclerView>(R.id.mer_price_rl_spec).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mer_price_rl_spec).adapter = goodsSpecMerPriceAdapter

        //开关
        val merPriceSwitch = findViewById<Switch>(R.id.mer_price_switch)
        merPriceSwitch.isChecked = (isOpenMerchantPrice == "Y")

        //店主专享价
        if (merchantPrice != 0.0){
            findViewById<EditText>(R.id.mer_price_et_amount).setText(merchantPrice.toString())
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Going back finishes without setResult, so the caller receives RESULT_CANCELED and
            // none of the edits.
            R.id.title_top_iv_back -> finish()
            R.id.mer_price_btn_submit -> getSpec()
        }
    }

    /**
     * 获取页面上的规格值
     * */
    private fun getSpec() {
        val merPriceSwitch = findViewById<Switch>(R.id.mer_price_switch)
        // With the switch off nothing is checked, and the price and spec values go back as they
        // came in, with the flag "N".
        if (!merPriceSwitch.isChecked) {
            submit()
            return
        }

        //店主专享价
        val amount = findViewById<EditText>(R.id.mer_price_et_amount).text.toString().trim()

        if (amount.isNullOrEmpty()) {
            showToast("请输入店主专享价")
            return
        } else {
            // Text that isn't a number, such as "1.2.", shows the same toast and stops, and
            // merchantPrice keeps its earlier value.
            merchantPrice = amount.toDoubleOrNull() ?: run {
                showToast("请输入店主专享价")
                return
            }
        }

        //规格
        for (position in 0 until goodsSpecList.size) {
            // findViewByPosition returns null for rows that are not laid out, for example rows
            // scrolled off screen. Those rows are skipped and keep their earlier merchantPrice.
            val itemView =
                findViewById<RecyclerView>(R.id.mer_price_rl_spec).layoutManager?.findViewByPosition(position)
                    ?: continue

            // The trim drops every character up to and including a space, so control characters
            // are removed as well.
            val priceText = itemView.findViewById<EditText>(R.id.item_goods_spec_mer_price_et_amount)
                ?.text?.toString()?.trim { it <= ' ' } ?: ""

            // One empty visible row stops the whole submit. Rows earlier in this loop have already
            // had their merchantPrice written into goodsSpecList.
            if (priceText == "") {
                showToast("请输入店主专享价")
                return
            } else {
                goodsSpecList[position].merchantPrice = priceText.toDoubleOrNull() ?: run {
                    showToast("请输入店主专享价")
                    return
                }
            }
        }
        submit()
    }

    private fun submit() {
        val merPriceSwitch = findViewById<Switch>(R.id.mer_price_switch)
        // The flag is taken from the switch at submit time, not from the value read in initView.
        isOpenMerchantPrice = if (merPriceSwitch.isChecked) {
            "Y"
        } else {
            "N"
        }

        val intent = Intent()
        intent.putExtra("merchantPrice", merchantPrice)
        intent.putExtra("isOpenMerchantPrice", isOpenMerchantPrice)
        // The list goes back as a Serializable extra under the same key, so the caller can cast it
        // the same way initView does.
        intent.putExtra("goodsSpecList", goodsSpecList as Serializable)

        setResult(RESULT_OK, intent)
        finish()
    }

}
