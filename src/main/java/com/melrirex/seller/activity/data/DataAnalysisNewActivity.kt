/*
 * Shows a shop's sales amount, order count and rebate amount for a chosen period as charts, next
 * to stored all-time totals and figures for today. initView picks the metric from the "tab" extra
 * and starts with a one-day request. The first successful order or rebate response is summed into
 * today's figures, and a seven-day request follows whose response is drawn. Four presenters send
 * the requests and call back into the matching getData overload, which builds one slot per day or
 * per month, fills the slots and passes them to initLine or initLineChart. The date fields days,
 * startDate, endDate, startTime and endTime are shared by order and rebate requests and read again
 * when responses arrive, so every request helper sets them before sending.
 */
package com.melrirex.seller.activity.data

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import androidx.drawerlayout.widget.DrawerLayout
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.bigkoo.pickerview.builder.TimePicker2Builder
import com.bigkoo.pickerview.listener.OnTimeSelect2Listener
import com.bigkoo.pickerview.view.TimePicker2View
import com.melrirex.seller.R
import com.melrirex.seller.adapter.PayStateAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.PayState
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

import lecho.lib.hellocharts.gesture.ContainerScrollType
import lecho.lib.hellocharts.gesture.ZoomType
import lecho.lib.hellocharts.model.Axis
import lecho.lib.hellocharts.model.AxisValue
import lecho.lib.hellocharts.model.Column
import lecho.lib.hellocharts.model.ColumnChartData
import lecho.lib.hellocharts.model.ComboLineColumnChartData
import lecho.lib.hellocharts.model.Line
import lecho.lib.hellocharts.model.LineChartData
import lecho.lib.hellocharts.model.PointValue
import lecho.lib.hellocharts.model.ValueShape
import lecho.lib.hellocharts.model.Viewport
import lecho.lib.hellocharts.view.ComboLineColumnChartView
import lecho.lib.hellocharts.view.LineChartView

/**
 * The four listener interfaces let the presenters built in initView return results through the
 * getData overloads below, which differ only by model type, plus the shared onRequestStart,
 * onRequestFinish and showError callbacks.
 */
class DataAnalysisNewActivity : BaseActivity(), View.OnClickListener,
    AnalysisOrderDateListener,
    AnalysisOrderMonthListener, AnalysisRebateDateListener, AnalysisRebateMonthListener {

    /**
     * The four presenters are created in initView, each given this activity twice; the request
     * helpers dereference them with !!, so none may run before initView.
     */
    private var analysisOrderDateImple: AnalysisOrderDateImple? = null
    private var analysisOrderMonthImple: AnalysisOrderMonthImple? = null
    private var analysisRebateDateImple: AnalysisRebateDateImple? = null
    private var analysisRebateMonthImple: AnalysisRebateMonthImple? = null
    /**
     * All-time order count read from preferences in initView and only displayed; nothing here
     * recomputes it.
     */
    private var orderNum: String? = null
    /**
     * Sum of saleNum over the first successful daily order response, as text; it stays null until
     * that response arrives.
     */
    private var orderNumToday: String? = null
    /**
     * Set only by setItem and read by refreshOrderData and refreshRebateData to replay the current
     * period. It is 0 before any period button is pressed, so a metric change at that point sends
     * the seven-day requests.
     */
    private var timeType: Int = 0             //0 七天  1 半个月 2 一年 3 选择时间
    /**
     * Read from preferences; sent as shopId in order requests and as relateId in rebate requests,
     * and each request helper asserts it non-null.
     */
    private var shopId: String? = null
    /**
     * Together with currentDateEnd, computed once in initView from the current date-time to seed
     * startTime and the shown dates.
     */
    private var currentDateStart: String? = null
    private var currentDateEnd: String? = null
    /**
     * All-time sales amount from preferences, shown in the tab 0 header and in the totals window
     * by setData.
     */
    private var saleAmount: String? = null
    /**
     * Today's sales total, formatted by CommUtil.getCurrencyFormt from the first successful daily
     * order response.
     */
    private var saleAmountToday: String? = null
    /**
     * Entries for the metric popup; each payCode is parsed with toInt() into type, so the codes
     * must stay "0", "1" and "2" to match the branches of setTypeItem and the getData overloads.
     */
    private val list_pays_tate = ArrayList<PayState>()
    private var payStateListView: ListView? = null
    private var pop_state: PopupWindow? = null
    /**
     * Rebuilt on each showTimePicker call; onTimeSelect dismisses it only after a valid range
     * passes every check.
     */
    private var pvTime: TimePicker2View? = null
    /**
     * startDate and endDate hold compact digit dates (year, month, day): code elsewhere takes the
     * first 8 characters of a picked time and reads the month at characters 4 and 5. endDate is
     * the last slot of every chart.
     */
    private var startDate: String? = null
    /**
     * Slot count for the next chart: 1 for today, 8 for seven days, 16 for half a month, 336 for
     * the year, or the picked range length. Month charts use days / 30 + 1 slots, and a picked
     * range above 15 switches to month requests. It is -1 until a request helper runs.
     */
    private var days = -1
    /**
     * Date part of the current date-time, set in initView; endDateShow copies it.
     */
    private var startDateShow: String? = null
    private var endDateShow: String? = null
    private var endDate: String? = null
    /**
     * Beyond the metric listed above, this picks which response field is plotted and which chart
     * view is drawn; getData overloads skip drawing when it names the other data source.
     */
    private var type: Int = 0//0 销售额 1 订单数 2 返佣
    private var month = -1
    /**
     * Request bounds in date-time form; selectOrderDate and selectRebateDate resend them, so they
     * must still hold the last picked range when timeType is 3.
     */
    private var startTime: String? = null
    private var endTime: String? = null
    private var dialog1: Dialog? = null
    /**
     * True until the first successful daily order response. That response is summed into today's
     * figures instead of being charted, and a seven-day request follows; firstRebate does the same
     * for rebates.
     */
    private var firstOrder = true
    private var firstRebate = true
    /**
     * Sent as type in every rebate request: empty for all records, or "3" or "4" as chosen in the
     * drawer through closeDrawer.
     */
    private var rebateType = ""
    /**
     * All-time rebate amount from preferences; rebateTotalToday is the formatted sum of the first
     * successful daily rebate response.
     */
    private var rebateTotal: String? = null
    private var rebateTotalToday: String? = null

    override fun getResourceId(): Int = R.layout.activity_data_analysis_new

    override fun translucentStatusBar(): Boolean = true

    /**
     * Reads stored totals, wires every clickable view to onClick, builds the presenters and seeds
     * today's date fields. It then configures the header for the tab and sends the first request
     * of the today-then-seven-days chain.
     */
    override fun initView() {
        shopId = spUtils.getString("shopId")
        saleAmount = spUtils.getString("saleAmount")
        orderNum = spUtils.getString("orderNum")
        rebateTotal = spUtils.getString("rebateTotal")
        // A missing extra gives -1, which falls to the else branch below: the mixed view with a
        // metric selector.
        val tab = intent.getIntExtra("tab", -1)
        val name = findViewById<TextView>(R.id.data_analysis_tv_name)
        name.visibility = View.GONE
        type = tab
        findViewById<ImageView>(R.id.data_analysis_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.data_analysis_tv_type).setOnClickListener(this)
        findViewById<ImageView>(R.id.data_analysis_iv_right).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.data_data_analysis_rl1).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.data_data_analysis_rl2).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.data_data_analysis_rl3).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.data_data_analysis_rl4).setOnClickListener(this)
        findViewById<TextView>(R.id.data_analysis_tv1).setOnClickListener(this)
        findViewById<TextView>(R.id.data_analysis_tv2).setOnClickListener(this)
        findViewById<TextView>(R.id.data_analysis_tv3).setOnClickListener(this)
        findViewById<TextView>(R.id.data_analysis_tv4).setOnClickListener(this)
        findViewById<TextView>(R.id.draw_record_rebate_tv_all).setOnClickListener(this)
        findViewById<TextView>(R.id.draw_record_rebate_tv_repay).setOnClickListener(this)
        findViewById<TextView>(R.id.draw_record_rebate_tv5).setOnClickListener(this)
        findViewById<TextView>(R.id.draw_record_rebate_tv_cancel).setOnClickListener(this)
        list_pays_tate.add(PayState("销售额", "0"))
        list_pays_tate.add(PayState("订单数", "1"))
        list_pays_tate.add(PayState("返佣金额", "2"))
        analysisOrderDateImple = AnalysisOrderDateImple(this, this)
        analysisOrderMonthImple = AnalysisOrderMonthImple(this, this)
        analysisRebateDateImple = AnalysisRebateDateImple(this, this)
        analysisRebateMonthImple = AnalysisRebateMonthImple(this, this)
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        // Seeds the window to today from midnight to 23:59:59; the request helpers called below
        // overwrite these fields again.
        currentDateEnd = DateUtil.getDateAndTime()
        startDateShow = currentDateEnd!!.split(" ")[0]
        endDateShow = startDateShow
        currentDateStart = startDateShow + " " + "00:00:00"
        startTime = currentDateStart
        startDate = DateUtil.getDate()
        endDate = startDate
        endTime = endDateShow + " 23:59:59"
        addListener()
        // The line chart is the default; tab 1 switches to the combo column chart because counts
        // are drawn as columns.
        showLine(true)
        when (tab) {
            0 -> {
                val title = findViewById<TextView>(R.id.data_analysis_tv_title)
                title.text = "销售额"
                val lsurplus = findViewById<TextView>(R.id.data_analysis_tv_order_amount)
                lsurplus.text = "销售额总额：$saleAmount"
                val ll = findViewById<LinearLayout>(R.id.data_analysis_ll_order_amount)
                ll.visibility = View.VISIBLE
                val unit = findViewById<TextView>(R.id.data_analysis_tv_unit)
                unit.text = "单位：元"
                // Sends today's window; the first successful response fills today's figures and
                // then asks for the seven-day data that is charted.
                requestForOrderDate()
            }
            1 -> {
                val title = findViewById<TextView>(R.id.data_analysis_tv_title)
                title.text = "订单数"
                val lsurplus = findViewById<TextView>(R.id.data_analysis_tv_order_num)
                lsurplus.text = "订单总数：$orderNum"
                val ll = findViewById<LinearLayout>(R.id.data_analysis_ll_order_num_today)
                ll.visibility = View.VISIBLE
                val unit = findViewById<TextView>(R.id.data_analysis_tv_unit)
                unit.text = "单位：笔"
                // Order counts go to the combo chart, so the line chart is hidden before the first
                // chart is built.
                showLine(false)
                requestForOrderDate()
            }
            2 -> {
                val title = findViewById<TextView>(R.id.data_analysis_tv_title)
                title.text = "返佣金额"
                val lsurplus = findViewById<TextView>(R.id.data_analysis_tv_rebate_amount)
                lsurplus.text = "返佣金额：$rebateTotal"
                val ll = findViewById<LinearLayout>(R.id.data_analysis_ll_rebate_today)
                ll.visibility = View.VISIBLE
                val unit = findViewById<TextView>(R.id.data_analysis_tv_unit)
                unit.text = "单位：元"
                val ivRight = findViewById<ImageView>(R.id.data_analysis_iv_right)
                // The right icon opens the drawer that filters rebates by type, so it is shown
                // only for the rebate metric.
                ivRight.visibility = View.VISIBLE
                // Only rebate data is requested for this tab; its first successful response fills
                // today's rebate and chains the seven-day rebate request.
                requestForRebateDate()
            }
            else -> {
                // Mixed view: shows the metric selector and the totals window and requests both
                // sources. type is forced to 0 so the sales line chart is drawn first, and the
                // rebate getData overloads skip drawing while type is not 2.
                val tv = findViewById<TextView>(R.id.data_analysis_tv_type)
                tv.visibility = View.VISIBLE
                name.visibility = View.VISIBLE
                val ll = findViewById<LinearLayout>(R.id.data_analysis_ll_window)
                ll.visibility = View.VISIBLE
                type = 0
                requestForOrderDate()
                requestForRebateDate()
            }
        }
    }

    /**
     * Registers a drawer listener whose only action unlocks the drawer whenever it finishes
     * opening.
     */
    private fun addListener() {
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerOpened(drawerView: View) {
                findViewById<DrawerLayout>(R.id.drawer_layout).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            }

            override fun onDrawerClosed(drawerView: View) {
            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        })
    }

    /**
     * Fills the two-line totals window of the mixed view for the given metric. It runs after each
     * first response and on every metric change. A today value that has not arrived yet is a null
     * String, and string concatenation prints it as null.
     */
    private fun setData(type: Int) {
        when (type) {
            0 -> {
                val asset = findViewById<TextView>(R.id.data_analysis_tv_total_window)
                asset.text = "销售总额\n$saleAmount"
                val surplus = findViewById<TextView>(R.id.data_analysis_tv_today_window)
                surplus.text = "今日销售额\n" + saleAmountToday
            }
            1 -> {
                val saleAbleAsurplus =
                    findViewById<TextView>(R.id.data_analysis_tv_total_window)
                saleAbleAsurplus.text = "订单总数\n$orderNum"
                val surplus = findViewById<TextView>(R.id.data_analysis_tv_today_window)
                surplus.text = "今日订单数\n" + orderNumToday
            }
            2 -> {
                val saleAbleAsset =
                    findViewById<TextView>(R.id.data_analysis_tv_total_window)
                saleAbleAsset.text = "返佣金额\n$rebateTotal"
                val surplus = findViewById<TextView>(R.id.data_analysis_tv_today_window)
                surplus.text = "今日返佣\n" + rebateTotalToday
            }
        }
    }

    /**
     * The period options appear twice each, as a row and as its text; both ids lead to the same
     * setItem index.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.data_analysis_iv_back -> finish()
            R.id.data_analysis_tv_type -> showPayStatePowWindow()
            R.id.data_analysis_iv_right -> findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(
                findViewById<View>(R.id.drawer_right)
            )
            R.id.data_data_analysis_rl1, R.id.data_analysis_tv1 -> {
                setItem(0)
            }
            R.id.data_data_analysis_rl2, R.id.data_analysis_tv2 -> {
                setItem(1)
            }
            R.id.data_data_analysis_rl3, R.id.data_analysis_tv3 -> {
                setItem(2)
            }
            R.id.data_data_analysis_rl4, R.id.data_analysis_tv4 -> {
                setItem(3)
            }
            // The three drawer options map to closeDrawer items 0, 3 and 4, which become
            // rebateType "", "3" and "4".
            R.id.draw_record_rebate_tv_all -> {
                closeDrawer(0)
            }
            R.id.draw_record_rebate_tv_repay -> {
                closeDrawer(3)
            }
            R.id.draw_record_rebate_tv5 -> {
                closeDrawer(4)
            }
            // Cancel closes the drawer without touching rebateType or sending a request.
            R.id.draw_record_rebate_tv_cancel -> {
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(findViewById<View>(R.id.drawer_right))
            }
        }
    }

    /**
     * Inflates a new list popup on every open and anchors it under the type label. Choosing an
     * entry dismisses it, shows the entry's name and switches the metric through setTypeItem.
     */
    private fun showPayStatePowWindow() {
        val contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_layout, null)
        payStateListView = contentView.findViewById(R.id.pop_listview) as ListView
        val goodsAdapter = PayStateAdapter(this, list_pays_tate)
        payStateListView!!.adapter = goodsAdapter
        // The popup is a third of the screen wide and a fifth of it tall, in pixels; the final
        // true makes it focusable, so outside touches and back dismiss it first.
        pop_state = PopupWindow(
            contentView,
            getScreenWidth(this) / 3,
            getScreenHeight(this) / 5,
            true
        )
        pop_state!!.isTouchable = true
        // Returning false means the interceptor consumes nothing and every touch reaches the
        // popup's normal handling.
        pop_state!!.setTouchInterceptor(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return false
            }
        })
        pop_state!!.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_select))
        // Dropped 26 pixels below the type label with no horizontal shift.
        pop_state!!.showAsDropDown(findViewById<TextView>(R.id.data_analysis_tv_type), 0, 26)
        payStateListView!!.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                //点击list item消失
                pop_state!!.dismiss()
                // The position indexes list_pays_tate directly, so the adapter must show the
                // entries in list order.
                val payCode = list_pays_tate[position].payCode
                val type = payCode.toInt()
                val view = findViewById<TextView>(R.id.data_analysis_tv_name)
                view.text = list_pays_tate[position].payName
                setTypeItem(type)
            }
        })
    }

    /**
     * Both screen-size helpers read the default display's current size in pixels, used only to
     * size the popup.
     */
    private fun getScreenWidth(context: Context): Int {
        val wm = context
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        return display.width
    }

    private fun getScreenHeight(context: Context): Int {
        val wm = context
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        return display.height
    }

    /**
     * Opens a two-date picker for a custom range. On confirm it validates both ends against today
     * and limits the span to 365 days. It then stores the range in the shared date fields, shows
     * it and requests both sources, using month requests when the span is over 15 days.
     */
    private fun showTimePicker() {
        pvTime =
            TimePicker2Builder(this, object : OnTimeSelect2Listener {
                override fun onTimeSelect(date1: Date?, date2: Date?, v: View?) {
                    //选中事件回调
                    val currentDate = DateUtil.getDate()
                    // startTime is updated before validation, while startDate, the field being
                    // checked, is the compact date from the first 8 characters of the picked time.
                    startTime = DateUtil.addBarAndColonToDateString(DateUtil.getTimeByDate(date1))
                    startDate = DateUtil.getTimeByDate(date1)!!.substring(0, 8)
                    // longOfTwoDate is used the same way as the range check below, where equal
                    // dates give 1 after the +1. So a result above 1 means the start falls after
                    // today, and the picker stays open.
                    val difference1 =
                        (DateUtil.longOfTwoDate(currentDate, startDate) + 1).toInt()
                    if (difference1 > 1) {
                        showToast("请选择有效日期")
                        // Blanking startDate makes the later isEmpty check fail on any confirm
                        // that skips this branch without picking a new start.
                        startDate = ""
                        return
                    }
                    endTime = DateUtil.addBarAndColonToDateString(DateUtil.getTimeByDate(date2))
                    endDate = DateUtil.getTimeByDate(date2)!!.substring(0, 8)
                    val difference2 = (DateUtil.longOfTwoDate(currentDate, endDate) + 1).toInt()
                    if (difference2 > 1) {
                        showToast("请选择有效日期")
                        endDate = ""
                        return
                    }
                    if (!CommUtil.isEmpty(startDate) && !CommUtil.isEmpty(endDate)) {
                        // The span counts both ends: the same start and end day gives 1, and a
                        // start one day before the end gives 2.
                        val range = (DateUtil.longOfTwoDate(startDate, endDate) + 1).toInt()

                        // An end before the start gives a range below 1 and returns quietly,
                        // without a toast and without closing the picker.
                        if (range < 1) return
                        if (range > 365) {
                            showToast("筛选时间不能大于一年")
                            return
                        }
                        // days is stored before the requests so that the getData overloads,
                        // reading days when responses arrive, build the matching number of slots.
                        days = range
                        pvTime!!.dialogDismiss()
                        val time = findViewById<TextView>(R.id.data_analysis_tv_time)
                        time.text =
                            DateUtil.addLineToDateString(startDate)
                                .toString() + "--" + DateUtil.addLineToDateString(endDate)
                        // Both sources are requested whatever the metric; each getData overload
                        // draws only when type matches its data.
                        selectOrderDate()
                        selectRebateDate()
                    }
                }
            }).setType(booleanArrayOf(true, true, true, false, false, false))
                .isCenterLabel(false).build()
            pvTime!!.show()
    }

    /**
     * Picks the granularity for the stored custom range: 16 days or more uses month requests, 15
     * or fewer uses day requests. selectRebateDate applies the same rule to rebates.
     */
    private fun selectOrderDate() {
        if (days > 15) {
            requestForOrderMonth(startTime!!, endTime!!)
        } else {
            requestForOrderDate(startTime!!, endTime!!)
        }
    }

    private fun selectRebateDate() {
        if (days > 15) {
            requestForRebateMonth(startTime!!, endTime!!)
        } else {
            requestForRebateDate(startTime!!, endTime!!)
        }
    }

    /**
     * Builds the day-level order query from the given bounds and the stored shopId, with state
     * fixed to "3"; the response arrives in getData(AnalysisOrderDateModel).
     */
    private fun requestForOrderDate(orderDateStart: String, orderDateEnd: String) {
        var map = HashMap<String, Any>()
        map["orderDateStart"] = orderDateStart
        map["orderDateEnd"] = orderDateEnd
        map["shopId"] = shopId!!
        map["state"] = "3"
        analysisOrderDateImple!!.analysisOrderDate(map)
    }

    /**
     * Same query as the day-level one, sent to the month presenter; the response arrives in
     * getData(AnalysisOrderMonthModel).
     */
    private fun requestForOrderMonth(orderDateStart: String, orderDateEnd: String) {
        var map = HashMap<String, Any>()
        map["orderDateStart"] = orderDateStart
        map["orderDateEnd"] = orderDateEnd
        map["shopId"] = shopId!!
        map["state"] = "3"
        analysisOrderMonthImple!!.analysisOrderMonth(map)
    }

    /**
     * Rebate queries use different keys from order queries: relateId for the shop, createDate
     * bounds, identity from IdentityType.SHOP, state "1", and the drawer's rebateType.
     */
    private fun requestForRebateDate(orderDateStart: String, orderDateEnd: String) {
        var map = HashMap<String, Any>()
        map["relateId"] = shopId!!
        map["createDateStart"] = orderDateStart
        map["createDateEnd"] = orderDateEnd
        map["identity"] = IdentityType.SHOP.name
        map["state"] = "1"
        map["type"] = rebateType
        analysisRebateDateImple!!.analysisRebateDate(map)
    }

    private fun requestForRebateMonth(orderDateStart: String, orderDateEnd: String) {
        var map = HashMap<String, Any>()
        map["relateId"] = shopId!!
        map["createDateStart"] = orderDateStart
        map["createDateEnd"] = orderDateEnd
        map["identity"] = IdentityType.SHOP.name
        map["state"] = "1"
        map["type"] = rebateType
        analysisRebateMonthImple!!.analysisRebateMonth(map)
    }

    /**
     * Today from 00:00:00 to 23:59:59 with days = 1. While firstOrder is true the response feeds
     * today's figures. If that flag has already cleared, the response is charted as a single slot.
     */
    private fun requestForOrderDate() {
        val date = DateUtil.getDate()
        // Appending six digits to the compact date gives the form addBarAndColonToDateString
        // expects, the same form getDateStart builds from a date plus getTime.
        val orderDateEnd = DateUtil.addBarAndColonToDateString(date + "235959")
        val orderDateStart = DateUtil.addBarAndColonToDateString(date + "000000")
        val split = orderDateStart.split(" ")
        val first = split[0]
        showTime(first, orderDateEnd.split(" ")[0])
        days = 1
        startDate = date
        endDate = date
        startTime = orderDateStart
        endTime = orderDateEnd
        requestForOrderDate(orderDateStart, orderDateEnd)
    }

    /**
     * Last seven days up to now. getDateStart(-7) sets startDate seven days back and endDate to
     * today, and days = 8 because both ends are counted, giving eight day slots.
     */
    private fun requestForOrderDateSeven() {
        val orderDateEnd = DateUtil.getDateAndTime()
        val orderDateStart = getDateStart(-7)
        val split = orderDateStart.split(" ")
        val first = split[0]
        showTime(first, orderDateEnd.split(" ")[0])
        days = 8
        startTime = orderDateStart
        endTime = orderDateEnd
        requestForOrderDate(orderDateStart, orderDateEnd)
    }

    /**
     * Half-month option: fifteen days back up to now, with days = 16. It sends a day-level
     * request, so the chart shows 16 daily slots rather than months.
     */
    private fun requestForOrderMonth() {
        val orderDateEnd = DateUtil.getDateAndTime()
        val orderDateStart = getDateStart(-15)
        val split = orderDateStart.split(" ")
        val first = split[0]
        showTime(first, orderDateEnd.split(" ")[0])
        days = 16
        startTime = orderDateStart
        endTime = orderDateEnd
        requestForOrderDate(orderDateStart, orderDateEnd)
    }


    /**
     * Year option: ends now and starts at 00:00:00 on the first day of the month eleven months
     * back, then sends a month-level request.
     */
    private fun requestForOrderMonthThree() {
        val orderDateEnd = DateUtil.getDateAndTime()
        // 336 / 30 = 11, so the month charts draw 12 points, and the request starts on the first
        // day of the earliest of those months.
        days = 336
        // endDate is set to today directly here, since this path skips getDateStart, and the month
        // charts count their slots back from it.
        endDate = DateUtil.getDate()
        startDate = DateUtil.getMonthStart(endDate, days / 30)
        val orderDateStart = DateUtil.addBarAndColonToDateString(startDate + "000000")
        val split = orderDateStart.split(" ")
        val first = split[0]
        showTime(first, orderDateEnd.split(" ")[0])
        startTime = orderDateStart
        endTime = orderDateEnd
        requestForOrderMonth(orderDateStart, orderDateEnd)
    }

    /**
     * Rebate counterpart of the no-argument requestForOrderDate: today's full day with days = 1,
     * feeding today's rebate while firstRebate is true.
     */
    private fun requestForRebateDate() {
        val date = DateUtil.getDate()
        val orderDateEnd = DateUtil.addBarAndColonToDateString(date + "235959")
        val orderDateStart = DateUtil.addBarAndColonToDateString(date + "000000")
        days = 1
        startDate = date
        endDate = date
        startTime = orderDateStart
        endTime = orderDateEnd
        requestForRebateDate(orderDateStart, orderDateEnd)
    }

    /**
     * Rebate counterpart of the seven-day order request, with the same shared field values, so
     * sending both back to back leaves the fields consistent.
     */
    private fun requestForRebateDateSeven() {
        val orderDateEnd = DateUtil.getDateAndTime()
        val orderDateStart = getDateStart(-7)
        val split = orderDateStart.split(" ")
        val first = split[0]
        showTime(first, orderDateEnd.split(" ")[0])
        days = 8
        startTime = orderDateStart
        endTime = orderDateEnd
        requestForRebateDate(orderDateStart, orderDateEnd)
    }

    /**
     * Half-month rebate option; like its order counterpart it sends a day-level request with days
     * = 16.
     */
    private fun requestForRebateMonth() {
        val orderDateEnd = DateUtil.getDateAndTime()
        val orderDateStart = getDateStart(-15)
        val split = orderDateStart.split(" ")
        val first = split[0]
        showTime(first, orderDateEnd.split(" ")[0])
        days = 16
        startTime = orderDateStart
        endTime = orderDateEnd
        requestForRebateDate(orderDateStart, orderDateEnd)
    }


    /**
     * Year rebate option; it sets the same days, startDate and endDate as
     * requestForOrderMonthThree before sending a month-level rebate request.
     */
    private fun requestForRebateMonthThree() {
        val orderDateEnd = DateUtil.getDateAndTime()
        days = 336
        endDate = DateUtil.getDate()
        startDate = DateUtil.getMonthStart(endDate, days / 30)
        val orderDateStart = DateUtil.addBarAndColonToDateString(startDate + "000000")
        val split = orderDateStart.split(" ")
        val first = split[0]
        showTime(first, orderDateEnd.split(" ")[0])
        startTime = orderDateStart
        endTime = orderDateEnd
        requestForRebateMonth(orderDateStart, orderDateEnd)
    }

    /**
     * Returns the current time of day on the date num days from today, so num = -7 starts the
     * window seven days ago at the same clock time. As a side effect it sets startDate to that
     * date and endDate to today, which the day charts later count back from.
     */
    private fun getDateStart(num: Int): String {
        val time = DateUtil.getTime()
        val today = DateUtil.getDate()
        var nextDate =
            DateUtil.getNextDate(
                today,
                num
            ) //获取前**个日期
        startDate = nextDate
        endDate = today
        return DateUtil.addBarAndColonToDateString(nextDate + time)
    }


    /**
     * Resets the four period options to black text and hides all their underline views before
     * setItem highlights one.
     */
    @SuppressLint("RestrictedApi")
    private fun clearState() {
        val one = findViewById<TextView>(R.id.data_analysis_tv1)
        one.setTextColor(resources.getColor(R.color.black))
        val two = findViewById<TextView>(R.id.data_analysis_tv2)
        two.setTextColor(resources.getColor(R.color.black))
        val three = findViewById<TextView>(R.id.data_analysis_tv3)
        three.setTextColor(resources.getColor(R.color.black))
        val four = findViewById<TextView>(R.id.data_analysis_tv4)
        four.setTextColor(resources.getColor(R.color.black))
        val view1 = findViewById<View>(R.id.data_analysis_view_line1)
        view1.visibility = View.GONE
        val view2 = findViewById<View>(R.id.data_analysis_view_line2)
        view2.visibility = View.GONE
        val view3 = findViewById<View>(R.id.data_analysis_view_line3)
        view3.visibility = View.GONE
        val view4 = findViewById<View>(R.id.data_analysis_view_line4)
        view4.visibility = View.GONE
    }

    /**
     * Only the text colour is changed here.
     */
    @SuppressLint("RestrictedApi")
    private fun changeState(bgView: RelativeLayout, textView: TextView, line: View) {
        textView.setTextColor(resources.getColor(R.color.colorPrimary))
    }

    /**
     * Records the period in timeType, highlights its option and hides the custom range text except
     * for the custom option. Preset periods send both order and rebate requests at once, since
     * both helpers write the same values into the shared fields. The custom option sends nothing
     * until the picker is confirmed.
     */
    @SuppressLint("RestrictedApi")
    private fun setItem(item: Int) {
        timeType = item
        clearState()
        val time = findViewById<TextView>(R.id.data_analysis_tv_time)
        time.visibility = View.GONE
        when (item) {
            0 -> {
                val bgView = findViewById<RelativeLayout>(R.id.data_data_analysis_rl1)
                val textView = findViewById<TextView>(R.id.data_analysis_tv1)
                val line = findViewById<View>(R.id.data_analysis_view_line1)
                changeState(bgView, textView, line)
                requestForOrderDateSeven()
                requestForRebateDateSeven()
            }
            1 -> {
                val bgView = findViewById<RelativeLayout>(R.id.data_data_analysis_rl2)
                val textView = findViewById<TextView>(R.id.data_analysis_tv2)
                val line = findViewById<View>(R.id.data_analysis_view_line2)
                changeState(bgView, textView, line)
                requestForOrderMonth()
                requestForRebateMonth()
            }
            2 -> {
                val bgView = findViewById<RelativeLayout>(R.id.data_data_analysis_rl3)
                val textView = findViewById<TextView>(R.id.data_analysis_tv3)
                val line = findViewById<View>(R.id.data_analysis_view_line3)
                changeState(bgView, textView, line)
                requestForOrderMonthThree()
                requestForRebateMonthThree()
            }
            3 -> {
                time.visibility = View.VISIBLE
                val bgView = findViewById<RelativeLayout>(R.id.data_data_analysis_rl4)
                val textView = findViewById<TextView>(R.id.data_analysis_tv4)
                val line = findViewById<View>(R.id.data_analysis_view_line4)
                changeState(bgView, textView, line)
                showTimePicker()
            }
        }
    }

    /**
     * Replays the request for the stored period; for the custom period it resends the last stored
     * startTime, endTime and days without reopening the picker.
     */
    private fun refreshOrderData() {
        when (timeType) {
            0 -> requestForOrderDateSeven()
            1 -> requestForOrderMonth()
            2 -> requestForOrderMonthThree()
            3 -> selectOrderDate()
        }
    }

    private fun refreshRebateData() {
        when (timeType) {
            0 -> requestForRebateDateSeven()
            1 -> requestForRebateMonth()
            2 -> requestForRebateMonthThree()
            3 -> selectRebateDate()
        }
    }

    /**
     * Switches the metric from the popup. It updates type first, because the getData overloads
     * check it when choosing what to draw, then refreshes the totals window, unit and chart view,
     * and re-requests only the source the metric needs.
     */
    @SuppressLint("RestrictedApi", "SetTextI18n")
    private fun setTypeItem(item: Int) {
        type = item
        val icon = findViewById<ImageView>(R.id.data_analysis_iv_right)
        // The rebate filter icon is hidden for every metric and shown again only in the rebate
        // branch.
        icon.visibility = View.GONE
        setData(item)
        when (type) {
            0 -> {
                val unit = findViewById<TextView>(R.id.data_analysis_tv_unit)
                unit.text = "单位：元"
                val name = findViewById<TextView>(R.id.data_analysis_tv_name)
                name.text = "销售额"
                showLine(true)
                refreshOrderData()
            }
            1 -> {
                val unit = findViewById<TextView>(R.id.data_analysis_tv_unit)
                unit.text = "单位：笔"
                val name = findViewById<TextView>(R.id.data_analysis_tv_name)
                name.text = "订单数"
                showLine(false)
                refreshOrderData()
            }
            2 -> {
                icon.visibility = View.VISIBLE
                val unit = findViewById<TextView>(R.id.data_analysis_tv_unit)
                unit.text = "单位：元"
                val name = findViewById<TextView>(R.id.data_analysis_tv_name)
                name.text = "返佣金额"
                showLine(true)
                refreshRebateData()
            }
        }
    }

    /**
     * true shows the line chart and hides the combo column chart; false does the reverse. Amount
     * metrics use the line chart and counts use columns.
     */
    private fun showLine(isUnit: Boolean) {
        if (isUnit) {
            val one = findViewById<LineChartView>(R.id.data_analysis_linechart)
            one.visibility = View.VISIBLE
            val two = findViewById<ComboLineColumnChartView>(R.id.data_analysis_chart_amount)
            two.visibility = View.GONE
        } else {
            val one = findViewById<LineChartView>(R.id.data_analysis_linechart)
            one.visibility = View.GONE
            val two = findViewById<ComboLineColumnChartView>(R.id.data_analysis_chart_amount)
            two.visibility = View.VISIBLE
        }
    }


    /**
     * Returns the three drawer filter options to grey backgrounds with dark text before
     * closeDrawer highlights the chosen one.
     */
    @SuppressLint("RestrictedApi")
    private fun clearRebateState() {
        val all = findViewById<TextView>(R.id.draw_record_rebate_tv_all)
        all.setTextColor(resources.getColor(R.color.text_black))
        val repay = findViewById<TextView>(R.id.draw_record_rebate_tv_repay)
        repay.setTextColor(resources.getColor(R.color.text_black))
        val t5 = findViewById<TextView>(R.id.draw_record_rebate_tv5)
        t5.setTextColor(resources.getColor(R.color.text_black))
        all.setBackgroundResource(R.drawable.bg_solid_rectangle_gray)
        repay.setBackgroundResource(R.drawable.bg_solid_rectangle_gray)
        t5.setBackgroundResource(R.drawable.bg_solid_rectangle_gray)
    }

    /**
     * Applies a drawer filter: sets rebateType, highlights the option and re-requests rebate data
     * for the current period. The drawer closes for every item value, including ones that match no
     * branch.
     */
    @SuppressLint("RestrictedApi")
    private fun closeDrawer(item: Int) {
        clearRebateState()
        when (item) {
            0 -> {
                rebateType = ""
                val all = findViewById<TextView>(R.id.draw_record_rebate_tv_all)
                all.setTextColor(resources.getColor(R.color.white))
                all.setBackgroundResource(R.drawable.bg_solid_rec_primary_3)
                refreshRebateData()
            }
            3 -> {
                rebateType = "3"
                val repay = findViewById<TextView>(R.id.draw_record_rebate_tv_repay)
                repay.setTextColor(resources.getColor(R.color.white))
                repay.setBackgroundResource(R.drawable.bg_solid_rec_primary_3)
                refreshRebateData()
            }
            4 -> {
                rebateType = "4"
                val t5 = findViewById<TextView>(R.id.draw_record_rebate_tv5)
                t5.setTextColor(resources.getColor(R.color.white))
                t5.setBackgroundResource(R.drawable.bg_solid_rec_primary_3)
                refreshRebateData()
            }
        }
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(findViewById<View>(R.id.drawer_right))
    }

    /**
     * The back key closes an open right drawer first; only when it is closed does back leave the
     * screen.
     */
    override fun onBackPressed() {
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawerLayout.isDrawerOpen(findViewById<View>(R.id.drawer_right))) {
            drawerLayout.closeDrawer(findViewById<View>(R.id.drawer_right))
            return
        }
        super.onBackPressed()
    }

    /**
     * Day-level order response. A code other than "0" is ignored and leaves firstOrder set, so the
     * next successful response still counts as today's. Later responses build one slot per day
     * from the shared days and endDate, as they stand when the response arrives.
     */
    override fun getData(analysisOrderDateModel: AnalysisOrderDateModel) {
        if ("0" != analysisOrderDateModel.code) return
        val data = analysisOrderDateModel.data
        val unitX = findViewById<TextView>(R.id.data_analysis_tv_unit_x)
        unitX.text = "单位：日"
        if (firstOrder) {
            firstOrder = false
            var ordertoday = 0
            var todayAmount = 0.0
            // Sums every record in the response, so it assumes the first request covered today
            // alone, as the one-day helpers set up.
            for (i in data) {
                ordertoday += i.saleNum
                todayAmount += i.saleAmount
            }
            orderNumToday = ordertoday.toString()
            saleAmountToday = CommUtil.getCurrencyFormt(todayAmount.toString())
            val orderNumTodayView = findViewById<TextView>(R.id.data_analysis_tv_amount_today)
            orderNumTodayView.text = "今日销售额：$saleAmountToday"
            val orderNumToday = findViewById<TextView>(R.id.data_analysis_tv_order_num_today)
            orderNumToday.text = "今日订单数：$ordertoday"
            // The totals window is refreshed only once both today values it shows exist, which
            // holds for the source just answered.
            setData(type)
            // Chains the seven-day request whose response, with firstOrder now false, is charted.
            requestForOrderDateSeven()
            return
        }
        val mPointValues: MutableList<PointValue> =
            ArrayList() //折线上的点
        val mAxisXValues: MutableList<AxisValue> =
            java.util.ArrayList() //x轴刻度
        val axisXLabels: MutableList<String> = ArrayList()
        val mYValue: MutableList<Float> =
            ArrayList() //y轴上的值
        val days = days
        // Slot i is endDate shifted by -(days - i) + 1 days. With days = 8, i = 0 gives endDate
        // minus 7 days and i = 7 gives endDate itself, matching the seven-day request.
        for (i in 0 until days) {
            val time = DateUtil.getTime()
            val today = endDate
            var nextDate =
                DateUtil.getNextDate(
                    today,
                    -(days - i) + 1
                ) //从结束日期往前推
            val s = nextDate + time
            val item = DateUtil.addBarAndColonToDateString(s)
            axisXLabels.add(item)
            mYValue.add(0f)
            mPointValues.add(PointValue(i.toFloat(), 0f))
            // The label is the day-of-month digits, taken from characters 8 and 9 of the date part
            // of the formatted string.
            mAxisXValues.add(AxisValue(i.toFloat()).setLabel(item.split(" ")[0].substring(8, 10)))
        }
        val orderCount: MutableList<Float> = ArrayList()
        // Each record is matched to a slot by the date part of orderDate. Records outside the
        // slots are dropped, a later record for the same day overwrites an earlier one, and days
        // without records stay 0.
        for (i in data) {
            for (j in axisXLabels.indices) {
                if (i.orderDate.split(" ")[0] == axisXLabels[j].split(" ")[0]) {
                    if (type == 0) {
                        mYValue[j] = i.saleAmount!!.toFloat()
                        mPointValues[j] = PointValue(j.toFloat(), i.saleAmount!!.toFloat())
                    } else if (type == 1) {
                        mYValue[j] = i.saleNum!!.toFloat()
                        mPointValues[j] = PointValue(j.toFloat(), i.saleNum!!.toFloat())
                    }

                }
            }
            orderCount.add(i.saleAmount!!.toFloat())
            val amount = i.saleAmount
            val orderNum = i.saleNum
        }
        // Only metrics 0 and 1 draw; with type 2 this response changes only the x-unit text.
        when (type) {
            0 -> {
                val lineChartView = findViewById<LineChartView>(R.id.data_analysis_linechart)
                initLine(
                    lineChartView,
                    resources.getColor(R.color.orange),
                    days,
                    mYValue,
                    mAxisXValues,
                    mPointValues
                )
            }
            1 -> {
                initLineChart(
                    findViewById<ComboLineColumnChartView>(R.id.data_analysis_chart_amount),
                    days,
                    mYValue,
                    mAxisXValues,
                    mPointValues
                )
            }

        }
    }

    /**
     * Month-level order response. It builds days / 30 + 1 monthly slots ending with endDate's
     * month, fills them with the metric's field and draws the line or column chart with that slot
     * count.
     */
    override fun getData(analysisOrderMonthModel: AnalysisOrderMonthModel) {
        if ("0" != analysisOrderMonthModel.code) return
        val data = analysisOrderMonthModel.data
        val unitX = findViewById<TextView>(R.id.data_analysis_tv_unit_x)
        unitX.text = "单位：月"
        val mPointValues: MutableList<PointValue> =
            ArrayList() //折线上的点
        val mAxisXValues: MutableList<AxisValue> =
            java.util.ArrayList() //x轴刻度
        val axisXLabels: MutableList<Int> =
            ArrayList()   //每个刻度对应的月份
        val mYValue: MutableList<Float> =
            ArrayList() //y轴上的值
        val days = days

        // One slot per calendar month, ending with endDate's month. With days = 336 that is
        // i = 0..11, giving the twelve months up to and including the current one. With days = 100
        // it gives four months.
        for (i in 0..days / 30) {
            val nextDate = DateUtil.getMonthStart(endDate, days / 30 - i)
            // The slot key is the month number read from characters 4 and 5 of the compact date,
            // so a leading zero is dropped by toInt().
            axisXLabels.add(nextDate.substring(4, 6).toInt())
            mYValue.add(0f)
            mPointValues.add(PointValue(i.toFloat(), 0f))
            mAxisXValues.add(AxisValue(i.toFloat()).setLabel(nextDate.substring(4, 6).toInt().toString()))
        }
        val orderCount: MutableList<Float> = ArrayList()
        for (i in data) {
            for (j in axisXLabels.indices) {
                // Matching uses only the month number; the year is not compared.
                if (i.month == axisXLabels[j]) {
                    if (type == 0) {
                        mYValue[j] = i.saleAmount.toFloat()
                        mPointValues[j] = PointValue(j.toFloat(), i.saleAmount.toFloat())
                    } else if (type == 1) {
                        mYValue[j] = i.saleNum.toFloat()
                        mPointValues[j] = PointValue(j.toFloat(), i.saleNum.toFloat())
                    }
                }
            }
            orderCount.add(i.saleAmount.toFloat())
            val amount = i.saleAmount
            val orderNum = i.saleNum
        }

        when (type) {
            0 -> {
                val lineChartView = findViewById<LineChartView>(R.id.data_analysis_linechart)
                initLine(
                    lineChartView,
                    resources.getColor(R.color.orange),
                    days / 30 + 1,
                    mYValue,
                    mAxisXValues,
                    mPointValues
                )
            }
            1 -> {
                initLineChart(
                    findViewById<ComboLineColumnChartView>(R.id.data_analysis_chart_amount),
                    days / 30 + 1,
                    mYValue,
                    mAxisXValues,
                    mPointValues
                )
            }

        }
    }

    /**
     * Day-level rebate response. It follows the same today-then-seven-days pattern as the order
     * overload, with each record's value computed from amount and point.
     */
    override fun getData(analysisRebateDateModel: AnalysisRebateDateModel) {
        if ("0" != analysisRebateDateModel.code) return
        val data = analysisRebateDateModel.data
        val unitX = findViewById<TextView>(R.id.data_analysis_tv_unit_x)
        unitX.text = "单位：日"
        if (firstRebate) {
            firstRebate = false
            var ordertoday = 0.0
            for (i in data) {
                // Per-record value is amount * 0.01 + point * 0.0001; for amount 250 and point 300
                // that is 2.5 + 0.03 = 2.53.
                val a = i.amount * 0.01
                val b = i.point * 0.0001
                ordertoday += (a + b)
            }
            // The sum is turned into text before formatting, so CommUtil.getCurrencyFormt receives
            // the Double's default string form.
            rebateTotalToday = CommUtil.getCurrencyFormt(ordertoday.toString())
            val todayAmount = findViewById<TextView>(R.id.data_analysis_tv_rebate_today)
            todayAmount.text = "今日返佣：$rebateTotalToday"
            setData(type)
            requestForRebateDateSeven()
            return
        }
        val mPointValues: MutableList<PointValue> =
            ArrayList() //折线上的点
        val mAxisXValues: MutableList<AxisValue> =
            java.util.ArrayList() //x轴刻度
        val axisXLabels: MutableList<String> = ArrayList()
        val mYValue: MutableList<Float> =
            ArrayList() //y轴上的值
        val days = days
        for (i in 0 until days) {
            val time = DateUtil.getTime()
            val today = endDate
            var nextDate =
                DateUtil.getNextDate(
                    today,
                    -(days - i) + 1
                ) //从结束日期往前推
            val s = nextDate + time
            val item = DateUtil.addBarAndColonToDateString(s)
            axisXLabels.add(item)
            mYValue.add(0f)
            mPointValues.add(PointValue(i.toFloat(), 0f))
            mAxisXValues.add(AxisValue(i.toFloat()).setLabel(item.split(" ")[0].substring(8, 10)))
        }
        val orderCount: MutableList<Float> = ArrayList()
        for (i in data) {
            for (j in axisXLabels.indices) {
                // Records match a slot by the date part of createDate; unmatched records are
                // dropped and a later one on the same day overwrites an earlier one.
                if (i.createDate.split(" ")[0] == axisXLabels[j].split(" ")[0]) {
                    mYValue[j] = (i.amount * 0.01 + i.point * 0.0001).toFloat()
                    mPointValues[j] = PointValue(j.toFloat(), (i.amount * 0.01 + i.point * 0.0001).toFloat())
                }
            }
            orderCount.add((i.amount * 0.01 + i.point * 0.0001).toFloat())
            val amount = i.amount
            val orderNum = i.point
        }
        // Drawn only when the rebate metric is selected; otherwise the response updates just the
        // x-unit text.
        when (type) {
            2 -> {
                val lineChartView = findViewById<LineChartView>(R.id.data_analysis_linechart)
                initLine(
                    lineChartView,
                    resources.getColor(R.color.colorPrimary), days, mYValue,
                    mAxisXValues, mPointValues
                )
            }
        }
    }

    /**
     * Month-level rebate response, built like the order month overload but with a 月 suffix on
     * labels and the rebate value formula.
     */
    override fun getData(analysisRebateMonthModel: AnalysisRebateMonthModel) {
        if ("0" != analysisRebateMonthModel.code) return
        val data = analysisRebateMonthModel.data
        val unitX = findViewById<TextView>(R.id.data_analysis_tv_unit_x)
        unitX.text = "单位：月"
        val mPointValues: MutableList<PointValue> =
            ArrayList() //折线上的点
        val mAxisXValues: MutableList<AxisValue> =
            java.util.ArrayList() //x轴刻度
        val axisXLabels: MutableList<Int> =
            ArrayList()   //每个刻度对应的月份
        val mYValue: MutableList<Float> =
            ArrayList() //y轴上的值
        val days = days

        for (i in 0..days / 30) {
            val nextDate = DateUtil.getMonthStart(endDate, days / 30 - i)
            axisXLabels.add(nextDate.substring(4, 6).toInt())
            mYValue.add(0f)
            mPointValues.add(PointValue(i.toFloat(), 0f))
            mAxisXValues.add(
                AxisValue(i.toFloat()).setLabel(
                    nextDate.substring(
                        4,
                        6
                    ).toInt().toString() + "月"
                )
            )
        }
        val orderCount: MutableList<Float> = ArrayList()
        for (i in data) {
            for (j in axisXLabels.indices) {
                // month arrives as a string and is compared to the slot's number as text, so only
                // an unpadded value such as 3 matches; 03 would not.
                if (i.month == axisXLabels[j].toString()) {
                    mYValue[j] = (i.amount * 0.01 + i.point * 0.0001).toFloat()
                    mPointValues[j] = PointValue(j.toFloat(), (i.amount * 0.01 + i.point * 0.0001).toFloat())

                }
            }
            orderCount.add((i.amount * 0.01 + i.point * 0.0001).toFloat())
            val amount = i.amount
            val orderNum = i.point
        }

        when (type) {
            2 -> {
                val lineChartView = findViewById<LineChartView>(R.id.data_analysis_linechart)
                initLine(
                    lineChartView,
                    resources.getColor(R.color.colorPrimary),  days / 30 + 1, mYValue,
                    mAxisXValues, mPointValues
                )
            }
        }
    }

    /**
     * Errors are dropped: charts, totals and the first-response flags keep their previous state.
     */
    override fun showError(error: String?) {
    }

    /**
     * Shows the shared loading view; onRequestFinish dismisses it when a presenter reports
     * completion.
     */
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    /**
     * Builds the visible window for both chart kinds: the first argument becomes the top and the
     * second the right edge, with the bottom and left fixed at 0.
     */
    private fun initViewPort(left: Float, right: Float): Viewport {
        //设置视图窗口
        val viewPort = Viewport()
        viewPort.top = left
        viewPort.bottom = 0f
        viewPort.left = 0f
        viewPort.right = right

        return viewPort
    }

    /**
     * Draws one smooth line without point markers, labelling values only when selected. The bottom
     * axis uses the given labels, and the view scrolls and zooms horizontally up to 2x.
     */
    private fun initLine(
        lineChartView: LineChartView, color: Int, xLength: Int, yValue: MutableList<Float>,
        mAxisXValues: MutableList<AxisValue>, mPointValues: MutableList<PointValue>
    ) {
        val mLine = Line(mPointValues).setColor(color) //折线的颜色
        val lines: MutableList<Line> = ArrayList()
        mLine.setShape(ValueShape.CIRCLE) //折线图上每个数据点的形状  这里是圆形 （有三种 ：ValueShape.SQUARE  ValueShape.CIRCLE  ValueShape.DIAMOND）
        mLine.setCubic(true) //曲线是否平滑，即是曲线还是折线
        mLine.setFilled(false) //是否填充曲线的面积
        mLine.setStrokeWidth(2) //线条粗细
        mLine.setHasLabels(true) //曲线的数据坐标是否加上备注
        mLine.setHasLabelsOnlyForSelected(true) //点击数据坐标提示数据
        mLine.setHasLines(true) //是否用线显示。如果为false 则没有曲线只有点显示
        mLine.setHasPoints(false) //是否显示圆点
        lines.add(mLine)

        val data = LineChartData()
        data.setLines(lines)


        //坐标轴
        val axisX = Axis()
        axisX.setHasTiltedLabels(false) //X轴下面坐标轴字体是斜的显示还是直的，true是斜的显示
        axisX.setTextColor(Color.GRAY)  //设置字体颜色GRAY
        axisX.setTextSize(10) //设置字体大小10
        // The slot count is reused as the label width limit, so 8 slots allow labels of up to 8
        // characters.
        axisX.setMaxLabelChars(xLength)
        axisX.setValues(mAxisXValues)  //填充X轴的坐标名称
        data.axisXBottom = axisX //x 轴在底部

        val axisY = Axis()
        axisY.setName("") //y轴标注
        axisY.setTextSize(10)//设置字体大小
        axisY.setHasLines(true)
        data.axisYLeft = axisY //Y轴设置在左边


//设置行为属性，支持缩放、滑动以及平移
        lineChartView.isInteractive = true
        lineChartView.setZoomType(ZoomType.HORIZONTAL) //缩放类型，水平
        lineChartView.maxZoom = 2F //最大放大比例
        // Container scrolling lets a horizontally scrolling parent take over drags the chart does
        // not use.
        lineChartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL)
        lineChartView.lineChartData = data
        lineChartView.visibility = View.VISIBLE
        val viewPort: Viewport
        // Callers always pass at least one slot, since days is at least 1 and month charts add
        // one, so maxOrNull has a value for the !! below.
        val start = yValue.maxOrNull()
        // For 8 slots with a peak of 120 the window spans x from 0 to 8 and y from 0 to 120, so
        // the last point at x = 7 sits one unit inside the right edge.
        viewPort = initViewPort(start!!, xLength.toFloat())
        lineChartView.maximumViewport = viewPort

        // Setting the current viewport equal to the maximum one starts the chart fully zoomed out.
        lineChartView.currentViewport = viewPort
    }


    /**
     * Draws counts as columns with a line over them, building both series through the
     * AddColumnLineData helpers from the same slots, then applies the same viewport rule as
     * initLine.
     */
    private fun initLineChart(
        columnChartView: ComboLineColumnChartView, xLength: Int, yValue: MutableList<Float>,
        mAxisXValues: MutableList<AxisValue>, mPointValues: MutableList<PointValue>
    ) {

        columnChartView.isZoomEnabled = true
        columnChartView.isInteractive = true
        columnChartView.isValueSelectionEnabled = true
        // MARK: - init data
        val mComboLineColumnChartData = ComboLineColumnChartData()
        // An empty data object is attached first and filled in place; the assignment after the
        // axes are set attaches it again.
        columnChartView.setComboLineColumnChartData(mComboLineColumnChartData)
        val mColumns: MutableList<Column> = AddColumnLineData.initColumnLine(this, xLength, yValue, mAxisXValues)
        val mColumnChartData: ColumnChartData = AddColumnLineData.initColumnCharData(mColumns)
        mColumnChartData.setColumns(mColumns)
        mComboLineColumnChartData.setColumnChartData(mColumnChartData)

        val lines: MutableList<Line> = AddColumnLineData.initDataLine(mPointValues)
        val mLineChartData: LineChartData = AddColumnLineData.initLineCharData(lines)
        mLineChartData.setLines(lines)

        // MARK: -Y & X asix

        mComboLineColumnChartData.valueLabelsTextColor = Color.WHITE
        // Value labels are white monospace at size 25, drawn on the columns when a value is
        // selected.
        mComboLineColumnChartData.valueLabelTextSize = 25
        mComboLineColumnChartData.valueLabelTypeface = Typeface.MONOSPACE

        // MARK: - asix
        val axisX = Axis().setHasLines(false) //不显示网格线
        val axisY = Axis().setHasLines(true)
        axisX.setValues(mAxisXValues)
        axisY.setTextColor(Color.BLACK)
        axisY.setTextColor(Color.BLACK)
        mComboLineColumnChartData.axisYLeft = axisY
        mComboLineColumnChartData.axisXBottom = axisX
        columnChartView.comboLineColumnChartData = mComboLineColumnChartData

        val viewPort: Viewport
        val start = yValue.maxOrNull()


        // Same window rule as initLine: y from 0 to the tallest slot, x from 0 to the slot count.
        viewPort = initViewPort(start!!, xLength.toFloat())
        columnChartView.maximumViewport = viewPort

        columnChartView.currentViewport = viewPort
    }

    private fun showTime(orderDateStart: String, orderDateEnd: String) {
    }


}
