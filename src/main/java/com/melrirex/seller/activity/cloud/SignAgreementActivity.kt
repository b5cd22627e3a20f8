/*
 * Lets a shop sign the member agreement: tapping the sign button sends a request built from the
 * shop identity, the stored shop id, a jump address and a source flag to CloudSignImple. The
 * presenter reports back through the CloudSignListener callbacks, which show or hide the loading
 * view, toast errors or deliver the result to getData. On a "0" code the returned data is opened
 * as a URL in WebViewYstActivity and this screen closes. initView must run before any click,
 * because it creates the presenter that requestForSign dereferences with !!.
 */
package com.melrirex.seller.activity.cloud

import android.content.Intent
import android.view.View
import com.melrirex.seller.R
import com.melrirex.seller.activity.WebViewYstActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.cloud.CloudSignModel
import com.melrirex.seller.model.enumE.IdentityType
import com.melrirex.seller.model.enumE.MemberType
import com.melrirex.seller.presenter.cloud.sign.CloudSignImple
import com.melrirex.seller.presenter.cloud.sign.CloudSignListener
import kotlinx.android.synthetic.main.activity_sign_agreement.*

/**
 * 签约会员协议
 */
class SignAgreementActivity : BaseActivity(), View.OnClickListener, CloudSignListener  {

    // Read from the launching intent, and set to PERSONAL when the extra is absent.
    private var memberType: String? = null

    private var cloudSignImple: CloudSignImple? = null
    /**
     * 请求接口
     */
    private fun requestForSign() {
        val map = HashMap<String, Any>()
        map["identity"] = IdentityType.SHOP.name
        // Reads the shop id under the same "shopId" key that BindMerActivity also sends with its
        // bind request.
        map["relateId"] = spUtils.getString("shopId")
        map["jumpUrl"] = "http://www.store.example/small-store/yst-app-jump"
        map["source"] = MOBILE
        cloudSignImple!!.cloudSign(map)
    }

    // Any code other than "0" shows the server message and keeps this screen open. On success,
    // finishing removes the agreement screen, so returning from the web view skips it.
    override fun getData(cloudSignModel: CloudSignModel) {
        if ("0" != cloudSignModel.code) {
            showToast(cloudSignModel.message)
            return
        }
        val data = cloudSignModel.data
        val intent = Intent(this, WebViewYstActivity::class.java)
        intent.putExtra("url", data)
        startActivity(intent)
        finish()
    }

    override fun getResourceId(): Int = R.layout.activity_sign_agreement

    override fun initView() {
        title_top_tv_name.text = "签约会员协议"
        memberType = intent.getStringExtra("memberType") ?: MemberType.PERSONAL.name
        title_top_iv_back.setOnClickListener(this)
        sign_agreement_btn_sign.setOnClickListener(this)
        cloudSignImple = CloudSignImple(this, this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.sign_agreement_btn_sign -> requestForSign()
        }
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    // Sent as the "source" value of the sign request.
    private val MOBILE = 1 // 移动版标识
}
