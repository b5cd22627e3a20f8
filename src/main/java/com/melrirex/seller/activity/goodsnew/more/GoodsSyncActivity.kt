/*
 * Hub screen for the goods-sync settings. It receives a GoodsCreateVo from its caller and opens
 * three sub-screens with request code 1, each given the current object. Whatever object a
 * sub-screen returns with RESULT_OK replaces the local copy. Leaving by the back icon or the back
 * key hands the latest copy back with RESULT_OK. Two of the three sub-screens open only when the
 * stored "supplierState" is "Y".
 */
package com.melrirex.seller.activity.goodsnew.more

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsCreateVo
import com.melrirex.seller.util.ToastUtils
import com.melrirex.seller.view.CustomView

/**
 * @desc：同步发布
 */
class GoodsSyncActivity : BaseActivity() {
    /**
     * The object shuttled between this screen, its sub-screens and the caller. Each successful
     * sub-screen result replaces it wholesale, so the last returned copy wins.
     */
    private var goodsCreateVo: GoodsCreateVo? = null// 上个页面传来的参数

    override fun initView() {
        val tv_title = findViewById<TextView>(R.id.title_top_tv_name)
        tv_title.text = "\u540c\u6b65\u53d1\u5e03"
        goodsCreateVo = intent.getParcelableExtra("goodsCreateVo")
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { back() }
        //分销
        findViewById<CustomView>(R.id.goods_sync_customview_dis).setOnClickListener { dis() }
        //平台范围
        findViewById<CustomView>(R.id.goods_sync_customview_platform).setOnClickListener { platform() }
        //设置库存
        findViewById<CustomView>(R.id.goods_sync_customview_stock).setOnClickListener { stock() }
    }

    override fun getResourceId(): Int {
        return R.layout.activity_goods_sync
    }

    /**
     * 返回，带回当前变化
     */
    private fun back() {
        val intent = Intent()
        // The extra key "goodsCreateVo" must match the key that the caller and every sub-screen
        // read and write.
        intent.putExtra("goodsCreateVo", goodsCreateVo)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * All three sub-screens share request code 1, so requestCode is not checked, and any RESULT_OK
     * carrying data overwrites goodsCreateVo. A cancelled result leaves the current copy
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null) {
            goodsCreateVo = data.getParcelableExtra("goodsCreateVo")
        }
    }

    /**
     * 分销设置
     */
    private fun dis() {
        if (!isSupplierState()) return
        val intent = Intent(this, SyncDisGoodsActivity::class.java)
        intent.putExtra("goodsCreateVo", goodsCreateVo)
        startActivityForResult(intent, 1)
    }

    /**
     * 是否为供应商(供应商状态)
     */
    private fun isSupplierState(): Boolean {
        // Any stored value other than exactly "Y" shows a toast and returns false, which stops
        // dis() and stock() before they navigate.
        if ("Y" != spUtils.getString("supplierState")) {
            ToastUtils.showToast(this, "\u8bf7\u5148\u53bb\u5e02\u573a\u6210\u4e3a\u4f9b\u5e94\u5546")
            return false
        }
        return true
    }

    /**
     * 平台范围
     */
    private fun platform() {
        // This is the only sub-screen opened without the supplier check.
        val intent = Intent(this, SyncPlatformGoodsActivity::class.java)
        intent.putExtra("goodsCreateVo", goodsCreateVo)
        startActivityForResult(intent, 1)
    }

    /**
     * 设置库存及价格
     */
    private fun stock() {
        if (!isSupplierState()) return
        val intent = Intent(this, SyncStockGoodsActivity::class.java)
        intent.putExtra("goodsCreateVo", goodsCreateVo)
        startActivityForResult(intent, 1)
    }

    /**
     * The system back key goes through back() rather than a plain finish. So both exits set
     * RESULT_OK and return the current object, even when nothing was edited.
     */
    override fun onBackPressed() {
        back()
    }
}
