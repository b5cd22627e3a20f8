/*
 * Lets the shop view and change its six-character extract code. The stored value from spUtils
 * fills the input field, and the edit button toggles an edit mode that enables the field and shows
 * the code_set_rl bar. Confirm sends shopId and the trimmed code through ShopInfoUpdateImple. The
 * presenter answers through the listener callbacks: onRequestStart and onRequestFinish drive the
 * loading view, showError shows a toast, and getData stores the code and closes the screen on
 * success. extractCode is shared by confirm and getData, so the value saved is the one last
 * confirmed.
 */
package com.melrirex.seller.activity.cancelafterverification

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.shop.ShopInfoUpdateModel
import com.melrirex.seller.presenter.shop.infoUpdate.ShopInfoUpdateImple
import com.melrirex.seller.presenter.shop.infoUpdate.ShopInfoUpdateListener

/**
 * 核销码管理
 */
class CodeSetActivity : BaseActivity(), View.OnClickListener, ShopInfoUpdateListener {
    /**
     * True while the field is editable and the bar is shown; edit and cancel flip it.
     */
    private var isEdit: Boolean = false
    private var shopInfoUpdateImple: ShopInfoUpdateImple? = null
    private var extractCode: String? = null

    override fun getResourceId(): Int {
        return R.layout.activity_code_set
    }

    override fun initView() {
        (findViewById<View>(R.id.title_top_tv_name) as TextView).text = "核销码管理"

        // Falls back to an empty field when nothing has been stored yet.
        extractCode = spUtils.getString("extractCode") ?: ""
        (findViewById<View>(R.id.code_set_et_code) as EditText).setText(extractCode)

        (findViewById<View>(R.id.title_top_iv_back) as ImageView).setOnClickListener(this)
        (findViewById<View>(R.id.code_set_tv_edit) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.code_set_tv_cancel) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.code_set_tv_confirm) as TextView).setOnClickListener(this)

        // requestForUpdateShopInfo dereferences this with !!, so it must exist before any confirm
        // click.
        shopInfoUpdateImple = ShopInfoUpdateImple(this, this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.code_set_tv_edit -> {
                // 编辑
                edit()
            }
            R.id.code_set_tv_cancel -> {
                //取消
                cancel()
            }
            R.id.code_set_tv_confirm -> {
                // 确定
                confirm()
            }
        }
    }

    /**
     * 编辑
     */
    private fun edit() {
        // Acts as a toggle: in edit mode it locks the field and hides the bar, otherwise it
        // unlocks and shows them.
        if (isEdit) {
            (findViewById<View>(R.id.code_set_et_code) as EditText).isEnabled = false
            (findViewById<View>(R.id.code_set_rl) as RelativeLayout).visibility = View.GONE
        } else {
            (findViewById<View>(R.id.code_set_et_code) as EditText).isEnabled = true
            (findViewById<View>(R.id.code_set_rl) as RelativeLayout).visibility = View.VISIBLE
        }
        isEdit = !isEdit
    }

    /**
     * 取消
     */
    private fun cancel() {
        (findViewById<View>(R.id.code_set_et_code) as EditText).setText(spUtils.getString("extractCode") ?: "")
        (findViewById<View>(R.id.code_set_et_code) as EditText).isEnabled = false

        (findViewById<View>(R.id.code_set_rl) as RelativeLayout).visibility = View.GONE
        isEdit = !isEdit
    }

    /**
     * 确定
     */
    private fun confirm() {
        // The input is trimmed before the check, so " 123456 " is sent as "123456".
        extractCode = (findViewById<View>(R.id.code_set_et_code) as EditText).text.toString().trim()
        // Only the length is checked here, so any six characters pass this step.
        if (extractCode!!.length != 6) {
            showToast("请输入6位数核销码")
            return
        }

        val params = HashMap<String, Any>()
        params["shopId"] = spUtils.getString("shopId")
        params["extractCode"] = extractCode!!

        requestForUpdateShopInfo(params)
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    /****************** 修改店铺信息  */

    private fun requestForUpdateShopInfo(requestMap: Map<String, Any>) {
        shopInfoUpdateImple!!.updateShopInfo(requestMap)
    }

    override fun getData(shopInfoUpdateModel: ShopInfoUpdateModel) {
        // A code of "0" means success; any other code shows the server message and leaves the
        // screen open.
        if ("0" != shopInfoUpdateModel.code) {
            showToast(shopInfoUpdateModel.message)
        } else {
            // If the response succeeds but data is false, nothing is saved and the activity stays
            // open.
            if (shopInfoUpdateModel.data) {
                // Persisting the code means the next initView or cancel shows the confirmed value.
                spUtils.putString("extractCode", extractCode)
                finish()
            }
        }
    }

    private fun changeState() {

    }

}
