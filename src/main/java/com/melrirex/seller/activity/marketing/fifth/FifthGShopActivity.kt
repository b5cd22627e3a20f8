/*
 * Shows the products of one shared shop and lets the user filter them by province, city and
 * operator. initView wires the adapters, loads province and city data from a bundled JSON file,
 * and requests the first page. Each filter tap updates province, city, zip_code or operators and
 * calls refreshProduct, which clears the list and requests page 1 again. Responses come back
 * through getData, but requestForPage wraps the listener so that a response is dropped if a newer
 * refresh started after its request was sent.
 */
package com.melrirex.seller.activity.marketing.fifth

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melrirex.seller.R
import com.melrirex.seller.adapter.fifth.FifthGCityAdapter
import com.melrirex.seller.adapter.fifth.FifthGProductAdapter
import com.melrirex.seller.adapter.fifth.FifthGProvinceAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.city.CityCode5GModel
import com.melrirex.seller.model.marketing.fifth.FifthGPageModel
import com.melrirex.seller.model.marketing.fifth.FifthGPageVo
import com.melrirex.seller.presenter.marketing.fifth.page.FifthGPageImple
import com.melrirex.seller.presenter.marketing.fifth.page.FifthGPageListener
import com.melrirex.seller.util.DBUtil
import kotlinx.android.synthetic.main.activity_fifth_g_shop.*

class FifthGShopActivity: BaseActivity(), View.OnClickListener, FifthGPageListener {

    // Shared with FifthGProductAdapter; getData appends to it and refreshProduct clears it, so the
    // adapter always reads this same list instance.
    private var productList: MutableList<FifthGPageModel.Data.X> = ArrayList()
    private var shopName:String? = null
    private var fifthGProductAdapter: FifthGProductAdapter? = null
    private var fifthGProvinceAdapter: FifthGProvinceAdapter? = null
    private var fifthGCityAdapter: FifthGCityAdapter? = null
    private var fifthGOperatorsAdapter: FifthGProvinceAdapter? = null
    private var fifthGPageImple: FifthGPageImple? = null

    private var pageNo = 1
    private val pageSize = 20
    // Incremented by every refreshProduct and captured by each request, so responses from earlier
    // filter states can be told apart from the current one.
    private var requestGeneration = 0
    // Backing list of the city adapter; it is refilled in place from cityList when a province is
    // chosen, never reassigned.
    private var cities: MutableList<String> = ArrayList()
    private var operatorsList: MutableList<String> = ArrayList()

    private var province: String? = null
    private var city: String? = null
    private var operators: String? = null
    // Address filter sent with each request: null for all areas, otherwise the first four
    // characters of the chosen city's code.
    private var zip_code: String? = null

    // Remembered from the province click, because the later city click needs it to index
    // zip_codesList.
    private var positionProvince = 0
    private var positionCity = 0

    private var provinceInfoList: MutableList<CityCode5GModel> = ArrayList()
    private var provinceList: MutableList<String> = ArrayList()
    // cityList and zip_codesList are parallel lists built by getAdr, with one inner list per
    // province; their index is one less than the province's index in provinceList.
    private var cityList: MutableList<MutableList<String>> = ArrayList()
    private var zip_codesList: MutableList<MutableList<String>> = ArrayList()

    override fun initView() {
        shopName = intent.getStringExtra("shopName")
        title_top_tv_name.text  = shopName

        title_top_iv_back.setOnClickListener(this)
        fifth_g_shop_tv_area.setOnClickListener(this)
        fifth_g_shop_tv_operators.setOnClickListener(this)
        fifth_g_shop_rl_area.setOnClickListener(this)
        fifth_g_shop_rl_operators.setOnClickListener(this)

        fifthGPageImple = FifthGPageImple(this,this)

        fifthGProductAdapter = FifthGProductAdapter(this, productList)
        fifth_g_shop_rv.layoutManager = LinearLayoutManager(this)
        fifth_g_shop_rv.adapter = fifthGProductAdapter

        fifthGProvinceAdapter = FifthGProvinceAdapter(this, provinceList)
        fifth_g_shop_rv_province.layoutManager = LinearLayoutManager(this)
        fifth_g_shop_rv_province.adapter = fifthGProvinceAdapter

        fifthGCityAdapter = FifthGCityAdapter(this, cities)
        fifth_g_shop_rv_city.layoutManager = LinearLayoutManager(this)
        fifth_g_shop_rv_city.adapter = fifthGCityAdapter

        // The first entry is the "all" choice; getOperators maps it to null.
        operatorsList.add("全部")
        operatorsList.add("联通")
        operatorsList.add("移动")
        operatorsList.add("电信")
        fifthGOperatorsAdapter = FifthGProvinceAdapter(this, operatorsList)
        fifth_g_shop_rv_operators.layoutManager = LinearLayoutManager(this)
        fifth_g_shop_rv_operators.adapter = fifthGOperatorsAdapter

        addListener()

        // City data must load before the first area tap; if loading fails, the province list stays
        // empty.
        getCityData()
        requestForPage()
    }

    private fun addListener() {
        fifthGProductAdapter!!.setOnItemClickListener(object : FifthGProductAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                val productName = productList[position].productName
                val intent = Intent(this@FifthGShopActivity, FifthGProductActivity::class.java)
                intent.putExtra("productName",productName)
                intent.putExtra("shopName",shopName)
                startActivity(intent)
            }
        })
        // One picker adapter class serves both operators and provinces; a tap closes the operator
        // overlay and refreshes with the new filter.
        fifthGOperatorsAdapter!!.setOnItemClickListener(object : FifthGProvinceAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val operatorsName = operatorsList[position]
                operators = getOperators(operatorsName)
                if (operatorsName == "全部") {
                    fifth_g_shop_tv_operators.text = "全部运营"
                    fifth_g_shop_rl_operators.visibility = View.GONE
                    refreshProduct()
                } else {
                    fifth_g_shop_rl_operators.visibility = View.GONE
                    fifth_g_shop_tv_operators.text = operatorsName
                    refreshProduct()
                }
            }

        })

        // A tap on a real province only fills the city column. The area filter changes when a city
        // is tapped, or at once when the "all" entry clears zip_code.
        fifthGProvinceAdapter!!.setOnItemClickListener(object : FifthGProvinceAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                // Cleared before either branch, so choosing "all" also empties the city column.
                cities.clear()
                province = provinceList[position]
                positionProvince = position
                if (province == "全部") {
                    fifthGCityAdapter!!.notifyDataSetChanged()
                    zip_code = null
                    fifth_g_shop_tv_area.text = "全部地区"
                    fifth_g_shop_rl_area.visibility = View.GONE
                    fifth_g_shop_rv_city.visibility = View.GONE
                    refreshProduct()
                } else {
                    fifth_g_shop_rv_city.visibility = View.VISIBLE
                    // provinceList starts with the "all" entry, so city lists are offset by one
                    cities.addAll(cityList[position -1])
                    fifthGCityAdapter!!.notifyDataSetChanged()
                }
            }

        })
        fifthGCityAdapter!!.setOnItemClickListener(object : FifthGCityAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                city = cities[position]
                fifth_g_shop_rl_area.visibility = View.GONE
                // Uses the province saved on the earlier tap, again offset by one for the leading
                // "all" entry. For example, a code "123456" becomes addressCode "1234"; a code
                // shorter than four characters would make substring throw.
                zip_code = zip_codesList[positionProvince-1][position].substring(0, 4)

                fifth_g_shop_tv_area.text = "$province$city"

                refreshProduct()
            }

        })
    }

    // Builds provinceList with a leading "all" entry, followed by one name per province, while
    // cityList and zip_codesList get one inner list per province in the same order. This keeps the
    // offset of one used by the click handlers.
    private fun getAdr(provinceInfo: List<CityCode5GModel>) {
        provinceList.add("全部")
        for (i in 0 until provinceInfo.size) {
            provinceList.add(provinceInfo[i].name)
            val cisInfo:MutableList<String> = ArrayList()
            val zipCodeInfo:MutableList<String> = ArrayList()
            for (j in 0 until provinceInfo[i].cities.size) {
                cisInfo.add(provinceInfo[i].cities[j].name)
                zipCodeInfo.add(provinceInfo[i].cities[j].code.toString())
            }
            cityList.add(cisInfo)
            zip_codesList.add(zipCodeInfo)
        }
    }

    // Any parse or read error is printed and swallowed, leaving every area list empty instead of
    // ending the activity.
    private fun getCityData() {
        try {
            val data = DBUtil.getJson("city_5g.json", this@FifthGShopActivity)
            val listType = object : TypeToken<List<CityCode5GModel>>() {}.type
            provinceInfoList = Gson().fromJson<List<CityCode5GModel>>(data, listType) as MutableList<CityCode5GModel>
            getAdr(provinceInfoList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Maps the operator label to the code sent in the request; "全部" and any unknown label give
    // null.
    private fun getOperators(operatorsName: String): String? {
        return when (operatorsName) {
            "移动" -> {
                "1"
            }
            "电信" -> {
                "2"
            }
            "联通" -> {
                "3"
            }
            else -> {
                null
            }
        }
    }


    // Resets to the first page and bumps the generation before requesting, so late responses for
    // the old filter are ignored by the wrapper in requestForPage.
    private fun refreshProduct() {
        pageNo = 1
        requestGeneration++
        productList.clear()
        requestForPage()
    }

    // Builds the request from the current filter fields at call time, so a request sees only the
    // filters set before it was sent.
    private fun requestForPage() {
        val pageReq = FifthGPageVo()
        pageReq.shareShopName = spUtils.getString("shopName")
        pageReq.addressCode = zip_code
        pageReq.operators = operators
        val generation = requestGeneration
        val activity: FifthGPageListener = this
        // Kotlin delegation forwards showError and the start/finish callbacks straight to this
        // activity; only getData is overridden. Example: a request sent at generation 0 whose
        // reply arrives after a filter tap raised the generation to 1 is discarded.
        fifthGPageImple = FifthGPageImple(this, object : FifthGPageListener by activity {
            override fun getData(fifthGPageModel: FifthGPageModel) {
                if (generation == requestGeneration) activity.getData(fifthGPageModel)
            }
        })
        fifthGPageImple!!.fifthGPage(pageNo, pageSize, pageReq)
    }

    override fun showError(error: String?) {
        showToast(error)
    }

    // Only a response with code "0" touches the list. A total of 0 adds nothing but still notifies
    // the adapter, so a cleared list is redrawn empty.
    override fun getData(fifthGPageModel: FifthGPageModel) {
        if ("0" == fifthGPageModel.code) {
            if (fifthGPageModel.data.total != 0) {
                productList.addAll(fifthGPageModel.data.list)
            }
            fifthGProductAdapter!!.notifyDataSetChanged()
        }

    }

    override fun onRequestStart() {
    }

    override fun onRequestFinish() {

    }

    override fun getResourceId(): Int {
        return R.layout.activity_fifth_g_shop
    }

    // The two overlay containers are click targets themselves, so tapping outside a picker hides
    // it without changing any filter.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.fifth_g_shop_tv_area -> {
                showArea()
            }
            R.id.fifth_g_shop_tv_operators -> {
                showOperators()
            }
            R.id.fifth_g_shop_rl_area -> {
                fifth_g_shop_rl_area.visibility = View.GONE
            }
            R.id.fifth_g_shop_rl_operators -> {
                fifth_g_shop_rl_operators.visibility = View.GONE
            }
        }
    }

    // Notifies the province adapter on each opening, so provinces parsed after initView are shown.
    private fun showArea() {
        fifth_g_shop_rl_area.visibility = View.VISIBLE
        fifthGProvinceAdapter!!.notifyDataSetChanged()
    }

    private fun showOperators() {
        fifth_g_shop_rl_operators.visibility = View.VISIBLE
    }
}
