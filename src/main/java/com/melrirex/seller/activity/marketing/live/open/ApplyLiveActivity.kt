/*
 * Collects a live-streaming anchor application and sends it to the server. The form takes a logo
 * image, a live type, a province and city, and several text fields. A logo tap asks for
 * permissions, opens the single-image picker, compresses the chosen file and uploads it; the
 * returned server path is stored in icon. Live types arrive once from the server into itemList,
 * which backs a bottom dialog, and the bundled city.json is parsed into parallel nested lists for
 * a two-level address picker. submit checks the fields in a fixed order, then builds a
 * LiveApplyAnchorVo, and a success response closes the screen.
 */
package com.melrirex.seller.activity.marketing.live.open

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.SimpleAdapter
import android.widget.TextView

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tbruyelle.rxpermissions2.RxPermissions
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.CityCodeModel
import com.melrirex.seller.model.marketing.live.LiveApplyAnchorModel
import com.melrirex.seller.model.marketing.live.LiveApplyAnchorVo
import com.melrirex.seller.model.marketing.live.LiveTypeListModel
import com.melrirex.seller.model.marketing.live.LiveTypeListVo
import com.melrirex.seller.model.other.ImageUploadModel
import com.melrirex.seller.presenter.marketing.live.apply.LiveApplyAnchorImple
import com.melrirex.seller.presenter.marketing.live.apply.LiveApplyAnchorListener
import com.melrirex.seller.presenter.marketing.live.live.type.list.LiveTypeListImple
import com.melrirex.seller.presenter.marketing.live.live.type.list.LiveTypeListListener
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadImple
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.DBUtil
import com.melrirex.seller.util.DateUtils
import com.melrirex.seller.util.FileUtils
import com.melrirex.seller.view.CircularImage

import java.io.File

import me.nereo.multi_image_selector.MultiImageSelector

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Implements three presenter listener interfaces; each presenter reports back through the matching
 * overload of getData, so results reach this class as separate callbacks rather than return
 * values.
 */
class ApplyLiveActivity : BaseActivity(),LiveApplyAnchorListener,
    ImageUploadListener, LiveTypeListListener {

    /**
     * The three presenters stay null until initView creates them, and every later call
     * dereferences them with !!, so none of the request methods may run before initView.
     */
    private var liveApplyAnchorImple: LiveApplyAnchorImple? = null
    private var imageUploadImple: ImageUploadImple? = null
    private var liveTypeListImple: LiveTypeListImple? = null
    /**
     * A single dialog instance is reused: each showTypeDialog call replaces its content view with
     * a freshly inflated list.
     */
    private var dialog1: Dialog? = null

    /**
     * 直播分类id
     */
    private var liveTypeId: Long = -1
    /**
     * 直播分类名
     */
    private var liveTypeName: String? = null

    /**
     * 当前页
     */
    private var pageNo = 1
    /**
     * 每页条数
     */
    private val pageSize = 20

    /**
     * 图片选择码
     */
    private val PIC_CODE = 1

    /**
     * 服务器图片路径
     */
    private var icon: String? = null
    /**
     * 需要上传的图片文件
     */
    private var mFile: File? = null

    /**
     * 省份
     */
    private var province: String? = null
    /**
     * 城市
     */
    private var city: String? = null

    /**
     * The four address lists are parallel by index: cityList[i] holds the cities of
     * provinceList[i], countyList[i][j] the counties of that city, and zip_codesList[i][j][k] the
     * code of countyList[i][j][k]. They stay null until getAdr runs.
     */
    private var provinceList: MutableList<String>? = null
    private var cityList: MutableList<MutableList<String>>? = null
    private var countyList: MutableList<MutableList<MutableList<String>>>? = null
    private var zip_codesList: MutableList<MutableList<MutableList<String>>>? = null
    /**
     * 省市数据
     */
    private var provinceInfoList: List<CityCodeModel>? = null
    /**
     * 直播分类数据
     */
    private var itemList: MutableList<Map<String, Any?>> = ArrayList()

    /**
     * Layout inflated by the base activity for this screen.
     */
    override fun getResourceId(): Int {
        return R.layout.activity_apply_live
    }


    /**
     * No progress indication is shown around presenter requests, so both hooks do nothing.
     */
    override fun onRequestStart() {

    }

    override fun onRequestFinish() {

    }

    /**
     * Presenter errors are shown only as a toast; the form state is left as it was.
     */
    override fun showError(error: String?) {
        showToast(error)
    }

    /**
     * Wires the click handlers first, then creates the presenters, and only after that starts the
     * city parsing and the live-type request, which both depend on what was set up before them.
     */
    override fun initView() {
        val title_top_tv_name = findViewById<TextView>(R.id.title_top_tv_name)
        title_top_tv_name.text = "提交审批"

        val title_top_iv_back = findViewById<ImageView>(R.id.title_top_iv_back)
        title_top_iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        val apply_live_ci = findViewById<CircularImage>(R.id.apply_live_ci)
        apply_live_ci.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The picker is reached only through the permission request, which opens it once
                // every listed permission is granted.
                requestCameraPermissions()
            }
        })

        val apply_live_tv_type = findViewById<TextView>(R.id.apply_live_tv_type)
        apply_live_tv_type.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showTypeDialog()
            }
        })

        val apply_live_tv_address = findViewById<TextView>(R.id.apply_live_tv_address)
        apply_live_tv_address.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //地址选择
                showAdrPickerView(provinceList!!,cityList!!,countyList!!)
            }
        })

        val apply_live_tv_upload_video = findViewById<TextView>(R.id.apply_live_tv_upload_video)
        apply_live_tv_upload_video.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
            }
        })

        val apply_live_tv_video_agreement = findViewById<TextView>(R.id.apply_live_tv_video_agreement)
        apply_live_tv_video_agreement.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
            }
        })

        val apply_live_tv_live_agreement = findViewById<TextView>(R.id.apply_live_tv_live_agreement)
        apply_live_tv_live_agreement.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
            }
        })

        val apply_live_btn_submit = findViewById<Button>(R.id.apply_live_btn_submit)
        apply_live_btn_submit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // All validation and request building happens in submit; this handler only
                // triggers it.
                submit()
            }
        })

        // Created once here so showTypeDialog can reuse it with the bottom-sheet style.
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)

        // Created before getCityData and requestForLiveType run just below, since the request
        // dereferences its presenter with !!.
        liveTypeListImple = LiveTypeListImple(this,this)
        imageUploadImple = ImageUploadImple(this,this)
        liveApplyAnchorImple = LiveApplyAnchorImple(this,this)

        getCityData()
        requestForLiveType()
    }

    /**
     * 加载城市json数据
     */
    private fun getCityData() {
        //从city.json文件得到城市数据
        try {
            // Reads the bundled JSON text of the province, city and county tree.
            val context = DBUtil.getJson("city.json", this)
            // The TypeToken keeps the generic List<CityCodeModel> type, so Gson builds model
            // objects instead of plain maps.
            val result = Gson().fromJson<List<CityCodeModel>>(
                context,
                object : TypeToken<List<CityCodeModel>>() {

                }.type
            )
            //解析数据
            this.provinceInfoList = result as? MutableList<CityCodeModel>
            // A parse failure, or a null left by the safe cast, throws here and lands in the
            // catch, leaving the address lists unset.
            getAdr(provinceInfoList!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 处理地址数据
     */
    private fun getAdr(provinceInfo: List<CityCodeModel>) {
        //所有省
        provinceList = ArrayList()
        //所有市
        cityList = ArrayList()
        //所有区
        countyList = ArrayList()
        //所有邮编
        zip_codesList = ArrayList()
        //获取省
        val length = provinceInfo.size
        // Example: a province with 2 cities of 3 counties each adds one name to provinceList, a
        // list of 2 names to cityList, and a list of two 3-name lists to both countyList and
        // zip_codesList.
        for (i in 0 until length) {
            //添加省级菜单
            provinceList!!.add(provinceInfo[i].name)

            // Per-province collectors, appended to the outer lists only after all of the
            // province's cities are walked.
            val cityData = ArrayList<String>()
            val countyData = ArrayList<MutableList<String>>()
            val zip_codesData = ArrayList<MutableList<String>>()
            val length1 = provinceInfo[i].subs.size
            for (i1 in 0 until length1) {
                //添加城市数据
                cityData.add(provinceInfo[i].subs[i1].name)

                // Per-city collectors for county names and their codes, kept in the same order so
                // index k matches in both.
                val countyAndCodes = ArrayList<String>()
                val zip_code = ArrayList<String>()
                val length2 = provinceInfo[i].subs[i1].subs.size
                for (i2 in 0 until length2) {
                    //添加区县数据
                    countyAndCodes.add(provinceInfo[i].subs[i1].subs[i2].name)
                    //添加邮编数据
                    zip_code.add(provinceInfo[i].subs[i1].subs[i2].code)
                }
                // Added once per city, keeping countyData aligned with cityData by index.
                countyData.add(countyAndCodes)
                zip_codesData.add(zip_code)

            }
            // Added once per province, keeping index i aligned with provinceList.
            cityList!!.add(cityData)
            countyList!!.add(countyData)
            zip_codesList!!.add(zip_codesData)
        }
    }

    /**
     * 地址选择器
     */
    private fun showAdrPickerView(b: MutableList<String>,c: MutableList<MutableList<String>>,countyList: MutableList<MutableList<MutableList<String>>>) {
        //条件选择器
        val pvOptions = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            // The indices refer to the lists given to setPicker; options3 is not read because only
            // two levels are loaded.
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                //返回的分别是各级的索引值
                province = b[options1]
                // Example: options1 = 2 and option2 = 0 gives the first city of the third
                // province. province and city are always set together here.
                city = c[options1][option2]

            }
        }).setSubmitText("确定")//确定按钮文字
            .setCancelText("")//取消按钮文字
            .setTitleText("请选择区域")//标题
            .setSubCalSize(18)//确定和取消文字大小
            .setTitleSize(20)//标题文字大小
            .setTitleColor(Color.BLACK)//标题文字颜色
            .setSubmitColor(Color.BLACK)//确定按钮文字颜色
            .setCancelColor(Color.BLACK)//取消按钮文字颜色
            .setTitleBgColor(Color.WHITE)//标题背景颜色
            .setBgColor(Color.WHITE)//滚轮背景颜色
            .setContentTextSize(18)//滚轮文字大小
            .setLabels("", "", "")//设置选择的三级单位
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setCyclic(false, false, false)//循环与否
            .setSelectOptions(0, 0, 0)  //设置默认选中项
            .build<String>()
        // Giving two lists yields a two-column picker, province then city; countyList is not
        // passed on.
        pvOptions!!.setPicker(b, c)//二级选择器
        pvOptions.show()
    }

    /**
     * 直播分类页
     */
    private fun showTypeDialog() {

        // Screen size in pixels, used below to size the dialog window.
        val wmManager: WindowManager? = windowManager
        val width  = wmManager!!.defaultDisplay.width //得到屏幕的宽度
        val height  = windowManager!!.defaultDisplay.height //得到屏幕的高度

        val view = LayoutInflater.from(this).inflate(R.layout.dialog_live_type, null)
        val dialog_live_type_lv = view.findViewById<ListView>(R.id.dialog_live_type_lv)

        // Binds the "liveTypeName" value of each map in itemList to the row text view. If the type
        // list has not arrived yet, the dialog opens empty.
        val simpleAdapter = SimpleAdapter(this,itemList,R.layout.item_dialog_live_type,
            arrayOf("liveTypeName"), intArrayOf(R.id.item_dialog_live_type_tv)
        )

        dialog_live_type_lv.adapter = simpleAdapter

        //监听
        dialog_live_type_lv.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The dialog closes first; the chosen values are then read from the same position
                // in itemList.
                dialog1!!.dismiss()

                // Reads back the values stored under these keys in getData(LiveTypeListModel).
                // Moving liveTypeId off -1 is what satisfies the type check in submit.
                liveTypeId = itemList[position]["liveTypeId"] as Long
                liveTypeName = itemList[position]["liveTypeName"] as String

                val apply_live_tv_type = findViewById<TextView>(R.id.apply_live_tv_type)
                apply_live_tv_type.text = liveTypeName

            }

        })

        // Width is the screen minus 200 px and height is half the screen plus 100 px. For example,
        // 1080 x 1920 gives 880 x 1060, anchored at the bottom.
        dialog1!!.setContentView(view)
        val dialogWindow1 = dialog1!!.window!!
        dialogWindow1.setGravity(Gravity.BOTTOM)
        val lp = dialogWindow1.attributes
        lp.width = width-200
        lp.height = height/2+100
        lp.x = 0 //设置x坐标
        lp.y = 0 //设置y坐标
        dialogWindow1.attributes = lp
        dialog1!!.show()

    }

    /**
     * 检索
     */
    private fun requestForLiveType() {
        // Only the first page is requested, with pageNo 1 and pageSize 20, filtered to state "Y";
        // the result is appended to itemList in getData.
        val liveTypeListVo = LiveTypeListVo()
        liveTypeListVo.providerId = Constants.PROVIDER_ID
        liveTypeListVo.state = "Y"
        liveTypeListImple!!.liveTypeList(pageNo, pageSize, liveTypeListVo)
    }


    /**
     * 申请
     */
    private fun submit() {
        //直播logo
        if (TextUtils.isEmpty(icon)) {
            showToast("请设置直播LOGO")
            return
        }
        //主播昵称
        val apply_live_et_nick_name = findViewById<EditText>(R.id.apply_live_et_nick_name)
        val usernameStr = apply_live_et_nick_name.text.toString()
        // Trimmed input is what gets checked and sent, so a whitespace-only field counts as empty.
        val username = usernameStr.trim()
        if (TextUtils.isEmpty(username)) {
            showToast("请输入主播昵称")
            return
        }
        //真实姓名
        val apply_live_et_name = findViewById<EditText>(R.id.apply_live_et_name)
        val realNameStr = apply_live_et_name.text.toString()
        val realName = realNameStr.trim()
        if (TextUtils.isEmpty(realName)) {
            showToast("请输入姓名")
            return
        }
        //身份证号
        val apply_live_et_id_card = findViewById<EditText>(R.id.apply_live_et_id_card)
        val idCardStr = apply_live_et_id_card.text.toString()
        val idCard = idCardStr.trim()
        if (TextUtils.isEmpty(idCard)) {
            showToast("请输入身份证号码")
            return
        }
        //手机号
        val apply_live_et_phone = findViewById<EditText>(R.id.apply_live_et_phone)
        val phoneStr = apply_live_et_phone.text.toString()
        val phone = phoneStr.trim()
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号")
            return
        }
        //内容
        val feedback_et_content = findViewById<EditText>(R.id.feedback_et_content)
        val anchorTextStr = feedback_et_content.text.toString()
        val anchorText = anchorTextStr.trim()
        if (TextUtils.isEmpty(anchorText)) {
            showToast("请输入主播介绍")
            return
        }
        //直播类型
        if (liveTypeId == -1L) {
            showToast("请选择类型")
            return
        }

        //地址
        if (TextUtils.isEmpty(city)) {
            showToast("请选择地址")
            return
        }

        // An empty string is sent when the launching intent has no "liveOrder" extra.
        val liveOrder:String = intent.getStringExtra("liveOrder")?:""

        val liveApplyAnchorVo = LiveApplyAnchorVo()
        liveApplyAnchorVo.providerId = Constants.PROVIDER_ID
        // Shop and customer values come from stored preferences; memberId and customerId are both
        // filled from the "customerId" key.
        liveApplyAnchorVo.shopId = spUtils.getString("shopId")
        liveApplyAnchorVo.shopName = spUtils.getString("shopName")
        liveApplyAnchorVo.customerId = spUtils.getString("customerId")
        liveApplyAnchorVo.memberId = spUtils.getString("customerId")
        liveApplyAnchorVo.anchorType = "0"

        // The client's current time is sent as the creation date, using the full date-time
        // pattern.
        liveApplyAnchorVo.createDate = DateUtils.getNowDate(DateUtils.DatePattern.ALL_TIME)

        liveApplyAnchorVo.pay = "Y"
        liveApplyAnchorVo.liveOrder = liveOrder
        liveApplyAnchorVo.username = username
        liveApplyAnchorVo.realName = realName
        liveApplyAnchorVo.idCard = idCard
        liveApplyAnchorVo.phone = phone
        liveApplyAnchorVo.anchorText = anchorText
        liveApplyAnchorVo.liveTypeId = liveTypeId
        liveApplyAnchorVo.liveTypeName = liveTypeName
        // Joined with no separator, e.g. a province "A" and city "B" give "AB".
        liveApplyAnchorVo.realAddress = province + city

        requestForApply(liveApplyAnchorVo)
    }

    private fun requestForApply(params: LiveApplyAnchorVo) {
        // The response comes back in getData(LiveApplyAnchorModel), which closes the screen on
        // success.
        liveApplyAnchorImple!!.liveApplyAnchor(params)
    }

    /**
     * 上传图片参数
     */
    private fun uploadImg(file: File) {
        // Text parameters and the file attachment travel in separate maps; the image goes under
        // the "picFile" key.
        val requestMap = HashMap<String, String>()
        val attachMap = HashMap<String, File>()
        attachMap["picFile"] = file //图片

        requestMap["picType"] = "NORMAL"
        requestMap["catalog"] = "shop"

        requestForImageUpload(requestMap, attachMap)
    }

    /**
     * 上传图片
     */
    private fun requestForImageUpload(requestMap: Map<String, String>, attachMap: Map<String, File>) {
        // The response arrives in getData(ImageUploadModel), which stores the server path and
        // removes the compressed copy.
        imageUploadImple!!.uploadImage(requestMap, attachMap)
    }

    /**
     * 选择图片
     */
    private fun addImg() {
        // Limited to one image; the selection returns to onActivityResult under PIC_CODE.
        MultiImageSelector.create()
            .count(1)
            .start(this, PIC_CODE)
    }

    /**
     * 请求相机权限
     */
    @SuppressLint("CheckResult")
    private fun requestCameraPermissions() {
        // RxPermissions emits one Boolean for the whole request, true only when all three
        // permissions are granted.
        val rxPermissions = RxPermissions(this)
        rxPermissions.request(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe { aBoolean ->
            if (aBoolean!!) {
                addImg()
            } else {
                //已拒绝授权
                CommUtil.showPermissionsTipsDialog(
                    this@ApplyLiveActivity, "在设置-应用-" + resources.getString(R.string.app_name) + "-权限中开启相机与读写手机存储权限，以正常使用相关功能"
                )

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a failed result is ignored, so the current logo stays in place.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {

            PIC_CODE//图片

            -> { //得到图片的全部路径
                // The selector returns paths under "select_result". Each one is compressed and
                // uploaded, though count(1) limits the list to one.
                val path = data!!.getStringArrayListExtra("select_result")
                if (path == null || path.isEmpty()) {
                    return
                }
                for (b in path) {
                    compress(File(b))
                }
            }
        }
    }

    /**
     * 压缩图片
     */
    private fun compress(file: File) {
        // The original file is captured because the onSuccess parameter below shadows the name
        // file.
        val original = file
        // Files under 100 KB, and paths the filter rejects (empty or .gif), are skipped by
        // compression, so onSuccess may return the picked file itself.
        Luban.with(this)
            .load(file)                     //传人要压缩的图片
            .ignoreBy(100)                  //忽略不压缩图片的大小
            .setTargetDir(FileUtils.getFolder())    //设置压缩后文件存储位置
            .filter { path ->
                !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"))
            }
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {}
                // Called with the file to upload, either the compressed copy or the untouched
                // original.
                override fun onSuccess(file: File?) {
                    //压缩成功后调用，返回压缩后的图片文件
                    if (file == null) {
                        showToast("图片异常")
                        return
                    }
                    // A compressed copy is kept so it can be deleted once the server has stored
                    // it. The original picked file is never kept for deletion.
                    mFile = if (file.absolutePath != original.absolutePath) file else null
                    uploadImg(file)
                }
                // On a compression failure nothing is uploaded and mFile is left as it was.
                override fun onError(e: Throwable?) {
                    //当压缩过程出现问题时调用
                    showToast("数据异常")
                }
            }).launch()    //启动压缩
    }

    /**
     * A code of "0" means success; any other code shows the server message and changes nothing.
     */
    override fun getData(imageUploadModel: ImageUploadModel) {
        if ("0" != imageUploadModel.code) {
            showToast(imageUploadModel.message)
            return
        } else {
            // An empty path leaves icon unchanged, so the logo check in submit still fails.
            if (CommUtil.isEmpty(imageUploadModel.data.imgPath)) {
                return
            }
            // Storing the server path is what satisfies the logo check in submit; Glide then shows
            // that remote image in the circle view.
            icon = imageUploadModel.data.imgPath
            val apply_live_ci = findViewById<CircularImage>(R.id.apply_live_ci)
            Glide.with(this).load(icon).into(apply_live_ci)

            // Deletes only the compressed copy recorded in compress. When the original file was
            // uploaded, mFile is null and the picked file is kept.
            if (mFile != null) {
                if (mFile!!.exists()) {
                    mFile!!.delete()
                    mFile = null
                }
            }
        }
    }

    /**
     * A successful application closes the screen; a failure keeps the form filled so it can be
     * resubmitted.
     */
    override fun getData(liveApplyAnchorModel: LiveApplyAnchorModel) {
        if ("0" != liveApplyAnchorModel.code) {
            showToast(liveApplyAnchorModel.message)
            return
        } else {
            finish()
        }
    }

    /**
     * Converts each live type into a map under the keys that the adapter and the click handler
     * read.
     */
    override fun getData(liveTypeListModel: LiveTypeListModel) {
        if ("0" != liveTypeListModel.code) {
            showToast(liveTypeListModel.message)
            return
        } else {
            val liveTypeListVo = liveTypeListModel.data
            // A total of 0 returns early, leaving itemList empty, so the dialog shows no rows.
            if (liveTypeListVo.total == 0) {
                return
            }
            val lives = liveTypeListVo.list
            // Entries are appended, not replaced; this is safe because the list is requested only
            // once, from initView.
            for (i in lives) {
                val map = HashMap<String, Any?>()
                map["liveTypeId"] = i.liveTypeId
                map["liveTypeName"] = i.liveTypeName
                itemList.add(map)
            }
        }
    }
}
