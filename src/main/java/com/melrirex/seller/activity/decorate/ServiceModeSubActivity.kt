/*
 * Keeps the seats in itemList, a list of maps that the adapter reads. Each map carries the seat
 * fields plus an "edit" flag, which the title button toggles for every row. The list is reloaded
 * from the server on start, after a seat is added, when the adapter signals a refresh, and when a
 * DECORATE_SEAT_UPDATE_SUCC event arrives on EventBus, so changes made elsewhere show here. Both
 * presenters report through the getData overloads and the shared loading and error hooks.
 */
package com.melrirex.seller.activity.decorate

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrirex.seller.R
import com.melrirex.seller.adapter.ServiceModeSubAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.decorate.SeatAddModel
import com.melrirex.seller.model.decorate.SeatListModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.presenter.decorate.seatAdd.SeatAddImple
import com.melrirex.seller.presenter.decorate.seatAdd.SeatAddListener
import com.melrirex.seller.presenter.decorate.seatList.SeatListImple
import com.melrirex.seller.presenter.decorate.seatList.SeatListListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 堂食座位：座位列表，添加座位；右上角切换编辑（修改/删除）。
 */
class ServiceModeSubActivity : BaseActivity(), View.OnClickListener, SeatListListener, SeatAddListener {

    /**
     * Each row map holds edit, seatId, seatName, seatSort and vacancy. The same list object is
     * shared with the adapter, so it is cleared and refilled in place rather than replaced.
     */
    private val itemList = mutableListOf<MutableMap<String, Any>>()
    private lateinit var adapter: ServiceModeSubAdapter
    private lateinit var seatListImple: SeatListImple
    private lateinit var seatAddImple: SeatAddImple
    /**
     * Current edit mode; it is copied into each new row in getData, so a reload keeps the mode the
     * title shows.
     */
    private var edit = false

    override fun getResourceId(): Int = R.layout.activity_service_mode_sub

    override fun initView() {
        EventBus.getDefault().register(this)
        findViewById<TextView>(R.id.title_top_tv_name).text = "座位管理"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        val right = findViewById<TextView>(R.id.title_top_tv_right)
        right.text = "编辑"
        right.setOnClickListener(this)
        findViewById<Button>(R.id.service_mode_sub_btn_add).setOnClickListener(this)
        // The cast only changes the declared element type; the adapter and this screen still share
        // one list object.
        @Suppress("UNCHECKED_CAST")
        adapter = ServiceModeSubAdapter(this, itemList as MutableList<Map<String, Any>>)
        adapter.setOnRefreshListener { requestForSeatList() }
        val rv = findViewById<RecyclerView>(R.id.service_mode_sub_rv)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        seatListImple = SeatListImple(this, this)
        seatAddImple = SeatAddImple(this, this)
        requestForSeatList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView; without it EventBus would keep a reference to
        // the destroyed screen.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(event: MyEventBusEvent) {
        // Only an event whose message is the DECORATE_SEAT_UPDATE_SUCC name triggers a reload; all
        // other events are ignored.
        if (event.message == ActivityType.DECORATE_SEAT_UPDATE_SUCC.name) requestForSeatList()
    }

    private fun requestForSeatList() {
        seatListImple.seatList(spUtils.getString("shopId"))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.title_top_tv_right -> {
                edit = !edit
                findViewById<TextView>(R.id.title_top_tv_right).text = if (edit) "完成" else "编辑"
                // Rows hold their own edit flag, so every map is updated before the adapter
                // redraws.
                for (map in itemList) map["edit"] = edit
                adapter.notifyDataSetChanged()
            }
            R.id.service_mode_sub_btn_add -> add()
        }
    }

    private fun add() {
        val name = findViewById<EditText>(R.id.service_mode_sub_et_name).text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            showToast("请输入座位名称")
            return
        }
        val sort = findViewById<EditText>(R.id.service_mode_sub_et_sort).text.toString().trim()
        val params = HashMap<String, Any>()
        params["shopId"] = spUtils.getString("shopId")
        params["seatName"] = name
        // An empty sort field is sent as 0, and e.g. "3" is sent as 3.
        params["seatSort"] = if (TextUtils.isEmpty(sort)) 0 else sort.toInt()
        seatAddImple.seatAdd(params)
    }

    override fun getData(model: SeatListModel) {
        if ("0" != model.code) {
            showToast(model.message)
            return
        }
        itemList.clear()
        model.data?.forEach {
            // A null seat name becomes an empty string and a null vacancy defaults to "Y".
            itemList.add(hashMapOf("edit" to edit, "seatId" to it.seatId, "seatName" to (it.seatName ?: ""),
                    "seatSort" to it.seatSort, "vacancy" to (it.vacancy ?: "Y")))
        }
        adapter.notifyDataSetChanged()
    }

    override fun getData(model: SeatAddModel) {
        if ("0" != model.code) {
            showToast(model.message)
            return
        }
        // The inputs are cleared only on success, so a failed add keeps what was typed.
        findViewById<EditText>(R.id.service_mode_sub_et_name).setText("")
        findViewById<EditText>(R.id.service_mode_sub_et_sort).setText("")
        requestForSeatList()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }
}
