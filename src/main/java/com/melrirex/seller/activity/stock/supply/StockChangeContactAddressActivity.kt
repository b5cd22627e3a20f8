/*
 * Edits the recipient name, phone, region and street address of an order and submits the change to
 * the server. initView seeds the form and the province, city and county fields from the launching
 * intent, and tapping the region label parses a bundled province XML into parallel nested lists
 * for a three-column picker whose choice overwrites those fields. confirm validates the text
 * inputs, packs them with the region and the intent's orderNo into a map and hands it to
 * OrderStateChangeImple, which answers through this activity's listener callbacks. A reply with
 * code "0" closes the screen with RESULT_OK.
 */
package com.melrirex.seller.activity.stock.supply

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.city.XmlParserHandler
import com.melrirex.seller.model.city.model.PrivinceModel
import com.melrirex.seller.model.order.OrderStateChangeModel
import com.melrirex.seller.presenter.order.stateChange.OrderStateChangeImple
import com.melrirex.seller.presenter.order.stateChange.OrderStateChangeListener

import java.io.IOException
import javax.xml.parsers.ParserConfigurationException
import javax.xml.parsers.SAXParserFactory

import org.xml.sax.SAXException

class StockChangeContactAddressActivity : BaseActivity(), View.OnClickListener, OrderStateChangeListener {
    private var state: String = "0"
    private var orderStateChangeImple: OrderStateChangeImple? = null
    private var provinceList: MutableList<String>? = null
    /**
     * Indexed by province: cityList[i] holds the city names of province i, in the same order as
     * provinceList.
     */
    private var cityList: MutableList<MutableList<String>>? = null
    /**
     * countyList[i][j] holds the district names of city j in province i, and zip_codesList has
     * exactly the same shape, holding each district's zipcode at the same indices.
     */
    private var countyList: MutableList<MutableList<MutableList<String>>>? = null
    private var zip_codesList: MutableList<MutableList<MutableList<String>>>? = null
    private var province: String? = null //选择的省
    private var city: String? = null //选择的市
    private var county: String? = null //选择的县
    private var zip_code: String? = null //选择的zip_code
    private var addressId: String? = null

    override fun getResourceId(): Int {
        return R.layout.activity_stock_change_contact_address
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "修改地址"
        val addressContact = intent.getStringExtra("addressContact") ?: ""// 联系人
        val addressPhone = intent.getStringExtra("addressPhone") ?: ""// 联系方式
        // Defaulting to an empty string keeps province, city and county non-null from here on, so
        // the !! in confirm does not throw even if the user never opens the picker.
        province = intent.getStringExtra("province") ?: ""// 省
        city = intent.getStringExtra("city") ?: ""// 市
        county = intent.getStringExtra("area") ?: ""// 区
        val addressInfo = intent.getStringExtra("addressInfo") ?: ""// 详细地址
        findViewById<EditText>(R.id.change_address_et_name).setText(addressContact)
        findViewById<EditText>(R.id.change_address_et_phone).setText(addressPhone)
        // The region label is the plain concatenation of the three names with no separator.
        findViewById<TextView>(R.id.change_address_tv_area).text = province + city + county
        findViewById<EditText>(R.id.change_address_et_address).setText(addressInfo)
        // 点击事件
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.change_address_tv_area).setOnClickListener(this)
        findViewById<Button>(R.id.change_address_btn_confirm).setOnClickListener(this)
        // 订单状态变更接口
        orderStateChangeImple = OrderStateChangeImple(this, this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.change_address_btn_confirm -> confirm()
            R.id.change_address_tv_area -> showAddress() // 选择收货地址
        }
    }

    /**
     * 提交修改后的地址
     */
    private fun confirm() {
        // 获取填入的收货信息
        val change_address_et_name = findViewById<EditText>(R.id.change_address_et_name).text.toString().trim()

        val change_address_et_address = findViewById<EditText>(R.id.change_address_et_address).text.toString().trim()

        val change_address_et_phone = findViewById<EditText>(R.id.change_address_et_phone).text.toString().trim()

        // Inputs are checked in the order name, address, phone, and only the first empty one is
        // reported; the trim above makes a whitespace-only entry count as empty.
        if (TextUtils.isEmpty(change_address_et_name)) {
            showToast("请输入姓名")
            return
        }

        if (TextUtils.isEmpty(change_address_et_address)) {
            showToast("请输入详细地址")
            return
        }

        if (TextUtils.isEmpty(change_address_et_phone)) {
            showToast("请输入手机号码")
            return
        }

        // 定义Map集合
        val map = HashMap<String, Any>()
        // !! throws if the launching intent carries no orderNo, so callers must always supply it.
        map.put("orderNo", intent.getStringExtra("orderNo")!!)
        map.put("addressContact", change_address_et_name)
        map.put("addressInfo", change_address_et_address)
        map.put("addressPhone", change_address_et_phone)
        // The county is sent under the key "area", the same extra name initView reads it from.
        map.put("area", county!!)
        map.put("city", city!!)
        map.put("province", province!!)
        // 向服务器发送请求
        requestForOrderStateChange(map)
    }

    /**
     * 获得收货地址
     */
    @Throws(ParserConfigurationException::class, SAXException::class, IOException::class)
    private fun getAddressData() {
        // 获取解析工厂
        val factory = SAXParserFactory.newInstance()
        // 从工厂中获取解析器
        val parser = factory.newSAXParser()
        // 创建解析处理器
        val handler = XmlParserHandler()
        // 打开assets目录下的地址资源，得到输入流
        val inputStream = assets.open("province_data.xml")
        // 开始解析
        inputStream.use { parser.parse(it, handler) }
        // 解析完毕，得到相关城市数据
        val provinceList = handler.privinceModels
        // handler.privinceModels is filled by the SAX parse above, and the parse runs again on
        // every tap of the region label.
        this.getAdrMsg(provinceList)
    }

    /**
     * 得到相关数据集合
     * @param provinceList
     */
    private fun getAdrMsg(provinceList: List<PrivinceModel>) {
        // Fresh lists are created on each call, so reopening the picker replaces the data rather
        // than appending a second copy of every province.
        this.provinceList = ArrayList()
        cityList = ArrayList()
        countyList = ArrayList()
        zip_codesList = ArrayList()
        for (i in provinceList.indices) {
            this.provinceList!!.add(provinceList[i].name)
            // 城市列表
            val citys = ArrayList<String>()
            // 区县列表
            val countys = ArrayList<MutableList<String>>()
            // 邮政编码列表
            val zip_codes = ArrayList<MutableList<String>>()
            // City j and its districts are appended in the same pass, which keeps cityList,
            // countyList and zip_codesList aligned index for index.
            for (j in 0 until provinceList[i].cityModels.size) {
                citys!!.add(provinceList[i].cityModels[j].name)
                val countyCodeList = ArrayList<String>()
                val counties = ArrayList<String>()
                for (k in 0 until provinceList[i].cityModels[j].districtModels.size) {
                    // countyCodeList gathers the district names and counties gathers the zipcodes;
                    // they end up in countys and zip_codes respectively.
                    countyCodeList!!.add(provinceList[i].cityModels[j].districtModels[k].name)
                    counties!!.add(provinceList[i].cityModels[j].districtModels[k].zipcode)
                }
                zip_codes!!.add(counties)
                countys!!.add(countyCodeList)
            }
            // 加入到相关集合
            cityList!!.add(citys)
            countyList!!.add(countys)
            zip_codesList!!.add(zip_codes)
        }
    }

    /**
     * 请求订单状态变更
     */
    private fun requestForOrderStateChange(requestMap: Map<String, Any>) {
        this.orderStateChangeImple!!.orderStateChange(requestMap)
    }

    /**
     * 选择收货地址
     */
    private fun showAddress() {
        // Any parse or asset failure is caught and only printed, so the picker simply does not
        // appear; showAdrPickerView is reached only after the lists are built, so its !! cannot
        // meet null.
        try {
            this.getAddressData()
            // 选择地址
            showAdrPickerView(provinceList!!, cityList!!, countyList!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 选择地址弹框
     */
    private fun showAdrPickerView(
            provinceList: List<String>,
            cityList: List<MutableList<String>>,
            countyList: List<MutableList<MutableList<String>>>
    ) {
        val pvOptions = OptionsPickerBuilder(this,
                object : OnOptionsSelectListener {
                    // The three indices address the nested lists directly: choosing (2, 0, 3) sets
                    // province to provinceList[2], city to cityList[2][0], county to
                    // countyList[2][0][3] and zip_code to zip_codesList[2][0][3].
                    override fun onOptionsSelect(option1: Int, option2: Int, option3: Int, view: View?) {
                        province = provinceList[option1]
                        city = cityList[option1][option2]
                        county = countyList[option1][option2][option3]

                        val change_address_tv_area = findViewById<TextView>(R.id.change_address_tv_area)
                        change_address_tv_area.text = province + city + county
                        // 获取邮政编码
                        zip_code = zip_codesList!![option1][option2][option3]
                    }
                }).setSubmitText("确定").setCancelText("取消")
                .setTitleText("城市选择").setSubCalSize(18).setTitleSize(20).setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK).setCancelColor(Color.BLACK).setTitleBgColor(Color.WHITE).setBgColor(Color.WHITE) //滚轮背景颜色
                .setContentTextSize(18).setLabels("", "", "").isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false).setSelectOptions(1, 1, 1) //设置默认选中项
                .setOutSideCancelable(false)// 点击外部不dismiss
                .isDialog(false)//是否显示为对话框样式
                .build<String>()

        // Passing nested lists gives linked columns: the second column follows the selected
        // province and the third follows the selected city.
        pvOptions.setPicker(provinceList, cityList, countyList)

        pvOptions.show()
    }

    /**
     * 处理订单状态变化
     */
    override fun getData(orderStateChangeModel: OrderStateChangeModel) {
        // Only code "0" counts as success; any other code leaves the screen open with the server
        // message shown so the user can retry.
        if ("0" != orderStateChangeModel.code) {
            showToast(orderStateChangeModel.message)
            return
        }
        // RESULT_OK tells the launching screen that the address was changed.
        setResult(Activity.RESULT_OK)
        finish()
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
}
