/*
 * Adds a bank card for the shop whose id and identity number are stored in spUtils. initView wires
 * the clicks, creates the apply and bind presenters, and builds bankList from the bank_name_cloud
 * string array for the picker dialog. Both the code link and the next button run getCode. getCode
 * checks card number, cardholder and phone, then sends a card-apply request. next() builds a bind
 * request from the SMS code, bankName, cardType and tranceNum. When either request replies with
 * code "0", a CLOUD_BANK_CARD_ADD_SUCC event is posted on the default EventBus and the screen
 * closes; other codes and errors only show a toast.
 */
package com.melrirex.seller.activity.cloud

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.SimpleAdapter
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.cloud.CloudBankCardApplyModel
import com.melrirex.seller.model.cloud.CloudBankCardBindModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.IdentityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.presenter.cloud.bankCardApply.CloudBankCardApplyImple
import com.melrirex.seller.presenter.cloud.bankCardApply.CloudBankCardApplyListener
import com.melrirex.seller.presenter.cloud.bankCardBind.CloudBankCardBindImple
import com.melrirex.seller.presenter.cloud.bankCardBind.CloudBankCardBindListener

import org.greenrobot.eventbus.EventBus

class PersonalBindCardActivity : BaseActivity(), View.OnClickListener
    , CloudBankCardApplyListener, CloudBankCardBindListener {

    override fun getResourceId(): Int {
        return R.layout.activity_personal_bind_card
    }

    // One Dialog is created in initView and reused. Each call to showBankCardDialog replaces its
    // content view.
    private var dialog1: Dialog? = null                  //银行卡类型弹出框
    // Each entry is a map with the single key "bankName". That key matches the from-key given to
    // the SimpleAdapter.
    private var bankList: MutableList<Map<String, Any?>>? = null             //银行卡类型列表

    private var shopId: String? = null
    private var idCard: String? = null
    // Starts at -1, and next() sends whatever value it holds at that point.
    private var cardType = -1               //银行卡卡种

    // next() reads this with bankName!!, so it must be set before the bind request is built.
    private var bankName: String? = null             //银行卡类型
    // Sent as "isQuick" in the apply request, and false unless changed.
    private var quick = false             //是否快捷支付
    // Defaults to an empty string and goes into the bind request as "tranceNum".
    private var tranceNum = ""

    private var cloudBankCardApplyImple: CloudBankCardApplyImple? = null
    private var cloudBankCardBindImple: CloudBankCardBindImple? = null

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).setText("添加银行卡")
        shopId = spUtils.getString("shopId")
        idCard = spUtils.getString("idCard")
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.pbc_iv_question_mark).setOnClickListener(this)
        findViewById<Button>(R.id.pbc_btn_next).setOnClickListener(this)
        findViewById<TextView>(R.id.pbc_tv_get_code).setOnClickListener(this)
        cloudBankCardApplyImple = CloudBankCardApplyImple(this, this)
        cloudBankCardBindImple = CloudBankCardBindImple(this, this)
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        bankList = ArrayList()
        // One map row is made per array entry, in array order. For example, an array of 12 names
        // gives a 12-row list.
        val names = resources.getStringArray(R.array.bank_name_cloud)
        for (i in names.indices) {
            val map = hashMapOf<String, Any?>()
            map.put("bankName", names[i])
            bankList!!.add(map)
        }
    }

    /**************************点击事件****************************/
    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.pbc_tv_get_code -> getCode()
            // The next button runs getCode too, so tapping it sends the card-apply request.
            R.id.pbc_btn_next -> getCode()
            R.id.pbc_iv_question_mark -> showBankCardDialog()
        }
    }

    /*******************************获取验证码********************************/
    private fun getCode() {
        var cardNum = findViewById<EditText>(R.id.pbc_et_bank_card_num).text.toString().trim()
        var cardholder = findViewById<EditText>(R.id.pbc_et_cardholder).text.toString().trim()
        var phone = findViewById<EditText>(R.id.pbc_et_phone).text.toString().trim()
        var paymentBank = findViewById<EditText>(R.id.pbc_et_payment_bank_num).text.toString().trim()
        if (cardNum == "") {
            showToast("请输入银行卡号")
            return
        }
        if (cardholder == "") {
            showToast("请输入持卡人");
            return
        }
        if (phone == "") {
            showToast("请输入手机号");
            return
        }
        // bizUserId and relateId both carry shopId. identityNo comes from the stored idCard, not
        // from any field on screen. Each uses !!, so a missing preference throws here.
        var map = hashMapOf<String, Any?>(
                "bizUserId" to shopId!!,
                "relateId" to shopId!!,
                "cardNo" to cardNum,
                "identity" to IdentityType.SHOP.name,
                "identityNo" to idCard!!,
                "phone" to phone,
                "name" to cardholder,
                "isQuick" to quick
        )
        // unionBank is added only when the optional payment-bank field is filled, so an empty
        // field leaves the key out entirely.
        if (paymentBank != "") {
            map.put("unionBank", paymentBank)
        }
        requestForBankCardApply(map)
    }

    /*******************************下一步********************************/
    private fun next() {
        var cardNum = findViewById<EditText>(R.id.pbc_et_bank_card_num).text.toString().trim()
        var cardholder = findViewById<EditText>(R.id.pbc_et_cardholder).text.toString().trim()
        // This ID number is checked only for being non-empty, before the map is built.
        var idCardNum = findViewById<EditText>(R.id.pbc_et_id_card_num).text.toString().trim()
        var phone = findViewById<EditText>(R.id.pbc_et_phone).text.toString().trim()
        var code = findViewById<EditText>(R.id.pbc_et_code).text.toString().trim()
        if (cardNum == "") {
            showToast("请输入银行卡号")
            return
        }
        if (cardholder == "") {
            showToast("请输入持卡人");
            return
        }
        if (idCardNum == "") {
            showToast("请输入身份证号");
            return
        }
        if (phone == "") {
            showToast("请输入手机号");
            return
        }
        if (code == "") {
            showToast("请输入验证码");
            return
        }
        // The bind request carries the SMS code together with the bank name, card type and
        // tranceNum kept on the activity, under the SHOP identity.
        var map = hashMapOf<String, Any?>(
                "bankName" to bankName!!,
                "cardType" to cardType,
                "identity" to IdentityType.SHOP.name,
                "relateId" to shopId!!,
                "cardNo" to cardNum,
                "phone" to phone,
                "tranceNum" to tranceNum,
                "code" to code
        )
        requestForBankCardBind(map)
    }

    //银行卡类型弹出框
    private fun showBankCardDialog() {
        // Width and height are in pixels and are used below to size the dialog relative to the
        // screen.
        val display = windowManager.defaultDisplay
        val screenWidth = display.width
        val screenHeight = display.height
        val inflate1 = LayoutInflater.from(this).inflate(R.layout.dialog_bank_card_all, null)
        val lv = inflate1.findViewById<View>(R.id.dialog_bank_card_lv) as ListView
        // The adapter binds each row's "bankName" value to the item's type TextView.
        val myAdapter = SimpleAdapter(this,
                bankList, R.layout.item_dialog_bank_card_all,
                arrayOf("bankName"),
                intArrayOf(R.id.item_dialog_bank_card_all_tv_type))
        lv.adapter = myAdapter
        dialog1!!.setContentView(inflate1)
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        // Sizes are derived from the screen. On a 1080x1920 display the dialog is 1080 - 200 = 880
        // px wide and 1920 / 2 + 100 = 1060 px tall.
        lp.width = screenWidth - 200
        lp.height = screenHeight / 2 + 100
        // Zero offsets with CENTER gravity keep the dialog exactly centred.
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1!!.show()
    }

    /**************************数据****************************/
    private fun requestForBankCardApply(requestMap: Map<String, Any?>?) {
        cloudBankCardApplyImple!!.cloudBankCardApply(requestMap)
    }

    private fun requestForBankCardBind(requestMap: Map<String, Any?>?) {
        cloudBankCardBindImple!!.cloudBankCardBind(requestMap)
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }


    override fun getData(cloudBankCardApplyModel: CloudBankCardApplyModel) {
        if (("0" != cloudBankCardApplyModel.code)) {
            showToast(cloudBankCardApplyModel.message);
            return
        }
        // The event is posted before finish, so subscribers on the default bus get the success
        // notice while this screen closes.
        EventBus.getDefault().post(MyEventBusEvent(ActivityType.CLOUD_BANK_CARD_ADD_SUCC.name))
        finish()
    }

    override fun getData(cloudBankCardBindModel: CloudBankCardBindModel) {
        if (("0" != cloudBankCardBindModel.code)) {
            showToast(cloudBankCardBindModel.message);
            return
        }
        // A bind success posts the same event name as an apply success, so subscribers cannot tell
        // the two apart.
        EventBus.getDefault().post(MyEventBusEvent(ActivityType.CLOUD_BANK_CARD_ADD_SUCC.name))
        finish()
    }

    // Errors only show a toast here. This screen has no countdown to reset.
    override fun showError(error: String) {
        showToast(error);
    }
}
