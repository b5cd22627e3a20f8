/*
 * Lets the seller pick a goods category and returns it to the calling screen. The list starts with
 * one preset entry, built with two nulls and the label "精选好货". On start it requests the shop's
 * categories with parentId 0 through GoodsTypeListImple, which reports back through the listener
 * callbacks below. A successful reply is appended after the preset entry. Tapping any row puts
 * that row's goodsTypeId and goodsTypeName on the activity's intent and finishes with RESULT_OK.
 */
package com.melrirex.seller.activity.decorate

import android.app.Activity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.decorate.DecorateGoodsTypeAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.type.GoodsTypeListModel
import com.melrirex.seller.presenter.goods.type.list.GoodsTypeListImple
import com.melrirex.seller.presenter.goods.type.list.GoodsTypeListListener

import kotlinx.android.synthetic.main.activity_share_rebate_category.*

class DecorateGoodsCategoryActivity : BaseActivity(), GoodsTypeListListener {

    /**
     * 店铺ID
     */
    private var shopId : String? = null

    /**
     * 自定义商品分类适配器
     */
    private lateinit var decorateGoodsTypeAdapter: DecorateGoodsTypeAdapter

    /**
     * 商品分类列表实现类
     */
    private lateinit var goodsTypeListImple : GoodsTypeListImple
    /**
     * 商品分类数据
     */
    private var itemList : MutableList<GoodsTypeListModel.Data> = ArrayList()

    /**
     * 添加监听
     */
    private fun addListener() {
        decorateGoodsTypeAdapter.setOnItemClickListener(object : DecorateGoodsTypeAdapter.OnItemClickListener{
            override fun onItemClick(view: View?, position: Int) {
                // The position indexes itemList directly, so position 0 is always the preset entry
                // and yields whatever its constructor set.
                val goodsTypeId = itemList[position].goodsTypeId
                val goodsTypeName = itemList[position].goodsTypeName
                // The extras go onto the activity's own launch intent, which is then handed back
                // as the result data.
                intent.putExtra("goodsTypeId", goodsTypeId)
                intent.putExtra("goodsTypeName", goodsTypeName)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        })
    }

    /**
     * 请求商品分类数据
     */
    private fun requestForGoodsTypeList() {
        val map = HashMap<String, Any?>()
        // A null shopId from spUtils makes this throw, so a stored "shopId" is a precondition.
        map["shopId"] = shopId!!
        map["parentId"] = 0
        goodsTypeListImple.goodsTypeList(map)
    }

    override fun getData(goodsTypeListModel: GoodsTypeListModel) {
        // Any code other than "0" is dropped without a message, leaving only the preset entry on
        // screen.
        if("0" != goodsTypeListModel.code){
            return
        }
        val data = goodsTypeListModel.data
        // Rows are appended, not replaced, so a second reply would duplicate the categories after
        // the preset entry.
        itemList.addAll(data)
        decorateGoodsTypeAdapter.notifyDataSetChanged()
    }

    override fun initView() {
        title_top_tv_name.text = "选择商品"
        shopId = spUtils.getString("shopId")
        title_top_iv_back.setOnClickListener { finish() }
        // This activity serves as both the context and the listener, so getData, onRequestStart,
        // onRequestFinish and showError receive this presenter's results.
        goodsTypeListImple = GoodsTypeListImple(this,this)
        // The preset entry is added before the adapter is built and before the request, so it
        // stays first.
        itemList.add(GoodsTypeListModel.Data(null, null, "精选好货"))
        decorateGoodsTypeAdapter = DecorateGoodsTypeAdapter(this, itemList)
        val map = HashMap<String, Int>()
        // A bottom spacing of 20 is applied under every item through the decoration's map.
        map["bottom_decoration"] = 20  //设置item间距
        commodity_category_rv.addItemDecoration(RecyclerViewSpacesItemDecoration(map))
        commodity_category_rv.layoutManager = LinearLayoutManager(this)
        commodity_category_rv.adapter = decorateGoodsTypeAdapter
        // Both calls must come after the adapter is assigned, because the lateinit adapter is used
        // by addListener and by getData.
        addListener()
        requestForGoodsTypeList()
    }

    override fun getResourceId(): Int {
        return R.layout.activity_share_rebate_category
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun showError(error: String) {
        showToast(error)
    }
}
