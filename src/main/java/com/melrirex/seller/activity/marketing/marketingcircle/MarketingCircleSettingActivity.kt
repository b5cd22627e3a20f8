/*
 * Lets the shop owner turn a marketing-circle feature on or off with a single Switch and keeps it
 * in line with the server. On start it reads the shop id from spUtils, builds three presenters
 * (state query, add, update) and asks for the current state. That reply fills the shared `id`
 * field and sets the switch. Each later click sends "1" or "0": it creates a record while `id` is
 * still -1 and updates record `id` otherwise. A failed reply flips the switch back, and a
 * successful one queries the state again.
 */
package com.melrirex.seller.activity.marketing.marketingcircle

import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.marketingcircle.MarketingCircleSwitchModel
import com.melrirex.seller.model.marketingcircle.MarketingCircleSwitchStateModel
import com.melrirex.seller.model.marketingcircle.MarketingCircleSwitchUpdateModel
import com.melrirex.seller.presenter.marketingcircle.mswitch.MarketingCircleSwitchImple
import com.melrirex.seller.presenter.marketingcircle.mswitch.MarketingCircleSwitchListener
import com.melrirex.seller.presenter.marketingcircle.switchUpdate.MarketingCircleSwitchUpdateImple
import com.melrirex.seller.presenter.marketingcircle.switchUpdate.MarketingCircleSwitchUpdateListener
import com.melrirex.seller.presenter.marketingcircle.swtichstate.MarketingCircleSwitchStateImple
import com.melrirex.seller.presenter.marketingcircle.swtichstate.MarketingCircleSwitchStateListener

/**
 * Each presenter reports back through one of the three overloaded getData methods, picked by model
 * type, and through the shared showError, onRequestStart and onRequestFinish callbacks.
 */
class MarketingCircleSettingActivity : BaseActivity(), MarketingCircleSwitchStateListener, MarketingCircleSwitchListener, MarketingCircleSwitchUpdateListener {
    private var shopId: String? = null
    /**
     * -1 means no record has been loaded yet, and the click handler uses it to choose between
     * adding and updating.
     */
    private var id = -1// 记录 switch 状态的 id
    private var marketingCircleSwitchStateImple: MarketingCircleSwitchStateImple? = null
    private var marketingCircleSwitchImple: MarketingCircleSwitchImple? = null
    private var marketingCircleSwitchUpdateImple: MarketingCircleSwitchUpdateImple? = null

    override fun getResourceId(): Int {
        return R.layout.activity_marketing_circle_setting
    }

    /**
     * The presenters must be built before addListener and requestForSwitchState, since both
     * dereference them with !!.
     */
    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "设置"
        shopId = spUtils.getString("shopId")
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(View.OnClickListener { finish() })

        marketingCircleSwitchStateImple = MarketingCircleSwitchStateImple(this, this)
        marketingCircleSwitchImple = MarketingCircleSwitchImple(this, this)
        marketingCircleSwitchUpdateImple = MarketingCircleSwitchUpdateImple(this, this)
        addListener()
        requestForSwitchState()
    }

    override fun showError(error: String?) {
        showToast(error)
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    private fun addListener() {
        // By the time this click handler runs, the Switch has already changed, so isChecked holds
        // the state the user wants to store.
        findViewById<Switch>(R.id.marketing_circle_setting_switch).setOnClickListener {
            val switchState: String
            if (findViewById<Switch>(R.id.marketing_circle_setting_switch).isChecked) {
                switchState = "1"
            } else {
                switchState = "0"
            }
            // Example: the state query returned no data, so id is still -1 and the click adds a
            // record; after a reply with id 7, the click updates record 7.
            if (id == -1)
                requestForSwitchAdd(switchState)
            else
                requestForSwitchUpdate(switchState)
        }
    }

    private fun requestForSwitchAdd(switchState: String) {
        val jsonObj: MutableMap<String, Any> = HashMap()
        // Reads the shop id from spUtils again rather than using the `shopId` field loaded in
        // initView.
        jsonObj["shopId"] = spUtils.getString("shopId")
        jsonObj["switchState"] = switchState
        marketingCircleSwitchImple!!.marketingCircleSwitch(jsonObj)
    }

    private fun requestForSwitchState() {
        marketingCircleSwitchStateImple!!.marketingCircleSwitchState(shopId)
    }

    private fun requestForSwitchUpdate(switchState: String) {
        val jsonObj: MutableMap<String, Any> = HashMap()
        jsonObj["id"] = id
        jsonObj["switchState"] = switchState
        marketingCircleSwitchUpdateImple!!.marketingCircleSwitchUpdate(jsonObj)
    }

    /**
     * Only code "0" counts as success; a null data object leaves both id and the switch as they
     * were.
     */
    override fun getData(marketingCircleSwitchStateModel: MarketingCircleSwitchStateModel) {
        if ("0" != marketingCircleSwitchStateModel.code) {
            showToast(marketingCircleSwitchStateModel.message)
            return
        }
        if (null == marketingCircleSwitchStateModel.data) {
            return
        }
        id = marketingCircleSwitchStateModel.data.id
        // The server marks "on" as "1", and any other value leaves the switch unchecked.
        findViewById<Switch>(R.id.marketing_circle_setting_switch).isChecked = marketingCircleSwitchStateModel.data.switchState == "1"
    }

    override fun getData(marketingCircleSwitchModel: MarketingCircleSwitchModel) {
        if ("0" != marketingCircleSwitchModel.code) {
            showToast(marketingCircleSwitchModel.message)
            // Flips the switch back so it shows the state the server still has after the rejected
            // click.
            findViewById<Switch>(R.id.marketing_circle_setting_switch).toggle()
            return
        }
        // A true result fetches the state again; after an add, that fetch is what fills in the new
        // record's id so later clicks update it.
        if (marketingCircleSwitchModel.data) {
            requestForSwitchState()
        }
    }

    override fun getData(marketingCircleSwitchUpdateModel: MarketingCircleSwitchUpdateModel) {
        if ("0" != marketingCircleSwitchUpdateModel.code) {
            showToast(marketingCircleSwitchUpdateModel.message)
            findViewById<Switch>(R.id.marketing_circle_setting_switch).toggle()
            return
        }
        if (marketingCircleSwitchUpdateModel.data) {
            requestForSwitchState()
        }
    }
}
