/*
 * Lets a seller create a new coupon type or edit an existing one, then submits it through one of
 * two presenters. initView decides the mode from the optional "bundle" extra. In edit mode it
 * fills the form and stores couponTypeId, then creates both presenters. The radio group keeps
 * couponType, couponTypeEnum and the visible amount section in step. complete() validates the
 * form, builds a request map and sends it to the add or update presenter. That presenter reports
 * back through onRequestStart/onRequestFinish, showError and the matching getData overload, and a
 * successful result posts COUPON_UPDATE_SUCC and closes the screen.
 */
package com.melrirex.seller.activity.coupon

import android.view.MotionEvent
import android.view.View

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.coupon.CouponTypeAddModel
import com.melrirex.seller.model.coupon.CouponTypeUpdateModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.CouponType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.presenter.couponType.add.CouponTypeAddImple
import com.melrirex.seller.presenter.couponType.add.CouponTypeAddListener
import com.melrirex.seller.presenter.couponType.update.CouponTypeUpdateImple
import com.melrirex.seller.presenter.couponType.update.CouponTypeUpdateListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.DateUtil

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_coupon_type_add.*
import org.greenrobot.eventbus.EventBus

/**
 * Implements both presenter listener interfaces, so each presenter's result arrives at its own
 * getData overload, picked by model type.
 */
class CouponTypeAddActivity : BaseActivity(), View.OnClickListener, CouponTypeAddListener, CouponTypeUpdateListener {
    /**
     * The code "0" means success; any other code shows the server message and keeps the form open
     * so the user can correct it. Success posts the same COUPON_UPDATE_SUCC event as an update, so
     * subscribers refresh the same way after either.
     */
    override fun getData(couponTypeAddModel: CouponTypeAddModel) {
        if ("0" != couponTypeAddModel.code) {
            showToast(couponTypeAddModel.message)
        } else {
            EventBus.getDefault().post(MyEventBusEvent(ActivityType.COUPON_UPDATE_SUCC.name))
            finish()
        }
    }
    /**
     * Handles the edit result exactly like the add result: it shows the message on a non-"0" code,
     * and on success it posts COUPON_UPDATE_SUCC and finishes.
     */
    override fun getData(couponTypeUpdateModel: CouponTypeUpdateModel) {
        if ("0" != couponTypeUpdateModel.code) {
            showToast(couponTypeUpdateModel.message)
        } else {
            EventBus.getDefault().post(MyEventBusEvent(ActivityType.COUPON_UPDATE_SUCC.name))
            finish()
        }
    }
    override fun getResourceId(): Int {
        return R.layout.activity_coupon_type_add
    }

    /**
     * Both presenters stay null until initView assigns them; requestForAdd and requestForUpdate
     * dereference them with !!, so complete() must not run before initView.
     */
    private var couponTypeAddImple: CouponTypeAddImple? = null
    private var couponTypeUpdateImple: CouponTypeUpdateImple? = null
    /**
     * Records which date field the picker should fill; showTimeDialog sets it before the picker
     * opens, and the picker callback reads it later.
     */
    private var flag: Int = 0
    private val startTimeId = 1// 选择开始时间的标识
    private val endTimeId = 2// 选择结束时间的标识
    /**
     * Holds "1" when the coupon type is enabled; the bundle sets it and complete() overwrites it
     * from the switch, and both happen only in edit mode.
     */
    private var state: String? = null
    /**
     * -1 marks create mode; only a bundle replaces it, and complete() uses it to choose between
     * the add and update requests.
     */
    private var couponTypeId:Int = -1
    private var couponType = 1//优惠券类型，1：满减券；2：现金券；3：折扣券
    /**
     * Always reassigned together with couponType; only the add request sends it.
     */
    private var couponTypeEnum:String = CouponType.REACH_REDUCE.name
    override fun initView() {
        val intent = this.intent
        // Without a bundle the form stays empty with the full-reduction defaults, and the enable
        // switch stays hidden.
        val bundle = intent.getBundleExtra("bundle")
        if (bundle == null){//新增优惠券
            title_top_tv_name.text = "添加优惠券"
        }else{//编辑优惠券
            title_top_tv_name.text = "编辑优惠券"
            couponType = bundle.getString("couponType").toInt()
            val couponTypeName = bundle.getString("couponTypeName")
            val validDateStart = bundle.getString("validDateStart")
            val validDateEnd = bundle.getString("validDateEnd")
            couponTypeId = bundle.getInt("couponTypeId")
            val number = bundle.getInt("number")
            val validDate = bundle.getInt("validDate")
            val reachAmount = bundle.getDouble("reachAmount")
            val reduceAmount = bundle.getDouble("reduceAmount")
            val cashAmount = bundle.getDouble("cashAmount")
            val consumeAmount = bundle.getDouble("consumeAmount")
            // The bundle carries the discount as a fraction and the field shows it in "折" units:
            // 0.8 becomes 8.0, and complete() multiplies by 0.1 to get the fraction back.
            val discountRate = bundle.getDouble("discountRate")*10
            state = bundle.getString("state")

            coupon_add_et_name.setText(couponTypeName)
            coupon_add_et_total.setText(number.toString())
            coupon_add_et_lose_efficacy_days.setText(validDate.toString())
            coupon_add_tv_validity_date_start.text = validDateStart
            coupon_add_tv_validity_date_end.text = validDateEnd
            coupon_add_et_threshold.setText(consumeAmount.toString())
            coupon_add_et_full_reduction_condition.setText(reachAmount.toString())
            coupon_add_et_full_reduction_amount.setText(reduceAmount.toString())
            coupon_add_et_cash.setText(cashAmount.toString())
            coupon_add_et_discount.setText(discountRate.toString())

            // The enable switch is shown only when editing; it starts checked when state is "1".
            coupon_add_switch.visibility = View.VISIBLE
            coupon_add_switch.isChecked = "1" == state
            // Mirrors the radio listener for the stored type but shows no tips popup; a value
            // outside 1–3 leaves the radio and section visibility as the layout defines them.
            when(couponType){
                1 -> {
                    couponTypeEnum = CouponType.REACH_REDUCE.name
                    coupon_add_radio_group.check(R.id.coupon_add_rb1)

                    coupon_add_ll_full_reduction.visibility = View.VISIBLE
                    coupon_add_ll_cash.visibility = View.GONE
                    coupon_add_ll_discount.visibility = View.GONE
                }
                2 -> {
                    couponTypeEnum = CouponType.CASH.name
                    coupon_add_radio_group.check(R.id.coupon_add_rb2)

                    coupon_add_ll_full_reduction.visibility = View.GONE
                    coupon_add_ll_cash.visibility = View.VISIBLE
                    coupon_add_ll_discount.visibility = View.GONE
                }
                3 -> {
                    couponTypeEnum = CouponType.DISCOUNT.name
                    coupon_add_radio_group.check(R.id.coupon_add_rb3)

                    coupon_add_ll_full_reduction.visibility = View.GONE
                    coupon_add_ll_cash.visibility = View.GONE
                    coupon_add_ll_discount.visibility = View.VISIBLE
                }
            }
        }

        coupon_add_btn_complete.setOnClickListener(this)
        title_top_iv_back.setOnClickListener(this)
        coupon_add_iv_delete.setOnClickListener(this)


        coupon_add_tv_validity_date_start.setOnClickListener(this)
        coupon_add_tv_validity_date_end.setOnClickListener(this)
        couponTypeAddImple = CouponTypeAddImple(this, this)
        couponTypeUpdateImple = CouponTypeUpdateImple(this, this)

        // The listener is attached only after the pre-fill check above, so loading an existing
        // coupon does not pop up the type explanation.
        addListener()

    }

    private fun addListener() {
        // Every selection change shows the tips popup. Its background drawable (left, center or
        // right) lines up with the chosen button, and its text explains that coupon kind.
        coupon_add_radio_group.setOnCheckedChangeListener { group, checkedId ->
            coupon_add_tips_rl.visibility = View.VISIBLE
            when(checkedId){
                R.id.coupon_add_rb1  -> {
                    couponType = 1
                    couponTypeEnum = CouponType.REACH_REDUCE.name

                    coupon_add_ll_full_reduction.visibility = View.VISIBLE
                    coupon_add_ll_cash.visibility = View.GONE
                    coupon_add_ll_discount.visibility = View.GONE
                    coupon_add_tips_rl.setBackgroundResource(R.drawable.bg_tips_left_narrow)
                    coupon_add_tv_content.text = "“满减券”：消费者领取此券后，消费达到满减金额即可直接触发减免活动，例如满100减10，即消费满100时减免10元。"
                }
                R.id.coupon_add_rb2  -> {
                    couponType = 2
                    couponTypeEnum = CouponType.CASH.name

                    coupon_add_ll_full_reduction.visibility = View.GONE
                    coupon_add_ll_cash.visibility = View.VISIBLE
                    coupon_add_ll_discount.visibility = View.GONE
                    coupon_add_tips_rl.setBackgroundResource(R.drawable.bg_tips_center_wide)
                    coupon_add_tv_content.text = "“现金券”：消费者领取此券后，消费任意金额都可触发减免活动，例如5元现金券，消费时可作5元现金使用。"
                }
                R.id.coupon_add_rb3  -> {
                    couponType = 3
                    couponTypeEnum = CouponType.DISCOUNT.name

                    coupon_add_ll_full_reduction.visibility = View.GONE
                    coupon_add_ll_cash.visibility = View.GONE
                    coupon_add_ll_discount.visibility = View.VISIBLE
                    coupon_add_tips_rl.setBackgroundResource(R.drawable.bg_tips_right_narrow)
                    coupon_add_tv_content.text = "“折扣券”：消费者领取此券后，消费付款时可享受相应折扣活动，例如8折券，即消费时直接享受8折优惠。"
                }
            }
        }
    }

    override fun onClick(v: View) {
        // Any click in this activity first dismisses an open tips popup, before the clicked view's
        // own action.
        if (coupon_add_tips_rl.visibility == View.VISIBLE){
            coupon_add_tips_rl.visibility = View.GONE
        }
        when (v.id) {
        // 选择优惠券生效时间
            R.id.coupon_add_tv_validity_date_start -> showTimeDialog(startTimeId)
            // 选择优惠券失效时间
            R.id.coupon_add_tv_validity_date_end -> showTimeDialog(endTimeId)
            R.id.title_top_iv_back -> back()
            R.id.coupon_add_iv_delete -> coupon_add_tips_rl.visibility = View.GONE
            R.id.coupon_add_btn_complete -> complete()

        }

    }

    /**
     * 活动返回
     */
    private fun back(){
        // Reports RESULT_CANCELED to a caller that started this screen for a result; closing it
        // sends no request.
        this@CouponTypeAddActivity.setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * 创建或编辑优惠券
     */
    private fun complete() {
        // Checks the required fields in a fixed order and stops at the first blank one, so the
        // user sees one toast at a time.
        val couponTypeName = coupon_add_et_name.text.toString().trim()
        val number = coupon_add_et_total.text.toString().trim()
        val validDate = coupon_add_et_lose_efficacy_days.text.toString().trim()
        val validDateStart = coupon_add_tv_validity_date_start.text.toString().trim()//优惠券有效期开始时间
        val validDateEnd = coupon_add_tv_validity_date_end.text.toString().trim()//优惠券有效期结束时间

        if ("" == couponTypeName) {
            showToast("请输入优惠券名称");return
        }
        if ("" == number) {
            showToast("请输入优惠券总张数");return
        }
        if ("" == validDate) {
            showToast("请输入领券后失效天数");return
        }
        if ("" == validDateStart) {
            showToast("请选择优惠券有效期开始时间");return
        }
        if ("" == validDateEnd) {
            showToast("请选择优惠券有效期结束时间");return
        }

        // Removes '-', ' ' and ':' so each timestamp becomes one run of digits. Comparing the
        // numbers then orders the times correctly as long as both strings come from the same
        // fixed-width format the picker writes.
        val validDateStart2 = validDateStart.replace("-","").replace(" ","").replace(":","").toLong()
        val validDateEnd2 = validDateEnd.replace("-","").replace(" ","").replace(":","").toLong()

        // An end time equal to the start time is rejected as well as an earlier one.
        if (validDateStart2 >= validDateEnd2){
            showToast("请选择正确有效期时间");return
        }

        val consumeAmount = coupon_add_et_threshold.text.toString().trim()//消费门槛
        val requestMap = HashMap<String, Any>()
        requestMap["couponTypeName"] = couponTypeName
        requestMap["number"] = number
        requestMap["validDateStart"] = validDateStart
        requestMap["validDateEnd"] = validDateEnd
        requestMap["validDate"] = validDate.toInt()
        requestMap["shopId"] = spUtils.getString("shopId")
        // The consumption threshold is optional: a blank field is left out of the request, and a
        // non-numeric value aborts with a toast.
        if ("" != consumeAmount){
            requestMap["consumeAmount"] = consumeAmount.toDoubleOrNull() ?: run { showToast("请输入正确的消费门槛");return }
        }


        // Only the amounts of the selected type are validated and sent; values left in hidden
        // sections, for example ones pre-filled when editing, are ignored.
        when(couponType){
            1->{
                val fullReductionCondition = coupon_add_et_full_reduction_condition.text.toString().trim()//满减条件
                val fullReductionAmount = coupon_add_et_full_reduction_amount.text.toString().trim()//满减金额
                if ("" == fullReductionCondition) {
                    showToast("请输入满减条件");return
                }
                if ("" == fullReductionAmount) {
                    showToast("请输入满减金额");return
                }
                val reachValue = fullReductionCondition.toDoubleOrNull()
                val reduceValue = fullReductionAmount.toDoubleOrNull()
                if (reachValue == null || reduceValue == null) {
                    showToast("请输入正确的满减金额");return
                }
                // The threshold must be at least the reduction: 100/10 passes, 100/100 passes, and
                // 10/100 is rejected.
                if (reachValue < reduceValue){
                    showToast("满减金额不可大于满减条件");return
                }
                requestMap["reachAmount"] = reachValue
                requestMap["reduceAmount"] = reduceValue
            }
            2->{
                val cash = coupon_add_et_cash.text.toString().trim()//抵扣金额
                if ("" == cash) {
                    showToast("请输入抵扣现金");return
                }
                requestMap["cashAmount"] = cash.toDoubleOrNull() ?: run { showToast("请输入正确的抵扣现金");return }
            }
            3->{
                val discount = coupon_add_et_discount.text.toString().trim()//折扣
                if ("" == discount) {
                    showToast("请输入折扣率");return
                }

                // The user types "折" units, which are scaled by 0.1 for the server: 8 is sent as
                // 0.8, 10 gives 1.0 and is allowed, and 12 gives 1.2 and is rejected.
                val discountValue = discount.toDoubleOrNull() ?: run { showToast("请输入正确的折扣率");return }
                if (discountValue*0.1>1){
                    showToast("折扣不可大于10折");return
                }
                requestMap["discountRate"] = discountValue*0.1
            }
        }
        // A new coupon sends the enum name of its type. An edit instead sends providerId, the id,
        // the numeric type and the enable state.
        if (couponTypeId == -1){
            requestMap["couponTypeEnum"] = couponTypeEnum
            requestForAdd(requestMap)
        }else{
            // The enable state is taken from the switch at submit time, so toggling it counts only
            // when the form is completed.
            state = if (coupon_add_switch.isChecked) "1" else "0"
            requestMap["providerId"] = Constants.PROVIDER_ID
            requestMap["couponTypeId"] = couponTypeId
            requestMap["couponType"] = couponType
            requestMap["state"] = state!!
            requestForUpdate(requestMap)
        }

    }

    private fun requestForAdd(requestMap: Map<String, Any>) {
        couponTypeAddImple!!.couponTypeAdd(requestMap)
    }

    private fun requestForUpdate(requestMap: Map<String, Any>) {
        couponTypeUpdateImple!!.couponTypeUpdate(requestMap)
    }

    /**
     * 显示选择时间对话框
     */
    private fun showTimeDialog(flag: Int) {
        // Stores the target before building the picker, because the selection callback runs later
        // and reads flag then.
        this.flag = flag
        showTimePicker()
    }

    /**
     * 选择时间
     */
    private fun showTimePicker() {
        // Each call builds a new picker. The callback formats the chosen date through DateUtil
        // into the start field when flag equals startTimeId; any other value writes the end field.
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            if (flag == startTimeId) {
                val startValues = DateUtil.getTimeByDate(date)
                coupon_add_tv_validity_date_start.text = DateUtil.addBarAndColonToDateString(startValues)
            } else {
                val endValues = DateUtil.getTimeByDate(date)
                coupon_add_tv_validity_date_end.text = DateUtil.addBarAndColonToDateString(endValues)
            }
        }).build()
        pvTime.show()

    }
    override fun showError(error: String) {
        showToast(error)
    }

    /**
     * The activity receives only touches that no view consumed, so this hides the tips popup on
     * taps on empty areas.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        //点击其他位置时隐藏提示
        coupon_add_tips_rl.visibility = View.GONE
        return super.onTouchEvent(event)
    }

    /**
     * The presenter calls this before its request and onRequestFinish afterwards, so the loading
     * view covers the whole request.
     */
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }
}
