/*
 * Lets a seller add a goods item or edit an existing one on a single form. An empty goodsNo extra
 * selects add mode; any other value selects edit mode, which fetches the details that fill the
 * form. Each server call goes through one of the request objects built in initView, and each reply
 * returns to the getData overload for its model type, which updates the shared lists and fields.
 * The goods type and freight pickers are bottom dialogs whose lists are cleared and reloaded after
 * every selection or creation. Saving sends spec edits through getSpec first, then complete
 * validates the form and sends a create or update map.
 */
package com.melrirex.seller.activity.commodity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.adapter.CommodityPicAdapter
import com.melrirex.seller.adapter.ExpressListAdapter
import com.melrirex.seller.adapter.GoodsSpecUpdateAdapter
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
import com.melrirex.seller.model.goods.GoodsSpecListModel
import com.melrirex.seller.model.goods.GoodsSpecUpdateModel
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
 * Implements one listener interface per request object so this activity receives every reply.
 * View.OnClickListener lets onClick route clicks from the main layout and from the dialogs'
 * buttons by view id.
 */
class CommodityUpdateActivity : BaseActivity(), View.OnClickListener, ImageUploadListener,
        GoodsTypeListListener, GoodsTypeCreateListener, ExpressListListener, ExpressCreateListener, GoodsCreateListener,
        GoodsDetailsListener, GoodsShelfListener, GoodsDeleteListener, GoodsUpdateListener, GoodsSpecListListener,
        GoodsSpecCreateListener, GoodsSpecUpdateListener {

    /**
     * Request codes for startActivityForResult. onActivityResult uses them to tell the image
     * picker, the description-image screen and the category picker apart.
     */
    private val PIC_CODE = 1
    private val DETAILS_CODE = 2
    private val Category_CODE = 3
    /**
     * -1 means no goods type has been chosen, and complete refuses to save while it stays -1. It
     * is set by the type dialog's confirm button or by the details reply.
     */
    private var goodsTypeId: Long = -1
    /**
     * -1 means no platform category has been chosen. It is set only from the category picker
     * result, and is sent with a new goods type only when it differs from -1.
     */
    private var goodsPlatformTypeId: Long = -1
    private lateinit var shopId: String
    private lateinit var commodityPicAdapter: CommodityPicAdapter
    /**
     * Description image URLs. The details-image screen's result replaces the whole list, the
     * details reply appends to it, and complete maps it to describeImg1..describeImg3.
     */
    private var imageUrlList: MutableList<String> = ArrayList()
    /**
     * Rows for the freight dialog, each a map of expressId, expressName, isFree, firstFee, addFee
     * and the expressPosition at load time. The adapter holds this same list instance, so it is
     * cleared and refilled, never reassigned.
     */
    private lateinit var expressList: MutableList<MutableMap<String, Any?>>
    /**
     * Rows for the type dialog, each a map of goodsPlatformTypeId, goodsTypeId, goodsTypeName and
     * the position at load time. The adapter holds this same instance, so reloads clear it rather
     * than replace it.
     */
    private lateinit var typeList: MutableList<MutableMap<String, Any?>>
    /**
     * Specs of the edited goods as returned by the server. The spec adapter shares this list, and
     * getSpec pairs index i with the row view at adapter position i.
     */
    private lateinit var goodsSpecList: MutableList<GoodsSpecListModel.Data>
    private lateinit var specAddDialog: Dialog
    private lateinit var typeListDialog: Dialog
    private lateinit var typeAddDialog: Dialog
    private lateinit var expressListDialog: Dialog
    private lateinit var expressAddDialog: Dialog
    private lateinit var typeListView: View
    private lateinit var expressListView: View
    /**
     * Server paths of the goods pictures in display order; index 0 becomes the main image. The
     * picture adapter holds this same list, so every addition or removal is followed by
     * notifyDataSetChanged.
     */
    private lateinit var goodsImages: MutableList<String>
    private lateinit var goodsTypeListAdapter: GoodsTypeListAdapter
    private lateinit var expressListAdapter: ExpressListAdapter
    private lateinit var goodsSpecAdapter: GoodsSpecUpdateAdapter
    private lateinit var expressRecyclerView: RecyclerView
    private lateinit var recyclerView: RecyclerView
    private lateinit var isFreeSwitch: Switch
    private lateinit var etTypeName: EditText
    private lateinit var etExpressName: EditText
    private lateinit var etFirstFee: EditText
    private lateinit var etAddFee: EditText
    private lateinit var imageUploadImple: ImageUploadImple
    private lateinit var expressCreateImple: ExpressCreateImple
    private lateinit var goodsCreateImple: GoodsCreateImple
    private lateinit var goodsDetailsImple: GoodsDetailsImple
    private lateinit var goodsShelfImple: GoodsShelfImple
    private lateinit var goodsDeleteImple: GoodsDeleteImple
    private lateinit var goodsUpdateImple: GoodsUpdateImple
    private lateinit var goodsSpecListImple: GoodsSpecListImple
    private lateinit var goodsSpecCreateImple: GoodsSpecCreateImple
    private lateinit var goodsSpecUpdateImple: GoodsSpecUpdateImple
    private lateinit var expressListImple: ExpressListImple
    private lateinit var goodsTypeListImple: GoodsTypeListImple
    private lateinit var goodsTypeCreateImple: GoodsTypeCreateImple
    /**
     * Empty string when the intent has no goodsNo. Whether it is empty decides add mode or edit
     * mode throughout the class.
     */
    private lateinit var goodsNo: String
    /**
     * "1" means the goods is on the shelf. The details reply fills it and a successful shelf
     * request flips it. Any other value, including null, makes the shelf request ask for "1".
     */
    private var isShelf: String? = null
    private var goodsTypeName: String? = null
    /**
     * Id of the chosen freight template. It stays null until the freight dialog is confirmed, and
     * complete leaves out expressId while it is empty.
     */
    private var expressId: String? = null
    /**
     * True only when the details reply reports isStock "Y", so it stays false in add mode. When
     * true it locks most of the form and switches spec and goods pricing to the retail amount.
     */
    private var isStock: Boolean = false
    /**
     * Supply cost taken from the details reply for stock items. complete rejects a retail amount
     * below it.
     */
    private var stockSupplyCost: Double = 0.0
    /**
     * Index of the selected goods type row, read by the type dialog's confirm button. It goes back
     * to 0 whenever the type list is reloaded after a refresh or a create.
     */
    private var position = 0
    /**
     * Index of the selected freight row, read by the freight dialog's confirm button. It goes back
     * to 0 after a refresh or after a template is created.
     */
    private var expressPosition = 0
    private var onSubmitListener: OnSubmitListener? = null
    /**
     * Starts as NORMAL. It changes through an integral kind in the intent, the radio listener or
     * the details reply, and complete() sends it as goodsKind.
     */
    private var goodsKind = GoodsKind.NORMAL.name //商品类型
    /**
     * Index image handed to the details-image screen and taken back from its result. complete
     * sends it as indexImg only when it is not empty.
     */
    private var indexImg: String? = null //首页显示的图片

    override fun getResourceId(): Int = R.layout.activity_commodity_update

    /**
     * Builds every request object before any request is sent. It reads shopId from stored
     * preferences and goodsNo and goodsKind from the intent, wires clicks and the two
     * RecyclerViews, then sets up the widgets for the current mode. The type list and freight list
     * are fetched in both modes; the details fetch runs only in edit mode.
     */
    override fun initView() {
        // This local drives the initial visibility and radio selection below; the integral branch
        // also copies it to the goodsKind field.
        var goodsKind = ""
        // Each request object receives this activity twice, as context and as the listener for its
        // reply.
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
        shopId = spUtils.getString("shopId")
        goodsNo = intent.getStringExtra("goodsNo") ?: ""
        // Only a non-empty goodsKind extra overrides the local. Without one, this method applies
        // no kind-specific visibility.
        if (!CommUtil.isEmpty(intent.getStringExtra("goodsKind"))) {
            goodsKind = intent.getStringExtra("goodsKind")
        }
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.commodity_update_ll_image).setOnClickListener(this)
        findViewById<ImageView>(R.id.commodity_update_iv_add).setOnClickListener(this)
        findViewById<TextView>(R.id.commodity_update_tv_add_spec).setOnClickListener(this)
        findViewById<CustomView>(R.id.commodity_update_customview_category).setOnClickListener(this)
        findViewById<CustomView>(R.id.commodity_update_customview_type).setOnClickListener(this)
        findViewById<CustomView>(R.id.commodity_update_customview_fee).setOnClickListener(this)
        findViewById<CustomView>(R.id.commodity_update_customview_details).setOnClickListener(this)
        specAddDialog = Dialog(this, R.style.ActionSheetDialogStyle)
        goodsImages = ArrayList()
        commodityPicAdapter = CommodityPicAdapter(this, goodsImages)
        findViewById<RecyclerView>(R.id.commodity_update_rv_pic).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.commodity_update_rv_pic).adapter = commodityPicAdapter
        goodsSpecList = ArrayList()
        goodsSpecAdapter = GoodsSpecUpdateAdapter(this, goodsSpecList)
        findViewById<RecyclerView>(R.id.commodity_update_rv_spec).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.commodity_update_rv_spec).adapter = goodsSpecAdapter

        // The radio check here runs before addListener registers the checked-change listener, so
        // the listener does not fire; each branch sets visibility itself. For example, the extra
        // "INTEGRAL" hides the amount, discount, share and add-spec rows, shows the cost row and
        // checks rb2.
        if (!CommUtil.isEmpty(goodsKind)) {
            when {
                goodsKind == GoodsKind.NORMAL.name -> {
                    findViewById<RelativeLayout>(R.id.commodity_update_rl_amount).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.commodity_update_rl_discount).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.commodity_update_rl_share).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.commodity_update_tv_add_spec).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.commodity_update_rl_cost).visibility = View.GONE
                    findViewById<RadioGroup>(R.id.commodity_update_radio_group).check(R.id.commodity_update_rb1)
                }
                goodsKind == GoodsKind.INTEGRAL.name -> {
                    findViewById<RelativeLayout>(R.id.commodity_update_rl_amount).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.commodity_update_rl_discount).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.commodity_update_rl_share).visibility = View.GONE
                    findViewById<TextView>(R.id.commodity_update_tv_add_spec).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.commodity_update_rl_cost).visibility = View.VISIBLE
                    findViewById<RadioGroup>(R.id.commodity_update_radio_group).check(R.id.commodity_update_rb2)
                    this.goodsKind = goodsKind
                }
            }
        }

        // In add mode the empty-picture placeholder shows and the bottom complete button saves. In
        // edit mode the right-hand title text saves, the shelf and delete buttons are wired, and
        // the picture strip shows because the details reply will fill it.
        if (CommUtil.isEmpty(goodsNo)) {//add
            findViewById<TextView>(R.id.title_top_tv_name).text = "添加商品"
            findViewById<RelativeLayout>(R.id.commodity_update_rl_pic).visibility = View.GONE
            findViewById<LinearLayout>(R.id.commodity_update_ll_image).visibility = View.VISIBLE
            findViewById<Button>(R.id.commodity_update_btn_complete).visibility = View.VISIBLE
            findViewById<Button>(R.id.commodity_update_btn_complete).setOnClickListener(this)
        } else {//update
            findViewById<TextView>(R.id.title_top_tv_name).text = "编辑商品"
            findViewById<TextView>(R.id.title_top_tv_right).visibility = View.VISIBLE
            findViewById<TextView>(R.id.title_top_tv_right).text = "完成"
            findViewById<TextView>(R.id.title_top_tv_right).setTextColor(resources.getColor(R.color.colorPrimary))
            findViewById<TextView>(R.id.title_top_tv_right).setOnClickListener(this)
            findViewById<RelativeLayout>(R.id.commodity_update_rl_pic).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.commodity_update_ll_image).visibility = View.GONE
            findViewById<LinearLayout>(R.id.commodity_update_ll_bottom).visibility = View.VISIBLE
            findViewById<Button>(R.id.commodity_update_btn_complete).visibility = View.GONE
            findViewById<TextView>(R.id.commodity_update_tv_shelf).setOnClickListener(this)
            findViewById<TextView>(R.id.commodity_update_tv_delete).setOnClickListener(this)
            requestForGoodsDetails()
        }
        // The dialog setup runs before the two list requests because the replies append to
        // typeList and expressList, which those setup methods create.
        addListener()
        initGoodsTypeDialogView()
        initExpressDialogView()
        requestForGoodsTypeList()
        requestForExpressList()
    }

    /**
     * Radio changes only toggle the discount, add-spec and cost rows and set the goodsKind field.
     * Unlike initView, they leave the amount and share rows as they are.
     */
    private fun addListener() {
        findViewById<RadioGroup>(R.id.commodity_update_radio_group).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.commodity_update_rb1 -> {
                    findViewById<RelativeLayout>(R.id.commodity_update_rl_discount).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.commodity_update_tv_add_spec).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.commodity_update_rl_cost).visibility = View.GONE
                    goodsKind = GoodsKind.NORMAL.name
                }
                R.id.commodity_update_rb2 -> {
                    findViewById<RelativeLayout>(R.id.commodity_update_rl_discount).visibility = View.GONE
                    findViewById<TextView>(R.id.commodity_update_tv_add_spec).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.commodity_update_rl_cost).visibility = View.VISIBLE
                    goodsKind = GoodsKind.INTEGRAL.name
                }
            }
        }
        // Spec rows ask for a reload through this callback. The list is cleared first because the
        // spec-list reply appends with addAll.
        goodsSpecAdapter.setOnRefreshListener(object : GoodsSpecUpdateAdapter.OnRefreshListener {
            override fun onRefresh() {
                goodsSpecList.clear()
                requestForGoodsSpecList()
            }
        })
        // Removes a picture locally; nothing reaches the server until complete. When the last
        // picture is gone, the placeholder that opens the picker comes back.
        commodityPicAdapter.setOnItemDeleteListener(object : CommodityPicAdapter.OnItemDeleteListener {
            override fun onItemDelete(view: View, position: Int) {
                goodsImages.removeAt(position)
                commodityPicAdapter.notifyDataSetChanged()
                if (goodsImages.isEmpty()) {
                    findViewById<RelativeLayout>(R.id.commodity_update_rl_pic).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.commodity_update_ll_image).visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Inflates the type list view once and keeps it, so every showTypeListDialog reuses the same
     * view and adapter. Selection works by reload: a tap stores the index, clears typeList and
     * fetches again, and each new row carries the stored index.
     */
    private fun initGoodsTypeDialogView() {
        typeAddDialog = Dialog(this, R.style.ActionSheetDialogStyle)
        typeListDialog = Dialog(this, R.style.ActionSheetDialogStyle)
        typeListView = LayoutInflater.from(this).inflate(R.layout.dialog_goods_type_list, null)
        typeListView.findViewById<Button>(R.id.dialog_gtl_btn_confirm).setOnClickListener(this)
        typeListView.findViewById<TextView>(R.id.dialog_gtl_tv_add_type).setOnClickListener(this)
        typeList = ArrayList()
        goodsTypeListAdapter = GoodsTypeListAdapter(this, typeList)
        recyclerView = typeListView.findViewById(R.id.dialog_gtl_rv)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = goodsTypeListAdapter
        // A refresh from the adapter puts the selection back on row 0 before reloading.
        goodsTypeListAdapter.setOnRefresh(object : GoodsTypeListAdapter.OnRefresh {
            override fun onRefresh() {
                position = 0
                typeList.clear()
                requestForGoodsTypeList()
            }
        })
        // Tapping row 2 sets position to 2, empties the list and fetches again, so the confirm
        // button later reads typeList[2]. The callback parameter shadows the field, hence the
        // qualified assignment.
        goodsTypeListAdapter.setOnItemClickListener(object : GoodsTypeListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                this@CommodityUpdateActivity.position = position
                typeList.clear()
                requestForGoodsTypeList()
            }
        })
    }

    /**
     * Uses the same reload-on-select pattern as the type dialog, driven by expressPosition instead
     * of position.
     */
    private fun initExpressDialogView() {
        expressAddDialog = Dialog(this, R.style.ActionSheetDialogStyle)
        expressListDialog = Dialog(this, R.style.ActionSheetDialogStyle)
        expressListView = LayoutInflater.from(this).inflate(R.layout.dialog_express_list, null)
        expressListView.findViewById<Button>(R.id.dialog_express_list_btn_confirm).setOnClickListener(this)
        expressListView.findViewById<TextView>(R.id.dialog_express_list_tv_add_type).setOnClickListener(this)
        expressList = ArrayList()
        expressListAdapter = ExpressListAdapter(this, expressList)
        expressRecyclerView = expressListView.findViewById(R.id.dialog_express_list_rv)
        expressRecyclerView.layoutManager = LinearLayoutManager(this)
        expressRecyclerView.adapter = expressListAdapter
        expressListAdapter.setOnItemClickListener(object : ExpressListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                expressPosition = position
                expressList.clear()
                requestForExpressList()
            }
        })
        expressListAdapter.setOnRefresh(object : ExpressListAdapter.OnRefreshExpressData {
            override fun onRefresh() {
                expressPosition = 0
                expressList.clear()
                requestForExpressList()
            }
        })
    }

    private fun requestForImageUpload(requestMap: Map<String, String>, attachMap: Map<String, File>) {
        imageUploadImple.uploadImage(requestMap, attachMap)
    }

    /**
     * Uploads one picture as the multipart field picFile with fixed picType and catalog values.
     * getData(ImageUploadModel) appends the returned imgPath to goodsImages.
     */
    private fun uploadImg(file: File) {
        val map = HashMap<String, String>()
        val fileMap = HashMap<String, File>()
        fileMap["picFile"] = file
        map["picType"] = "NORMAL"
        map["catalog"] = "shop"
        requestForImageUpload(map, fileMap)
    }

    /**
     * Fetches only top-level types (parentId 0) for the shop. The reply appends to typeList, so
     * any reload clears the list first.
     */
    private fun requestForGoodsTypeList() {
        val map = HashMap<String, Any>()
        map["shopId"] = shopId
        map["parentId"] = 0
        goodsTypeListImple.goodsTypeList(map)
    }

    /**
     * Sends the new type with sort equal to the current row count; for example, three loaded types
     * give sort 3. The !! relies on addGoodsType having set goodsTypeName just before. The
     * platform category id is added only after one has been picked.
     */
    private fun requestForGoodsTypeCreate() {
        val map = HashMap<String, Any>()
        map["shopId"] = shopId
        map["parentId"] = 0
        map["sort"] = typeList.size
        map["goodsTypeName"] = goodsTypeName!!
        if (goodsPlatformTypeId != -1L) {
            map["goodsPlatformTypeId"] = goodsPlatformTypeId
        }
        goodsTypeCreateImple.goodsTypeCreate(map)
    }

    private fun requestForExpressList() {
        expressListImple.expressList(shopId)
    }

    private fun requestForExpressCreate(requestMap: Map<String, Any>) {
        expressCreateImple.expressCreate(requestMap)
    }

    private fun requestForGoodsCreate(requestMap: Map<String, Any>) {
        goodsCreateImple.goodsCreate(requestMap)
    }

    private fun requestForGoodsDetails() {
        goodsDetailsImple.goodsDetails(goodsNo)
    }

    private fun requestForGoodsUpdate(requestMap: Map<String, Any>) {
        goodsUpdateImple.goodsUpdate(requestMap)
    }

    /**
     * Asks for the opposite of the current shelf state: isShelf "1" sends shelf "0", and any other
     * value sends "1". The local state flips only when the reply succeeds.
     */
    private fun requestForGoodsShelf() {
        val goodsShelfVo = GoodsShelfVo()
        goodsShelfVo.goodsNoList = listOf(goodsNo)
        goodsShelfVo.shelf = if (isShelf == "1") "0" else "1"
        goodsShelfImple.goodsShelf(goodsShelfVo)
    }

    private fun requestForGoodsDelete() {
        goodsDeleteImple.goodsDelete(goodsNo)
    }

    private fun requestForGoodsSpecCreate(requestMap: Map<String, Any>) {
        goodsSpecCreateImple.goodsSpecCreate(requestMap)
    }

    private fun requestForGoodsSpecList() {
        goodsSpecListImple.goodsSpecList(goodsNo)
    }

    private fun requestForGoodsSpecUpdate(requestMap: Map<String, Any>) {
        goodsSpecUpdateImple.goodsSpecUpdate(requestMap)
    }

    /**
     * A null data intent ends handling for every request code, so a cancelled picker changes
     * nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        // The returned list replaces imageUrlList outright, including any URLs that came from the
        // details reply.
        if (requestCode == DETAILS_CODE && resultCode == Activity.RESULT_OK) { //商品图片详情
            imageUrlList = data.getSerializableExtra("imageUrlList") as MutableList<String>
            indexImg = data.getStringExtra("indexImg")//首页显示的图片

        }
        // Each selected file is uploaded in its own request. Pictures are added one by one in the
        // order their replies arrive.
        if (requestCode == PIC_CODE && resultCode == Activity.RESULT_OK) {
            val paths = data.getStringArrayListExtra("select_result")
            if (paths != null && !paths.isEmpty()) {
                for (path in paths) {
                    uploadImg(File(path))
                }
            }
        }
        // The category id is kept for later type creation. The two names are only shown, joined by
        // " - ", and are not stored.
        if (requestCode == Category_CODE && resultCode == Activity.RESULT_OK) {
            goodsPlatformTypeId = data.getLongExtra("goodsPlatformTypeId", -1)
            val goodsTypeName = data.getStringExtra("goodsTypeName")
            val subTypeName = data.getStringExtra("subTypeName")
            findViewById<CustomView>(R.id.commodity_update_customview_category).setDesc(goodsTypeName + " - " + subTypeName)
        }
    }

    /**
     * Reads the edited values from the spec rows' views, found through the layout manager by
     * adapter position, and sends one spec update per row. It stops at the first row with a
     * missing field after showing a prompt; rows before that one have already been sent.
     */
    private fun getSpec() {
        for (i in goodsSpecList.indices) {
            val viewHolder = findViewById<RecyclerView>(R.id.commodity_update_rv_spec).layoutManager!!.findViewByPosition(i)!!
            val ivDelete = viewHolder.findViewById<ImageView>(R.id.item_goods_spec_iv_delete)
            val etSpecName = viewHolder.findViewById<EditText>(R.id.item_goods_spec_et_spec_name)
            val etSpecAmount = viewHolder.findViewById<EditText>(R.id.item_goods_spec_et_spec_amount)
            val etSpecDiscount = viewHolder.findViewById<EditText>(R.id.item_goods_spec_et_spec_discount)
            val etStockSupplyCost = viewHolder.findViewById<EditText>(R.id.item_goods_spec_et_spec_stock_supply_cost)
            val etRetailAmount = viewHolder.findViewById<EditText>(R.id.item_goods_spec_et_spec_retail_amount)
            val etSpecStock = viewHolder.findViewById<EditText>(R.id.item_goods_spec_et_spec_stock)
            val specName = etSpecName.text.toString().trim { it <= ' ' }
            val specAmount = etSpecAmount.text.toString().trim { it <= ' ' }
            val specDiscount = etSpecDiscount.text.toString().trim { it <= ' ' }
            val specStock = etSpecStock.text.toString().trim { it <= ' ' }
            val stockSupplyCost = etStockSupplyCost.text.toString().trim { it <= ' ' }
            val retailAmount = etRetailAmount.text.toString().trim { it <= ' ' }
            // Every row needs a name and a stock value. Stock items need a retail amount; other
            // items need an original price and a discount price.
            if (specName == "") {
                showToast("请输入规格名")
                return
            }
            if (!isStock && specAmount == "") {
                showToast("请输入原价")
                return
            }
            if (!isStock && specDiscount == "") {
                showToast("请输入折扣价")
                return
            }

            if (isStock && retailAmount == "") {
                showToast("请输入零售价")
                return
            }
            if (specStock == "") {
                showToast("请输入库存")
                return
            }


            val map = HashMap<String, Any>()
            map["goodsSpecId"] = goodsSpecList[i].goodsSpecId
            // Stock items send the retail amount as all four price fields and send no name or
            // stock; retail "12.5" gives 12.5 for retailAmount, goodsSpecAmount, goodsSpecDiscount
            // and goodsSpecCost. Other items send the discount price as the cost.
            if (isStock) {
                map["retailAmount"] = retailAmount.toDouble()
                map["goodsSpecAmount"] = retailAmount.toDouble()
                map["goodsSpecDiscount"] = retailAmount.toDouble()
                map["goodsSpecCost"] = retailAmount.toDouble()
            } else {
                map["goodsSpecName"] = specName
                map["goodsSpecAmount"] = specAmount.toDouble()
                map["goodsSpecDiscount"] = specDiscount.toDouble()
                map["goodsSpecCost"] = specDiscount.toDouble()
                map["goodsSpecStock"] = specStock.toInt()
            }

            requestForGoodsSpecUpdate(map)
        }
    }

    /**
     * Creates a spec for the current goodsNo with cost 0.0 and stock parsed as an integer. The
     * dialog closes and the specs reload only on a successful reply, so a failed create leaves the
     * entered values in place.
     */
    private fun showSpecAddDialog() {
        val width = windowManager.defaultDisplay.width
        val height = windowManager.defaultDisplay.height
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_goods_spec, null)
        val etName = view.findViewById<EditText>(R.id.dialog_goods_spec_et_spec_name)
        val etAmount = view.findViewById<EditText>(R.id.dialog_goods_spec_et_spec_amount)
        val etDiscount = view.findViewById<EditText>(R.id.dialog_goods_spec_et_spec_discount)
        val etStock = view.findViewById<EditText>(R.id.dialog_goods_spec_et_spec_stock)
        val tvConfirm = view.findViewById<TextView>(R.id.dialog_goods_spec_tv_confirm)
        val tvCancel = view.findViewById<TextView>(R.id.dialog_goods_spec_tv_cancel)
        tvConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val name = etName.text.toString().trim { it <= ' ' }
                val amount = etAmount.text.toString().trim { it <= ' ' }
                val discount = etDiscount.text.toString().trim { it <= ' ' }
                val stock = etStock.text.toString().trim { it <= ' ' }
                if (name == "") {
                    showToast("请输入规格名")
                    return
                }
                if (amount == "") {
                    showToast("请输入原价")
                    return
                }
                if (discount == "") {
                    showToast("请输入折扣价")
                    return
                }
                if (stock == "") {
                    showToast("请输入库存")
                    return
                }
                val map = HashMap<String, Any>()
                map["goodsNo"] = goodsNo
                map["goodsSpecName"] = name
                map["goodsSpecCost"] = 0.0
                map["goodsSpecAmount"] = amount.toDouble()
                map["goodsSpecDiscount"] = discount.toDouble()
                map["goodsSpecStock"] = stock.toInt()
                requestForGoodsSpecCreate(map)
            }
        })
        tvCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                specAddDialog.dismiss()
            }
        })

        // Centres the dialog and sizes it to its content. The other add dialogs set up their
        // windows the same way.
        specAddDialog.setContentView(view)
        val dialogWindow = specAddDialog.window!!
        dialogWindow.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        specAddDialog.show()
    }

    /**
     * Inflates a fresh view on each opening, so etTypeName always refers to the field in the
     * dialog now shown. Its confirm and cancel buttons route to onClick.
     */
    private fun showTypeAddDialog() {
        val width = windowManager.defaultDisplay.width
        val height = windowManager.defaultDisplay.height
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_goods_type_add, null)
        etTypeName = view.findViewById(R.id.dialog_gta_et_type_name)
        val tvConfirm = view.findViewById<TextView>(R.id.dialog_gta_tv_confirm)
        val tvCancel = view.findViewById<TextView>(R.id.dialog_gta_tv_cancel)
        tvConfirm.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
        typeAddDialog.setContentView(view)
        val dialogWindow = typeAddDialog.window!!
        dialogWindow.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        typeAddDialog.show()
    }

    /**
     * Shows a bottom sheet spanning the full width, with a height of half the display minus 100
     * px; a 1920 px display gives 860 px.
     */
    private fun showTypeListDialog() {
        val width = windowManager.defaultDisplay.width
        val height = windowManager.defaultDisplay.height
        typeListDialog.setContentView(typeListView)
        val dialogWindow = typeListDialog.window!!
        dialogWindow.setGravity(Gravity.BOTTOM)
        val lp = dialogWindow.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = height / 2 - 100
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        typeListDialog.show()
    }

    /**
     * Rebinds the four field references to a freshly inflated view on each opening, and addExpress
     * reads them from there. Turning the free switch on hides both fee rows.
     */
    private fun showExpressAddDialog() {
        val width = windowManager.defaultDisplay.width
        val height = windowManager.defaultDisplay.height
        var view = LayoutInflater.from(this).inflate(R.layout.dialog_express_add, null)
        etExpressName = view.findViewById(R.id.dialog_express_add_et_name)
        etFirstFee = view.findViewById(R.id.dialog_express_add_et_first_fee)
        etAddFee = view.findViewById(R.id.dialog_express_add_et_add_fee)
        isFreeSwitch = view.findViewById(R.id.dialog_express_add_switch_free)
        val llFirstFee = view.findViewById<LinearLayout>(R.id.dialog_express_add_ll_first_fee)
        val llAddFee = view.findViewById<LinearLayout>(R.id.dialog_express_add_ll_add_fee)
        val tvConfirm = view.findViewById<TextView>(R.id.dialog_express_add_tv_confirm)
        val tvCancel = view.findViewById<TextView>(R.id.dialog_express_add_tv_cancel)
        tvConfirm.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
        isFreeSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                llFirstFee.visibility = View.GONE
                llAddFee.visibility = View.GONE
            } else {
                llFirstFee.visibility = View.VISIBLE
                llAddFee.visibility = View.VISIBLE
            }
        }
        expressAddDialog.setContentView(view)
        val dialogWindow = expressAddDialog.window!!
        dialogWindow.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        expressAddDialog.show()
    }

    private fun showExpressListDialog() {
        val width = windowManager.defaultDisplay.width
        val height = windowManager.defaultDisplay.height
        expressListDialog.setContentView(expressListView)
        val dialogWindow = expressListDialog.window!!
        dialogWindow.setGravity(Gravity.BOTTOM)
        val lp = dialogWindow.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = height / 2 - 100
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        expressListDialog.show()
    }

    /**
     * Stores the trimmed name in the goodsTypeName field, which requestForGoodsTypeCreate then
     * reads. An empty name shows a prompt and stops.
     */
    private fun addGoodsType() {
        goodsTypeName = etTypeName.text.toString().trim { it <= ' ' }
        if (CommUtil.isEmpty(goodsTypeName)) {
            showToast("请输入类型名称")
            return
        }
        requestForGoodsTypeCreate()
    }

    /**
     * A free template sends isFree "Y" and no fees. Otherwise both fees are required and sent as
     * numbers; for example, "8" and "2" become 8.0 and 2.0 with isFree "N". A shop's first
     * template, when expressList is empty, is marked as the default.
     */
    private fun addExpress() {
        val expressName = etExpressName.text.toString().trim { it <= ' ' }
        val firstFee = etFirstFee.text.toString().trim { it <= ' ' }
        val addFee = etAddFee.text.toString().trim { it <= ' ' }
        val isFree = isFreeSwitch.isChecked
        if (expressName == "") {
            showToast("请输入模板名称")
            return
        }
        val map = HashMap<String, Any>()
        if (isFree) {
            map["isFree"] = "Y"
        } else {
            if (firstFee == "") {
                showToast("请输入初始金额")
                return
            }
            if (addFee == "") {
                showToast("请输入叠加金额")
                return
            }
            map["isFree"] = "N"
            map["firstFee"] = firstFee.toDouble()
            map["addFee"] = addFee.toDouble()
        }
        var isDefault = "N"
        if (expressList.size == 0) {
            isDefault = "Y"
        } else {
            isDefault = "N"
        }
        map["isDefault"] = isDefault
        map["expressName"] = expressName
        map["shopId"] = shopId
        requestForExpressCreate(map)
    }

    /**
     * The delete request goes out only from the positive button. The screen closes when the
     * reply's data is true.
     */
    private fun showDeleteDialog() {
        CustomDialog.Builder(this)
                .setMessage("您要删除这个商品吗？")
                .setNegativeButton("取消") { di, which -> di.dismiss() }
                .setPositiveButton("确定") { di, which ->
                    di.dismiss()
                    requestForGoodsDelete()
                }.create().show()
    }

    /**
     * Validates in a fixed order: name, at least one picture, stock (unless a stock item), a
     * chosen type, then original price (unless integral). It shows one prompt and stops at the
     * first failure. It then builds one map for both modes and sends a create when goodsNo is
     * empty, an update otherwise.
     */
    private fun complete() {
        val name = findViewById<EditText>(R.id.commodity_update_et_name).text.toString().trim { it <= ' ' }
        var amount = findViewById<EditText>(R.id.commodity_update_et_amount).text.toString().trim { it <= ' ' }
        val discount = findViewById<EditText>(R.id.commodity_update_et_discount).text.toString().trim { it <= ' ' }
        var cost = findViewById<EditText>(R.id.commodity_update_et_cost).text.toString().trim { it <= ' ' }
        val stock = findViewById<EditText>(R.id.commodity_update_et_stock).text.toString().trim { it <= ' ' }
        val describe = findViewById<EditText>(R.id.commodity_update_et_desc).text.toString().trim { it <= ' ' }
        val retailAmount = findViewById<EditText>(R.id.commodity_update_et_retail_amount).text.toString().trim { it <= ' ' }
        val isShare = if (findViewById<Switch>(R.id.commodity_update_switch_share).isChecked) "1" else "0"
        if (name == "") {
            showToast("请输入商品名称")
            return
        }
        if (goodsImages.isEmpty()) {
            showToast("请选择商品图片")
            return
        }
        if (!isStock && stock == "") {
            showToast("请输入库存")
            return
        }
        if (goodsTypeId == -1L) {
            showToast("请选择商品类型")
            return
        }
        if (goodsKind != GoodsKind.INTEGRAL.name && amount == "") {
            showToast("请输入原价")
            return
        }

        val map = HashMap<String, Any>()
        // Picture index 0 becomes goodsImg and indexes 1..4 become img1..img4. With the picker
        // capped at five, no later index occurs.
        for (i in goodsImages.indices) {
            when (i) {
                0 -> map["goodsImg"] = goodsImages[i]
                1 -> map["img1"] = goodsImages[i]
                2 -> map["img2"] = goodsImages[i]
                3 -> map["img3"] = goodsImages[i]
                4 -> map["img4"] = goodsImages[i]
            }
        }
        // Up to three description images map to describeImg1..describeImg3; any further entries
        // get no key.
        for (i in imageUrlList.indices) {
            when (i) {
                0 -> map["describeImg1"] = imageUrlList[i]
                1 -> map["describeImg2"] = imageUrlList[i]
                2 -> map["describeImg3"] = imageUrlList[i]
            }
        }
        if (!CommUtil.isEmpty(expressId)) {
            map["expressId"] = expressId!!
        }
        // Integral goods send their cost and a zero discount, with no share flag. Normal goods
        // send the discount price as both goodsDiscount and goodsCost, plus isShare "1" or "0"
        // from the switch.
        if (goodsKind == GoodsKind.INTEGRAL.name) {//积分商品
            if (cost == "") {
                showToast("请输入成本价")
                return
            }
            map["goodsCost"] = cost.toDouble()
            map["goodsDiscount"] = 0.0

        } else {//普通商品
            if (amount == "") {
                showToast("请输入原价")
                return
            }
            if (discount == "") {
                showToast("请输入折扣价")
                return
            }
            map["goodsDiscount"] = discount.toDouble()
            map["goodsCost"] = discount.toDouble()
            map["isShare"] = isShare
        }
        if (!TextUtils.isEmpty(indexImg)){
        map["indexImg"] = indexImg!!
        }
        // goodsAmount is sent only when the field has text; for integral goods it may be empty.
        if (amount != "") map["goodsAmount"] = amount.toDouble()
        map["goodsDescribe"] = describe
        map["goodsName"] = name
        map["goodsTypeId"] = goodsTypeId
        map["goodsKind"] = goodsKind
        map["shopId"] = shopId
        if (CommUtil.isEmpty(goodsNo)) { //add
            requestForGoodsCreate(map)
        } else { //edit
            // For stock items the retail amount overwrites the four price keys built above. With a
            // supply cost of 10.0, retail "9.5" is rejected, while "10" passes and sends 10.0 for
            // retailAmount, goodsAmount, goodsDiscount and goodsCost.
            if (isStock) {
                if (TextUtils.isEmpty(retailAmount)) {
                    showToast("请输入零售价")
                    return
                }
                if (stockSupplyCost > retailAmount.toDouble()) {
                    showToast("零售价不可低于供货价")
                    return
                }
                map["retailAmount"] = retailAmount.toDouble()
                map["goodsAmount"] = retailAmount.toDouble()
                map["goodsDiscount"] = retailAmount.toDouble()
                map["goodsCost"] = retailAmount.toDouble()
            } else {
                // Other items send stock as the trimmed text rather than a number, and only in
                // edit mode.
                map["goodsStock"] = stock
            }
            map["goodsNo"] = goodsNo
            requestForGoodsUpdate(map)
        }
    }

    /**
     * A single handler for the main layout and every dialog button, chosen by view id. Dialog
     * buttons reach it because each was registered with this activity as its click listener.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.dialog_gtl_btn_confirm -> {//确定商品类型
                // With an empty list there is nothing to pick, so the dialog stays open. The casts
                // expect goodsTypeId as a Long and goodsTypeName as a String in the row maps built
                // by the type-list reply.
                if (typeList.isEmpty()) return
                typeListDialog.dismiss()
                goodsTypeId = typeList[position]["goodsTypeId"] as Long
                goodsTypeName = typeList[position]["goodsTypeName"] as String
                findViewById<CustomView>(R.id.commodity_update_customview_type).setDesc(goodsTypeName)
            }
            R.id.dialog_gtl_tv_add_type ->  //添加商品类型
                showTypeAddDialog()
            R.id.dialog_gta_tv_confirm -> //确认添加商品类型
                addGoodsType()
            R.id.dialog_gta_tv_cancel -> //取消商品类型添加
                typeAddDialog.dismiss()

            R.id.dialog_express_list_btn_confirm -> {//确定运费模板
                // The casts expect expressId and expressName as Strings in the row maps built by
                // the freight-list reply, read at the stored expressPosition.
                if (expressList.isEmpty()) return
                expressListDialog.dismiss()
                expressId = expressList[expressPosition]["expressId"] as String
                val expressName = expressList[expressPosition]["expressName"] as String
                findViewById<CustomView>(R.id.commodity_update_customview_fee).setDesc(expressName)
            }
            R.id.dialog_express_list_tv_add_type -> //添加运费模板
                showExpressAddDialog()
            R.id.dialog_express_add_tv_confirm -> //确认添加运费模板
                addExpress()
            R.id.dialog_express_add_tv_cancel -> //取消运费模板添加
                expressAddDialog.dismiss()
            R.id.commodity_update_ll_image,
            R.id.commodity_update_iv_add -> { //添加图片
                // The picker is limited to the free slots: with 3 pictures it allows 2 more, and
                // at 5 it does not open.
                if (goodsImages.size < 5) {
                    MultiImageSelector.create().count(5 - goodsImages.size).start(this, PIC_CODE)
                } else {
                    showToast("商品图片已达上限")
                }
            }
            R.id.commodity_update_tv_add_spec ->  //添加规格
                showSpecAddDialog()
            R.id.commodity_update_customview_category -> { //商品分类
                OpenActManager.get().goActivityResult(this, CommodityCategorySelectActivity::class.java, Category_CODE)
            }
            R.id.commodity_update_customview_type ->  //商品类型
                showTypeListDialog()
            R.id.commodity_update_customview_fee ->  //运费模板
                showExpressListDialog()
            // Passes the current description images and index image so the details screen starts
            // from them. Its result comes back under DETAILS_CODE.
            R.id.commodity_update_customview_details -> { //宝贝详情
                val intent = Intent(this, CommodityDetailsAddActivity::class.java)
                intent.putExtra("imageUrlList", imageUrlList as Serializable)
                intent.putExtra("indexImg",indexImg)
                startActivityForResult(intent, DETAILS_CODE)
            }
            R.id.title_top_iv_back ->  //返回
                finish()
            // Pending spec edits are sent first through getSpec, then complete saves the goods
            // itself.
            R.id.title_top_tv_right, R.id.commodity_update_btn_complete -> { //完成保存
                if (goodsSpecList.isNotEmpty()) getSpec() //保存规格修改
                complete()
            }
            R.id.commodity_update_tv_delete -> //删除商品
                showDeleteDialog()
            R.id.commodity_update_tv_shelf -> //上架或下架
                requestForGoodsShelf()
        }
    }

    /**
     * A code other than "0" shows the server message. A success with an empty imgPath adds
     * nothing; otherwise the path is appended and the picture strip replaces the placeholder.
     */
    override fun getData(imageUploadModel: ImageUploadModel) {
        if ("0" != imageUploadModel.code) {
            showToast(imageUploadModel.message)
            return
        }
        if (!CommUtil.isEmpty(imageUploadModel.data.imgPath)) {
            goodsImages.add(imageUploadModel.data.imgPath)
            commodityPicAdapter.notifyDataSetChanged()
            findViewById<RelativeLayout>(R.id.commodity_update_rl_pic).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.commodity_update_ll_image).visibility = View.GONE
        }
    }

    /**
     * Appends one row per returned type and stamps each with the current position, so every row
     * carries the selected index. A failure code is dropped without a prompt, leaving the list as
     * it was.
     */
    override fun getData(goodsTypeListModel: GoodsTypeListModel) {
        if ("0" != goodsTypeListModel.code) {
            return
        }
        for (i in goodsTypeListModel.data.indices) {
            val map = HashMap<String, Any?>()
            map["position"] = position
            map["goodsPlatformTypeId"] = goodsTypeListModel.data[i].goodsPlatformTypeId
            map["goodsTypeId"] = goodsTypeListModel.data[i].goodsTypeId
            map["goodsTypeName"] = goodsTypeListModel.data[i].goodsTypeName
            typeList.add(map)
        }
        goodsTypeListAdapter.notifyDataSetChanged()
    }

    /**
     * When data is true, the add dialog closes and the list reloads with the selection back on row
     * 0. When data is false, nothing changes.
     */
    override fun getData(goodsTypeCreateModel: GoodsTypeCreateModel) {
        if ("0" != goodsTypeCreateModel.code) {
            showToast(goodsTypeCreateModel.message)
            return
        }
        if (goodsTypeCreateModel.data) {
            typeAddDialog.dismiss()
            typeList.clear()
            position = 0
            requestForGoodsTypeList()
        }
    }

    /**
     * Appends one row per template and stamps each with the current expressPosition. As with
     * types, a failure code is dropped silently and callers empty the list before requesting.
     */
    override fun getData(expressListModel: ExpressListModel) {
        if ("0" != expressListModel.code) {
            return
        }
        for (i in expressListModel.data.indices) {
            val map = HashMap<String, Any?>()
            map["position"] = expressPosition
            map["expressId"] = expressListModel.data[i].expressId
            map["expressName"] = expressListModel.data[i].expressName
            map["isFree"] = expressListModel.data[i].isFree
            map["firstFee"] = expressListModel.data[i].firstFee
            map["addFee"] = expressListModel.data[i].addFee
            expressList.add(map)
        }
        expressListAdapter.notifyDataSetChanged()
    }

    /**
     * When data is true, the add dialog closes and the templates reload with the selection back on
     * row 0.
     */
    override fun getData(expressCreateModel: ExpressCreateModel) {
        if ("0" != expressCreateModel.code) {
            showToast(expressCreateModel.message)
            return
        }
        if (expressCreateModel.data) {
            expressAddDialog.dismiss()
            expressList.clear()
            expressPosition = 0
            requestForExpressList()
        }
    }

    /**
     * On success the screen closes straight away.
     */
    override fun getData(goodsCreateModel: GoodsCreateModel) {
        if ("0" != goodsCreateModel.code) {
            showToast(goodsCreateModel.message)
            return
        }
        showToast("商品添加成功")
        finish()
    }

    /**
     * Fills the form from the stored goods and rebuilds goodsImages and imageUrlList from the
     * non-empty image fields. It then takes the server's goodsKind, type, shelf state and stock
     * flag. The spec list is requested last, after isStock is known, so the spec reply passes the
     * right flag to the spec adapter.
     */
    override fun getData(goodsDetailsModel: GoodsDetailsModel) {
        if ("0" != goodsDetailsModel.code) {
            showToast(goodsDetailsModel.message)
            return
        }
        findViewById<EditText>(R.id.commodity_update_et_stock).setText(goodsDetailsModel.data.goodsStock.toString())
        findViewById<EditText>(R.id.commodity_update_et_name).setText(goodsDetailsModel.data.goodsName)
        findViewById<EditText>(R.id.commodity_update_et_amount).setText(goodsDetailsModel.data.goodsAmount.toString())
        findViewById<EditText>(R.id.commodity_update_et_discount).setText(goodsDetailsModel.data.goodsDiscount.toString())
        findViewById<EditText>(R.id.commodity_update_et_cost).setText(goodsDetailsModel.data.goodsCost.toString())
        findViewById<EditText>(R.id.commodity_update_et_desc).setText(goodsDetailsModel.data.goodsDescribe)
        val goodsImg = goodsDetailsModel.data.goodsImg
        val img1 = goodsDetailsModel.data.img1
        val img2 = goodsDetailsModel.data.img2
        val img3 = goodsDetailsModel.data.img3
        val img4 = goodsDetailsModel.data.img4
        addGoodsImages(goodsImg)
        addGoodsImages(img1)
        addGoodsImages(img2)
        addGoodsImages(img3)
        addGoodsImages(img4)
        goodsTypeId = goodsDetailsModel.data.goodsTypeId
        goodsTypeName = goodsDetailsModel.data.goodsTypeName
        isShelf = goodsDetailsModel.data.isShelf
        val describeImg1 = goodsDetailsModel.data.describeImg1
        val describeImg2 = goodsDetailsModel.data.describeImg2
        val describeImg3 = goodsDetailsModel.data.describeImg3
        addGoodsDescribeImg(describeImg1)
        addGoodsDescribeImg(describeImg2)
        addGoodsDescribeImg(describeImg3)
        // Replaces the kind taken from the intent or radio group. This assignment does not change
        // the radio group's checked button.
        goodsKind = goodsDetailsModel.data.goodsKind  //商品类型
        findViewById<CustomView>(R.id.commodity_update_customview_type).setDesc(goodsTypeName)
        // Any isShare other than "0" turns the switch on. The shelf button's text names the
        // opposite of the current shelf state.
        findViewById<Switch>(R.id.commodity_update_switch_share).isChecked = "0" != goodsDetailsModel.data.isShare
        findViewById<TextView>(R.id.commodity_update_tv_shelf).text = if (isShelf == "0") "上架" else "下架"
        isStock = "Y" == goodsDetailsModel.data.isStock  //是否为库存商品
        commodityPicAdapter.setStock(isStock)
        commodityPicAdapter.notifyDataSetChanged()

        // Stock items lock the name, picture adding, prices, stock, share, type, details and
        // description. They hide delete and add-spec and show the supply cost and retail amount
        // instead. The stock count comes from the intent's stockNum, default 0, not from the
        // details reply.
        if (isStock) {//库存商品
            stockSupplyCost = goodsDetailsModel.data.stockSupplyCost as Double
            findViewById<EditText>(R.id.commodity_update_et_name).isEnabled = false;
            findViewById<ImageView>(R.id.commodity_update_iv_add).isEnabled = false;
            findViewById<EditText>(R.id.commodity_update_et_amount).isEnabled = false;
            findViewById<EditText>(R.id.commodity_update_et_discount).isEnabled = false;
            findViewById<EditText>(R.id.commodity_update_et_stock).isEnabled = false;
            findViewById<Switch>(R.id.commodity_update_switch_share).isEnabled = false;
            findViewById<CustomView>(R.id.commodity_update_customview_type).isEnabled = false;
            findViewById<CustomView>(R.id.commodity_update_customview_details).isEnabled = false;
            findViewById<EditText>(R.id.commodity_update_et_desc).isEnabled = false;
            findViewById<TextView>(R.id.commodity_update_tv_delete).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.commodity_update_rl_amount).visibility = View.GONE //原价
            findViewById<RelativeLayout>(R.id.commodity_update_rl_discount).visibility = View.GONE //折扣价
            findViewById<RelativeLayout>(R.id.commodity_update_rl_stock_supply_cost).visibility = View.VISIBLE //供货价
            findViewById<RelativeLayout>(R.id.commodity_update_rl_retail_amount).visibility = View.VISIBLE  //零售价
            findViewById<TextView>(R.id.commodity_update_tv_add_spec).visibility = View.GONE //添加规格
            findViewById<EditText>(R.id.commodity_update_et_stock_supply_cost).setText(CommUtil.getCurrencyFormt(stockSupplyCost.toString()))
            findViewById<EditText>(R.id.commodity_update_et_retail_amount).setText(CommUtil.getCurrencyFormt(goodsDetailsModel.data.retailAmount.toString()))
            val stockNum = intent.getIntExtra("stockNum", 0)  //库存数量
            findViewById<EditText>(R.id.commodity_update_et_stock).setText(stockNum.toString())
        }
        requestForGoodsSpecList()
    }

    /**
     * Skips empty values, so missing fields leave no gaps. If goodsImg and img2 are set and img1
     * is empty, the list has two entries and img2 is sent back as img1 on save.
     */
    private fun addGoodsImages(image: String?) {
        if (CommUtil.isEmpty(image)) return
        goodsImages.add(image!!)
    }

    /**
     * Skips empty values the same way. Description images therefore shift down a slot when an
     * earlier one is empty.
     */
    private fun addGoodsDescribeImg(image: String?) {
        if (CommUtil.isEmpty(image)) return
        imageUrlList.add(image!!)
    }

    /**
     * The local state and the button text flip only when the code is "0" and data is true.
     */
    override fun getData(goodsShelfModel: GoodsShelfModel) {
        if ("0" != goodsShelfModel.code) {
            showToast(goodsShelfModel.message)
            return
        }
        if (goodsShelfModel.data) {
            // RESULT_OK tells the caller the item changed, so its list reloads.
            setResult(Activity.RESULT_OK)
            if (isShelf == "1") {
                isShelf = "0"
                showToast("商品已下架")
                findViewById<TextView>(R.id.commodity_update_tv_shelf).text = "上架"
            } else {
                isShelf = "1"
                showToast("商品已上架")
                findViewById<TextView>(R.id.commodity_update_tv_shelf).text = "下架"
            }
        }
    }

    /**
     * Closes only when data is true, and sets no result, unlike the update and shelf replies.
     */
    override fun getData(goodsDeleteModel: GoodsDeleteModel) {
        if ("0" != goodsDeleteModel.code) {
            showToast(goodsDeleteModel.message)
            return
        }
        if (goodsDeleteModel.data) {
            finish()
        }
    }

    override fun getData(goodsUpdateModel: GoodsUpdateModel) {
        if ("0" != goodsUpdateModel.code) {
            showToast(goodsUpdateModel.message)
            return
        }
        showToast("商品更新成功")
        // RESULT_OK is set only after an update or a shelf change; the create path finishes without
        // setting a result.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Appends to goodsSpecList, so every reload clears the list before requesting. The adapter
     * gets the stock flag before it redraws.
     */
    override fun getData(goodsSpecListModel: GoodsSpecListModel) {
        if ("0" != goodsSpecListModel.code) {
            showToast(goodsSpecListModel.message)
            return
        }
        goodsSpecList.addAll(goodsSpecListModel.data)
        goodsSpecAdapter.setStock(isStock)
        goodsSpecAdapter.notifyDataSetChanged()
    }

    /**
     * Closes the add dialog and reloads the specs from the server instead of inserting the new row
     * locally.
     */
    override fun getData(goodsSpecCreateModel: GoodsSpecCreateModel) {
        if ("0" != goodsSpecCreateModel.code) {
            showToast(goodsSpecCreateModel.message)
            return
        }
        specAddDialog.dismiss()
        goodsSpecList.clear()
        requestForGoodsSpecList()
    }

    /**
     * Only failures show a message. A successful spec update shows nothing, and the screen stays
     * open until the goods save reply.
     */
    override fun getData(goodsSpecUpdateModel: GoodsSpecUpdateModel) {
        if ("0" != goodsSpecUpdateModel.code) {
            showToast(goodsSpecUpdateModel.message)
        }
    }

    /**
     * Shows the error text reported by any of the request objects as a toast.
     */
    public override fun showError(error: String) {
        showToast(error)
    }

    /**
     * One loadingView is shared by all requests, so overlapping requests, such as the initial type
     * and freight fetches, each show and dismiss the same view.
     */
    public override fun onRequestStart() {
        loadingView.show()
    }

    public override fun onRequestFinish() {
        loadingView.dismiss()
    }

    /**
     * Stores a callback of the OnSubmitListener type declared below.
     */
    fun setOnSubmitListener(onSubmitListener: OnSubmitListener) {
        this.onSubmitListener = onSubmitListener
    }


    interface OnSubmitListener {
        fun onSubmit()
    }
}
