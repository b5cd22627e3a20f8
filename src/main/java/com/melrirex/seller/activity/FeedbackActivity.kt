/*
 * Collects a feedback text of up to 100 characters and submits it as a proposal for the current
 * shop. initView reads the stored hotline number, wires the back, submit and hotline views,
 * creates FeedBackImple and attaches the length watcher. submit builds the request map, and
 * FeedBackImple answers through getData or showError. A successful answer shows a dialog whose OK
 * button closes the screen.
 */
package com.melrirex.seller.activity

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.model.FeedBackModel
import com.melrirex.seller.presenter.feedBack.FeedBackImple
import com.melrirex.seller.presenter.feedBack.FeedBackListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.TelPhoneUtils
import java.util.HashMap

class FeedbackActivity : BaseActivity(), View.OnClickListener, FeedBackListener {

    /**
     * The hotline number is read from preferences in initView and defaults to empty. It is shown
     * in the label and passed to TelPhoneUtils when that label is tapped.
     */
    private var tel: String? = null

    private var feedBackImple: FeedBackImple? = null

    override fun getResourceId(): Int = R.layout.activity_feedback

    /**
     * 意见反馈输入监听
     */
    private fun addListener() {
        findViewById<EditText>(R.id.feedback_et_content).addTextChangedListener(object : TextWatcher {
            // onTextChanged runs before afterTextChanged for each edit, so temp holds the text of
            // the same change that afterTextChanged is checking.
            private var temp: CharSequence? = null
            private var selectionStart: Int = 0
            private var selectionEnd: Int = 0

            override fun afterTextChanged(s: Editable?) {
                // This remaining count is shown under the field. It reaches 0 at exactly 100
                // characters, which also triggers the limit toast.
                val number = 100 - s!!.length
                findViewById<TextView>(R.id.feedback_tv_num).text = "剩余" + number.toString() + "字可输入"
                if (number == 0) {
                    showToast("可输入100字以内")
                }
                selectionStart = findViewById<EditText>(R.id.feedback_et_content).selectionStart
                selectionEnd = findViewById<EditText>(R.id.feedback_et_content).selectionEnd
                // Over the limit, the text from the character before the cursor to the selection
                // end is removed, and the cursor is restored within the new length. For example,
                // 101 characters with the cursor at 101 deletes index 100 and sets the cursor to
                // min(101, 100) = 100.
                if (temp!!.length > 100) {
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection = selectionStart
                    // setText fires this watcher again with the shortened text, so the counter and
                    // toast are refreshed for it.
                    findViewById<EditText>(R.id.feedback_et_content).setText(s)
                    findViewById<EditText>(R.id.feedback_et_content).setSelection(minOf(tempSelection, findViewById<EditText>(R.id.feedback_et_content).length()))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                temp = s
            }
        })
    }

    /**
     * 执行意见反馈请求
     * @param requestMap
     */
    private fun requestForFeedBack(requestMap: Map<String,Any>) {
        feedBackImple!!.feedBack(requestMap)
    }

    /**
     * 提交
     */
    private fun submit() {
        // The text is trimmed first, so input of only spaces counts as empty and is not sent.
        val content = findViewById<EditText>(R.id.feedback_et_content).text.toString().trim()
        if (content == "") {
            showToast("请输入意见")
        } else {
            val map = HashMap<String,String>()
            map["providerId"] = Constants.PROVIDER_ID
            map["state"] = "UNSOLVED"// 反馈状态
            map["reason"] = content //意见
            // taskMemberId comes from the stored "shopId", and the other fields are fixed values
            // for this request.
            map["taskMemberId"] = spUtils.getString("shopId")
            map["type"] = "PROPOSAL"// 申诉类型
            map["systemType"] = "SHOPPING_MALL"
            requestForFeedBack(map)
        }

    }

    override fun getData(feedBackModel: FeedBackModel) {
        if ("0" != feedBackModel.code) {
            showToast(feedBackModel.message)
        } else {
            // Only a true data flag shows the dialog; a "0" code with false data shows nothing.
            if (feedBackModel.data) {
                val builder = CustomDialog.Builder(this)
                // 是否可以撤销dialog
                builder.setCancelable(false)
                builder.setTitle("提示")
                builder.setMessage("提交成功")
                builder.setPositiveButton("确定", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        finish()
                        dialog.dismiss()
                    }
                })
                builder.create().show()
            }
        }

    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "意见反馈"
        tel = spUtils.getString("tel", "")
        findViewById<TextView>(R.id.feedback_tv_tel).text = "客服热线：" + tel
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<Button>(R.id.feedback_btn_submit).setOnClickListener(this)
        findViewById<TextView>(R.id.feedback_tv_tel).setOnClickListener(this)
        feedBackImple = FeedBackImple(this, this)
        addListener()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()//返回
            R.id.feedback_btn_submit -> submit()//意见提交
            R.id.feedback_tv_tel//联系客服
            -> TelPhoneUtils.telPhone(this@FeedbackActivity, "提示", tel)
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
}
