/*
 * Lets a shop create or edit one business-hours entry made of a start time, an end time and a set
 * of weekdays. initView reads the intent extras "addService", "weekList" and "data" to pick the
 * mode, prefill the times and split the weekdays between the adapter's two lists. Tapping a time
 * field stores which field is active in flag, and the picker callback writes the chosen time back
 * to that field. submit checks the input, joins the weekdays into a comma string and sends it
 * through the add or update presenter. The getData callbacks then either show the server message
 * or post an EventBus event and close.
 */
package com.melrirex.seller.activity.shopInfo.servicetime

import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.melrirex.seller.R
import com.melrirex.seller.adapter.ServiceTimeWeekAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.shop.servicetime.ServiceTimeAddModel
import com.melrirex.seller.model.shop.servicetime.ServiceTimeAddVo
import com.melrirex.seller.model.shop.servicetime.ServiceTimeListModel
import com.melrirex.seller.model.shop.servicetime.ServiceTimeUpdateModel
import com.melrirex.seller.presenter.shop.servicetime.add.ServiceTimeAddImple
import com.melrirex.seller.presenter.shop.servicetime.add.ServiceTimeAddListener
import com.melrirex.seller.presenter.shop.servicetime.update.ServiceTimeUpdateImple
import com.melrirex.seller.presenter.shop.servicetime.update.ServiceTimeUpdateListener
import com.melrirex.seller.util.DateUtil
import kotlinx.android.synthetic.main.activity_service_time_add.*
import org.greenrobot.eventbus.EventBus

/**
 * 营业时间新增/编辑页面
 */
class ServiceTimeAddActivity : BaseActivity(), ServiceTimeAddListener, ServiceTimeUpdateListener {
    private lateinit var serviceTimeAddImple: ServiceTimeAddImple
    private lateinit var serviceTimeUpdateImple: ServiceTimeUpdateImple
    private lateinit var serviceTimeWeekAdapter: ServiceTimeWeekAdapter
    /**
     * Set by showTimeDialog just before the picker opens and read in its callback; only
     * startTimeId routes a result to the start field, and any other value goes to the end field.
     */
    private var flag: Int = 0 //1.开始时间 2.结束时间
    private val startTimeId: Int = 1 //开始时间点击事件id
    private val endTimeId: Int = 2//结束时间点击事件id
    /**
     * Holds the picked time with ":00" appended, or the server value in edit mode; stays null
     * until one is set, and submit rejects null or empty.
     */
    private var startTime: String? = null
    private var endTime: String? = null
    private var addServiceTime = true//true:新增营业时间 false:编辑营业时间
    /**
     * Only filled in edit mode, where submit copies its id into the update request.
     */
    private var data: ServiceTimeListModel.Data? = null

    /**
     * 营业时间-新增 获取接口请求数据
     */
    private fun requestForServiceTimeAdd(serviceTimeAddVo: ServiceTimeAddVo) {
        serviceTimeAddImple.serviceTimeAdd(serviceTimeAddVo)
    }

    /**
     * 营业时间-修改 获取接口请求数据
     */
    private fun requestForServiceTimeUpdate(serviceTimeAddVo: ServiceTimeAddVo) {
        serviceTimeUpdateImple.serviceTimeUpdate(serviceTimeAddVo)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_service_time_add
    }

    override fun initView() {
        // Defaults to true, so a missing extra opens the screen in create mode.
        addServiceTime = intent.getBooleanExtra("addService", true)
        title_top_tv_name.text = if (addServiceTime) "新建营业时间" else "编辑营业时间"
        //返回
        title_top_iv_back.setOnClickListener {
            finish()
        }
        //开始时间
        service_time_add_tv_start_time.setOnClickListener {
            showTimeDialog(startTimeId)
        }
        //结束时间
        service_time_add_tv_end_time.setOnClickListener {
            showTimeDialog(endTimeId)
        }
        //提交
        service_time_add_btn_submit.setOnClickListener {
            submit()
        }

        // Index 0 to 5 map Monday to Saturday, and index 6 falls through to Sunday.
        val weekList: MutableList<String> = MutableList(7) {
            when (it) {
                0 -> "周一"
                1 -> "周二"
                2 -> "周三"
                3 -> "周四"
                4 -> "周五"
                5 -> "周六"
                else -> "周日"
            }
        }
        serviceTimeWeekAdapter = ServiceTimeWeekAdapter(this, weekList)
        // Weekday numbers passed in by the caller; in edit mode this entry's own days are removed
        // from this list before it goes to setWeekSelectedList.
        val selectedWeekList = intent.getSerializableExtra("weekList") as MutableList<Int>
        if (!addServiceTime) {
            data = intent.getParcelableExtra("data")
            startTime = data!!.startServiceTime
            endTime = data!!.endServiceTime
            service_time_add_tv_start_time.text = DateUtil.subSToTimeString(startTime)
            service_time_add_tv_end_time.text = DateUtil.subSToTimeString(endTime)
            val mSelectedWeekList = ArrayList<Int>()
            // Splits weekbatch on commas and parses each part, skipping repeats, so "1,3,3" gives
            // [1, 3]; a part that is not a number makes parseInt throw.
            for (s in data!!.weekbatch.split(",")) {
                val id = Integer.parseInt(s)
                if (!mSelectedWeekList.contains(id)) {
                    mSelectedWeekList.add(id)
                }
            }
            serviceTimeWeekAdapter.setWeekList(mSelectedWeekList)

            // Kotlin's remove(element) removes by value, not by index, so an incoming [1, 2, 5]
            // with this entry's [1, 3] leaves [2, 5].
            val listIterator = mSelectedWeekList.iterator()
            while (listIterator.hasNext()) {
                val next = listIterator.next()
                if (selectedWeekList.contains(next)) {
                    selectedWeekList.remove(next)
                }
            }
        }
        serviceTimeWeekAdapter.setWeekSelectedList(selectedWeekList)
        // With five columns, the seven day labels wrap onto two rows.
        service_time_add_rv_week.layoutManager = GridLayoutManager(this, 5)
        service_time_add_rv_week.adapter = serviceTimeWeekAdapter
        //初始化实例
        serviceTimeAddImple = ServiceTimeAddImple(this, this)
        serviceTimeUpdateImple = ServiceTimeUpdateImple(this, this)
    }

    /**
     * 显示时间选择弹窗
     * @param flag 1:开始时间 2:结束时间
     */
    private fun showTimeDialog(flag: Int) {
        this.flag = flag
        showTimePicker()
    }

    /**
     * 时间选择
     */
    private fun showTimePicker() {
        //初始化Picker
        val pickerView = TimePickerBuilder(this,
                OnTimeSelectListener { date, view ->
                    val time = DateUtil.getTimeHourByDate(date)
                    // The picker shows only the hour and minute columns. The label gets the bare
                    // time, while the stored value gets ":00" added for the request.
                    if (flag == startTimeId) {
                        startTime = time + ":00"
                        service_time_add_tv_start_time.text = time
                    } else {
                        endTime = time + ":00"
                        service_time_add_tv_end_time.text = time
                    }
                }).setType(booleanArrayOf(false, false, false, true, true, false)).build()
        pickerView.show()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun getData(serviceTimeAddModel: ServiceTimeAddModel) {
        // Code "0" means success; any other code shows the server message and leaves the screen
        // open so the user can try again.
        if ("0" != serviceTimeAddModel.code) {
            showToast(serviceTimeAddModel.message)
        } else {
            // Add and edit post the same event name before closing, so listeners cannot tell which
            // one succeeded.
            EventBus.getDefault().post(MyEventBusEvent(ActivityType.SHOP_SERVICE_TIME_MODIFY_SUCC.name))
            finish()
        }
    }

    override fun getData(serviceTimeUpdateModel: ServiceTimeUpdateModel) {
        if ("0" != serviceTimeUpdateModel.code) {
            showToast(serviceTimeUpdateModel.message)
        } else {
            EventBus.getDefault().post(MyEventBusEvent(ActivityType.SHOP_SERVICE_TIME_MODIFY_SUCC.name))
            finish()
        }
    }

    /**
     * 提交逻辑处理
     */
    private fun submit() {
        // Checks run in a fixed order (start time, end time, then weekdays), and only the first
        // failure is shown.
        if (TextUtils.isEmpty(startTime)) {
            showToast("请选择开始时间")
            return
        }
        if (TextUtils.isEmpty(endTime)) {
            showToast("请选择结束时间")
            return
        }
        val weekList = serviceTimeWeekAdapter.getWeekList()
        if (weekList == null || weekList.isEmpty()) {
            showToast("请选择星期")
            return
        }
        val stringBuilder = StringBuilder()
        for (serviceWeek in weekList) {
            stringBuilder.append(serviceWeek)
            stringBuilder.append(",")
        }
        // Drops the trailing comma, so [1, 3, 5] becomes "1,3,5"; the empty check above ensures
        // there is at least one comma to drop.
        val weekbatch = stringBuilder.toString().substring(0, stringBuilder.length - 1)
        val serviceTimeAddVo = ServiceTimeAddVo()
        // The shop id is read from the stored preferences under the key "shopId".
        serviceTimeAddVo.shopId = spUtils.getString("shopId")
        serviceTimeAddVo.endServiceTime = endTime
        serviceTimeAddVo.startServiceTime = startTime
        serviceTimeAddVo.weekbatch = weekbatch
        if (addServiceTime) {
            requestForServiceTimeAdd(serviceTimeAddVo)
        } else {
            // The id is set only for an update, because a new entry has none yet.
            serviceTimeAddVo.id = data!!.id
            requestForServiceTimeUpdate(serviceTimeAddVo)
        }
    }

    override fun showError(error: String?) {
        showToast(error)
    }
}
