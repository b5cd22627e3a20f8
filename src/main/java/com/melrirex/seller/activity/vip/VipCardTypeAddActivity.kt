/*
 * Builds the screen that creates a new membership card type or edits an existing one, chosen by
 * whether an "id" extra arrives in the intent. initView wires the widgets, creates one presenter
 * per server call and starts the coupon-type and goods-type list requests. In edit mode it first
 * loads the card details, whose callback fills the form and only then asks for pension card types;
 * create mode asks for them at once. Picked images pass through a permission check, the
 * multi-image selector, Luban compression and upload, and the returned path goes to cardImg or
 * poster according to flag. submit validates the form, builds one request map and sends it to the
 * add or update presenter, and success from either closes the screen.
 */
package com.melrirex.seller.activity.vip

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tbruyelle.rxpermissions2.RxPermissions
import com.melrirex.seller.R
import com.melrirex.seller.adapter.vip.CouponTypeSelectAdapter
import com.melrirex.seller.adapter.vip.PensionTypeSelectAdapter
import com.melrirex.seller.adapter.vip.ShopTypeGoodsSelectAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.coupon.CouponTypeListModel
import com.melrirex.seller.model.goods.type.GoodsTypeListModel
import com.melrirex.seller.model.other.ImageUploadModel
import com.melrirex.seller.model.vip.PensionCardTypeListModel
import com.melrirex.seller.model.vip.type.VipCardTypeAddModel
import com.melrirex.seller.model.vip.type.VipCardTypeDetailsModel
import com.melrirex.seller.model.vip.type.VipCardTypeUpdateModel
import com.melrirex.seller.presenter.couponType.list.CouponTypeListImple
import com.melrirex.seller.presenter.couponType.list.CouponTypeListListener
import com.melrirex.seller.presenter.goods.type.list.GoodsTypeListImple
import com.melrirex.seller.presenter.goods.type.list.GoodsTypeListListener
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadImple
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadListener
import com.melrirex.seller.presenter.vip.pensioncard.PensionCardTypeListImple
import com.melrirex.seller.presenter.vip.pensioncard.PensionCardTypeListListener
import com.melrirex.seller.presenter.vip.type.add.VipCardTypeAddImple
import com.melrirex.seller.presenter.vip.type.add.VipCardTypeAddListener
import com.melrirex.seller.presenter.vip.type.details.VipCardTypeDetailsImple
import com.melrirex.seller.presenter.vip.type.details.VipCardTypeDetailsListener
import com.melrirex.seller.presenter.vip.type.update.VipCardTypeUpdateImple
import com.melrirex.seller.presenter.vip.type.update.VipCardTypeUpdateListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.FileUtils
import kotlinx.android.synthetic.main.activity_vip_card_type_add.*
import me.nereo.multi_image_selector.MultiImageSelector
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.TreeMap

/**
 * 会员卡类型——添加 编辑
 */
class VipCardTypeAddActivity : BaseActivity(), View.OnClickListener, VipCardTypeAddListener, ImageUploadListener, VipCardTypeDetailsListener, VipCardTypeUpdateListener, CouponTypeListListener, PensionCardTypeListListener, GoodsTypeListListener {
    /**
     * One presenter per server call, each built in initView with this activity passed as both
     * arguments; each result comes back through the getData overload for its model type.
     */
    private lateinit var vipCardTypeAddImple: VipCardTypeAddImple
    private lateinit var imageUploadImple: ImageUploadImple
    private lateinit var vipCardTypeDetailsImple: VipCardTypeDetailsImple
    private lateinit var vipCardTypeUpdateImple: VipCardTypeUpdateImple
    private lateinit var couponTypeListImple: CouponTypeListImple
    private lateinit var pensionCardTypeListImple: PensionCardTypeListImple
    private lateinit var goodsTypeListImple: GoodsTypeListImple
    /**
     * Built in initView over couponList, pensionCardTypeList and shopTypeGoodsList; the list
     * callbacks only ever add to those same list objects and never replace them.
     */
    private lateinit var couponTypeSelectAdapter: CouponTypeSelectAdapter
    private lateinit var pensionTypeSelectAdapter: PensionTypeSelectAdapter
    private lateinit var shopTypeGoodsSelectAdapter: ShopTypeGoodsSelectAdapter
    /**
     * One dialog shared by the coupon, goods-type and pension pickers; each picker replaces its
     * content view and window size before showing it.
     */
    private lateinit var dialog1: Dialog
    /**
     * Positions in shopTypeGoodsList chosen in the goods-type picker; confirm replaces it with the
     * adapter's item list and cancel clears it.
     */
    private var positionList: MutableList<Int> = ArrayList()
    /**
     * Goods type IDs sent on submit, filled either by the picker's confirm or by the edit-mode
     * details, and sent only when not empty.
     */
    private var goodsTypeIdList: ArrayList<Int> = ArrayList()
    /**
     * Rebuilt on each submit to hold just couponTypeId, because the request field is a list while
     * the screen lets only one coupon type be picked.
     */
    private var couponTypeIdList: ArrayList<Int> = ArrayList()
    private var couponList = ArrayList<CouponTypeListModel.Data.CouponTypeItem>()// 优惠券类型列表
    private var pensionCardTypeList = ArrayList<PensionCardTypeListModel.Data>()// 养老卡类型列表
    /**
     * Each entry is a map with the keys check, goodsTypeId and goodsTypeName, built in the
     * goods-type list callback and read back by position in the picker's confirm handler.
     */
    private var shopTypeGoodsList: MutableList<MutableMap<String, Any>> = ArrayList()// 商品分类
    private var shopId: String? = null
    /**
     * These three are the values sent as vipKind; the details callback compares the saved vipKind
     * with them to check the matching time radio button.
     */
    private var MONTH = "MONTH"//会员月
    private var QUARTER = "QUARTER"//季
    private var YEAR = "YEAR"//年
    /**
     * Y hides the discount fields and skips the discount checks on submit; N shows them and
     * requires a discount of at most 10.
     */
    private var isVip = "Y"// isVip  Y -- 普通会员， N -- vip会员
    private var vipKind = MONTH//时长
    /**
     * -1 means no coupon type chosen; submit then leaves couponTypeIdList out of the request.
     */
    private var couponTypeId = -1// 优惠券ID
    /**
     * -1 means none chosen; submit refuses a pension card while it is still -1, and the pension
     * list callback uses it to show the saved type's name in edit mode.
     */
    private var pensionCardTypeId = -1//养老卡类型ID
    /**
     * Read from the id intent extra; it also decides whether submit calls add or update and
     * whether id goes into the map.
     */
    private var cardTypeId = -1//会员卡id  -1 新建  其他编辑
    /**
     * Server paths taken from an upload response or the details response; submit requires both to
     * be non-empty.
     */
    private var cardImg: String? = null//卡面图
    private var poster: String? = null//广告图
    /**
     * Kept at 1 or more by sub, while add has no upper bound.
     */
    private var level = 1//开卡级别
    /**
     * Which image the next upload result belongs to, CARD_IMG or POSTER, set just before the
     * picker opens.
     */
    private var flag = 0
    /**
     * Request code for the image selector; it has the same value as CARD_IMG, but the two are
     * compared in different places and never against each other.
     */
    private val PIC_CODE = 1// 单选相机
    private val CARD_IMG = 1//卡面图
    private val POSTER = 2//广告图
    /**
     * The coupon-type list is fetched once as page 1 of at most 100 items; pageNo is never
     * advanced.
     */
    private var pageNo = 1
    private val pageSize = 100
    /**
     * Compressed copy waiting to be deleted after a successful upload; null when Luban handed back
     * the source file.
     */
    private var mFile: File? = null

    override fun getResourceId() = R.layout.activity_vip_card_type_add

    /**
     * Request start and finish need no handling on this screen.
     */
    override fun onRequestStart() {}
    override fun onRequestFinish() {}
    /**
     * Errors reported by any of the presenters are shown as a toast.
     */
    override fun showError(error: String?) {
        showToast(error)
    }

    /**
     * Order matters here: shopId must be read before the coupon and goods requests, which force it
     * non-null, and the adapters must exist before any picker dialog can show them.
     */
    override fun initView() {
        title_top_tv_name.text = "添加信息"
        title_top_iv_back.setOnClickListener(this)
        vip_card_type_add_btn_sub.setOnClickListener(this)
        vip_card_type_add_btn_add.setOnClickListener(this)
        vip_card_type_add_tv_card_img.setOnClickListener(this)
        vip_card_type_add_iv_card_img.setOnClickListener(this)
        vip_card_type_add_tv_card_poster.setOnClickListener(this)
        vip_card_type_add_iv_card_poster.setOnClickListener(this)
        vip_card_type_add_iv_discount_type.setOnClickListener(this)
        vip_card_type_add_tv_coupon.setOnClickListener(this)
        vip_card_type_add_iv_coupon.setOnClickListener(this)
        vip_card_type_add_tv_pension_card.setOnClickListener(this)
        vip_card_type_add_btn_submit.setOnClickListener(this)
        // -1 when no id extra was sent, which puts the screen in create mode.
        cardTypeId = intent.getIntExtra("id", -1)
        shopId = spUtils.getString("shopId")
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        vipCardTypeAddImple = VipCardTypeAddImple(this, this)
        imageUploadImple = ImageUploadImple(this, this)
        vipCardTypeDetailsImple = VipCardTypeDetailsImple(this, this)
        vipCardTypeUpdateImple = VipCardTypeUpdateImple(this, this)
        couponTypeListImple = CouponTypeListImple(this, this)
        pensionCardTypeListImple = PensionCardTypeListImple(this, this)
        goodsTypeListImple = GoodsTypeListImple(this, this)
        couponTypeSelectAdapter = CouponTypeSelectAdapter(this, couponList)
        pensionTypeSelectAdapter = PensionTypeSelectAdapter(this, pensionCardTypeList)
        shopTypeGoodsSelectAdapter = ShopTypeGoodsSelectAdapter(this, shopTypeGoodsList)
        addListener()
        // The coupon and goods-type lists load in both modes so their pickers have rows to show.
        requestForCouponTypeList()
        requestForGoodsTypeList()
        // In edit mode the pension list is requested from the details callback instead, so
        // pensionCardTypeId is already known when the list's names are matched against it.
        if (cardTypeId != -1)
            requestForVipCardTypeDetails(cardTypeId)// 编辑
        else
            requestForPensionTypeList()// 养老卡类型
    }

    /**
     * Asks for the shop's coupon types filtered by state 0; the result is appended to couponList
     * in the CouponTypeListModel callback.
     */
    private fun requestForCouponTypeList() {
        val pageMap = HashMap<String, Any>()
        pageMap["pageNo"] = pageNo
        pageMap["pageSize"] = pageSize
        val filterMap = HashMap<String, Any>()
        // Throws if spUtils holds no shopId.
        filterMap["shopId"] = shopId!!
        filterMap["state"] = "0"
        couponTypeListImple.couponTypeList(pageMap, filterMap)
    }

    private fun requestForPensionTypeList() {
        // Pension card types are requested by Constants.PROVIDER_ID rather than by shop.
        pensionCardTypeListImple.pensionCardTypeList(Constants.PROVIDER_ID)
    }

    /**
     * These wrappers only forward to their presenter; each result arrives later through the
     * matching getData overload.
     */
    private fun requestForVipCardTypeUpdate(requestMap: Map<String, Any>) {
        vipCardTypeUpdateImple.vipCardTypeUpdate(requestMap)
    }

    private fun requestForVipCardTypeDetails(id: Int) {
        vipCardTypeDetailsImple.vipCardTypeDetails(id, shopId)
    }

    private fun requestForVipCardTypeAdd(requestMap: Map<String, Any>) {
        vipCardTypeAddImple.vipCardTypeAdd(requestMap)
    }

    private fun requestForImageUpload(requestMap: Map<String, String>, attachMap: Map<String, File>) {
        imageUploadImple.uploadImage(requestMap, attachMap)
    }

    /**
     * Requests the shop's top-level goods categories, those with parentId 0; the callback turns
     * each into a selectable map entry.
     */
    private fun requestForGoodsTypeList() {
        val map = HashMap<String, Any>()
        //      商品分类
        map["shopId"] = shopId!!
        map["parentId"] = 0
        // 商品分类列表请求
        goodsTypeListImple.goodsTypeList(map)
    }

    /**
     * These listeners also run when the details callback sets the widgets in code and the value
     * changes, so edit mode gets the same visibility as a change made by the user.
     */
    private fun addListener() {
        // radio1 is the plain membership (Y) with no discount; radio2 is the discount card (N) and
        // shows the discount, discount-type and selected goods-type rows.
        vip_card_type_add_amount_radiogroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.vip_card_type_add_amount_radio1 -> {
                    vip_card_type_add_rl_discount.visibility = View.GONE
                    vip_card_type_add_rl_discount_type.visibility = View.GONE
                    vip_card_type_add_tv_goods_type_select.visibility = View.GONE
                    isVip = "Y"
                }
                R.id.vip_card_type_add_amount_radio2 -> {
                    vip_card_type_add_rl_discount.visibility = View.VISIBLE
                    vip_card_type_add_rl_discount_type.visibility = View.VISIBLE
                    vip_card_type_add_tv_goods_type_select.visibility = View.VISIBLE
                    isVip = "N"
                }
            }
        }
        // Only sets vipKind, which submit sends unchanged.
        vip_card_type_add_time_radiogroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.vip_card_type_add_radio1_time -> vipKind = MONTH
                R.id.vip_card_type_add_radio2_time -> vipKind = QUARTER
                R.id.vip_card_type_add_radio3_time -> vipKind = YEAR
            }
        }
        // Each switch only shows or hides its input row; submit reads the switch again and sends 0
        // or leaves the field out when it is off, whatever the hidden field holds.
        vip_card_type_add_switch_doudou.setOnCheckedChangeListener { buttonView, isChecked ->
            run {
                if (isChecked) {
                    vip_card_type_add_rl_pension.visibility = View.VISIBLE
                } else {
                    vip_card_type_add_rl_pension.visibility = View.GONE
                }
            }
        }
        vip_card_type_add_switch_amount.setOnCheckedChangeListener { buttonView, isChecked ->
            run {
                if (isChecked) {
                    vip_card_type_add_rl_present_amount_amount.visibility = View.VISIBLE
                } else {
                    vip_card_type_add_rl_present_amount_amount.visibility = View.GONE
                }
            }
        }
        vip_card_type_add_switch_pension.setOnCheckedChangeListener { buttonView, isChecked ->
            run {
                if (isChecked) {
                    vip_card_type_add_rl_pension_card.visibility = View.VISIBLE
                } else {
                    vip_card_type_add_rl_pension_card.visibility = View.GONE
                }
            }
        }
    }

    // 申请相机与存储权限
    @SuppressLint("CheckResult")
    private fun requestCameraPermissions() {
        // Asks for camera and both storage permissions together; RxPermissions emits a single true
        // only when all three are granted, and only then does the selector open, limited to one
        // image.
        RxPermissions(this).request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { granted ->
            if (granted) {
                val selector = MultiImageSelector.create().count(1)
                selector.start(this, PIC_CODE)
            } else {
                // Otherwise a dialog tells the user where in system settings to turn the
                // permissions on.
                CommUtil.showPermissionsTipsDialog(this, "在设置-应用-${resources.getString(R.string.app_name)}-权限中开启相机与读写手机存储权限，以正常使用相关功能")
            }
        }
    }

    /**
     * 压缩图片
     */
    private fun compress(file: File) {
        // Luban hands back the same File for inputs it does not compress, so the input is kept for
        // the comparison in onSuccess.
        val source = file
        // Empty paths and .gif files are filtered out of compression, as are files under the
        // ignoreBy threshold; compressed output is written to FileUtils.getFolder().
        Luban.with(this).load(file)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getFolder())
                .filter { path -> !((TextUtils.isEmpty(path) || path.lowercase().endsWith(".gif"))) }
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {

                    }

                    // Upload starts only from here, so every picked image is uploaded after this
                    // step whether or not it was actually shrunk.
                    override fun onSuccess(file: File?) {
                        if (file == null) {
                            showToast("图片异常")
                            return
                        }
                        // The original, returned for files Luban skips, is never stored for deletion.
                        mFile = if (file == source) null else file
                        uploadImg(file)
                    }

                    // A compression failure ends the flow: nothing is uploaded and cardImg or
                    // poster keep their earlier values.
                    override fun onError(e: Throwable?) {
                        showToast("数据异常")
                    }

                }).launch()
    }

    // 上传图片
    private fun uploadImg(cardFile: File) {
        // The text fields are the same for card face and poster; which one the upload was for is
        // decided later by flag and is not sent here.
        val requestMap = TreeMap<String, String>()
        val attachMap = HashMap<String, File>()
        attachMap["picFile"] = cardFile//Key值对应接口变量名
        requestMap["picType"] = "NORMAL"
        requestMap["catalog"] = "shop"
        requestForImageUpload(requestMap, attachMap)
    }

    /**
     * flag must be set before the picker opens, because the upload callback reads it to decide
     * which field the returned path fills.
     */
    private fun setFlag(flag: Int) {
        this.flag = flag
        requestCameraPermissions()
    }

    /**
     * Only an OK result for PIC_CODE is handled; a missing or empty select_result list does
     * nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PIC_CODE && resultCode == Activity.RESULT_OK) {
            // data is forced non-null, since an OK result from the selector is expected to carry
            // the select_result list.
            val pathList: List<String>? = data!!.getStringArrayListExtra("select_result")
            if (pathList == null || pathList.isEmpty()) {
                return
            }
            // The selector is limited to one image, so this loop normally compresses a single
            // file.
            for (i in pathList.indices) {
                compress(File(pathList[i]))
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back-> finish()
            // The minus and plus buttons change the card level shown in vip_card_type_add_tv_num.
            R.id.vip_card_type_add_btn_sub -> sub()
            R.id.vip_card_type_add_btn_add -> add()
            R.id.vip_card_type_add_btn_submit -> submit()
            R.id.vip_card_type_add_tv_card_img, R.id.vip_card_type_add_iv_card_img -> setFlag(CARD_IMG)// 卡面图
            R.id.vip_card_type_add_tv_card_poster, R.id.vip_card_type_add_iv_card_poster -> setFlag(POSTER)// 广告图
            R.id.vip_card_type_add_iv_discount_type -> showGoodsTypeDialog()
            R.id.vip_card_type_add_iv_coupon -> showCouponTypeDialog()
            R.id.vip_card_type_add_tv_coupon -> showCouponTypeDialog()
            R.id.vip_card_type_add_tv_pension_card -> showPensionTypeDialog()
        }
    }

    /**
     * 显示优惠券Dialog
     */
    private fun showCouponTypeDialog() {
        // Sizes the sheet to half the screen height plus 100 pixels; a 1920 pixel tall display
        // gives 1920 / 2 + 100 = 1060.
        val d = this.windowManager.defaultDisplay// 获取屏幕宽、高用
        val height = d.height
        val inflate: View = LayoutInflater.from(this).inflate(R.layout.dialog_shop_type_goods_select, null)
        dialog1.setContentView(inflate)
        val dialogWindow = dialog1.window!!
        dialogWindow.setGravity(Gravity.BOTTOM or Gravity.START)
        val lp = dialogWindow.attributes // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT // 宽高可设置具体大小
        lp.height = height / 2 + 100
        lp.x = 0 // 新位置X坐标
        lp.y = 0 // 新位置Y坐标
        dialogWindow.attributes = lp
        dialog1.show()
        val rv: RecyclerView = inflate.findViewById(R.id.dialog_rv)
        val tvTitle: TextView = inflate.findViewById(R.id.dialog_tv_title)
        val tvCancel: TextView = inflate.findViewById(R.id.dialog_tv_cancel)
        val tvConfirm: TextView = inflate.findViewById(R.id.dialog_tv_confirm)
        tvTitle.text = "请选择你要关联的优惠券分类"
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = couponTypeSelectAdapter
        // Cancel clears the chosen coupon type and the adapter's selection and restores the
        // default label.
        tvCancel.setOnClickListener {
            dialog1.dismiss()
            couponTypeId = -1// 优惠券ID
            couponTypeSelectAdapter.positionSelect = -1
            vip_card_type_add_tv_coupon.text = "关联券种"
        }
        // Confirm closes the dialog before checking, so with no row selected it shows a toast and
        // keeps whatever couponTypeId was set before.
        tvConfirm.setOnClickListener {
            dialog1.dismiss()
            val position = couponTypeSelectAdapter.positionSelect
            if (position == -1) {
                showToast("请选择你要关联的优惠券")
                return@setOnClickListener
            }
            // positionSelect indexes couponList directly, so the adapter's rows must stay in the
            // same order as that list.
            couponTypeId = couponList[position].couponTypeId
            vip_card_type_add_tv_coupon.text = couponList[position].couponTypeName
        }
    }

    /**
     * 显示商品类型Dialog
     */
    private fun showGoodsTypeDialog() {
        val d = this.windowManager.defaultDisplay// 获取屏幕宽、高用
        val height = d.height
        val inflate: View = LayoutInflater.from(this).inflate(R.layout.dialog_shop_type_goods_select, null)
        dialog1.setContentView(inflate)
        // This picker cannot be closed by the back key or an outside touch; only cancel or confirm
        // close it.
        dialog1.setCancelable(false)
        val dialogWindow = dialog1.window!!
        dialogWindow.setGravity(Gravity.BOTTOM or Gravity.START)
        val lp = dialogWindow.attributes // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT // 宽高可设置具体大小
        lp.height = height / 2 + 100
        lp.x = 0 // 新位置X坐标
        lp.y = 0 // 新位置Y坐标
        dialogWindow.attributes = lp
        dialog1.show()
        val rv: RecyclerView = inflate.findViewById(R.id.dialog_rv)
        val tvCancel: TextView = inflate.findViewById(R.id.dialog_tv_cancel)
        val tvConfirm: TextView = inflate.findViewById(R.id.dialog_tv_confirm)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = shopTypeGoodsSelectAdapter
        // Cancel drops the whole goods-type selection, both IDs and positions, and hides the
        // summary text.
        tvCancel.setOnClickListener {
            dialog1.dismiss()
            goodsTypeIdList.clear()
            positionList.clear()
            shopTypeGoodsSelectAdapter.setPositionList(positionList)
            vip_card_type_add_tv_goods_type_select.visibility = View.GONE
            vip_card_type_add_tv_goods_type_select.text = ""
        }
        // Confirm rebuilds goodsTypeIdList from the chosen positions and lists their names after
        // the prefix; picking types named A and B shows "已选择分类：A B " with a trailing space.
        tvConfirm.setOnClickListener {
            dialog1.dismiss()
            // An empty selection returns before goodsTypeIdList is cleared, so the IDs chosen
            // earlier stay in place.
            positionList = shopTypeGoodsSelectAdapter.item
            if (positionList.isEmpty()) {
                showToast("请选择分类")
                return@setOnClickListener
            }
            val stringBuilder = StringBuilder()
            stringBuilder.append("已选择分类：")
            goodsTypeIdList.clear()
            for (position in positionList) {
                // 分类ID以Long存入列表，按数值取整
                val goodsTypeId = (shopTypeGoodsList[position]["goodsTypeId"] as Number).toInt()
                val goodsTypeName = shopTypeGoodsList[position]["goodsTypeName"] as String
                goodsTypeIdList.add(goodsTypeId)
                stringBuilder.append("$goodsTypeName ")
            }
            vip_card_type_add_tv_goods_type_select.visibility = View.VISIBLE
            vip_card_type_add_tv_goods_type_select.text = stringBuilder.toString()
        }
    }

    /**
     * 显示养老卡类型Dialog
     */
    private fun showPensionTypeDialog() {
        // This picker has no confirm button: tapping a row picks it and closes the dialog, while
        // cancel only closes it and keeps the last choice.
        val inflate: View = LayoutInflater.from(this).inflate(R.layout.dialog_vip_card_type_select, null)
        dialog1.setContentView(inflate)
        val dialogWindow = dialog1.window!!
        dialogWindow.setGravity(Gravity.BOTTOM or Gravity.START)
        val lp = dialogWindow.attributes // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT // 宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0 // 新位置X坐标
        lp.y = 0 // 新位置Y坐标
        dialogWindow.attributes = lp
        dialog1.show()
        val rv: RecyclerView = inflate.findViewById(R.id.dialog_vip_card_type_select_rv)
        val tvCancel: TextView = inflate.findViewById(R.id.dialog_tv_cancel)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = pensionTypeSelectAdapter
        pensionTypeSelectAdapter.setOnItemClickListener(object : PensionTypeSelectAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                dialog1.dismiss()
                pensionCardTypeId = pensionCardTypeList[position].typeId
                vip_card_type_add_tv_pension_card.text = pensionCardTypeList[position].typeName
            }
        })
        tvCancel.setOnClickListener { dialog1.dismiss() }
    }

    /**
     * Checks the required fields in order and stops at the first failure with a toast; only then
     * does it build the map. Amounts go as cents, the discount as a ratio, the Y/N and OPEN/CLOSE
     * fields as strings, and the map goes to add when cardTypeId is -1 and to update otherwise.
     */
    private fun submit() {
        val cardName = vip_card_type_add_et_name.text.toString().trim()
        val cardAmount = vip_card_type_add_et_amount.text.toString().trim()
        val presentAmount = vip_card_type_add_et_present_amount.text.toString().trim()
        val discountRadio = vip_card_type_add_et_discount_radio.text.toString().trim()
        val pension = vip_card_type_add_et_pension.text.toString().trim()
        val desc = vip_card_type_add_et_desc.text.toString().trim()
        val isPensionCard = vip_card_type_add_switch_pension.isChecked// 是否养老卡
        if (TextUtils.isEmpty(cardName)) {
            showToast("请输入卡名称")
            return
        }
        if (TextUtils.isEmpty(cardAmount)) {
            showToast("请输入卡金额")
            return
        }
        if (TextUtils.isEmpty(cardImg)) {
            showToast("请选择卡面图")
            return
        }
        if (TextUtils.isEmpty(poster)) {
            showToast("请选择广告图")
            return
        }
        if (isVip == "N") {
            if (TextUtils.isEmpty(discountRadio)) {
                showToast("请输入折扣")
                return
            } else if (discountRadio.toDouble() > 10) {
                showToast("请输入有效折扣")
                return
            }
        }
        val requestMap = HashMap<String, Any>()
        requestMap["shopId"] = shopId!!
        requestMap["name"] = cardName
        requestMap["level"] = level
        // The price is entered in yuan and sent as whole cents, rounded to the nearest cent. For
        // example, "12.5" becomes 1250.
        requestMap["amount"] = Math.round(cardAmount.toDouble() * 100).toInt()// 售价
        requestMap["cardImg"] = cardImg!!
        requestMap["poster"] = poster!!
        requestMap["vipKind"] = vipKind
        requestMap["content"] = desc
        requestMap["isVip"] = isVip
        requestMap["isPensionCard"] = if (isPensionCard) "Y" else "N"// 养老卡  Y/N
        val isOpen = vip_card_type_add_switch_state.isChecked// 状态
        requestMap["state"] = if (isOpen) "OPEN" else "CLOSE"
        if (vip_card_type_add_switch_amount.isChecked) {
            // Sent in cents like the price, e.g. 5 becomes 500; an empty or unparseable entry
            // counts as 0.
            requestMap["giveAmount"] = Math.round((presentAmount.toDoubleOrNull() ?: 0.0) * 100).toInt()// 赠送金额
        } else {
            requestMap["giveAmount"] = 0// 赠送金额
        }
        if (vip_card_type_add_switch_doudou.isChecked) {
            // Sent as a whole number; an entry that is not an integer, such as 2.5, becomes 0.
            requestMap["givePension"] = pension.toIntOrNull() ?: 0// 赠送豆豆
        } else {
            requestMap["givePension"] = 0// 赠送豆豆
        }
        // This check runs after most of the map is built, so a pension card with no type chosen
        // stops here and nothing is sent.
        if (isPensionCard) {
            if (pensionCardTypeId == -1) {
                showToast("请选择养老卡类型")
                return
            } else {
                requestMap["pensionCardTypeId"] = pensionCardTypeId// 养老卡类型ID
            }
        }
        // Left out entirely when empty rather than sent as an empty list.
        if (goodsTypeIdList.isNotEmpty())
            requestMap["goodsTypeIdList"] = goodsTypeIdList// 商品分类ID列表
        if (couponTypeId != -1) {
            couponTypeIdList.clear()
            couponTypeIdList.add(couponTypeId)
            requestMap["couponTypeIdList"] = couponTypeIdList// 优惠券类型ID列表
        }
        if (isVip == "N")
            // The entered discount (0 to 10) is sent scaled by 0.1. For example, 8 is sent as 0.8.
            requestMap["discountRatio"] = discountRadio.toBigDecimal().movePointLeft(1).toDouble()// 折扣比例 (70%，则系数为0.7)
        // Update requests carry the same fields as add plus id.
        if (cardTypeId == -1) {
            requestForVipCardTypeAdd(requestMap)
        } else {
            requestMap["id"] = cardTypeId// 会员卡id  -1 新建  其他编辑 ，编辑时必传
            requestForVipCardTypeUpdate(requestMap)
        }
    }

    private fun add() {
        level += 1
        vip_card_type_add_tv_num.text = level.toString()
    }

    /**
     * At level 1 the value stays and the text is simply redrawn.
     */
    private fun sub() {
        if (level > 1) {
            level -= 1
        }
        vip_card_type_add_tv_num.text = level.toString()
    }

    /**
     * Add and update both treat code 0 as success and close the screen; any other code shows the
     * server message and leaves the form as it was.
     */
    override fun getData(vipCardTypeAddModel: VipCardTypeAddModel) {
        if ("0" != vipCardTypeAddModel.code) {
            showToast(vipCardTypeAddModel.message)
            return
        }
        finish()
    }

    override fun getData(vipCardTypeUPdateModel: VipCardTypeUpdateModel) {
        if ("0" != vipCardTypeUPdateModel.code) {
            showToast(vipCardTypeUPdateModel.message)
            return
        }
        finish()
    }

    /**
     * The uploaded path is routed by flag and the placeholder text is swapped for the loaded
     * image; only after a code 0 response is the compressed temporary file deleted, so a failed
     * upload keeps it.
     */
    override fun getData(imageUploadModel: ImageUploadModel) {
        if ("0" != imageUploadModel.code) {
            showToast(imageUploadModel.message)
            return
        }
        when (flag) {
            CARD_IMG -> {// 卡面图
                cardImg = imageUploadModel.data.imgPath
                vip_card_type_add_tv_card_img.visibility = View.GONE
                vip_card_type_add_iv_card_img.visibility = View.VISIBLE
                Glide.with(this).load(cardImg).into(vip_card_type_add_iv_card_img)
            }
            POSTER -> {// 广告图
                poster = imageUploadModel.data.imgPath
                vip_card_type_add_tv_card_poster.visibility = View.GONE
                vip_card_type_add_iv_card_poster.visibility = View.VISIBLE
                Glide.with(this).load(poster).into(vip_card_type_add_iv_card_poster)
            }

        }
        // mFile is cleared only when the file still existed; when Luban returned the source, mFile
        // is already null and nothing is deleted.
        mFile?.let {
            if (it.exists()) {
                it.delete()
                mFile = null
            }
        }
    }

    /**
     * Fills the whole form from a saved card type and finally asks for the pension card types,
     * whose callback shows the name matching pensionCardTypeId.
     */
    override fun getData(vipCardTypeDetailsModel: VipCardTypeDetailsModel) {
        if ("0" != vipCardTypeDetailsModel.code) {
            showToast(vipCardTypeDetailsModel.message)
            return
        }
        val data = vipCardTypeDetailsModel.data
        cardImg = data.cardImg
        poster = data.poster
        isVip = data.isVip
        level = data.level
        vipKind = data.vipKind
        pensionCardTypeId = data.pensionCardTypeId
        // Reverses the submit scaling: a stored ratio of 0.8 is shown as 8, and 0.85 as 8.5.
        vip_card_type_add_et_discount_radio.setText(data.discountRatio.toBigDecimal().movePointRight(1).toPlainString())// 折扣
        vip_card_type_add_et_name.setText(data.name)// 名称
        // Stored in cents and shown in yuan: 1250 becomes 12.5 before CommUtil formats it.
        vip_card_type_add_et_amount.setText(CommUtil.getCurrencyFormt((data.amount * 0.01).toString()))// 售价
        vip_card_type_add_tv_num.text = level.toString() //级数
        vip_card_type_add_switch_state.isChecked = (data.state == "OPEN")// 状态
        // Repeats the visibility changes of the amount radio listener, so the rows match isVip
        // even when check() leaves the selection unchanged and no listener runs.
        if (isVip == "Y") {
            vip_card_type_add_amount_radiogroup.check(R.id.vip_card_type_add_amount_radio1)// 是否会员
            vip_card_type_add_rl_discount.visibility = View.GONE
            vip_card_type_add_rl_discount_type.visibility = View.GONE
            vip_card_type_add_tv_goods_type_select.visibility = View.GONE
        } else {
            vip_card_type_add_amount_radiogroup.check(R.id.vip_card_type_add_amount_radio2)// 是否会员
            vip_card_type_add_rl_discount.visibility = View.VISIBLE
            vip_card_type_add_rl_discount_type.visibility = View.VISIBLE
            vip_card_type_add_tv_goods_type_select.visibility = View.VISIBLE
        }
        vip_card_type_add_tv_card_img.visibility = View.GONE
        vip_card_type_add_iv_card_img.visibility = View.VISIBLE
        Glide.with(this).load(cardImg).into(vip_card_type_add_iv_card_img)
        vip_card_type_add_tv_card_poster.visibility = View.GONE
        vip_card_type_add_iv_card_poster.visibility = View.VISIBLE
        Glide.with(this).load(poster).into(vip_card_type_add_iv_card_poster)
        // A vipKind other than the three constants leaves the time radio group as it was.
        if (vipKind == MONTH) {
            vip_card_type_add_time_radiogroup.check(R.id.vip_card_type_add_radio1_time)// 时长
        } else if (vipKind == QUARTER) {
            vip_card_type_add_time_radiogroup.check(R.id.vip_card_type_add_radio2_time)
        } else if (vipKind == YEAR) {
            vip_card_type_add_time_radiogroup.check(R.id.vip_card_type_add_radio3_time)
        }
        vip_card_type_add_switch_pension.isChecked = (data.isPensionCard == "Y")// 养老卡
        // A switch is turned on only when its saved amount is non-zero, while its field is filled
        // even when the amount is zero.
        vip_card_type_add_switch_doudou.isChecked = data.givePension != 0// 赠送豆豆
        vip_card_type_add_et_pension.setText(data.givePension.toString())// 养老金
        vip_card_type_add_switch_amount.isChecked = data.giveAmount != 0//会员赠送金额
        vip_card_type_add_et_present_amount.setText(CommUtil.getCurrencyFormt((data.giveAmount * 0.01).toString()))// 赠送余额
        vip_card_type_add_et_desc.setText(data.content)// 卡描述(开卡须知)
        // Only the first coupon type is used, matching the single choice the picker allows.
        data.couponTypeList?.let {
            if (it.isNotEmpty()) {
                val couponType = it[0]
                couponTypeId = couponType.couponTypeId
                vip_card_type_add_tv_coupon.text = couponType.couponTypeName
            }
        }
        // 商品分类
        data.goodsTypeList?.let {
            if (it.isNotEmpty()) {
                val stringBuilder = StringBuilder()
                stringBuilder.append("已选择分类：")
                for (goodsType in it) {
                    val goodsTypeId = goodsType.goodsTypeId
                    val goodsTypeName = goodsType.goodsTypeName
                    goodsTypeIdList.add(goodsTypeId)
                    stringBuilder.append("$goodsTypeName ")
                }
                vip_card_type_add_tv_goods_type_select.visibility = View.VISIBLE
                vip_card_type_add_tv_goods_type_select.text = stringBuilder.toString()
            }
        }
        requestForPensionTypeList()// 养老卡类型
    }

    /**
     * A total of 0 adds nothing; otherwise this page's items are appended to couponList for the
     * coupon picker.
     */
    override fun getData(couponTypeListModel: CouponTypeListModel) {
        if ("0" != couponTypeListModel.code) {
            showToast(couponTypeListModel.message)
            return
        }
        if (couponTypeListModel.data.total == 0) return
        couponList.addAll(couponTypeListModel.data.list)
    }

    /**
     * Shows the saved type's name when one typeId equals pensionCardTypeId, then appends every
     * type for the pension picker.
     */
    override fun getData(pensionCardTypeListModel: PensionCardTypeListModel) {
        if ("0" != pensionCardTypeListModel.code) {
            showToast(pensionCardTypeListModel.message)
            return
        }
        for (pension in pensionCardTypeListModel.data) {
            if (pensionCardTypeId == pension.typeId) vip_card_type_add_tv_pension_card.text = pension.typeName
        }
        pensionCardTypeList.addAll(pensionCardTypeListModel.data)
    }

    /**
     * 商品分类请求回调
     */
    override fun getData(goodsTypeListModel: GoodsTypeListModel) {
        if ("0" != goodsTypeListModel.code) {
            showToast(goodsTypeListModel.message)
            return
        }
        // Each top-level category becomes a map that starts unchecked; goodsTypeId and
        // goodsTypeName are forced non-null, so a category missing either throws here.
        for (element in goodsTypeListModel.data) {
            val map: MutableMap<String, Any> = HashMap()
            map["check"] = false
            map["goodsTypeId"] = element.goodsTypeId!!
            map["goodsTypeName"] = element.goodsTypeName!!
            shopTypeGoodsList.add(map)
        }
    }
}
