/*
 * Shows a shop's sales amount, order count and rebate amount as charts over a chosen range,
 * fetching them through four presenters (orders by day or month, rebates by day or month) whose
 * models come back through the four getData overloads. initView reads stored totals and the shop
 * id, and the "tab" extra picks the metric; the first successful day reply of each kind is taken
 * as today's totals and then chains into the eight-day request. The request builders write the
 * shared range fields days, startDate, endDate, startTime and endTime, which the reply handlers
 * read to lay out day or month buckets, so each builder must set them before sending and a reply
 * is laid out against the latest values. type holds the metric and timeType the range tab; the
 * metric popup, the range tabs, the custom date picker and the rebate-type drawer each change one
 * of these and re-request.
 */
package com.melrirex.seller.activity.data

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout

import com.bigkoo.pickerview.builder.TimePicker2Builder
import com.bigkoo.pickerview.listener.OnTimeSelect2Listener
import com.bigkoo.pickerview.view.TimePicker2View
import com.melrirex.seller.R
import com.melrirex.seller.adapter.DataTypeAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.DataType
import com.melrirex.seller.model.analysis.AnalysisOrderDateModel
import com.melrirex.seller.model.analysis.AnalysisOrderMonthModel
import com.melrirex.seller.model.analysis.AnalysisRebateDateModel
import com.melrirex.seller.model.analysis.AnalysisRebateMonthModel
import com.melrirex.seller.model.enumE.IdentityType
import com.melrirex.seller.presenter.analysis.orderDate.AnalysisOrderDateImple
import com.melrirex.seller.presenter.analysis.orderDate.AnalysisOrderDateListener
import com.melrirex.seller.presenter.analysis.orderMonth.AnalysisOrderMonthImple
import com.melrirex.seller.presenter.analysis.orderMonth.AnalysisOrderMonthListener
import com.melrirex.seller.presenter.analysis.rebateDate.AnalysisRebateDateImple
import com.melrirex.seller.presenter.analysis.rebateDate.AnalysisRebateDateListener
import com.melrirex.seller.presenter.analysis.rebateMonth.AnalysisRebateMonthImple
import com.melrirex.seller.presenter.analysis.rebateMonth.AnalysisRebateMonthListener
import com.melrirex.seller.util.AddColumnLineData
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.DateUtil

import java.util.Date

import kotlinx.android.synthetic.main.activity_data_analysis.*

import lecho.lib.hellocharts.gesture.ContainerScrollType
import lecho.lib.hellocharts.gesture.ZoomType
import lecho.lib.hellocharts.model.Axis
import lecho.lib.hellocharts.model.AxisValue
import lecho.lib.hellocharts.model.ComboLineColumnChartData
import lecho.lib.hellocharts.model.Line
import lecho.lib.hellocharts.model.LineChartData
import lecho.lib.hellocharts.model.PointValue
import lecho.lib.hellocharts.model.ValueShape
import lecho.lib.hellocharts.model.Viewport
import lecho.lib.hellocharts.view.ComboLineColumnChartView
import lecho.lib.hellocharts.view.LineChartView

/**
 * 数据统计
 */
class DataAnalysisActivity : BaseActivity(), View.OnClickListener, AnalysisOrderDateListener,
        AnalysisOrderMonthListener, AnalysisRebateDateListener, AnalysisRebateMonthListener {
    override fun getResourceId(): Int {
        return R.layout.activity_data_analysis
    }

    private var dialog1: Dialog? = null
    /**
     * Kept so the picker's own selection callback can close it once a valid range is accepted;
     * each tap on the custom tab builds a new picker and replaces it.
     */
    private var pvTime: TimePicker2View? = null
    /**
     * Date and time read once in initView; only its date part, before the space, is used to seed
     * the display dates and the initial start and end times.
     */
    private var currentDateEnd: String? = null

    //当前日期
    private var currentDateStart: String? = null
    /**
     * Full date-time bounds of the current query, written by every request builder and by the
     * picker; selectOrderDate and selectRebateDate send them as they stand, which is how the
     * custom range is reused by refreshOrderData and refreshRebateData.
     */
    private var startTime: String? = null
    private var endTime: String? = null

    //查询日期
    private var startDate: String? = null
    /**
     * Anchor the reply handlers count back from: day buckets end on this date and month buckets
     * end in its month, so it must hold the right value before the reply to the request it belongs
     * to arrives.
     */
    private var endDate: String? = null
    /**
     * Display dates used only inside initView to build the initial start and end times of today.
     */
    private var startDateShow: String? = null
    private var endDateShow: String? = null
    /**
     * Span of the current query in days, read by the reply handlers: the day handlers draw this
     * many buckets and the month handlers draw days / 30 + 1. It stays -1 only until the first
     * request builder runs.
     */
    private var days = -1
    private var month = -1

    /**
     * Each presenter is built with this activity passed twice; the activity implements the
     * matching listener interface, whose getData overload handles that presenter's model, and
     * showError handles its error message.
     */
    private var analysisOrderDateImple: AnalysisOrderDateImple? = null
    private var analysisOrderMonthImple: AnalysisOrderMonthImple? = null
    private var analysisRebateDateImple: AnalysisRebateDateImple? = null
    private var analysisRebateMonthImple: AnalysisRebateMonthImple? = null

    /**
     * Read from spUtils in initView and sent as shopId in order requests and as relateId in rebate
     * requests; every request builder unwraps it with !!, so it must be non-null by the time any
     * request is made.
     */
    private var shopId: String? = null
    /**
     * Stored totals read from spUtils and shown as they are, in the header for the opening tab and
     * in the total text view through setData.
     */
    private var orderNum: String? = null
    private var saleAmount: String? = null
    private var rebateTotal: String? = null
    /**
     * Today's figures, computed from the first successful day reply of each kind; they stay null
     * until that reply arrives.
     */
    private var orderNumToday: String? = null
    private var saleAmountToday: String? = null
    private var rebateTotalToday: String? = null

    /**
     * True until the first successful order day reply, which is summed as today's totals instead
     * of being drawn; every later order day reply draws the chart.
     */
    private var firstOrder = true
    /**
     * Same role as firstOrder for rebate day replies: the first successful one becomes today's
     * rebate total and chains into the eight-day rebate request.
     */
    private var firstRebate = true
    /**
     * Sent as the type parameter of both rebate requests; the drawer sets it to "", "3" or "4",
     * and the empty value is sent as it is.
     */
    private var rebateType = ""//返佣类型

    /**
     * 类型，0销售额、1订单数、2返佣金额，默认为0
     */
    private var type = 0
    /**
     * Range tab picked by setItem: 0 eight days to today, 1 sixteen days, 2 twelve months, 3 the
     * picked custom range. refreshOrderData and refreshRebateData re-request by it, and it starts
     * at 0 to match the eight-day chart the first replies chain into.
     */
    private var timeType = 0

    /**
     * Loads the stored totals, wires every click, fills the metric list, builds the four
     * presenters, seeds the range fields with today's bounds from 00:00:00 to 23:59:59, then sends
     * the opening requests chosen by the tab extra.
     */
    override fun initView() {
        shopId = spUtils.getString("shopId")
        saleAmount = spUtils.getString("saleAmount")
        orderNum = spUtils.getString("orderNum")
        rebateTotal = spUtils.getString("rebateTotal")

        // -1 when the extra is absent; that value, like any other outside 0 to 2, falls into the
        // else branch that shows the metric switcher.
        val tab = intent.getIntExtra("tab", -1)
        data_analysis_tv_name.visibility = View.GONE

        // type takes the raw tab so the reply handlers know which chart to draw; the else branch
        // below resets it to 0 because no chart is drawn for other values.
        type = tab

        data_analysis_iv_back.setOnClickListener(this)

        data_analysis_tv_type.setOnClickListener(this)
        data_analysis_iv_right.setOnClickListener(this)
        data_data_analysis_rl1.setOnClickListener(this)
        data_data_analysis_rl2.setOnClickListener(this)
        data_data_analysis_rl3.setOnClickListener(this)
        data_data_analysis_rl4.setOnClickListener(this)
        data_analysis_tv1.setOnClickListener(this)
        data_analysis_tv2.setOnClickListener(this)
        data_analysis_tv3.setOnClickListener(this)
        data_analysis_tv4.setOnClickListener(this)

        draw_record_rebate_tv_all.setOnClickListener(this)
        draw_record_rebate_tv_repay.setOnClickListener(this)
        draw_record_rebate_tv5.setOnClickListener(this)
        draw_record_rebate_tv_cancel.setOnClickListener(this)

        // The codes are parsed with toInt in the popup's click handler and handed to setTypeItem,
        // so they must stay numeric and match the values type uses.
        dataTypeList.add(DataType("销售额", "0"))
        dataTypeList.add(DataType("订单数", "1"))
        dataTypeList.add(DataType("返佣金额", "2"))
        analysisOrderDateImple = AnalysisOrderDateImple(this, this)
        analysisOrderMonthImple = AnalysisOrderMonthImple(this, this)
        analysisRebateDateImple = AnalysisRebateDateImple(this, this)
        analysisRebateMonthImple = AnalysisRebateMonthImple(this, this)
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        // The seeded bounds are overwritten by whichever request builder runs below, so they only
        // matter until the first request is made.
        currentDateEnd = DateUtil.getDateAndTime()
        startDateShow = currentDateEnd!!.split(" ")[0]
        endDateShow = startDateShow
        currentDateStart = "$startDateShow 00:00:00"
        startTime = currentDateStart
        startDate = DateUtil.getDate()
        endDate = startDate
        endTime = "$endDateShow 23:59:59"

        addListener()
        // Starts on the line chart used by the amount metrics; tab 1 switches to the column chart.
        showLine(true)

        // The tab extra picks the metric: 0 sales amount, 1 order count, 2 rebate amount. Only
        // that metric's "today" request is sent here (order and rebate both without a tab, as the
        // metric can then be switched); each reply then chains into the seven-day chart.
        when (tab) {
            0 -> {
                data_analysis_tv_title.text = "销售额"
                data_analysis_tv_order_amount.text = "销售额总额：$saleAmount"
                data_analysis_ll_order_amount.visibility = View.VISIBLE

                data_analysis_tv_unit.text = "单位：元"
                requestForOrderDate()
            }
            1 -> {
                data_analysis_tv_title.text = "订单数"
                data_analysis_tv_order_num.text = "订单总数：$orderNum"
                data_analysis_ll_order_num_today.visibility = View.VISIBLE

                data_analysis_tv_unit.text = "单位：笔"
                // Order count is drawn on the combo column chart rather than the line chart.
                showLine(false)
                requestForOrderDate()
            }
            2 -> {
                data_analysis_tv_title.text = "返佣金额"
                data_analysis_tv_rebate_amount.text = "返佣金额：$rebateTotal"
                data_analysis_ll_rebate_today.visibility = View.VISIBLE

                data_analysis_tv_unit.text = "单位：元"
                // Only the rebate metric shows the button that opens the rebate-type drawer.
                data_analysis_iv_right.visibility = View.VISIBLE
                requestForRebateDate()
            }
            else -> {
                data_analysis_tv_type.visibility = View.VISIBLE
                data_analysis_tv_name.visibility = View.VISIBLE
                data_analysis_ll_window.visibility = View.VISIBLE

                type = 0
                // Both today requests go out together and both write the same range fields; each
                // first reply then chains its own eight-day request.
                requestForOrderDate()
                requestForRebateDate()
            }
        }
    }

    /**
     * A request error shows its message and leaves the previous chart and figures on screen.
     */
    override fun showError(error: String?) {
        showToast(error)
    }

    override fun isLoadingEnabled(): Boolean {
        return true
    }

    private fun showTime(startDate: String, endDate: String) {
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    /**
     * A back press first closes an open rebate-type drawer and only leaves the screen once the
     * drawer is shut.
     */
    override fun onBackPressed() {
        if (drawer_layout.isDrawerOpen(drawer_right)) {
            drawer_layout.closeDrawer(drawer_right)
            return
        }
        super.onBackPressed()
    }

    /**
     * Each range tab has both a layout and a text view that lead to the same setItem call; the
     * drawer buttons pass the rebate type codes 0, 3 and 4 to closeDrawer.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.data_analysis_iv_back -> finish()
            R.id.data_analysis_tv_type -> showPayStatePowWindow()
            R.id.data_analysis_iv_right -> drawer_layout.openDrawer(drawer_right)
            R.id.data_data_analysis_rl1, R.id.data_analysis_tv1 -> setItem(0)
            R.id.data_data_analysis_rl2, R.id.data_analysis_tv2 -> setItem(1)
            R.id.data_data_analysis_rl3, R.id.data_analysis_tv3 -> setItem(2)
            R.id.data_data_analysis_rl4, R.id.data_analysis_tv4 -> setItem(3)
            R.id.draw_record_rebate_tv_all -> closeDrawer(0)
            R.id.draw_record_rebate_tv_repay -> closeDrawer(3)
            R.id.draw_record_rebate_tv5 -> closeDrawer(4)
            R.id.draw_record_rebate_tv_cancel -> drawer_layout.closeDrawer(drawer_right)
        }
    }

    /**
     * Resets all three rebate-type buttons to the unselected look, so closeDrawer can then
     * highlight exactly one.
     */
    private fun clearRebateState() {
        draw_record_rebate_tv_all!!.setTextColor(resources.getColor(R.color.text_black))
        draw_record_rebate_tv_repay!!.setTextColor(resources.getColor(R.color.text_black))
        draw_record_rebate_tv5!!.setTextColor(resources.getColor(R.color.text_black))

        draw_record_rebate_tv_all!!.setBackgroundResource(R.drawable.bg_solid_rectangle_gray)
        draw_record_rebate_tv_repay!!.setBackgroundResource(R.drawable.bg_solid_rectangle_gray)
        draw_record_rebate_tv5!!.setBackgroundResource(R.drawable.bg_solid_rectangle_gray)
    }

    /**
     * 选择返佣类型后关闭侧边栏
     */
    private fun closeDrawer(item: Int) {
        clearRebateState()
        // item is the rebate type code, with 0 meaning all and clearing rebateType to an empty
        // string; any other value leaves rebateType as it was, with no button highlighted, and
        // still closes the drawer.
        when (item) {
            0 -> {
                rebateType = ""
                draw_record_rebate_tv_all!!.setTextColor(resources.getColor(R.color.white))
                draw_record_rebate_tv_all!!.setBackgroundResource(R.drawable.bg_solid_rectangle_blue)
                // Re-requests rebate data for the current range tab so the chart reflects the new
                // filter at once.
                refreshRebateData()
            }
            3 -> {
                rebateType = "3"
                draw_record_rebate_tv_repay!!.setTextColor(resources.getColor(R.color.white))
                draw_record_rebate_tv_repay!!.setBackgroundResource(R.drawable.bg_solid_rectangle_blue)
                refreshRebateData()
            }
            4 -> {
                rebateType = "4"
                draw_record_rebate_tv5!!.setTextColor(resources.getColor(R.color.white))
                draw_record_rebate_tv5!!.setBackgroundResource(R.drawable.bg_solid_rectangle_blue)
                refreshRebateData()
            }
        }
        drawer_layout.closeDrawer(drawer_right)
    }

    /**
     * Unselects all four range tabs: black text and hidden underline.
     */
    private fun clearState() {
        data_analysis_tv1.setTextColor(resources.getColor(R.color.black))
        data_analysis_tv2.setTextColor(resources.getColor(R.color.black))
        data_analysis_tv3.setTextColor(resources.getColor(R.color.black))
        data_analysis_tv4.setTextColor(resources.getColor(R.color.black))

        data_analysis_view_line1.visibility = View.GONE
        data_analysis_view_line2.visibility = View.GONE
        data_analysis_view_line3.visibility = View.GONE
        data_analysis_view_line4.visibility = View.GONE
    }

    /**
     * Only the text view's color is changed here.
     */
    private fun changeState(bgView: RelativeLayout, textView: TextView, line: View) {
        textView.setTextColor(resources.getColor(R.color.colorPrimary))
    }

    /**
     * Metric choices listed by the popup; filled once in initView.
     */
    private val dataTypeList = ArrayList<DataType>()
    private var dataTypeListView: ListView? = null
    private var pop_state: PopupWindow? = null

    /**
     * 显示状态选择
     */
    private fun showPayStatePowWindow() {
        // A new content view, adapter and popup are built on every tap; the fields keep the latest
        // ones so the item-click handler can reach them.
        val contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_layout, null)
        dataTypeListView = contentView.findViewById<View>(R.id.pop_listview) as ListView//获取控件
        dataTypeListView!!.adapter = DataTypeAdapter(this, dataTypeList)
        // Sized to a third of the screen width by a fifth of its height, e.g. 360 by 384 px on a
        // 1080 by 1920 display.
        pop_state = PopupWindow(contentView, getScreenWidth(this) / 3, getScreenHeight(this) / 5, true)
        pop_state!!.isTouchable = true
        pop_state!!.setTouchInterceptor { v, event ->
            // 这里如果返回true的话，touch事件将被拦截
            // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            false
        }
        pop_state!!.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_select))   // 一定要设置，不然点击外部无法dismiss
        // Dropped 26 px below the metric label.
        pop_state!!.showAsDropDown(data_analysis_tv_type, 0, 26)

        // Dismisses the popup first, then shows the picked name and hands the numeric code to
        // setTypeItem, which re-requests data for the current range.
        dataTypeListView!!.setOnItemClickListener { _, _, position, _ ->
            pop_state!!.dismiss()
            val code = dataTypeList[position].code.toInt()
            data_analysis_tv_name.text = dataTypeList[position].name

            setTypeItem(code)

        }
    }

    /**
     * 获取屏幕的宽度px
     *
     * @param context 上下文
     * @return 屏幕宽px
     */
    private fun getScreenWidth(context: Context): Int {
        val windowManager = context
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        return display.width
    }

    /**
     * 获取屏幕的高度px
     *
     * @param context 上下文
     * @return 屏幕高px
     */
    private fun getScreenHeight(context: Context): Int {
        val windowManager = context
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        return display.height
    }

    /**
     * 设置单位、金额或订单数
     */
    private fun setData(type: Int) {
        // Fills the switcher's total and today text views for the given metric; a type outside 0
        // to 2 leaves them as they are.
        when (type) {
            0 -> {
                data_analysis_tv_total_window.text = "销售总额\n$saleAmount"
                data_analysis_tv_today_window.text = "今日销售额\n$saleAmountToday"
            }
            1 -> {
                data_analysis_tv_total_window.text = "订单总数\n$orderNum"
                data_analysis_tv_today_window.text = "今日订单数\n$orderNumToday"
            }
            2 -> {
                data_analysis_tv_total_window.text = "返佣金额\n$rebateTotal"
                data_analysis_tv_today_window.text = "今日返佣\n$rebateTotalToday"
            }
        }
    }

    /**
     * Switches the shown metric: stores it in type, hides the drawer button unless the metric is
     * rebate, refreshes the text views and unit, picks the chart view and re-requests only that
     * metric's data for the current timeType.
     */
    private fun setTypeItem(type: Int) {
        this.type = type
        data_analysis_iv_right.visibility = View.GONE
        setData(type)
        when (type) {
            0 -> {
                data_analysis_tv_unit.text = "单位：元"
                data_analysis_tv_name.text = "销售额"
                showLine(true)
                refreshOrderData()
            }
            1 -> {
                data_analysis_tv_unit.text = "单位：笔"
                data_analysis_tv_name.text = "订单数"
                showLine(false)
                refreshOrderData()
            }
            2 -> {
                data_analysis_iv_right.visibility = View.VISIBLE
                data_analysis_tv_unit.text = "单位：元"
                data_analysis_tv_name.text = "返佣金额"
                showLine(true)
                refreshRebateData()
            }
        }
    }

    /**
     * Switches the range tab; for tabs 0 to 2 it sends the order and rebate requests for that
     * range together, while tab 3 opens the picker and sends them only after a valid pick.
     */
    private fun setItem(type: Int) {
        timeType = type
        clearState()

        // The custom range label is hidden for every tab but 3.
        data_analysis_tv_time.visibility = View.GONE

        when (type) {
            0 -> {
                changeState(data_data_analysis_rl1, data_analysis_tv1, data_analysis_view_line1)
                // Both builders set the same range values, e.g. days = 8, so whichever reply
                // arrives second still reads a matching range.
                requestForOrderDateSeven()
                requestForRebateDateSeven()
            }
            1 -> {
                changeState(data_data_analysis_rl2, data_analysis_tv2, data_analysis_view_line2)
                requestForOrderMonth()
                requestForRebateMonth()
            }
            2 -> {
                changeState(data_data_analysis_rl3, data_analysis_tv3, data_analysis_view_line3)
                requestForOrderMonthThree()
                requestForRebateMonthThree()
            }
            3 -> {
                data_analysis_tv_time.visibility = View.VISIBLE
                changeState(data_data_analysis_rl4, data_analysis_tv4, data_analysis_view_line4)
                showTimePicker()
            }
        }
    }

    /**
     * 显示销售额折线图
     */
    private fun showLine(showAmount: Boolean) {
        // Amount metrics use the line chart and order count uses the combo column chart; only one
        // is visible at a time.
        if (showAmount) {
            data_analysis_linechart.visibility = View.VISIBLE
            data_analysis_chart_amount.visibility = View.GONE
        } else {
            data_analysis_linechart.visibility = View.GONE
            data_analysis_chart_amount.visibility = View.VISIBLE
        }
    }

    /**
     * 显示时间选择器
     */
    private fun showTimePicker() {
        // In the callback, startDate and endDate take the first 8 characters of
        // DateUtil.getTimeByDate, the same form as DateUtil.getDate used for today, so the two can
        // be compared by DateUtil.longOfTwoDate.
        pvTime = TimePicker2Builder(this, object : OnTimeSelect2Listener {
            override fun onTimeSelect(startDate1: Date?, endDate1: Date?, v: View?) {
                val currentDate = DateUtil.getDate()
                startTime = DateUtil.addBarAndColonToDateString(DateUtil.getTimeByDate(startDate1))
                startDate = DateUtil.getTimeByDate(startDate1)!!.substring(0, 8)
                // The start is accepted only when longOfTwoDate(today, start) + 1 is at most 1;
                // otherwise startDate is cleared and the callback returns with the picker still
                // open.
                val dayDifference = DateUtil.longOfTwoDate(currentDate, startDate) + 1

                if (dayDifference.toInt() > 1) {
                    showToast("请选择有效日期")
                    startDate = ""
                    return
                }
                endTime = DateUtil.addBarAndColonToDateString(DateUtil.getTimeByDate(endDate1))
                endDate = DateUtil.getTimeByDate(endDate1)!!.substring(0, 8)
                val dayDifference1 = DateUtil.longOfTwoDate(currentDate, endDate) + 1

                // Same check for the end date; a rejected end clears endDate and leaves the picker
                // open.
                if (dayDifference1.toInt() > 1) {
                    showToast("请选择有效日期")
                    endDate = ""
                    return
                }
                // Passes only when both dates came through the checks above with non-empty values.
                if (!CommUtil.isEmpty(startDate) && !CommUtil.isEmpty(endDate)) {
                    // pickedDays is longOfTwoDate(start, end) + 1; a result below 1 returns
                    // silently and one above 365 shows a toast, both leaving the picker open.
                    val pickedDays = (DateUtil.longOfTwoDate(startDate, endDate) + 1).toInt()
                    if (pickedDays < 1) {
                        return
                    }

                    if (pickedDays > 365) {
                        showToast("筛选时间不能大于一年")
                        return
                    }
                    // days changes only once the range is accepted, though startTime, endTime,
                    // startDate and endDate may already hold the new picks from the steps above.
                    days = pickedDays

                    pvTime!!.dialogDismiss()
                    data_analysis_tv_time.text = DateUtil.addLineToDateString(startDate, "-") + "--" + DateUtil.addLineToDateString(endDate, "-")
                    selectOrderDate()
                    selectRebateDate()
                }
            }
        }).setType(booleanArrayOf(true, true, true, false, false, false)).isCenterLabel(false).build()
        // The builder enables the first three of its six picker columns before the picker is
        // shown.
        pvTime!!.show()
    }

    /**
     * Spans over 15 days go to the month endpoint and are drawn as days / 30 + 1 buckets; shorter
     * ones go to the day endpoint with one bucket per day. E.g. 10 days give 10 day buckets, 40
     * days give 2 month buckets.
     */
    private fun selectOrderDate() {
        if (days > 15) {
            requestForOrderMonth(startTime!!, endTime!!)
        } else {
            requestForOrderDate(startTime!!, endTime!!)
        }
    }

    /**
     * Same 15-day split as selectOrderDate, so both kinds of data land in matching handlers.
     */
    private fun selectRebateDate() {
        if (days > 15) {
            requestForRebateMonth(startTime!!, endTime!!)
        } else {
            requestForRebateDate(startTime!!, endTime!!)
        }
    }

    /**
     * Re-requests order data for the current range tab; tab 3 reuses the picked startTime, endTime
     * and days without reopening the picker, and any other value sends nothing.
     */
    private fun refreshOrderData() {
        when (timeType) {
            0 -> requestForOrderDateSeven()
            1 -> requestForOrderMonth()
            2 -> requestForOrderMonthThree()
            3 -> selectOrderDate()
            else -> {
            }
        }
    }

    /**
     * Rebate counterpart of refreshOrderData, using the same timeType dispatch.
     */
    private fun refreshRebateData() {
        when (timeType) {
            0 -> requestForRebateDateSeven()
            1 -> requestForRebateMonth()
            2 -> requestForRebateMonthThree()
            3 -> selectRebateDate()
            else -> {
            }
        }
    }

    //获取第几天的日期
    private fun getDateStart(nextNum: Int): String {
        // Side effect: sets startDate to today moved by nextNum and endDate to today, which the
        // day handler counts back from; the returned start carries the current clock time, not
        // midnight. E.g. nextNum -7 gives a start seven days before today at the present time.
        val time = DateUtil.getTime()
        val currentDate = DateUtil.getDate()
        val nextDate = DateUtil.getNextDate(currentDate, nextNum)
        startDate = nextDate
        endDate = currentDate
        return DateUtil.addBarAndColonToDateString(nextDate + time)
    }

    // First day of the month 11 months before this one, where the year view's first bucket
    // starts, so the same month a year ago is not asked for and cannot mix into this month's.
    private fun getYearStart(): String {
        endDate = DateUtil.getDate()
        // Also sets startDate and endDate for the month handlers; the returned start is at
        // 00:00:00.
        startDate = DateUtil.getMonthStart(endDate, 11)
        return DateUtil.addBarAndColonToDateString(startDate + "000000")
    }

    private fun addListener() {
        drawer_layout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

            }

            // Unlocks the drawer whenever it is opened; the other drawer callbacks do nothing.
            override fun onDrawerOpened(drawerView: View) {
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            }

            override fun onDrawerClosed(drawerView: View) {
            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        })
    }

    /**
     * Today's order request from 00:00:00 to 23:59:59; days = 1 would give one bucket, but while
     * firstOrder is set the reply is summed as today's totals rather than drawn.
     */
    private fun requestForOrderDate() {
        val today = DateUtil.getDate()
        val dateEnd = DateUtil.addBarAndColonToDateString(today + "235959")
        val dateStart = DateUtil.addBarAndColonToDateString(today + "000000")
        showTime(dateStart.split(" ")[0], dateEnd.split(" ")[0])
        days = 1
        startDate = today
        endDate = today
        startTime = dateStart
        endTime = dateEnd
        requestForOrderDate(dateStart, dateEnd)
    }

    /**
     * Eight-day window: getDateStart(-7) sets startDate seven days back and endDate to today, and
     * days = 8 covers those eight dates inclusive; the end bound is the current date-time.
     */
    private fun requestForOrderDateSeven() {
        val currentDateTime = DateUtil.getDateAndTime()
        val dateStart = getDateStart(-7)
        showTime(dateStart!!.split(" ")[0], currentDateTime!!.split(" ")[0])
        days = 8
        startTime = dateStart
        endTime = currentDateTime
        requestForOrderDate(dateStart, currentDateTime)
    }

    /**
     * Order request on the day endpoint with a fixed state value of "3"; shopId is unwrapped with
     * !!.
     */
    private fun requestForOrderDate(orderDateStart: String, dateEnd: String) {
        val params = HashMap<String, Any>()
        params["orderDateStart"] = orderDateStart!!
        params["orderDateEnd"] = dateEnd!!
        params["shopId"] = shopId!!
        params["state"] = "3"
        analysisOrderDateImple!!.analysisOrderDate(params)
    }

    /**
     * Sends to the day endpoint despite its name: 16 day buckets, from 15 days back through today.
     */
    private fun requestForOrderMonth() {
        val currentDateTime = DateUtil.getDateAndTime()
        val dateStart = getDateStart(-15)
        showTime(dateStart!!.split(" ")[0], currentDateTime!!.split(" ")[0])
        days = 16
        startTime = dateStart
        endTime = currentDateTime
        requestForOrderDate(dateStart, currentDateTime)
    }

    /**
     * Month endpoint with the same parameters as the order day request.
     */
    private fun requestForOrderMonth(orderDateStart: String, dateEnd: String) {
        val params = HashMap<String, Any>()
        params["orderDateStart"] = orderDateStart!!
        params["orderDateEnd"] = dateEnd!!
        params["shopId"] = shopId!!
        params["state"] = "3"
        analysisOrderMonthImple!!.analysisOrderMonth(params)
    }

    /**
     * Twelve-month view: starts at getYearStart and uses the month endpoint.
     */
    private fun requestForOrderMonthThree() {
        val currentDateTime = DateUtil.getDateAndTime()
        val dateStart = getYearStart()
        showTime(dateStart!!.split(" ")[0], currentDateTime!!.split(" ")[0])
        // 336 gives 12 monthly buckets in the month handlers (336 / 30 + 1), and the request
        // starts on the first day of the first of them.
        days = 336
        startTime = dateStart
        endTime = currentDateTime
        requestForOrderMonth(dateStart, currentDateTime)
    }

    /**
     * Rebate counterpart of requestForOrderDate, with the same today bounds and days = 1.
     */
    private fun requestForRebateDate() {
        val today = DateUtil.getDate()
        val dateEnd = DateUtil.addBarAndColonToDateString(today + "235959")
        val dateStart = DateUtil.addBarAndColonToDateString(today + "000000")
        days = 1
        startDate = today
        endDate = today
        startTime = dateStart
        endTime = dateEnd
        requestForRebateDate(dateStart, dateEnd)
    }

    /**
     * Eight-day rebate window, set up the same way as requestForOrderDateSeven.
     */
    private fun requestForRebateDateSeven() {
        val currentDateTime = DateUtil.getDateAndTime()
        val dateStart = getDateStart(-7)
        showTime(dateStart!!.split(" ")[0], currentDateTime!!.split(" ")[0])
        days = 8
        startTime = dateStart
        endTime = currentDateTime
        requestForRebateDate(dateStart, currentDateTime)
    }

    /**
     * Rebate keys differ from the order ones: relateId carries shopId, createDateStart and
     * createDateEnd the bounds, identity the SHOP name, plus a fixed state "1" and the current
     * rebateType.
     */
    private fun requestForRebateDate(orderDateStart: String, dateEnd: String) {
        val params = HashMap<String, Any>()
        params["relateId"] = shopId!!
        params["createDateStart"] = orderDateStart!!
        params["createDateEnd"] = dateEnd!!
        params["identity"] = IdentityType.SHOP.name
        params["state"] = "1"
        params["type"] = rebateType

        analysisRebateDateImple!!.analysisRebateDate(params)
    }

    /**
     * Like requestForOrderMonth(), a 16-day request sent to the rebate day endpoint.
     */
    private fun requestForRebateMonth() {
        val currentDateTime = DateUtil.getDateAndTime()
        val dateStart = getDateStart(-15)
        showTime(dateStart!!.split(" ")[0], currentDateTime!!.split(" ")[0])
        days = 16
        startTime = dateStart
        endTime = currentDateTime
        requestForRebateDate(dateStart, currentDateTime)
    }

    /**
     * Month endpoint counterpart of the rebate day request, with the same parameters.
     */
    private fun requestForRebateMonth(orderDateStart: String, dateEnd: String) {
        val params = HashMap<String, Any>()
        params["relateId"] = shopId!!
        params["createDateStart"] = orderDateStart!!
        params["createDateEnd"] = dateEnd!!
        params["identity"] = IdentityType.SHOP.name
        params["state"] = "1"
        params["type"] = rebateType
        analysisRebateMonthImple!!.analysisRebateMonth(params)
    }

    /**
     * Twelve-month rebate view, set up the same way as requestForOrderMonthThree.
     */
    private fun requestForRebateMonthThree() {
        val currentDateTime = DateUtil.getDateAndTime()
        val dateStart = getYearStart()
        showTime(dateStart!!.split(" ")[0], currentDateTime!!.split(" ")[0])
        days = 336
        startTime = dateStart
        endTime = currentDateTime
        requestForRebateMonth(dateStart, currentDateTime)
    }

    /**
     * A code other than "0" is dropped with no change to the screen or the state, so firstOrder
     * stays true and the next day reply is still taken as today's totals.
     */
    override fun getData(analysisOrderDateModel: AnalysisOrderDateModel) {
        if ("0" != analysisOrderDateModel.code) {
            return
        }

        data_analysis_tv_unit_x.text = "单位：日"
        if (firstOrder) {
            firstOrder = false
            // Today's totals sum saleNum and saleAmount over every entry of the reply, e.g.
            // entries (2, 30.5) and (1, 9.5) give 3 orders and 40.0 before currency formatting.
            var sum = 0
            var sumMoney = 0.0
            for (data in analysisOrderDateModel.data) {
                sum += data.saleNum
                sumMoney += data.saleAmount
            }

            orderNumToday = sum.toString()
            saleAmountToday = CommUtil.getCurrencyFormt(sumMoney.toString())
            data_analysis_tv_amount_today.text = "今日销售额：$saleAmountToday"
            data_analysis_tv_order_num_today.text = "今日订单数：$sum"

            // Refreshes the switcher text with the new today figures, then chains into the
            // eight-day request, whose reply takes the drawing path below.
            setData(type)
            requestForOrderDateSeven()
            return
        }

        val pointValueLine = ArrayList<PointValue>()
        val mAxisXValues = ArrayList<AxisValue>()
        val dateList = ArrayList<String>()
        val yValue = ArrayList<Float>()
        // One bucket per day ending on endDate: bucket i is endDate moved by -(days - i) + 1, so
        // with days = 8 bucket 0 is seven days before endDate and bucket 7 is endDate. Every
        // bucket starts at 0, so a day with no entry plots as zero.
        for (i in 0 until days) {
            val nextDate = DateUtil.getNextDate(endDate, -(days - i) + 1)
            val dateString = DateUtil.addBarAndColonToDateString(nextDate + DateUtil.getTime())
            dateList.add(dateString)
            yValue.add(0f)
            pointValueLine.add(PointValue(i.toFloat(), 0f))

            // The label is characters 8 and 9 of the date part, the day of the month for a
            // yyyy-MM-dd date.
            val xVal = dateString.split(" ")[0].substring(8, 10)
            val value = AxisValue(i.toFloat()).setLabel(xVal)
            mAxisXValues.add(value)
        }

        var sumMoney = 0f
        var sum = 0
        val listMoney = ArrayList<Float>()
        // Each entry fills the bucket whose date part equals that of its orderDate; a later entry
        // with the same date overwrites an earlier one, entries outside the range are not drawn,
        // and type 2 writes nothing here.
        for (data in analysisOrderDateModel.data) {
            for (i in dateList.indices) {
                if (data.orderDate.split(" ")[0] == dateList[i].split(" ")[0]) {
                    if (type == 0) {//销售额
                        yValue[i] = data.saleAmount.toFloat()
                        pointValueLine[i] = PointValue(i.toFloat(), data.saleAmount.toFloat())
                    } else if (type == 1) {//订单数
                        yValue[i] = data.saleNum.toFloat()
                        pointValueLine[i] = PointValue(i.toFloat(), data.saleNum.toFloat())
                    }
                }
            }

            listMoney.add(data.saleAmount.toFloat())
            sumMoney += data.saleAmount.toFloat()
            sum += data.saleNum
        }
        // Only the order metrics redraw; with type 2 the order reply is read but the rebate chart
        // stays as it was.
        if (type == 0) {
            initLine(data_analysis_linechart, resources.getColor(R.color.orange), days, yValue, mAxisXValues, pointValueLine)
        } else if (type == 1) {
            initLineChart(data_analysis_chart_amount, days, yValue, mAxisXValues, pointValueLine)
        }
    }

    /**
     * Has no first-reply branch, so every successful month reply is drawn; the bucket labels show
     * the month number alone.
     */
    override fun getData(analysisOrderMonthModel: AnalysisOrderMonthModel) {
        if ("0" != analysisOrderMonthModel.code) {
            return
        }
        data_analysis_tv_unit_x.text = "单位：月"

        val pointValueLine = ArrayList<PointValue>()
        val mAxisXValues = ArrayList<AxisValue>()
        val dateList = ArrayList<Int>()
        val yValue = ArrayList<Float>()

        // Number of month buckets. With days = 336 this is 336 / 30 + 1 = 12; with days = 16 it
        // is 16 / 30 + 1 = 1.
        val d =  days / 30 + 1
        for (i in 0 until d) {
            // Bucket i is labelled with the month lying d - 1 - i months before the month of
            // endDate, so the last bucket is endDate's own month.
            val month = DateUtil.getMonthStart(endDate, d - 1 - i).substring(4, 6).toInt()
            dateList.add(month)
            yValue.add(0f)
            pointValueLine.add(PointValue(i.toFloat(), 0f))
            val value = AxisValue(i.toFloat()).setLabel(month.toString())
            mAxisXValues.add(value)
        }

        var sumMoney = 0f
        var sum = 0
        val listMoney = ArrayList<Float>()
        for (data in analysisOrderMonthModel.data) {
            for (i in dateList.indices) {
                // The entry's month number is compared with each bucket's month, which carries no
                // year; with 13 buckets, from a custom span over 359 days, the first and last
                // buckets share a month and both take the entry.
                if (data.month == dateList[i]) {
                    if (type == 0) {//销售额
                        yValue[i] = data.saleAmount.toFloat()
                        pointValueLine[i] = PointValue(i.toFloat(), data.saleAmount.toFloat())
                    } else if (type == 1) {//订单数
                        yValue[i] = data.saleNum.toFloat()
                        pointValueLine[i] = PointValue(i.toFloat(), data.saleNum.toFloat())
                    }
                }
            }

            listMoney.add(data.saleAmount.toFloat())
            sumMoney += data.saleAmount.toFloat()
            sum += data.saleNum
        }
        if (type == 0) {
            initLine(data_analysis_linechart, resources.getColor(R.color.orange), d, yValue, mAxisXValues, pointValueLine)
        } else if (type == 1) {
            initLineChart(data_analysis_chart_amount, d, yValue, mAxisXValues, pointValueLine)
        }
    }

    /**
     * Same gating and first-reply handling as the order day handler, chaining into
     * requestForRebateDateSeven instead.
     */
    override fun getData(analysisRebateDateModel: AnalysisRebateDateModel) {
        if ("0" != analysisRebateDateModel.code) {
            return
        }
        data_analysis_tv_unit_x.text = "单位：日"

        if (firstRebate) {
            firstRebate = false
            var sumMoney = 0.0
            for (data in analysisRebateDateModel.data) {
                // Each entry counts amount × 0.01 plus point × 0.0001, summed over the reply, e.g.
                // amount 1234 and point 5000 give 12.34 + 0.5 = 12.84 before currency formatting.
                sumMoney += data.amount.toDouble() * 0.01 + data.point.toDouble() * 0.0001
            }

            rebateTotalToday = CommUtil.getCurrencyFormt(sumMoney.toString())
            data_analysis_tv_rebate_today.text = "今日返佣：$rebateTotalToday"

            setData(type)
            requestForRebateDateSeven()
            return
        }

        val mAxisXValues = ArrayList<AxisValue>()
        val pointValueLine = ArrayList<PointValue>()
        val yValue = ArrayList<Float>()
        val listMoney = ArrayList<Float>()
        val dateList = ArrayList<String>()
        // Same day buckets as the order handler; listMoney holds the per-bucket values that get
        // drawn.
        for (i in 0 until days) {
            val dateString = DateUtil.addBarAndColonToDateString(DateUtil.getNextDate(endDate, -(days - i) + 1) + DateUtil.getTime())
            dateList.add(dateString)
            listMoney.add(0f)
            pointValueLine.add(PointValue(i.toFloat(), 0f))

            val xVal = dateString.split(" ")[0].substring(8, 10)
            val value = AxisValue(i.toFloat()).setLabel(xVal)
            mAxisXValues.add(value)
        }
        // A later entry for the same date overwrites the bucket, and entries outside the range are
        // not drawn.
        for (data in analysisRebateDateModel.data) {
            for (i in dateList.indices) {
                if (data.createDate.split(" ")[0] == dateList[i].split(" ")[0]) {
                    listMoney[i] = (data.amount.toDouble() * 0.01 + data.point.toDouble() * 0.0001).toFloat()
                    pointValueLine[i] = PointValue(i.toFloat(), (data.amount.toDouble() * 0.01 + data.point.toDouble() * 0.0001).toFloat())
                }
            }

            yValue.add((data.amount.toDouble() * 0.01 + data.point.toDouble() * 0.0001).toFloat())
        }
        // Drawn only while the rebate metric is shown, in the primary color.
        if (type == 2) {
            initLine(data_analysis_linechart, resources.getColor(R.color.colorPrimary), days, listMoney, mAxisXValues, pointValueLine)
        }
    }

    /**
     * Buckets are built like the order month handler's, but each label carries the 月 suffix.
     */
    override fun getData(analysisRebateMonthModel: AnalysisRebateMonthModel) {
        if ("0" != analysisRebateMonthModel.code) {
            return
        }
        data_analysis_tv_unit_x.text = "单位：月"

        val mAxisXValues = ArrayList<AxisValue>()
        val pointValueLine = ArrayList<PointValue>()
        val yValue = ArrayList<Float>()
        val dateList = ArrayList<Int>()
        val listMoney = ArrayList<Float>()

        val d =  days / 30 + 1
        for (i in 0 until d) {
            val month = DateUtil.getMonthStart(endDate, d - 1 - i).substring(4, 6).toInt()
            dateList.add(month)
            listMoney.add(0f)
            pointValueLine.add(PointValue(i.toFloat(), 0f))

            val value = AxisValue(i.toFloat()).setLabel(month.toString() + "月")
            mAxisXValues.add(value)
        }

        for (data in analysisRebateMonthModel.data) {
            for (i in dateList.indices) {
                // data.month is compared as text with the bucket month's toString(), so only an
                // unpadded value such as "3" matches; "03" does not.
                if (data.month == dateList[i].toString()) {
                    listMoney[i] = (data.amount.toDouble() * 0.01 + data.point.toDouble() * 0.0001).toFloat()
                    pointValueLine[i] = PointValue(i.toFloat(), (data.amount.toDouble() * 0.01 + data.point.toDouble() * 0.0001).toFloat())
                }
            }

            yValue.add((data.amount.toDouble() * 0.01 + data.point.toDouble() * 0.0001).toFloat())
        }
        // As in the day handler, the rebate month chart redraws only while type is 2.
        if (type == 2) {
            initLine(data_analysis_linechart, resources.getColor(R.color.colorPrimary), d, listMoney, mAxisXValues, pointValueLine)
        }
    }

    /**
     * Draws one smooth line without point markers, with labels only for a selected point, an x
     * axis from mAxisXValues and a y axis with grid lines; zoom is horizontal up to twice.
     */
    private fun initLine(lineChart: LineChartView, color: Int, xLength: Int, yValue: MutableList<Float>, mAxisXValues: MutableList<AxisValue>, pointValueLine: List<PointValue>) {
        val line = Line(pointValueLine).setColor(color) //折线的颜色
        val lines = ArrayList<Line>()
        line.setShape(ValueShape.CIRCLE)//折线图上每个数据点的形状  这里是圆形 （有三种 ：ValueShape.SQUARE  ValueShape.CIRCLE  ValueShape.DIAMOND）
        line.setCubic(true)//曲线是否平滑，即是曲线还是折线
        line.setFilled(false)//是否填充曲线的面积
        line.setStrokeWidth(2)
        line.setHasLabels(true)//曲线的数据坐标是否加上备注
        line.setHasLabelsOnlyForSelected(true)//点击数据坐标提示数据（设置了这个line.setHasLabels(true);就无效）
        line.setHasLines(true)//是否用线显示。如果为false 则没有曲线只有点显示
        line.setHasPoints(false)//是否显示圆点 如果为false 则没有原点只有点显示（每个数据点都是个大的圆点）
        lines.add(line)
        val data = LineChartData()
        data.setLines(lines)

        //坐标轴
        val axisX = Axis()
        axisX.setHasTiltedLabels(false)
        axisX.setTextColor(Color.GRAY)//设置字体颜色
        axisX.setTextSize(10)//设置字体大小
        axisX.setMaxLabelChars(xLength) //最多几个X轴坐标
        axisX.setValues(mAxisXValues)  //填充X轴的坐标名称
        data.axisXBottom = axisX //x 轴在底部
        val axisY = Axis()
        axisY.setName("")
        axisY.setTextSize(10)
        axisY.setHasLines(true)
        data.axisYLeft = axisY  //Y轴在左边
        lineChart.isInteractive = true
        lineChart.zoomType = ZoomType.HORIZONTAL
        lineChart.maxZoom = 2f//缩放比例

        lineChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL)

        lineChart.lineChartData = data
        lineChart.visibility = View.VISIBLE
        // 固定可视区域，使X轴只显示 xLength 个数据
        val v = initViewPort(yValue.max()!!, xLength.toFloat())
        lineChart.maximumViewport = v
        lineChart.currentViewport = v
    }

    /**
     * Builds a viewport whose bottom-left corner sits at the origin, with the given top and right
     * edges.
     */
    private fun initViewPort(yMax: Float, xMax: Float): Viewport {
        val v = Viewport()
        v.top = yMax
        v.bottom = 0f
        v.left = 0f
        v.right = xMax
        return v
    }

    /**
     * 线状柱状图数据
     */
    private fun initLineChart(columnChartView: ComboLineColumnChartView, xLength: Int, yValue: MutableList<Float>, mAxisXValues: MutableList<AxisValue>, pointValueLine: List<PointValue>) {
        //设置是否支持缩放
        columnChartView.isZoomEnabled = true
        //设置是否支持缩放，点击等交互操作
        columnChartView.setInteractive(true)
        // Lets a tap select a single column or point on the chart.
        columnChartView.setValueSelectionEnabled(true)

        val chartData = ComboLineColumnChartData()
        columnChartView.comboLineColumnChartData = chartData

        //初始化柱状图，每根柱状设置几个SubColumnValue
        val columns = AddColumnLineData.initColumnLine(this, xLength, yValue, mAxisXValues)
        // Columns and line both come from AddColumnLineData: the columns from xLength, the values
        // and the x labels, the line from pointValueLine.
        val columnChartData = AddColumnLineData.initColumnCharData(columns)
        columnChartData.setColumns(columns)
        chartData.columnChartData = columnChartData

        //初始化折线
        val lines = AddColumnLineData.initDataLine(pointValueLine)
        // The line data is attached to chartData alongside the column data.
        val lineChartData = AddColumnLineData.initLineCharData(lines)
        lineChartData.setLines(lines)
        chartData.lineChartData = lineChartData

        // Value labels for the combined data: white, size 25, monospace.
        chartData.setValueLabelsTextColor(Color.WHITE)
        chartData.valueLabelTextSize = 25
        chartData.valueLabelTypeface = Typeface.MONOSPACE

        // X axis without grid lines, sharing the columns' labels; y axis with grid lines in black.
        val axisX = Axis().setHasLines(false)
        val axisY = Axis().setHasLines(true)
        axisX.setValues(mAxisXValues)
        axisY.setTextColor(Color.BLACK)
        axisY.setTextColor(Color.BLACK)
        chartData.axisYLeft = axisY
        chartData.axisXBottom = axisX

        // Assigned again now that the columns, the line and the axes are all set on chartData.
        columnChartView.comboLineColumnChartData = chartData

        // 固定可视区域，使X轴只显示 xLength 个数据
        val v = initViewPort(yValue.max()!!, xLength.toFloat())
        // Same viewport rule as initLine: x from 0 to xLength and y from 0 to the largest value,
        // used as both maximum and current viewport.
        columnChartView.maximumViewport = v
        columnChartView.currentViewport = v
    }
}
