/*
 * Redeems an electronic card by a numeric verification code typed into the text field. The scan
 * icon instead opens ScanningActivity with type "eCard". Submitting parses the field, then hands
 * the number to the verification presenter, whose callbacks report errors by toast. A result with
 * code "0" closes the page and confirms success.
 */
package com.melrirex.seller.activity.marketing.ecard

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import com.melrirex.seller.R
import com.melrirex.seller.activity.ScanningActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.marketing.ecard.order.ECardVerificationModel
import com.melrirex.seller.presenter.marketing.ecard.card.verification.ECardVerificationImple
import com.melrirex.seller.presenter.marketing.ecard.card.verification.ECardVerificationListener

class ECardVerificationActivity : BaseActivity(), View.OnClickListener, ECardVerificationListener {
    /**
     * Created in initView and dereferenced with !! in requestForVerification, so submit must not
     * run before initView.
     */
    private var eCardVerificationImple: ECardVerificationImple? = null
    override fun getResourceId(): Int = R.layout.activity_e_card_verification

    override fun initView() {
        findViewById<ImageView>(R.id.e_card_v_iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.e_card_v_iv_right).setOnClickListener(this)
        findViewById<Button>(R.id.e_card_v_btn_submit).setOnClickListener(this)

        eCardVerificationImple = ECardVerificationImple(this, this)
    }

    override fun isTitleBarVisible(): Boolean = true

    override fun onClick(v: View) {
        when (v.id) {
            R.id.e_card_v_iv_back -> {
                finish()
            }
            R.id.e_card_v_iv_right -> {
                scan()
            }
            R.id.e_card_v_btn_submit -> {
                submit()
            }
        }
    }

    private fun scan() {
        val intent = Intent(this, ScanningActivity::class.java)
        intent.putExtra("type", "eCard")
        // Started with startActivity rather than for a result, so nothing scanned comes back into
        // this screen's code field.
        startActivity(intent)
    }

    private fun submit() {
        val etCode = findViewById<EditText>(R.id.e_card_v_et_code)
        val code = etCode.text.toString().trim()
        // The trimmed text must be a decimal number within the Int range. Other input, blank
        // included, shows the prompt and sends no request.
        val number = code.toIntOrNull()
        if (number == null) {
            showToast("请输入核销码")
            return
        }
        requestForVerification(number)
    }

    private fun requestForVerification(code: Int) {
        eCardVerificationImple!!.eCardVerification(code)
    }

    /**
     * Empty, so no loading indicator appears while the verification request runs.
     */
    override fun onRequestStart() {
    }

    override fun onRequestFinish() {
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun getData(eCardVerificationModel: ECardVerificationModel) {
        // A non-"0" code shows the server message and keeps the page open with the entered code,
        // so it can be resubmitted.
        if ("0" != eCardVerificationModel.code) {
            showToast(eCardVerificationModel.message)
            return
        }
        // finish() only schedules the close, so the success toast below still runs.
        finish()
        showToast("核销成功")

    }
}
