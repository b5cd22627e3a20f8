/*
 * Edits an order's recipient name, phone, detail address and province/city/district, then submits
 * them through OrderStateChangeImple. initView prefills the fields and the region from intent
 * extras and routes the back, area and confirm views to onClick. Tapping the area parses a bundled
 * XML region tree into parallel nested lists and shows a three-level picker whose selection
 * overwrites province, city and county. confirm checks the three text fields, builds a map keyed
 * by the order number and the address fields, and sends it. The listener callbacks drive the
 * loading view, toast errors and close the screen with RESULT_OK on success.
 */
package com.melrirex.seller.activity.order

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

import javax.xml.parsers.SAXParserFactory

/**
 * @描述： 修改收件人地址页面
 */
class ChangeContactAddressActivity : BaseActivity(), View.OnClickListener, OrderStateChangeListener {

    /**
     * Province names in picker order; index i here matches index i in cityList, countyList and
     * zip_codesList.
     */
    private var provinceList: MutableList<String>? = null

    /**
     * cityList[i] holds the city names of province i.
     */
    private var cityList: MutableList<List<String>>? = null

    /**
     * countyList[i][j] holds the district names of city j in province i.
     */
    private var countyList: MutableList<List<List<String>>>? = null

    /**
     * Same shape as countyList, so zip_codesList[i][j][k] is the code of the district at
     * countyList[i][j][k].
     */
    private var zip_codesList: MutableList<List<List<String>>>? = null //邮政编码列表

    /**
     * province, city and county start from the intent extras and are overwritten by each picker
     * selection; confirm sends them as province, city and area.
     */
    private var province: String? = null

    private var city: String? = null

    private var county: String? = null

    private var zip_code: String? = null

    private val state = "0"

    private var orderStateChangeImple: OrderStateChangeImple? = null

    /**
     *  确认按钮
     */
    private fun confirm() {
        val edtName = findViewById<EditText>(R.id.change_address_et_name)
        val name = edtName.text.toString().trim()

        val edtAddress = findViewById<EditText>(R.id.change_address_et_address)
        val address = edtAddress.text.toString().trim()
        val edtContact = findViewById<EditText>(R.id.change_address_et_phone)
        val contact = edtContact.text.toString().trim()
        // Checks run in the order name, address, phone, so only the first empty field is reported.
        when {
            TextUtils.isEmpty(name) -> showToast("请输入姓名")
            TextUtils.isEmpty(address) -> showToast("请输入详细地址")
            TextUtils.isEmpty(contact) -> showToast("请输入手机号码")
            else -> {
                val map = HashMap<String, Any>()
                // Requires an "orderNo" string extra; if it is absent the !! throws.
                val dataBean = intent.getStringExtra("orderNo")!!
                map["orderNo"] = dataBean

                map["addressContact"] = name
                map["addressInfo"] = address
                map["addressPhone"] = contact
                // These three are never null here because initView sets each to its extra or an
                // empty string.
                map["area"] = county!!
                map["city"] = city!!
                map["province"] = province!!
                requestForOrderStateChange(map)
            }
        }
    }

    /**
     *  下面是获取地址的操作代码
     */
    private fun getAddressData() {
        // Parses the bundled province_data.xml asset with SAX on every call, so each tap on the
        // area field rebuilds all four lists from scratch.
        val spf = SAXParserFactory.newInstance()
        val sp = spf.newSAXParser()
        val xh = XmlParserHandler()
        sp.parse(assets.open("province_data.xml"), xh)
        val privinceModelList = xh.privinceModels
        getAdrMsg(privinceModelList)
    }

    /**
     * Flattens the province/city/district tree into the parallel nested lists the three-column
     * picker needs. For one province with two cities holding three and one districts, it adds one
     * name to provinceList, a two-name list to cityList, [[d1,d2,d3],[d4]] to countyList and the
     * matching zip codes in the same shape to zip_codesList.
     */
    private fun getAdrMsg(privinceModelList: List<PrivinceModel>) {
        provinceList = ArrayList()
        cityList = ArrayList()
        countyList = ArrayList()
        zip_codesList = ArrayList()

        for (i in privinceModelList.indices) {
            provinceList!!.add(privinceModelList[i].name)
            val citys = ArrayList<String>()
            val countys = ArrayList<List<String>>()
            val zip_code = ArrayList<List<String>>()

            for (j in privinceModelList[i].cityModels.indices) {
                citys.add(privinceModelList[i].cityModels[j].name)
                val countysName = ArrayList<String>()
                val zip_codes = ArrayList<String>()

                for (k in privinceModelList[i].cityModels[j].districtModels.indices) {
                    countysName.add(privinceModelList[i].cityModels[j].districtModels[k].name)
                    zip_codes.add(privinceModelList[i].cityModels[j].districtModels[k].zipcode)
                }
                countys.add(countysName)
                zip_code.add(zip_codes)
            }

            /**
             * 添加城市
             */
            cityList!!.add(citys)

            /**
             * 添加地区
             */
            countyList!!.add(countys)

            /**
             * 添加邮编
             */
            zip_codesList!!.add(zip_code)
        }
    }

    /**
     *  网络请求
     */
    private fun requestForOrderStateChange(requestMap: Map<String, Any>) {
        orderStateChangeImple!!.orderStateChange(requestMap)
    }


    /**
     *  显示地址联动控件
     */
    private fun showAddress() {
        // Any parse or picker error is printed and swallowed, so the picker simply does not appear
        // and the region stays as it was.
        try {
            getAddressData()
            showAdrPickerView(provinceList!!, cityList!!, countyList!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * b, c and d must share the nesting of provinceList, cityList and countyList, because the
     * selected indexes are applied to each of them and to zip_codesList.
     */
    private fun showAdrPickerView(b: List<String>, c: List<List<String>>, d: List<List<List<String>>>) {
        val options1Items = b //省
        val options2Items = c //市
        val options3Items = d //县
        // The three indexes pick one entry per level: with options1 = 2, option2 = 0, options3 = 1
        // the result is b[2], c[2][0] and d[2][0][1], plus zip code zip_codesList[2][0][1]. The
        // area text joins the three names with no separator.
        val pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
            province = options1Items[options1]
            city = options2Items[options1][option2]
            county = options3Items[options1][option2][options3]
            val text_address = findViewById<TextView>(R.id.change_address_tv_area)
            text_address.text = province + city + county
            zip_code = zip_codesList!![options1][option2][options3]
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("城市选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .setLabels("", "", "")//设置选择的三级单位
                .isCenterLabel(false)
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(1, 1, 1)  //设置默认选中项
                .setOutSideCancelable(false)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .build<String>()

        // Gives the picker the three levels built by getAdrMsg before showing it.
        pvOptions.setPicker(options1Items, options2Items, options3Items)
        pvOptions.show()
    }

    override fun getResourceId(): Int {
        return R.layout.activity_change_contact_address
    }


    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "修改地址"
        /**
         *  获取数据
         */
        val addressContact = intent.getStringExtra("addressContact") ?: ""
        val addressPhone = intent.getStringExtra("addressPhone") ?: ""
        // Missing extras become empty strings, and if the picker is never used confirm sends these
        // original values unchanged.
        province = intent.getStringExtra("province") ?: ""
        city = intent.getStringExtra("city") ?: ""
        county = intent.getStringExtra("area") ?: ""
        val address = intent.getStringExtra("addressInfo") ?: ""

        val edtContactor = findViewById<EditText>(R.id.change_address_et_name)
        edtContactor.setText(addressContact)
        val edtPhone = findViewById<EditText>(R.id.change_address_et_phone)
        edtPhone.setText(addressPhone)
        val textAddress = findViewById<TextView>(R.id.change_address_tv_area)
        textAddress.text = province + city + county

        val edtAddress = findViewById<EditText>(R.id.change_address_et_address)
        edtAddress.setText(address)

        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.change_address_tv_area).setOnClickListener(this)
        findViewById<Button>(R.id.change_address_btn_confirm).setOnClickListener(this)

        orderStateChangeImple = OrderStateChangeImple(this, this)
    }

    /**
     * One handler for the back, area and confirm views registered in initView; other ids are
     * ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> //返回操作
                finish()
            R.id.change_address_tv_area -> //显示地址操作
                showAddress()
            R.id.change_address_btn_confirm -> //确认操作
                confirm()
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
     * Only code "0" counts as success: then RESULT_OK is set and the screen closes, otherwise the
     * server message is shown and the form stays open.
     */
    override fun getData(orderStateChangeModel: OrderStateChangeModel) {
        if ("0" != orderStateChangeModel.code) {
            showToast(orderStateChangeModel.message)
            return
        }
        setResult(Activity.RESULT_OK)
        finish()
    }


}
