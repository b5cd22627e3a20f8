/*
 * Manages a shop's goods types: it lists the types, opens a dialog to add a new one, and opens
 * GoodsListActivity for a tapped type. Two presenters call back into the overloaded getData
 * methods, one with the type list and one with the create result. refreshData clears itemList and
 * then requests the list again, which getData refills. The list also reloads after a successful
 * create, when the adapter asks for a refresh, or when an EventBus GOODS_TYPE_UPDATE_SUCC event
 * arrives.
 */
package com.melrirex.seller.activity.goodsnew.category

import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.goodsnew.GoodsTypeManageAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.goods.type.GoodsTypeCreateModel
import com.melrirex.seller.model.goods.type.GoodsTypeListModel
import com.melrirex.seller.presenter.goods.type.create.GoodsTypeCreateImple
import com.melrirex.seller.presenter.goods.type.create.GoodsTypeCreateListener
import com.melrirex.seller.presenter.goods.type.list.GoodsTypeListImple
import com.melrirex.seller.presenter.goods.type.list.GoodsTypeListListener
import com.melrirex.seller.util.CommUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 类型管理
 */
class GoodsCategoryActivity : BaseActivity(), GoodsTypeListListener, GoodsTypeCreateListener {

    private lateinit var goodsTypeListImple : GoodsTypeListImple
    private lateinit var typeAddDialog : Dialog
    private lateinit var goodsTypeManageAdapter : GoodsTypeManageAdapter
    private lateinit var shopId : String
    /**
     * Holds the loaded types in server order; item clicks index into it, and its size becomes the
     * sort value of a newly created type.
     */
    private var itemList : MutableList<GoodsTypeListModel.Data> = arrayListOf()
    private lateinit var goodsTypeCreateImple : GoodsTypeCreateImple
    private lateinit var etTypeName : EditText

    override fun getResourceId(): Int {
        return R.layout.activity_goods_category
    }

    override fun initView() {
        // Registered here and unregistered in onDestroy, so onEvent can only fire between those
        // two calls.
        EventBus.getDefault().register(this)
        findViewById<TextView>(R.id.title_top_tv_name).text = "分类管理"
        // Read once from preferences and sent with both the list and the create requests.
        shopId = spUtils.getString("shopId")
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.goods_category_tv_add_type).setOnClickListener { showTypeAddDialog() }
        // One Dialog instance serves every add action; showTypeAddDialog replaces its content view
        // each time it opens.
        typeAddDialog = Dialog(this, R.style.ActionSheetDialogStyle)
        goodsTypeListImple = GoodsTypeListImple(this,this)
        goodsTypeCreateImple = GoodsTypeCreateImple(this,this)
        goodsTypeManageAdapter = GoodsTypeManageAdapter(this, itemList)
        findViewById<RecyclerView>(R.id.goods_category_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.goods_category_rv).adapter = goodsTypeManageAdapter
        addListener()
        requestForGoodsTypeList()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

    }

    @Subscribe
    fun onEvent(messageEvent : MyEventBusEvent){
        // GoodsCategorySelectActivity posts this event after a successful batch type change, so
        // this list reloads when the user returns.
        if(messageEvent.message==ActivityType.GOODS_TYPE_UPDATE_SUCC.name){
            refreshData()
        }
    }
    private fun addListener() {
        goodsTypeManageAdapter.setOnItemClickListener(object : GoodsTypeManageAdapter.OnItemClickListener {
            override fun onItemClick(view: View, pos: Int) {
                // pos is an adapter position, so it indexes itemList directly.
                val goodsTypeId = itemList[pos].goodsTypeId
                val goodsTypeName = itemList[pos].goodsTypeName
                val intent = Intent(this@GoodsCategoryActivity, GoodsListActivity::class.java)
                intent.putExtra("goodsTypeId", goodsTypeId)
                intent.putExtra("goodsTypeName", goodsTypeName)
                startActivity(intent)
            }
        })
        goodsTypeManageAdapter.setOnRefresh(object : GoodsTypeManageAdapter.OnRefresh {
            override fun onRefresh() {
                refreshData()
            }
        })
    }

    private fun refreshData() {
        // getData appends rather than replaces, so without this clear each refresh would duplicate
        // every entry.
        itemList.clear()
        requestForGoodsTypeList()
    }

    private fun requestForGoodsTypeCreate(goodsTypeName: String) {
        val map = hashMapOf<String,Any>()
        map.put("shopId",shopId)
        map.put("parentId",0)
        // New types take the next position; with three types loaded, sort is 3.
        map.put("sort",itemList.size)
        map.put("goodsTypeName",goodsTypeName)
        goodsTypeCreateImple.goodsTypeCreate(map)
    }

    private fun requestForGoodsTypeList() {
        val map = hashMapOf<String,Any>()
        map.put("shopId",shopId)
        map.put("parentId",0)
        goodsTypeListImple.goodsTypeList(map)
    }

    private fun showTypeAddDialog() {
        // A fresh view is inflated on every open and etTypeName is rebound to it, so text typed
        // earlier does not carry over.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_goods_type_add, null)
        etTypeName = view.findViewById(R.id.dialog_gta_et_type_name)
        val tv_confirm: TextView = view.findViewById(R.id.dialog_gta_tv_confirm)
        val tv_cancel: TextView = view.findViewById(R.id.dialog_gta_tv_cancel)
        tv_confirm.setOnClickListener {
            val typeName = etTypeName.text.toString().trim()
            // The name is trimmed first, so a blank or whitespace-only name shows a toast and
            // leaves the dialog open.
            if (CommUtil.isEmpty(typeName)) {
                showToast("请输入类型名称")
                return@setOnClickListener
            }
            // The dialog closes before the request is sent, so a failed create only surfaces as a
            // toast.
            typeAddDialog.dismiss()
            requestForGoodsTypeCreate(typeName)
        }
        tv_cancel.setOnClickListener { typeAddDialog.dismiss() }
        typeAddDialog.setContentView(view)

        val dialogWindow = typeAddDialog.window
        // Centers the dialog and sizes it to its content.
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        typeAddDialog.show()
    }

    override fun onRequestStart() {
        // Both presenters report their request start and finish here, so one loading view covers
        // the list and create calls.
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun getData(goodsTypeListModel: GoodsTypeListModel) {
        // A list response with any code other than "0" is ignored without a message.
        if(goodsTypeListModel.code=="0"){
            // A null or empty list returns early, after the adapter is notified of the cleared list.
            if(goodsTypeListModel.data==null||goodsTypeListModel.data.isEmpty()){
                goodsTypeManageAdapter.notifyDataSetChanged()
                return
            }
            itemList.addAll(goodsTypeListModel.data)
            goodsTypeManageAdapter.notifyDataSetChanged()
        }
    }

    override fun getData(goodsTypeCreateModel: GoodsTypeCreateModel) {
        if(goodsTypeCreateModel.code=="0"){
            // Only a "0" code with data true reloads the list; "0" with false does nothing.
            if(goodsTypeCreateModel.data){
                refreshData()
            }
        }else{
            showToast(goodsTypeCreateModel.message)
        }
    }
}
