/*
 * Shows a product list filtered by the product and shop names passed in the launching intent.
 * initView reads those extras, sets the title, binds the adapter to the shared productList and
 * requests the first page through the presenter. The presenter calls back into getData, which
 * appends the returned rows and refreshes the adapter. Errors are shown as a toast.
 */
package com.melrirex.seller.activity.marketing.fifth

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.fifth.FifthGMemberAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.marketing.fifth.FifthGMemberPageModel
import com.melrirex.seller.model.marketing.fifth.FifthGMemberPageVo
import com.melrirex.seller.presenter.marketing.fifth.memberpage.FifthGMemberPageImple
import com.melrirex.seller.presenter.marketing.fifth.memberpage.FifthGMemberPageListener

class FifthGProductActivity : BaseActivity(),View.OnClickListener, FifthGMemberPageListener {
    private var fifthGPageImple: FifthGMemberPageImple? = null
    private var fifthGProductAdapter: FifthGMemberAdapter? = null
    private var productName: String? = null //商品名称
    private var shopName: String? = null //门店名称
    /**
     * The adapter holds this same list instance, so getData adds rows to it in place and the
     * adapter sees them when notified.
     */
    private var productList: MutableList<FifthGMemberPageModel.Data.X> = mutableListOf() //商品列表
    private var pageNo: Int = 1 // 当前页
    private  val pageSize = 20 //每页显示数量
    override fun getResourceId(): Int = R.layout.activity_fifth_g_product

    override fun initView() {
        productName = intent.getStringExtra("productName")
        shopName = intent.getStringExtra("shopName")
        // 标题
        findViewById<TextView>(R.id.title_top_tv_name).text = productName
        // 头部返回
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)

        // This activity is passed both as context and as the listener, so results come back
        // through getData and showError.
        fifthGPageImple = FifthGMemberPageImple(this, this)
        fifthGProductAdapter = FifthGMemberAdapter(this, productList)
        findViewById<RecyclerView>(R.id.fifth_g_product_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.fifth_g_product_rv).adapter = fifthGProductAdapter
        addListener()
        // This call must come after the adapter is created, because getData uses
        // fifthGProductAdapter with !!.
        requestForPage()
    }

    /**
     * 产品列表
     */
    private fun requestForPage(){
        val model = FifthGMemberPageVo()
        model.productName = productName
        model.shopName = shopName
        // With pageNo still 1, this asks for the first 20 rows matching the name filters.
        fifthGPageImple!!.fifthGMemberPage(pageNo,pageSize,model)

    }

    override fun getData(fifthGPageModel: FifthGMemberPageModel) {
        // A response with any code other than "0" is ignored and the list stays unchanged.
        if(fifthGPageModel.code != "0") return
        // A total of 0 only refreshes the current list and returns before data.list is read.
        if( fifthGPageModel.data.total == 0){
            fifthGProductAdapter!!.notifyDataSetChanged()
            return
        }
        // Rows are appended, not replaced, so a 20-row response on an empty list leaves 20 items.
        productList.addAll(fifthGPageModel.data!!.list!!)
        fifthGProductAdapter!!.notifyDataSetChanged()

    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.title_top_iv_back -> finish()
        }
    }

    private fun addListener() {

    }

    override fun onRequestStart() {
    }

    override fun onRequestFinish() {
    }
    override fun showError(error: String?) {
        showToast(error)
    }
}
