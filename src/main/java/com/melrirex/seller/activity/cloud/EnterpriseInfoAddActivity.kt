/*
 * Collects a company's registration, legal-representative and bank details from a form and submits
 * them through the set-enterprise-info presenter. initView creates the three presenters with this
 * activity as their listener, so results come back through the getData overloads,
 * onRequestStart/onRequestFinish and showError. It also fills a bank-name list for an info dialog
 * and parses region JSON into CityCodeModel trees. getAdr flattens those trees into nested lists
 * for a two-level province/city picker. A successful submit opens the signing screen and closes
 * the form.
 */
package com.melrirex.seller.activity.cloud

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.SimpleAdapter
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.cloud.CloudAccountPayOrderCreateModel
import com.melrirex.seller.model.cloud.SetEnterpriseInfoModel
import com.melrirex.seller.model.enumE.CityCodeModel
import com.melrirex.seller.model.enumE.IdentityType
import com.melrirex.seller.model.enumE.MemberType
import com.melrirex.seller.model.yst.YstCompanyApplyModel
import com.melrirex.seller.presenter.cloud.accountPayOrderCreate.CloudAccountPayOrderCreateImple
import com.melrirex.seller.presenter.cloud.accountPayOrderCreate.CloudAccountPayOrderCreateListener
import com.melrirex.seller.presenter.cloud.setEnterpriseInfo.SetEnterpriseInfoImple
import com.melrirex.seller.presenter.cloud.setEnterpriseInfo.SetEnterpriseInfoListener
import com.melrirex.seller.presenter.yst.companyApply.YstCompanyApplyImple
import com.melrirex.seller.presenter.yst.companyApply.YstCompanyApplyListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.DBUtil
import com.melrirex.seller.view.CustomEditView

class EnterpriseInfoAddActivity : BaseActivity(), View.OnClickListener, YstCompanyApplyListener,SetEnterpriseInfoListener,CloudAccountPayOrderCreateListener {

    /**
     * Presenter fields are set only in initView, and the request helpers dereference them with !!,
     * so no request may be sent before initView has run.
     */
    private var setEnterpriseInfoImple: SetEnterpriseInfoImple? = null
    private var ystCompanyApplyImple: YstCompanyApplyImple? = null
    private var cloudAccountPayOrderCreateImple: CloudAccountPayOrderCreateImple? = null
    /**
     * Parsed from city.json in getCityData; it stays null if reading or parsing throws.
     */
    private var provinceInfoList: List<CityCodeModel>? = null
    /**
     * The nested region lists share one index scheme: provinceList[p], cityList[p][c],
     * countyList[p][c][d] and zip_codesList[p][c][d] all refer to the same place.
     */
    private  var provinceList: MutableList<String>? = null
    private var zip_codesList: MutableList<MutableList<MutableList<String>>>? = null
    private  var cityList: MutableList<MutableList<String>>? = null
    private  var countyList: MutableList<MutableList<MutableList<String>>>? = null
    /**
     * Written by the picker's select callback.
     */
    private var province: String? = null
    private var city: String? = null
    private var dialog1: Dialog? = null
    /**
     * Each entry is a one-key map under "bankName", the key that SimpleAdapter binds to the item
     * text view.
     */
    private var bankList: MutableList<Map<String,Any>>? = null

    /**
     * Allocates new lists before filling, so repeated calls replace the old data instead of
     * appending to it. For example, one province with two cities, the first having three counties,
     * gives provinceList size 1, cityList[0] size 2 and countyList[0][0] size 3.
     */
    private fun getAdr(provinceInfoList:List<CityCodeModel>) {
        provinceList =  ArrayList()
        cityList = ArrayList()
        countyList = ArrayList()
        zip_codesList = ArrayList()

        for(h in provinceInfoList.indices) {
            provinceList!!.add(provinceInfoList[h].name)
            val cityList1 =  ArrayList<String>()
            val countryList = ArrayList<MutableList<String>>()
            val zip_codeList = ArrayList<MutableList<String>>()

            for (i in provinceInfoList[h].subs.indices) {
                cityList1.add(provinceInfoList[h].subs[i].name)
                val countyList1 =  ArrayList<String>()
                val zipcodeList =  ArrayList<String>()

                for (j in provinceInfoList[h].subs[i].subs.indices) {
                    countyList1.add(provinceInfoList[h].subs[i].subs[j].name)
                    // Names and codes are added in the same loop, so the same [p][c][d] index
                    // pairs a county name with its code.
                    zipcodeList.add(provinceInfoList[h].subs[i].subs[j].code)
                }

                countryList.add(countyList1)
                zip_codeList.add(zipcodeList)
            }

            cityList!!.add(cityList1)
            countyList!!.add(countryList)
            zip_codesList!!.add(zip_codeList)
        }
    }

    /**
     * 初始化地区数据
     */
    private fun getCityData(){
        // Any exception from reading or parsing is printed and swallowed, leaving provinceInfoList
        // unchanged.
        try {
            val data = DBUtil.getJson("city.json", this@EnterpriseInfoAddActivity)
            // The safe cast gives null instead of throwing when the parsed value is not a
            // MutableList.
            provinceInfoList = Gson().fromJson<Any>(data, object : TypeToken<List<CityCodeModel>>() {}.type) as? MutableList<CityCodeModel>
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun initView(){
        val title = findViewById<TextView>(R.id.title_top_tv_name)
        title.text = "设置企业信息"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.eia_iv_question_mark).setOnClickListener(this)
        findViewById<Button>(R.id.eia_btn_next).setOnClickListener(this)
        // Each presenter gets this activity as its listener, so its callbacks land in the
        // overrides below.
        cloudAccountPayOrderCreateImple = CloudAccountPayOrderCreateImple(this,this)
        setEnterpriseInfoImple = SetEnterpriseInfoImple(this@EnterpriseInfoAddActivity, this)
        ystCompanyApplyImple = YstCompanyApplyImple(this@EnterpriseInfoAddActivity, this)
        // One Dialog instance is reused; showBankCardDialog replaces its content on every call.
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        bankList  = ArrayList()
        val bankType = resources.getStringArray(R.array.bank_name_cloud)
        // Builds one map per string in the resource array, keeping the array order.
        for (item2 in bankType.indices){
            val bank: MutableMap<String, Any> = HashMap()
            bank["bankName"] = bankType[item2]
            bankList!!.add(bank)
        }
        getCityData()
    }

    override fun getResourceId(): Int {
        return R.layout.activity_enterprise_info_add
    }

    /**
     * Routes clicks by view id. Ids not listed here are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.eia_iv_question_mark -> showBankCardDialog()
            R.id.eia_btn_next -> next()
            R.id.eia_custom2view_bank_add -> {
                // The !! throws if getCityData failed and left provinceInfoList null.
                getAdr(provinceInfoList!!)
                showAdrPickerView(provinceList!!,cityList!!,countyList!!)
            }
        }
    }

    /**
     * Reads every field, checks the required ones in a fixed order and shows a toast only for the
     * first empty one. If all pass, it builds the request map and sends it.
     */
    private fun next() {
        val companyName = findViewById<CustomEditView>(R.id.eia_custom2view_enterprise_name).content
        val accountNo = findViewById<CustomEditView>(R.id.eia_custom2view_account).content
        val businessLicense = findViewById<CustomEditView>(R.id.eia_custom2view_license).content
        val legalName = findViewById<CustomEditView>(R.id.eia_custom2view_legal_name).content
        val legalIdCard = findViewById<CustomEditView>(R.id.eia_custom2view_legal_id_card).content
        val organizationCode = findViewById<CustomEditView>(R.id.eia_custom2view_organization_code).content
        val certificate = findViewById<CustomEditView>(R.id.eia_custom2view_certificate).content
        val parentBankName = findViewById<CustomEditView>(R.id.eia_custom2view_open_bank).content
        val unionBank = findViewById<CustomEditView>(R.id.eia_custom2view_payment_card_num).content
        val bankName = findViewById<CustomEditView>(R.id.eia_custom2view_open_bank_sub).content

        val bankProvince = findViewById<CustomEditView>(R.id.eia_custom2view_bank_province).content
        val bankCity = findViewById<CustomEditView>(R.id.eia_custom2view_bank_city).content
        //统一社会信用
        val uniCredit = findViewById<CustomEditView>(R.id.eia_custom2view_uniCredit).content
        // The phone is a plain EditText and is trimmed, while CustomEditView contents are compared
        // as they are, so a value of only spaces passes those checks.
        val legalPhone = findViewById<EditText>(R.id.eia_et_legal_phone)
        val phone_str = legalPhone.text.toString()
        val legalPhone_str = phone_str.trim()

        //企业名称
        if (companyName == "") {
            showToast("请输入企业名称")
            return
        }
        //对公银行卡账号
        if (accountNo == "" ) {
            showToast("请输入对公账户")
            return
        }
        //营业执照
        if (businessLicense == "" ) {
            showToast("请输入营业执照编号")
            return
        }
        //法人姓名
        if (legalName == "" ) {
            showToast("请输入法人姓名")
            return
        }
        //法人身份证号
        if (legalIdCard == "" ) {
            showToast("请输入法人身份证号")
            return
        }
        //法人手机号
        if (legalPhone_str == "" ) {
            showToast("请输入法人手机号")
            return
        }
        //组织机构代码
        if (organizationCode == "" ) {
            showToast("请输入组织机构代码")
            return
        }
        //税务登记证
        if (certificate == "" ) {
            showToast("请输入税务登记证")
            return
        }
        //统一社会信用
        if (uniCredit == "" ) {
            showToast("请输入统一社会信用")
            return
        }
        // The parent bank is the last required field. The branch fields and the union bank number
        // are optional.
        if (parentBankName == "" ) {
            showToast("请输入开户行")
            return
        }

        val param: HashMap<String, Any> = HashMap()
        // relateId is the shop id taken from the stored preferences.
        param["relateId"] = spUtils.getString("shopId")
        param["identity"] = IdentityType.SHOP.name
        param["accountNo"] = accountNo
        param["businessLicense"] = businessLicense
        param["parentBankName"] = parentBankName
        // The four branch fields are sent only when the union bank number is filled. Without it
        // the map has 12 keys; with it, 16.
        if (unionBank!="") {
            param["city"] = bankCity
            param["province"] = bankProvince
            param["unionBank"] = unionBank
            param["bankName"] = bankName
        }
        param["companyName"] = companyName
        param["legalIds"] = legalIdCard
        param["legalName"] = legalName
        param["legalPhone"] = legalPhone_str
        param["organizationCode"] = organizationCode
        param["taxRegister"] = certificate
        param["uniCredit"] = uniCredit
        requestForSetEnterPriseInfo(param)
    }

    /**
     * 创建账户支付订单
     */
    private fun pay(){
        // Builds a pay-order request with WECHAT as the fixed pay method. The shop id fills both
        // relateMan and shopId.
        val requestMap: MutableMap<String, Any> = HashMap()
        requestMap["phone"] = spUtils.getString("phone")
        requestMap["payMethodEnum"] = "WECHAT"
        requestMap["paySourceEnum"] = Constants.PAYSOURCE
        requestMap["platform"] = Constants.PLATFORM
        requestMap["appId"] = Constants.APP_ID
        requestMap["providerId"] = Constants.PROVIDER_ID
        requestMap["relateMan"] = spUtils.getString("shopId")
        requestMap["shopId"] = spUtils.getString("shopId")
        requestMap["shopAppId"] = Constants.APP_ID
        requestMap["storeIdentityEnum"] = IdentityType.SHOP.name
        requestForPayOrderCreate(requestMap)
    }

    /**
     * 设置企业信息
     */
    private fun requestForSetEnterPriseInfo(requestMap: Map<String,Any>?){
        // The presenter calls onRequestStart, then getData(SetEnterpriseInfoModel) or showError,
        // then onRequestFinish on this activity.
        setEnterpriseInfoImple!!.setEnterpriseInfo(requestMap)
    }

    /**
     * 企业申请
     */
    private fun requestForYstCompanyApply(requestMap: Map<String,Any>?){
        ystCompanyApplyImple!!.ystCompanyApply(requestMap)
    }

    /**
     * 创建账户支付订单
     */
    private fun requestForPayOrderCreate(requestMap: Map<String,Any>?){
        cloudAccountPayOrderCreateImple!!.cloudAccountPayOrderCreate(requestMap)
    }

    /**
     * Only code "0" counts as success. Any other code shows the server message and keeps the user
     * on this screen.
     */
    override fun getData(ystCompanyApplyModel: YstCompanyApplyModel) {
        if ("0" != ystCompanyApplyModel.code) {
            showToast(ystCompanyApplyModel.message)
            return
        }
        //验证码页面
        val intent = Intent(this@EnterpriseInfoAddActivity, GetVerificationCodeActivity::class.java)
        // The verification screen receives the member type as an extra named "memberType".
        intent.putExtra("memberType",MemberType.COMPANY.name)
        startActivity(intent)
    }
    /**
     * The pay-order result is received but not acted on.
     */
    override fun getData(cloudAccountPayOrderCreateModel: CloudAccountPayOrderCreateModel) {
    }
    override fun getData(setEnterpriseInfoModel: SetEnterpriseInfoModel) {
        // Failure leaves the form open so the user can correct the fields and submit again.
        if ("0" != setEnterpriseInfoModel.code) {
            showToast(setEnterpriseInfoModel.message)
            return
        }
        //签约页面
        val intent = Intent(this@EnterpriseInfoAddActivity, SignAgreementActivity::class.java)
        intent.putExtra("memberType", MemberType.COMPANY.name)
        startActivity(intent)
        // finish removes the form from the back stack, so pressing Back from the signing screen
        // does not return to it.
        finish()
    }


    override fun onRequestStart() {
        // Shows the shared loading view while a presenter request is running; onRequestFinish
        // dismisses it.
        loadingView.show()
    }
    override fun onRequestFinish() {
        loadingView.dismiss()
    }
    override fun showError(error: String) {
        showToast(error)
    }

    /**
     * 地址选择器
     */
    private fun showAdrPickerView(provinceList:List<String>, cityList:List<List<String>>,countyList: List<List<List<String>>>) {
        //条件选择器
        val pvOptions = OptionsPickerBuilder(this@EnterpriseInfoAddActivity, OnOptionsSelectListener { options1, option2, options3, v ->
            //返回的分别是三个级别的选中位置
            province = provinceList[options1]
            // Only the first two selection indices are read. City is looked up as
            // cityList[province][city], which matches how getAdr nests the lists.
            city = cityList[options1][option2]
        })
            .setSubmitText("确定")
            .setCancelText("")
            .setTitleText("请选择区域")
            .setSubCalSize(18)
            .setTitleSize(20)
            .setTitleColor(Color.BLACK)
            .setSubmitColor(Color.BLACK)
            .setCancelColor(Color.BLACK)
            .setTitleBgColor(Color.WHITE)
            .setBgColor(Color.WHITE)
            .setContentTextSize(18)
            .setLabels("", "", "")
            .isCenterLabel(false)
            .setCyclic(false, false, false)
            .setSelectOptions(0, 0, 0)
            .build<Any>()
        // Only province and city lists are passed, so the picker shows two linked wheels and the
        // county lists are not used here.
        pvOptions.setPicker(provinceList, cityList)
        pvOptions.show()
    }

    /**
     * 银行卡列表
     */
    private fun showBankCardDialog() {
        //获取屏幕高宽
        val scHeight = windowManager.defaultDisplay.height
        // The size comes from the default display in pixels. The dialog is 200 px narrower than
        // the screen and half the screen height plus 100 px; a 1080×1920 screen gives 880×1060.
        val scWidth = windowManager.defaultDisplay.width
        val inflate = LayoutInflater.from(this)
            .inflate(R.layout.dialog_bank_card_all, null)
        val lv = inflate.findViewById<ListView>(R.id.dialog_bank_card_lv)
        lv.adapter = SimpleAdapter(this, bankList,
            R.layout.item_dialog_bank_card_all, arrayOf("bankName"), intArrayOf(
                R.id.item_dialog_bank_card_all_tv_type))
        dialog1!!.setContentView(inflate)
        // The !! assumes the dialog has a window, which is true for a Dialog built from an
        // Activity context.
        val dialogWindow = dialog1!!.window!!
        dialogWindow.setGravity(Gravity.CENTER)
        val attributes = dialogWindow.attributes
        attributes.width = scWidth-200
        attributes.height = scHeight/2+100
        // With CENTER gravity, zero x and y offsets keep the dialog centered on the screen.
        attributes.x = 0
        attributes.y = 0
        dialogWindow.attributes = attributes
        dialog1!!.show()
    }
}
