/*
 * Lets the seller pick goods for a seckill activity, either from a category name passed in the
 * intent or from a typed name, and returns the picks to the caller. initView wires the clicks and
 * builds both presenters and the adapter over the shared itemList. A category name triggers an
 * immediate category request. Each response arrives in one of the two getData overloads, which
 * turn goods into maps with the same keys, append them to itemList and refresh the adapter. submit
 * turns the adapter's selected positions back into itemList rows and returns them as the
 * "goodsList" extra with RESULT_OK.
 */
package com.melrirex.seller.activity.marketing.seckill

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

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

/**
 *
 * describe 秒杀-选择商品
 *
 */

class SeckillSearchActivity : BaseActivity(), View.OnClickListener, GoodsListByNameListener,
    GoodsListByCategoryListener {

    // These are the rows shown by the adapter, one map per goods item. The adapter holds this same
    // list, so changing it and then calling notifyDataSetChanged updates the screen. Selected
    // positions index into it.
    private var itemList = ArrayList<MutableMap<String, Any>>()
    // Filled only in submit from the selected rows, then sent back in the result intent.
    private var goodsList = ArrayList<MutableMap<String, Any>>()
    private var pageNo = 1
    private val pageSize = 10
    var handler: Handler = Handler(Looper.getMainLooper())
    private var shopId: String? = null
    private var goodsName: String? = null
    private var goodsTypeName: String? = null

    private lateinit var goodsListByNameImple: GoodsListByNameImple
    private lateinit var goodsListByCategoryImple: GoodsListByCategoryImple

    private var seckillGoodsSelectAdapter: SeckillGoodsSelectAdapter? = null

    private fun addListener() {
        seckillGoodsSelectAdapter?.setOnItemClickListener(object : SeckillGoodsSelectAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {

            }
        })

        seckillGoodsSelectAdapter?.setOnItemSelectListener(object : SeckillGoodsSelectAdapter.OnItemSelectListener {
            override fun onItemSelectClick(view: View, position: Int, check: Boolean) {

            }

        })
    }

    /**
     * 根据商品分组请求数据
     */
    private fun requestForGoodsListByCategory() {
        // Both values are force-unwrapped. The only caller is initView after goodsTypeName was
        // checked non-empty, and shopId must already be stored under "shopId".
        goodsListByCategoryImple.goodsListByCategory(shopId!!, goodsTypeName!!)
    }

    /**
     * 根据商品名称请求数据
     */
    private fun requestForGoodsListByName() {
        // Called from search only after goodsName was checked non-empty; shopId must be non-null
        // here as well.
        goodsListByNameImple.goodsListByName(shopId!!, goodsName!!)
    }

    private fun search() {
        val content = seckill_search_et_input.text.toString()
        // The text is trimmed before the empty check, so input of only spaces counts as empty and
        // shows the prompt instead of sending a request.
        goodsName = content.trim()
        if (TextUtils.isEmpty(goodsName)) {
            showToast("请输入搜索内容")
            return
        }
        // Earlier rows, including any loaded by category, are removed first, so the name results
        // replace them instead of being appended.
        itemList.clear()
        seckillGoodsSelectAdapter?.notifyDataSetChanged()
        requestForGoodsListByName()
    }

    private fun submit() {
        // getItem gives the selected positions in itemList. For example, positions 0 and 2 add the
        // first and third rows to goodsList, in the order the adapter returns them.
        val selectList = seckillGoodsSelectAdapter?.getItem()
        if (selectList!!.isEmpty()) {
            showToast("请选择商品")
            return
        }
        for (item in selectList) {
            goodsList.add(itemList[item])
        }
        val intent = Intent()
        // An ArrayList of maps goes in as a Serializable extra; the receiving activity has to read
        // it under the key "goodsList".
        intent.putExtra("goodsList", goodsList)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun initView() {
        // shopId comes from stored preferences via spUtils and must be present before either
        // request runs.
        shopId = spUtils!!.getString("shopId")
        goodsTypeName = intent.getStringExtra("goodsTypeName")
        title_top_iv_back.setOnClickListener(this)
        seckill_search_iv_back.setOnClickListener(this)
        seckill_search_tv_search.setOnClickListener(this)
        seckill_search_btn_confirm.setOnClickListener(this)
        //请求接口获取数据(商品名称)
        goodsListByNameImple = GoodsListByNameImple(this, this)
        //请求接口获取数据(商品分组)
        goodsListByCategoryImple = GoodsListByCategoryImple(this, this)
        // The adapter is created over itemList itself, so the getData methods only need to append
        // rows and notify.
        seckillGoodsSelectAdapter = SeckillGoodsSelectAdapter(this, itemList)
        seckill_search_rv_commodity.layoutManager = LinearLayoutManager(this)
        seckill_search_rv_commodity.adapter = seckillGoodsSelectAdapter
        // With a category name, the search title is hidden but keeps its space (INVISIBLE, not
        // GONE), the top title shows the category and its goods load at once. Without one, nothing
        // loads until the user searches.
        if (!TextUtils.isEmpty(goodsTypeName)) {
            seckill_search_title.visibility = View.INVISIBLE
            title_top_tv_name.text = goodsTypeName
            requestForGoodsListByCategory()
        }
        addListener()
    }

    override fun getResourceId(): Int {
        return R.layout.activity_seckill_search
    }

    override fun onRequestStart() {
        // Both presenters report through these hooks, so the loading view covers either request.
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun getData(goodsListByNameModel: GoodsListByNameModel) {
        // A code other than "0" shows the server message and leaves itemList unchanged. A null
        // data list returns without a refresh.
        if ("0" != goodsListByNameModel.code) {
            showToast(goodsListByNameModel.message)
            return
        }
        val dataList = goodsListByNameModel.data ?: return
        for (data in dataList) {
            val map = mutableMapOf<String, Any>()
            map["goodsNo"] = data.goodsNo
            map["goodsImg"] = data.goodsImg
            map["goodsName"] = data.goodsName
            map["goodsDiscount"] = data.goodsDiscount
            // Stock is stored under stockOldGoods and the price under goodsDiscount. The category
            // response uses the same keys, so both sources give one row shape.
            map["stockOldGoods"] = data.goodsStock
            map["check"] = false
            val spec = ArrayList<SeckillGoodsSpecVo>()
            if (!data.goodsSpecList.isNullOrEmpty()) {
                for (i in 0 until data.goodsSpecList.size) {
                    val specVo = SeckillGoodsSpecVo()
                    specVo.disAmount = data.goodsSpecList[i].disAmount
                    specVo.goodsGroupAmount = data.goodsSpecList[i].goodsGroupAmount
                    // Each spec carries its parent's goodsNo, and the spec's stock is stored as
                    // goodsSpecOldStock.
                    specVo.goodsNo = data.goodsNo
                    specVo.goodsSpecAmount = data.goodsSpecList[i].goodsSpecAmount
                    specVo.goodsSpecCost = data.goodsSpecList[i].goodsSpecCost
                    specVo.goodsSpecDiscount = data.goodsSpecList[i].goodsSpecDiscount
                    specVo.goodsSpecId = data.goodsSpecList[i].goodsSpecId
                    specVo.goodsSpecName = data.goodsSpecList[i].goodsSpecName
                    specVo.goodsSpecOldStock = data.goodsSpecList[i].goodsSpecStock
                    specVo.goodsVipAmount = data.goodsSpecList[i].goodsVipAmount
                    specVo.integralAmount = data.goodsSpecList[i].integralAmount
                    specVo.pensionAmount = data.goodsSpecList[i].pensionAmount
                    spec.add(specVo)
                }
            }
            // Goods without specs still get an empty list under goodsSpecList, so the key is
            // present on every row.
            map["goodsSpecList"] = spec
            itemList.add(map)
        }
        seckillGoodsSelectAdapter?.notifyDataSetChanged()
    }

    // Both back buttons share one branch and close without setting a result.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back, R.id.seckill_search_iv_back -> finish()
            R.id.seckill_search_tv_search -> search()
            R.id.seckill_search_btn_confirm -> submit()
        }
    }

    override fun showError(error: String) {
        showToast(error)
    }

    // The mapping matches the name response, except that the image comes from iamge, the price
    // from goodsPrice and the specs from seckillGoodsSpecList. Rows are appended without clearing
    // itemList first.
    override fun getData(goodsListByCategoryModel: GoodsListByCategoryModel) {
        if ("0" != goodsListByCategoryModel.code) {
            showToast(goodsListByCategoryModel.message)
            return
        }
        val dataList = goodsListByCategoryModel.data ?: return
        for (data in dataList) {
            val map = mutableMapOf<String, Any>()
            map["goodsNo"] = data.goodsNo
            map["goodsImg"] = data.iamge
            map["goodsName"] = data.goodsName
            map["goodsDiscount"] = data.goodsPrice
            map["stockOldGoods"] = data.goodsStock
            map["check"] = false
            val spec = ArrayList<SeckillGoodsSpecVo>()
            if (!data.seckillGoodsSpecList.isNullOrEmpty()) {
                for (i in 0 until data.seckillGoodsSpecList.size) {
                    val specVo = SeckillGoodsSpecVo()
                    specVo.disAmount = data.seckillGoodsSpecList[i].disAmount
                    specVo.goodsGroupAmount = data.seckillGoodsSpecList[i].goodsGroupAmount
                    specVo.goodsNo = data.goodsNo
                    specVo.goodsSpecAmount = data.seckillGoodsSpecList[i].goodsSpecAmount
                    specVo.goodsSpecCost = data.seckillGoodsSpecList[i].goodsSpecCost
                    specVo.goodsSpecDiscount = data.seckillGoodsSpecList[i].goodsSpecDiscount
                    specVo.goodsSpecId = data.seckillGoodsSpecList[i].goodsSpecId
                    specVo.goodsSpecName = data.seckillGoodsSpecList[i].goodsSpecName
                    specVo.goodsSpecOldStock = data.seckillGoodsSpecList[i].goodsSpecStock
                    specVo.goodsVipAmount = data.seckillGoodsSpecList[i].goodsVipAmount
                    specVo.integralAmount = data.seckillGoodsSpecList[i].integralAmount
                    specVo.pensionAmount = data.seckillGoodsSpecList[i].pensionAmount
                    spec.add(specVo)
                }
            }
            map["goodsSpecList"] = spec
            itemList.add(map)
        }
        seckillGoodsSelectAdapter?.notifyDataSetChanged()
    }
}
