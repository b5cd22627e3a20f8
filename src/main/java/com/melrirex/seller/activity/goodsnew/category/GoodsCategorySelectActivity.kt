/*
 * Lets the user pick one goods type and moves a batch of goods, passed in through the
 * "goodsNoList" extra, into that type. The type list is requested once in initView and appended
 * into itemList, which the selection adapter displays. submit reads the adapter's selected
 * position and sends the goods numbers together with the chosen goodsTypeId as one batch update.
 * On success it posts GOODS_TYPE_UPDATE_SUCC on EventBus, which GoodsCategoryActivity handles by
 * reloading, and then closes.
 */
package com.melrirex.seller.activity.goodsnew.category

import android.app.Dialog
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.goodsnew.GoodsTypeSelectAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.goods.UpdateGoodsTypeBatchModel
import com.melrirex.seller.model.goods.UpdateGoodsTypeBatchVo
import com.melrirex.seller.model.goods.type.GoodsTypeListModel
import com.melrirex.seller.presenter.goods.type.list.GoodsTypeListImple
import com.melrirex.seller.presenter.goods.type.list.GoodsTypeListListener
import com.melrirex.seller.presenter.goods.updatetypebatch.UpdateGoodsTypeBatchImple
import com.melrirex.seller.presenter.goods.updatetypebatch.UpdateGoodsTypeBatchListener

import org.greenrobot.eventbus.EventBus

/**
 * 选择商品分类
 */
class GoodsCategorySelectActivity : BaseActivity(), GoodsTypeListListener ,
    UpdateGoodsTypeBatchListener {

    private lateinit var goodsTypeListImple : GoodsTypeListImple
    private lateinit var typeAddDialog : Dialog
    private lateinit var goodsCategorySelectAdapter : GoodsTypeSelectAdapter
    private lateinit var shopId : String
    /**
     * Filled once by getData; submit looks up the chosen type here by the adapter's
     * positionSelect.
     */
    private var itemList : MutableList<GoodsTypeListModel.Data> = arrayListOf()
    private lateinit var updateGoodsTypeBatchImple :UpdateGoodsTypeBatchImple

    override fun getResourceId(): Int {
        return R.layout.activity_goods_category_select_new
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "商品分类"
        shopId = spUtils.getString("shopId")
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }
        findViewById<Button>(R.id.goods_category_btn_submit).setOnClickListener { submit() }
        typeAddDialog = Dialog(this, R.style.ActionSheetDialogStyle)
        goodsTypeListImple = GoodsTypeListImple(this,this)
        updateGoodsTypeBatchImple = UpdateGoodsTypeBatchImple(this,this)
        goodsCategorySelectAdapter = GoodsTypeSelectAdapter(this, itemList)
        findViewById<RecyclerView>(R.id.goods_category_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.goods_category_rv).adapter = goodsCategorySelectAdapter
        addListener()
        // The list is loaded only here, so the append in getData needs no prior clear.
        requestForGoodsTypeList()
    }

    private fun addListener() {

    }


    private fun requestForGoodsTypeList() {
        val map = hashMapOf<String,Any>()
        map.put("shopId",shopId)
        map.put("parentId",0)
        goodsTypeListImple.goodsTypeList(map)
    }

    private fun requestForUpdateGoodsTypeBatch(updateGoodsTypeBatchVo: UpdateGoodsTypeBatchVo) {
        updateGoodsTypeBatchImple.updateGoodsTypeBatch(updateGoodsTypeBatchVo)
    }

    private fun submit() {
        // getOrNull makes submit return without a request when the position is outside the list,
        // for example -1 or a position past the last of three loaded types.
        val selectedItem = itemList.getOrNull(goodsCategorySelectAdapter.positionSelect) ?: return
        val goodsTypeId = selectedItem.goodsTypeId
        // The goods numbers are supplied by the screen that started this one, under the
        // "goodsNoList" extra.
        val list: List<String> = intent.getSerializableExtra("goodsNoList") as MutableList<String>
        requestForUpdateGoodsTypeBatch(UpdateGoodsTypeBatchVo(list,goodsTypeId))
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun getData(goodsTypeListModel: GoodsTypeListModel) {
        if(goodsTypeListModel.code=="0"){
            // An empty or null list leaves the screen blank, with no adapter notification and no
            // message.
            if(goodsTypeListModel.data==null||goodsTypeListModel.data.isEmpty()){
                return
            }
            itemList.addAll(goodsTypeListModel.data)
            goodsCategorySelectAdapter.notifyDataSetChanged()
        }
    }

    override fun getData(updateGoodsTypeBatchModel: UpdateGoodsTypeBatchModel) {
        if(updateGoodsTypeBatchModel.code=="0"){
            // The event is posted before finish so the waiting GoodsCategoryActivity reloads its
            // list.
            EventBus.getDefault().post(MyEventBusEvent(ActivityType.GOODS_TYPE_UPDATE_SUCC.name))
            finish()
        }else{
            // On a non-"0" code the screen stays open with the server message, so the user can
            // pick again and resubmit.
            showToast(updateGoodsTypeBatchModel.message)
        }
    }
}
