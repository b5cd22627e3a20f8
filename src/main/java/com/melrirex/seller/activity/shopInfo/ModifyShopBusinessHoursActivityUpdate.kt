/*
 * Lets a seller edit the shop's opening and closing times and send them to the server. The times
 * shown at start come from a "businessHours" extra. Tapping either time opens a bottom popup with
 * four wheels, and its OK button copies both chosen times into startTime and endTime. complete()
 * checks both, adds the stored shopId and passes the map to ShopInfoUpdateImple. That presenter
 * reports back through this activity's ShopInfoUpdateListener callbacks, ending with getData.
 */
package com.melrirex.seller.activity.shopInfo

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.shop.ShopInfoUpdateModel
import com.melrirex.seller.presenter.shop.infoUpdate.ShopInfoUpdateImple
import com.melrirex.seller.presenter.shop.infoUpdate.ShopInfoUpdateListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.DateUtil
import com.melrirex.seller.view.wheelview.OnWheelChangedListener
import com.melrirex.seller.view.wheelview.OnWheelScrollListener
import com.melrirex.seller.view.wheelview.WheelView
import com.melrirex.seller.view.wheelview.adapter.NumericWheelAdapter
import org.greenrobot.eventbus.EventBus

class ModifyShopBusinessHoursActivityUpdate : BaseActivity(), View.OnClickListener, ShopInfoUpdateListener {
    private var startTime: String? = null
    private var endTime: String? = null
    private var wlStartHour: WheelView? = null
    private var wlStartMinute: WheelView? = null
    private var wlEndHour: WheelView? = null
    private var wlEndMinute: WheelView? = null
    private var tv_start_time: TextView? = null
    private var tv_end_time: TextView? = null
    private var popupWindow: PopupWindow? = null
    private var shopInfoUpdateImple: ShopInfoUpdateImple? = null
    /**
     * Chooses which field a time-picker selection is written to: equal to startTimeId (1) writes
     * the start time, and any other value writes the end time.
     */
    private var flag = 0
    private val startTimeId = 1
    private val endTimeId = 2
    private var hourList: List<String>? = null
    private var miniuteList: List<String>? = null
    /**
     * Start and end wheels share these two values through their change listeners. The last wheel
     * moved sets where all four wheels are placed the next time the popup opens.
     */
    private var curMinute = 0
    private var curHour = 0
    /**
     * Attached to both start wheels. When scrolling stops it reads both wheels and zero-pads each
     * part, so hour 9 and minute 5 become "09:05", and 14 and 30 become "14:30".
     */
    internal var startScrollListener: OnWheelScrollListener = object : OnWheelScrollListener {
        override fun onScrollingStarted(wheel: WheelView) {}
        override fun onScrollingFinished(wheel: WheelView) {
            val currentHour = wlStartHour!!.currentItem
            val currentMinute = wlStartMinute!!.currentItem
            val hourStr = if (currentHour < 10) "0$currentHour" else currentHour.toString() + ""
            val minuteStr = if (currentMinute < 10) "0$currentMinute" else currentMinute.toString() + ""
            tv_start_time!!.text = "$hourStr:$minuteStr"
        }
    }
    /**
     * Same as the start listener, but reads the end wheels and writes to the popup's end-time
     * label.
     */
    internal var endScrollListener: OnWheelScrollListener = object : OnWheelScrollListener {
        override fun onScrollingStarted(wheel: WheelView) {}
        override fun onScrollingFinished(wheel: WheelView) {
            val currentHour = wlEndHour!!.currentItem
            val currentMinute = wlEndMinute!!.currentItem
            val hourStr = if (currentHour < 10) "0$currentHour" else currentHour.toString() + ""
            val minuteStr = if (currentMinute < 10) "0$currentMinute" else currentMinute.toString() + ""
            tv_end_time!!.text = "$hourStr:$minuteStr"
        }
    }

    /**
     * startTime and endTime are set only by the popup's OK button or by the time picker. The text
     * loaded from the intent in initView is never copied into them, so an untouched screen stops
     * at the first toast.
     */
    private fun complete() {
        if (CommUtil.isEmpty(startTime)) {
            showToast("请选择开始时间")
            return
        }

        if (CommUtil.isEmpty(endTime)) {
            showToast("请选择结束时间")
            return
        }

        val requestMap = mutableMapOf<String, String>()
        // The shop id is read from the stored preferences under the key "shopId".
        val shopId = spUtils.getString("shopId")
        requestMap.put("shopId", shopId)
        requestMap.put("startServiceTime", startTime!!)
        requestMap.put("endServiceTime", endTime!!)

        // The reply arrives later through onRequestStart, onRequestFinish, showError and getData.
        requestForUpdateShopInfo(requestMap)
    }


    /**
     * Must run after the popup layout is inflated and tv_start_time and tv_end_time are assigned,
     * because the scroll listeners write to those labels. Each adapter's range starts at 0, so a
     * wheel's currentItem is the hour or minute itself.
     */
    private fun initWheelView(layout: View) {
        wlStartHour = layout.findViewById<View>(R.id.wl_start_hour) as WheelView
        wlStartMinute = layout.findViewById<View>(R.id.wl_start_minute) as WheelView
        val start_hour_adapter = NumericWheelAdapter(this, 0, 23)
        start_hour_adapter.label = " "
        wlStartHour!!.viewAdapter = start_hour_adapter
        start_hour_adapter.setTextColor(R.color.black)
        start_hour_adapter.setTextSize(20)
        wlStartHour!!.isCyclic = false //是否可循环滑动
        wlStartHour!!.addScrollingListener(startScrollListener)
        wlStartHour!!.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                curHour = newValue
            }
        })
        val minute_adapter = NumericWheelAdapter(this, 0, 59)
        minute_adapter.label = " "
        wlStartMinute!!.viewAdapter = minute_adapter
        minute_adapter.setTextColor(R.color.black)
        minute_adapter.setTextSize(20)
        wlStartMinute!!.isCyclic = false //是否可循环滑动
        wlStartMinute!!.addScrollingListener(startScrollListener)
        wlStartMinute!!.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                curMinute = newValue
            }
        })
        wlEndHour = layout.findViewById<View>(R.id.wl_end_hour) as WheelView
        wlEndMinute = layout.findViewById<View>(R.id.wl_end_minute) as WheelView
        val start_hour_adapter1 = NumericWheelAdapter(this, 0, 23)
        start_hour_adapter1.label = " "
        wlEndHour!!.viewAdapter = start_hour_adapter1
        start_hour_adapter1.setTextColor(R.color.black)
        start_hour_adapter1.setTextSize(20)
        wlEndHour!!.isCyclic = false //是否可循环滑动
        wlEndHour!!.addScrollingListener(endScrollListener)
        wlEndHour!!.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                curHour = newValue
            }
        })
        val minute_adapter1 = NumericWheelAdapter(this, 0, 59)
        minute_adapter1.label = " "
        wlEndMinute!!.viewAdapter = minute_adapter1
        minute_adapter1.setTextColor(R.color.black)
        minute_adapter1.setTextSize(20)
        wlEndMinute!!.isCyclic = false
        wlEndMinute!!.addScrollingListener(endScrollListener)
        wlEndMinute!!.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                curMinute = newValue
            }
        })
        // Both start and end wheels open at the shared curHour and curMinute. These are 0 on the
        // first opening.
        wlStartHour!!.currentItem = curHour
        wlStartMinute!!.currentItem = curMinute
        wlEndHour!!.currentItem = curHour
        wlEndMinute!!.currentItem = curMinute
    }

    /**
     * Dims the activity to half opacity while the popup is showing. The popup's dismiss listener
     * calls makeWindowLight to restore full opacity.
     */
    private fun makeWindowDark() {
        val window = window
        val params = window.attributes
        params.alpha = 0.5f //设置透明度
        window.attributes = params
    }

    /**
     * 恢复透明度
     */
    private fun makeWindowLight() {
        val window = window
        val params = window.attributes
        params.alpha = 1f //设置透明度
        window.attributes = params
    }

    /**
     * shopInfoUpdateImple is created at the end of initView, so this must not run before initView
     * has finished.
     */
    private fun requestForUpdateShopInfo(requestMap: Map<String, *>) {
        shopInfoUpdateImple!!.updateShopInfo(requestMap)
    }

    override fun initView() {
        val tvTitle = findViewById<TextView>(R.id.title_top_tv_name)
        tvTitle.text = "修改营业时间"

        try {
            // A value such as "09:00-18:00" shows "09:00" and "18:00". If the extra is missing,
            // the !! throws. If there is no "-", index 1 throws after the start text is already
            // set. Both cases are caught and only printed.
            val businessHours = intent.getStringExtra("businessHours")
            findViewById<TextView>(R.id.modify_shop_business_hours_tv_start_time).text = businessHours!!.split("-")[0]
            findViewById<TextView>(R.id.modify_shop_business_hours_tv_end_time).text = businessHours.split("-")[1]
        } catch (e: Exception) {
            e.printStackTrace()
        }

        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.modify_shop_business_hours_tv_start_time).setOnClickListener(this)
        findViewById<TextView>(R.id.modify_shop_business_hours_tv_end_time).setOnClickListener(this)
        findViewById<Button>(R.id.modify_shop_business_hours_btn_complete).setOnClickListener(this)

        // The activity is passed twice, once as the context and once as the listener that receives
        // the results.
        shopInfoUpdateImple = ShopInfoUpdateImple(this, this)
    }

    override fun getResourceId() = R.layout.activity_modify_shop_business_hours

    /**
     * Both time labels open the same popup, which sets the start and end times together.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()

            R.id.modify_shop_business_hours_tv_start_time -> showTimeSelectPowWindow()

            R.id.modify_shop_business_hours_tv_end_time -> showTimeSelectPowWindow()

            R.id.modify_shop_business_hours_btn_complete -> complete()
        }
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    /**
     * A code of "0" with data true posts SHOP_INFO_MODIFY_SUCC on the default EventBus and closes
     * the screen. A code of "0" with data false changes nothing visible. Any other code shows the
     * server's message.
     */
    override fun getData(shopInfoUpdateModel: ShopInfoUpdateModel) {
        if ("0" == shopInfoUpdateModel.code) {
            if (shopInfoUpdateModel.data) {
                EventBus.getDefault().post(MyEventBusEvent(ActivityType.SHOP_INFO_MODIFY_SUCC.name))
                finish()
            }
        } else {
            showToast(shopInfoUpdateModel.message)
        }
    }

    /**
     * The flag is stored before the picker is built because the selection listener reads it only
     * when the user confirms a time.
     */
    private fun showTimeDialog(flag: Int) {
        this.flag = flag
        showTimePicker()
    }

    private fun showTimePicker() {
        //时间选择器
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            if (flag == startTimeId) {
                // The converted string is kept for complete() and also shown in the activity's
                // start-time label.
                startTime = DateUtil.addBarAndColonToDateString(DateUtil.getTimeByDate(date))
                findViewById<TextView>(R.id.modify_shop_business_hours_tv_start_time).text = startTime
            } else {
                //结束时间
                endTime = DateUtil.addBarAndColonToDateString(DateUtil.getTimeByDate(date))
                findViewById<TextView>(R.id.modify_shop_business_hours_tv_end_time).text = endTime
            }
        }).build()
        pvTime.show()
    }

    // 选择时间
    private fun showTimeSelectPowWindow() {
        // Each call inflates a fresh layout and replaces tv_start_time, tv_end_time and
        // popupWindow. The wheel listeners are registered again on the new views.
        makeWindowDark()
        val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.pop_term_select_time, null)
        tv_start_time = view.findViewById<View>(R.id.tv_start_time) as TextView
        tv_end_time = view.findViewById<View>(R.id.tv_end_time) as TextView
        view.findViewById<TextView>(R.id.tv_ok).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Both fields are overwritten before the check. If either label is empty, the
                // fields keep the empty text and the popup stays open.
                startTime = tv_start_time!!.text.toString()
                endTime = tv_end_time!!.text.toString()
                if ("" != startTime && "" != endTime) {
                    findViewById<TextView>(R.id.modify_shop_business_hours_tv_start_time).text = startTime
                    findViewById<TextView>(R.id.modify_shop_business_hours_tv_end_time).text = endTime
                    popupWindow!!.dismiss()
                }
            }
        })
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT

        //窗口设置
        popupWindow = PopupWindow(view, width, height, true)
        // A transparent background together with isOutsideTouchable lets a tap outside the popup
        // dismiss it, which then runs makeWindowLight.
        popupWindow!!.setBackgroundDrawable(ColorDrawable(0))
        popupWindow!!.isOutsideTouchable = true

        // 為 wheel view添加监听
        initWheelView(view)

        //窗口关闭事件
        popupWindow!!.setOnDismissListener { makeWindowLight() }
        // The end-time label is passed only as the parent view for the window. The popup sits at
        // the bottom centre of that window with no offset.
        popupWindow!!.showAtLocation(findViewById<TextView>(R.id.modify_shop_business_hours_tv_end_time), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }
}
