/*
 * Lists the top-level platform goods categories (parentId 0, isShow "1") for Constants.PROVIDER_ID
 * and opens the tapped one. initView sets up the title bar, builds StockGoodsTypeMarketAdapter
 * over itemList and fires one request. getData replaces itemList with maps of goodsTypeId and
 * goodsTypeName. The tap handler reads those two keys back to call openType, which subclasses can
 * override to open a different screen.
 */
package com.melrirex.seller.fragment.dis

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrirex.seller.R
import com.melrirex.seller.activity.dis.DisGoodsManageActivity
import com.melrirex.seller.adapter.stock.StockGoodsTypeMarketAdapter
import com.melrirex.seller.base.BaseFragment
import com.melrirex.seller.model.goods.GoodsPlatformTypeListModel
import com.melrirex.seller.presenter.goods.platformTypeList.GoodsPlatformTypeListImple
import com.melrirex.seller.presenter.goods.platformTypeList.GoodsPlatformTypeListListener
import com.melrirex.seller.util.Constants

/**
 * 分销商品分类：平台分类列表，点击进入该分类的分销商品
 */
open class ClassifyDisFragment : BaseFragment(), GoodsPlatformTypeListListener {
    private val itemList: MutableList<Map<String, Any>> = ArrayList()
    private lateinit var typeAdapter: StockGoodsTypeMarketAdapter

    override fun getResourceId(): Int = R.layout.fragment_classify

    override fun initView(v: View) {
        v.findViewById<TextView>(R.id.title_top_tv_name).text = "商品分类"
        // Back finishes the hosting activity, not just this fragment.
        v.findViewById<View>(R.id.title_top_iv_back).setOnClickListener { activity?.finish() }
        typeAdapter = StockGoodsTypeMarketAdapter(activity, itemList)
        typeAdapter.setOnItemClickListener(object : StockGoodsTypeMarketAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // The cast needs the stored goodsTypeId to be a Long at runtime, as type.id put it
                // there. The adapter's position indexes itemList directly.
                openType(itemList[position]["goodsTypeId"] as Long, itemList[position]["goodsTypeName"] as String)
            }
        })
        v.findViewById<RecyclerView>(R.id.classify_rv).run {
            layoutManager = LinearLayoutManager(activity)
            adapter = typeAdapter
        }
        val map = mutableMapOf<String, Any>()
        map["providerId"] = Constants.PROVIDER_ID
        map["parentId"] = 0
        map["isShow"] = "1"
        // The presenter is made for this single request and not kept, and there is no paging or
        // refresh, so the list loads once per view.
        GoodsPlatformTypeListImple(activity, this).goodsPlatformTypeList(map)
    }

    /** Opens the goods of the tapped category. */
    open fun openType(typeId: Long, typeName: String) {
        val intent = Intent(activity, DisGoodsManageActivity::class.java)
        intent.putExtra("typeId", typeId)
        intent.putExtra("typeName", typeName)
        startActivity(intent)
    }

    override fun getData(classicTypeListModel: GoodsPlatformTypeListModel) {
        if ("0" != classicTypeListModel.code) {
            showToast(classicTypeListModel.message)
            return
        }
        // The list is cleared first, so a second response replaces it instead of appending.
        itemList.clear()
        for (type in classicTypeListModel.data) {
            itemList.add(mapOf("goodsTypeId" to type.id, "goodsTypeName" to type.goodsTypeName))
        }
        typeAdapter.notifyDataSetChanged()
    }

    override fun onRequestStart() {
    }

    override fun onRequestFinish() {
    }

    override fun showError(error: String) {
        // On failure the list stays as it was and only the error shows.
        showToast(error)
    }
}
