/*
 * Shows a confirmation screen after goods are added. The back arrow only closes the screen, and
 * the single button opens GoodsAuditActivity. The "type" extra this screen receives is passed on
 * to the audit screen unchanged, and this screen finishes itself as it leaves.
 */
package com.melrirex.seller.activity.goodsnew.choice

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.activity.goodsnew.GoodsAuditActivity
import com.melrirex.seller.base.BaseActivity

class GoodsPlatformAddSuccActivity : BaseActivity() {
    override fun getResourceId(): Int {
        return R.layout.activity_goods_platform_add_succ
    }

    override fun initView() {
        val title : TextView = findViewById(R.id.title_top_tv_name)
        title.text = "添加成功"
        val back : ImageView = findViewById(R.id.title_top_iv_back)
        back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        // Read once during setup, and the same value is forwarded however many times the button is
        // pressed.
        val type = intent.getStringExtra("type")
        val button : Button = findViewById(R.id.button)
        button.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val intent : Intent = Intent(this@GoodsPlatformAddSuccActivity,GoodsAuditActivity::class.java)
                intent.putExtra("type",type)
                startActivity(intent)
                // Finishing after startActivity removes this screen from the back stack, so going
                // back from the audit screen skips it.
                finish()
            }
        })
    }
}
