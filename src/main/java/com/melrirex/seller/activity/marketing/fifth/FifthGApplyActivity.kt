/*
 * Shows a paged list of 5G applications for the shop saved in shared preferences, filtered by
 * review status, area and operator. initView wires the click targets and three picker lists
 * (province, city, operator), loads province and city data from a bundled JSON file, then asks for
 * the first page. Every filter change goes through refreshProduct, which resets the page and
 * clears the list before requestForPage builds a FifthGApplyPageVo from the current filter fields.
 * Results come back through getData, which appends them to itemList. The province picker puts "全部"
 * at index 0, so its indexes are one ahead of cityList and zip_codesList.
 */
package com.melrirex.seller.activity.marketing.fifth

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melrirex.seller.R
import com.melrirex.seller.adapter.fifth.FifthGApplyAdapter
import com.melrirex.seller.adapter.fifth.FifthGCityAdapter
import com.melrirex.seller.adapter.fifth.FifthGProvinceAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.city.CityCode5GModel
import com.melrirex.seller.model.marketing.fifth.FifthGApplyPageModel
import com.melrirex.seller.model.marketing.fifth.FifthGApplyPageVo
import com.melrirex.seller.presenter.marketing.fifth.applypage.FifthGApplyPageImple
import com.melrirex.seller.presenter.marketing.fifth.applypage.FifthGApplyPageListener
import com.melrirex.seller.util.DBUtil

/**
 * @Description 5G 申请审核列表
 */
class FifthGApplyActivity : BaseActivity(), View.OnClickListener, FifthGApplyPageListener {

    /**
     * List adapter and request presenter, both created in initView; the presenter gets this
     * activity as its listener, so results arrive in getData.
     */
    private lateinit var fifthGApplyAdapter: FifthGApplyAdapter
    private lateinit var fifthGApplyPageImple: FifthGApplyPageImple

    private lateinit var fifthGProvinceAdapter: FifthGProvinceAdapter
    private lateinit var fifthGCityAdapter: FifthGCityAdapter
    /**
     * The operator picker reuses the province adapter class, backed by operatorsList instead of
     * provinceList.
     */
    private lateinit var fifthGOperatorsAdapter: FifthGProvinceAdapter

    private var shopName: String? = null    //对应商户名称
    private var shopId: String? = null      //对应商户ID

    /**
     * Set back to 1 by refreshProduct and sent with every request.
     */
    private var pageNo = 1  //当前页
    private val pageSize = 20   //每请求页大小

    /**
     * Holds the first four characters of the chosen city's code; null means no area filter. It is
     * sent as addressCode.
     */
    private var zip_code: String? = null   //地址
    /**
     * Holds "1", "2" or "3" from getOperators, or null when "全部" is chosen, which removes the
     * operator filter.
     */
    private var operators: String? = null   //运营商
    private var FAILED = "FAILED"//审核失败
    private var REVIEW = "INIT" //审核中

    /**
     * Starts as REVIEW ("INIT"), so the first request asks for applications under review; setItem
     * switches it between REVIEW and FAILED.
     */
    private var applyStatus = REVIEW

    /**
     * fifthGApplyAdapter is built with this same list object, and the code only clears it or adds
     * to it, so the adapter sees each change after notifyDataSetChanged.
     */
    private var itemList = ArrayList<FifthGApplyPageModel.Data.X>()

    /**
     * Backs the city picker and is refilled from cityList whenever a province is tapped.
     */
    private var cities = ArrayList<String>()
    private var operatorsList = ArrayList<String>() //机号归属地运营商列表
    private var provinceInfoList = ArrayList<CityCode5GModel>()
    private var provinceList = ArrayList<String>()
    /**
     * cityList and zip_codesList run in parallel: entry [p][c] of each belongs to the same city,
     * and p is the province index minus one.
     */
    private var cityList = ArrayList<MutableList<String>>()
    private var zip_codesList = ArrayList<MutableList<String>>()
    private var province: String? = null  //省
    private var city: String? = null  //市
    /**
     * Saved on a province tap so that a later city tap can find the matching code list in
     * zip_codesList.
     */
    private var positionProvince = 0
    private var positionCity = 0

    override fun getResourceId(): Int {
        return R.layout.activity_fifth_g_apply
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "审核列表"

        // shopId is read once here and sent with every page request.
        shopName = spUtils.getString("shopName")
        shopId = spUtils.getString("shopId")

        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.fifth_g_apply_tv_area).setOnClickListener(this)
        findViewById<TextView>(R.id.fifth_g_apply_tv_operators).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.fifth_g_apply_rl_area).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.fifth_g_apply_rl_operators).setOnClickListener(this)
        findViewById<TextView>(R.id.fifth_g_apply_tv1).setOnClickListener(this)
        findViewById<TextView>(R.id.fifth_g_apply_tv2).setOnClickListener(this)

        fifthGApplyAdapter = FifthGApplyAdapter(this, itemList)
        fifthGApplyPageImple = FifthGApplyPageImple(this, this)

        findViewById<RecyclerView>(R.id.fifth_g_apply_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.fifth_g_apply_rv).adapter = fifthGApplyAdapter

        fifthGProvinceAdapter = FifthGProvinceAdapter(this, provinceList)
        findViewById<RecyclerView>(R.id.fifth_g_apply_rv_province).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.fifth_g_apply_rv_province).adapter = fifthGProvinceAdapter

        fifthGCityAdapter = FifthGCityAdapter(this, cities)
        findViewById<RecyclerView>(R.id.fifth_g_apply_rv_city).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.fifth_g_apply_rv_city).adapter = fifthGCityAdapter

        // The order here sets the index passed to the operator click listener, and "全部" has to
        // stay a literal match for the check in addListener.
        operatorsList.add("全部")
        operatorsList.add("联通")
        operatorsList.add("移动")
        operatorsList.add("电信")
        fifthGOperatorsAdapter = FifthGProvinceAdapter(this, operatorsList)
        findViewById<RecyclerView>(R.id.fifth_g_apply_rv_operators).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.fifth_g_apply_rv_operators).adapter = fifthGOperatorsAdapter

        // City data must load before the pickers are used. addListener needs the adapters made
        // above. The first request goes out with status INIT and no area or operator filter.
        getCityData()
        addListener()

        requestForPage()
    }

    /**
     * 设置事件
     */
    private fun addListener() {
        fifthGOperatorsAdapter.setOnItemClickListener(object : FifthGProvinceAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, i: Int) {
                val oprName = operatorsList[i]
                // Both branches close the operator panel and reload the list; they differ only in
                // the label text.
                operators = getOperators(oprName)

                if (oprName == "全部") {
                    findViewById<TextView>(R.id.fifth_g_apply_tv_operators).text = "全部运营"
                    findViewById<RelativeLayout>(R.id.fifth_g_apply_rl_operators).visibility = View.GONE

                    refreshProduct()

                } else {
                    findViewById<RelativeLayout>(R.id.fifth_g_apply_rl_operators).visibility = View.GONE
                    findViewById<TextView>(R.id.fifth_g_apply_tv_operators).text = oprName

                    refreshProduct()
                }
            }

        })
        fifthGProvinceAdapter.setOnItemClickListener(object : FifthGProvinceAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, i: Int) {
                // Cleared first so that choosing "全部" also empties the city list.
                cities.clear()
                province = provinceList[i]
                positionProvince = i
                // "全部" clears the area filter and reloads at once. Any other province leaves the
                // panel open and shows its cities, and no request is made until a city is tapped.
                if (province == "全部") {
                    fifthGCityAdapter.notifyDataSetChanged()
                    zip_code = null

                    findViewById<TextView>(R.id.fifth_g_apply_tv_area).text = "全部地区"
                    findViewById<RelativeLayout>(R.id.fifth_g_apply_rl_area).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.fifth_g_apply_rv_city).visibility = View.GONE

                    refreshProduct()

                } else {
                    findViewById<RecyclerView>(R.id.fifth_g_apply_rv_city).visibility = View.VISIBLE
                    // Example: with provinceList ["全部", P1, P2], tapping i = 1 (P1) loads
                    // cityList[0].
                    cities.addAll(cityList[i-1]) //省份列表第一项为“全部”
                    fifthGCityAdapter.notifyDataSetChanged()
                }
            }
        })

        fifthGCityAdapter.setOnItemClickListener(object : FifthGCityAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, i: Int) {
                city = cities[i]
                findViewById<RelativeLayout>(R.id.fifth_g_apply_rl_area).visibility = View.GONE

                // Example: a code of "110100" gives zip_code "1101". The code must be at least
                // four characters long, or substring throws.
                val code = zip_codesList[positionProvince - 1][i]
                zip_code = code.substring(0, 4)

                findViewById<TextView>(R.id.fifth_g_apply_tv_area).text = "$province$city"

                refreshProduct()
            }

        })
    }


    /**
     * 机号归属地运营商名称转值
     */
    private fun getOperators(operatorsName: String): String? {
        // Any other name, including "全部", leaves the value null.
        var op: String? = null
        when (operatorsName) {
            "移动" -> op = "1"
            "电信" -> op = "2"
            "联通" -> op = "3"
        }
        return op
    }

    /**
     * view状态重置
     */
    private fun clearState() {
        // Puts both status tabs back to gray on the background colour before setState highlights
        // one.
        findViewById<TextView>(R.id.fifth_g_apply_tv1).setTextColor(resources.getColor(R.color.text_gray_6))
        findViewById<TextView>(R.id.fifth_g_apply_tv2).setTextColor(resources.getColor(R.color.text_gray_6))
        findViewById<TextView>(R.id.fifth_g_apply_tv1).setBackgroundResource(R.color.bg_color)
        findViewById<TextView>(R.id.fifth_g_apply_tv2).setBackgroundResource(R.color.bg_color)
    }

    /**
     * 设置状态
     */
    private fun setState(i: Int) {
        // setItem runs before the highlight and already sends the request. Index 0 is tv1 (under
        // review) and index 1 is tv2 (failed).
        clearState()
        setItem(i)
        when (i) {
            0 -> {
                findViewById<TextView>(R.id.fifth_g_apply_tv1).setTextColor(resources.getColor(R.color.colorPrimary))
                findViewById<TextView>(R.id.fifth_g_apply_tv1).setBackgroundResource(R.color.white)
            }
            1 -> {
                findViewById<TextView>(R.id.fifth_g_apply_tv2).setTextColor(resources.getColor(R.color.colorPrimary))
                findViewById<TextView>(R.id.fifth_g_apply_tv2).setBackgroundResource(R.color.white)
            }
        }
    }

    /**
     * 状态设置
     */
    private fun setItem(i: Int) {
        // Any other index changes nothing and makes no request.
        when (i) {
            0 -> {
                applyStatus = REVIEW
                refreshProduct()
            }
            1 -> {
                applyStatus = FAILED
                refreshProduct()
            }
        }
    }

    private fun getCityData() {
        try {
            // If reading or parsing fails, the stack trace is printed and the picker lists keep
            // whatever was added before the exception.
            val jsonData = DBUtil.getJson("city_5g.json", this@FifthGApplyActivity)//读取城市json数据

            val type = object : TypeToken<List<CityCode5GModel>>() {}.type
            provinceInfoList = Gson().fromJson(jsonData, type)
            getAdr(provinceInfoList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun getAdr(provinceInfo: List<CityCode5GModel>) {
        // Adds "全部" first, then one name per province, while cityList and zip_codesList get one
        // entry per province only. This creates the minus-one offset used in the listeners.
        provinceList.add("全部")

        (0 until provinceInfo.size).forEach { i ->
            provinceList.add(provinceInfo[i].name)
            //初始化省内城市
            val cityName = arrayListOf<String>()
            val cityCode = arrayListOf<String>()

            (0 until provinceInfo[i].cities.size).forEach { j ->
                cityName.add(provinceInfo[i].cities[j].name)
                // Stored as text so that the city click handler can take the four-character
                // prefix.
                cityCode.add(provinceInfo[i].cities[j].code.toString())
            }
            //初始化所有城市
            cityList.add(cityName)
            zip_codesList.add(cityCode)
        }
    }

    /**
     * 刷新
     */
    private fun refreshProduct() {
        // The page is reset and the list cleared before the request, so the next getData replaces
        // the old results instead of adding to them.
        pageNo = 1
        itemList.clear()
        requestForPage()
    }

    /**
     * 数据请求
     */
    private fun requestForPage() {
        // Inside apply, this is the vo, so activity fields with the same names need
        // this@FifthGApplyActivity.
        val vo = FifthGApplyPageVo().apply {
            this.shopId = this@FifthGApplyActivity.shopId
            this.addressCode = zip_code
            this.operators = this@FifthGApplyActivity.operators
            this.applyStatus = this@FifthGApplyActivity.applyStatus
        }

        // The result arrives later through getData, or through showError on failure.
        fifthGApplyPageImple.fifthGApplyPage(pageNo, pageSize, vo)
    }

    /**
     * 5G 申请列表数据回调
     * @param fifthGPageModel FifthGApplyPageModel
     */
    override fun getData(fifthGPageModel: FifthGApplyPageModel) {
        // Only code "0" is handled; any other code leaves the list as it is.
        if ("0" == fifthGPageModel.code) {
            // An empty result still notifies the adapter, so a list just cleared by refreshProduct
            // shows as empty.
            if (fifthGPageModel.data.total == 0) {
                fifthGApplyAdapter.notifyDataSetChanged()
                return
            }
            itemList.addAll(fifthGPageModel.data.list)
            fifthGApplyAdapter.notifyDataSetChanged()
        }
    }

    override fun onRequestStart() {
    }

    /**
     * Errors are shown as a toast message.
     */
    override fun showError(error: String?) {
        showToast(error)
    }

    override fun onRequestFinish() {
    }


    /**
     * 显示地址选择
     */
    private fun showArea() {
        findViewById<RelativeLayout>(R.id.fifth_g_apply_rl_area).visibility = View.VISIBLE
        // Refreshes the province list so it shows what getCityData loaded.
        fifthGProvinceAdapter.notifyDataSetChanged()
    }

    //显示运营商选择
    private fun showOperators() {
        findViewById<RelativeLayout>(R.id.fifth_g_apply_rl_operators).visibility = View.VISIBLE
    }

    /**
     * Tapping the area or operator label opens its overlay panel. Tapping the panel's own
     * RelativeLayout closes it without changing any filter.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.fifth_g_apply_tv1 -> setState(0)
            R.id.fifth_g_apply_tv2 -> setState(1)
            R.id.fifth_g_apply_tv_area -> showArea()
            R.id.fifth_g_apply_tv_operators -> showOperators()
            R.id.fifth_g_apply_rl_area -> findViewById<RelativeLayout>(R.id.fifth_g_apply_rl_area).visibility = View.GONE
            R.id.fifth_g_apply_rl_operators -> findViewById<RelativeLayout>(R.id.fifth_g_apply_rl_operators).visibility = View.GONE
            R.id.title_top_iv_back -> finish()
        }
    }

}
