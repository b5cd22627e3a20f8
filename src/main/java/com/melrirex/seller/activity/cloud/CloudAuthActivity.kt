/*
 * Runs real-name authentication for the shop: it checks that a name and ID card number were
 * entered, then sends them through CloudAuthImple. An auth reply of "CLOUD-ACCOUNT-NOT-OPEN"
 * starts a WeChat pay order through CloudAccountPayOrderCreateImple. A pay-order reply with no
 * inner data sends the same authentication again from the name and idCard fields kept by submit. A
 * "0" auth reply opens SignAgreementActivity and closes this screen. The two presenters share
 * onRequestStart, onRequestFinish and showError, so one loading view and one error toast serve
 * both requests.
 */
package com.melrirex.seller.activity.cloud

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.cloud.CloudAccountPayOrderCreateModel
import com.melrirex.seller.model.cloud.CloudAuthModel
import com.melrirex.seller.model.enumE.IdentityType
import com.melrirex.seller.model.enumE.MemberType
import com.melrirex.seller.presenter.cloud.accountPayOrderCreate.CloudAccountPayOrderCreateImple
import com.melrirex.seller.presenter.cloud.accountPayOrderCreate.CloudAccountPayOrderCreateListener
import com.melrirex.seller.presenter.cloud.auth.CloudAuthImple
import com.melrirex.seller.presenter.cloud.auth.CloudAuthListener
import com.melrirex.seller.util.Constants

class CloudAuthActivity : BaseActivity(),
    View.OnClickListener, CloudAuthListener, CloudAccountPayOrderCreateListener {
    private lateinit var cloudAccountPayOrderCreateImple: CloudAccountPayOrderCreateImple
    private lateinit var cloudAuthImple: CloudAuthImple

    /**
     * Kept as fields so the pay-order callback can resend the last submitted values; submit fills
     * them before any auth request is sent.
     */
    private var name: String? = null
    private var idCard: String? = null

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "\u5b9e\u540d\u8ba4\u8bc1"

        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)

        findViewById<Button>(R.id.cloud_auth_btn_next).setOnClickListener(this)

        cloudAccountPayOrderCreateImple = CloudAccountPayOrderCreateImple(this,this)

        cloudAuthImple = CloudAuthImple(this,this)
    }

    override fun getResourceId() = R.layout.activity_cloud_auth

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> {
                finish()
            }
            R.id.cloud_auth_btn_next -> {
                submit()
            }
        }
    }

    /**
     * Builds the pay-order request: WeChat as pay method, source, platform and app ids from
     * Constants, and the stored shop id as both relateMan and shopId.
     */
    private fun pay() {
        val requestMap = HashMap<String, Any>()
        requestMap["phone"]                   = spUtils.getString("phone")
        requestMap["payMethodEnum"]           = "WECHAT"
        requestMap["paySourceEnum"]           = Constants.PAYSOURCE
        requestMap["platform"]                = Constants.PLATFORM
        requestMap["appId"]                   = Constants.APP_ID
        requestMap["providerId"]              = Constants.PROVIDER_ID
        requestMap["relateMan"]               = spUtils.getString("shopId")
        requestMap["shopId"]                  = spUtils.getString("shopId")
        requestMap["shopAppId"]               = Constants.APP_ID
        requestMap["storeIdentityEnum"]       = IdentityType.SHOP.name

        requestForPayOrderCreate(requestMap)
    }

    private fun requestForPayOrderCreate(requestMap: Map<String, Any>) {
        cloudAccountPayOrderCreateImple.cloudAccountPayOrderCreate(requestMap,)
    }

    private fun submit() {
        // Input is trimmed, so a field holding only spaces, such as "  ", becomes "" and is
        // rejected below.
        name = findViewById<EditText>(R.id.cloud_auth_et_name).text.toString().trim()
        idCard = findViewById<EditText>(R.id.cloud_auth_et_id_card).text.toString().trim()
        // Each empty field shows its own prompt toast and stops the submit before any request goes
        // out.
        if (name == "") {
            showToast("\u8bf7\u8f93\u5165\u771f\u5b9e\u59d3\u540d")
            return
        }
        if (idCard == "") {
            showToast("\u8bf7\u8f93\u5165\u8eab\u4efd\u8bc1\u53f7")
            return
        }

        val requestMap = HashMap<String, Any>()
            // Auth request: shop id as relateId, the entered name and ID number, and SHOP
            // identity.
            requestMap["relateId"] = spUtils.getString("shopId")
            requestMap["realName"] = name!!
            requestMap["idCard"] = idCard!!
            requestMap["identity"] = IdentityType.SHOP.name
        requestForAuth(requestMap)
    }
    
    private fun requestForAuth(requestMap: Map<String, Any>) {
        cloudAuthImple.cloudAuth(requestMap)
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

    override fun getData(cloudAuthModel: CloudAuthModel) {
        // This code is checked before the generic non-"0" test; otherwise the account-not-open
        // reply would only be toasted and no pay order would be created.
        if ("CLOUD-ACCOUNT-NOT-OPEN" == cloudAuthModel.code) {
            pay()
        } else if ("0" != cloudAuthModel.code) {
            showToast(cloudAuthModel.message)
        } else {
            val intent = Intent(this, SignAgreementActivity::class.java)
            // The member type sent onward here is PERSONAL, whatever was chosen on earlier
            // screens.
            intent.putExtra("memberType", MemberType.PERSONAL.name)
            startActivity(intent)
            // Finishing removes the form from the back stack, so Back from the agreement screen
            // does not return here.
            finish()
        }
    }

    override fun getData(cloudAccountPayOrderCreateModel: CloudAccountPayOrderCreateModel) {
        if ("0" != cloudAccountPayOrderCreateModel.code) {
            showToast(cloudAccountPayOrderCreateModel.message)
        } else {
            // When the inner data is present, this callback does nothing further.
            if (cloudAccountPayOrderCreateModel.data.data == null) {
                // The pay order came back without data: submit the authentication again
                val requestMap = HashMap<String, Any>()
                    requestMap["relateId"] = spUtils.getString("shopId")
                    requestMap["realName"] = name!!
                    requestMap["idCard"] = idCard!!
                    requestMap["identity"] = IdentityType.SHOP.name
                requestForAuth(requestMap)
            }
        }
    }
}
