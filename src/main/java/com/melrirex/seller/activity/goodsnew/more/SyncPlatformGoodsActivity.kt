/*
 * Edits whether the goods are shared, stored on the GoodsCreateVo from the "goodsCreateVo" extra
 * as the string "1" or "0". initView sets the switch from the current value. The submit button
 * writes the switch state back and returns the object with RESULT_OK, while the back arrow returns
 * no result.
 */
package com.melrirex.seller.activity.goodsnew.more

import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsCreateVo

/**
 * 平台范围: whether the goods are shared with the platform's other shops (share "1"/"0");
 * returns the edited goodsCreateVo.
 */
class SyncPlatformGoodsActivity : BaseActivity() {
    private var goodsCreateVo: GoodsCreateVo? = null

    override fun getResourceId(): Int {
        return R.layout.activity_sync_platform_goods
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "平台范围"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }
        goodsCreateVo = intent.getParcelableExtra("goodsCreateVo")
        // Any share value other than "1", including null, shows the switch off.
        findViewById<Switch>(R.id.sync_platform_switch_share).isChecked = goodsCreateVo?.share == "1"
        findViewById<Button>(R.id.sync_platform_btn_submit).setOnClickListener {
            // Every submit overwrites share, so a null value becomes "0" when the switch is left
            // off.
            goodsCreateVo!!.share = if (findViewById<Switch>(R.id.sync_platform_switch_share).isChecked) "1" else "0"
            setResult(RESULT_OK, Intent().putExtra("goodsCreateVo", goodsCreateVo))
            finish()
        }
    }
}
