/*
 * Collects the shop's province, city, county and detailed address for one step of shop creation,
 * turns the address into coordinates, and passes everything to the next step. Tapping any of the
 * three region labels parses province_data.xml from assets into nested lists and opens a
 * three-level picker, whose selection is stored in the fields and shown in the labels. Tapping
 * next builds the full address, asks the AMap geocoding service for coordinates, and then next()
 * validates the input, adds all values to the incoming "bundle" and starts
 * ShopCreateHaveLicense5Activity. The activity registers with EventBus in initView and unregisters
 * in onDestroy, and closes itself when an OPEN_SHOP_SUCC event arrives.
 */
package com.melrirex.seller.activity.setUpShop

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.http.BaseCallBack
import com.melrirex.seller.http.OkHttpManager
import com.melrirex.seller.model.city.XmlParserHandler
import com.melrirex.seller.model.city.model.PrivinceModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.setUpShop.ShopAddressModel

import java.io.IOException
import java.net.URLEncoder

import javax.xml.parsers.ParserConfigurationException
import javax.xml.parsers.SAXParserFactory

import okhttp3.Call

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.xml.sax.SAXException

/**
 * @Description: 新建店铺第四个界面
 */
class ShopCreateHaveLicense4Activity : BaseActivity(), View.OnClickListener {
    //省，市，县
    private var province: String? = null
    private var city: String? = null
    private var county: String? = null

    /**
     * Set only from a geocode reply that passes the check in onSuccess; otherwise it keeps its
     * earlier value, or null, and next() still forwards it.
     */
    private var longitudeX: String? = null//经度
    private var dimensionY: String? = null //纬度

    /**
     * Filled by getAdrMsg with matching indexes: cityList[i][j] is city j of province i, and
     * countyList[i][j][k] is district k of that city.
     */
    private var provinceList: MutableList<String>? = null
    private var cityList: MutableList<MutableList<String>>? = null
    private var countyList: MutableList<MutableList<MutableList<String>>>? = null
    /**
     * Built alongside countyList with the same shape, so zip_codesList[i][j][k] is the zip code of
     * countyList[i][j][k].
     */
    private var zip_codesList: MutableList<MutableList<MutableList<String>>>? = null


    override fun initView() {
        // Paired with the unregister in onDestroy, so the subscriber is not kept after the
        // activity is destroyed.
        EventBus.getDefault().register(this)
        findViewById<TextView>(R.id.title_top_tv_name).text = "实体店"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)

        findViewById<TextView>(R.id.schl_tv_province).setOnClickListener(this)
        findViewById<TextView>(R.id.schl_tv_city).setOnClickListener(this)
        findViewById<TextView>(R.id.schl_tv_area).setOnClickListener(this)
        findViewById<TextView>(R.id.schl_tv_next).setOnClickListener(this)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_shop_create_have_license4
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Messages other than OPEN_SHOP_SUCC are ignored.
     */
    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        if (myEventBusEvent.message == ActivityType.OPEN_SHOP_SUCC.name) {
            finish()
        }
    }

    private fun next() {
        // Reads the province from the label rather than the field, so the check below tests
        // whether the picker has replaced the label's text.
        var province = findViewById<TextView>(R.id.schl_tv_province).text.toString()
        province = province.trim { it <= ' ' }
        var shopAddress = findViewById<EditText>(R.id.schl_et_address).text.toString()
        shopAddress = shopAddress.trim { it <= ' ' }
        // The detail address is checked first, so an empty address is reported even when no region
        // has been chosen.
        if ("" == shopAddress) {
            showToast("请输入详细地址")
            return
        }
        if ("选择省" == province) {
            showToast("请选择地区")
            return
        }
        // Reuses the Bundle from the previous step and adds this step's keys to it. The county is
        // sent under the key "area".
        val bundle2 = intent.getBundleExtra("bundle")
        val intent = Intent(this, ShopCreateHaveLicense5Activity::class.java)
        bundle2.putString("province", province)
        bundle2.putString("city", city)
        bundle2.putString("area", county)
        bundle2.putString("longitudeX", longitudeX)
        bundle2.putString("dimensionY", dimensionY)
        bundle2.putString("shopAddress", shopAddress)
        intent.putExtra("bundle", bundle2)
        startActivity(intent)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // All three labels open the same picker. The XML is parsed again on every tap. If
            // parsing throws, the stack trace is printed and no picker is shown.
            R.id.schl_tv_province, R.id.schl_tv_city, R.id.schl_tv_area -> {
                try {
                    getAddressData()
                    showAdrPickerView(provinceList!!, cityList!!, countyList!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Goes through geocoding first, and next() runs only from the success callback.
            R.id.schl_tv_next -> requestForLocation()
            R.id.title_top_iv_back -> finish()
            else -> {
            }
        }
    }

    private fun requestForLocation() {
        var detailsAddress = findViewById<EditText>(R.id.schl_et_address).text.toString()
        detailsAddress = detailsAddress.trim { it <= ' ' }
        // Joins the parts in the order province, city, county, detail.
        val address = province + city + county + detailsAddress
        if ("" == detailsAddress) {
            showToast("详细地址不能为空")
            return
        }
        // A GET request to the AMap geocode API, with the address URL-encoded as UTF-8.
        OkHttpManager.get(
                "http://restapi.amap.com/v3/geocode/geo?key=YOUR_AMAP_KEY&address=${URLEncoder.encode(address, "UTF-8")}",
                object : BaseCallBack<ShopAddressModel>() {
                    override fun onStart() {}
                    override fun onSuccess(shopAddressModel: ShopAddressModel) {
                        // Coordinates are taken only when infocode equals "10000" and at least one
                        // geocode came back. The first geocode is used.
                        if (shopAddressModel.infocode == "10000" && shopAddressModel.geocodes.size > 0) {
                            val location = shopAddressModel.geocodes[0].location
                            // The location string holds longitude and latitude separated by a
                            // comma. For example, "116.48,39.99" gives longitudeX "116.48" and
                            // dimensionY "39.99".
                            longitudeX = location.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                            dimensionY = location.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                        }
                        // Called even when no coordinates were found, so the lookup result never
                        // blocks moving on.
                        next()
                    }

                    // HTTP errors and IO failures show the same toast and do not call next().
                    override fun onError(code: Int) {
                        showToast("网络错误")
                    }
                    override fun onFailure(call: Call, e: IOException) {
                        showToast("网络错误")
                    }
                    override fun onFinish() {}
                }
        )
    }

    /**
     * Replaces all four lists with new ones, so repeated taps rebuild the data instead of
     * appending to it.
     */
    private fun getAdrMsg(privinceModels: List<PrivinceModel>) {
        provinceList = ArrayList()
        cityList = ArrayList()
        countyList = ArrayList()
        zip_codesList = ArrayList()
        for (i in privinceModels.indices) {
            provinceList!!.add(privinceModels[i].name)

            //市
            val cityList1 = ArrayList<String>()

            //区
            val countyList1 = ArrayList<MutableList<String>>()
            val zip_codes = ArrayList<MutableList<String>>()
            // For each city, one inner list of district names and one of zip codes is built in the
            // same order.
            for (j in privinceModels[i].cityModels.indices) {
                cityList1.add(privinceModels[i].cityModels[j].name)
                val cityData = ArrayList<String>()
                val zip_codeData = ArrayList<String>()
                for (k in privinceModels[i].cityModels[j].districtModels.indices) {
                    cityData.add(privinceModels[i].cityModels[j].districtModels[k].name)
                    zip_codeData.add(privinceModels[i].cityModels[j].districtModels[k].zipcode)
                }
                countyList1.add(cityData)
                zip_codes.add(zip_codeData)
            }
            cityList!!.add(cityList1)
            countyList!!.add(countyList1)
            zip_codesList!!.add(zip_codes)
        }
    }

    /**
     * 解析xml获取省市区数据
     *
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     */
    @Throws(ParserConfigurationException::class, SAXException::class, IOException::class)
    private fun getAddressData() {
        val factory = SAXParserFactory.newInstance()
        val parser = factory.newSAXParser()
        val handler = XmlParserHandler()
        // use closes the asset stream after the SAX parse, even if parsing throws.
        assets.open("province_data.xml").use { parser.parse(it, handler) }
        val privinceModels = handler.privinceModels
        getAdrMsg(privinceModels)
    }

    private fun showAdrPickerView(provinceList: List<String>, cityList: List<List<String>>, areaList: List<List<List<String>>>) {
        val pvOptions = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            // The three indexes select from the same nested lists. For example, options (1, 0, 2)
            // give provinceList[1], cityList[1][0] and areaList[1][0][2].
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                //返回的分别是三个级别的选中位置
                province = provinceList[options1]
                city = cityList[options1][option2]
                county = areaList[options1][option2][options3]
                findViewById<TextView>(R.id.schl_tv_province).text = province
                findViewById<TextView>(R.id.schl_tv_city).text = city
                findViewById<TextView>(R.id.schl_tv_area).text = county
            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(18)
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setTitleBgColor(-0x1)//标题背景颜色
                .setBgColor(-0x1)//滚轮背景颜色
                .setContentTextSize(18)
                .setLabels("", "", "") //设置选择的三级单位
                .isCenterLabel(false)
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(1, 1, 1)  //设置默认选中项
                .setOutSideCancelable(false)//点击外部不可取消
                .build<String>()
        // The second and third lists are nested by the first, which keeps the city and district
        // wheels tied to the selected province.
        pvOptions.setPicker(provinceList, cityList, areaList)//三级选择器
        pvOptions.show()
    }

}
