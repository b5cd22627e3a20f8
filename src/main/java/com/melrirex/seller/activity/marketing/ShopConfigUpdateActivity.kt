/*
 * Shows and edits one on/off shop setting, chosen by the "marketingType" extra as a MarketingType
 * name. initView reads the extras, fills both titles, builds the two presenters, attaches the
 * switch listener and then loads the current configuration. The load result sets the switch from
 * the matching "Y"/"N" field. Each toggle sends that single flag plus the stored shopId. An update
 * that reports success with data true triggers a fresh load, so the switch follows the saved
 * state.
 */
package com.melrirex.seller.activity.marketing

import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.MarketingType
import com.melrirex.seller.model.shop.FindShopConfigModel
import com.melrirex.seller.model.shop.UpdateShopConfigModel
import com.melrirex.seller.presenter.shop.findShopConfig.FindShopConfigImple
import com.melrirex.seller.presenter.shop.findShopConfig.FindShopConfigListener
import com.melrirex.seller.presenter.shop.updateShopConfig.UpdateShopConfigImple
import com.melrirex.seller.presenter.shop.updateShopConfig.UpdateShopConfigListener

/**
 * 描述：店铺配置编辑页
 */
class ShopConfigUpdateActivity : BaseActivity(), FindShopConfigListener, UpdateShopConfigListener {
    /**
     * Both presenters are created in initView and dereferenced with !! later, so no request may be
     * made before initView has run.
     */
    private var findShopConfigImple: FindShopConfigImple? = null
    private var updateShopConfigImple: UpdateShopConfigImple? = null

    /**
     * Holds a MarketingType name. If it is null or matches no branch, the update map carries only
     * shopId and the load result leaves the switch untouched.
     */
    private var marketingType: String? = null

    override fun getResourceId(): Int {
        return R.layout.activity_shop_config_update
    }

    override fun initView() {
        marketingType = intent.getStringExtra("marketingType")

        val marketingName = intent.getStringExtra("marketingName")

        val titleTopTvName = findViewById<TextView>(R.id.title_top_tv_name)
        // A missing "marketingName" extra renders through the string template as "null设置".
        titleTopTvName.text = "${marketingName}设置"

        val shopConfigUpdateTv = findViewById<TextView>(R.id.shop_config_update_tv)
        shopConfigUpdateTv.text = marketingName

        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener {
            finish()
        }

        findShopConfigImple = FindShopConfigImple(this, this)
        updateShopConfigImple = UpdateShopConfigImple(this, this)

        // The listener is attached before the first load, so its result passes through the same
        // switch that sends updates.
        addListener()
        requestForFind()
    }

    private fun addListener() {
        val shopConfigUpdateSwitch = findViewById<Switch>(R.id.shop_config_update_switch)
        shopConfigUpdateSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                // Holds one "Y"/"N" flag keyed by the setting type. For example, turning the
                // switch on with DIS gives isDis=Y plus shopId.
                val requestMap = HashMap<String, String>()

                when (marketingType) {
                    MarketingType.DIS.name -> {
                        requestMap["isDis"] = if (isChecked) "Y" else "N"
                    }
                    MarketingType.REPAY.name -> {
                        requestMap["isRepay"] = if (isChecked) "Y" else "N"
                    }
                    MarketingType.RECEIPT.name -> {
                        requestMap["isReceipt"] = if (isChecked) "Y" else "N"
                    }
                }

                val shopId = spUtils.getString("shopId")
                requestMap["shopId"] = shopId

                requestForUpdate(requestMap)
            }
        })
    }

    private fun requestForFind() {
        val shopId = spUtils.getString("shopId")
        findShopConfigImple!!.findShopConfig(shopId)
    }

    /**
     * Accepts the HashMap<String, String> built above because Kotlin's Map is covariant in its
     * value type.
     */
    private fun requestForUpdate(requestMap: Map<String, Any>) {
        updateShopConfigImple!!.updateShopConfig(requestMap)

    }

    override fun getData(findShopConfigModel: FindShopConfigModel) {
        // A code of "0" means success. Any other code shows the server message and keeps the
        // switch as it is.
        if ("0" != findShopConfigModel.code) {
            showToast(findShopConfigModel.message)
            return
        }
        when (marketingType) {
            MarketingType.DIS.name -> {
                val shopConfigUpdateSwitch = findViewById<Switch>(R.id.shop_config_update_switch)
                shopConfigUpdateSwitch.isChecked = "Y" == findShopConfigModel.data.isDis
            }
            MarketingType.REPAY.name -> {
                val shopConfigUpdateSwitch = findViewById<Switch>(R.id.shop_config_update_switch)
                shopConfigUpdateSwitch.isChecked = "Y" == findShopConfigModel.data.isRepay
            }
            MarketingType.RECEIPT.name -> {
                val shopConfigUpdateSwitch = findViewById<Switch>(R.id.shop_config_update_switch)
                shopConfigUpdateSwitch.isChecked = "Y" == findShopConfigModel.data.isReceipt
            }
        }
    }

    /**
     * These callbacks serve both listener interfaces, so the loading view is shown and dismissed
     * around both the load and the update.
     */
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun getData(updateShopConfigModel: UpdateShopConfigModel) {
        if ("0" != updateShopConfigModel.code) {
            showToast(updateShopConfigModel.message)
            return
        }
        // Only data true reloads the configuration. With false, the switch keeps the position the
        // user set.
        if (updateShopConfigModel.data)
            requestForFind()
    }
}
