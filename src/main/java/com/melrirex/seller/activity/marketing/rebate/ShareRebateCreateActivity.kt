/*
 * Runs the screen that creates or edits a share-rebate campaign. It collects a name, a start and
 * end time, a reward ratio, an optional virtual-participant count, an optional reward-count limit
 * and goods picked on another screen. initView wires the clicks, builds both presenters and binds
 * itemList to the adapter, and in edit mode it loads the saved campaign so the details getData can
 * fill the form. The time pickers, the on/off dialog and onActivityResult update the shared
 * fields. submit reads those fields, validates them and sends one request map; a success response
 * closes the screen.
 */
package com.melrirex.seller.activity.marketing.rebate

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.melrirex.seller.R
import com.melrirex.seller.adapter.rebate.ShareRebateGoodsAddAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.rebate.ShareRebateCreateModel
import com.melrirex.seller.model.rebate.ShareRebateDetailsModel
import com.melrirex.seller.presenter.rebate.create.ShareRebateCreateImple
import com.melrirex.seller.presenter.rebate.create.ShareRebateCreateListener
import com.melrirex.seller.presenter.rebate.details.ShareRebateDetailsImple
import com.melrirex.seller.presenter.rebate.details.ShareRebateDetailsListener
import com.melrirex.seller.util.DateUtil
import com.melrirex.seller.util.OpenActManager

/**
 * 新建活动
 */
class ShareRebateCreateActivity : BaseActivity(),
        View.OnClickListener,
        ShareRebateCreateListener,
        ShareRebateDetailsListener {
    /**
     * The activity passes itself as both constructor arguments, so each presenter's results come
     * back through the matching getData overload, chosen by model type.
     */
    private var shareRebateCreateImple: ShareRebateCreateImple? = null// 创建活动实现
    private var shareRebateDetailsImple: ShareRebateDetailsImple? = null // 活动详情实现
    private var shareRebateGoodsAddAdapter: ShareRebateGoodsAddAdapter? = null

    /**
     * The adapter holds this same list object, so the list must be appended to in place and never
     * reassigned. submit reads each entry's "goodsNo" value as a String.
     */
    private var itemList: MutableList<MutableMap<String, Any>> = mutableListOf() // 商品数据
    /**
     * Cleared and rebuilt from itemList on every submit, so goods removed from itemList never
     * linger here.
     */
    private var goodsNoList: MutableList<String> = mutableListOf()                // 商品编号

    /**
     * Request code passed when opening the goods picker.
     */
    private val GOODS_CODE = 1      // 商品code

    /**
     * One dialog serves both on/off choices; showStateDialog replaces its content each time it
     * opens.
     */
    private var dialog: Dialog? = null          // 状态选择弹窗
    /**
     * When true, the virtual-count row is shown and its number is sent; when false, virtualNum is
     * sent as 0.
     */
    private var isVirtual: Boolean = false      // 是否开启虚拟人员

    /**
     * When false, the request carries rebateNum instead of the typed limit.
     */
    private var isAwardLimit: Boolean = false   // 是否开启奖励限制
    /**
     * Stays null until a picker or loaded details set it, and submit refuses to send while it is
     * empty.
     */
    private var startTime: String? = null       // 开始时间
    private var endTime: String? = null         // 结束时间

    private var flag: Int = -1
    /**
     * showTimePicker writes startTime only for startTimeId; any other value writes endTime.
     */
    private val startTimeId = 1
    private val endTimeId = 2

    /**
     * Passed to showStateDialog, which tests for the literal 1, so virtual picks the virtual-count
     * branch and any other value picks the limit branch.
     */
    private val virtual = 1
    private val awardLimit = 2

    /**
     * Wire values for isVirtual in both directions; submit also always sends state as CLOSED.
     */
    private val OPEN = "OPEN"
    private val CLOSED = "CLOSED"

    /**
     * Sent when the limit is off; getData reads any loaded value other than -1 as limit on.
     */
    private val rebateNum = -1  // 奖励次数，-1：默认值

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "创建活动"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.share_rebate_create_tv_start_time).setOnClickListener(this)
        findViewById<TextView>(R.id.share_rebate_create_tv_end_time).setOnClickListener(this)
        findViewById<TextView>(R.id.share_rebate_create_tv_virtual).setOnClickListener(this)
        findViewById<TextView>(R.id.share_rebate_create_tv_limit).setOnClickListener(this)
        findViewById<Button>(R.id.share_rebate_create_btn_submit).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.share_rebate_ll_add_goods).setOnClickListener(this)
        // -1 when the extra is absent, which means create mode; any other value turns on edit
        // mode.
        id = intent.getIntExtra("id", -1)

        dialog = Dialog(this, R.style.ActionSheetDialogStyle)
        shareRebateCreateImple = ShareRebateCreateImple(this, this)
        shareRebateDetailsImple = ShareRebateDetailsImple(this, this)
        // Shares itemList by reference so that onActivityResult only needs to notify the adapter.
        shareRebateGoodsAddAdapter = ShareRebateGoodsAddAdapter(this, itemList)

        val baseRecyclerView = findViewById<RecyclerView>(R.id.share_rebate_create_rv_goods)
        baseRecyclerView.layoutManager = LinearLayoutManager(this)
        baseRecyclerView.adapter = shareRebateGoodsAddAdapter

        addListener()

        // Details are only fetched when an id was passed in.
        if(id != -1) {
            requestForDetails()
        }
    }

    private var onSubmitListener:ShareRebateCreateActivity.OnSubmitListener?= null
    //设置onSubmitListener
    fun setOnSubmitListener(onSubmitListener : ShareRebateCreateActivity.OnSubmitListener){
        this.onSubmitListener = onSubmitListener
    }

    interface OnSubmitListener{
        fun onSubmit()
    }

    /**
     * The presenters call onRequestStart and onRequestFinish around each request to show and hide
     * the loading view.
     */
    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_share_rebate_create
    }

    private fun addListener() {
    }

    /**
     * Campaign id being edited, or -1 when creating; submit adds it to the request only when it is
     * not -1.
     */
    private var id = -1 // 活动id

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> {
                finish()
            }
            // 选择商品
            R.id.share_rebate_ll_add_goods -> addGoods()

            // 选择开始时间
            R.id.share_rebate_create_tv_start_time -> showTimePicker(startTimeId)

            // 选择结束时间
            R.id.share_rebate_create_tv_end_time -> showTimePicker(endTimeId)

            // 虚拟人员
            R.id.share_rebate_create_tv_virtual -> showStateDialog(virtual)

            // 限制次数
            R.id.share_rebate_create_tv_limit -> showStateDialog(awardLimit)

            // 确定提交活动
            R.id.share_rebate_create_btn_submit -> submit()
        }
    }

    /**
     * Activity.onTouchEvent only receives touches that no view consumed, so tapping empty space
     * hides the keyboard.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        closeKeyboard()
        return super.onTouchEvent(event)
    }

    /**
     * 隐藏键盘
     */
    private fun closeKeyboard() {
        // Uses the name field's window token to hide the soft input for this window.
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager?.hideSoftInputFromWindow(findViewById<EditText>(R.id.share_rebate_create_et_name).windowToken,0)
    }

    /**
     * 请求活动详情
     */

    private fun requestForDetails(){
        // The response arrives in getData(ShareRebateDetailsModel).
        shareRebateDetailsImple!!.shareRebateDetails(id)
    }

    override fun getData(shareRebateDetailsModel: ShareRebateDetailsModel) {
        // A code of "0" counts as success; any other code only shows the server message, and the
        // form stays unchanged.
        if ("0" == shareRebateDetailsModel.code) {
            val data = shareRebateDetailsModel.data
            isVirtual = data.isVirtual == OPEN
            startTime = data.startDate
            endTime = data.endDate
            // The limit is treated as on whenever the stored count is not -1, which mirrors how
            // submit sends -1 when the limit is off.
            isAwardLimit = data.rebateNum != -1

            // The optional rows are made visible only when their flag is on; this method never
            // hides them.
            if(isVirtual){
                findViewById<RelativeLayout>(R.id.share_rebate_create_rl_virtual_personal).visibility = View.VISIBLE
                findViewById<EditText>(R.id.share_rebate_create_et_virtual_personal).setText(data.virtualNum.toString())
            }

            if(isAwardLimit){
                findViewById<RelativeLayout>(R.id.share_rebate_create_rl_limit_time).visibility = View.VISIBLE
                findViewById<EditText>(R.id.share_rebate_create_et_limit_time).setText(data.rebateNum.toString())
            }
            findViewById<EditText>(R.id.share_rebate_create_et_name).setText(data.name)
            findViewById<TextView>(R.id.share_rebate_create_tv_start_time).setText(data.startDate)
            findViewById<TextView>(R.id.share_rebate_create_tv_end_time).setText(data.endDate)
            // The ratio is stored as a fraction and shown as a percent, for example 0.5 becomes
            // 50.0.
            findViewById<EditText>(R.id.share_rebate_create_et_radio).setText((data.rebateRatio * 100).toString())
            findViewById<TextView>(R.id.share_rebate_create_tv_virtual).text = if(isVirtual) "开启" else "关闭"
            findViewById<TextView>(R.id.share_rebate_create_tv_limit).text = if(isAwardLimit) "开启" else "关闭"
        } else {
            showToast(shareRebateDetailsModel.message)
        }
    }

    /**
     * 提交数据
     */

    private fun submit(){
        // All four inputs are read up front, but the virtual and limit texts are used only when
        // their flag is on.
        val activityName = findViewById<EditText>(R.id.share_rebate_create_et_name).text.toString().trim()
        val shareRadio = findViewById<EditText>(R.id.share_rebate_create_et_radio).text.toString().trim()
        val virtualPersonal = findViewById<EditText>(R.id.share_rebate_create_et_virtual_personal).text.toString().trim()
        val limitTime = findViewById<EditText>(R.id.share_rebate_create_et_limit_time).text.toString().trim()

        // The checks run in this order, and the first failure shows its toast and stops the
        // submit.
        if(TextUtils.isEmpty(activityName)){
            showToast("请输入活动名称")
            return
        }

        if(TextUtils.isEmpty(startTime)){
            showToast("请选择开始时间")
            return
        }

        if(TextUtils.isEmpty(endTime)){
            showToast("请选择结束时间")
            return
        }

        if(TextUtils.isEmpty(shareRadio)){
            showToast("请输入分享奖励比例")
            return
        }

        // A result of 1 from DateUtil.compareDate blocks the submit; any other result lets it
        // continue.
        if(DateUtil.compareDate(startTime,endTime) == 1){
            showToast("请选择有效日期")
            return
        }

        if(isAwardLimit && TextUtils.isEmpty(limitTime)){
            showToast("请输入奖励次数")
            return
        }

        if(itemList.isEmpty()){
            showToast("请选择商品")
            return
        }

        if(isVirtual && TextUtils.isEmpty(virtualPersonal)){
            showToast("请输入虚拟人数")
            return
        }

        // Collects the goodsNo of each selected item in list order; a missing or non-String value
        // makes the cast throw.
        goodsNoList.clear()
        (0 until itemList.size).forEach {
            goodsNoList.add(itemList[it]["goodsNo"] as String)
        }

        val requestMap: MutableMap<String,Any> = HashMap()
        requestMap.put("shopId", spUtils.getString("shopId"))
        requestMap.put("name",activityName)
        requestMap.put("isVirtual",if(isVirtual) OPEN else CLOSED)
        // The limit text must parse as an Int here; with the limit off, -1 is sent.
        requestMap.put("rebateNum", if(isAwardLimit) limitTime.toInt() else rebateNum)
        requestMap.put("virtualNum",if(isVirtual) virtualPersonal.toInt() else 0)
        // Converts the typed percent back to a fraction, for example 12.5 becomes 0.125.
        requestMap.put("rebateRatio",shareRadio.toDouble() * 0.01)
        requestMap.put("state",CLOSED)
        requestMap.put("startDate",startTime!!)
        requestMap.put("endDate",endTime!!)
        requestMap.put("goodsNoList",goodsNoList)
        // The id is included only in edit mode, so a new campaign is sent without one.
        if(id != -1) {
            requestMap.put("id", id)
        }
        requestForShareRebateCreate(requestMap)
    }

    /**
     * 创建分享返利活动
     */

    private fun requestForShareRebateCreate(requestMap: MutableMap<String,Any>){
        shareRebateCreateImple!!.shareRebateCreate(requestMap)
    }

    /**
     * On success the screen just finishes, with no result set for the caller.
     */
    override fun getData(shareRebateCreateModel: ShareRebateCreateModel){
        if("0" == shareRebateCreateModel.code){
            finish()
        }else{
            showToast(shareRebateCreateModel.message)
        }
    }

    /**
     * 选择商品
     */
    private fun addGoods() {
        // The picked goods come back through onActivityResult.
        OpenActManager.get().goActivityResult(this, ShareRebateCategoryActivity::class.java, GOODS_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A result with no data, or one that is not RESULT_OK, leaves the list as it is.
        if (data == null) return
        if (resultCode == Activity.RESULT_OK) {
            try {
                // The old size is captured before appending so the adapter gets the right range.
                // For example, with 3 items and 2 returned, start is 3 and the count is 2. Goods
                // that are picked again are appended again, with no duplicate check.
                val start = itemList.size
                itemList.addAll(data.getSerializableExtra("goodsList") as MutableList<MutableMap<String, Any>>)
                shareRebateGoodsAddAdapter!!.notifyItemRangeInserted(start, itemList.size - start)
            } catch (e: Exception) {
                showToast("数据异常")
            }
        }
    }

    /**
     * 选择时间
     */
    private fun showTimePicker(flag: Int){
        // In this picker library, setType's flags are year, month, day, hour, minute and second,
        // so only the date and the hour can be chosen.
        TimePickerBuilder(this,
                OnTimeSelectListener { date, v ->
                    DateUtil.getDate()
                    if (flag == startTimeId) {
                        startTime = DateUtil.addBarAndColonToDateString(DateUtil.getTimeByDate(date))
                        // Replaces the last five characters with "00:00", so a string ending in
                        // 14:37:21 becomes one ending in 14:00:00, matching the hour-only picker.
                        startTime = startTime!!.substring(0, startTime!!.length - 5) + "00:00"
                        findViewById<TextView>(R.id.share_rebate_create_tv_start_time).setText(startTime)
                    } else {
                        endTime = DateUtil.addBarAndColonToDateString(DateUtil.getTimeByDate(date))
                        endTime = endTime!!.substring(0, endTime!!.length - 5) + "00:00"
                        findViewById<TextView>(R.id.share_rebate_create_tv_end_time).setText(endTime)
                    }
                })
                .setType(booleanArrayOf(true, true, true, true, false, false))
                .build()
                .show()
    }

    /**
     * 选择状态
     */
    private fun showStateDialog(flag: Int) {
        // A new view is inflated on each open, so the click listeners below are bound to this
        // call's flag.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_share_rebate, null)

        dialog!!.setContentView(view)

        // 设置弹出框显示位置，默认居中
        val window = dialog!!.window
        // Makes the dialog window fill the screen, centered with no offset.
        window!!.setGravity(Gravity.CENTER)
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.x = 0
        layoutParams.y = 0
        window.attributes = layoutParams
        dialog!!.show()

        // dialog_tv1 turns the chosen option on and dialog_tv2 turns it off; each one dismisses
        // the dialog first.
        val data = view.findViewById<View>(R.id.dialog_tv1) as TextView
        val ensure = view.findViewById<View>(R.id.dialog_tv2) as TextView

        data.setOnClickListener {
            dialog!!.dismiss()
            // Turning an option on only shows its row and label; the value the row holds is read
            // later by submit.
            if (flag == 1) {
                isVirtual = true
                findViewById<RelativeLayout>(R.id.share_rebate_create_rl_virtual_personal).visibility = View.VISIBLE
                findViewById<TextView>(R.id.share_rebate_create_tv_virtual).text = "开启"
            } else {
                isAwardLimit = true
                findViewById<RelativeLayout>(R.id.share_rebate_create_rl_limit_time).visibility = View.VISIBLE
                findViewById<TextView>(R.id.share_rebate_create_tv_limit).text = "开启"
            }
        }

        ensure.setOnClickListener {
            dialog!!.dismiss()
            if (flag == 1) {
                isVirtual = false
                // Hiding the row does not clear its text, but submit ignores that text while the
                // flag is false.
                findViewById<RelativeLayout>(R.id.share_rebate_create_rl_virtual_personal).visibility = View.GONE
                findViewById<TextView>(R.id.share_rebate_create_tv_virtual).text = "关闭"
            } else {
                isAwardLimit = false
                findViewById<RelativeLayout>(R.id.share_rebate_create_rl_limit_time).visibility = View.GONE
                findViewById<TextView>(R.id.share_rebate_create_tv_limit).text = "关闭"
            }
        }
    }
}
