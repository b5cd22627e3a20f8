/*
 * Runs a screen that shows a total amount and a list of 5G plans for the stored shop name, with a
 * second tab that lists shops. initView wires the views and three presenters, asks for the amount
 * and the first page of plans, and parses a bundled city JSON into parallel province, city and
 * area-code lists. Picking an operator or a region in the overlay lists sets operators or zip_code
 * and calls refreshProduct, which resets the page, clears productList and sends a new request.
 * Results come back through the overloaded getData callbacks, which append to the lists the
 * adapters display.
 */
package com.melrirex.seller.activity.marketing.fifth

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melrirex.seller.R
import com.melrirex.seller.adapter.fifth.FifthGCityAdapter
import com.melrirex.seller.adapter.fifth.FifthGProductAdapter
import com.melrirex.seller.adapter.fifth.FifthGProvinceAdapter
import com.melrirex.seller.adapter.fifth.FifthGShopAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.city.CityCode5GModel
import com.melrirex.seller.model.marketing.fifth.FifthGAmountModel
import com.melrirex.seller.model.marketing.fifth.FifthGPageModel
import com.melrirex.seller.model.marketing.fifth.FifthGPageVo
import com.melrirex.seller.model.marketing.fifth.FifthGShopPageModel
import com.melrirex.seller.model.marketing.fifth.FifthGShopPageVo
import com.melrirex.seller.presenter.marketing.fifth.amount.FifthGAmountImple
import com.melrirex.seller.presenter.marketing.fifth.amount.FifthGAmountListener
import com.melrirex.seller.presenter.marketing.fifth.page.FifthGPageImple
import com.melrirex.seller.presenter.marketing.fifth.page.FifthGPageListener
import com.melrirex.seller.presenter.marketing.fifth.shop.FifthGShopPageImple
import com.melrirex.seller.presenter.marketing.fifth.shop.FifthGShopPageListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.DBUtil
import com.melrirex.seller.util.OpenActManager

/**
 * 5G业务
 */
class FifthGActivity : BaseActivity(), View.OnClickListener, FifthGPageListener,
    FifthGShopPageListener, FifthGAmountListener {
    /**
     * Presenters built in initView with this activity as their listener; their results arrive in
     * the getData overloads below. They stay null until initView has run, so every !! use depends
     * on that order.
     */
    private var fifthGPageImple: FifthGPageImple? = null
    private var fifthGAmountImple: FifthGAmountImple? = null
    private var fifthGShopPageImple: FifthGShopPageImple? = null

    /**
     * 套餐列表适配器
     */
    private var fifthGProductAdapter: FifthGProductAdapter? = null

    /**
     * 门店列表适配器
     */
    private var fifthGShopAdapter: FifthGShopAdapter? = null

    /**
     * 省份或地区适配器
     */
    private var fifthGProvinceAdapter: FifthGProvinceAdapter? = null

    /**
     * 运营商适配器
     */
    private var fifthGOperatorsAdapter: FifthGProvinceAdapter? = null

    /**
     * 城市适配器
     */
    private var fifthGCityAdapter: FifthGCityAdapter? = null

    /**
     * 套餐列表（根据运营商、地区）
     */
    private var productList: MutableList<FifthGPageModel.Data.X> = ArrayList()

    /**
     * 门店列表
     */
    private var shopList: MutableList<FifthGShopPageModel.Data.X> = ArrayList()

    /**
     * 城市列表
     */
    private var cities: MutableList<String?> = ArrayList()

    /**
     * 运营商列表
     */
    private var operatorsList: MutableList<String> = ArrayList()

    /**
     * 省份数据列表
     */
    private var provinceInfoList: MutableList<CityCode5GModel> = ArrayList()

    /**
     * 省份列表
     */
    private var provinceList: MutableList<String> = ArrayList()

    /**
     * 城市列表
     */
    private var cityList: MutableList<List<String>> = ArrayList()

    /**
     * 区域码
     */
    private var zip_codesList: MutableList<List<String>> = ArrayList()

    /**
     * 省份
     */
    private var province: String? = null

    /**
     * 城市
     */
    private var city: String? = null

    /**
     * 门店名称
     */
    private var shopName: String? = null

    /**
     * 区域码
     */
    private var zip_code: String? = null

    /**
     * 运营商
     */
    private var operators: String? = null
    /**
     * Page numbers sent with the plan and shop requests. The shown code only ever sets them back
     * to 1, in refreshProduct and refreshShop, so each request asks for the first page of up to
     * pageSize (100) rows.
     */
    private var pageNo = 1
    private var pageNoShop = 1

    // 每页显示条数
    private val pageSize = 100
    /**
     * positionProvince indexes provinceList, whose entry 0 is the added 全部 item, so it is one
     * ahead of the matching index in cityList and zip_codesList; e.g. the row at position 2 maps
     * to cityList[1].
     */
    private var positionProvince = 0 // 省份或地区位置
    private var positionCity = 0 // 城市位置
    public override fun getResourceId(): Int {
        return R.layout.activity_fifth_g
    }

    /**
     * Adapters are built on the activity's own lists before addListener runs, because addListener
     * dereferences every adapter with !!. The requests and getCityData come last, so the callbacks
     * and the region list find the adapters ready.
     */
    public override fun initView() {
        val tv = findViewById<TextView>(R.id.title_top_tv_name)
        tv.text = "5G业务"
        shopName = spUtils.getString("shopName")
        findViewById<View>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<View>(R.id.title_top_tv_right).setOnClickListener(this)

        // 功能按钮，可视化
        findViewById<View>(R.id.title_top_tv_right).visibility = View.VISIBLE
        (findViewById<View>(R.id.title_top_tv_right) as TextView).text = "审核列表"

        // 选中区域
        findViewById<View>(R.id.fifth_g_tv_area).setOnClickListener(this)
        // 运营商
        findViewById<View>(R.id.fifth_g_tv_operators).setOnClickListener(this)
        // 点击其他区域，隐藏
        findViewById<View>(R.id.fifth_g_rl_area).setOnClickListener(this)
        findViewById<View>(R.id.fifth_g_rl_operators).setOnClickListener(this)
        // 左右切换按钮
        findViewById<View>(R.id.fifth_g_tv1).setOnClickListener(this)
        findViewById<View>(R.id.fifth_g_tv2).setOnClickListener(this)
        fifthGPageImple = FifthGPageImple(this, this)
        fifthGAmountImple = FifthGAmountImple(this, this)
        fifthGShopPageImple = FifthGShopPageImple(this, this)

        // 套餐列表
        fifthGProductAdapter = FifthGProductAdapter(this, productList)
        findViewById<RecyclerView>(R.id.fifth_g_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.fifth_g_rv).adapter = fifthGProductAdapter

        // 门店列表
        fifthGShopAdapter = FifthGShopAdapter(this, shopList)
        findViewById<RecyclerView>(R.id.fifth_g_rv_shop).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.fifth_g_rv_shop).adapter = fifthGShopAdapter

        // 地区、省份
        fifthGProvinceAdapter = FifthGProvinceAdapter(this, provinceList)
        findViewById<RecyclerView>(R.id.fifth_g_rv_province).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.fifth_g_rv_province).adapter = fifthGProvinceAdapter
        // 地区、城市
        fifthGCityAdapter = FifthGCityAdapter(this, cities)
        findViewById<RecyclerView>(R.id.fifth_g_rv_city).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.fifth_g_rv_city).adapter = fifthGCityAdapter

        // 运营商
        operatorsList.add("全部")
        operatorsList.add("联通")
        operatorsList.add("移动")
        operatorsList.add("电信")
        fifthGOperatorsAdapter = FifthGProvinceAdapter(this, operatorsList)
        findViewById<RecyclerView>(R.id.fifth_g_rv_operators).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.fifth_g_rv_operators).adapter = fifthGOperatorsAdapter
        addListener()
        requestForAmount()
        requestForPage()
        getCityData()
    }

    private fun addListener() {
        // 门店列表，点击跳转门店详情
        fifthGShopAdapter!!.setOnItemClickListener(object : FifthGShopAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Reads the name from shopList at the clicked row, so that list must match what is
                // on screen when the click happens. The name travels to FifthGShopActivity as the
                // shopName extra.
                val shopName = shopList[position].shopName
                val intent = Intent(this@FifthGActivity, FifthGShopActivity::class.java)
                intent.putExtra("shopName", shopName)
                startActivity(intent)
            }
        })
        // 运营商筛选
        fifthGOperatorsAdapter!!.setOnItemClickListener(object : FifthGProvinceAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                val name = operatorsList[position]
                // For 全部, getOperators returns null, so requestForPage sends no operator. Both
                // branches close the overlay and reload the plans from page 1; they differ only in
                // the label text.
                operators = getOperators(name)
                if (name == "全部") {
                    (findViewById<View>(R.id.fifth_g_tv_operators) as TextView).text = "全部运营"
                    findViewById<View>(R.id.fifth_g_rl_operators).visibility = View.GONE
                    refreshProduct()
                } else {
                    // 隐藏运营商列表，修改运营商文本为所选
                    findViewById<View>(R.id.fifth_g_rl_operators).visibility = View.GONE
                    (findViewById<View>(R.id.fifth_g_tv_operators) as TextView).text = name
                    refreshProduct()
                }
            }
        })
        // 省份及地区筛选
        fifthGProvinceAdapter!!.setOnItemClickListener(object : FifthGProvinceAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // The city list is emptied first so a newly chosen province never shows the cities
                // of the previous one. positionProvince is saved for the later city click.
                cities.clear()
                province = provinceList[position]
                positionProvince = position
                // Choosing 全部 drops the area code and reloads at once. Any real province only
                // opens its city list and leaves zip_code and the plans unchanged until a city is
                // picked.
                if (province == "全部") {
                    fifthGCityAdapter!!.notifyDataSetChanged()
                    // 区域码
                    zip_code = null
                    // 修改省份或地区文本为所选
                    (findViewById<View>(R.id.fifth_g_tv_area) as TextView).text = "全部地区"
                    findViewById<View>(R.id.fifth_g_rl_area).visibility = View.GONE
                    findViewById<View>(R.id.fifth_g_rv_city).visibility = View.GONE
                    refreshProduct()
                } else {
                    // 展示城市
                    findViewById<View>(R.id.fifth_g_rv_city).visibility = View.VISIBLE
                    // 城市列表
                    cities.addAll(cityList[position-1])
                    fifthGCityAdapter!!.notifyDataSetChanged()
                }
            }
        })
        // 城市筛选
        fifthGCityAdapter!!.setOnItemClickListener(object : FifthGCityAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // cities was filled from cityList for positionProvince, so zip_codesList at the
                // same two indexes holds this city's code.
                city = cities[position]
                // 隐藏区域列表
                findViewById<View>(R.id.fifth_g_rl_area).visibility = View.GONE
                // 获取到城市对应区域码(只需要前四位)
                zip_code = zip_codesList[positionProvince -1][position]
                // Only the first four characters are sent as the area filter, e.g. 123456 becomes
                // 1234. substring needs a code of at least four characters here.
                zip_code = zip_code!!.substring(0, 4)
                (findViewById<View>(R.id.fifth_g_tv_area) as TextView).text = province + city

                refreshProduct()
            }
        })
    }

    /**
     * 查询总金额
     */
    private fun requestForAmount() {
        fifthGAmountImple!!.fifthGAmount(shopName)
    }

    /**
     * 查询套餐列表
     */
    private fun requestForPage() {
        // A field left null sends no value for that filter. zip_code is null until a city is
        // picked and after 全部 is chosen; operators is null at start and after 全部.
        val requestVo = FifthGPageVo()
        requestVo.shopName = shopName
        requestVo.addressCode = zip_code
        requestVo.operators = operators
        fifthGPageImple!!.fifthGPage(pageNo, pageSize, requestVo)
    }

    /**
     * 刷新套餐列表
     */
    private fun refreshProduct() {
        // The list is cleared here, but the adapter is notified only when getData receives a
        // response with code "0".
        pageNo = 1
        productList.clear()
        requestForPage()
    }

    /**
     * 加载套餐列表回调
     */
    override fun getData(fifthGPageModel: FifthGPageModel) {
        // A response whose code is not "0" is dropped without any message, whereas the amount
        // callback shows one.
        if ("0" != fifthGPageModel.code) {
            return
        }

        // When the total is zero the adapter is still notified, so the list that refreshProduct
        // cleared appears empty.
        if (fifthGPageModel.data.total == 0) {
            //暂无数据
            fifthGProductAdapter!!.notifyDataSetChanged()
            return
        }
        // Rows are appended, not replaced. The clear in refreshProduct is what keeps one refresh
        // from adding to the previous results.
        productList.addAll(fifthGPageModel.data.list)
        fifthGProductAdapter!!.notifyDataSetChanged()
    }

    /**
     * 加载总金额
     */
    override fun getData(fifthGAmountModel: FifthGAmountModel) {
        if ("0" != fifthGAmountModel.code) {
            showToast(fifthGAmountModel.message)
            return
        }
        (findViewById<View>(R.id.fifth_g_tv_amount) as TextView).text =
            CommUtil.getCurrencyFormt((fifthGAmountModel.data * 0.0001).toString())
    }

    public override fun onRequestStart() {}
    public override fun onRequestFinish() {}
    public override fun showError(error: String?) {
        showToast(error)
    }
    override fun isTitleBarShown(): Boolean = true

    /**
     * 查询5G门店列表
     */
    private fun requestForShopPage() {
        // Unlike the plan request, the shop query carries only the shop name, so the operator and
        // area filters do not affect it.
        val requestVo = FifthGShopPageVo()
        requestVo.shopName = shopName
        fifthGShopPageImple!!.fifthGShopPage(pageNoShop, pageSize, requestVo)
    }

    /**
     * 加载门店回调
     */
    override fun getData(fifthGShopPageModel: FifthGShopPageModel) {
        if ("0" != fifthGShopPageModel.code) {
            return
        }

        // Same pattern as the plan callback: a zero total notifies the adapter so the list that
        // refreshShop cleared shows empty, and any other success appends rows.
        if (fifthGShopPageModel.data.total == 0) {
            //暂无数据
            fifthGShopAdapter!!.notifyDataSetChanged()
            return
        }
        shopList.addAll(fifthGShopPageModel.data.list)
        fifthGShopAdapter!!.notifyDataSetChanged()

    }

    /**
     * 左右按钮切换
     */
    private fun setItem(pos: Int) {
        // Tab 0 shows the filter bar with the plan list and reloads plans. Tab 1 hides both and
        // reloads shops. Any other value changes nothing.
        when (pos) {
            0 -> {
                // 套餐列表
                findViewById<View>(R.id.fifth_g_layout_area).visibility = View.VISIBLE
                findViewById<View>(R.id.fifth_g_rv).visibility = View.VISIBLE
                findViewById<View>(R.id.fifth_g_rv_shop).visibility = View.GONE
                refreshProduct()
            }
            1                  ->                 // 门店列表
                {
                findViewById<View>(R.id.fifth_g_layout_area).visibility = View.GONE
                findViewById<View>(R.id.fifth_g_rv).visibility = View.GONE
                findViewById<View>(R.id.fifth_g_rv_shop).visibility = View.VISIBLE
                refreshShop()
                }
        }
    }

    /**
     * 刷新门店列表
     */
    private fun refreshShop() {
        pageNoShop = 1
        shopList.clear()
        requestForShopPage()
    }

    /**
     * 左右按钮选中效果
     */
    private fun setState(pos: Int) {
        // Both tabs are first reset to the unselected look, then the content is switched, then
        // only the chosen tab is highlighted, so one tab appears selected after each click.
        clearState()
        setItem(pos)
        when (pos) {
            0 -> {
                (findViewById<View>(R.id.fifth_g_tv1) as TextView).setTextColor(resources.getColor(R.color.colorPrimary))
                (findViewById<View>(R.id.fifth_g_tv1) as TextView).setBackgroundResource(R.color.white)
            }
            1 -> {
                (findViewById<View>(R.id.fifth_g_tv2) as TextView).setTextColor(resources.getColor(R.color.colorPrimary))
                (findViewById<View>(R.id.fifth_g_tv2) as TextView).setBackgroundResource(R.color.white)
            }
        }
    }

    // 清除选中状态
    private fun clearState() {
        (findViewById<View>(R.id.fifth_g_tv1) as TextView).setTextColor(resources.getColor(R.color.text_gray_6))
        (findViewById<View>(R.id.fifth_g_tv2) as TextView).setTextColor(resources.getColor(R.color.text_gray_6))
        (findViewById<View>(R.id.fifth_g_tv1) as TextView).setBackgroundResource(R.color.bg_color)
        (findViewById<View>(R.id.fifth_g_tv2) as TextView).setBackgroundResource(R.color.bg_color)
    }

    /**
     * A click on either overlay container closes that overlay without changing any filter. The two
     * tab buttons go through setState, which also reloads that tab's list.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.title_top_iv_back -> finish()
            R.id.title_top_tv_right -> OpenActManager.get().goActivity(this, FifthGApplyActivity::class.java)
            R.id.fifth_g_rl_area -> findViewById<View>(R.id.fifth_g_rl_area).visibility = View.GONE
            R.id.fifth_g_rl_operators -> findViewById<View>(R.id.fifth_g_rl_operators).visibility = View.GONE
            R.id.fifth_g_tv_area -> showArea()
            R.id.fifth_g_tv_operators -> showOperators()
            R.id.fifth_g_tv1 -> setState(0)
            R.id.fifth_g_tv2 -> setState(1)
        }
    }

    /**
     * 运营商筛选-对应缩写
     */
    private fun getOperators(operatorsName: String): String? {
        // Maps the displayed operator name to the code sent as operators. Any name outside the
        // three listed, including 全部, yields null.
        var name: String? = null
        when (operatorsName) {
            "联通" -> name = "3"
            "移动" -> name = "1"
            "电信" -> name = "2"
        }
        return name
    }

    /**
     * 切换区域列表
     */
    private fun showArea() {
        // The province adapter is notified each time the overlay opens, so rows that getCityData
        // added after the adapter was built are shown.
        findViewById<View>(R.id.fifth_g_rl_area).visibility = View.VISIBLE
        fifthGProvinceAdapter!!.notifyDataSetChanged()
    }

    /**
     * 切换运营商列表
     */
    private fun showOperators() {
        findViewById<View>(R.id.fifth_g_rl_operators).visibility = View.VISIBLE
    }

    /**
     * 获取城市json省份、城市数据
     */
    private fun getCityData() {
        // A read or parse failure is caught and only printed. If it happens before getAdr,
        // provinceList keeps just its empty state and the region overlay shows no rows.
        try {
            val cityJson = DBUtil.getJson("city_5g.json", this)
            val gson = Gson()
            val type = object : TypeToken<List<CityCode5GModel?>?>() {}.type
            // The parsed list replaces the field's initial empty list, and getAdr reads it once to
            // build the display lists.
            provinceInfoList = gson.fromJson<Any>(cityJson, type) as MutableList<CityCode5GModel>
            getAdr(provinceInfoList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取城市json的城市名称
     */
    private fun getAdr(provinceInfo: List<CityCode5GModel>) {
        // 省份或地区筛选
        provinceList.add("全部")
        // Builds three lists in step. For province i, provinceList[i+1] holds its name (after the
        // leading 全部), cityList[i] holds its city names and zip_codesList[i] holds the city codes
        // in the same order. The click handlers rely on this alignment.
        for (i in provinceInfo.indices) {
            provinceList.add(provinceInfo[i].name)
            //该省的市列表
            val city: MutableList<String> = ArrayList()
            // 该省的地区编码
            val zip_code: MutableList<String> = ArrayList()
            for (k in provinceInfo[i].cities.indices) {
                //遍历该省的 cities，将市名称加入到 city 中
                city.add(provinceInfo[i].cities[k].name)
                // 将区域码 加入到 zip_code 中
                zip_code.add(provinceInfo[i].cities[k].code.toString())
            }
            // 将该省的城市集合 加入到 cityList中
            cityList.add(city)
            // 将该省的区域码集合 加入到 zip_codesList中
            zip_codesList.add(zip_code)
        }
    }

}
