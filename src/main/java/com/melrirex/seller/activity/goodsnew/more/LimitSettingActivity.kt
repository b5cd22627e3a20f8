/*
 * Edits either the purchase limit or the minimum purchase for the goods in a passed-in
 * GoodsCreateVo. The "isMax" extra picks the mode, and limit mode is the default. When the goods
 * have no spec list, a single default number field is shown, and its value goes into the object's
 * own maxShopping or minShopping. Otherwise each spec row is edited through GoodsSpecLimitAdapter,
 * which is handed the same itemList. Submitting validates the input, then returns the whole object
 * with RESULT_OK. The back icon finishes without setting a result.
 */
package com.melrirex.seller.activity.goodsnew.more

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.goods.GoodsSpecLimitAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsCreateVo

import java.util.HashMap

/**
 * @desc： 限购/起购设置
 */
class LimitSettingActivity : BaseActivity() {
    private var goodsSpecLimitAdapter: GoodsSpecLimitAdapter? = null
    private var goodsCreateVo: GoodsCreateVo? = null
    /**
     * Starts as an empty list so the adapter gets a non-null list when there are no specs. When
     * specs exist, it is replaced by the goods' own spec list, so row edits land in those spec
     * objects.
     */
    private var itemList: MutableList<GoodsCreateVo.GoodsSpec>? = ArrayList()
    private var isMax = true

    override fun initView() {
        isMax = intent.getBooleanExtra("isMax", true)
        // The !! throws if the caller sent no goodsCreateVo extra.
        goodsCreateVo = intent.getParcelableExtra("goodsCreateVo")!!
        val maxShopping = goodsCreateVo!!.maxShopping
        val minShopping = goodsCreateVo!!.minShopping
        if (isMax) {
            val tv_title = findViewById<TextView>(R.id.title_top_tv_name)
            tv_title.text = "\u9650\u8d2d\u8bbe\u7f6e"
            val tv_default = findViewById<TextView>(R.id.limit_setting_tv_default)
            tv_default.text = "\u9ed8\u8ba4\u9650\u8d2d"
            val tv_tips = findViewById<TextView>(R.id.limit_setting_tv_tips)
            tv_tips.text = resources.getString(R.string.limit_tips_max)
            //显示限购
            if (maxShopping != null) {
                // The shared number field is prefilled in both branches, but its default row is
                // made visible only when the spec list is null or empty.
                findViewById<EditText>(R.id.limit_setting_et_num).setText(maxShopping.toString())
            }
        } else {
            val tv_title = findViewById<TextView>(R.id.title_top_tv_name)
            tv_title.text = "\u8d77\u8d2d\u8bbe\u7f6e"
            val tv_default = findViewById<TextView>(R.id.limit_setting_tv_default)
            tv_default.text = "\u9ed8\u8ba4\u8d77\u8d2d"
            val tv_tips = findViewById<TextView>(R.id.limit_setting_tv_tips)
            tv_tips.text = resources.getString(R.string.limit_tips_min)
            //显示起购
            if (minShopping != null) {
                findViewById<EditText>(R.id.limit_setting_et_num).setText(minShopping.toString())
            }
        }
        // Finishes without setResult, so the caller receives no data back from this exit.
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }
        //提交
        findViewById<Button>(R.id.limit_setting_btn_submit).setOnClickListener { getSpec() }
        // For a null or empty spec list, the default row is shown and itemList stays the empty
        // ArrayList. This makes getSpec() take the default path.
        if (goodsCreateVo!!.goodsSpecList.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.limit_setting_rl_default).visibility = View.VISIBLE
        } else {
            itemList = goodsCreateVo!!.goodsSpecList
        }
        // setMax must follow construction so the rows read and write the field that matches the
        // current mode.
        goodsSpecLimitAdapter = GoodsSpecLimitAdapter(this, itemList)
        goodsSpecLimitAdapter!!.setMax(isMax)
        val margin: MutableMap<String, Int> = HashMap()
        margin["bottom_decoration"] = 5
        //设置间距及规格相关
        findViewById<RecyclerView>(R.id.limit_setting_rl_spec).addItemDecoration(
                RecyclerViewSpacesItemDecoration(margin)
        )
        findViewById<RecyclerView>(R.id.limit_setting_rl_spec).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.limit_setting_rl_spec).adapter = goodsSpecLimitAdapter
    }

    override fun getResourceId(): Int {
        return R.layout.activity_limit_setting
    }

    /**
     * 获取输入的信息
     */
    private fun getSpec() {
        //    必填项提示
        if (itemList.isNullOrEmpty()) {
            // This is the same emptiness test that initView uses to show the default row, so
            // validation follows the input the user actually sees.
            addDefaultData()
        } else {
            addSpecData()
        }
    }

    /**
     * 无规格数据
     */
    private fun addDefaultData() {
        val et_num = findViewById<EditText>(R.id.limit_setting_et_num)
        val num = et_num.text.toString().trim()
        // toIntOrNull rejects blank text, non-numeric text and values outside Int range. For
        // example, "3000000000" shows the toast. A signed number such as "-2" parses and is
        // accepted.
        if (num.toIntOrNull() == null) {
            showToast("\u8bf7\u8f93\u5165\u6570\u91cf")
            return
        }
        if (isMax) {
            // Only the field for the current mode is written; the other field keeps its incoming
            // value.
            goodsCreateVo!!.maxShopping = num.toInt()
        } else {
            goodsCreateVo!!.minShopping = num.toInt()
        }
        submit()
    }

    /**
     * 规格列表
     */
    private fun addSpecData() {
        // itemList is non-null here, because getSpec() picks this path only for a non-empty list.
        val len = itemList!!.size
        for (i in 0 until len) {
            // Each value is the one typed into row i, which the adapter keeps in itemList as it is
            // typed, so rows scrolled off screen are read too; a blank or non-Int row holds null.
            // Stops at the first such row without submitting, but the rows typed so far are
            // already in itemList.
            if ((if (isMax) itemList!![i].maxShopping else itemList!![i].minShopping) == null) {
                showToast("\u8bf7\u8f93\u5165\u6570\u91cf")
                return
            }
        }
        submit()
    }

    /**
     * 提交限购数据
     */
    private fun submit() {
        // On the default path this stores the empty itemList. A goods object that arrived with a
        // null goodsSpecList therefore goes back with an empty list.
        goodsCreateVo!!.goodsSpecList = itemList
        val intent = Intent()
        intent.putExtra("goodsCreateVo", goodsCreateVo)
        // The caller receives the whole object, with the spec rows and top-level limits as edited
        // here.
        setResult(RESULT_OK, intent)
        finish()
    }
}
