/*
 * Lets the shop turn a marketing-circle switch on or off and keeps it in step with the server
 * record for the shop id saved in preferences. On start the activity asks the state presenter for
 * that record. It then remembers the record's id and sets the Switch from it. Each tap either
 * creates a record, while no id has been loaded, or updates the loaded record by id. The activity
 * is the listener for all three presenters it builds. A successful create or update runs the state
 * query again, and that query is the only place switchId is set.
 */
package com.melrirex.seller.activity.marketingcircle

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

import java.util.HashMap

class MarketingCircleSettingActivity : BaseActivity(),MarketingCircleSwitchStateListener,MarketingCircleSwitchListener,MarketingCircleSwitchUpdateListener {

    //创建开关
    var marketingCircleSwitchImple:MarketingCircleSwitchImple?=null

    //查询
    var marketingCircleSwitchStateImple:MarketingCircleSwitchStateImple?=null

    /**
     * Update presenter, used only once a record id has been loaded into switchId.
     */
    var marketingCircleSwitchUpdateImple:MarketingCircleSwitchUpdateImple?=null

    private var shopId:String?=null
    /**
     * -1 means no switch record is known for this shop, so a tap creates one. It is set only by
     * the state response and stays -1 when that response has no data.
     */
    private var switchId:Int=-1

    override fun getResourceId(): Int
            =R.layout.activity_marketing_circle_setting

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text="设置"

        shopId=spUtils.getString("shopId")

        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }
        })

        // The presenters must exist before addListener and requestForSwitchState run, because both
        // reach them through !!.
        marketingCircleSwitchStateImple= MarketingCircleSwitchStateImple(this,this)
        marketingCircleSwitchImple= MarketingCircleSwitchImple(this,this)
        marketingCircleSwitchUpdateImple= MarketingCircleSwitchUpdateImple(this,this)

        addListener()

        requestForSwitchState()
    }

    private fun addListener(){
        findViewById<Switch>(R.id.marketing_circle_setting_switch).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // The checked state after the tap is sent as "1" or "0". The state response is
                // read back with the same encoding.
                val switchState= if(findViewById<Switch>(R.id.marketing_circle_setting_switch).isChecked) "1" else "0"
                if(switchId==-1){
                    //不存在关闭和打开逻辑
                    requestForSwitchAdd(switchState)
                }else{
                    //存在以数据库为主
                    requestForSwitchUpdate(switchState)
                }

            }
        })
    }

    private fun requestForSwitchAdd(switchState:String){
        val map=HashMap<String,Any>()
        // The shop id is read again from preferences under the same key as in initView, not taken
        // from the shopId field.
        map["shopId"]=spUtils.getString("shopId")
        map["switchState"]=switchState
        marketingCircleSwitchImple!!.marketingCircleSwitch(map)
    }

    private fun requestForSwitchState(){
        marketingCircleSwitchStateImple!!.marketingCircleSwitchState(shopId)
    }

    private fun requestForSwitchUpdate(switchState: String){
        val map=HashMap<String,Any>()
        // An update is keyed by the record id alone, with no shop id sent.
        map["id"]=switchId
        map["switchState"]=switchState
        marketingCircleSwitchUpdateImple!!.marketingCircleSwitchUpdate(map)
    }

    override fun showError(error: String?) {
        showToast(error)
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    /**
     * Create response. Code "0" with data true queries the state again, so switchId gets filled
     * and the next tap goes to update. Code "0" with data false does nothing, and the Switch stays
     * as the user left it.
     */
    override fun getData(marketingCircleSwitchModel: MarketingCircleSwitchModel) {
        if("0"==marketingCircleSwitchModel.code){

            if(marketingCircleSwitchModel.data){
                requestForSwitchState()
            }

        }else{
            showToast(marketingCircleSwitchModel.message)
        }
    }

    /**
     * Update response, handled the same way: a successful update is confirmed by reloading the
     * state, which may flip the Switch back to the stored value.
     */
    override fun getData(marketingCircleSwitchUpdateModel: MarketingCircleSwitchUpdateModel) {
        if("0"==marketingCircleSwitchUpdateModel.code){

            if(marketingCircleSwitchUpdateModel.data){
                requestForSwitchState()
            }

        }else{
            showToast(marketingCircleSwitchUpdateModel.message)
        }
    }

    /**
     * A null data block leaves switchId at -1 and the Switch untouched, so the next tap creates a
     * record.
     */
    override fun getData(marketingCircleSwitchStateModel: MarketingCircleSwitchStateModel) {
        if("0"==marketingCircleSwitchStateModel.code){

            marketingCircleSwitchStateModel.let {
                if(it.data==null){

                    //关闭
                    return
                }

                switchId=it.data!!.id
                // The Switch is checked only when switchState is exactly "1". Any other value
                // unchecks it.
                findViewById<Switch>(R.id.marketing_circle_setting_switch).isChecked="1"==it.data!!.switchState

            }

        }else{
            showToast(marketingCircleSwitchStateModel.message)
        }
    }
}
