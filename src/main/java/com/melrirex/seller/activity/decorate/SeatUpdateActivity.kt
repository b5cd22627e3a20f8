/*
 * Edits one seat described by the intent extras seatId, seatName, vacancy and seatSort. initView
 * fills the name and sort fields and sets a switch that is checked unless vacancy is "Y". The
 * listener from addListener keeps the state label in step with the switch. save() checks both text
 * fields and builds the request with the shop id from preferences. It sends the request through
 * SeatUpdateImple; on success getData posts DECORATE_SEAT_UPDATE_SUCC and closes the screen.
 */
package com.melrirex.seller.activity.decorate

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.decorate.SeatUpdateModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.presenter.decorate.seatUpdate.SeatUpdateImple
import com.melrirex.seller.presenter.decorate.seatUpdate.SeatUpdateListener
import org.greenrobot.eventbus.EventBus

/**
 * 座位编辑
 */
class SeatUpdateActivity: BaseActivity(),View.OnClickListener, SeatUpdateListener {
    private var seatUpdateImple: SeatUpdateImple? = null

    /**
     * This stays -1 if the intent has no "seatId", and save() sends it unchanged.
     */
    private var seatId=-1

    override fun onClick(v: View) {
        when (v.id) {
            //返回
            R.id.title_top_iv_back -> this.finish()
            //保存
            R.id.title_top_tv_right,
            R.id.seat_update_btn_submit->{
                save()
            }
        }
    }
    override fun getResourceId(): Int {
        return R.layout.activity_seat_update
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text="修改服务方式"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.title_top_tv_right).setOnClickListener(this)
        findViewById<TextView>(R.id.title_top_tv_right).text="保存"
        findViewById<Button>(R.id.seat_update_btn_submit).setOnClickListener(this)

        // A missing "seatSort" gives -1, and the sort field then shows "-1".
        seatId=intent.getIntExtra("seatId", -1)
        val seatName=intent.getStringExtra("seatName")
        val vacancy=intent.getStringExtra("vacancy")
        val seatSort=intent.getIntExtra("seatSort", -1)

        // Only "Y" gives unchecked with "未使用". Any other value, null included, gives checked with
        // "已使用".
        if(vacancy=="Y"){
            findViewById<TextView>(R.id.seat_update_tv_state).text="未使用"
            findViewById<Switch>(R.id.seat_update_switch).isChecked=false
        }else{
            findViewById<TextView>(R.id.seat_update_tv_state).text="已使用"
            findViewById<Switch>(R.id.seat_update_switch).isChecked=true
        }

        findViewById<EditText>(R.id.seat_update_et_name).setText(seatName)
        findViewById<EditText>(R.id.seat_update_et_sort).setText(seatSort.toString())

        seatUpdateImple= SeatUpdateImple(this, this)
        addListener()
    }
    private fun addListener(){
        // The label follows every toggle, using the same text as initView.
        findViewById<Switch>(R.id.seat_update_switch).setOnCheckedChangeListener { bt, isShow ->
            if(isShow){
                findViewById<TextView>(R.id.seat_update_tv_state).text="已使用"
            }else{
                findViewById<TextView>(R.id.seat_update_tv_state).text="未使用"
            }
        }
    }
    /**
     * 保存
     */
    private fun save(){
        val seatName = findViewById<EditText>(R.id.seat_update_et_name).text.toString().trim()
        val seatSort = findViewById<EditText>(R.id.seat_update_et_sort).text.toString().trim()
        // This is the reverse of initView: checked sends "N", and unchecked sends "Y".
        val seatState = if(findViewById<Switch>(R.id.seat_update_switch).isChecked){
            "N"
        }else{
            "Y"
        }
        if (seatName == "") {
            showToast("请填写名称")
            return
        }
        // Only an empty field is caught here. The sort text must still parse as an Int for toInt()
        // below.
        if (seatSort == "") {
            showToast("请填写序号")
            return
        }
        val requestMap = HashMap<String, Any>()
        // The shop id comes from preferences, not from the intent.
        val shopId: String = spUtils.getString("shopId")
        requestMap["shopId"] = shopId
        requestMap["seatId"] = seatId
        requestMap["seatSort"] = seatSort.toInt()
        requestMap["seatName"] = seatName
        requestMap["vacancy"] = seatState
        requestForSeatUpdate(requestMap)
    }

    /**
     * 请求服务器，修改座位
     */
    private fun requestForSeatUpdate(requestMap: Map<String, Any?>) {
        seatUpdateImple!!.seatUpdate(requestMap)
    }

    /**
     * 座位修改回调
     */
    override fun getData(seatUpdateModel: SeatUpdateModel) {
        // With an error code the message is shown and the screen stays open for another try.
        if (seatUpdateModel.code != "0") {
            showToast(seatUpdateModel.message)
            return
        }
        // Only a true data flag sends the event and closes the screen.
        if (seatUpdateModel.data) {
            EventBus.getDefault().post(MyEventBusEvent(ActivityType.DECORATE_SEAT_UPDATE_SUCC.name))
            this.finish()
        }
    }

    /**
     * This loading view is shown for the seat update request and dismissed when it ends.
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
}
