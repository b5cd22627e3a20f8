/*
 * Lets the user enter a consignee's name, phone and address and hands them back to the caller as
 * an activity result. initView prefills the fields from intent extras and switches the labels for
 * pickup mode. Tapping the region row parses an asset XML into nested province, city and district
 * lists and shows a three-column picker, whose choice updates the region fields. submit validates
 * the input in a fixed order and finishes with RESULT_OK. The province, city and county fields are
 * shared by the prefill, the picker callback and submit.
 */
package com.melrirex.seller.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.city.XmlParserHandler
import com.melrirex.seller.model.city.model.PrivinceModel
import com.melrirex.seller.util.CommUtil
import java.util.TreeMap
import javax.xml.parsers.SAXParserFactory

/**
 * 用户收货地址编辑界面
 */
class AddressAddActivity : BaseActivity(),View.OnClickListener{

    /**
     * When shippingMode equals this value, the screen is in pickup mode: the detail address field
     * is disabled and no region has to be chosen on submit.
     */
    private val MODE_ZT = "1" //自提
    private lateinit var consigneeAdr:TextView
    private lateinit var consigneeAdrs:EditText
    private lateinit var consigneeName:EditText
    private lateinit var consigneePhone:EditText
    private lateinit var submit:Button
    private lateinit var  back:ImageView
    private lateinit var title:TextView
    /**
     * Read once from the "shippingMode" extra; null or any other value means delivery mode.
     */
    private var shippingMode:String? = null

    /**
     * Prefilled from extras, overwritten by the picker callback and read by submit.
     */
    private var province:String? = null
    private var city:String? = null
    private var county:String? = null
    /**
     * Only ever set by the picker callback; nothing in submit reads it.
     */
    private var zip_code:String? = null

    //城市选择器的数据
    private lateinit var provinceList:MutableList<String>
    /**
     * These lists are parallel by index: cityList[p] holds the cities of provinceList[p],
     * countyList[p][c] holds the districts of city c, and zip_codesList[p][c][d] holds the zip
     * code of district d. They are assigned only in getAdrMsg.
     */
    private lateinit var cityList:MutableList<MutableList<String>>
    private lateinit var countyList:MutableList<MutableList<MutableList<String>>>
    private lateinit var zip_codesList:MutableList<MutableList<MutableList<String>>>

    override fun getResourceId(): Int {
        return R.layout.activity_address_add
    }

    override fun initView() {
        title = findViewById(R.id.title_top_tv_name)
        back = findViewById(R.id.title_top_iv_back)

        title.text = "新增收货地址"

        // A missing extra yields null, and orEmpty below turns that into empty text.
        shippingMode = intent.getStringExtra("shippingMode")
        //地址字段
        province = intent.getStringExtra("province")
        city = intent.getStringExtra("city")
        county = intent.getStringExtra("area")
        val address = intent.getStringExtra("address")
        val contact = intent.getStringExtra("contact")
        val phone = intent.getStringExtra("phone")

        consigneeAdr = findViewById(R.id.consigneeAdr)
        consigneeName = findViewById(R.id.consignee_name)
        consigneePhone = findViewById(R.id.consignee_phone)
        consigneeAdrs = findViewById(R.id.consignee_address)
        submit = findViewById(R.id.address_add_btn)
        // The parts are joined without separators; for example province "A", city "B" and a null
        // county show "AB".
        consigneeAdr.text = "${province.orEmpty()}${city.orEmpty()}${county.orEmpty()}"
        consigneeAdrs.setText(address)
        consigneeName.setText(contact)
        consigneePhone.setText(phone)

        // Only delivery mode makes address_ll_area visible; pickup mode leaves it as the layout
        // defines it.
        if (shippingMode == MODE_ZT){
            findViewById<TextView>(R.id.address_tv_area).text = "提货地址"
            title.text = "提货地址"
            findViewById<EditText>(R.id.consignee_address).isEnabled = false
        }else{
            findViewById<LinearLayout>(R.id.address_ll_area).visibility = View.VISIBLE
            findViewById<TextView>(R.id.address_tv_area).text = "收货地址"
            title.text = "新增收货地址"
        }

        consigneeAdr.setOnClickListener(this)
        back.setOnClickListener (this)
        submit.setOnClickListener(this)

        // Gives a numeric keypad and caps the field at 11 characters; submit still checks the full
        // number with CommUtil.isMp.
        consigneePhone.inputType = InputType.TYPE_CLASS_NUMBER
        consigneePhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
    }

    override fun onClick(v: View) {
        if (v.id == R.id.consigneeAdr){
            // Each tap reparses the asset and rebuilds every list before showing the picker. Any
            // parse or IO exception is printed, and no picker appears.
            try {
                getAddressData()
                showAdrPickerView(provinceList, cityList, countyList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }else if (v.id == R.id.title_top_iv_back){
            finish()
        }else if(v.id == R.id.address_add_btn){
            submit()
        }
    }

    /**
     * 获取地址信息
     */
    private fun getAddressData(){
        val saxParserFactory = SAXParserFactory.newInstance()
        val saxParser = saxParserFactory.newSAXParser()
        val xmlParserHandler = XmlParserHandler()
        // The handler collects the province tree while SAX parses, so privinceModels is read only
        // after parse returns.
        saxParser.parse(assets.open("province_data.xml"), xmlParserHandler)

        // 获取解析出来的数据
        val provinceModels = xmlParserHandler.privinceModels

        getAdrMsg(provinceModels)
    }

    /**
     * Replaces all four lists with new ones, so repeated taps do not append duplicates. District
     * names and zip codes are added in the same innermost loop, which keeps countyList[i][j][m]
     * and zip_codesList[i][j][m] aligned. For example, a province with two cities that have 3 and
     * 1 districts adds a city list of size 2 and the county entry [[3 names], [1 name]].
     */
    private fun getAdrMsg(provinceModels: List<PrivinceModel>){
        provinceList = ArrayList()
        cityList = ArrayList()
        countyList = ArrayList()
        zip_codesList = ArrayList()

        for (i in provinceModels.indices){
            provinceList.add(provinceModels[i].getName())

            val cityInitLixt = ArrayList<String>()
            val countyInitList = ArrayList<MutableList<String>>()
            val zip_code = ArrayList<MutableList<String>>()
            for (j in provinceModels[i].getCityModels().indices) {
                cityInitLixt.add(provinceModels[i].getCityModels()[j].getName())
                val countryInitLists = ArrayList<String>()
                val zip_code_List = ArrayList<String>()
                for (m in provinceModels[i].getCityModels()[j].getDistrictModels().indices) {
                    countryInitLists.add(provinceModels[i].getCityModels()[j].getDistrictModels()[m].getName())
                    zip_code_List.add(provinceModels[i].getCityModels()[j].getDistrictModels()[m].getZipcode())
                }
                countyInitList.add(countryInitLists)
                zip_code.add(zip_code_List)
            }
            cityList.add(cityInitLixt)
            countyList.add(countyInitList)
            zip_codesList.add(zip_code)
        }
    }

    private fun showAdrPickerView(provinceOptions: List<String>, cityOptions: List<List<String>>, countyOptions: List<List<List<String>>>) {
        val pickerView = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, option3: Int, v: View?) {
                // The picker returns one index per column. The same indices work in zip_codesList
                // because getAdrMsg built it in parallel with countyOptions.
                province = provinceOptions[options1]
                city = (cityOptions[options1])[option2]
                county = (countyOptions[options1][option2])[option3]
                consigneeAdr.text = "$province$city$county"
                zip_code = (zip_codesList[options1][option2])[option3]
            }
        })
            .setSubmitText("确定")
            .setCancelText("取消")
            .setTitleText("城市选择")
            .setSubCalSize(18)
            .setTitleSize(20)
            .setTitleColor(Color.BLACK)
            .setSubmitColor(Color.BLACK)
            .setCancelColor(Color.BLACK)
            .setTitleBgColor(Color.WHITE)
            .setBgColor(Color.WHITE)
            .setContentTextSize(18)
            .setLabels("", "", "").isCenterLabel(false)
            .setCyclic(false, false, false)
            .setSelectOptions(1, 1, 1)
            .setOutSideCancelable(false)
            .isDialog(false)
            .build<Any>()
        // Passing the three nested lists links the wheels, so the city and district columns follow
        // the selected province.
        pickerView.setPicker(provinceOptions, cityOptions, countyOptions)
        pickerView.show()
    }

    private fun submit(){
        // Trimming strips leading and trailing characters up to and including the space, which
        // covers control characters as well.
        val address = consigneeAdrs.text.toString().trim { it <= ' ' }
        val phone = consigneePhone.text.toString().trim { it <= ' ' }
        val contact = consigneeName.text.toString().trim { it <= ' ' }

        // The checks run in this order: contact, region (delivery mode only), detail address,
        // phone. The first one that fails shows a toast and stops the method.
        if (TextUtils.isEmpty(contact)){
            showToast("请填写联系人")
            return
        }

        // Only city is tested, because the picker sets all three region parts together. In pickup
        // mode the region parts may stay null and go into the bundle as null.
        if(shippingMode != MODE_ZT){
            if (TextUtils.isEmpty(city)){
                showToast("请选择收货地址")
                return
            }
        }
        if (TextUtils.isEmpty(address)){
            showToast("请填写收货地址详细信息")
            return
        }
        if (!CommUtil.isMp(phone)){
            showToast("请输入正确手机号码")
            return
        }
        val publicParamsTreeMap: TreeMap<String, String> = TreeMap()
        publicParamsTreeMap["cellphone"] = phone
        publicParamsTreeMap["province"] = province.orEmpty()
        publicParamsTreeMap["city"] = city.orEmpty()
        publicParamsTreeMap["area"] = county.orEmpty()

        // The keys match the extras that initView reads, including "area" for county.
        val bundle = Bundle()
        bundle.putString("address",address)
        bundle.putString("contact",contact)
        bundle.putString("phone",phone)

        bundle.putString("province",province)
        bundle.putString("city",city)
        bundle.putString("area",county)

        val intent = Intent()
        // The values are nested under a single "bundle" extra instead of being set directly on the
        // intent.
        intent.putExtra("bundle",bundle)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }
}
