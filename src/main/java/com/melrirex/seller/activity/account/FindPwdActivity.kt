/*
 * Resets a password by SMS code. The phone number goes to an account check; one matching account
 * sets adminId at once, while several fill itemList and open a chooser dialog, and choosing one
 * sets adminId. Each path then requests an SMS code, and an accepted request starts a 60-second
 * countdown on the code button. Submit checks the fields, requires adminId, hashes both passwords
 * and sends the change request. The three presenters are built in initView and report back through
 * the listener callbacks below, so initView must run before any click reaches the request helpers.
 */
package com.melrirex.seller.activity.account

import android.app.Dialog
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.SimpleAdapter
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.account.AccountCheckModel
import com.melrirex.seller.model.account.ChangePwdByCodeModel
import com.melrirex.seller.model.account.SmsCodeCustomerModel
import com.melrirex.seller.model.enumE.MessageTemp
import com.melrirex.seller.presenter.account.accountCheck.AccountCheckImple
import com.melrirex.seller.presenter.account.accountCheck.AccountCheckListener
import com.melrirex.seller.presenter.account.changePwdByCode.ChangePwdByCodeImple
import com.melrirex.seller.presenter.account.changePwdByCode.ChangePwdByCodeListener
import com.melrirex.seller.presenter.other.smsCode.SmsCodeImple
import com.melrirex.seller.presenter.other.smsCode.SmsCodeListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.MD5
import kotlinx.android.synthetic.main.activity_find_pwd.*

class FindPwdActivity : BaseActivity(), View.OnClickListener, AccountCheckListener, SmsCodeListener, ChangePwdByCodeListener {
    //定义倒计时类
    private var time: TimeCount?=null
    //获取验证码
    private var smsCodeImple: SmsCodeImple?=null
    //检查账号
    private var accountCheckImple: AccountCheckImple?=null
    //提交数据
    private var changePwdByCodeImple:ChangePwdByCodeImple?=null
    //adminId
    private var adminId:String?=null
    override fun getResourceId(): Int
    {
        return R.layout.activity_find_pwd
    }

    override fun initView()
    {
        val tvHead: TextView =findViewById(R.id.title_top_tv_name)
        tvHead.text= "修改密码"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        var btnGetCode: Button =findViewById(R.id.find_pwd_btn_get_code)
        btnGetCode.setOnClickListener(this)
        var btnSubmit: Button =findViewById(R.id.find_pwd_btn_submit)
        btnSubmit.setOnClickListener(this)
        //60秒，间隔1秒
        time= TimeCount(60000, 1000)
        // The activity is passed twice to each presenter; it implements all three listener
        // interfaces, and their callbacks below handle each result.
        smsCodeImple= SmsCodeImple(this, this)
        accountCheckImple= AccountCheckImple(this,this)
        changePwdByCodeImple= ChangePwdByCodeImple(this,this)
    }

    override fun onClick(v: View)
    {
        when (v.id)
        {
            R.id.find_pwd_btn_get_code ->
            {
                getAdmin()
            }

            R.id.find_pwd_btn_submit ->
            {
                next()
            }

            R.id.title_top_iv_back ->
            {
                finish()
            }
        }
    }
    private fun getAdmin()
    {
        // Only emptiness is checked here; the 11-digit length check happens only at submit in
        // next().
        val phone = find_pwd_et_phone!!.text.toString().trim()
        if ("" == phone)
        {
            showToast("请填写手机号")
            return
        }
        //清空所有数据
        itemList.clear()
        // Clearing itemList first keeps a repeated lookup from appending the previous lookup's
        // accounts to the chooser list.
        requestForAccountCheck(phone)
    }
    // Reached only after adminId is set, from the single-match branch or a dialog item click; the
    // request carries the phone and provider id, not adminId.
    private fun getCode()
    {
        val phone = find_pwd_et_phone!!.text.toString().trim()
        if ("" == phone)
        {
            showToast("请填写手机号")
            return
        }
        val phoneMap = HashMap<String, String>()
        phoneMap["phone"] = phone
        phoneMap["providerId"] = Constants.PROVIDER_ID
        requestForSms(phoneMap)
    }

    private fun next()
    {
        val phone = find_pwd_et_phone!!.text.toString().trim()
        val code = find_pwd_et_code!!.text.toString().trim()
        val newPwd = find_pwd_et_pwd!!.text.toString().trim()
        val rePwd = find_pwd_et_pwd_again!!.text.toString().trim()
        if ("" == phone)
        {
            showToast("请填写手机号")
            return
        }
        // The number must be exactly 11 characters, so a 10-digit entry is rejected here.
        if(11!=phone.length)
        {
            showToast("请填写正确手机号")
            return
        }
        if ("" == code)
        {
            showToast("请填写验证码")
            return
        }
        if ("" == newPwd)
        {
            showToast("请填写密码")
            return
        }
        if (newPwd != rePwd)
        {
            showToast("两次密码输入不一致")
            return
        }
        // adminId is set only after the account check resolves to one account, so submitting
        // before requesting a code is refused; the local copy allows the non-null smart cast.
        val id = adminId
        if (id == null) {
            showToast("请先获取验证码")
            return
        }
        val map = HashMap<String, String>()
        map["adminId"] = id
        map["code"] = code
        // Both fields are sent as uppercase MD5 hashes, never as plain text; the equality check
        // above means the two hashes match.
        map["newPwd"] = MD5.encryptToUpperCase(newPwd)
        map["rePwd"] = MD5.encryptToUpperCase(rePwd)
        requestForChangePwd(map)
    }

    /**
     * 验证手机号是否存在
     * @param phone
     */
    private fun requestForAccountCheck(phone:String)
    {
        accountCheckImple!!.accountCheck(Constants.PROVIDER_ID,phone)
    }

    /**
     * 修改密码
     * @param requestMap 修改密码的参数
     */
    private fun requestForChangePwd(requestMap:Map<String,Any>) {
        changePwdByCodeImple!!.changePwdByCode(requestMap)
    }


    /**
     * 发送验证码
     * @param requestMap
     */
    private fun requestForSms(requestMap:Map<String, Any>)
    {
        // The SMS template is sent as the enum constant's name string.
        smsCodeImple!!.getSmsCode(MessageTemp.PHONE_CHECK.name, requestMap)
    }
    // Holds one map per account, with "adminId" and "shopName" keys, and backs the chooser
    // dialog's adapter.
    private  var itemList: MutableList<Map<String, Any>> = ArrayList()
    private fun showAdminTypeDialog()
    {
        val win  = windowManager
        val display = win.defaultDisplay
        val screenWidth = display.width
        val screenHeight = display.height
        val inflater = LayoutInflater.from(this)
        val v = inflater.inflate(R.layout.dialog_admin_type, null)
        val dialog = Dialog(this, R.style.ActionSheetDialogStyle)
        dialog.setContentView(v)
        // 获取Dialog所在的窗体
        val dialogWindow = dialog.window
        // 设置Dialog在窗体居中显示
        dialogWindow!!.setGravity(Gravity.CENTER)
        // 获得窗体的属性
        val lp = dialogWindow.attributes
        // On a 1080×1920 screen the dialog is 880 px wide and 1060 px tall (1920/2+100).
        lp.width = screenWidth-200
        // 设置窗口高度为屏幕高度的一半加100
        lp.height = screenHeight/2+100
        lp.x = 0
        lp.y = 0
        // 将属性设置给窗体
        dialogWindow.attributes = lp
        dialog.show()
        //初始化控件
        val lvShopRate: ListView = v.findViewById(R.id.dialog_admin_type_lv)
        // Only "shopName" is bound, to shop_tv_rate; adminId stays in the row map and is not
        // shown.
        val adapter = SimpleAdapter(this,itemList,R.layout.list_item_shop_rate, arrayOf("shopName"), intArrayOf(R.id.shop_tv_rate))
        lvShopRate.adapter=adapter
        //设置SimpleAdapter子项点击事件
        lvShopRate.onItemClickListener= object: AdapterView.OnItemClickListener
        {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long)
            {
                // The click position indexes itemList directly, matching the adapter rows; adminId
                // is stored before getCode so that a later submit uses the chosen account.
                adminId=itemList[position]["adminId"] as String
                getCode()
                dialog.dismiss()
            }
        }
    }

    /*
    倒计时类
     */
    internal inner class TimeCount//参数依次为总时长,和计时的时间间隔
        (millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval)
    {
        //计时完毕时触发
        override fun onFinish()
        {
            find_pwd_btn_get_code!!.text = "发送验证码"
            find_pwd_btn_get_code!!.isClickable = true
        }

        //计时过程显示
        override fun onTick(millisUntilFinished: Long)
        {
            find_pwd_btn_get_code!!.isClickable = false
            // Whole seconds are shown by integer division, so 59500 ms remaining displays "59秒";
            // clicks stay disabled until onFinish.
            find_pwd_btn_get_code!!.text = (millisUntilFinished / 1000).toString() + "秒"
        }
    }


    override fun getData(smsCodeModel: SmsCodeCustomerModel) {
        // The code "0" means success; any other code shows the server message and leaves the
        // countdown off, so the button can be tapped again.
        if("0"!=smsCodeModel.code)
        {
            showToast(smsCodeModel.message)
            return
        }
        // The countdown starts only after the server accepts the SMS request.
        time!!.start()
    }

    override fun getData(changePwdByCodeModel: ChangePwdByCodeModel) {
        if("0"!=changePwdByCodeModel.code)
        {
            showToast(changePwdByCodeModel.message)
        }
        else
        {
            // A success code alone does not close the screen; data must also be true, and then the
            // stored "encryptPwd" is blanked before finishing.
            if(changePwdByCodeModel.data)
            {
                spUtils.putString("encryptPwd", "")
                finish()
            }
        }
    }

    override fun getData(accountCheckModel: AccountCheckModel) {
        if("0"!=accountCheckModel.code)
        {
            showToast(accountCheckModel.message)
            return
        }
        // An empty list means no account matched this phone, so no code is requested.
        if(accountCheckModel.data.isEmpty())
        {
            showToast("暂无数据")
            return
        }
        // A single account skips the dialog and requests the code directly.
        if(1==accountCheckModel.data.size)
        {
            adminId= accountCheckModel.data[0].adminId
            getCode()
        }
        else
        {
            // With several accounts, one row per account is copied into itemList before the dialog
            // opens, since the adapter reads that list.
            for(info in accountCheckModel.data.indices)
            {
                val itemMap = HashMap<String, Any>()
                itemMap["adminId"] =  accountCheckModel.data[info].adminId
                itemMap["shopName"] = accountCheckModel.data[info].shopName
                itemList.add(itemMap)
            }
            showAdminTypeDialog()
        }
    }

    override fun onRequestStart() {
        // The loading view is shown at the start of each presenter request and dismissed when it
        // finishes.
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun allowSwipeBack(): Boolean {
        return true
    }

    override fun onDestroy() {
        // Cancelling stops further ticks from updating the button after the activity is destroyed.
        time?.cancel()
        super.onDestroy()
    }
}
