/*
 * Lets the user choose a company or personal account type and opens CloudAccountType2Activity with
 * that choice in the "memberType" extra. It listens on EventBus from initView until onDestroy and
 * closes itself when a CLOUD_CREATE_SUCC event arrives, so it leaves the back stack once creation
 * succeeds on a later screen. As CloudAccountCreateListener it receives the presenter's callbacks:
 * a loading view is shown and dismissed around the request, errors are toasted, and a "0" result
 * code moves on to CloudAccountActivity through OpenActManager.
 */
package com.melrirex.seller.activity.cloud

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.cloud.CloudAccountCreateModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.IdentityType
import com.melrirex.seller.model.enumE.MemberType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.presenter.cloud.accountCreate.CloudAccountCreateImple
import com.melrirex.seller.presenter.cloud.accountCreate.CloudAccountCreateListener
import com.melrirex.seller.util.OpenActManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CloudAccountTypeActivity : BaseActivity(),
    View.OnClickListener, CloudAccountCreateListener {
    /**
     * Built in initView with this activity as both context and listener; it must exist before any
     * create request is sent.
     */
    private lateinit var cloudAccountCreateImple: CloudAccountCreateImple

    /**
     * Sent as the "source" field of the create request.
     */
    private var MOBILE = 1
    private var memberType = MemberType.COMPANY.name

    override fun initView() {
        // Paired with the unregister in onDestroy; EventBus keeps a reference to registered
        // subscribers, so skipping the unregister would keep a destroyed activity receiving
        // events.
        EventBus.getDefault().register(this)
        findViewById<TextView>(R.id.title_top_tv_name).text = "\u4e91\u8d26\u6237"

        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)

        findViewById<Button>(R.id.cloud_account_btn_next).setOnClickListener(this)

        cloudAccountCreateImple = CloudAccountCreateImple(this,this)

        addListener()
    }

    private fun addListener() {

    }

    override fun isFeatureEnabled(): Boolean {
        return true
    }

    override fun getResourceId() = R.layout.activity_cloud_account_type

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> {
                finish()
            }
            R.id.cloud_account_btn_next -> {
                next()
            }

        }
    }

    private fun next() {
        // If no radio button is checked, checkedRadioButtonId is -1 and neither branch matches, so
        // tapping Next does nothing.
        when(findViewById<RadioGroup>(R.id.cloud_account_radio_group).checkedRadioButtonId){
            R.id.cloud_account_radio_btn1 -> {
                toType2(MemberType.COMPANY.name)
            }
            R.id.cloud_account_radio_btn2 -> {
                toType2(MemberType.PERSONAL.name)
            }
        }
    }

    private fun requestForCloudAccountCreate(requestMap: Map<String, Any>) {
        cloudAccountCreateImple.cloudAccountCreate(requestMap)
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun getData(cloudAccountCreateModel: CloudAccountCreateModel) {
        // The server reports success with code "0"; any other code shows the server's message and
        // stays on this screen.
        if ("0" != cloudAccountCreateModel.code) {
            showToast(cloudAccountCreateModel.message)
        } else {
            OpenActManager.get().goActivityKill(this, CloudAccountActivity::class.java)
        }
    }

    private fun cloudAccountCreate(memberType: String) {
        // Request body: SHOP identity, the chosen member type name, the mobile source value and
        // the shop id stored in spUtils as relateId.
        val requestMap = HashMap<String, Any>()
            requestMap["identity"] = IdentityType.SHOP.name
            requestMap["memberType"] = memberType
            requestMap["source"] = MOBILE
            requestMap["relateId"] = spUtils.getString("shopId")
        requestForCloudAccountCreate(requestMap)
    }

    private fun toType2(memberType: String) {
        var intent = Intent(this, CloudAccountType2Activity::class.java)
        // The enum name is passed as a plain string, for example "COMPANY" for the first radio
        // button.
        intent.putExtra("memberType", memberType)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 处理接收到的事件
     */
    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        // Only CLOUD_CREATE_SUCC is handled; every other message is ignored.
        when (myEventBusEvent.message) {
            ActivityType.CLOUD_CREATE_SUCC.name -> {
                finish()
            }
        }
    }
}
