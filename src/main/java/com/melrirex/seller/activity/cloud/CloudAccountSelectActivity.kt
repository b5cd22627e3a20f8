/*
 * Binds a shop to an existing cloud account found by phone number. When the phone field reaches
 * exactly 11 characters, the activity asks the select presenter for the accounts linked to that
 * phone and the stored shopId, fills a spinner with their aliases, and keeps the chosen account's
 * cloudId. A separate SMS request starts a 60-second countdown on the get-code label once the
 * server answers with code "0". The next button sends phone, code, cloudId and the shop identity
 * to the bind presenter. The three presenters answer through the overloaded getData callbacks and
 * share the loading-view hooks.
 */
package com.melrirex.seller.activity.cloud

import android.app.Dialog
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.SimpleAdapter
import android.widget.Spinner
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.cloud.CloudAccountBindModel
import com.melrirex.seller.model.cloud.CloudAccountSelectModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.IdentityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.other.SmsCodeModel
import com.melrirex.seller.presenter.cloud.accountBind.CloudAccountBindImple
import com.melrirex.seller.presenter.cloud.accountBind.CloudAccountBindListener
import com.melrirex.seller.presenter.cloud.accountSelect.CloudAccountSelectImple
import com.melrirex.seller.presenter.cloud.accountSelect.CloudAccountSelectListener
import com.melrirex.seller.presenter.other.smsCodePlatform.SmsCodeImple
import com.melrirex.seller.presenter.other.smsCodePlatform.SmsCodeListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.OpenActManager

import org.greenrobot.eventbus.EventBus

/**
 * 已有云账户绑定手机号
 */
class CloudAccountSelectActivity : BaseActivity(), View.OnClickListener, SmsCodeListener, CloudAccountSelectListener, CloudAccountBindListener {
    /**
     * 身份id
     */
    private var shopId: String? = null

    /**
     * Counts down 60000 ms in 1000 ms ticks; it is created in initView and cancelled in onDestroy.
     */
    private lateinit var time: TimeCount//验证码计时器
    private lateinit var smsCodeImple: SmsCodeImple
    private lateinit var cloudAccountSelectImple: CloudAccountSelectImple
    private lateinit var cloudAccountBindImple: CloudAccountBindImple
    /**
     * Holds one map per found account, with keys "cloudId" and "alias", in the same order as
     * aliasList, so one spinner position indexes both lists.
     */
    private lateinit var itemList: MutableList<MutableMap<String, Any>>
    private lateinit var aliasList: MutableList<String>
    /**
     * Stays "" until a search returns accounts, and is sent unchanged in the bind request.
     */
    private lateinit var cloudId: String

    /**
     * 绑定时需要的dialog
     */
    private lateinit var dialog1: Dialog


    override fun getResourceId(): Int = R.layout.activity_cloud_account_select

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "云账户"

        // searchCloud and next both read shopId with !!, so a missing preference fails only when
        // one of them runs.
        shopId = spUtils!!.getString("shopId")

        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.cloud_account_select_tv_bind).setOnClickListener(this)
        findViewById<TextView>(R.id.cloud_account_select_tv_get_code).setOnClickListener(this)
        findViewById<Button>(R.id.cloud_account_select_btn_next).setOnClickListener(this)

        // Lists and cloudId must be set before addListener runs, because its callbacks read and
        // clear them.
        itemList = mutableListOf()
        aliasList = mutableListOf()
        cloudId = ""

        time = TimeCount(60000, 1000)
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        smsCodeImple = SmsCodeImple(this, this)

        cloudAccountSelectImple = CloudAccountSelectImple(this, this)
        cloudAccountBindImple =CloudAccountBindImple( this,  this)
        addListener()
    }

    private fun addListener() {
        val spinner = findViewById<Spinner>(R.id.cloud_account_select_spinner)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // This lookup is valid because getData fills aliasList (the adapter's data) and
                // itemList in the same loop, so index i is the same account in both.
                cloudId = itemList[position]["cloudId"] as String

            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        findViewById<EditText>(R.id.cloud_account_select_et_phone).addTextChangedListener(object : TextWatcher {
            private lateinit var temp: CharSequence
            private var selectionStart: Int = 0
            private var selectionEnd: Int = 0

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                temp = s
            }

            override fun afterTextChanged(s: Editable) {
                // A search fires only at exactly 11 characters. Old results are cleared first, so
                // the reply does not append to a previous search. For example, deleting the 11th
                // digit and typing it again triggers a second search.
                if (s.length == 11) {
                    aliasList.clear()
                    itemList.clear()
                    cloudId = ""
                    findViewById<TextView>(R.id.cloud_account_select_tv_bind).text = ""
                    searchCloud()
                }

                // 记录当前光标位置,用于删除超出的字符
                val phoneEdit = findViewById<EditText>(R.id.cloud_account_select_et_phone)
                selectionStart = phoneEdit.selectionStart
                selectionEnd = phoneEdit.selectionEnd

                /** 得到字符串的长度 */
                if (temp.length > 11 && selectionStart > 0) {
                    // This removes the character just before the cursor, which is the one just
                    // typed when typing happens at the cursor.
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection = selectionStart
                    findViewById<EditText>(R.id.cloud_account_select_et_phone).setSelection(tempSelection)
                }
            }
        })
    }


    /**
     * 获取验证码
     */

    private fun getCode() {
        // The trim drops leading and trailing spaces and control characters, so a blank field
        // counts as empty and sends no request.
        val telNumber = findViewById<EditText>(R.id.cloud_account_select_et_phone).text.toString().trim { it <= ' ' }
        if (telNumber == "") {
            showToast("请填写手机号")
            return
        }

        val requestMap = mutableMapOf<String, Any>()
        requestMap["phone"] = telNumber
        requestMap["appId"] = Constants.APP_ID
        requestMap["providerId"] = Constants.PROVIDER_ID
        requestForSms(requestMap)
    }

    /**
     * 发送验证码
     */
    private fun requestForSms(requestMap: MutableMap<String, Any>) {
        // The "PHONE_CHECK" argument goes to the SMS presenter together with the phone, APP_ID and
        // PROVIDER_ID entries built in getCode.
        smsCodeImple.getSmsCode("PHONE_CHECK", requestMap)
    }

    override fun getData(smsCodeModel: SmsCodeModel) {
        // The countdown starts only on code "0". On any other code the server message is shown and
        // the get-code label stays clickable.
        if ("0" != smsCodeModel.code) showToast(smsCodeModel.message) else time.start()
    }

    //计时控件
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            findViewById<TextView>(R.id.cloud_account_select_tv_get_code).text = "发送验证码"
            findViewById<TextView>(R.id.cloud_account_select_tv_get_code).isClickable = true
        }

        /**
         * The label shows whole seconds left, using integer division; for example, 59400 ms shows
         * "59". onFinish restores the text and re-enables clicks.
         */
        override fun onTick(millisUntilFinished: Long) {
            findViewById<TextView>(R.id.cloud_account_select_tv_get_code).isClickable = false
            findViewById<TextView>(R.id.cloud_account_select_tv_get_code).text = "${millisUntilFinished / 1000}秒"
        }
    }

    //账户选择
    private fun searchCloud() {
        val telNumber = findViewById<EditText>(R.id.cloud_account_select_et_phone).text.toString().trim { it <= ' ' }
        if (telNumber == "") {
            showToast("请填写手机号")
            return
        }

        val requestMap = mutableMapOf<String, Any>()
        requestMap["phone"] = telNumber
        requestMap["identity"] = IdentityType.SHOP.name
        requestMap["relateId"] = shopId!!
        requestForCloudAccountSelect(requestMap)
    }

    private fun requestForCloudAccountSelect(requestMap: MutableMap<String, Any>) {
        cloudAccountSelectImple.cloudAccountSelect(requestMap)
    }

    override fun getData(cloudAccountSelectModel: CloudAccountSelectModel) {
        if ("0" != cloudAccountSelectModel.code) showToast(cloudAccountSelectModel.message) else {
            // A non-empty reply adds each account to both lists in reply order. An empty or null
            // list takes the else branch.
            if (cloudAccountSelectModel.data != null && !cloudAccountSelectModel.data.isEmpty()) {
                cloudAccountSelectModel.data.forEach {
                    aliasList.add(it.alias)
                    val map = mutableMapOf<String, Any>()
                    map["cloudId"] = it.cloudId
                    map["alias"] = it.alias
                    itemList.add(map)
                }

                // The first account is preselected, so pressing next without touching the spinner
                // binds to the first result.
                cloudId = itemList[0]["cloudId"] as String//这几行代码为了绑定ID
                findViewById<TextView>(R.id.cloud_account_select_tv_bind).text = itemList[0]["alias"] as String

                val spinnerAdapter = ArrayAdapter(this, R.layout.item_spinner_select, aliasList)
                findViewById<Spinner>(R.id.cloud_account_select_spinner).adapter = spinnerAdapter
            } else {
                // On no results cloudId is reset and the spinner gets the already-cleared
                // aliasList, so it shows nothing.
                cloudId = ""
                val spinnerAdapter = ArrayAdapter(this, R.layout.item_spinner_select, aliasList)
                findViewById<Spinner>(R.id.cloud_account_select_spinner).adapter = spinnerAdapter
                showToast("暂无数据")
            }
        }
    }

    /**
     * 云账户列表弹窗
     */
    private fun showCloudAccount() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_cloud_account, null)
        val listView = view.findViewById<ListView>(R.id.dialog_cloud_account_lv)

        //screen set
        val wm = windowManager
        val width = wm.defaultDisplay.width
        val height = wm.defaultDisplay.height

        // Each row comes from itemList's maps, read by the key "bankName" into the row's text
        // view.
        listView.adapter = SimpleAdapter(this, itemList, R.layout.item_dialog_bank_card_all, arrayOf("bankName"), intArrayOf(R.id.item_dialog_bank_card_all_tv_type))

        dialog1.setContentView(view)
        val window = dialog1.window
        //设置弹出位置
        window!!.setGravity(Gravity.CENTER)
        //设置对话框大小
        val lp = window.attributes
        // The dialog size comes from the display: for example, a 1080x1920 screen gives a dialog
        // 880 wide and 1060 tall, centred by the gravity and zero offsets.
        lp.width = width - 200
        lp.height = height / 2 + 100
        lp.x = 0
        lp.y = 0
        window!!.attributes = lp
        dialog1.show()
    }

    private fun selectCloud() {}

    /**
     * 下一步按钮
     */
    private fun next() {
        // The phone is checked before the code, so a form missing both reports only the phone.
        // cloudId is not checked and is sent as it stands.
        val telNumber = findViewById<EditText>(R.id.cloud_account_select_et_phone).text.toString().trim { it <= ' ' }
        val code = findViewById<EditText>(R.id.cloud_account_select_et_code).text.toString().trim { it <= ' ' }
        if (telNumber == "") {
            showToast("请填写手机号")
            return
        }

        if (code == "") {
            showToast("请填写验证码")
            return
        }

        val requestMap = mutableMapOf<String, Any>()
        requestMap["phone"] = telNumber
        requestMap["code"] = code
        requestMap["cloudId"] = cloudId
        requestMap["identity"] = IdentityType.SHOP.name
        requestMap["relateId"] = shopId!!
        requestForCloudAccountBind(requestMap)
    }

    //去绑定
    private fun requestForCloudAccountBind(requestMap: MutableMap<String, Any>) {
        cloudAccountBindImple.cloudAccountBind(requestMap)
    }

    override fun getData(cloudAccountBindModel: CloudAccountBindModel) {
        if ("0" != cloudAccountBindModel.code) showToast(cloudAccountBindModel.message) else {
            // On success a CLOUD_CREATE_SUCC event is posted for EventBus subscribers, and then
            // OpenActManager.goActivityKill is asked to move to CloudAccountActivity. On any other
            // code only the server message is shown.
            EventBus.getDefault().post(
                MyEventBusEvent(
                    ActivityType.CLOUD_CREATE_SUCC.name
                )
            )
            OpenActManager.get().goActivityKill(this, CloudAccountActivity::class.java)
        }
    }

    /**
     * Clicks on the bind label call selectCloud, whose body is empty.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.cloud_account_select_tv_bind -> selectCloud()
            R.id.cloud_account_select_tv_get_code -> getCode()
            R.id.cloud_account_select_btn_next -> next()
        }
    }

    /**
     * The SMS, select and bind presenters all call these hooks, so the loading view covers each
     * request.
     */
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun isSwipeBackEnabled(): Boolean = true

    override fun onDestroy() {
        // The timer is cancelled before teardown so that no later tick or finish callback updates
        // this activity's views.
        time.cancel()
        super.onDestroy()
    }
}
