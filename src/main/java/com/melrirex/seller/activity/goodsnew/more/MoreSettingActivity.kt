/*
 * Lets the seller adjust extra goods settings on a GoodsCreateVo received through the intent and
 * hand it back. Each sub-screen gets the current object and, when it returns RESULT_OK with data,
 * its copy replaces the held one, so edits carry over to later sub-screens. The share and shelf
 * switches are written into the object only in back(), which returns it as the result.
 */
package com.melrirex.seller.activity.goodsnew.more

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.GoodsKind
import com.melrirex.seller.model.goods.GoodsCreateVo
import com.melrirex.seller.view.CustomView

/**
 * 更多设置
 */
class MoreSettingActivity : BaseActivity() {
    /**
     * All four sub-screens share this request code, and onActivityResult never checks it, so any
     * OK result with data replaces goodsCreateVo.
     */
    private val PUBLIC_CODE = 1

    private var goodsCreateVo: GoodsCreateVo? = null

    override fun getResourceId(): Int {
        return R.layout.activity_more_setting
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "更多设置"

        // The extra must be present, because every later use dereferences it with !! and would
        // throw.
        goodsCreateVo = intent.getParcelableExtra("goodsCreateVo")

        /*已有商品编号时隐藏同步入口*/
        if (!TextUtils.isEmpty(goodsCreateVo!!.goodsNo)) {
            findViewById<CustomView>(R.id.more_setting_customview_sync).visibility = View.GONE
        }

        val share = goodsCreateVo!!.isShare
        // Only the string "1" turns the switch on; "0", null or any other value shows it off, and
        // back() then stores "0".
        findViewById<Switch>(R.id.goods_create_switch_share).isChecked = share == "1"

        val goodsShelf = goodsCreateVo!!.isShelf
        findViewById<Switch>(R.id.more_setting_switch_shelf).isChecked = goodsShelf == "1"

        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener {
            back()
        }

        findViewById<CustomView>(R.id.more_setting_customview_max).setOnClickListener {
            limitSetting(true)
        }

        findViewById<CustomView>(R.id.more_setting_customview_min).setOnClickListener {
            limitSetting(false)
        }

        findViewById<CustomView>(R.id.more_setting_customview_vip).setOnClickListener {
            vipPrice()
        }

        findViewById<CustomView>(R.id.more_setting_customview_mer).setOnClickListener {
            merPrice()
        }

        findViewById<CustomView>(R.id.more_setting_customview_sync).setOnClickListener {
            sync()
        }

        initViewData()
    }

    /*初始化商品的部分View*/
    private fun initViewData() {
        // Only an exact match with the enum name counts; any other kind keeps every entry visible.
        if (goodsCreateVo!!.goodsKind == GoodsKind.PENSION.name) {
            setPensionView()
        } else if (goodsCreateVo!!.goodsKind == GoodsKind.INTEGRAL.name){
            setIntegralView()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            // A cancelled sub-screen, or one that returns no data, leaves the held object
            // unchanged.
            goodsCreateVo = data.getParcelableExtra("goodsCreateVo")
        }
    }

    /**
     * Without calling super, system back also goes through back(), so every exit saves both
     * switches and returns RESULT_OK.
     */
    override fun onBackPressed() {
        back()
    }

    /*限购设置*/
    private fun limitSetting(isMax: Boolean) {
        val intent = Intent(this@MoreSettingActivity, LimitSettingActivity::class.java)
        // The max entry passes true and the min entry passes false.
        intent.putExtra("isMax", isMax)
        intent.putExtra("goodsCreateVo", goodsCreateVo)
        startActivityForResult(intent, PUBLIC_CODE)
    }

    /*商家专享价*/
    private fun merPrice() {
        val intent = Intent(this@MoreSettingActivity, MerPriceActivity::class.java)
        intent.putExtra("goodsCreateVo", goodsCreateVo)
        startActivityForResult(intent, PUBLIC_CODE)
    }

    /*会员价*/
    private fun vipPrice() {
        val intent = Intent(this@MoreSettingActivity, VipPriceActivity::class.java)
        intent.putExtra("goodsCreateVo", goodsCreateVo)
        startActivityForResult(intent, PUBLIC_CODE)
    }

    /*设置积分状态下的View*/
    private fun setIntegralView() {
        findViewById<CustomView>(R.id.more_setting_customview_vip).visibility = View.GONE
        findViewById<CustomView>(R.id.more_setting_customview_mer).visibility = View.GONE
        findViewById<CustomView>(R.id.more_setting_customview_sync).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.more_setting_rl_share).visibility = View.GONE
        findViewById<LinearLayout>(R.id.more_setting_ll_shelf).visibility = View.GONE
    }

    /*设置养老模块下的View*/
    private fun setPensionView() {
        findViewById<CustomView>(R.id.more_setting_customview_min).visibility = View.GONE
        // Pension hides the min-limit entry in addition to the five views hidden for integral
        // goods.
        setIntegralView()
    }

    /*同步商品*/
    private fun sync() {
        val intent = Intent(this@MoreSettingActivity, GoodsSyncActivity::class.java)
        intent.putExtra("goodsCreateVo", goodsCreateVo)
        startActivityForResult(intent, PUBLIC_CODE)
    }

    /*返回*/
    private fun back() {
        // The switches are read only here, so these flags are never in the object sent to a
        // sub-screen. Each exit overwrites isShare and isShelf with the switch states, whatever a
        // sub-screen returned.
        goodsCreateVo!!.isShare = if (findViewById<Switch>(R.id.goods_create_switch_share).isChecked) "1" else "0"
        // 上架按钮
        goodsCreateVo!!.isShelf = if (findViewById<Switch>(R.id.more_setting_switch_shelf).isChecked) "1" else "0"

        val intent = Intent()
        intent.putExtra("goodsCreateVo", goodsCreateVo)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
