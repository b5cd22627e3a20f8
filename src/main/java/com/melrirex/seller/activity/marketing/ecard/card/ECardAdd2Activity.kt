/*
 * Second step of adding or editing an e-card: it takes an ECardAddVo from the launching intent,
 * collects price, discount, validity term, purchase limit, service mode and rule, writes them back
 * into that object and sends it to one of two presenters. When the card already has a cardId, the
 * form is prefilled and submit goes to the update presenter; otherwise it goes to the add
 * presenter. Term, limit and mode are chosen through one shared Dialog, and the choices are kept
 * in the fields limitType, cardTerm and cardServicemode until submit() reads them. Both presenter
 * callbacks treat code "0" as success, post E_CARD_CREATE_SUCC on EventBus and close the screen.
 */
package com.melrirex.seller.activity.marketing.ecard.card

import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.SimpleAdapter
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.marketing.ecard.card.ECardAddModel
import com.melrirex.seller.model.marketing.ecard.card.ECardAddVo
import com.melrirex.seller.model.marketing.ecard.card.ECardUpdateModel
import com.melrirex.seller.presenter.marketing.ecard.card.add.ECardAddImple
import com.melrirex.seller.presenter.marketing.ecard.card.add.ECardAddListener
import com.melrirex.seller.presenter.marketing.ecard.card.update.ECardUpdateImple
import com.melrirex.seller.presenter.marketing.ecard.card.update.ECardUpdateListener
import com.melrirex.seller.util.StringUtil
import org.greenrobot.eventbus.EventBus

class ECardAdd2Activity : BaseActivity(), View.OnClickListener, ECardAddListener, ECardUpdateListener {

    /**
     * One Dialog instance is reused by all three pickers; each picker replaces its content view,
     * so only one picker can be shown at a time.
     */
    private var dialog1: Dialog? = null
    private var eCardAddImple: ECardAddImple? = null
    private var eCardUpdateImple: ECardUpdateImple? = null

    private var eCardAddVo: ECardAddVo? = null

    /**
     * These three values are the type prefixes that submit() stores in cardLimit, followed by the
     * count typed by the user.
     */
    private val unlimited = "unlimited" // 无限制
    private val everyday = "everyday" // 每人每日限领
    private val altogether = "altogether" // 每人总共限领
    private val serviceMode1 = "上门服务"
    private val serviceMode2 = "到店服务"

    private var limitType: String? = null // 限购方式
    /**
     * Null means a new card; a non-null id switches both prefilling and submit to the update path.
     */
    private var cardId: Int? = null // 卡id
    private var date: String? = null
    /**
     * The service mode is stored as its display text, so the default equals serviceMode2.
     */
    private var cardServicemode = "到店服务" // 卡服务方式
    private val term = "9999" // 永久有效期
    /**
     * Starts as the permanent term, so a new card that never opens the term picker is submitted as
     * permanent.
     */
    private var cardTerm: String? = term // 卡有效期
    private val limitList = ArrayList<Map<String, String>>()

    override fun showError(error: String?) {
        showToast(error)
    }

    override fun initView() {
        (findViewById<View>(R.id.title_top_tv_name) as TextView).text = "添加电子卡"
        eCardAddVo = intent.getParcelableExtra("eCardAddVo")
        // The intent extra and its cardinformatio are required; a missing one throws here.
        cardId = eCardAddVo!!.cardinformatio!!.cardId

        // Prefilling runs before the presenters and the dialog are created; it only touches views
        // and fields, so this order is harmless.
        if (isCreated(cardId)) addData()

        (findViewById<View>(R.id.title_top_iv_back) as ImageView).setOnClickListener(this)
        (findViewById<View>(R.id.e_card_add2_et_term) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.e_card_add2_et_limit) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.e_card_add2_et_mode) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.e_card_add2_btn_submit) as Button).setOnClickListener(this)

        eCardAddImple = ECardAddImple(this, this)
        eCardUpdateImple = ECardUpdateImple(this, this)
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        addLimitData()
    }

    /**
     * Copies the stored card into the form and into the picker fields, so an unchanged edit
     * submits the same term, mode and limit type.
     */
    private fun addData() {
        date = eCardAddVo!!.cardinformatio!!.cardTerm
        // A stored term of null falls back to the permanent term, so submit never sees it empty.
        cardTerm = date ?: term
        cardServicemode = eCardAddVo!!.cardinformatio!!.cardServicemode!!
        // The stored limit is the type joined to the count (e.g. "altogether2"); only the type is
        // kept here, since submit() appends the count field again.
        limitType = eCardAddVo!!.cardinformatio!!.cardLimit!!.replace(Regex("[0-9]"), "")
        (findViewById<View>(R.id.e_card_add2_et_amount) as EditText).setText(eCardAddVo!!.cardinformatio!!.cardPrice.toString())
        (findViewById<View>(R.id.e_card_add2_et_discount) as EditText).setText(eCardAddVo!!.cardinformatio!!.cardDiscount.toString())
        (findViewById<View>(R.id.e_card_add2_et_term) as TextView).text =
            if (eCardAddVo!!.cardinformatio!!.cardTerm == term) "永久有效" else "购买后${date}天内有效"
        (findViewById<View>(R.id.e_card_add2_et_mode) as TextView).text = cardServicemode
        (findViewById<View>(R.id.e_card_add2_et_rule) as EditText).setText(eCardAddVo!!.cardinformatio!!.cardRule)

        // Only "unlimited" is matched exactly; the other two types are matched with contains.
        var limit = ""
        if (limitType == unlimited) limit = "无限制"
        else if (limitType!!.contains(everyday)) limit = "每人每日限领"
        else if (limitType!!.contains(altogether)) limit = "每人总共限领"
        // For a limited type the count row is shown and filled from StringUtil.getNum applied to
        // the stored limit string.
        if (limitType != unlimited) {
            (findViewById<View>(R.id.e_card_add2_rl_limit_time) as RelativeLayout).visibility = View.VISIBLE
            (findViewById<View>(R.id.e_card_add2_et_limit_time) as EditText).setText(StringUtil.getNum(eCardAddVo!!.cardinformatio!!.cardLimit))
        }
        (findViewById<View>(R.id.e_card_add2_et_limit) as TextView).text = limit

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.e_card_add2_et_term -> showTermDialog()
            R.id.e_card_add2_et_limit -> showLimitDialog()
            R.id.e_card_add2_et_mode -> showModeDialog()
            R.id.e_card_add2_btn_submit -> submit()
        }
    }

    /**
     * Dialog centred on screen and 200 px narrower than the display, offering either the permanent
     * term or a number of days.
     */
    private fun showTermDialog() {
        val width = windowManager.defaultDisplay.width
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_e_card_add2_term, null)
        val tv1 = view.findViewById<View>(R.id.tv1) as TextView
        val fl1 = view.findViewById<View>(R.id.dialog_ll1) as LinearLayout
        val etDate = view.findViewById<View>(R.id.dialog_e_card_add2_et_date) as EditText

        tv1.setOnClickListener {
            dialog1!!.dismiss()
            cardTerm = term
            (findViewById<View>(R.id.e_card_add2_et_term) as TextView).text = "永久有效"
        }

        fl1.setOnClickListener {
            dialog1!!.dismiss()
            // date is overwritten even when the entry is rejected below.
            date = etDate.text.toString().trim()
            // An empty entry, "0" or a value too large for an Int is rejected, and cardTerm keeps its previous value.
            if (TextUtils.isEmpty(date) || date == "0" || date!!.toIntOrNull() == null) {
                // Negative numbers pass this check and are caught by the next one; for example
                // "-5" shows the minimum-days toast.
                showToast("请输入有效期限")
            } else if (date!!.toInt() < 7) {
                showToast("最小有效天数为7天")
            } else {
                // For example "30" sets cardTerm to "30" and the label to 购买后30天内有效; "6" is
                // rejected and "7" is the smallest accepted value.
                cardTerm = date!!
                (findViewById<View>(R.id.e_card_add2_et_term) as TextView).text = "购买后${date}天内有效"
            }
        }

        dialog1!!.setContentView(view)
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = width - 200
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1!!.show()
    }

    /**
     * The list rows come from limitList, so the click position is mapped to a type by index below.
     */
    private fun showLimitDialog() {
        val width = windowManager.defaultDisplay.width
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_e_card_add2_limit, null)
        val listView = view.findViewById<View>(R.id.dialog_e_card_add2_listview) as ListView
        val adapter = SimpleAdapter(
            this,
            limitList,
            R.layout.item_text,
            arrayOf("value"),
            intArrayOf(R.id.item_tv)
        )
        listView.adapter = adapter // 设置适配器
        listView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                dialog1!!.dismiss()
                (findViewById<View>(R.id.e_card_add2_et_limit) as TextView).text =
                    limitList[position]["value"] as String
                (findViewById<View>(R.id.e_card_add2_et_limit_time) as EditText).setText("")
                // Indexes follow the insertion order in addLimitData: 0 is unlimited, 1
                // altogether, 2 everyday; reordering either place changes which type is saved.
                when (position) {
                    0 -> setLimitStatus(unlimited, View.GONE)
                    1 -> setLimitStatus(altogether, View.VISIBLE)
                    2 -> setLimitStatus(everyday, View.VISIBLE)
                }
            }
        dialog1!!.setContentView(view)
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = width - 200
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1!!.show()
    }

    /**
     * Called once from initView; calling it again would append the three options a second time.
     */
    private fun addLimitData() {
        var map = HashMap<String, String>()
        map["value"] = "无限制"
        limitList.add(map)
        map = HashMap()
        map["value"] = "每人总共限领"
        limitList.add(map)
        map = HashMap()
        map["value"] = "每人每日限领"
        limitList.add(map)
    }

    /**
     * Records the chosen type and shows or hides the count row to match it.
     */
    private fun setLimitStatus(type: String?, visibility: Int) {
        limitType = type
        (findViewById<View>(R.id.e_card_add2_rl_limit_time) as RelativeLayout).visibility = visibility
    }

    /**
     * Bottom sheet at full display width; cancel closes it and leaves the current mode unchanged.
     */
    private fun showModeDialog() {
        val width = windowManager.defaultDisplay.width
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_e_card_add2_mode, null)
        val tv1 = view.findViewById<View>(R.id.tv1) as TextView
        val tv2 = view.findViewById<View>(R.id.tv2) as TextView
        val tvCancel = view.findViewById<View>(R.id.tv_cancel) as TextView

        tv1.setOnClickListener {
            dialog1!!.dismiss()
            cardServicemode = serviceMode1
            (findViewById<View>(R.id.e_card_add2_et_mode) as TextView).text = serviceMode1
        }

        tv2.setOnClickListener {
            dialog1!!.dismiss()
            cardServicemode = serviceMode2
            (findViewById<View>(R.id.e_card_add2_et_mode) as TextView).text = serviceMode2
        }

        tvCancel.setOnClickListener { dialog1!!.dismiss() }

        dialog1!!.setContentView(view)
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        val lp = dialogWindow.attributes
        lp.width = width
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1!!.show()
    }

    /**
     * Checks run in order and stop at the first failure with a toast, so only one message is shown
     * per tap.
     */
    private fun submit() {
        val etAmount = (findViewById<View>(R.id.e_card_add2_et_amount) as EditText).text.toString().trim()
        val etDiscount = (findViewById<View>(R.id.e_card_add2_et_discount) as EditText).text.toString().trim()
        val etLimit =
            (findViewById<View>(R.id.e_card_add2_et_limit_time) as EditText).text.toString().trim()
        val etRule = (findViewById<View>(R.id.e_card_add2_et_rule) as EditText).text.toString().trim()

        if (TextUtils.isEmpty(etAmount) || etAmount.toDoubleOrNull() == null) {
            showToast("请输入原价")
            return
        } else if (TextUtils.isEmpty(etDiscount) || etDiscount.toDoubleOrNull() == null) {
            showToast("请输入打包价")
            return
        } else if (TextUtils.isEmpty(cardTerm)) {
            showToast("请选择有效期")
            return
        } else if (TextUtils.isEmpty(limitType)) {
            showToast("请选择限购方式")
            return
        } else if (limitType != unlimited && TextUtils.isEmpty(etLimit)) {
            showToast("请输入限购次数")
            return
        } else if (TextUtils.isEmpty(etRule)) {
            showToast("请输入规则")
            return
        }
        // The fields passed the emptiness and numeric checks above before being parsed here.
        eCardAddVo!!.cardinformatio!!.cardPrice = etAmount.toDouble()
        eCardAddVo!!.cardinformatio!!.cardDiscount = etDiscount.toDouble()
        eCardAddVo!!.cardinformatio!!.cardRule = etRule
        eCardAddVo!!.cardinformatio!!.cardTerm = cardTerm
        // For example altogether with a count of "2" is stored as "altogether2", the form addData
        // splits again when editing.
        eCardAddVo!!.cardinformatio!!.cardLimit = limitType + etLimit
        eCardAddVo!!.cardinformatio!!.cardServicemode = cardServicemode
        if (isCreated(cardId)) requestForUpdate(eCardAddVo!!)
        else requestForAdd(eCardAddVo!!)
    }

    /**
     * A card counts as created as soon as it has an id, which decides both prefilling and add
     * versus update.
     */
    private fun isCreated(cardId: Int?): Boolean {
        return cardId != null
    }

    private fun requestForAdd(eCardAddVo: ECardAddVo) {
        eCardAddImple!!.eCardAdd(eCardAddVo)
    }

    private fun requestForUpdate(eCardAddVo: ECardAddVo) {
        eCardUpdateImple!!.eCardUpdate(eCardAddVo)
    }

    // 添加
    override fun getData(eCardAddModel: ECardAddModel) {
        // Code "0" is success; any other code leaves the form open and shows the server message.
        if ("0" == eCardAddModel.code) {
            EventBus.getDefault()
                .post(MyEventBusEvent(ActivityType.E_CARD_CREATE_SUCC.name))
            finish()
        } else showToast(eCardAddModel.message)
    }

    // 更新
    override fun getData(eCardUpdateModel: ECardUpdateModel) {
        // Updates post the same E_CARD_CREATE_SUCC event as creation, so listeners cannot tell the
        // two apart.
        if ("0" == eCardUpdateModel.code) {
            EventBus.getDefault()
                .post(MyEventBusEvent(ActivityType.E_CARD_CREATE_SUCC.name))
            finish()
        } else showToast(eCardUpdateModel.message)
    }

    override fun onRequestStart() {

    }

    override fun onRequestFinish() {

    }

    /**
     * Layout of this screen, returned to BaseActivity.
     */
    override fun getResourceId() = R.layout.activity_e_card_add2

}
