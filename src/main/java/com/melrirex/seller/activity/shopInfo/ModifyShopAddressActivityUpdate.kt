/*
 * Lets the seller change the shop's address through a province, city and county picker fed from a
 * bundled city.json and a free-text detail field, then turns the full address into coordinates and
 * sends an update request. initView parses the JSON once into provinceInfoList, and each tap on
 * the city text flattens it with getAdr into parallel nested lists before the picker opens. The
 * picker's selection fills the province, city, county and zip_code fields. complete() then calls
 * the geocoding web service, builds the request map in its success callback and passes it to
 * ShopInfoUpdateImple, whose results come back through getData, showError, onRequestStart and
 * onRequestFinish.
 */
package com.melrirex.seller.activity.shopInfo

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.http.BaseCallBack
import com.melrirex.seller.http.OkHttpManager
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.CityCodeModel
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.setUpShop.ShopAddressModel
import com.melrirex.seller.model.shop.ShopInfoUpdateModel
import com.melrirex.seller.presenter.shop.infoUpdate.ShopInfoUpdateImple
import com.melrirex.seller.presenter.shop.infoUpdate.ShopInfoUpdateListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.DBUtil

import java.io.IOException
import java.net.URLEncoder

import kotlinx.android.synthetic.main.activity_modify_shop_address.*

import okhttp3.Call

import org.greenrobot.eventbus.EventBus

/**
 * 修改店铺地址
 */
class ModifyShopAddressActivityUpdate : BaseActivity(), View.OnClickListener, ShopInfoUpdateListener {

    /**
     * These four lists run in parallel: provinceList[i], cityList[i][j], countyList[i][j][k] and
     * zip_codesList[i][j][k] all describe the same place, so the picker's indices can be used in
     * any of them.
     */
    private var provinceList: MutableList<String>? = null
    private var cityList: MutableList<MutableList<String>>? = null
    private var countyList: MutableList<MutableList<MutableList<String>>>? = null
    private var zip_codesList: MutableList<MutableList<MutableList<String>>>? = null
    private var provinceInfoList: MutableList<CityCodeModel>? = null

    /**
     * These stay null until the picker is confirmed. The picker callback sets province, city and
     * county together, which is why complete() checks only province before using the other two
     * with !!.
     */
    private var province: String? = null
    private var city: String? = null
    private var county: String? = null
    private var zip_code: String? = null

    private var shopInfoUpdateImple: ShopInfoUpdateImple? = null

    override fun getResourceId(): Int {
        return R.layout.activity_modify_shop_address
    }

    override fun initView() {
        title_top_tv_name.text = "修改地址"
        val intent = intent
        // The extras only fill the text views. province stays null, so complete() still asks for a
        // city until the picker is used.
        val address = intent.getStringExtra("address")
        val shopAddress = intent.getStringExtra("shopAddress")
        modify_shop_address_tv_city.text = address
        modify_shop_address_et_detail.setText(shopAddress)

        title_top_iv_back.setOnClickListener(this)
        modify_shop_address_tv_city.setOnClickListener(this)
        modify_shop_address_btn_complete.setOnClickListener(this)

        shopInfoUpdateImple = ShopInfoUpdateImple(this, this)

        getCityData()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()

            R.id.modify_shop_address_tv_city -> {
                // The lists are rebuilt on every tap. If getCityData failed, provinceInfoList is
                // null and the !! throws here.
                getAdr(provinceInfoList!!)
                showAdrPickerView(provinceList!!, cityList!!, countyList!!)
            }
            R.id.modify_shop_address_btn_complete -> complete()

        }
    }

    /**
     *获取地址在json数据
     */
    private fun getCityData() {

        try {
            // Any read or parse error is printed and swallowed, which leaves provinceInfoList
            // null.
            val json = DBUtil.getJson("city.json", this@ModifyShopAddressActivityUpdate)

            val gson = Gson()
            val type = object : TypeToken<List<CityCodeModel>>() {}.type
            // The safe cast yields null instead of throwing when the parsed value is not a
            // MutableList.
            provinceInfoList = gson.fromJson<Any>(json, type) as? MutableList<CityCodeModel>

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 组装省、市、区及区划代码列表
     * @param provinceInfo
     */
    private fun getAdr(provinceInfo: MutableList<CityCodeModel>) {

        provinceList = ArrayList()
        cityList = ArrayList()
        countyList = ArrayList()
        zip_codesList = ArrayList()

        var i = 0

        // For example, a province with two cities, where the first city has three counties, adds
        // [c1, c2] to cityList and [[a, b, c], [...]] to countyList. zip_codesList gets the same
        // shape, holding codes.
        while (i < provinceInfo.size) {
            provinceList!!.add(provinceInfo[i].name)
            val cArr = ArrayList<String>()
            val cArr2 = ArrayList<MutableList<String>>()
            val zArr2 = ArrayList<MutableList<String>>()
            var j = 0
            while (j < provinceInfo[i].subs.size) {
                cArr.add(provinceInfo[i].subs[j].name)
                val area = ArrayList<String>()
                val zArr3 = ArrayList<String>()
                var k = 0
                while (k < provinceInfo[i].subs[j].subs.size) {
                    area.add(provinceInfo[i].subs[j].subs[k].name)
                    // Each code shares index k with its county name, so a picker index picks both.
                    zArr3.add(provinceInfo[i].subs[j].subs[k].code)
                    k++
                }
                cArr2.add(area)
                zArr2.add(zArr3)
                j++
            }
            cityList!!.add(cArr)
            countyList!!.add(cArr2)
            zip_codesList!!.add(zArr2)
            i++
        }


    }

    /**
     * 地址选择器选择监听
     * @param provinceList
     * @param cityList
     * @param countyList
     */
    private fun showAdrPickerView(provinceList: List<String>, cityList: List<List<String>>, countyList: List<List<List<String>>>) {
        val pvOptions: OptionsPickerView<String> = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
            province = provinceList[options1]
            city = cityList[options1][options2]
            county = countyList[options1][options2][options3]
            modify_shop_address_tv_city.text = "${province}${city}${county}"

            zip_code = zip_codesList!![options1][options2][options3]

        })
                .setSubmitText("确定")//确定按钮文字

                .setCancelText("")

                .setTitleText("请选择区域")
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .setLabels("", "", "")
                .isCenterLabel(false)
                .setCyclic(false, false, false)

                .setSelectOptions(0, 0, 0)//默认选中项
                .build<String>()

        pvOptions.setPicker(provinceList, cityList, countyList)
        pvOptions.show()

    }

    /**
     * 修改地址
     */
    private fun complete() {
        // The text is trimmed, so input made only of spaces counts as empty and is rejected below.
        val and = modify_shop_address_et_detail.text.toString().trim()
        //判断城市是否有填写
        if (CommUtil.isEmpty(province)) {
            showToast("请选择城市")
            return
        }
        //判断详细地址
        if (and == "") {
            showToast("请输入详细地址")
            return
        }
        // The parts are joined without separators (province A, city B, county C and detail D give
        // "ABCD") and then encoded as UTF-8 for the query string.
        val address = "$province$city$county$and"
        val url = "https://restapi.amap.com/v3/geocode/geo?key=YOUR_AMAP_KEY" + "&address=" + URLEncoder.encode(address, "UTF-8")

        OkHttpManager.get(url, object : BaseCallBack<ShopAddressModel>() {

            override fun onStart() {
            }

            override fun onFailure(call: Call, e: IOException) {
                showToast("网络错误")
            }


            override fun onSuccess(shopAddressModel: ShopAddressModel) {
                var longitudeX = ""
                var dimensionY = ""

                // Coordinates are filled only when infocode is "10000" and at least one geocode
                // comes back. Otherwise longitudeX and dimensionY are sent as empty strings, and
                // the update still goes out.
                if (shopAddressModel.infocode == "10000") {
                    if (!shopAddressModel.geocodes.isEmpty()) {
                        val location = shopAddressModel.geocodes[0].location
                        // The first comma-separated part becomes longitudeX and the second becomes
                        // dimensionY. dropLastWhile removes only trailing empty parts, so a
                        // location with fewer than two parts throws on index 1.
                        val locations = location.split((",").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                        longitudeX = locations[0]
                        dimensionY = locations[1]
                    }

                }

                val requestMap = HashMap<String, String>()
                val shopId = spUtils.getString("shopId")

                requestMap.put("shopId", shopId)
                // These !! are safe only because a non-empty province means the picker callback
                // also set city and county.
                requestMap.put("province", province!!)
                requestMap.put("city", city!!)
                requestMap.put("area", county!!)
                requestMap.put("shopAddress", and)

                requestMap.put("longitudeX", longitudeX)
                requestMap.put("dimensionY", dimensionY)

                requestForUpdateShopInfo(requestMap)
            }

            // A response error code gets the same toast as a transport failure, and the code
            // itself is not shown.
            override fun onError(code: Int) {
                showToast("网络错误")
            }

            override fun onFinish() {
            }
        })

    }

    private fun requestForUpdateShopInfo(requestMap: Map<String, Any>) {
        shopInfoUpdateImple!!.updateShopInfo(requestMap)

    }

    /**
     * Only code "0" counts as success; any other code shows the server's message. With code "0"
     * and data false, nothing happens and the screen stays open.
     */
    override fun getData(shopInfoUpdateModel: ShopInfoUpdateModel) {
        if ("0" != shopInfoUpdateModel.code) {
            showToast(shopInfoUpdateModel.message)
            return
        }
        if (shopInfoUpdateModel.data) {
            // The success event carries the enum constant's name as its payload, and it is posted
            // before the screen closes.
            EventBus.getDefault().post(MyEventBusEvent(ActivityType.SHOP_INFO_MODIFY_SUCC.name))
            finish()
        }
    }

    override fun showError(error: String) {
        showToast(error)
    }

    /**
     * These callbacks wrap only the presenter's update request. The geocoding call before it has
     * an empty onStart and shows no loading view.
     */
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()

    }

}
