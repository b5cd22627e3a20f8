/*
 * Shows a seller's shop profile and routes each row to an edit screen or an in-place action. Each
 * backend call goes through a presenter built in initView with this activity passed twice, and its
 * reply returns through the matching getData overload. onResume reloads the profile and shop link,
 * and successful edits reload the profile again. The logo flow runs from the permission request to
 * the picker, then through onActivityResult, compress, uploadImg, getData(ImageUploadModel) and
 * getData(ShopInfoUpdateModel). The type flow takes shop types loaded once in initView, lets the
 * user pick one in the dialog, sends it through getData(ShopUpdateApiModel) and reloads.
 */
package com.melrirex.seller.activity.shopInfo

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.tbruyelle.rxpermissions2.RxPermissions
import com.melrirex.seller.R
import com.melrirex.seller.activity.configuration.BindMerActivity
import com.melrirex.seller.activity.configuration.PublicAccountConfigurationActivity
import com.melrirex.seller.activity.configuration.ShopQrCodeActivity
import com.melrirex.seller.activity.configuration.ShopUrlActivity
import com.melrirex.seller.activity.setUpShop.SetUpShop3Activity
import com.melrirex.seller.activity.shopInfo.servicetime.ServiceTimeActivity
import com.melrirex.seller.adapter.ShopCreateTypeAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.enumE.OpenShopType
import com.melrirex.seller.model.enumE.ShopIdentity
import com.melrirex.seller.model.enumE.ShopInfoType
import com.melrirex.seller.model.other.ImageUploadModel
import com.melrirex.seller.model.setUpShop.ShopTypeModel
import com.melrirex.seller.model.setUpShop.ShopUpdateApiModel
import com.melrirex.seller.model.setUpShop.ShopUpdateApiVo
import com.melrirex.seller.model.shop.FindShopUrlModel
import com.melrirex.seller.model.shop.ShopInfoNewModel
import com.melrirex.seller.model.shop.ShopInfoUpdateModel
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadImple
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadListener
import com.melrirex.seller.presenter.setUpShop.shop.updateapi.ShopUpdateApiImple
import com.melrirex.seller.presenter.setUpShop.shop.updateapi.ShopUpdateApiListener
import com.melrirex.seller.presenter.setUpShop.shopType.ShopTypeImple
import com.melrirex.seller.presenter.setUpShop.shopType.ShopTypeListener
import com.melrirex.seller.presenter.shop.findShopUrl.FindShopUrlImple
import com.melrirex.seller.presenter.shop.findShopUrl.FindShopUrlListener
import com.melrirex.seller.presenter.shop.infoUpdate.ShopInfoUpdateImple
import com.melrirex.seller.presenter.shop.infoUpdate.ShopInfoUpdateListener
import com.melrirex.seller.presenter.shop.infonew.ShopInfoNewImple
import com.melrirex.seller.presenter.shop.infonew.ShopInfoNewListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.FileUtils
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.view.CircularImage
import com.melrirex.seller.view.CustomView

import io.reactivex.functions.Consumer

import java.io.File
import java.util.TreeMap

import me.nereo.multi_image_selector.MultiImageSelector

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Every getData overload below takes a different model type. Kotlin chooses the overload at
 * compile time, so each presenter's reply reaches only the handler for its own model.
 */
class ShopInfoNewActivity : BaseActivity(), View.OnClickListener, ShopInfoNewListener, ShopTypeListener,
    ImageUploadListener,
    ShopInfoUpdateListener, FindShopUrlListener, ShopUpdateApiListener {
    /**
     * This request code must match the check in onActivityResult, or the picked logo is ignored.
     */
    private val PIC_CODE = 1
    /**
     * Created once in initView and reused. showTypeDialog swaps in fresh content each time the
     * dialog opens.
     */
    private lateinit var dialog1: Dialog
    private lateinit var shopTypeImple: ShopTypeImple
    private var servicePhone1: String? = null
    private lateinit var shopInfoImple: ShopInfoNewImple

    /**
     * Holds the compressed copy made by Luban until getData(ImageUploadModel) deletes it. It stays
     * null when Luban handed back the picked file unchanged.
     */
    private var mFile: File? = null

    private var shopAddress: String? = null
    private lateinit var imageUploadImple: ImageUploadImple
    private lateinit var shopInfoUpdateImple: ShopInfoUpdateImple
    private lateinit var shopUpdateApiImple: ShopUpdateApiImple

    private lateinit var shopCreateTypeAdapter: ShopCreateTypeAdapter

    /**
     * Filled only by getData(ShopTypeModel). The dialog adapter and the item-click handler both
     * index into it, so positions must match this list.
     */
    private val itemList = mutableListOf<ShopTypeModel.Data>()

    /**
     * These two lists run in parallel: the entry at each index describes the same type.
     * getData(ShopInfoNewModel) refills both together, and the dialog replaces index 0 of both
     * together.
     */
    private var shopTypeIdList = mutableListOf<Long>()
    private var shopTypeList = mutableListOf<ShopInfoNewModel.Data.ShopType>()

    private var address: String? = null
    private var businessHours: String? = null

    private var shopIdentity: String? = null

    private var qq: String? = null
    private var weChat: String? = null
    private var email: String? = null

    private var shopName: String? = null
    private var phone: String? = null
    private var desc: String? = null
    /**
     * -1 means no type is chosen. The dialog's button refuses to continue while it holds -1.
     */
    private var shopTypeId = -1L
    private var shopZip: String? = null
    private var shopUrl: String? = null

    /**
     * This is the only value copyUrl puts on the clipboard. No shown code reassigns it.
     */
    private var pcUrl: String = "http://www.seller-platform.example/shop-console/"

    private lateinit var findShopUrlImple: FindShopUrlImple

    /**
     * Must run after showTypeDialog creates the adapter, because the lateinit adapter throws if it
     * is read earlier. A tap only changes the local selection and the highlight. Nothing reaches
     * the server until the dialog button is pressed.
     */
    private fun addListener() {
        shopCreateTypeAdapter.setOnItemClickListener(object : ShopCreateTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, i: Int) {
                shopTypeId = itemList[i].shopTypeId
                shopCreateTypeAdapter.setmShopTypeId(shopTypeId)
                shopCreateTypeAdapter.notifyDataSetChanged()
            }
        })
    }

    private fun compress(file: File) {
        val source = file
        // ignoreBy(100) makes Luban skip files under 100 KB. The filter also skips empty paths and
        // GIFs. Luban hands skipped files back unchanged, which is why onSuccess compares the
        // result with source.
        Luban.with(this).load(file)
            .ignoreBy(100)
            .setTargetDir(FileUtils.getFolder())
            .filter { path -> !(TextUtils.isEmpty(path) || path.endsWith(".gif", ignoreCase = true)) }
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {}
                override fun onSuccess(file: File?) {
                    file?.let {
                        // Kept so the file can be deleted once the upload reply arrives; the
                        // original, returned for files Luban skips, is never stored.
                        mFile = if (it == source) null else it
                        uploadImg(it)
                    } ?: showToast("图片异常")
                }

                // A failed compression ends the logo flow here, so nothing is uploaded.
                override fun onError(e: Throwable?) {
                    showToast("数据异常")
                }
            }).launch()
    }

    private fun copyUrl() {
        val systemService = getSystemService(Context.CLIPBOARD_SERVICE)
        (systemService as ClipboardManager).text = pcUrl
        showToast("链接已复制")
    }

    /**
     * Passes the ShopInfoType name and the current value shown on the row, so the edit screen
     * knows which field it edits and opens with that value filled in.
     */
    private fun next(type: String, info: String) {
        val intent = Intent(this, ModifyShopInfoActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("info", info)
        startActivity(intent)
    }

    /**
     * RxPermissions' request() emits one combined result, true only if all three permissions are
     * granted. The picker is limited to one image and reports back under PIC_CODE.
     */
    @SuppressLint("CheckResult")
    private fun requestCameraPermissions() {
        RxPermissions(this)
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe(object : Consumer<Boolean> {
                override fun accept(aBoolean: Boolean) {
                    if (aBoolean) {
                        MultiImageSelector.create()
                            .count(1)
                            .start(this@ShopInfoNewActivity, PIC_CODE)
                    } else {
                        CommUtil.showPermissionsTipsDialog(
                            this@ShopInfoNewActivity,
                            "在设置-应用-${resources.getString(R.string.app_name)}-权限中开启相机与读写手机存储权限，以正常使用相关功能"
                        )
                    }
                }
            })
    }

    /**
     * The reply goes to getData(FindShopUrlModel), which sets shopUrl. The QR-code row depends on
     * that value.
     */
    private fun requestForFindShopUrl() {
        val map: MutableMap<String, Any?> = HashMap()
        map["shopId"] = spUtils.getString("shopId")
        map["isOffline"] = false
        findShopUrlImple.findShopUrl(map)
    }

    /**
     * requestMap carries the form fields and attachMap the file parts, keyed by field name.
     */
    private fun requestForImageUpload(requestMap: Map<String, String>, attachMap: Map<String, File>) {
        imageUploadImple.uploadImage(requestMap, attachMap)
    }

    private fun requestForShopInfo() {
        shopInfoImple.shopInfoNew(spUtils.getString("shopId"))
    }

    private fun requestForShopType() {
        val map: MutableMap<String, Any> = TreeMap()
        map["providerId"] = Constants.PROVIDER_ID
        shopTypeImple.shopType(map)
    }

    private fun requestForShopUpdateApi(shopUpdateApiVo: ShopUpdateApiVo) {
        shopUpdateApiImple.shopUpdateApi(shopUpdateApiVo)
    }

    private fun requestForUpdateShopInfo(requestMap: Map<String, Any?>) {
        shopInfoUpdateImple.updateShopInfo(requestMap)
    }

    /**
     * Rebuilds the grid each time it opens, over the same itemList, and preselects the current
     * shopTypeId. If the type list never loaded, the grid is empty and the button keeps rejecting
     * with the -1 check.
     */
    private fun showTypeDialog() {
        val root = LayoutInflater.from(this).inflate(R.layout.dialog_shop_create_type, null)
        val rv = root.findViewById<RecyclerView>(R.id.dialog_shop_create_type_rv)
        val btnNext = root.findViewById<Button>(R.id.dialog_shop_create_type_btn_next)
        btnNext.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Guards against sending without a selection. shopTypeId stays -1 until a grid
                // item is tapped or a loaded profile carries types.
                if (shopTypeId == -1L) {
                    showToast("请选择类型")
                    return
                }
                // The dialog closes before the update is sent, so the user sees the loading view
                // rather than the dialog while the request runs.
                dialog1.dismiss()
                for (data in itemList) {
                    if (shopTypeId.equals(data.shopTypeId)) {
                        val shopType = ShopInfoNewModel.Data.ShopType(data.shopTypeId, data.typeName)
                        // Only the primary type at index 0 is replaced, and the rest of the list
                        // goes to the server unchanged. For example, with types [5, 8] and a pick
                        // of 12, the request carries [12, 8]. With no types yet, it carries [12].
                        if (shopTypeIdList.isNullOrEmpty()) {
                            shopTypeIdList.add(shopTypeId)
                            shopTypeList.add(shopType)
                        } else {
                            shopTypeIdList[0] = shopTypeId
                            shopTypeList[0] = shopType
                        }
                        val shopUpdateApiVo = ShopUpdateApiVo()
                        shopUpdateApiVo.shopId = spUtils.getString("shopId")
                        shopUpdateApiVo.shopTypeIdList = shopTypeIdList
                        requestForShopUpdateApi(shopUpdateApiVo)
                    }
                }
            }
        })
        shopCreateTypeAdapter =
            ShopCreateTypeAdapter(this, itemList)
        shopCreateTypeAdapter.setmShopTypeId(shopTypeId)
        rv.layoutManager = GridLayoutManager(this, 3)
        rv.adapter = shopCreateTypeAdapter
        addListener()
        dialog1.setContentView(root)
        val window = dialog1.window
        // Centres the dialog and stretches it to full screen width, with height fitting the grid.
        window!!.setGravity(Gravity.CENTER)
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        window.attributes = lp
        dialog1.show()
    }

    private fun toShopKind() {
        val intent = Intent(this, ShopKindActivity::class.java)
        intent.putExtra("shopIdentity", shopIdentity)
        startActivity(intent)
    }

    /**
     * picType and catalog travel as plain form fields beside the picFile part. The reply arrives
     * in getData(ImageUploadModel).
     */
    private fun uploadImg(file: File) {
        val map: MutableMap<String, String> = HashMap()
        val map2 = HashMap<String, File>()
        map2["picFile"] = file
        map["picType"] = "NORMAL"
        map["catalog"] = "shop"
        requestForImageUpload(map, map2)
    }

    /**
     * Appends without clearing. This is only safe because requestForShopType is called only from
     * initView, so the list is loaded once per activity instance.
     */
    override fun getData(shopTypeModel: ShopTypeModel) {
        if ("0" != shopTypeModel.code) {
            showToast(shopTypeModel.message)
            return
        }
        // With no types, itemList stays empty and the type dialog shows an empty grid.
        if (shopTypeModel.data.isNullOrEmpty()) return
        itemList.addAll(shopTypeModel.data)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_shop_info_new
    }

    /**
     * The presenters below are lateinit and are first used by onResume's requests, so this setup
     * must finish before the first onResume. EventBus registration here is paired with the
     * unregister in onDestroy.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        findViewById<TextView>(R.id.title_top_tv_name).text = "店铺信息"
        val gradeName = spUtils.getString("gradeName")
        findViewById<TextView>(R.id.shop_info_tv_upgrade).text = gradeName
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener {
            finish()
        }
        findViewById<CustomView>(R.id.shop_info_customview_shop_name).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.shop_info_rl_shop_logo).setOnClickListener(this)
        findViewById<CustomView>(R.id.shop_info_customview_desc).setOnClickListener(this)
        findViewById<CustomView>(R.id.shop_info_customview_qr_code).setOnClickListener(this)
        findViewById<CustomView>(R.id.shop_info_customview_url).setOnClickListener(this)
        findViewById<CustomView>(R.id.shop_info_customview_public).setOnClickListener(this)


        findViewById<RelativeLayout>(R.id.shop_info_rl_upgrade).setOnClickListener(this)
        findViewById<CustomView>(R.id.shop_info_customview_open_payment).setOnClickListener(this)


        findViewById<CustomView>(R.id.shop_info_customview_shop_type).setOnClickListener(this)
        findViewById<CustomView>(R.id.shop_info_customview_tel).setOnClickListener(this)
        findViewById<CustomView>(R.id.shop_info_customview_address).setOnClickListener(this)
        findViewById<CustomView>(R.id.shop_info_customview_qq).setOnClickListener(this)
        findViewById<CustomView>(R.id.shop_info_customview_wechat).setOnClickListener(this)
        findViewById<CustomView>(R.id.shop_info_customview_email).setOnClickListener(this)
        findViewById<CustomView>(R.id.shop_info_customview_business_hours).setOnClickListener(this)

        findViewById<TextView>(R.id.shop_info_btn_upgrade).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.shop_info_rl_identity).setOnClickListener(this)

        findViewById<CustomView>(R.id.shop_info_customview_pic).setOnClickListener(this)
        // 复制网址
        findViewById<TextView>(R.id.shop_info_btn_copy).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                copyUrl()
            }

        })

        // A single dialog is built here with the action-sheet style. showTypeDialog later only
        // resets its content view.
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        shopTypeImple = ShopTypeImple(this, this)
        shopInfoImple = ShopInfoNewImple(this, this)
        imageUploadImple = ImageUploadImple(this, this)
        shopInfoUpdateImple = ShopInfoUpdateImple(this, this)
        shopUpdateApiImple = ShopUpdateApiImple(this, this)
        findShopUrlImple = FindShopUrlImple(this, this)

        // Loaded once here, not in onResume, because getData(ShopTypeModel) appends to itemList.
        requestForShopType()
    }

    override fun isTitleBarEnabled(): Boolean = true

    /**
     * The picker returns absolute paths under "select_result". Each path is compressed and then
     * uploaded in turn. With count(1) on the picker, this is a single file.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PIC_CODE && resultCode == Activity.RESULT_OK) {
            val files = data!!.getStringArrayListExtra("select_result")
            if (!files.isNullOrEmpty()) {
                for (file in files) {
                    compress(File(file))
                }
            }
        }
    }

    /**
     * Rows that start an edit pass the cached profile values, so they reflect the last successful
     * getData(ShopInfoNewModel).
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.shop_info_btn_upgrade -> {
                val intent = Intent(this, SetUpShop3Activity::class.java)
                intent.putExtra("openShopType", OpenShopType.UPGRADE.name)
                intent.putExtra("currentShopIdentity", shopIdentity)
                startActivity(intent)
            }
            R.id.shop_info_rl_shop_logo -> {
                requestCameraPermissions()
            }

            // shopUrl is set only by a successful getData(FindShopUrlModel). Until the shop link
            // exists, the QR screen stays blocked.
            R.id.shop_info_customview_qr_code -> {
                if (CommUtil.isEmpty(shopUrl)) {
                    showToast("请先生成店铺小链接")
                    return
                }
                OpenActManager.get().goActivity(this, ShopQrCodeActivity::class.java);
            }
            R.id.shop_info_customview_shop_name -> {
                // The edit-screen fields are null until the first successful
                // getData(ShopInfoNewModel). After that they hold text or the "待完善" placeholder,
                // so these rows do nothing until that load has finished.
                next(ShopInfoType.SHOP_NAME.name, shopName ?: return)
            }
            R.id.shop_info_customview_desc -> {
                val intent = Intent(this, ModifyShopDescActivityUpdate::class.java)
                intent.putExtra("desc", desc)
                startActivity(intent)
            }
            R.id.shop_info_customview_url -> {
                val intent = Intent(this, ShopUrlActivity::class.java)
                intent.putExtra("shopUrl", shopUrl)
                startActivity(intent)
            }
            R.id.shop_info_customview_public -> {
                OpenActManager.get().goActivity(this, PublicAccountConfigurationActivity::class.java)
            }
            R.id.shop_info_customview_business_hours -> {
                OpenActManager.get().goActivity(this, ServiceTimeActivity::class.java)
            }


            // The type row is disabled for PERSONAL shops in getData(ShopInfoNewModel), so this
            // dialog only opens for other identities.
            R.id.shop_info_customview_shop_type -> {
                showTypeDialog()
            }
            R.id.shop_info_customview_tel -> {
                next(ShopInfoType.SHOP_TELE.name, servicePhone1 ?: return)
            }

            // Passes both the region string built from province, city and area, and the
            // street-level shopAddress.
            R.id.shop_info_customview_address -> {
                val intent = Intent(this, ModifyShopAddressActivityUpdate::class.java)
                intent.putExtra("address", address)
                intent.putExtra("shopAddress", shopAddress)
                startActivity(intent)
            }

            R.id.shop_info_customview_qq -> {
                next(ShopInfoType.SHOP_QQ.name, qq ?: return)
            }

            R.id.shop_info_customview_wechat -> {
                next(ShopInfoType.SHOP_WECHAT.name, weChat ?: return)
            }
            R.id.shop_info_customview_email -> {
                next(ShopInfoType.SHOP_EMAIL.name, email ?: return)
            }
            R.id.shop_info_rl_identity -> {
                toShopKind()
            }
            R.id.shop_info_customview_open_payment -> {
                OpenActManager.get().goActivity(this, BindMerActivity::class.java)
            }
            R.id.shop_info_customview_pic -> {
                OpenActManager.get().goActivity(this, ShopPicActivity::class.java)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Edit screens that post this event cause a profile reload. Any other message is ignored.
     */
    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        if (myEventBusEvent.message == ActivityType.SHOP_INFO_MODIFY_SUCC.name) {
            requestForShopInfo()
        }
    }

    /**
     * Paired with onRequestStart for every presenter, so every request shows and hides the same
     * loading view.
     */
    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    /**
     * Runs on first display and again on each return from an edit screen, so the rows always show
     * the server's latest values.
     */
    override fun onResume() {
        super.onResume()
        requestForShopInfo()
        requestForFindShopUrl()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    /**
     * Maps the server's review-state code to a label. Any code not listed, such as 2 or 4, gives
     * an empty string, so the state row shows blank.
     */
    private fun getState(state: Int): String {
        var stateStr = ""
        when (state) {
            -1 -> {
                stateStr = "待认证"
            }
            0 -> {
                stateStr = "审核失败"
            }
            1 -> {
                stateStr = "审核通过"
            }
            3, 5 -> stateStr = "审核中"
        }
        return stateStr
    }

    /**
     * The whole update runs inside one try block. If any line throws, the rows after it keep their
     * previous values and the error is only logged. Fields set before the throw, such as shopName,
     * still keep their new values.
     */
    override fun getData(shopInfoModel: ShopInfoNewModel) {
        if ("0" != shopInfoModel.code) {
            showToast(shopInfoModel.message)
            return
        }
        try {
            val data = shopInfoModel.data
            shopName = shopInfoModel.data.shopName ?: ""
            val logo = shopInfoModel.data.logo ?: ""
            phone = shopInfoModel.data.cellphone ?: ""
            desc = shopInfoModel.data.description ?: ""

            val province = shopInfoModel.data.province ?: ""
            val city = shopInfoModel.data.city ?: ""
            val area = shopInfoModel.data.area ?: ""
            shopIdentity = shopInfoModel.data.shopIdentity
            if (TextUtils.isEmpty(shopInfoModel.data.onlineQrCode)) {
                findViewById<CustomView>(R.id.shop_info_customview_qr_code).setDesc("")
            }

            val dealer = shopInfoModel.data.dealerState
            val supplier = shopInfoModel.data.supplierState

            // Cached in shared preferences so other screens can read the name, logo and identity
            // without reloading.
            spUtils.putString("shopName", shopName)
            spUtils.putString("logo", logo)
            spUtils.putString("shopIdentity", shopIdentity)

            // The checks run in order, so the supplier flag wins over the dealer flag. For
            // example, dealer "Y" with supplier "Y" gives the supplier label, and neither gives
            // the default label.
            var identity = "销售商"
            if ("Y" == dealer) identity = "兜货商"
            if ("Y" == supplier) identity = "供应商"
            findViewById<TextView>(R.id.shop_info_identity_tv_desc).text = identity

            val state = getState(data.state)
            findViewById<CustomView>(R.id.shop_info_customview_state).setDesc(state)

            // PERSONAL shops hide the company section and lock the type row to a fixed label.
            // ENTITY shops hide the upgrade button and show their permit number read-only, with a
            // placeholder when it is missing.
            if (shopIdentity == ShopIdentity.PERSONAL.name) {
                findViewById<TextView>(R.id.shop_info_tv1).visibility = View.GONE
                findViewById<LinearLayout>(R.id.shop_info_ll_company).visibility = View.GONE
                val v = findViewById<CustomView>(R.id.shop_info_customview_shop_type)
                v.isEnabled = false
                v.isShowArrow(false)
                v.setDesc("分销店铺")
            } else if (shopIdentity == ShopIdentity.ENTITY.name) {
                val licenseNo = data.permitNo ?: "待完善"
                findViewById<TextView>(R.id.shop_info_btn_upgrade).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.shop_info_rl_open).visibility = View.VISIBLE
                findViewById<EditText>(R.id.shop_info_tv_license_open).isEnabled = false
                findViewById<EditText>(R.id.shop_info_tv_license_open).setText(licenseNo)
            }

            shopAddress = shopInfoModel.data.shopAddress ?: ""
            // The parts are joined with no separators. For example, a null area leaves just
            // province plus city.
            address = "$province$city$area"
            shopZip = spUtils.getString("shopZip")

            businessHours = "${shopInfoModel.data.startServiceTime ?: ""}-${shopInfoModel.data.endServiceTime ?: ""}"

            // The type lists are refilled on every successful load that carries types.
            // shopTypeId takes the first entry so the type dialog opens with it preselected.
            if (!data.shopTypeList.isNullOrEmpty()) {
                shopTypeList.clear()
                shopTypeIdList.clear()
                shopTypeList.addAll(data.shopTypeList)
                shopTypeId = data.shopTypeList[0].shopTypeId
                val typeBuilder = StringBuilder()
                for (type in data.shopTypeList) {
                    shopTypeIdList.add(type.shopTypeId)
                    // Each name is followed by a space, so the row text ends with a trailing
                    // space.
                    typeBuilder.append(type.typeName + " ")
                }
                findViewById<CustomView>(R.id.shop_info_customview_shop_type).setDesc("${typeBuilder}")
            }

            findViewById<CustomView>(R.id.shop_info_customview_shop_name).setDesc(shopName ?: "")
            findViewById<CustomView>(R.id.shop_info_customview_phone).setDesc(phone ?: "")
            findViewById<CustomView>(R.id.shop_info_customview_name).setDesc(data.name)
            findViewById<CustomView>(R.id.shop_info_customview_id_card).setDesc(CommUtil.addBarToIdCard(data.idCard))

            // From here on, tel, QQ, WeChat and email hold either text or the placeholder and are
            // never null. This is what lets their onClick rows proceed.
            servicePhone1 = shopInfoModel.data.servicePhone1 ?: "待完善"
            findViewById<CustomView>(R.id.shop_info_customview_tel).setDesc(servicePhone1)

            findViewById<CustomView>(R.id.shop_info_customview_city).setDesc("$province$city")
            Glide.with(this@ShopInfoNewActivity).load(logo)
                .error(R.drawable.bg_oval_black)
                .into(findViewById<CircularImage>(R.id.shop_info_ci_shop_logo))

            qq = data.personalQQ ?: "待完善"
            weChat = data.weChat ?: "待完善"
            email = data.email ?: "待完善"
            // This local shadows the field of the same name. The field keeps the display shop name
            // set above, and this value only fills the company-name row.
            val shopName = data.licenseShopName ?: ""
            val licenseNo = data.licenseNo ?: ""

            findViewById<CustomView>(R.id.shop_info_customview_qq).setDesc("${qq}")
            findViewById<CustomView>(R.id.shop_info_customview_wechat).setDesc("${weChat}")
            findViewById<CustomView>(R.id.shop_info_customview_email).setDesc("${email}")
            findViewById<CustomView>(R.id.shop_info_customview_company_name).setDesc(shopName)
            findViewById<CustomView>(R.id.shop_info_customview_license_no).setDesc(licenseNo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On success with a non-empty path, the stored logo is updated. That reply then reloads the
     * profile and refreshes the logo shown.
     */
    override fun getData(imageUploadModel: ImageUploadModel) {
        if ("0" != imageUploadModel.code) {
            showToast(imageUploadModel.message)
            return
        }
        if (!CommUtil.isEmpty(imageUploadModel.data.imgPath)) {
            val map: MutableMap<String, Any?> = HashMap()
            map["shopId"] = spUtils.getString("shopId")
            map["logo"] = imageUploadModel.data.imgPath
            requestForUpdateShopInfo(map)
        }

        // Deletes only Luban's compressed copy. The file the user picked is never touched, because
        // mFile is null when Luban returned it unchanged.
        if (mFile != null) {
            if (mFile!!.exists()) {
                mFile!!.delete()
                mFile = null
            }
        }
    }

    /**
     * A false data value with code "0" does nothing, so the screen keeps its old values.
     */
    override fun getData(shopInfoUpdateModel: ShopInfoUpdateModel) {
        if ("0" != shopInfoUpdateModel.code) {
            showToast(shopInfoUpdateModel.message)
            return
        }
        if (shopInfoUpdateModel.data) {
            requestForShopInfo()
        }
    }

    /**
     * Same pattern as the info update. A true reply reloads the profile, so the type row shows the
     * new list from the server.
     */
    override fun getData(shopUpdateApiModel: ShopUpdateApiModel) {
        if ("0" != shopUpdateApiModel.code) {
            showToast(shopUpdateApiModel.message)
            return
        }
        if (shopUpdateApiModel.data) {
            requestForShopInfo()
        }
    }

    /**
     * Every failure code, including "-1", returns without a message. shopUrl then keeps its
     * previous value, or null, and the QR row stays blocked.
     */
    override fun getData(findShopUrlModel: FindShopUrlModel) {
        if ("-1" == findShopUrlModel.code) {
            return
        }
        if ("0" != findShopUrlModel.code) {
            return
        }
        // This literal marks a shop with no link yet. It is treated like a failure, so it is never
        // stored as a URL.
        if ("无" == findShopUrlModel.data) {
            return
        }
        spUtils.putString("shopUrl", findShopUrlModel.data)
        shopUrl = findShopUrlModel.data
        // Once a link exists, the row's description is cleared. The link itself is read from
        // shopUrl when the row is tapped.
        findViewById<CustomView>(R.id.shop_info_customview_url).setDesc("")
    }

}
