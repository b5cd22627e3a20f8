/*
 * Reads the typed code on submit and branches on the "type" extra. For "eCard" it parses the code
 * as an integer and sends it through the presenter, whose reply comes back in getData. Otherwise
 * it passes the code to the order details screen and closes this one. The presenter created in
 * initView reports request start and finish, which show and dismiss the loading view.
 */
package com.melrirex.seller.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.activity.order.OrderDetailsNewActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.marketing.ecard.order.ECardVerificationModel
import com.melrirex.seller.presenter.marketing.ecard.card.verification.ECardVerificationImple
import com.melrirex.seller.presenter.marketing.ecard.card.verification.ECardVerificationListener

/**
 * Pickup-code verification. No camera/QR library is served, so the code the QR would carry is typed
 * in: an order number opens the order in its scan mode ("确认出货"); with extra type "eCard" the
 * number is an electronic-card code and is verified here.
 */
class ScanningActivity : BaseActivity(), ECardVerificationListener {
    /**
     * Created in initView with this screen as both context and listener; submit dereferences it
     * with !!, so initView must run first.
     */
    private var eCardVerificationImple: ECardVerificationImple? = null

    override fun getResourceId(): Int = R.layout.activity_scanning

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "扫码核销"
        findViewById<View>(R.id.title_top_iv_back).setOnClickListener { finish() }
        findViewById<View>(R.id.scanning_btn_submit).setOnClickListener { submit() }
        eCardVerificationImple = ECardVerificationImple(this, this)
    }

    private fun submit() {
        // Trimmed, so a code of only spaces counts as empty and stops at the toast below.
        val code = findViewById<EditText>(R.id.scanning_et_code).text.toString().trim()
        if (TextUtils.isEmpty(code)) {
            showToast("请输入核销码")
            return
        }
        if ("eCard" == intent.getStringExtra("type")) {
            // toIntOrNull rejects anything that is not a whole number in Int range, e.g. "12a" or
            // "99999999999", before any request is made.
            val id = code.toIntOrNull()
            if (id == null) {
                showToast("核销码有误")
                return
            }
            eCardVerificationImple!!.eCardVerification(id)
        } else {
            val intent = Intent(this, OrderDetailsNewActivity::class.java)
            intent.putExtra("orderNo", code)
            intent.putExtra("scan", true)
            startActivity(intent)
            finish()
        }
    }

    override fun getData(eCardVerificationModel: ECardVerificationModel) {
        // Any code other than "0" is a failure; the screen stays open so the code can be corrected
        // and sent again.
        if ("0" != eCardVerificationModel.code) {
            showToast(eCardVerificationModel.message)
            return
        }
        showToast("核销成功")
        finish()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestStart() = loadingView.show()

    override fun onRequestFinish() = loadingView.dismiss()
}
