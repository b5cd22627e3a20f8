/*
 * Lets the seller choose which service (shipping) modes a shop offers. It loads the current choice
 * from the shop's decoration record and saves it back. initView wires the clicks and three
 * presenters, then asks for the decoration info at once. The info callback ticks one checkbox per
 * code found in the stored shippingMode string. Saving turns the four checkboxes into codes 0–3,
 * joins them into one string, and sends either an add or an update, chosen by the
 * shared-preference flag isDecorateAdd. A successful add sets that flag, and either success posts
 * an EventBus event and closes the screen.
 */
package com.melrirex.seller.activity.decorate

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.decorate.DecorateAddModel
import com.melrirex.seller.model.decorate.DecorateInfoModel
import com.melrirex.seller.model.decorate.DecorateUpdateModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.presenter.decorate.add.DecorateAddImple
import com.melrirex.seller.presenter.decorate.add.DecorateAddListener
import com.melrirex.seller.presenter.decorate.info.DecorateInfoImple
import com.melrirex.seller.presenter.decorate.info.DecorateInfoListener
import com.melrirex.seller.presenter.decorate.update.DecorateUpdateImple
import com.melrirex.seller.presenter.decorate.update.DecorateUpdateListener
import com.melrirex.seller.util.OpenActManager
import org.greenrobot.eventbus.EventBus

class ServiceModeActivity :BaseActivity(), View.OnClickListener, DecorateAddListener, DecorateUpdateListener, DecorateInfoListener{
    private var decorateAddImple:DecorateAddImple? = null
    private var decorateUpdateImple:DecorateUpdateImple? = null
    private var decorateInfoImple:DecorateInfoImple? = null//详情

    override fun getResourceId(): Int = R.layout.activity_service_mode

    /**
     * The presenters must be built here before requestForDecorateInfo runs, because the request
     * helpers dereference them with !!. This activity implements all three listener interfaces, so
     * results come back through the onRequest*, showError and getData overrides below.
     */
    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "服务方式"

        decorateInfoImple = DecorateInfoImple(this, this)
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<Button>(R.id.service_mode_btn_save).setOnClickListener(this)
        findViewById<TextView>(R.id.service_mode_tv_sub).setOnClickListener(this)

        decorateAddImple = DecorateAddImple(this, this)
        decorateUpdateImple = DecorateUpdateImple(this, this)

        addListener()
        //request
        requestForDecorateInfo()
    }

    private fun addListener() {
        // Shows the link to ServiceModeSubActivity only while the service_mode_checkbox_in box is
        // ticked. INVISIBLE rather than GONE keeps the link's space in the layout.
        findViewById<CheckBox>(R.id.service_mode_checkbox_in).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<TextView>(R.id.service_mode_tv_sub).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.service_mode_tv_sub).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 装修保存新增
     */
    private fun requestForDecorateAdd(requestMap: Map<String, Any>) {
        decorateAddImple!!.decorateAdd(requestMap)
    }

    /**
     * 装修详情
     */
    private fun requestForDecorateInfo() {
        decorateInfoImple!!.decorateInfo(spUtils.getString("shopId"))
    }

    /**
     * 装修保存修改
     */
    private fun requestForDecorateUpdate(requestMap: Map<String, Any>) {
        decorateUpdateImple!!.decorateUpdate(requestMap)
    }

    /**
     * Maps checkboxes to fixed codes: express 0, pick-up 1, stores door 2, the _in box 3. These
     * must match the digits that getData(DecorateInfoModel) searches for when loading.
     */
    private fun save() {
        val expressBox = findViewById<CheckBox>(R.id.service_mode_checkbox_express).isChecked
        val pickUpBox = findViewById<CheckBox>(R.id.service_mode_checkbox_pick_up).isChecked
        val storeBox = findViewById<CheckBox>(R.id.service_mode_checkbox_stores_door).isChecked
        val cityBox = findViewById<CheckBox>(R.id.service_mode_checkbox_in).isChecked

        val list = ArrayList<Int>()
        if (expressBox) {
            list.add(0)
        }
        if (pickUpBox) {
            list.add(1)
        }
        if (storeBox) {
            list.add(2)
        }
        if (cityBox) {
            list.add(3)
        }
        // Stops before any request, so an empty shippingMode is never sent.
        if (list.isEmpty()) {
            showToast("请至少选择一种服务方式")
            return
        }

        // 以逗号分隔的服务方式代码，每项后都带逗号
        val otherRequestMap = StringBuilder()
        for (code in list) {
            otherRequestMap.append(code)
            otherRequestMap.append(",")
        }
        val requestMap = HashMap<String, Any>()
        // For example, ticking express and the _in box gives "0,3,".
        requestMap["shippingMode"] = otherRequestMap.toString()
        val shopId = spUtils.getString("shopId")
        requestMap["shopId"] = shopId

        // isDecorateAdd becomes true only after an add succeeds, so when it is true a record
        // exists and is updated; otherwise a new one is added.
        if (spUtils.getBoolean("isDecorateAdd")) {
            requestForDecorateUpdate(requestMap)
        } else {
            requestForDecorateAdd(requestMap)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> //返回
                finish()
            R.id.service_mode_tv_sub -> OpenActManager.get().goActivity(this, ServiceModeSubActivity::class.java)
            R.id.service_mode_btn_save -> save()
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
     * A "0" code with data false does nothing: there is no toast or event, and the screen stays
     * open.
     */
    override fun getData(decorateUpdateModel: DecorateUpdateModel) {
        if ("0" == decorateUpdateModel.code) {
            if (decorateUpdateModel.data) {
                EventBus.getDefault().post(MyEventBusEvent(ActivityType.DECORATE_SERVER_MODE_UPDATE_SUCC.name))
                finish()
            }
        } else {
            showToast(decorateUpdateModel.message)
        }
    }

    override fun getData(decorateAddModel: DecorateAddModel) {
        if ("0" == decorateAddModel.code) {
            if (decorateAddModel.data) {
                // Set before finishing, so a later save goes through update instead of adding a
                // second record.
                spUtils.putBoolean("isDecorateAdd", true)
                EventBus.getDefault().post(MyEventBusEvent(ActivityType.DECORATE_SERVER_MODE_UPDATE_SUCC.name))
                finish()
            }
        } else {
            showToast(decorateAddModel.message)
        }
    }

    /**
     * A non-"0" code returns silently. A "0" code with null data prompts the user to pick a
     * decoration template first. An empty shippingMode leaves every box unticked and is not
     * cached.
     */
    override fun getData(decorateInfoModel: DecorateInfoModel) {
        if ("0" == decorateInfoModel.code) {
            if (decorateInfoModel.data == null) {
                showToast("请先选择店铺装修模板")
                return
            }
        } else {
            return
        }
        val decorateInfo = decorateInfoModel.data
        val shippingMode = decorateInfo.shippingMode
        if (TextUtils.isEmpty(shippingMode)) {
            return
        }
        //缓存shippingMode
        spUtils.putString("shippingMode", shippingMode)
        // Matching uses contains on single-digit codes, so the commas are ignored; for example,
        // "1,3," ticks pick-up and the _in box. Boxes are only ticked here, never unticked.
        if (shippingMode.contains("0")) {
            val expressBox = findViewById<CheckBox>(R.id.service_mode_checkbox_express)
            expressBox.isChecked = true
        }
        if (shippingMode.contains("1")) {
            val pickUpBox = findViewById<CheckBox>(R.id.service_mode_checkbox_pick_up)
            pickUpBox.isChecked = true
        }
        if (shippingMode.contains("2")) {
            val storeBox = findViewById<CheckBox>(R.id.service_mode_checkbox_stores_door)
            storeBox.isChecked = true
        }
        if (shippingMode.contains("3")) {
            val cityBox = findViewById<CheckBox>(R.id.service_mode_checkbox_in)
            cityBox.isChecked = true
            // Set directly as well, so the sub-settings link shows whenever code 3 is loaded.
            findViewById<TextView>(R.id.service_mode_tv_sub).visibility = View.VISIBLE
        }
    }
}
