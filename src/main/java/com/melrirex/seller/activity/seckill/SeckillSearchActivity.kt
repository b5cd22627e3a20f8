/*
 * Lets the seller pick goods and returns them to the calling screen. If the launching intent
 * carries goodsTypeName, initView loads that category's goods at once; otherwise the list stays
 * empty until the user enters a name and taps search. Both presenters answer through an overloaded
 * getData, one for each listener. Each version turns every goods item into a map with the same
 * keys, appends it to itemList (the list the adapter was built with) and refreshes the adapter. On
 * confirm, the positions the adapter reports as selected are looked up in itemList and sent back
 * as the "goodsList" result.
 */
package com.melrirex.seller.activity.seckill

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.melrirex.seller.R
import com.melrirex.seller.adapter.seckill.SeckillGoodsSelectAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.seckill.GoodsListByCategoryModel
import com.melrirex.seller.model.seckill.GoodsListByNameModel
import com.melrirex.seller.model.seckill.SeckillGoodsSpecVo
import com.melrirex.seller.presenter.seckill.goodsListByCategory.GoodsListByCategoryImple
import com.melrirex.seller.presenter.seckill.goodsListByCategory.GoodsListByCategoryListener
import com.melrirex.seller.presenter.seckill.goodsListByName.GoodsListByNameImple
import com.melrirex.seller.presenter.seckill.goodsListByName.GoodsListByNameListener

import kotlinx.android.synthetic.main.activity_seckill_search.*

import java.io.Serializable

/**
 * 商品列表
 */
class SeckillSearchActivity : BaseActivity(), View.OnClickListener, GoodsListByNameListener, GoodsListByCategoryListener {

    /**
     * Read from shared preferences in initView and sent with both kinds of goods request.
     */
    private var shopId: String? = null
    private lateinit var seckillGoodsSelectAdapter: SeckillGoodsSelectAdapter
    private lateinit var goodsListByNameImple: GoodsListByNameImple
    private var goodsName: String? = null
    /**
     * These are the rows shown by the adapter. submit uses the selected positions as indexes into
     * this list.
     */
    private var itemList: MutableList<MutableMap<String, Any>> = mutableListOf()
    /**
     * Filled only in submit with the chosen rows of itemList, then passed back as the activity
     * result.
     */
    private var goodsList: MutableList<MutableMap<String, Any>> = mutableListOf()
    private var pageNo = 1
    private val pageSize = 10
    var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Category name from the intent. When it is non-empty, it replaces the screen title, hides
     * seckill_search_title and triggers the category request.
     */
    private var goodsTypeName: String? = null
    private lateinit var goodsListByCategoryImple: GoodsListByCategoryImple

    override fun getResourceId(): Int = R.layout.activity_seckill_search

    private fun addListener() {
        seckillGoodsSelectAdapter.setOnItemClickListener(object : SeckillGoodsSelectAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {

            }
        })
        seckillGoodsSelectAdapter.setOnItemSelectListener(object : SeckillGoodsSelectAdapter.OnItemSelectListener {
            override fun onItemSelectClick(view: View, position: Int, isSelected: Boolean) {

            }
        })
    }

    /**
     * 根据商品分类查询商品列表
     */
    private fun requestForGoodsListByCategory() {
        goodsListByCategoryImple.goodsListByCategory(shopId, goodsTypeName)
    }

    /**
     * 查询商品列表
     */
    private fun requestForGoodsListByName() {
        goodsListByNameImple.goodsListByName(shopId,goodsName)
    }

    /**
     * 搜索商品
     */
    private fun search() {
        // The trimmed text is kept in goodsName so that requestForGoodsListByName sends it. Input
        // made only of spaces trims to empty and is rejected.
        goodsName = seckill_search_et_input.text.toString().trim()
        if (TextUtils.isEmpty(goodsName)) {
            showToast("请输入搜索内容")
            return
        }
        // Clearing first makes a new search replace the earlier rows rather than add to them,
        // because getData only appends.
        itemList.clear()
        requestForGoodsListByName()
    }

    /**
     * 提交数据
     */
    private fun submit() {
        // item holds the adapter's selected positions, and each one indexes itemList. For example,
        // positions [0, 2] return the first and third rows, in that order.
        val positionList = seckillGoodsSelectAdapter.item
        if (positionList.isEmpty()) {
            showToast("请选择商品")
            return
        }
        for (position in positionList) {
            goodsList.add(itemList[position])
        }
        val intent = Intent()
        // The list is cast to Serializable so it can go into the intent as the "goodsList" extra.
        intent.putExtra("goodsList", goodsList as Serializable)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestStart() {
        // The loading view is shown when a request starts and dismissed in onRequestFinish.
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun initView() {
        shopId = spUtils.getString("shopId")
        goodsTypeName = intent.getStringExtra("goodsTypeName")
        title_top_iv_back.setOnClickListener(this)
        seckill_search_iv_back.setOnClickListener(this)
        seckill_search_tv_search.setOnClickListener(this)
        seckill_search_btn_confirm.setOnClickListener(this)
        // The presenters and the adapter are created before any request, so the category request
        // below and later callbacks find these lateinit fields set. The adapter is given itemList,
        // which getData fills.
        goodsListByNameImple = GoodsListByNameImple(this, this)
        goodsListByCategoryImple = GoodsListByCategoryImple(this, this)
        seckillGoodsSelectAdapter = SeckillGoodsSelectAdapter(this, itemList)
        seckill_search_rv_commodity.layoutManager = LinearLayoutManager(this)
        seckill_search_rv_commodity.adapter = seckillGoodsSelectAdapter
        // A non-empty category name switches the screen to browsing: the title shows the name and
        // goods load without a search.
        if (!TextUtils.isEmpty(goodsTypeName)) {
            seckill_search_title.visibility = View.INVISIBLE
            title_top_tv_name.text = goodsTypeName
            requestForGoodsListByCategory()
        }
        addListener()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.seckill_search_iv_back -> finish()
            R.id.seckill_search_tv_search -> search()
            R.id.title_top_iv_back -> finish()
            R.id.seckill_search_btn_confirm -> submit()
        }
    }

    /**
     * Answer to a name search. A code other than "0" shows the message and leaves the list
     * unchanged. If data is null, the method returns without a refresh.
     */
    override fun getData(goodsListByNameModel: GoodsListByNameModel) {
        if ("0" != goodsListByNameModel.code) {
            showToast(goodsListByNameModel.message)
            return
        }
        if (goodsListByNameModel.data == null) {
            return
        }
        for (data in goodsListByNameModel.data) {
            // Rows from both handlers use the same keys, so the adapter sees one shape whichever
            // request produced them. Each row starts with "check" set to false.
            val map = HashMap<String, Any>()
            map.put("goodsNo", data.goodsNo)
            map.put("goodsImg", data.goodsImg)
            map.put("goodsName", data.goodsName)
            map.put("goodsDiscount", data.goodsDiscount)
            // The goods stock is stored under the key "stockOldGoods", and each spec's stock goes
            // into goodsSpecOldStock.
            map.put("stockOldGoods", data.goodsStock)
            map.put("check", false)
            val specList = mutableListOf<SeckillGoodsSpecVo>()
            // Goods with null or empty specs still get a row, with an empty goodsSpecList.
            if (data.goodsSpecList != null && !data.goodsSpecList.isEmpty()) {
                for (i in 0 until data.goodsSpecList.size) {
                    val spec = data.goodsSpecList[i]
                    val vo = SeckillGoodsSpecVo()
                    vo.disAmount = spec.disAmount
                    vo.goodsGroupAmount = spec.goodsGroupAmount
                    // goodsNo comes from the parent goods, not the spec, so each spec carries the
                    // number of the goods it belongs to.
                    vo.goodsNo = data.goodsNo
                    vo.goodsSpecAmount = spec.goodsSpecAmount
                    vo.goodsSpecCost = spec.goodsSpecCost
                    vo.goodsSpecDiscount = spec.goodsSpecDiscount
                    vo.goodsSpecId = spec.goodsSpecId
                    vo.goodsSpecName = spec.goodsSpecName
                    vo.goodsSpecOldStock = spec.goodsSpecStock
                    vo.goodsVipAmount = spec.goodsVipAmount
                    vo.integralAmount = spec.integralAmount
                    vo.pensionAmount = spec.pensionAmount
                    specList.add(vo)
                }
            }
            map.put("goodsSpecList", specList)
            itemList.add(map)
        }
        // The adapter was built over itemList, so refreshing it here shows the rows just appended.
        seckillGoodsSelectAdapter.notifyDataSetChanged()
    }

    /**
     * Answer to the category request. It uses the same checks and mapping as the name handler,
     * except that the image comes from iamge and "goodsDiscount" holds goodsPrice.
     */
    override fun getData(goodsListByCategoryModel: GoodsListByCategoryModel) {
        if ("0" != goodsListByCategoryModel.code) {
            showToast(goodsListByCategoryModel.message)
            return
        }
        if (goodsListByCategoryModel.data == null) {
            return
        }
        for (data in goodsListByCategoryModel.data) {
            val map = HashMap<String, Any>()
            map.put("goodsNo", data.goodsNo)
            map.put("goodsImg", data.iamge)
            map.put("goodsName", data.goodsName)
            map.put("goodsDiscount", data.goodsPrice)
            map.put("stockOldGoods", data.goodsStock)
            map.put("check", false)
            val specList = mutableListOf<SeckillGoodsSpecVo>()
            // Specs come from seckillGoodsSpecList here. A null or empty list again leaves the row
            // with no specs.
            if (data.seckillGoodsSpecList != null && !data.seckillGoodsSpecList.isEmpty()) {
                for (i in 0 until data.seckillGoodsSpecList.size) {
                    val spec = data.seckillGoodsSpecList[i]
                    val vo = SeckillGoodsSpecVo()
                    vo.disAmount = spec.disAmount
                    vo.goodsGroupAmount = spec.goodsGroupAmount
                    vo.goodsNo = data.goodsNo
                    vo.goodsSpecAmount = spec.goodsSpecAmount
                    vo.goodsSpecCost = spec.goodsSpecCost
                    vo.goodsSpecDiscount = spec.goodsSpecDiscount
                    vo.goodsSpecId = spec.goodsSpecId
                    vo.goodsSpecName = spec.goodsSpecName
                    vo.goodsSpecOldStock = spec.goodsSpecStock
                    vo.goodsVipAmount = spec.goodsVipAmount
                    vo.integralAmount = spec.integralAmount
                    vo.pensionAmount = spec.pensionAmount
                    specList.add(vo)
                }
            }
            map.put("goodsSpecList", specList)
            itemList.add(map)
        }
        seckillGoodsSelectAdapter.notifyDataSetChanged()
    }
}
