/*
 * One screen both creates and edits a shipping template: the "isUpdate" extra picks the mode, and
 * in edit mode the parcelable "expressMode" fills the form and supplies the template id. When
 * adding, submit goes straight to addExpress; when editing, it first passes a save-confirmation
 * dialog. addExpress checks the fields, builds one ExpressCreateVo and routes it to the create or
 * the update presenter. The title-bar delete action asks for confirmation, then sends the template
 * id to the delete presenter. The activity listens to all three presenters: each getData overload
 * treats code "0" as success, sets RESULT_OK and finishes, and otherwise shows the server message,
 * while the request start and finish callbacks show and hide the loading view.
 */
package com.melrirex.seller.activity.goodsnew.more

import android.app.Activity
import android.content.DialogInterface
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.model.express.ExpressCreateModel
import com.melrirex.seller.model.express.ExpressCreateVo
import com.melrirex.seller.model.express.ExpressDeleteModel
import com.melrirex.seller.model.express.ExpressListModel
import com.melrirex.seller.model.express.ExpressUpdateModel
import com.melrirex.seller.presenter.express.create.ExpressCreateImple
import com.melrirex.seller.presenter.express.create.ExpressCreateListener
import com.melrirex.seller.presenter.express.delete.ExpressDeleteImple
import com.melrirex.seller.presenter.express.delete.ExpressDeleteListener
import com.melrirex.seller.presenter.express.update.ExpressUpdateImple
import com.melrirex.seller.presenter.express.update.ExpressUpdateListener
import com.melrirex.seller.util.CommUtil

/**
 * 添加运费模板
 */
class AddExpressModeNewActivity : BaseActivity(), ExpressCreateListener, ExpressUpdateListener, ExpressDeleteListener {

    /**
     * All three presenters are created in initView with this activity as context and listener; the
     * request helpers dereference them with !!.
     */
    private var expressCreateImple: ExpressCreateImple? = null
    private var expressUpdateImple: ExpressUpdateImple? = null
    private var expressDeleteImple: ExpressDeleteImple? = null

    //目前模板个数
    private var expressModeSize: Int = 0
    //是否是更新
    private var isUpdate = false
    //模板id
    private var expressId: String? = null
    //待更新模板
    private var expressMode: ExpressListModel.Data? = null

    override fun getResourceId(): Int {
        return R.layout.activity_add_express_mode_new
    }

    override fun initView() {

        // If the isUpdate extra is missing, the screen opens in add mode; a missing
        // expressModeSize gives 0.
        isUpdate = intent.getBooleanExtra("isUpdate", false)
        expressModeSize = intent.getIntExtra("expressModeSize", 0)
        // Only edit mode reads this value; in add mode it may be null.
        expressMode = intent.getParcelableExtra<ExpressListModel.Data>("expressMode")

        //模板标题
        if (isUpdate) {
            val title = findViewById(R.id.title_top_tv_name) as TextView
            title.text = "模板设置"

            val right = findViewById(R.id.title_top_tv_right) as TextView
            right.text = "删除"
            right.visibility = View.VISIBLE
            right.setOnClickListener {
                showDelDialog()
            }
            //赋值
            expressModeSize = 1
            // In edit mode a missing expressMode extra throws here because of !!.
            expressId = expressMode!!.expressId
            // setViewData sets the fee block's visibility itself, because the switch listener is
            // only registered later in addListener.
            setViewData()
        } else {
            val title = findViewById(R.id.title_top_tv_name) as TextView
            title.text = "添加模板"
        }

        val ivBack = findViewById(R.id.title_top_iv_back) as ImageView
        val btnSubmit = findViewById(R.id.add_express_mode_btn_submit) as Button
        ivBack.setOnClickListener { finish() }
        btnSubmit.setOnClickListener {
            // Saving an edit goes through a confirmation dialog first; adding submits at once.
            if (isUpdate) {
                showSaveDialog()
            } else {
                addExpress()
            }
        }

        expressCreateImple = ExpressCreateImple(this, this)
        expressDeleteImple = ExpressDeleteImple(this, this)
        expressUpdateImple = ExpressUpdateImple(this, this)

        val addFeeTitle = findViewById(R.id.add_express_mode_tv_tips2) as TextView
        // Html.fromHtml turns the font tag into styled text, so the second sentence of the tip
        // shows in its own colour.
        addFeeTitle.text = Html.fromHtml("达到免邮量后，运费为0元。<font color='#FF2727'>免邮量设置0件为不免邮</font>")

        addListener()
    }

    private fun setViewData() {
        val etNmae = findViewById(R.id.add_express_mode_et_name) as EditText
        etNmae.setText(expressMode!!.expressName)

        val switchFee = findViewById(R.id.add_express_mode_switch_free) as Switch
        // Only "Y" counts as free; any other value leaves the switch off and the fee block shown.
        val free = expressMode!!.isFree == "Y"
        switchFee.isChecked = free
        val llFee = findViewById(R.id.add_express_mode_ll_fee) as LinearLayout
        llFee.visibility = if (free) View.GONE else View.VISIBLE

        val etFirstFee = findViewById(R.id.add_express_mode_et_first_fee) as EditText
        // The stored fees are turned into text and formatted by CommUtil.getCurrencyFormt before
        // they fill the fields; freeNum is shown unformatted.
        etFirstFee.setText(CommUtil.getCurrencyFormt(expressMode!!.firstFee.toString()))

        val etAddFee = findViewById(R.id.add_express_mode_et_add_fee) as EditText
        etAddFee.setText(CommUtil.getCurrencyFormt(expressMode!!.addFee.toString()))

        val etFreeNum = findViewById(R.id.add_express_mode_et_free_num) as EditText
        etFreeNum.setText(expressMode!!.freeNum.toString())
    }

    private fun addExpress() {
        val etName = findViewById(R.id.add_express_mode_et_name) as EditText
        val name = etName.text.toString().trim()

        val etFirstFee = findViewById(R.id.add_express_mode_et_first_fee) as EditText
        val firstFeeText = etFirstFee.text.toString().trim()
        val etAddFee = findViewById(R.id.add_express_mode_et_add_fee) as EditText
        val addFeeText = etAddFee.text.toString().trim()
        val etNum = findViewById(R.id.add_express_mode_et_free_num) as EditText
        val freeNumText = etNum.text.toString().trim()
        val switchFree = findViewById(R.id.add_express_mode_switch_free) as Switch
        val free = switchFree.isChecked
        if ("" == name) {
            showToast("请输入模板名称")
            return
        }
        val vo = ExpressCreateVo()
        // When the switch is on, firstFee, addFee and freeNum are left unset on the VO, even if
        // the hidden fields still hold values.
        if (free == true) {
            vo.free = "Y"
        } else {
            // Empty or non-numeric text is rejected: "" or "abc" shows the toast, while "8" or
            // "8.5" passes.
            if (firstFeeText.toDoubleOrNull() == null) {
                showToast("请输入初始金额")
                return
            }

            if (addFeeText.toDoubleOrNull() == null) {
                showToast("请输入叠加金额")
                return
            }

            // Free quantity is required only when shipping is not free. A decimal such as "1.5"
            // is rejected like an empty field.
            if (freeNumText.toIntOrNull() == null) {
                showToast("请输入免邮量")
                return
            }
            vo.free = "N"
            vo.firstFee = firstFeeText.toDouble()
            vo.addFee = addFeeText.toDouble()
            vo.freeNum = freeNumText.toInt()
        }
        // In add mode, a count of 0 gives "Y" and any other count gives "N"; in edit mode the
        // count was forced to 1, so the VO always carries "N".
        vo.default = if (expressModeSize == 0) "Y" else "N"
        // expressType comes from the intent: the add dialog's choice, or the edited template's own.
        vo.expressType = intent.getIntExtra("expressType", 0)
        vo.expressName = name
        vo.shopId = spUtils.getString("shopId")
        // The same VO serves both requests; only the update request carries expressId, taken from
        // the template being edited.
        if (isUpdate) {
            vo.expressId = expressId
            requestForExpressUpdate(vo)
        } else {
            requestForExpressCreate(vo)
        }
    }

    /**
     * 免运费切换
     */
    private fun addListener() {
        val switchFee = findViewById(R.id.add_express_mode_switch_free) as Switch

        // The fee block's visibility follows the switch, but validation in addExpress reads
        // isChecked, not the block's visibility.
        switchFee.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                val llFee = findViewById(R.id.add_express_mode_ll_fee) as LinearLayout
                llFee.visibility = View.GONE
            } else {
                val llFee = findViewById(R.id.add_express_mode_ll_fee) as LinearLayout
                llFee.visibility = View.VISIBLE
            }
        }
    }

    /***
     * 创建运费模板
     */
    private fun requestForExpressCreate(expressCreateVo: ExpressCreateVo) {
        expressCreateImple!!.expressCreate(expressCreateVo!!)
    }

    /***
     * 删除运费模板
     */
    private fun requestForExpressDelete(expressId: String) {
        expressDeleteImple!!.expressDelete(expressId)
    }

    /***
     * 修改运费模板
     */
    private fun requestForExpressUpdate(expressCreateVo: ExpressCreateVo) {
        expressUpdateImple!!.expressUpdate(expressCreateVo)
    }

    /**
     * Choosing save runs addExpress, which still checks the fields and may stop with a toast
     * before any request is sent.
     */
    private fun showSaveDialog() {
        val builder = CustomDialog.Builder(this)
        builder.setMessage("是否保存当前设置")

        builder.setPositiveButton("保存", DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            addExpress()
        })

        builder.setNegativeButton("取消", DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })

        builder.create().show()
    }

    private fun showDelDialog() {
        val builder = CustomDialog.Builder(this)
        builder.setMessage("是否删除该模板")

        // In this dialog the negative button runs the delete and the positive button only closes
        // it. expressId is set in edit mode, the only mode that shows the delete action.
        builder.setNegativeButton("删除", DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            requestForExpressDelete(expressId!!)
        })

        builder.setPositiveButton("取消", DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
        })

        builder.create().show()
    }

    /**
     * The three getData overloads differ only by model type; each closes the screen with RESULT_OK
     * only when the code is "0".
     */
    override fun getData(expressCreateModel: ExpressCreateModel) {
        if ("0" != expressCreateModel.code) {
            showToast(expressCreateModel.message)
            return
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun getData(expressDeleteModel: ExpressDeleteModel) {
        if ("0" != expressDeleteModel.code) {
            showToast(expressDeleteModel.message)
            return
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun getData(expressUpdateModel: ExpressUpdateModel) {
        if ("0" != expressUpdateModel.code) {
            showToast(expressUpdateModel.message)
            return
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showError(error: String?) {
        showToast(error)
    }

    override fun onRequestStart() {
        // The loading view is shown when a request starts and dismissed when it finishes, for
        // create, update and delete alike.
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }
}
