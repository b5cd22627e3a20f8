/*
 * Collects a shipping-template name and, unless the free-shipping switch is on, a first fee and an
 * additional fee, checks them, and sends a create request through ExpressCreateImple. The activity
 * is that presenter's listener: getData receives the server reply and, on code "0", returns
 * RESULT_OK and closes, while any other code or a request error shows a toast and leaves the form
 * open. The template count passed in by the caller decides whether the new template is marked as
 * default.
 */
package com.melrirex.seller.activity.goodsnew.more

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.express.ExpressCreateModel
import com.melrirex.seller.model.express.ExpressCreateVo
import com.melrirex.seller.presenter.express.create.ExpressCreateImple
import com.melrirex.seller.presenter.express.create.ExpressCreateListener

/**
 * 添加运费模板
 */
class AddExpressModeActivity : BaseActivity(), ExpressCreateListener {
    /**
     * Built in initView with this activity as both context and listener; it is null before that,
     * and requestForExpressCreate dereferences it with !!.
     */
    private var expressCreateImple: ExpressCreateImple? = null

    //目前模板个数
    private var expressModeSize: Int = 0

    override fun getResourceId(): Int {
        return R.layout.activity_add_express_mode
    }

    override fun initView() {
        val tvName = findViewById(R.id.title_top_tv_name) as TextView
        tvName.text = "新建运费模板"
        // A missing extra gives 0, which later marks the new template as the default.
        expressModeSize = intent.getIntExtra("expressModeSize", 0)

        val ivBack = findViewById(R.id.title_top_iv_back) as ImageView
        val btnSubmit = findViewById(R.id.add_express_mode_btn_submit) as Button
        ivBack.setOnClickListener { finish() }
        btnSubmit.setOnClickListener { addExpress() }
        expressCreateImple = ExpressCreateImple(this, this)
    }

    private fun addExpress() {
        val etName = findViewById(R.id.add_express_mode_et_name) as EditText

        val name = etName.text.toString().trim()
        val etFirstFee = findViewById(R.id.add_express_mode_et_first_fee) as EditText
        val firstFeeText = etFirstFee.text.toString().trim()
        val etAddFee = findViewById(R.id.add_express_mode_et_add_fee) as EditText
        val addFeeText = etAddFee.text.toString().trim()
        val switchFree = findViewById(R.id.add_express_mode_switch_free) as Switch
        val free = switchFree.isChecked
        // Only the name is required when free shipping is on; the fee fields are then neither
        // checked nor sent.
        if ("" == name) {
            showToast("请输入模板名称")
            return
        }
        val vo = ExpressCreateVo()
        if (free == true) {
            vo.free = "Y"
        } else {
            if (firstFeeText.toDoubleOrNull() == null) {
                showToast("请输入初始金额")
                return
            }

            if (addFeeText.toDoubleOrNull() == null) {
                showToast("请输入叠加金额")
                return
            }
            vo.free = "N"
            // Both fields were checked above to hold numbers, so parseDouble does not throw
            // NumberFormatException.
            vo.firstFee = java.lang.Double.parseDouble(firstFeeText)
            vo.addFee = java.lang.Double.parseDouble(addFeeText)
        }
        // With a count of 0 the VO carries "Y", so the first template becomes the default; with a
        // count of 3 it carries "N".
        vo.default = if (expressModeSize == 0) "Y" else "N"
        vo.expressName = name
        // The shop id is read from the stored preferences held by spUtils.
        vo.shopId = spUtils.getString("shopId")
        requestForExpressCreate(vo)
    }

    /***
     * 创建运费模板
     */
    private fun requestForExpressCreate(expressCreateVo: ExpressCreateVo) {
        expressCreateImple!!.expressCreate(expressCreateVo)
    }

    /**
     * Only code "0" counts as success; RESULT_OK tells the activity that started this one for a
     * result that a template was created.
     */
    override fun getData(expressCreateModel: ExpressCreateModel) {
        if ("0" != expressCreateModel.code) {
            showToast(expressCreateModel.message)
            return
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showError(error: String?) {
        showToast(error)
    }

    /**
     * This screen shows no loading indicator, so both request callbacks do nothing.
     */
    override fun onRequestStart() {

    }

    override fun onRequestFinish() {

    }
}
