/*
 * Lists the shop's goods category names and hands a seckill search result back to the screen that
 * opened this one. initView wires the views, builds the presenter and the adapter over itemList,
 * then requests the categories; getData fills itemList from the response. Tapping a category or
 * the search box opens SeckillSearchActivity for a result. onActivityResult passes a successful
 * result straight on as this screen's own result and finishes.
 */
package com.melrirex.seller.activity.marketing.seckill

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.seckill.SeckillCategoryAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.seckill.SeckillCategoryListModel
import com.melrirex.seller.presenter.seckill.categoryList.SeckillCategoryListImple
import com.melrirex.seller.presenter.seckill.categoryList.SeckillCategoryListListener
import com.melrirex.seller.util.OpenActManager

/**
 * 秒杀商品类别选择
 */
class SeckillCategoryActivity : BaseActivity(), View.OnClickListener, SeckillCategoryListListener {
    /**
     * Each row is a map with the single key "goodsTypeName"; getData appends to this list and then
     * notifies the adapter built from it.
     */
    private var itemList: MutableList<Map<String, Any>> = ArrayList()
    private var seckillCategoryListImple: SeckillCategoryListImple? = null // p层接口
    private var seckillCategoryAdapter: SeckillCategoryAdapter? = null // 数据适配器
    private var shopId: String? = null
    /**
     * Both ways into the search screen use this code, and onActivityResult does not check it.
     */
    private val CODE = 1// 请求时的code

    override fun initView() {
        shopId = spUtils.getString("shopId")
        findViewById<ImageView>(R.id.seckill_category_iv_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.seckill_category_rl_input).setOnClickListener(this)
        seckillCategoryListImple = SeckillCategoryListImple(this, this)
        seckillCategoryAdapter = SeckillCategoryAdapter(this, itemList)
        val mRecyclerView = findViewById<RecyclerView>(R.id.seckill_category_rv_commodity)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = seckillCategoryAdapter
        addListener()
        requestForGoodsTypeList()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.seckill_category_iv_back// 返回
            -> {
                finish()
            }
            R.id.seckill_category_rl_input// 输入框跳转
            -> {
                OpenActManager.get().goActivityResult(this, SeckillSearchActivity::class.java,CODE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Without returned data nothing is forwarded, even when the result is OK, and this screen
        // stays open.
        if(data ==null){
            return
        }

        // Any other result, such as a cancelled search, also leaves this screen open.
        if(resultCode == RESULT_OK){
            setResult(RESULT_OK,data)
            finish()
        }
    }

    private fun addListener() {
        seckillCategoryAdapter!!.setOnItemClickListener(object : SeckillCategoryAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // The key matches the one written in getData; the chosen name goes to the search
                // screen as its goodsTypeName extra.
                val goodsTypeName = itemList[position]["goodsTypeName"] as String
                val intent = Intent(this@SeckillCategoryActivity, SeckillSearchActivity::class.java)
                intent.putExtra("goodsTypeName",goodsTypeName)
                startActivityForResult(intent,CODE)
            }
        })
    }

    /**
     * 商品类别
     */
    private fun requestForGoodsTypeList() {
        // The shop id read in initView is sent with a slash appended.
        seckillCategoryListImple!!.seckillCategoryList("$shopId/")
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun getData(seckillCategoryListModel: SeckillCategoryListModel) {
        // Unlike errors, which showError turns into toasts, a code other than "0" is dropped
        // silently and the list stays as it was.
        if ("0" != seckillCategoryListModel.code) {
            return
        }

        // Rows are appended without clearing, one map per category name; an empty data list adds
        // nothing but still refreshes the adapter.
        var size = seckillCategoryListModel.data.size
        for (i in 0 until size) {
            val map = HashMap<String, Any>()
            map["goodsTypeName"] = seckillCategoryListModel.data[i]
            itemList.add(map)
        }
        seckillCategoryAdapter!!.notifyDataSetChanged()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_seckill_category
    }
}
