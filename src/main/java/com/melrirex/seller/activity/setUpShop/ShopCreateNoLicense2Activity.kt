/*
 * Second step of opening a shop without a license: it reads the name, ID card number and contact
 * phone, adds them to the bundle passed in from the previous step, and forwards that bundle with
 * the shop identity to ShopCreateNoLicense3Activity. The screen listens on the default EventBus
 * from initView until onDestroy, so a later OPEN_SHOP_SUCC event closes it even while another step
 * is on top.
 */
package com.melrirex.seller.activity.setUpShop

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.enumE.ShopIdentity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ShopCreateNoLicense2Activity : BaseActivity(), View.OnClickListener{

    /**
     * Read from the launching intent and passed on unchanged to the next step, where it again
     * picks the title.
     */
    private var shopIdentity: String? = null

    override fun getResourceId(): Int {
        return R.layout.activity_shop_create_no_license2
    }

    override fun initView() {
        // Paired with the unregister in onDestroy. Without this call the success event posted
        // after the shop opens would not finish this step.
        EventBus.getDefault().register(this)
        shopIdentity = intent?.getStringExtra("shopIdentity")
        // Only PERSONAL gives the first title; any other value, including a missing extra (null),
        // gives the second.
        if (shopIdentity == ShopIdentity.PERSONAL.name){
            findViewById<TextView>(R.id.title_top_tv_name).text = "创业店"
        }else{
            findViewById<TextView>(R.id.title_top_tv_name).text = "网红店"
        }
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.shop_create2_tv_next).setOnClickListener(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        // Every other message is ignored, so only a completed shop opening closes this step.
        if (myEventBusEvent.message == ActivityType.OPEN_SHOP_SUCC.name) {
            finish()
        }
    }

    /**
     * 下一步
     */
    private fun next(){
        val username = findViewById<EditText>(R.id.shop_create2_et_username).text.toString().trim()
        val idCard = findViewById<EditText>(R.id.shop_create2_et_id_card).text.toString().trim()
        val contactTel = findViewById<EditText>(R.id.shop_create2_et_contact_tel).text.toString().trim()
        // Values are trimmed first, so input of only spaces counts as empty. Only name and ID card
        // are required; an empty contact phone is forwarded as "".
        if ("" == username) {
            showToast("姓名不能为空")
            return
        }

        if ("" == idCard) {
            showToast("身份证号不能为空")
            return
        }

        // The earlier step's bundle is extended rather than replaced, so the next screen gets the
        // previous keys plus username, idCard and contactTel.
        val bundle = intent.getBundleExtra("bundle")
        // This local shadows the activity's intent property for the rest of the method.
        val intent  = Intent(this, ShopCreateNoLicense3Activity::class.java)

        bundle.putString("username", username)
        bundle.putString("idCard", idCard)
        bundle.putString("contactTel", contactTel)

        intent.putExtra("bundle", bundle)
        intent.putExtra("shopIdentity", shopIdentity)

        startActivity(intent)

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.shop_create2_tv_next -> next()
        }
    }



}
