/*
 * Lists a shop's product categories and lets the user pick one to search flash-sale goods in.
 * initView reads the shop id from preferences, creates the presenter and the adapter around
 * itemList, and requests the categories. The presenter reports back through onRequestStart,
 * getData or showError, and onRequestFinish, which toggle the loading view and fill the list.
 * Picking a category or tapping the search box opens SeckillSearchActivity with request code CODE.
 * An OK result from that screen is handed straight back to this screen's caller.
 */
package com.melrirex.seller.activity.seckill

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.melrirex.seller.R
import com.melrirex.seller.adapter.seckill.SeckillCategoryAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.seckill.SeckillCategoryListModel
import com.melrirex.seller.presenter.seckill.categoryList.SeckillCategoryListImple
import com.melrirex.seller.presenter.seckill.categoryList.SeckillCategoryListListener
import com.melrirex.seller.util.OpenActManager

/**
 * 商品分类
 */

class SeckillCategoryActivity : BaseActivity(), View.OnClickListener, SeckillCategoryListListener {
    // 变量
    private var itemList: MutableList<Map<String, Any>> = ArrayList<Map<String, Any>>()
    private var seckillCategoryAdapter: SeckillCategoryAdapter? = null
    /**
     * Request code used by both routes into the search screen; onActivityResult does not check it.
     */
    private val CODE = 1
    private var shopId: String? = null// 商家id
    private var seckillCategoryListImple: SeckillCategoryListImple? = null

    // 添加监听
    private fun addListener() {
        // item点击事件
        seckillCategoryAdapter!!.setOnItemClickListener(object : SeckillCategoryAdapter.OnItemClickListener {
            override fun onItemClick(view: View, i: Int) {
                // Each row is a map with the single key "goodsTypeName", built in getData, which
                // is what makes this cast hold.
                val goodsTypeName = itemList.get(i).get("goodsTypeName") as String
                // 启动秒杀搜索页面
                val intent = Intent(this@SeckillCategoryActivity, SeckillSearchActivity::class.java)
                intent.putExtra("goodsTypeName", goodsTypeName)
                startActivityForResult(intent, CODE)
            }
        })
    }

    // 请求获取商品分类
    private fun requestForGoodsTypeList() {
        // The presenter receives the shop id followed by a slash, so a shop id of "12" becomes
        // "12/".
        seckillCategoryListImple!!.seckillCategoryList(shopId + "/")
    }

    override fun getData(seckillCategoryListModel: SeckillCategoryListModel) {
        // Only code "0" counts as success; any other response returns without changing the list or
        // showing a message.
        if ("0" != seckillCategoryListModel.code) {
            return
        }
        // Each category name becomes one row map. Rows are appended and never cleared, so a second
        // successful response would add its names after the first set. An empty data list adds
        // nothing.
        for (i in 0..seckillCategoryListModel.data.size - 1) {
            val map = HashMap<String, Any>()
            map.put("goodsTypeName", seckillCategoryListModel.data[i])
            itemList.add(map)
        }
        seckillCategoryAdapter!!.notifyDataSetChanged()
    }

    override fun initView() {
        shopId = spUtils.getString("shopId")
        val seckill_category_iv_back = findViewById(R.id.seckill_category_iv_back) as ImageView
        seckill_category_iv_back.setOnClickListener(this)// 页面退出监听
        val seckill_category_rl_input = findViewById(R.id.seckill_category_rl_input) as LinearLayout// 搜索框
        seckill_category_rl_input.setOnClickListener(this)
        // 网络请求初始化
        seckillCategoryListImple = SeckillCategoryListImple(this, this);
        // 初始化adapter
        seckillCategoryAdapter = SeckillCategoryAdapter(this, itemList)
        val seckill_category_rv_commodity = findViewById(R.id.seckill_category_rv_commodity) as RecyclerView
        seckill_category_rv_commodity.layoutManager = LinearLayoutManager(this)// 垂直排列
        seckill_category_rv_commodity.adapter = seckillCategoryAdapter
        addListener()
        requestForGoodsTypeList()// 请求获取商品分类
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A search screen that returns no intent, as on back navigation, is ignored here, and this
        // screen stays open.
        if (data == null) {
            return
        }
        // The search result is passed on to this screen's caller unchanged, and this screen
        // closes.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.seckill_category_iv_back -> {//页面退出
                finish();
            }
            R.id.seckill_category_rl_input -> {
                OpenActManager.get().goActivityResult(this, SeckillSearchActivity::class.java, CODE)
            }
        }
    }

    // 请求结束，隐藏加载框
    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    // 请求开始，显示加载框
    override fun onRequestStart() {
        loadingView.show();
    }

    // 请求失败提示
    override fun showError(error: String) {
        showToast(error)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_seckill_category
    }
}
