/*
 * Shows one stocked good's details. initView reads the intent extras, switches the header between
 * selling and stocking modes, binds the spec RecyclerView and asks the presenter for details by
 * goodsNo. The presenter calls back getData, which fills the shared fields, appends every returned
 * entry to specList and shows the first one through setData. setData refills specLockRecordList,
 * the list the details adapter holds, so the adapter must exist before a response arrives. The
 * spec dialog reuses dialog1, and picking a row calls setData with that position.
 */
package com.melrirex.seller.activity.stock

import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.stock.MyStockGoodsDetailsAdapter
import com.melrirex.seller.adapter.stock.MyStockGoodsSpecAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog3
import com.melrirex.seller.model.stock.MyStockGoodsDetailsNewModel
import com.melrirex.seller.presenter.stock.goods.myGoodsDetails.MyStockGoodsDetailsImple
import com.melrirex.seller.presenter.stock.goods.myGoodsDetails.MyStockGoodsDetailsListener
import com.melrirex.seller.util.CommUtil
import java.util.ArrayList
import java.util.HashMap

class MyStockGoodsDetailsActivity : BaseActivity(), MyStockGoodsDetailsListener {
    /**
     * Taken from the "disShopId" extra. A non-empty value means selling mode, and the value is
     * also handed to the details adapter.
     */
    private  var disShopId: String ? = null
    private var goodsNo: String ? = null
    private var myStockGoodsDetailsImple: MyStockGoodsDetailsImple? = null
    private var myStockGoodsSpecAdapter: MyStockGoodsSpecAdapter ? = null
    private var myStockGoodsDetailsAdapter: MyStockGoodsDetailsAdapter? = null
    /**
     * Holds one entry per spec from the response. The spec dialog's adapter is built on this list,
     * so a clicked row position indexes straight into it.
     */
    private var specList: MutableList<MyStockGoodsDetailsNewModel.Data> = ArrayList()
    /**
     * The details adapter is built on this list, so it is changed in place and never reassigned.
     */
    private var specLockRecordList: MutableList<MyStockGoodsDetailsNewModel.Data.GoodsSpec> = ArrayList()
    /**
     * Created once in initView and reused by every showSpecDialog call.
     */
    private var dialog1: Dialog? = null
    override fun getResourceId(): Int = R.layout.activity_my_stock_goods_details

    /**
     * 是否售卖商品（disShopId 非空）
     */
    private fun isSupply(disShopId: String?): Boolean {
        // TextUtils.isEmpty is true for both null and "", so a missing extra and an empty one both
        // mean stocking mode.
        return !TextUtils.isEmpty(disShopId)
    }

    /**
     * 请求详情
     */
    private fun requestForStockDetails() {
        // The !! relies on initView having built the presenter, and initView calls this only after
        // it has done so.
        myStockGoodsDetailsImple!!.myStockGoodsDetails(goodsNo)
    }

    override fun getData(myStockGoodsDetailsModel: MyStockGoodsDetailsNewModel) {
        // Only code "0" counts as success. Any other code shows the server message as a toast.
        if ("0" == myStockGoodsDetailsModel.code) {
            val dataList = myStockGoodsDetailsModel.data
            // Null or empty data leaves the screen unchanged, so setData(0) below always has an
            // entry to read.
            if (dataList.isNullOrEmpty()){return}
            // Name, type, price and image come from the first entry only.
            val data = dataList[0]
            findViewById<TextView>(R.id.my_stock_goods_details_tv_name).text =
                data.goodsName
            findViewById<TextView>(R.id.my_stock_goods_details_tv_type).text =
                data.goodsTypeName?:""
            findViewById<TextView>(R.id.my_stock_goods_details_tv_discount1).text =
                "￥" + CommUtil.getCurrencyFormt(data.goodsDiscount.toString()!!)
            Glide.with(this)
                .load(data.goodsImg)
                .into(findViewById(R.id.my_stock_goods_details_iv_pic))

            // Appends to the list, so entries from an earlier successful response stay in it.
            specList.addAll(dataList)
            findViewById<TextView>(R.id.my_stock_goods_details_tv_spec_count).text =
                "已进货" + dataList.size + "种规格" //规格数量
            setData(0)//初始化其中一个规格
            //规格列表请求成功回调处理结束
        } else {
            showToast(myStockGoodsDetailsModel.message)
        }
    }

    /**
     * Shows the spec at position in specList: it copies that spec's goodsSpecList into the
     * adapter's list and sets the spec name, retail price, sold count, stock and rebate. position
     * must be a valid index. getData passes 0 after its empty check, and the dialog passes the
     * clicked row.
     */
    private fun setData(position:Int){
        val data = specList[position]
        specLockRecordList.clear()
        specLockRecordList.addAll(data.goodsSpecList)
        // A full refresh is needed because the list was cleared and refilled in place.
        myStockGoodsDetailsAdapter!!.notifyDataSetChanged()
        findViewById<TextView>(R.id.my_stock_goods_details_tv_spec).text =
            CommUtil.getSpecName(data.goodsSpecName, data.goodsSpecName2)
        findViewById<TextView>(R.id.my_stock_goods_details_tv_discount).text =
            "¥" + CommUtil.getCurrencyFormt(data.retailAmount.toString()!!)
        findViewById<TextView>(R.id.my_stock_goods_details_tv_sold_num).text = data.saleNum.toString()
        findViewById<TextView>(R.id.my_stock_goods_details_tv_stock_num).text = data.goodsStock.toString()
        findViewById<TextView>(R.id.my_stock_goods_details_tv_rebate).text =
            CommUtil.getCurrencyFormt(data.getRebate.toString()!!).toString()
    }

    private fun showSpecDialog() {
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.dialog_my_stock_goods_sepc, null) //获取自定义布局
        val mRv = view.findViewById<RecyclerView>(R.id.dialog_my_stock_goods_spec_select_rv)
        // A new adapter is built over the same specList each time the dialog opens.
        myStockGoodsSpecAdapter = MyStockGoodsSpecAdapter(this, specList)
        mRv.layoutManager = LinearLayoutManager(this)
        mRv.adapter = myStockGoodsSpecAdapter
        myStockGoodsSpecAdapter!!.setOnItemClickListener(object : MyStockGoodsSpecAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, pos: Int) {
                // The dialog is closed first, then the page is filled with the chosen spec.
                dialog1!!.dismiss()//关闭规格弹窗
                setData(pos)
            }
        })
        // Setting a new content view on the shared dialog replaces the view from the previous
        // opening.
        dialog1!!.setContentView(view)
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        // The dialog is full width, as tall as its content, and centered with no offset.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0 // 新位置Y坐标
        dialogWindow.attributes = lp
        dialog1!!.show() //显示出来
    }

    /**
     * 显示贴士弹窗
     */
    private fun showTips() {
        val customDialog = CustomDialog3.Builder(this@MyStockGoodsDetailsActivity)
            .setTitle("赊货解锁，未核销的商品说明")
            .setMessage(resources.getString(R.string.tips_stock))
            .setPositiveButton("知道了") { dialog, which -> dialog.dismiss() }
            .create()
        customDialog.show()
    }

    override fun initView() {
        disShopId = intent.getStringExtra("disShopId")
        // Selling mode shows the supplier row, filled from the "shopName" and "logo" extras, and
        // hides the type and tips. Stocking mode shows the type and tips instead.
        if (isSupply(disShopId)) {
            findViewById<TextView>(R.id.title_top_tv_name).text = "售卖商品详情"
            findViewById<RelativeLayout>(R.id.my_stock_goods_details_rl_shop).visibility =
                View.VISIBLE //显示供应商
            findViewById<RelativeLayout>(R.id.my_stock_goods_details_rl_type).visibility =
                View.GONE //隐藏商品类型
            findViewById<ImageView>(R.id.my_stock_goods_details_iv_tips).visibility =
                View.GONE //隐藏规则说明
            val shopName = intent.getStringExtra("shopName")
            val supplierImg = intent.getStringExtra("logo")
            findViewById<TextView>(R.id.my_stock_goods_details_tv_shop_name).text = shopName
            Glide.with(this)
                .load(supplierImg)
                .into(findViewById(R.id.my_stock_goods_details_iv_shop_pic))
        } else { //进货详情
            findViewById<TextView>(R.id.title_top_tv_name).text = "进货商品详情"
            findViewById<RelativeLayout>(R.id.my_stock_goods_details_rl_type).visibility =
                View.VISIBLE //显示商品类型
            findViewById<ImageView>(R.id.my_stock_goods_details_iv_tips).visibility =
                View.VISIBLE //显示规则说明
        }
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.my_stock_goods_details_iv_tips).setOnClickListener { showTips() }
        findViewById<RelativeLayout>(R.id.my_stock_goods_details_rl_spec).setOnClickListener { showSpecDialog() }

        // requestForStockDetails uses this value at the end of this method.
        goodsNo = intent.getStringExtra("goodsNo")
        myStockGoodsDetailsAdapter = MyStockGoodsDetailsAdapter(this, specLockRecordList)
        myStockGoodsDetailsAdapter!!.setDisShopId(disShopId)
        val spaceSizeMap: MutableMap<String, Int> = HashMap()
        // Only the top spacing of 20 is set for each item.
        spaceSizeMap["top_decoration"] = 20
        findViewById<RecyclerView>(R.id.my_stock_goods_details_rv).addItemDecoration(
            RecyclerViewSpacesItemDecoration(spaceSizeMap)
        )
        findViewById<RecyclerView>(R.id.my_stock_goods_details_rv).setHasFixedSize(true) //使RecyclerView保持固定的大小
        findViewById<RecyclerView>(R.id.my_stock_goods_details_rv).setNestedScrollingEnabled(false) //禁止嵌套滚动
        findViewById<RecyclerView>(R.id.my_stock_goods_details_rv).setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.my_stock_goods_details_rv).setAdapter(myStockGoodsDetailsAdapter)

        // The activity passes itself both as the context and as the listener that receives getData
        // and showError.
        myStockGoodsDetailsImple = MyStockGoodsDetailsImple(this, this)
        // showSpecDialog dereferences this dialog with !!, so it must be created here.
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        requestForStockDetails()
    }

    override fun showError(error: String) {
        // The error text is ignored, and a fixed message is shown instead.
        showToast("数据异常")
    }

    /**
     * Request start and finish do nothing on this screen.
     */
    override fun onRequestStart() {}
    override fun onRequestFinish() {}
}
