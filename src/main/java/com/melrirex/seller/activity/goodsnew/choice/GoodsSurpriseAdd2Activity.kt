/*
 * Lets a seller set up the first goods item passed in the intent as a surprise item. It shows that
 * item, loads its specs into a list where each row takes a cost and a shelf stock, and loads a
 * two-level platform category tree to choose from. initView reads the intent, wires the views and
 * presenters, then starts the spec request and the top-level category request. Each top-level
 * category reply starts one more request for that category's children, which appends a group to
 * typeList for the picker dialog. submit checks the chosen category and every spec row, builds one
 * SurpriseGoodsAddVo.Goods and posts it; on success it broadcasts an update event and opens the
 * success screen.
 */
package com.melrirex.seller.activity.goodsnew.choice

import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.adapter.MyExpandableListAdapter
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.goodsnew.GoodsSurpriseAdd2Adapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog3
import com.melrirex.seller.http.BaseCallBack
import com.melrirex.seller.http.OkHttpManager
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.GoodsAuditType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.model.goods.GoodsPlatformTypeListModel
import com.melrirex.seller.model.goods.GoodsSpecListModel
import com.melrirex.seller.model.goods.surprise.SurpriseGoodsAddModel
import com.melrirex.seller.model.goods.surprise.SurpriseGoodsAddVo
import com.melrirex.seller.presenter.goods.platformTypeList.GoodsPlatformTypeListImple
import com.melrirex.seller.presenter.goods.platformTypeList.GoodsPlatformTypeListListener
import com.melrirex.seller.presenter.goods.specList.GoodsSpecListImple
import com.melrirex.seller.presenter.goods.specList.GoodsSpecListListener
import com.melrirex.seller.presenter.goods.surprise.add.SurpriseGoodsAddImple
import com.melrirex.seller.presenter.goods.surprise.add.SurpriseGoodsAddListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.ToastUtils

import java.io.IOException

import okhttp3.Call

import org.greenrobot.eventbus.EventBus

//设置惊喜商品页面
class GoodsSurpriseAdd2Activity : BaseActivity(), GoodsPlatformTypeListListener, SurpriseGoodsAddListener, GoodsSpecListListener {

    /**
     * Taken from the first item in initView and sent as the only argument of the spec request.
     */
    private var goodsNo: String? = null
    /**
     * Filled from the intent extra "goodsList"; only index 0 is ever read, so the list must hold
     * at least one item.
     */
    private var goodsList: MutableList<GoodsListModel.Data.GoodsItem> = ArrayList()
    /**
     * Holds the single Goods built by submit; it is cleared before each add so repeated submits
     * never send stacked entries.
     */
    private var surpriseGoodsAddList: MutableList<SurpriseGoodsAddVo.Goods> = ArrayList()
    /**
     * Shared by reference with the adapter; getData appends to it, and submit pairs RecyclerView
     * row n with specList[n].
     */
    private var specList: MutableList<GoodsSpecListModel.Data> = ArrayList()
    private var goodsSurpriseAddAdapter: GoodsSurpriseAdd2Adapter? = null

    /**
     * -1 means no category is chosen yet; only the dialog's confirm button sets it, and submit
     * refuses to send while it is still -1.
     */
    private var goodsPlatformTypeId = -1L

    /**
     * Groups for the category dialog: each map has "id", "goodsTypeName" and usually
     * "subItemType", a list of child maps with the same two keys. It is filled asynchronously, one
     * group per child reply.
     */
    private var typeList: MutableList<MutableMap<String, Any>>? = ArrayList()

    /**
     * All three presenters are created in initView; the !! calls in the request methods rely on
     * initView having run first.
     */
    private var surpriseGoodsAddImple: SurpriseGoodsAddImple? = null
    private var goodsSpecListImple: GoodsSpecListImple? = null
    private var goodsPlatformTypeListImple: GoodsPlatformTypeListImple? = null


    /**
     * 提交添加至惊喜商品信息
     */
    private fun requestForAddSurpriseGoods(vo: SurpriseGoodsAddVo) {
        // The server reply arrives in getData(SurpriseGoodsAddModel).
        surpriseGoodsAddImple!!.surpriseGoodsAdd(vo)
    }

    /**
     * 首次请求平台分类接口
     */
    private fun requestForGoodsPlatformTypeList(){
        // parentId 0 asks for top-level categories; the reply goes to
        // getData(GoodsPlatformTypeListModel), which calls requestForPlatformTypeList once per
        // entry.
        val params: MutableMap<String, Any> = HashMap()
        params["providerId"] = Constants.PROVIDER_ID
        params["parentId"] = 0
        params["isShow"] = "1"
        goodsPlatformTypeListImple!!.goodsPlatformTypeList(params)
    }


    /**
     * 平台分类接口
     */
    private fun requestForPlatformTypeList(parentId:Long,map:MutableMap<String, Any>) {
        // Fetches the children of parentId with OkHttpManager directly instead of through a
        // presenter; map is the group entry that receives those children.
        val params: MutableMap<String, Any> = HashMap()
        params["providerId"] = Constants.PROVIDER_ID
        params["parentId"] = parentId
        params["isShow"] = "1"
        // Created per call, so each group gets its own child list.
        val subItemType: MutableList<MutableMap<String, Any>> = ArrayList()
        OkHttpManager.postJson(
            "http://shop.example/gateway/store-platform/goodsPlatformType/findGoodsPlatformTypeListApi", params,
            object : BaseCallBack<GoodsPlatformTypeListModel>() {
                override fun onError(code: Int) {
                    showToast("网络错误")
                }

                override fun onFailure(call: Call?, e: IOException?) {
                    showToast(e!!.message)
                }

                override fun onFinish() {
                    loadingView.dismiss()
                }

                override fun onStart() {
                    loadingView.show()
                }

                override fun onSuccess(response: GoodsPlatformTypeListModel) {
                    // A code of "0" means success; any other code shows the server message and
                    // adds nothing to typeList.
                    if ("0" != response.code) {
                        showToast(response.message)
                        return
                    }
                    // Each child becomes a map of id and name stored under "subItemType". For
                    // example, group id 5 with 3 children ends up as {id=5, goodsTypeName=…,
                    // subItemType=[3 maps]}.
                    for (i in 0 until response.data.size) {
                        val addressMap = HashMap<String, Any>()
                        addressMap["id"] = response.data[i].id
                        addressMap["goodsTypeName"] = response.data[i].goodsTypeName
                        subItemType.add(addressMap)
                        map["subItemType"] = subItemType
                    }
                    // The group is added only after its child reply succeeds, so groups appear in
                    // reply order. A group with zero children is still added, but without a
                    // "subItemType" key.
                    typeList!!.add(map)
                }
            })
    }

    /**
     * 规格列表
     */
    private fun requestForSpecList(){
        goodsSpecListImple!!.goodsSpecList(goodsNo)
    }

    /**
     * 赋值页面
     */
    private fun setViewData() {
        // Both amount labels show goodsDiscount formatted by CommUtil.getCurrencyFormt, and the
        // stock label shows goodsStock.
        val data = goodsList[0]
        Glide.with(this).load(data.goodsImg).into(findViewById<ImageView>(R.id.goods_surprise_add2_iv_pic))
        findViewById<TextView>(R.id.goods_surprise_add2_tv_name).text = data.goodsName
        findViewById<TextView>(R.id.goods_surprise_add2_tv_amount).text = CommUtil.getCurrencyFormt(data.goodsDiscount.toString())
        findViewById<TextView>(R.id.goods_surprise_add2_tv_amount1).text = CommUtil.getCurrencyFormt(data.goodsDiscount.toString())
        findViewById<TextView>(R.id.goods_surprise_add2_tv_stock1).text = data.goodsStock.toString()
    }

    /**
     * 平台分类选择
     */
    private fun showPlatformTypeDialog() {
        // Local picks updated by child clicks; they are copied into the field only on confirm, so
        // closing the dialog any other way keeps the previous choice.
        var goodsTypeId = -1L
        var goodsTypeName = ""

        val dialog = Dialog(this, R.style.ActionSheetDialogStyle)
        val dialogWidth = windowManager.defaultDisplay.width //获取当前屏幕宽度
        val dialogHeight = windowManager.defaultDisplay.height //获取当前屏幕高度
        val inflate = LayoutInflater.from(this)
        val dialogLayout: View = inflate.inflate(R.layout.dialog_goods_platform_type_list, null)

        val dialogTitle = dialogLayout.findViewById<TextView>(R.id.dialog_tv1)
        val dialogConfirm: Button = dialogLayout.findViewById(R.id.dialog_confirm)
        val dialogExpandableListView: ExpandableListView = dialogLayout.findViewById(R.id.dialog_expandable_list_view)

        dialogTitle.text="选择平台类型"

        dialogConfirm.setOnClickListener(View.OnClickListener {
            // Confirm does nothing but show a toast until a child has been clicked.
            if(goodsTypeId==-1L){
                ToastUtils.showToast(this,"请选择平台类型")
                return@OnClickListener
            }
            dialog.dismiss()
            goodsPlatformTypeId = goodsTypeId
            findViewById<TextView>(R.id.sync_platform_goods_tv_goods_type).text = goodsTypeName
        })

        // The adapter is given typeList itself, not a copy of its current groups.
        val myExpandableListAdapter = MyExpandableListAdapter(this@GoodsSurpriseAdd2Activity, typeList)
        dialogExpandableListView.setAdapter(myExpandableListAdapter)

        dialogExpandableListView.setOnChildClickListener(object: ExpandableListView.OnChildClickListener {
            override fun onChildClick(
                parent: ExpandableListView?,
                v: View?,
                groupPosition: Int,
                childPosition: Int,
                id: Long
            ): Boolean {
                val groupPosition = groupPosition
                val childPosition = childPosition
                // Passes the clicked position to the adapter and redraws the list.
                myExpandableListAdapter.setItem(groupPosition, childPosition)
                myExpandableListAdapter.notifyDataSetChanged()
                // The id cast to Long holds because the same id field is passed to
                // requestForPlatformTypeList as its Long parentId.
                val subItemType = typeList!![groupPosition]["subItemType"] as List<Map<String, Any>>
                goodsTypeId = subItemType[childPosition]["id"] as Long
                goodsTypeName = subItemType[childPosition]["goodsTypeName"] as String
                // Returning false leaves the click unconsumed.
                return false
            }
        })



        //将布局设置给Dialog
        dialog.setContentView(dialogLayout)
        val dialogWindow: Window = dialog.getWindow()!! //获取Dialog所在的窗体
        dialogWindow.setGravity(Gravity.CENTER) //设置Dialog居中显示
        val lp: WindowManager.LayoutParams = dialogWindow.getAttributes() //获得窗体的属性
        // The multiplication runs before the integer division, so a 1080 by 1920 screen gives a
        // dialog of 864 by 1536.
        lp.width= dialogWidth * 4/5 //设置窗口宽度为屏幕宽度的4/5
        lp.height= dialogHeight * 4/5 //设置窗口高度为屏幕高度的4/5
        lp.x = 0 //设置窗口位置偏移
        lp.y = 0 //设置窗口位置偏移
        dialogWindow.setAttributes(lp)
        dialog.show() //显示对话框
    }

    /**
     * 提交前确认
     */
    private fun showShelfDialog() {
        // The positive button dismisses the dialog and then calls submit.
        val dialog = CustomDialog3.Builder(this@GoodsSurpriseAdd2Activity)
                .setMessage("确认是否添加商品到惊喜商品")
                .setNegativeButton("取消") { dialog, which -> dialog.dismiss() }
                .setPositiveButton("确认") { dialog, which ->
                    dialog.dismiss()
                    submit()
                }.create()
        dialog.show()
    }

    /**
     * 提交添加至惊喜商品
     */
    private fun submit() {



        // Checks run in order: category chosen, specs loaded, then each spec row; the first
        // failure shows a toast and sends nothing.
        if (goodsPlatformTypeId == -1L) {
            showToast("请选择平台分类")
            return
        }

        if (specList.isEmpty()) {
            showToast("请先添加商品规格")
            return
        }

        val item = goodsList[0]
        val surpriseGoodsAdd =  SurpriseGoodsAddVo.Goods()


        // Always true at this point, because an empty specList has already returned.
        if (specList.isNotEmpty()) {
            val surpriseSpecList: MutableList<SurpriseGoodsAddVo.Goods.GoodsSpec> = ArrayList()
            repeat(specList.size){
                val spec = SurpriseGoodsAddVo.Goods.GoodsSpec()
                val specBase = specList[it]
                // Row it is looked up through the layout manager by adapter position, matching
                // specList[it].
                val itemView = findViewById<RecyclerView>(R.id.goods_surprise_add2_rv).layoutManager?.findViewByPosition(it)!!
                val etCost = itemView.findViewById<EditText>(R.id.item_surprise_goods_add2_et_cost)
                val etStockShelf = itemView.findViewById<EditText>(R.id.item_surprise_goods_add2_et_stock_shelf)
                // Trimming with it <= ' ' drops spaces and control characters at both ends.
                val goodsSpecCost = etCost.text.toString().trim { it <= ' ' }
                val itemSurpriseGoodsSpecStock = etStockShelf.text.toString().trim { it <= ' ' }
                // repeat is inline, so return exits submit itself; one bad row stops the whole
                // submit and no partial list is built.
                if(TextUtils.isEmpty(goodsSpecCost)){
                    showToast("请填写商品成本价")
                    return
                }
                if(TextUtils.isEmpty(itemSurpriseGoodsSpecStock)){
                    showToast("请填写上架库存")
                    return
                }
                // Example: the spec has stock 10 and the seller types 12, so "库存不足" is shown and
                // nothing is sent.
                if(itemSurpriseGoodsSpecStock.toInt()>specBase.goodsSpecStock){
                    showToast("库存不足")
                    return
                }
                // The typed cost may not exceed the spec's goodsSpecDiscount; with a discount of
                // 50.0, typing 60 is rejected.
                if(goodsSpecCost.toDouble()>specBase.goodsSpecDiscount){
                    showToast("设置成本价不得高于原价")
                    return
                }
                spec.goodsSpecId = specBase.goodsSpecId
                spec.goodsSpecName = specBase.goodsSpecName
                spec.goodsSpecName2 = specBase.goodsSpecName2
                spec.specTitle1 = specBase.specTitle1
                spec.specTitle2 = specBase.specTitle2
                // goodsSpecCost keeps the spec's stored cost, while the typed cost goes into
                // shopSpecDiscount and the typed stock into goodsSpecStock.
                spec.goodsSpecCost = specBase.goodsSpecCost
                spec.goodsSpecStock = itemSurpriseGoodsSpecStock.toInt()
                spec.shopSpecDiscount  =  goodsSpecCost.toDouble()
                surpriseSpecList.add(spec)
            }
            surpriseGoodsAdd.goodsSpecList = surpriseSpecList
        }

        // The item-level discount and stock copy the first spec row's values, not a sum or minimum
        // over the rows.
        surpriseGoodsAdd.shopDiscount = surpriseGoodsAdd.goodsSpecList!![0]!!.shopSpecDiscount
        surpriseGoodsAdd.goodsStock = surpriseGoodsAdd.goodsSpecList!![0]!!.goodsSpecStock
        // shopId comes from the stored preferences available through spUtils.
        surpriseGoodsAdd.shopId = spUtils.getString("shopId")
        surpriseGoodsAdd.goodsPlatformTypeId  = goodsPlatformTypeId
        surpriseGoodsAdd.goodsCost = item.goodsCost
        surpriseGoodsAdd.goodsDescribe = item.goodsDescribe
        surpriseGoodsAdd.expressId = item.expressId
        surpriseGoodsAdd.goodsImg = item.goodsImg
        surpriseGoodsAdd.goodsKind = item.goodsKind
        surpriseGoodsAdd.goodsName = item.goodsName
        surpriseGoodsAdd.goodsNo = item.goodsNo
        surpriseGoodsAdd.goodsTypeId = item.goodsTypeId
        // Per the original note, "Y" means all specs are listed; the shipping fee is sent as 0.
        surpriseGoodsAdd.ALLSpec  = "Y"   //全部规格上架
        surpriseGoodsAdd.shippingFee = 0.00 //运费

        surpriseGoodsAddList.clear()
        surpriseGoodsAddList.add(surpriseGoodsAdd)

        // The request wrapper carries a list holding exactly one Goods.
        val params = SurpriseGoodsAddVo()
        params.goodsList = surpriseGoodsAddList

        requestForAddSurpriseGoods(params)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_goods_surprise_add2
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "设置商品"

        // Unchecked cast: the extra must be a serializable list of GoodsListModel.Data.GoodsItem.
        goodsList = intent.getSerializableExtra("goodsList") as MutableList<GoodsListModel.Data.GoodsItem>

        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(View.OnClickListener { finish() })

        findViewById<TextView>(R.id.sync_platform_goods_tv_goods_type).setOnClickListener { showPlatformTypeDialog() }

        // The submit button calls submit directly, without the confirmation dialog.
        findViewById<Button>(R.id.goods_surprise_add2_btn_submit).setOnClickListener { submit() }


        // Set before requestForSpecList runs, because that request reads it.
        goodsNo = goodsList[0].goodsNo

        setViewData()

        //获取规格列表
        goodsSpecListImple = GoodsSpecListImple(this,this)

        //提交惊喜商品
        surpriseGoodsAddImple = SurpriseGoodsAddImple(this,this)

        //平台分类表示
        goodsPlatformTypeListImple = GoodsPlatformTypeListImple(this,this)


        // The adapter wraps specList; spacing of 30 on top, left and right is passed as a map to
        // RecyclerViewSpacesItemDecoration.
        goodsSurpriseAddAdapter = GoodsSurpriseAdd2Adapter(this, specList)
        val params:MutableMap<String, Int> = HashMap()
        params["top_decoration"] = 30
        params["left_decoration"] = 30
        params["right_decoration"] = 30
        findViewById<RecyclerView>(R.id.goods_surprise_add2_rv).addItemDecoration(RecyclerViewSpacesItemDecoration(params))
        findViewById<RecyclerView>(R.id.goods_surprise_add2_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.goods_surprise_add2_rv).adapter = goodsSurpriseAddAdapter

        // Both requests start only after the presenters and the adapter exist, since their replies
        // use both.
        requestForSpecList()
        requestForGoodsPlatformTypeList()
    }

    /**
     * The same loading view serves all three presenters.
     */
    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    /**
     * A null or empty spec list leaves specList empty, so submit later stops at "请先添加商品规格".
     */
    override fun getData(response: GoodsSpecListModel) {
        if ("0" != response.code) {
            showToast(response.message)
            return
        }
        if(response.data.isNullOrEmpty()){
            return
        }
        // Appends rather than replaces, then redraws so the rows line up with specList.
        specList.addAll(response.data)
        goodsSurpriseAddAdapter!!.notifyDataSetChanged()
    }

    override fun getData(response: SurpriseGoodsAddModel) {
        if ("0" != response.code) {
            showToast(response.message)
            return
        }
        // Posts an event carrying GOODS_UPDATE_SUCC on the default EventBus, opens
        // GoodsPlatformAddSuccActivity with type SURPRISE and closes this screen.
        EventBus.getDefault().post(MyEventBusEvent(ActivityType.GOODS_UPDATE_SUCC.name))
        val intent = Intent(this, GoodsPlatformAddSuccActivity::class.java)
        intent.putExtra("type", GoodsAuditType.SURPRISE.name)
        startActivity(intent)
        finish()
    }

    override fun getData(response: GoodsPlatformTypeListModel) {
        if ("0" != response.code) {
            showToast(response.message)
            return
        }

        // Each top-level entry gets a group map with its id and name and one child request, so n
        // top-level categories lead to n more requests.
        for (i in 0 until response.data.size) {
            val map = HashMap<String, Any>()
            map["id"] = response.data[i].id
            map["goodsTypeName"] = response.data[i].goodsTypeName

            requestForPlatformTypeList(response.data[i].id,map)
        }
    }

}
