/*
 * Runs one screen for adding a new shop goods item or editing an existing one, chosen by whether
 * the "goodsNo" extra is empty. initView creates one presenter per server call, each given this
 * activity as context and listener, and every reply comes back through the matching getData
 * overload, where a code of "0" counts as success. Shop goods types and express templates are
 * loaded into lists of maps shown in bottom dialogs, and a confirm press copies the selected row's
 * id into a field. Picked photos are uploaded one by one and their returned paths collected.
 * Submitting runs getSpec and/or complete, which validate the form, build one request map and send
 * either a create or an update request.
 */
package com.melrirex.seller.activity.commodity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.CommodityPicAdapter
import com.melrirex.seller.adapter.ExpressListAdapter
import com.melrirex.seller.adapter.GoodsSpecAdapter
import com.melrirex.seller.adapter.GoodsTypeListAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.model.enumE.GoodsKind
import com.melrirex.seller.model.express.ExpressCreateModel
import com.melrirex.seller.model.express.ExpressListModel
import com.melrirex.seller.model.goods.GoodsCreateModel
import com.melrirex.seller.model.goods.GoodsDeleteModel
import com.melrirex.seller.model.goods.GoodsDetailsModel
import com.melrirex.seller.model.goods.GoodsShelfModel
import com.melrirex.seller.model.goods.GoodsShelfVo
import com.melrirex.seller.model.goods.GoodsSpecCreateModel
import com.melrirex.seller.model.goods.GoodsSpecDeleteModel
import com.melrirex.seller.model.goods.GoodsSpecListModel
import com.melrirex.seller.model.goods.GoodsSpecUpdateModel
import com.melrirex.seller.model.goods.GoodsSpecVo
import com.melrirex.seller.model.goods.GoodsTypeCreateModel
import com.melrirex.seller.model.goods.GoodsTypeListModel
import com.melrirex.seller.model.goods.GoodsUpdateModel
import com.melrirex.seller.model.other.ImageUploadModel
import com.melrirex.seller.presenter.express.create.ExpressCreateImple
import com.melrirex.seller.presenter.express.create.ExpressCreateListener
import com.melrirex.seller.presenter.express.list.ExpressListImple
import com.melrirex.seller.presenter.express.list.ExpressListListener
import com.melrirex.seller.presenter.goods.create.GoodsCreateImple
import com.melrirex.seller.presenter.goods.create.GoodsCreateListener
import com.melrirex.seller.presenter.goods.delete.GoodsDeleteImple
import com.melrirex.seller.presenter.goods.delete.GoodsDeleteListener
import com.melrirex.seller.presenter.goods.details.GoodsDetailsImple
import com.melrirex.seller.presenter.goods.details.GoodsDetailsListener
import com.melrirex.seller.presenter.goods.shelf.GoodsShelfImple
import com.melrirex.seller.presenter.goods.shelf.GoodsShelfListener
import com.melrirex.seller.presenter.goods.specCreate.GoodsSpecCreateImple
import com.melrirex.seller.presenter.goods.specCreate.GoodsSpecCreateListener
import com.melrirex.seller.presenter.goods.specDelete.GoodsSpecDeleteImple
import com.melrirex.seller.presenter.goods.specDelete.GoodsSpecDeleteListener
import com.melrirex.seller.presenter.goods.specList.GoodsSpecListImple
import com.melrirex.seller.presenter.goods.specList.GoodsSpecListListener
import com.melrirex.seller.presenter.goods.specUpdate.GoodsSpecUpdateImple
import com.melrirex.seller.presenter.goods.specUpdate.GoodsSpecUpdateListener
import com.melrirex.seller.presenter.goods.typeCreate.GoodsTypeCreateImple
import com.melrirex.seller.presenter.goods.typeCreate.GoodsTypeCreateListener
import com.melrirex.seller.presenter.goods.typeList.GoodsTypeListImple
import com.melrirex.seller.presenter.goods.typeList.GoodsTypeListListener
import com.melrirex.seller.presenter.goods.update.GoodsUpdateImple
import com.melrirex.seller.presenter.goods.update.GoodsUpdateListener
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadImple
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.view.CustomView

import java.io.File
import java.io.Serializable

import me.nereo.multi_image_selector.MultiImageSelector

/**
 * Implements one listener interface per presenter, so each presenter's reply lands in the getData
 * overload typed for its model, while showError, onRequestStart and onRequestFinish are shared by
 * all of them.
 */
class CommodityAddActivity : BaseActivity(),
    View.OnClickListener,
    ImageUploadListener,                    //上传图片
    GoodsTypeListListener,                  //商品分类列表
    GoodsTypeCreateListener,                //商品分类创建
    ExpressListListener,                    //快递模板列表
    ExpressCreateListener,                  //快递模板创建
    GoodsCreateListener,                    //商品创建
    GoodsDetailsListener,                   //商品详情
    GoodsShelfListener,                     //商品上下架
    GoodsDeleteListener,                    //商品删除
    GoodsUpdateListener,                    //商品信息编辑
    GoodsSpecListListener,                  //商品规格列表
    GoodsSpecCreateListener,                //商品规格创建
    GoodsSpecDeleteListener,                //商品规格删除
    GoodsSpecUpdateListener      //商品规格编辑
{
    //选择图片
    private val PIC_CODE = 1
    //商品详情图片
    private val DETAILS_CODE = 2
    //选择平台分类
    private val Category_CODE = 3
    // Every presenter field is nullable and only assigned in initView, and every request helper
    // dereferences it with !!, so no request may be issued before initView has run.
    private var imageUploadImple: ImageUploadImple? = null
    //商品分类
    private var goodsTypeListImple: GoodsTypeListImple? = null
    private var goodsTypeCreateImple: GoodsTypeCreateImple? = null
    //快递模板
    private var expressListImple: ExpressListImple? = null
    private var expressCreateImple: ExpressCreateImple? = null
    //商品信息
    private var goodsCreateImple: GoodsCreateImple? = null
    private var goodsDetailsImple: GoodsDetailsImple? = null
    private var goodsShelfImple: GoodsShelfImple? = null
    private var goodsDeleteImple: GoodsDeleteImple? = null
    private var goodsUpdateImple: GoodsUpdateImple? = null
    private var goodsSpecListImple: GoodsSpecListImple? = null
    private var goodsSpecCreateImple: GoodsSpecCreateImple? = null
    private var goodsSpecUpdateImple: GoodsSpecUpdateImple? = null
    private var goodsSpecDeleteImple: GoodsSpecDeleteImple? = null
    // Paths of uploaded goods images, at most five because the picker is capped at five minus the
    // current count. complete() sends index 0 as goodsImg and indexes 1 to 4 as img1 to img4. This
    // list is handed to CommodityPicAdapter, so each add or remove here is followed by
    // notifyDataSetChanged.
    private var goodsImages: MutableList<String>? = null
    private var commodityPicAdapter: CommodityPicAdapter? = null
    //商品分类选中位置
    private var position: Int = 0
    // Index of the chosen row in expressList. The adapter's click callback sets it, and a refresh
    // or a newly created template resets it to 0. The confirm button reads it, so it must stay
    // below expressList.size.
    private var expressPosition: Int = 0
    // Rows of the goods type dialog, each a map with keys position, goodsPlatformTypeId,
    // goodsTypeId and goodsTypeName. getData(GoodsTypeListModel) appends to this list, so every
    // reload clears it first or rows would be duplicated.
    private var typeList: MutableList<MutableMap<String, Any>>? = null
    // Rows of the express template dialog, with keys position, expressId, expressName, isFree,
    // firstFee and addFee. Like typeList, it is only appended to by its getData, so callers clear
    // it before reloading.
    private var expressList: MutableList<MutableMap<String, Any>>? = null
    //商品分类布局
    private var typeListView: View? = null
    // Inflated once in initExpressDialogView and set again as the dialog content on each show, so
    // its list and adapter keep their state between openings.
    private var expressListView: View? = null
    //商品分类列表弹窗
    private var typeListDialog: Dialog? = null
    private var expressListDialog: Dialog? = null
    //商品分类列表适配器
    private var goodsTypeListAdapter: GoodsTypeListAdapter? = null
    private var expressListAdapter: ExpressListAdapter? = null

    private var recyclerView: RecyclerView? = null
    private var expressRecyclerView: RecyclerView? = null
    // The add dialogs are created once. Their content layouts are inflated afresh on every show,
    // so the input fields start empty each time.
    private var typeAddDialog: Dialog? = null
    private var expressAddDialog: Dialog? = null

    // These point at the inputs of the most recently shown add dialog. addGoodsType and addExpress
    // read them with !!, which holds because those methods are only reached from buttons inside
    // the dialogs that set them.
    private var etTypeName: EditText? = null
    private var etExpressName: EditText? = null
    private var etFirstFee: EditText? = null
    private var etAddFee: EditText? = null
    private var isFreeSwitch: Switch? = null

    // Read from spUtils under "shopId". The type list, type create, express create and goods
    // submit requests all dereference it with !!.
    private var shopId: String? = null
    //商品类型名称
    private var goodsTypeName: String? = null
    //首次打开页面
    private var first = true
    //图片提示弹窗
    private var popupWindow: PopupWindow? = null
    //商品类型提示弹窗
    private var goodsKindPop: PopupWindow? = null
    //快递模板id
    private var expressId: String? = null

    private var onSubmitListener: OnSubmitListener? = null
    //详情图片列表
    private var imageUrlList: MutableList<String> = ArrayList()
    //封面图片
    private var indexImg: String? = null
    //编辑商品标志符
    private var goodsNo: String? = null
    //商品分类id
    private var goodsTypeId: Long = -1
    //商品是否上架
    private var isShelf: String? = null
    //商品规格适配器
    private var goodsSpecAdapter: GoodsSpecAdapter? = null
    //商品规格列表
    private var goodsSpecList: MutableList<GoodsSpecVo>? = null
    //规格id
    private var goodsSpecId = -1
    //商品平台类型id
    private var goodsPlatformTypeId: Long = -1
    //商品类型（普通、积分）
    private var goodsKind = GoodsKind.NORMAL.name

    // Order matters here. Presenters come first because later steps call them. The adapters must
    // exist before addListener registers callbacks on them. The dialog setup creates typeList and
    // expressList before the first list requests, whose replies append into those lists.
    override fun initView() {
        imageUploadImple = ImageUploadImple(this, this)
        goodsTypeListImple = GoodsTypeListImple(this, this)
        goodsTypeCreateImple = GoodsTypeCreateImple(this, this)
        expressListImple = ExpressListImple(this, this)
        expressCreateImple = ExpressCreateImple(this, this)
        goodsCreateImple = GoodsCreateImple(this, this)
        goodsDetailsImple = GoodsDetailsImple(this, this)
        goodsShelfImple = GoodsShelfImple(this, this)
        goodsDeleteImple = GoodsDeleteImple(this, this)
        goodsUpdateImple = GoodsUpdateImple(this, this)
        goodsSpecListImple = GoodsSpecListImple(this, this)
        goodsSpecCreateImple = GoodsSpecCreateImple(this, this)
        goodsSpecUpdateImple = GoodsSpecUpdateImple(this, this)
        goodsSpecDeleteImple = GoodsSpecDeleteImple(this, this)

        shopId = spUtils.getString("shopId")
        // A missing extra becomes "", so CommUtil.isEmpty(goodsNo) picks add mode. getSpec can
        // then still build spec rows with goodsNo!! in add mode.
        goodsNo = intent.getStringExtra("goodsNo") ?: ""
        val goodsKindIntent = intent.getStringExtra("goodsKind")

        //设置监听
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.commodity_add_ll_image).setOnClickListener(this)
        findViewById<ImageView>(R.id.commodity_add_iv_delete).setOnClickListener(this)
        findViewById<ImageView>(R.id.commodity_add_iv_add).setOnClickListener(this)
        findViewById<TextView>(R.id.commodity_add_tv_add_spec).setOnClickListener(this)
        findViewById<CustomView>(R.id.commodity_add_customview_category).setOnClickListener(this)
        findViewById<CustomView>(R.id.commodity_add_customview_type).setOnClickListener(this)
        findViewById<CustomView>(R.id.commodity_add_customview_fee).setOnClickListener(this)
        findViewById<CustomView>(R.id.commodity_add_customview_details).setOnClickListener(this)

        //商品图片
        goodsImages = ArrayList()
        // A horizontal thumbnail row for the goods images. The delete callback registered in
        // addListener removes entries by adapter position.
        commodityPicAdapter = CommodityPicAdapter(this, goodsImages!!)
        findViewById<RecyclerView>(R.id.commodity_add_rv_pic).run {
            layoutManager = LinearLayoutManager(this@CommodityAddActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = commodityPicAdapter
        }

        goodsSpecList = ArrayList()
        // Starts empty in both modes. The submit button only takes the getSpec path once rows have
        // been added here.
        goodsSpecAdapter = GoodsSpecAdapter(this, goodsSpecList!!)
        findViewById<RecyclerView>(R.id.commodity_add_rv_spec).run {
            layoutManager = LinearLayoutManager(this@CommodityAddActivity)
            adapter = goodsSpecAdapter
        }

        // The radio check here runs before addListener registers the change listener, so the
        // matching rows are shown and hidden directly. Without the extra, or with any other value,
        // the layout defaults stay and goodsKind remains NORMAL. Only this branch touches
        // commodity_add_rl_amount.
        if (!CommUtil.isEmpty(goodsKindIntent)) {
            if (goodsKindIntent == GoodsKind.NORMAL.name) {
                findViewById<RelativeLayout>(R.id.commodity_add_rl_amount).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.commodity_add_rl_discount).visibility = View.VISIBLE
                findViewById<TextView>(R.id.commodity_add_tv_add_spec).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.commodity_add_rl_cost).visibility = View.GONE
                findViewById<RadioGroup>(R.id.commodity_add_radio_group).check(R.id.commodity_add_rb1)
            } else if (goodsKindIntent == GoodsKind.INTEGRAL.name) {
                findViewById<RelativeLayout>(R.id.commodity_add_rl_amount).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.commodity_add_rl_discount).visibility = View.GONE
                findViewById<TextView>(R.id.commodity_add_tv_add_spec).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.commodity_add_rl_cost).visibility = View.VISIBLE
                findViewById<RadioGroup>(R.id.commodity_add_radio_group).check(R.id.commodity_add_rb2)
                goodsKind = GoodsKind.INTEGRAL.name
            }
        }

        //没有商品标识款，则为添加商品，有则为编辑
        //编辑顶部信息
        if (CommUtil.isEmpty(goodsNo)) {
            // Add mode starts with the empty image picker instead of the thumbnail row and submits
            // through the bottom button.
            findViewById<TextView>(R.id.title_top_tv_name).text = "添加商品"
            findViewById<RelativeLayout>(R.id.commodity_add_rl_pic).visibility = View.GONE
            findViewById<LinearLayout>(R.id.commodity_add_ll_image).visibility = View.VISIBLE
            findViewById<Button>(R.id.commodity_add_btn_complete).visibility = View.VISIBLE
            findViewById<Button>(R.id.commodity_add_btn_complete).setOnClickListener(this)
        } else {
            // Edit mode submits through the right title text and shows the bottom bar, which holds
            // the shelf toggle and delete actions.
            findViewById<TextView>(R.id.title_top_tv_name).text = "编辑商品"
            findViewById<TextView>(R.id.title_top_tv_right).visibility = View.VISIBLE
            findViewById<TextView>(R.id.title_top_tv_right).text = "完成"
            findViewById<TextView>(R.id.title_top_tv_right).setTextColor(resources.getColor(R.color.colorPrimary))
            findViewById<TextView>(R.id.title_top_tv_right).setOnClickListener(this)

            findViewById<RelativeLayout>(R.id.commodity_add_rl_pic).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.commodity_add_ll_image).visibility = View.GONE
            findViewById<LinearLayout>(R.id.commodity_add_ll_bottom).visibility = View.VISIBLE
            findViewById<Button>(R.id.commodity_add_btn_complete).visibility = View.GONE
            //编辑商品
            findViewById<TextView>(R.id.commodity_add_tv_shelf).setOnClickListener(this)
            findViewById<TextView>(R.id.commodity_add_tv_delete).setOnClickListener(this)

            // Asynchronous. The form fields, images, type, cover and shelf state are filled later
            // by getData(GoodsDetailsModel).
            requestForGoodsDetails()
        }

        addListener()
        /** 初始化商品分类弹框 */
        initGoodsTypeDialogView()
        /** 初始化快递模板弹窗 */
        initExpressDialogView()

        /** 获取商品分类 */
        requestForGoodsTypeList()
        requestForExpressList()
    }

    // The picture tip is shown on the first focus change rather than in initView, because its
    // anchor view belongs to this window and only takes part in layout once the window is shown.
    // The first flag keeps later focus changes from showing it again.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (first) {
            first = false
            showPicTips()
        }
    }

    // Any touch the child views leave unhandled closes the picture tip and hides the inline tip
    // panel. This relies on popupWindow having been created by showPicTips on the first focus
    // change.
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        popupWindow!!.dismiss()
        findViewById<RelativeLayout>(R.id.commodity_add_tips_rl).visibility = View.GONE
        return super.onTouchEvent(event)
    }

    private fun addListener() {
        // Switching to integral hides the spec button and share row and shows the cost row. The
        // discount row becomes INVISIBLE, keeping its space, where normal mode shows it again.
        // goodsKind decides which validation and price fields complete() uses, and the inline tip
        // text and background follow the selection.
        findViewById<RadioGroup>(R.id.commodity_add_radio_group).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.commodity_add_rb1 -> {
                    findViewById<RelativeLayout>(R.id.commodity_add_rl_discount).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.commodity_add_tv_add_spec).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.commodity_add_rl_share).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.commodity_add_rl_cost).visibility = View.GONE
                    goodsKind = GoodsKind.NORMAL.name
                    //设置tips
                    findViewById<RelativeLayout>(R.id.commodity_add_tips_rl).setBackgroundResource(R.drawable.bg_tips_left_narrow)
                    findViewById<TextView>(R.id.commodity_add_tv_content).text = "“普通商品”：勾选普通商品上传之后，在店铺的主要商品栏展示，用户可直接购买。"

                    Unit
                }

                R.id.commodity_add_rb2 -> {
                    findViewById<RelativeLayout>(R.id.commodity_add_rl_discount).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.commodity_add_tv_add_spec).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.commodity_add_rl_share).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.commodity_add_rl_cost).visibility = View.VISIBLE
                    goodsKind = GoodsKind.INTEGRAL.name
                    //设置tips
                    findViewById<RelativeLayout>(R.id.commodity_add_tips_rl).setBackgroundResource(R.drawable.bg_tips_center_wide)
                    findViewById<TextView>(R.id.commodity_add_tv_content).text = "“积分商品”：勾选积分商品上传之后，在店铺的积分专区进行展示，用户使用积分进行购买，只需设置成本价，积分价格由平台制定。"

                    Unit
                }
            }
        }

        // The spec adapter hands back its current list, which replaces goodsSpecList. When
        // isRefresh is true the form is submitted straight away through complete(), skipping the
        // row checks in getSpec.
        goodsSpecAdapter!!.setOnRefreshListener(object : GoodsSpecAdapter.OnRefreshListener{
            override fun onRefresh(newList: MutableList<GoodsSpecVo>, isRefresh: Boolean) {
                goodsSpecList = newList
                if (isRefresh) {
                    complete()
                }
            }
        })

        // Removes the image at the adapter position. Once the last one is gone, the empty picker
        // is shown again so a new image can be added.
        commodityPicAdapter!!.setOnItemDeleteListener(object : CommodityPicAdapter.OnItemDeleteListener {
            override fun onItemDelete(view: View, position: Int) {
                goodsImages!!.removeAt(position)
                commodityPicAdapter!!.notifyDataSetChanged()

                if (goodsImages!!.isEmpty()) {
                    findViewById<RelativeLayout>(R.id.commodity_add_rl_pic).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.commodity_add_ll_image).visibility = View.VISIBLE
                }
            }
        })
    }

    // Builds the goods type list dialog once. Inside apply, findViewById resolves on typeListView,
    // not on the activity, which is why listeners and the adapter context name
    // this@CommodityAddActivity explicitly.
    private fun initGoodsTypeDialogView() {
        //添加
        typeAddDialog = Dialog(this, R.style.ActionSheetDialogStyle)
        //列表
        typeListDialog = Dialog(this, R.style.ActionSheetDialogStyle)
        typeListView =  LayoutInflater.from(this).inflate(R.layout.dialog_goods_type_list, null)
        typeListView!!.apply {
            findViewById<Button>(R.id.dialog_gtl_btn_confirm).setOnClickListener(this@CommodityAddActivity)
            findViewById<TextView>(R.id.dialog_gtl_tv_add_type).setOnClickListener(this@CommodityAddActivity)
            /** 商品分类列表 */
            typeList = ArrayList()
            goodsTypeListAdapter = GoodsTypeListAdapter(this@CommodityAddActivity, typeList!!)
            recyclerView = findViewById(R.id.dialog_gtl_rv) as RecyclerView
            recyclerView!!.layoutManager = LinearLayoutManager(this@CommodityAddActivity)
            recyclerView!!.adapter = goodsTypeListAdapter
            //刷新
            goodsTypeListAdapter!!.setOnRefresh(object : GoodsTypeListAdapter.OnRefresh {
                override fun onRefresh() {
                    this@CommodityAddActivity.position = 0
                    typeList!!.clear()
                    requestForGoodsTypeList()
                }
            })
            //回调
            goodsTypeListAdapter!!.setOnItemClickListener(object : GoodsTypeListAdapter.OnItemClickListener {
                // Selection is handled by reloading. The index is stored, the list emptied and
                // fetched again, so every rebuilt row carries the new index under its "position"
                // key.
                override fun onItemClick(view: View, position: Int) {
                    this@CommodityAddActivity.position = position
                    typeList!!.clear()
                    requestForGoodsTypeList()
                }
            })
        }
    }

    // Mirrors initGoodsTypeDialogView for express templates. Selection is again recorded by
    // reloading the list with the new expressPosition written into each row.
    private fun initExpressDialogView() {
        //添加
        expressAddDialog = Dialog(this, R.style.ActionSheetDialogStyle)
        //列表
        expressListDialog = Dialog(this, R.style.ActionSheetDialogStyle)
        expressListView =  LayoutInflater.from(this).inflate(R.layout.dialog_express_list, null)
        expressListView!!.apply {
            findViewById<Button>(R.id.dialog_express_list_btn_confirm).setOnClickListener(this@CommodityAddActivity)
            findViewById<TextView>(R.id.dialog_express_list_tv_add_type).setOnClickListener(this@CommodityAddActivity)
            /** 快递模板列表 */
            expressList = ArrayList()
            expressListAdapter = ExpressListAdapter(this@CommodityAddActivity, expressList!!)
            expressRecyclerView = findViewById(R.id.dialog_express_list_rv) as RecyclerView
            expressRecyclerView!!.layoutManager = LinearLayoutManager(this@CommodityAddActivity)
            expressRecyclerView!!.adapter = expressListAdapter
            //刷新
            expressListAdapter!!.setOnRefresh {
                expressPosition = 0
                expressList!!.clear()
                requestForExpressList()
            }
            //回调
            expressListAdapter!!.setOnItemClickListener(object : ExpressListAdapter.OnItemClickListener {
                override fun onItemClick(menuView: View?, position: Int) {
                    this@CommodityAddActivity.expressPosition = position
                    expressList!!.clear()
                    requestForExpressList()
                }
            })
        }
    }

    private fun requestForImageUpload(requestMap: Map<String, String>, attachMap: Map<String, File>) {
        imageUploadImple!!.uploadImage(requestMap, attachMap)
    }

    // Sends one upload request per file, with the file under picFile and fixed picType and catalog
    // values. The returned path is added in getData(ImageUploadModel).
    private fun uploadImg(file: File) {
        val requestMap = HashMap<String, String>()
        val attachMap = HashMap<String, File>()
        attachMap["picFile"] = file
        requestMap["picType"] = "NORMAL"
        requestMap["catalog"] = "shop"
        requestForImageUpload(requestMap, attachMap)
    }

    /** 获取商品分类 */
    private fun requestForGoodsTypeList() {
        val requestMap = HashMap<String, Any?>()
        requestMap["shopId"] = shopId!!
        requestMap["parentId"] = 0
        goodsTypeListImple!!.goodsTypeList(requestMap)
    }

    /** 创建商品分类 */
    private fun requestForGoodsTypeCreate() {
        // sort is the number of types loaded so far, e.g. 3 when three rows are listed.
        // goodsPlatformTypeId is only sent once a platform category has been chosen, -1 being the
        // unset value.
        val requestMap = HashMap<String, Any?>()
        requestMap["shopId"] = shopId!!
        requestMap["parentId"] = 0
        requestMap["sort"] = typeList!!.size
        requestMap["goodsTypeName"] = goodsTypeName!!
        if (goodsPlatformTypeId != -1L) {
            requestMap["goodsPlatformTypeId"] = goodsPlatformTypeId
        }
        goodsTypeCreateImple!!.goodsTypeCreate(requestMap)
    }

    /** 获取快递模板 */
    private fun requestForExpressList() {
        // expressList must be cleared before this, since getData(ExpressListModel) appends.
        expressListImple!!.expressList(shopId)
    }

    /** 创建快递模板 */
    private fun requestForExpressCreate(requestMap: Map<String, Any?>) {
        expressCreateImple!!.expressCreate(requestMap)
    }

    /** 添加商品 */
    private fun requestForGoodsCreate(requestMap: Map<String, Any?>) {
        goodsCreateImple!!.goodsCreate(requestMap)
    }

    /** 商品详情 */
    private fun requestForGoodsDetails() {
        goodsDetailsImple!!.goodsDetails(goodsNo)
    }

    /** 商品更新 */
    private fun requestForGoodsUpdate(requestMap: Map<String, Any?>) {
        goodsUpdateImple!!.goodsUpdate(requestMap)
    }

    /** 商品上下架 */
    private fun requestForGoodsShelf() {
        // Asks for the opposite of the current state. isShelf "1" sends "0", while any other
        // value, including null before the details have arrived, sends "1".
        // getData(GoodsShelfModel) then flips isShelf to match.
        val goodsShelfVo = GoodsShelfVo()
        goodsShelfVo.goodsNoList = listOf(goodsNo!!)
        goodsShelfVo.shelf = if (isShelf == "1") "0" else "1"
        goodsShelfImple!!.goodsShelf(goodsShelfVo)
    }

    /** 商品删除 */
    private fun requestForGoodsDelete() {
        goodsDeleteImple!!.goodsDelete(goodsNo)
    }

    /** 商品规格列表 */
    private fun requestForGoodsSpecList() {
        goodsSpecListImple!!.goodsSpecList(goodsNo)
    }

    /** 商品规格更新 */
    private fun requestForGoodsSpecUpdate(requestMap: Map<String, Any?>) {
        goodsSpecUpdateImple!!.goodsSpecUpdate(requestMap)
    }

    /** 商品规格删除 */
    private fun requestForGoodsSpecDel() {
        goodsSpecDeleteImple!!.goodsSpecDelete(goodsSpecId)
    }

    // A null data Intent returns early even on RESULT_OK. Each request code is handled in its own
    // if block, and only RESULT_OK results are used.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        if (requestCode == DETAILS_CODE && resultCode == Activity.RESULT_OK) {
            // The details screen returns the full describe image list and the cover image,
            // replacing both values held here.
            imageUrlList = data.getSerializableExtra("imageUrlList") as MutableList<String>
            indexImg = data.getStringExtra("indexImg")
        }

        if (requestCode == PIC_CODE && resultCode == Activity.RESULT_OK) {
            // Paths chosen in MultiImageSelector. Each one is uploaded separately, and the
            // thumbnails only grow as successful replies come in.
            val picList = data.getStringArrayListExtra("select_result")
            if (picList != null && !picList.isEmpty()) {
                for (path in picList) {
                    uploadImg(File(path))
                }
            }
        }

        if (requestCode == Category_CODE && resultCode == Activity.RESULT_OK) {
            // Defaults to -1 when the extra is missing, which leaves goodsPlatformTypeId out of
            // the type create request. The label reads "type - sub".
            goodsPlatformTypeId = data.getLongExtra("goodsPlatformTypeId", -1)
            val goodsTypeName = data.getStringExtra("goodsTypeName")
            val subTypeName = data.getStringExtra("subTypeName")
            findViewById<CustomView>(R.id.commodity_add_customview_category).setDesc(goodsTypeName + " - " + subTypeName)

        }
    }

    /**
     * 获取规格信息
     * @param complete: 完成，或添加规格
     */
    private fun getSpec(complete:Boolean) {
        // Reads values straight from the spec rows on screen. findViewByPosition returns null for
        // a row that is not laid out, and that row is skipped and keeps its stored values.
        for (i in 0 until goodsSpecList!!.size) {
            val itemView = findViewById<RecyclerView>(R.id.commodity_add_rv_spec).getLayoutManager()!!.findViewByPosition(i) ?: continue

            // Trimming with it <= ' ' strips spaces and control characters from both ends, so a
            // row holding only blanks counts as empty.
            val name = itemView.findViewById<EditText>(R.id.item_goods_spec_et_spec_name).text.toString().trim { it <= ' ' }
            val amount = itemView.findViewById<EditText>(R.id.item_goods_spec_et_spec_amount).text.toString().trim { it <= ' ' }
            val discount = itemView.findViewById<EditText>(R.id.item_goods_spec_et_spec_discount).text.toString().trim { it <= ' ' }
            val inventory = itemView.findViewById<EditText>(R.id.item_goods_spec_et_spec_stock).text.toString().trim { it <= ' ' }

            // Validation only runs on submit. Adding another row skips it, so partly filled rows
            // are kept, and the first empty field stops the loop before complete() runs.
            if (complete) {
                if ("" == name) {
                    showToast("请输入规格名")
                    return
                } else if ("" == amount) {
                    showToast("请输入原价")
                    return
                } else if ("" == discount) {
                    showToast("请输入折扣价")
                    return
                } else if ("" == inventory) {
                    showToast("请输入库存")
                    return
                }
            }

            // A number that does not parse keeps the stored value, e.g. a blank amount on an
            // unsubmitted row leaves goodsSpecAmount as it was. The name is always overwritten
            // with the text as typed.
            goodsSpecList!![i].run {
                goodsSpecCost = discount.toDoubleOrNull() ?: goodsSpecCost
                goodsSpecName = name
                goodsSpecAmount = amount.toDoubleOrNull() ?: goodsSpecAmount
                goodsSpecDiscount = discount.toDoubleOrNull() ?: goodsSpecDiscount
                goodsSpecStock = inventory.toIntOrNull() ?: goodsSpecStock
            }
        }
        //批量添加
        if (complete) {
            complete()
        } else {
            // A new blank spec row holding only goodsNo, which is "" in add mode, with zeroes
            // elsewhere, added at the end of the list.
            val goodsSpec = GoodsSpecVo(goodsNo!!, 0.0, 0.0, 0.0, "", 0, 0, 0)
            goodsSpecList!!.add(goodsSpec)
            goodsSpecAdapter!!.notifyDataSetChanged()
        }
    }

    private fun makeWindowDark() {
        val window = window
        val layoutParams = window.attributes
        layoutParams.alpha = 0.5f
        window.attributes = layoutParams
    }

    // Restores full window opacity. Both tip popups call this when dismissed.
    private fun makeWindowLight() {
        val window = window
        val layoutParams = window.attributes
        layoutParams.alpha = 1.0f
        window.attributes = layoutParams
    }

    //图片提示
    private fun showPicTips() {
        // Anchors to whichever image area is visible: the empty picker in add mode, or the
        // thumbnail row in edit mode.
        val rootView = if (findViewById<LinearLayout>(R.id.commodity_add_ll_image).visibility == View.VISIBLE)
                findViewById<LinearLayout>(R.id.commodity_add_ll_image) as ViewGroup
            else
                findViewById<RelativeLayout>(R.id.commodity_add_rl_pic) as ViewGroup

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popView = inflater.inflate(R.layout.pop_goods_pic_tips, null, false)

        popView.findViewById<ImageView>(R.id.pop_tips_iv_delete).setOnClickListener {
            popupWindow!!.dismiss()
        }

        // A focusable popup with a transparent background and outside touches enabled, so tapping
        // outside it or the close icon dismisses it.
        popupWindow = PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow!!.setBackgroundDrawable(ColorDrawable(0x0000000))
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.setOnDismissListener { makeWindowLight() }
        popupWindow!!.showAtLocation(rootView, Gravity.CENTER, 0, 0)
    }

    //商品类型提示
    private fun showGoodsKindTips(orderState: String) {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popView = inflater.inflate(R.layout.pop_goods_kind_tips, null, false)

        val bgView = popView.findViewById<RelativeLayout>(R.id.pop_goods_kind_tips_rl)
        val delete = popView.findViewById<ImageView>(R.id.pop_goods_kind_tips_iv_delete)
        val tvContent = popView.findViewById<TextView>(R.id.pop_goods_kind_tips_tv_content)

        when (orderState) {
            GoodsKind.NORMAL.name -> {
                bgView.setBackgroundResource(R.drawable.bg_tips_left_narrow)
                tvContent.text = "“普通商品”：勾选普通商品上传之后，在店铺的主要商品栏展示，用户可直接购买。"
            }
            GoodsKind.INTEGRAL.name -> {
                bgView.setBackgroundResource(R.drawable.bg_tips_center_wide)
                tvContent.text = "“积分商品”：勾选积分商品上传之后，在店铺的积分专区进行展示，用户使用积分进行购买，只需设置成本价，积分价格由平台制定。"
            }
        }

        delete.setOnClickListener {
            goodsKindPop!!.dismiss()
        }
        goodsKindPop = PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        goodsKindPop!!.setBackgroundDrawable(ColorDrawable(0x0000000))
        goodsKindPop!!.isOutsideTouchable = true
        goodsKindPop!!.setOnDismissListener { makeWindowLight() }

        goodsKindPop!!.showAsDropDown(findViewById<RadioButton>(R.id.commodity_add_rb1))
    }

    // Inflates a fresh layout on each call and rebinds etTypeName, so the name field starts empty.
    // The dialog is centred and sized to its content.
    private fun showTypeAddDialog() {
        val displayWidth: Int
        val displayHeight: Int
        val wm = this.windowManager
        val display = this.getWindowManager().defaultDisplay
        displayWidth = display.getWidth()
        displayHeight = display.getHeight()

        val layout = LayoutInflater.from(this).inflate(R.layout.dialog_goods_type_add, null)
        etTypeName = layout.findViewById(R.id.dialog_gta_et_type_name) as EditText
        layout.findViewById<TextView>(R.id.dialog_gta_tv_confirm).setOnClickListener(this)
        layout.findViewById<TextView>(R.id.dialog_gta_tv_cancel).setOnClickListener(this)
        typeAddDialog!!.setContentView(layout)
        val dialogWindow = typeAddDialog!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow!!.attributes
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        typeAddDialog!!.show()
    }

    // Reuses the one typeListView and docks the dialog at the bottom, full width, with a height of
    // half the screen minus 100 pixels, e.g. 1920 high gives 860.
    private fun showTypeListDialog() {
        val displayWidth: Int
        val displayHeight: Int
        val wm = this.windowManager
        val display = this.getWindowManager().defaultDisplay
        displayWidth = display.getWidth()
        displayHeight = display.getHeight()
        typeListDialog!!.setContentView(typeListView!!)
        val dialogWindow = typeListDialog!!.window
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        val lp = dialogWindow!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = displayHeight / 2 - 100
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        typeListDialog!!.show()
    }

    // Fresh fields on each call. Turning the free switch on makes both fee rows INVISIBLE, and
    // addExpress then skips reading and checking the fees.
    private fun showExpressAddDialog() {
        val displayWidth: Int
        val displayHeight: Int
        val wm = this.windowManager
        val display = this.getWindowManager().defaultDisplay
        displayWidth = display.getWidth()
        displayHeight = display.getHeight()

        val layout = LayoutInflater.from(this).inflate(R.layout.dialog_express_add, null)
        etExpressName = layout.findViewById(R.id.dialog_express_add_et_name)
        etFirstFee = layout.findViewById(R.id.dialog_express_add_et_first_fee)
        etAddFee = layout.findViewById(R.id.dialog_express_add_et_add_fee)
        isFreeSwitch = layout.findViewById(R.id.dialog_express_add_switch_free)
        val firstFeeLl = layout.findViewById<LinearLayout>(R.id.dialog_express_add_ll_first_fee)
        val addFeeLl = layout.findViewById<LinearLayout>(R.id.dialog_express_add_ll_add_fee)
        layout.findViewById<TextView>(R.id.dialog_express_add_tv_confirm).setOnClickListener(this)
        layout.findViewById<TextView>(R.id.dialog_express_add_tv_cancel).setOnClickListener(this)
        // Only the visibility of the fee rows changes. The switch state itself is what addExpress
        // reads.
        isFreeSwitch!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                firstFeeLl.visibility = View.INVISIBLE
                addFeeLl.visibility = View.INVISIBLE
            } else {
                firstFeeLl.visibility = View.VISIBLE
                addFeeLl.visibility = View.VISIBLE
            }
        }
        expressAddDialog!!.setContentView(layout)
        val dialogWindow = expressAddDialog!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow!!.attributes
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        expressAddDialog!!.show()
    }

    // Same bottom sheet sizing as the type list dialog, reusing expressListView so the loaded rows
    // persist.
    private fun showExpressListDialog() {
        val displayWidth: Int
        val displayHeight: Int
        val wm = this.windowManager
        val display = this.getWindowManager().defaultDisplay
        displayWidth = display.getWidth()
        displayHeight = display.getHeight()
        expressListDialog!!.setContentView(expressListView!!)
        val dialogWindow = expressListDialog!!.window
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        val lp = dialogWindow!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = displayHeight / 2 - 100
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        expressListDialog!!.show()
    }

    // Writes into the shared goodsTypeName field, which requestForGoodsTypeCreate reads with !!.
    // An empty name stops here with a toast.
    private fun addGoodsType() {
        goodsTypeName = etTypeName!!.text.toString().trim { it <= ' ' }
        if (CommUtil.isEmpty(goodsTypeName)) {
            showToast("请输入类型名称")
            return
        }
        requestForGoodsTypeCreate()
    }

    // Builds the template request. Free templates send isFree "Y" only, while paid ones need both
    // fees and send isFree "N" with the parsed numbers.
    private fun addExpress() {
        val expressName = etExpressName!!.text.toString().trim { it <= ' ' }
        val firstFee = etFirstFee!!.text.toString().trim { it <= ' ' }
        val addFee = etAddFee!!.text.toString().trim { it <= ' ' }
        val isFree = isFreeSwitch!!.isChecked()
        if (expressName == "") {
            showToast("请输入模板名称")
            return
        }
        val requestMap = HashMap<String, Any>()
        if (isFree) {
            requestMap["isFree"] = "Y"
        } else {
            if (firstFee == "") {
                showToast("请输入初始金额")
                return
            }
            if (addFee == "") {
                showToast("请输入叠加金额")
                return
            }
            requestMap["isFree"] = "N"
            requestMap["firstFee"] = java.lang.Double.parseDouble(firstFee)
            requestMap["addFee"] = java.lang.Double.parseDouble(addFee)
        }
        // The first template a shop creates, while expressList is empty, is sent as the default
        // one. Later ones are sent as "N".
        val isDefault = if (expressList!!.size == 0) "Y" else "N"
        requestMap["isDefault"] = isDefault
        requestMap["expressName"] = expressName
        requestMap["shopId"] = shopId!!
        requestForExpressCreate(requestMap)
    }

    // Confirms before deleting. Only the positive button sends the delete request, and its reply
    // finishes the screen.
    private fun showDeleteDialog() {
        CustomDialog.Builder(this@CommodityAddActivity)
            .setMessage("您要删除这个商品吗？")
            .setNegativeButton("取消", DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
            })
            .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which ->
                dialog!!.dismiss()
                requestForGoodsDelete()
            }).create().show()
    }

    // Checks run in a fixed order, and only the first failing field gets a toast: name, images,
    // stock, type, description, then original price (not asked of integral goods).
    private fun complete() {
        // All six fields are read up front, but only those that apply to the current goodsKind are
        // checked and sent.
        val name = findViewById<EditText>(R.id.commodity_add_et_name).text.toString().trim { it <= ' ' }
        val amount = findViewById<EditText>(R.id.commodity_add_et_amount).text.toString().trim { it <= ' ' }
        val discount = findViewById<EditText>(R.id.commodity_add_et_discount).text.toString().trim { it <= ' ' }
        val cost = findViewById<EditText>(R.id.commodity_add_et_cost).text.toString().trim { it <= ' ' }
        val inventory = findViewById<EditText>(R.id.commodity_add_et_stock).text.toString().trim { it <= ' ' }
        val desc = findViewById<EditText>(R.id.commodity_add_et_desc).text.toString().trim { it <= ' ' }
        //是否进行分享
        val swIsShare = findViewById<Switch>(R.id.commodity_add_switch_share)
        val isShare = if (swIsShare.isChecked) "1" else "0"

        if ("" == name) {
            showToast("请输入商品名称")
            return
        } else if (goodsImages!!.isEmpty()) {
            showToast("请选择商品图片")
            return
        } else if ("" == inventory) {
            showToast("请输入库存")
            return
        } else if (goodsTypeId == -1L) {
            showToast("请选择商品类型")
            return
        } else if ("" == desc) {
            showToast("请输入商品描述")
            return
        } else if ("" == amount && goodsKind != GoodsKind.INTEGRAL.name) {
            showToast("请输入原价")
            return
        }
        val requestMap = HashMap<String, Any>()
        //图片
        for (i in goodsImages!!.indices) {
            when (i) {
                0 -> requestMap["goodsImg"] = goodsImages!![i]
                1 -> requestMap["img1"] = goodsImages!![i]
                2 -> requestMap["img2"] = goodsImages!![i]
                3 -> requestMap["img3"] = goodsImages!![i]
                4 -> requestMap["img4"] = goodsImages!![i]
            }
        }

        //详情图片
        for (i in imageUrlList.indices) {
            when (i) {
                0 -> requestMap["describeImg1"] = imageUrlList[i]
                1 -> requestMap["describeImg2"] = imageUrlList[i]
                2 -> requestMap["describeImg3"] = imageUrlList[i]
            }
        }

        //快递模板
        if (!CommUtil.isEmpty(expressId)) {
            requestMap["expressId"] = expressId!!
        }

        //页面的分类
        if (goodsKind == GoodsKind.INTEGRAL.name) {
            if (cost == "") {
                showToast("请输入成本价")
                return
            }
            requestMap["goodsCost"] = java.lang.Double.parseDouble(cost)
            requestMap["goodsDiscount"] = 0.0
        } else {
            if (amount == "") {
                showToast("请输入原价")
                return
            } else if (discount == "") {
                showToast("请输入折扣价")
                return
            }
            // Spec rows are only attached when there are any. Normal goods also send the share
            // flag as "1" or "0" from the switch.
            if (goodsSpecList!!.isNotEmpty()) {
                requestMap["goodsSpecList"] = goodsSpecList!!
            }
            requestMap["goodsDiscount"] = discount.toDouble()
            requestMap["goodsCost"] = discount.toDouble()
            requestMap["isShare"] = isShare
        }

        // indexImg is left out when null or "", and getData(GoodsDetailsModel) stores a missing
        // cover as "" for that reason.
        if (!TextUtils.isEmpty(indexImg)) {
            requestMap["indexImg"] = indexImg!!
        }
        // goodsAmount is only sent when filled in, so integral goods with a blank price leave it
        // out. goodsStock goes as the trimmed text, not as a number.
        if ("" != amount) requestMap["goodsAmount"] = amount.toDouble()
        requestMap["goodsDescribe"] = desc
        requestMap["goodsName"] = name
        requestMap["goodsStock"] = inventory
        requestMap["goodsTypeId"] = goodsTypeId
        requestMap["goodsKind"] = goodsKind
        requestMap["shopId"] = shopId!!

        // The same map feeds both requests. Update differs only by carrying goodsNo.
        if (CommUtil.isEmpty(goodsNo)) {
            requestForGoodsCreate(requestMap)
        } else {
            requestMap["goodsNo"] = goodsNo!!
            requestForGoodsUpdate(requestMap)
        }
    }

    // One handler serves both the activity's views and the dialog views, whose listeners were set
    // to this activity.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()

            //添加图片
            R.id.commodity_add_ll_image, R.id.commodity_add_iv_add -> {
                // Asks the picker for the remaining room, e.g. 2 uploaded images allow 3 more. At
                // five it shows a toast instead of opening the picker.
                if (goodsImages!!.size < 5) {
                    val maxNum = 5 - goodsImages!!.size
                    MultiImageSelector.create().count(maxNum).start(this, PIC_CODE)
                } else {
                    showToast("商品图片已达上限")
                }
            }

            //删除指示图
            R.id.commodity_add_iv_delete -> {
                findViewById<RelativeLayout>(R.id.commodity_add_tips_rl).visibility = View.GONE
            }

            //添加规格
            R.id.commodity_add_tv_add_spec -> {getSpec(false)}

            //选择商品分类
            R.id.commodity_add_customview_category -> {
                OpenActManager.get().goActivityResult(this, CommodityCategorySelectActivity::class.java, Category_CODE)
            }

            //商品分类
            R.id.commodity_add_customview_type -> showTypeListDialog()

            //快递模板
            R.id.commodity_add_customview_fee -> showExpressListDialog()

            //详情
            R.id.commodity_add_customview_details -> {
                val intent = Intent(this, CommodityDetailsAddActivity::class.java)
                intent.putExtra("imageUrlList", imageUrlList as Serializable)
                intent.putExtra("indexImg", indexImg)
                startActivityForResult(intent, DETAILS_CODE)
            }

            //完成编辑
            R.id.commodity_add_btn_complete, R.id.title_top_tv_right -> {
                // With spec rows present, getSpec(true) first copies and checks the rows, then
                // calls complete() itself.
                if (goodsSpecList!!.isEmpty()) {
                    complete()
                } else {
                    getSpec(true)
                }
            }

            //删除商品
            R.id.commodity_add_tv_delete -> showDeleteDialog()

            //商品上下架
            R.id.commodity_add_tv_shelf -> requestForGoodsShelf()

            /*-------------------------------------提交---------------------------------------*/
            //快递模板选择
            R.id.dialog_express_list_btn_confirm -> {
                // With no templates loaded, confirm does nothing and the dialog stays open.
                // Otherwise the row at expressPosition supplies the id and the label.
                if (expressList!!.isEmpty())
                    return
                expressListDialog!!.dismiss()
                expressId = expressList!![expressPosition]["expressId"] as String
                val expressName = expressList!![expressPosition]["expressName"] as String
                findViewById<CustomView>(R.id.commodity_add_customview_fee).setDesc(expressName)
            }

            //快递模板添加
            R.id.dialog_express_list_tv_add_type -> showExpressAddDialog()
            R.id.dialog_express_add_tv_confirm -> addExpress()
            R.id.dialog_express_add_tv_cancel -> expressAddDialog!!.dismiss()

            //分类列表选择
            R.id.dialog_gtl_btn_confirm -> {
                // Same guard as the express confirm. The chosen row's goodsTypeId, the value
                // complete() checks against -1, is stored here along with its name.
                if (typeList!!.isEmpty())
                    return
                typeListDialog!!.dismiss()
                goodsTypeId = typeList!![position]["goodsTypeId"] as Long
                goodsTypeName = typeList!![position]["goodsTypeName"] as String
                findViewById<CustomView>(R.id.commodity_add_customview_type).setDesc(goodsTypeName)
            }
            //分类添加
            R.id.dialog_gtl_tv_add_type -> showTypeAddDialog()
            R.id.dialog_gta_tv_confirm -> addGoodsType()
            R.id.dialog_gta_tv_cancel -> typeAddDialog!!.dismiss()
        }
    }

    // A failed upload only shows the server message. A successful one with a non-empty path adds a
    // thumbnail and switches from the empty picker to the thumbnail row.
    override fun getData(imageUploadModel: ImageUploadModel) {
        if ("0" != imageUploadModel.code) {
            showToast(imageUploadModel.message)
            return
        }

        if (!CommUtil.isEmpty(imageUploadModel.data.imgPath)) {
            goodsImages!!.add(imageUploadModel.data.imgPath)
            commodityPicAdapter!!.notifyDataSetChanged()
            findViewById<RelativeLayout>(R.id.commodity_add_rl_pic).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.commodity_add_ll_image).visibility = View.GONE
        }
    }

    // Failures are ignored silently. Each reply row becomes a map stamped with the current
    // selection index.
    override fun getData(goodsTypeListModel: GoodsTypeListModel) {
        if ("0" != goodsTypeListModel.code) {
            return
        }
        for (i in goodsTypeListModel.data.indices) {
            val map = HashMap<String, Any>()
            map["position"] = position
            map["goodsPlatformTypeId"] = goodsTypeListModel.data[i].goodsPlatformTypeId
            map["goodsTypeId"] = goodsTypeListModel.data[i].goodsTypeId
            map["goodsTypeName"] = goodsTypeListModel.data[i].goodsTypeName
            typeList!!.add(map)
        }
        goodsTypeListAdapter!!.notifyDataSetChanged()
    }

    // On success with data true, the add dialog closes and the list reloads with the selection
    // reset to row 0. data false does nothing.
    override fun getData(goodsTypeCreateModel: GoodsTypeCreateModel) {
        if ("0" != goodsTypeCreateModel.code) {
            showToast(goodsTypeCreateModel.message)
            return
        } else if (goodsTypeCreateModel.data) {
            typeAddDialog!!.dismiss()
            typeList!!.clear()
            position = 0
            requestForGoodsTypeList()
        }
    }

    // Appends one map per template, stamping each with the current expressPosition. Error codes
    // are ignored.
    override fun getData(expressListModel: ExpressListModel) {
        if ("0" != expressListModel.code) {
            return
        }
        for (i in expressListModel.data.indices) {
            val map = HashMap<String, Any>()
            map["position"] = expressPosition
            map["expressId"] = expressListModel.data[i].expressId
            map["expressName"] = expressListModel.data[i].expressName
            map["isFree"] = expressListModel.data[i].isFree
            map["firstFee"] = expressListModel.data[i].firstFee
            map["addFee"] = expressListModel.data[i].addFee
            expressList!!.add(map)
        }
        expressListAdapter!!.notifyDataSetChanged()
    }

    // On success with data true, the add dialog closes and the template list reloads from row 0,
    // so the new template shows up.
    override fun getData(expressCreateModel: ExpressCreateModel) {
        if ("0" != expressCreateModel.code) {
            showToast(expressCreateModel.message)
            return
        } else if (expressCreateModel.data) {
            expressAddDialog!!.dismiss()
            expressList!!.clear()
            expressPosition = 0
            requestForExpressList()
        }
    }

    // A successful create shows a toast and closes the screen without setting a result.
    override fun getData(goodsCreateModel: GoodsCreateModel) {
        if ("0" != goodsCreateModel.code) {
            showToast(goodsCreateModel.message)
            return
        } else {
            showToast("商品添加成功")
            finish()
        }
    }

    // Fills the form for edit mode. Numbers are shown with toString, e.g. 12.5 appears as "12.5".
    // The goods kind is only stored in goodsKind here, and the radio buttons keep whatever
    // initView set.
    override fun getData(goodsDetailsModel: GoodsDetailsModel) {
        if ("0" != goodsDetailsModel.code) {
            showToast(goodsDetailsModel.message)
            return
        }
        findViewById<EditText>(R.id.commodity_add_et_name).setText(goodsDetailsModel.data.goodsName)
        findViewById<EditText>(R.id.commodity_add_et_amount).setText(goodsDetailsModel.data.goodsAmount.toString())
        findViewById<EditText>(R.id.commodity_add_et_discount).setText(goodsDetailsModel.data.goodsDiscount.toString())
        findViewById<EditText>(R.id.commodity_add_et_cost).setText(goodsDetailsModel.data.goodsCost.toString())
        findViewById<EditText>(R.id.commodity_add_et_stock).setText(goodsDetailsModel.data.goodsStock.toString())
        findViewById<EditText>(R.id.commodity_add_et_desc).setText(goodsDetailsModel.data.goodsDescribe)
        //图片
        val goodsImg = goodsDetailsModel.data.goodsImg
        val img1 = goodsDetailsModel.data.img1
        val img2 = goodsDetailsModel.data.img2
        val img3 = goodsDetailsModel.data.img3
        val img4 = goodsDetailsModel.data.img4
        // Images are appended in order and empty ones skipped, so positions can shift. If img1 is
        // empty, img2 ends up at index 1 and complete() resends it as img1.
        addGoodsImages(goodsImg)
        addGoodsImages(img1)
        addGoodsImages(img2)
        addGoodsImages(img3)
        addGoodsImages(img4)
        commodityPicAdapter!!.notifyDataSetChanged()

        //商品分类
        goodsTypeId = goodsDetailsModel.data.goodsTypeId
        goodsTypeName = goodsDetailsModel.data.goodsTypeName
        //封面图片
        indexImg = if (goodsDetailsModel.data.indexImg != null) goodsDetailsModel.data.indexImg else ""

        isShelf = goodsDetailsModel.data.isShelf  //是否上架

        //详情图片
        addGoodsDescribeImg(goodsDetailsModel.data.describeImg1)
        addGoodsDescribeImg(goodsDetailsModel.data.describeImg2)
        addGoodsDescribeImg(goodsDetailsModel.data.describeImg3)

        goodsKind = goodsDetailsModel.data.goodsKind  //商品类型
        findViewById<CustomView>(R.id.commodity_add_customview_type).setDesc(goodsTypeName)

        // isShelf "0" offers "上架", any other value offers "下架". getData(GoodsShelfModel) updates
        // the label the same way.
        findViewById<TextView>(R.id.commodity_add_tv_shelf).text = if (isShelf == "0") "上架" else "下架"
    }

    // Null or empty paths are skipped. The caller refreshes the adapter once after all five calls.
    private fun addGoodsImages(image: String?) {
        if (CommUtil.isEmpty(image)) {
            return
        }
        goodsImages!!.add(image!!)
    }

    private fun addGoodsDescribeImg(image: String?) {
        if (CommUtil.isEmpty(image)) {
            return
        }
        imageUrlList.add(image!!)
    }

    // On success with data true, the local isShelf and the button label are flipped to the state
    // just sent, and RESULT_OK is set, while the screen stays open.
    override fun getData(goodsShelfModel: GoodsShelfModel) {
        if ("0" != goodsShelfModel.code) {
            showToast(goodsShelfModel.message)
            return
        } else if (goodsShelfModel.data) {
            //数据编辑是否成功返回
            // RESULT_OK tells the caller the item changed, so its list reloads.
            setResult(Activity.RESULT_OK)
            if (isShelf == "1") {
                isShelf = "0"
                showToast("商品已下架")
                findViewById<TextView>(R.id.commodity_add_tv_shelf).text = "上架"
            } else {
                isShelf = "1"
                showToast("商品已上架")
                findViewById<TextView>(R.id.commodity_add_tv_shelf).text = "下架"
            }
        }
    }

    // Closes the screen only when the server confirms with data true. A failure code shows the
    // server message.
    override fun getData(goodsDeleteModel: GoodsDeleteModel) {
        if ("0" != goodsDeleteModel.code) {
            showToast(goodsDeleteModel.message)
            return
        } else if (goodsDeleteModel.data) {
            finish()
        }
    }

    // Sets RESULT_OK before finishing so the caller can reload its data.
    override fun getData(goodsUpdateModel: GoodsUpdateModel) {
        if ("0" != goodsUpdateModel.code) {
            showToast(goodsUpdateModel.message)
            return
        } else {
            showToast("商品更新成功")
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun getData(goodsSpecListModel: GoodsSpecListModel) {
        if ("0" != goodsSpecListModel.code) {
            showToast(goodsSpecListModel.message)
            return
        }
        for (i in goodsSpecListModel.data.indices) {
            val map = HashMap<String, Any>()
            map["goodsNo"] = goodsNo!!
            map["goodsSpecId"] = goodsSpecListModel.data[i].goodsSpecId
            map["goodsSpecName"] = goodsSpecListModel.data[i].goodsSpecName
            map["goodsSpecAmount"] = goodsSpecListModel.data[i].goodsSpecAmount
            map["goodsSpecDiscount"] = goodsSpecListModel.data[i].goodsSpecDiscount
            map["goodsSpecStock"] = goodsSpecListModel.data[i].goodsSpecStock
        }
        goodsSpecAdapter!!.notifyDataSetChanged()
    }

    override fun getData(goodsSpecCreateModel: GoodsSpecCreateModel) {

    }

    override fun getData(goodsSpecUpdateModel: GoodsSpecUpdateModel) {

    }

    override fun getData(goodsSpecDeleteModel: GoodsSpecDeleteModel) {

    }

    // The content layout for this screen.
    override fun getResourceId(): Int {
        return R.layout.activity_commodity_add
    }

    override fun showError(error: String) {
        showToast(error)
    }

    // Every presenter calls this before its request, so one loading view covers all calls.
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    // Callback type whose one instance is held in onSubmitListener and set through
    // setOnSubmitListener.
    interface OnSubmitListener {
        fun onSubmit()
    }

    fun setOnSubmitListener(onSubmitListener: OnSubmitListener) {
        this.onSubmitListener = onSubmitListener
    }
}
