/*
 * Lets a shop write a new marketing-circle article, or edit an existing one, with rich-text
 * content, inline images, up to nine linked goods and an optional reward that is either 贝比 money
 * or 豆豆 and either random or fixed per claim. initView decides the mode from the articleId extra:
 * -1 means a new article, and any other value loads the saved article through the details
 * presenter, whose getData fills the form. Picked images go through Luban compression, then an
 * upload presenter, and each returned URL is inserted into the editor. Picked goods are kept as
 * maps in itemList, which the goods RecyclerView shows and submit turns into request goods. submit
 * checks the form and sends the add or the edit request, and the success callbacks close the
 * screen.
 */
package com.melrirex.seller.activity.marketingcircle

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.qzb.richeditor.RE
import cn.qzb.richeditor.RichEditor

import com.tbruyelle.rxpermissions2.RxPermissions
import com.melrirex.seller.R
import com.melrirex.seller.activity.rebate.ShareRebateCategoryActivity
import com.melrirex.seller.adapter.rebate.ShareRebateGoodsAddAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.marketingcircle.MarketingCircleAddGoodsModel
import com.melrirex.seller.model.marketingcircle.MarketingCircleAddModel
import com.melrirex.seller.model.marketingcircle.MarketingCircleAddVo
import com.melrirex.seller.model.marketingcircle.MarketingCircleDelGoodsModel
import com.melrirex.seller.model.marketingcircle.MarketingCircleDetailsModel
import com.melrirex.seller.model.marketingcircle.MarketingCircleUpdateFailedModel
import com.melrirex.seller.model.marketingcircle.MarketingCircleUpdateFailedVo
import com.melrirex.seller.model.marketingcircle.MarketingCircleUpdateModel
import com.melrirex.seller.model.marketingcircle.MarketingCircleUpdateVo
import com.melrirex.seller.model.other.ImageUploadModel
import com.melrirex.seller.presenter.marketingcircle.add.MarketingCircleAddImple
import com.melrirex.seller.presenter.marketingcircle.add.MarketingCircleAddListener
import com.melrirex.seller.presenter.marketingcircle.details.MarketingCircleDetailsImple
import com.melrirex.seller.presenter.marketingcircle.details.MarketingCircleDetailsListener
import com.melrirex.seller.presenter.marketingcircle.failed.MarketingCircleUpdateFailedImple
import com.melrirex.seller.presenter.marketingcircle.failed.MarketingCircleUpdateFailedListener
import com.melrirex.seller.presenter.marketingcircle.goods.add.MarketingCircleAddGoodsImple
import com.melrirex.seller.presenter.marketingcircle.goods.add.MarketingCircleAddGoodsListener
import com.melrirex.seller.presenter.marketingcircle.goods.del.MarketingCircleDelGoodsImple
import com.melrirex.seller.presenter.marketingcircle.goods.del.MarketingCircleDelGoodsListener
import com.melrirex.seller.presenter.marketingcircle.update.MarketingCircleUpdateImple
import com.melrirex.seller.presenter.marketingcircle.update.MarketingCircleUpdateListener
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadImple
import com.melrirex.seller.presenter.other.imageUpload.ImageUploadListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.FileUtils
import com.melrirex.seller.util.OpenActManager

import java.io.File

import me.nereo.multi_image_selector.MultiImageSelector

import org.greenrobot.eventbus.EventBus

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * 营销圈新发文
 */
class MarketingCircleAddActivity : BaseActivity(),
    View.OnClickListener,
    MarketingCircleAddListener,
    MarketingCircleDetailsListener,
    ImageUploadListener,
    MarketingCircleUpdateListener,
    MarketingCircleAddGoodsListener,
    MarketingCircleDelGoodsListener,
    MarketingCircleUpdateFailedListener {

    /**
     * Read from shared preferences in initView and copied into the request and its reward in
     * submit.
     */
    var shopId: String? = null
    private var isBold = false
    var re: RE? = null
    var dialog1: Dialog? = null
    var marketingCircleAddImple: MarketingCircleAddImple? = null
    var marketingCircleDetailsImple: MarketingCircleDetailsImple? = null
    var imageUploadImple:ImageUploadImple?=null
    /**
     * Goods rows as string-keyed maps, filled from the category picker result or from the loaded
     * article. The goods adapter is given this same list, and each change is followed by
     * notifyDataSetChanged. submit reads the keys "goodsImg", "goodsNo" and "shopId" from each
     * map.
     */
    private var itemList = mutableListOf<MutableMap<String, Any>>()
    private var shareRebateGoodsAddAdapter: ShareRebateGoodsAddAdapter? = null
    /**
     * Rebuilt from itemList on every submit, so it only reflects the goods at the moment of
     * publishing.
     */
    var goodsList = mutableListOf<MarketingCircleAddVo.Goods>()
    var marketingCircleAddGoodsImple: MarketingCircleAddGoodsImple? = null
    var marketingCircleDelGoodsImple: MarketingCircleDelGoodsImple? = null
    var marketingCircleUpdateImple: MarketingCircleUpdateImple? = null
    var marketingCircleUpdateFailedImple: MarketingCircleUpdateFailedImple? = null
    /**
     * The three isReward codes compared against everywhere: none "0", beibi "1" and pension "2".
     * isReward starts as "" and matches none of them until the intent extra or the loaded article
     * sets it.
     */
    var none = "0" //不收益传0
    /**
     * Request codes that tell image-picker results (PIC_CODE) apart from goods-picker results
     * (GOODS_CODE) in onActivityResult.
     */
    var PIC_CODE = 0X02
    var GOODS_CODE = 0X01
    var beibi = "1"
    var pension = "2"
    /**
     * Starts as "", which is neither mode. The watcher therefore treats it like fixed mode, and
     * submit treats it like fixed mode too, because its checks test amountType != "0".
     */
    var amountType = ""//金额单位 0随机金额  1固定金额
    var isReward = ""//是否设置营销收益 0不收益，1贝比，2养老
    /**
     * -1 is the sentinel that isAdd tests for, and the default used when the intent has no
     * articleId extra.
     */
    var articleId = -1L//文章Id
    /**
     * Caps goods both in selectGoods, which won't open the picker when the list is full, and in
     * onActivityResult, which trims picked lists to the free slots.
     */
    private val goodsMaxCount = 9
    /**
     * Keeps the total field equal to per-claim amount × claim count while the amount type is
     * fixed. The same instance is registered on the count, per-claim money and per-claim 豆豆
     * fields.
     */
    var mTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence, start: Int, count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence, start: Int, before: Int,
            count: Int
        ) {
            // All three fields are re-read on every change, so it doesn't matter which field fired
            // the callback.
            val result = findViewById<EditText>(R.id.marketing_circle_add_et_award_time).text.toString().trim { it <= ' ' }
            val amount = findViewById<EditText>(R.id.marketing_circle_add_et_amount_once).text.toString().trim { it <= ' ' }
            val pensionOnce = findViewById<EditText>(R.id.marketing_circle_add_et_pension_once).text.toString().trim { it <= ' ' }
            // In random mode the totals are entered by hand, so they are left as typed.
            if (amountType == "0")
                return
            // Clearing the claim count resets both totals to "0", whichever reward type is active.
            if (TextUtils.isEmpty(result)) {
                findViewById<EditText>(R.id.marketing_circle_add_et_total_amount).setText("0")
                findViewById<EditText>(R.id.marketing_circle_add_et_total_pension).setText("0")
                return
            }
            if (isReward == beibi) {
                if (TextUtils.isEmpty(amount))
                    return
                // Money totals use a Double product. For example, count "5" and per-claim "2.5"
                // give the text "12.5".
                findViewById<EditText>(R.id.marketing_circle_add_et_total_amount).setText("" + amount.toDouble() * result.toInt())
            } else if (isReward == pension) {
                if (TextUtils.isEmpty(pensionOnce))
                    return
                // 豆豆 totals are integer. For example, count "3" and per-claim "4" give "12".
                findViewById<EditText>(R.id.marketing_circle_add_et_total_pension).setText("" + pensionOnce.toInt() * result.toInt())
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Called once from initView, before the article details are requested. This lets the setText
     * calls in setReward also fire the watcher.
     */
    private fun addListener() {
        findViewById<EditText>(R.id.marketing_circle_add_et_award_time).addTextChangedListener(mTextWatcher)
        findViewById<EditText>(R.id.marketing_circle_add_et_amount_once).addTextChangedListener(mTextWatcher)
        findViewById<EditText>(R.id.marketing_circle_add_et_pension_once).addTextChangedListener(mTextWatcher)
    }

    /**
     * Last file handed to uploadImg, cleared once every pending upload has answered.
     */
    private var mFile: File? = null
    /**
     * Only Luban's compressed copies are stored here, never the user's picked originals.
     */
    private val mTempFiles = mutableListOf<File>()
    /**
     * Goes up when a compressed file is sent for upload and down on each upload response. The temp
     * files are only deleted when it reaches 0.
     */
    private var mPendingUploads = 0
    /**
     * Luban skips files below its ignoreBy threshold. The filter also keeps GIFs and empty paths
     * out of compression. A compressed copy is kept in mTempFiles so it can be deleted once all
     * uploads have answered.
     */
    private fun compress(file: File) {
        val source = file
        // Compressed copies are written to FileUtils.getFolder(). Each picked image gets its own
        // async Luban run, so completions and uploads can finish in any order.
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getFolder())
                .filter { path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")) }
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {}

                    override fun onSuccess(file: File?) {
                        // A null result neither uploads nor changes the pending count.
                        if (file == null) {
                            showToast("图片异常")
                            return
                        }
                        mFile = file
                        // When Luban passes a file through uncompressed, it returns the source
                        // path. Comparing paths keeps the user's original out of mTempFiles, so
                        // the cleanup never deletes it.
                        if (file.absolutePath != source.absolutePath)
                            mTempFiles.add(file)
                        // The count goes up before the request starts, so the response's decrement
                        // in getData(ImageUploadModel) always has a matching increment.
                        mPendingUploads++
                        uploadImg(file)
                    }

                    override fun onError(e: Throwable?) {
                        showToast("数据异常")
                    }
                }).launch()
    }

    /**
     * Presenters and the editor are created before requestForDetails runs, because the details
     * callback writes into the editor, the goods adapter and the reward fields.
     */
    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "新文章"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.title_top_tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.title_top_tv_right).text = "发布"
        findViewById<TextView>(R.id.title_top_tv_right).setTextColor(resources.getColor(R.color.colorPrimary))
        findViewById<TextView>(R.id.title_top_tv_right).setOnClickListener(this)
        shopId = spUtils.getString("shopId")
        // A missing extra gives -1, which puts the screen into new-article mode.
        articleId = intent.getLongExtra("articleId", -1)
        findViewById<TextView>(R.id.marketing_circle_add_tv_file_type).setOnClickListener(this)
        findViewById<ImageView>(R.id.marketing_circle_add_iv_goods_add).setOnClickListener(this)
        findViewById<TextView>(R.id.marketing_circle_add_tv_bold).setOnClickListener(this)
        findViewById<ImageView>(R.id.marketing_circle_add_iv_add_img).setOnClickListener(this)
        findViewById<TextView>(R.id.marketing_circle_add_tv_amount_type).setOnClickListener(this)
        // One Dialog instance is reused for every amount-type choice. showOrderTypeDialog replaces
        // its content view each time.
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        imageUploadImple= ImageUploadImple(this,this)
        marketingCircleAddImple = MarketingCircleAddImple(this, this)
        marketingCircleDetailsImple = MarketingCircleDetailsImple(this, this)
        marketingCircleAddGoodsImple = MarketingCircleAddGoodsImple(this, this)
        marketingCircleDelGoodsImple = MarketingCircleDelGoodsImple(this, this)
        marketingCircleUpdateImple = MarketingCircleUpdateImple(this, this)
        marketingCircleUpdateFailedImple= MarketingCircleUpdateFailedImple(this,this)
        findViewById<RecyclerView>(R.id.marketing_circle_add_rv_img).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        shareRebateGoodsAddAdapter = ShareRebateGoodsAddAdapter(this, itemList)
        findViewById<RecyclerView>(R.id.marketing_circle_add_rv_goods).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.marketing_circle_add_rv_goods).adapter = shareRebateGoodsAddAdapter
        initRe()
        addListener()
        // In add mode the reward type comes from the intent and only the row visibility is set. In
        // edit mode isReward and the values arrive later from the server in
        // getData(MarketingCircleDetailsModel).
        if (isAdd(articleId)) {
            isReward = intent.getStringExtra("isReward") ?: ""
            setRewardData()
        } else
            requestForDetails()
    }

    /**
     * Adds the image at the editor's current position. The caller passes "" as the second
     * argument.
     */
    private fun insertImage(imageUrl: String, art: String) {
        re!!.insertImage(imageUrl, art, 100)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker returns null data, so neither branch runs.
        if(data==null)
            return
        if (requestCode == GOODS_CODE && resultCode == Activity.RESULT_OK) {
            try {
                // The goods picker result is an unchecked cast of a Serializable extra. Any
                // failure here, including a ClassCastException, only shows a toast and leaves
                // itemList unchanged.
                val list = data.getSerializableExtra("goodsList") as MutableList<MutableMap<String, Any>>
                // Only the free slots are filled. For example, with 7 goods already listed and 4
                // picked, count is 2, and only the first 2 picked goods are added.
                val count=goodsMaxCount-itemList.size
                if(count<1)
                    return
                if(count<list.size)
                    itemList.addAll(list.subList(0,count))
                else
                    itemList.addAll(list)
                shareRebateGoodsAddAdapter!!.notifyDataSetChanged()
            } catch (e: Exception) {
                showToast("数据异常")
            }
        }
        if (requestCode == PIC_CODE && resultCode == Activity.RESULT_OK) {
            // Paths come from MultiImageSelector, which selectImg limits to 9 per pick.
            val path = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT)
            if (path == null || path.isEmpty())
                return
            for (i in path) {
                // Each image is compressed and uploaded on its own. Images are inserted into the
                // editor in the order their upload responses arrive.
                compress(File(i))
            }
        }
    }

    /**
     * Only the views registered in initView reach here. The back arrow finishes without saving.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.title_top_tv_right -> submit()
            R.id.marketing_circle_add_iv_goods_add -> selectGoods()
            R.id.marketing_circle_add_iv_add_img -> requestCameraPermissions()
            R.id.marketing_circle_add_tv_bold -> setBold()
            R.id.marketing_circle_add_tv_amount_type -> showOrderTypeDialog()
        }
    }

    /**
     * The local flag only drives the button's background. The editor's bold state is toggled by
     * re.setBold() on every tap.
     */
    private fun setBold() {
        isBold = !isBold
        if (isBold) {
            findViewById<TextView>(R.id.marketing_circle_add_tv_bold).setBackgroundResource(R.drawable.bg_solid_rec_gray_3)
        } else {
            findViewById<TextView>(R.id.marketing_circle_add_tv_bold).background = null
        }
        re!!.setBold()
    }

    /**
     * A non-"0" code shows the server message and leaves the form empty.
     */
    override fun getData(marketingCircleDetailsModel: MarketingCircleDetailsModel) {
        if ("0" != marketingCircleDetailsModel.code) {
            showToast(marketingCircleDetailsModel.message)
            return
        }
        val data = marketingCircleDetailsModel.data
        // isReward must be set before setReward, because setReward and setRewardData branch on it.
        isReward = data.isReward;
        setReward(data.reward)
        findViewById<EditText>(R.id.marketing_circle_add_et_title).setText(data.title)
        findViewById<RichEditor>(R.id.marketing_circle_add_et_content).setHtml(data.content)
        // These maps use the same keys that submit reads back, and they are added to the goods
        // already in itemList.
        for (i in data.ofGoodsInfoList) {
            val goods = mutableMapOf<String, Any>()
            goods["shopId"] = i.shopId
            goods["goodsNo"] = i.goodsNo
            goods["goodsName"] = i.goodsName
            goods["goodsImg"] = i.goodsImg
            goods["goodsDiscount"] = i.goodsDiscount
            goods["goodsAmount"] = i.goodsAmount
            itemList.add(goods)
        }
        shareRebateGoodsAddAdapter!!.notifyDataSetChanged()
    }

    /**
     * Each response counts one upload as answered. Once none are pending, the compressed copies
     * are deleted. On success, the uploaded URL is inserted at the cursor.
     */
    override fun getData(imageUploadModel: ImageUploadModel) {
        // For example, with 3 uploads in flight the count goes 3→2→1→0, and only the third
        // response deletes the temp files. The guard keeps a stray response from pushing the count
        // below 0.
        if (mPendingUploads > 0)
            mPendingUploads--
        if (mPendingUploads == 0) {
            for (f in mTempFiles) {
                if (f.exists())
                    f.delete()
            }
            mTempFiles.clear()
            mFile = null
        }
        // The result code is checked after the cleanup, so a failed upload still counts as
        // answered and doesn't block the deletion.
        if ("0" != imageUploadModel.code) {
            showToast(imageUploadModel.message)
            return
        }
        insertImage(imageUploadModel.data.imgPath, "")
    }

    /**
     * A new article closes the screen on success and posts no EventBus event.
     */
    override fun getData(marketingCircleAddModel: MarketingCircleAddModel) {
        if ("0" != marketingCircleAddModel.code) {
            showToast(marketingCircleAddModel.message)
            return
        }
        finish()
    }

    /**
     * Success here does nothing visible. Only a failure shows the server message.
     */
    override fun getData(marketingCircleAddGoodsModel: MarketingCircleAddGoodsModel) {
        if ("0" != marketingCircleAddGoodsModel.code) {
            showToast(marketingCircleAddGoodsModel.message)
            return
        }
    }

    override fun getData(marketingCircleDelGoodsModel: MarketingCircleDelGoodsModel) {
        if ("0" != marketingCircleDelGoodsModel.code) {
            showToast(marketingCircleDelGoodsModel.message)
            return
        }
    }

    /**
     * On success, MARKETING_CIRCLE_UPDATE_SUCC is posted on the default EventBus before closing,
     * so subscribers can react to the change.
     */
    override fun getData(marketingCircleUpdateModel: MarketingCircleUpdateModel) {
        if ("0" != marketingCircleUpdateModel.code) {
            showToast(marketingCircleUpdateModel.message)
            return
        }
        EventBus.getDefault().post(MyEventBusEvent(ActivityType.MARKETING_CIRCLE_UPDATE_SUCC.name))
        finish()
    }

    /**
     * submit uses this callback for every edit, with or without a reward. It posts the same update
     * event as the plain update callback.
     */
    override fun getData(marketingCircleUpdateFailedModel: MarketingCircleUpdateFailedModel) {
        if ("0" != marketingCircleUpdateFailedModel.code) {
            showToast(marketingCircleUpdateFailedModel.message)
            return
        }
        EventBus.getDefault().post(MyEventBusEvent(ActivityType.MARKETING_CIRCLE_UPDATE_SUCC.name))
        finish()
    }

    override fun getResourceId(): Int {
        return R.layout.activity_marketing_circle_add
    }

    //初始化富文本编辑框
    private fun initRe() {
        // re wraps the layout's RichEditor. insertImage and setBold use it with !!, so they rely
        // on this running first in initView.
        re = RE.getInstance(findViewById<RichEditor>(R.id.marketing_circle_add_et_content))
        re!!.setPlaceHolder("文章正文")
        re!!.setPadding(20, 20, 20, 20)
        re!!.setTextBackgroundColor(Color.WHITE)
    }

    /**
     * Sent as a multipart-style request: the file under "picFile" plus the fixed fields picType
     * "NORMAL" and catalog "shop". The response arrives in getData(ImageUploadModel).
     */
    private fun uploadImg(file: File) {
        val requestMap = mutableMapOf<String, String>()
        val attachMap = mutableMapOf<String, File>()
        attachMap["picFile"] = file
        requestMap["picType"] = "NORMAL"
        requestMap["catalog"] = "shop"
        requestForImageUpload(requestMap, attachMap)
    }

    //展示选择金额类型dialog
    private fun showOrderTypeDialog() {
        // The dialog spans the full width and half the screen height plus 100 px. For example, a
        // 1920-px-high display gives 1060.
        val width = this.windowManager.defaultDisplay.width
        val height = this.windowManager.defaultDisplay.height
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_share_rebate, null)
        dialog1!!.setContentView(view)
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = height / 2 + 100
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1!!.show()
        val dialogTv1 = view.findViewById<TextView>(R.id.dialog_tv1)
        val dialogTv2 = view.findViewById<TextView>(R.id.dialog_tv2)
        var value1 = ""
        var value2 = ""
        // Money labels are shown only for beibi. Any other isReward, including none or "", gets
        // the 豆豆 labels.
        if (isReward ==beibi) {
            value1 = "随机金额"
            value2 = "固定金额"
        } else {
            value1 = "随机豆豆"
            value2 = "固定豆豆"
        }
        dialogTv1.text = value1
        dialogTv2.text = value2
        // Random mode ("0") hides the per-claim row and lets the user type the total. The watcher
        // then stops overwriting it.
        dialogTv1.setOnClickListener {
            dialog1!!.dismiss()
            amountType = "0"
            if (isReward == beibi) {
                findViewById<RelativeLayout>(R.id.marketing_circle_add_rl_amount_once).visibility = View.GONE
                findViewById<EditText>(R.id.marketing_circle_add_et_total_amount).isEnabled = true
            } else {
                findViewById<RelativeLayout>(R.id.marketing_circle_add_rl_pension_once).visibility = View.GONE
                findViewById<EditText>(R.id.marketing_circle_add_et_total_pension).isEnabled = true
            }
            findViewById<TextView>(R.id.marketing_circle_add_tv_amount_type).text = value1
        }
        // Fixed mode ("1") shows the per-claim row and locks the total field. The total is reset
        // to "0" so the watcher can rebuild it from per-claim × count.
        dialogTv2.setOnClickListener {
            dialog1!!.dismiss()
            amountType = "1"
            if (isReward == beibi) {
                findViewById<RelativeLayout>(R.id.marketing_circle_add_rl_amount_once).visibility = View.VISIBLE
                findViewById<EditText>(R.id.marketing_circle_add_et_total_amount).isEnabled = false
                findViewById<EditText>(R.id.marketing_circle_add_et_total_amount).setText("0")
            } else {
                findViewById<RelativeLayout>(R.id.marketing_circle_add_rl_pension_once).visibility = View.VISIBLE
                findViewById<EditText>(R.id.marketing_circle_add_et_total_pension).isEnabled = false
                findViewById<EditText>(R.id.marketing_circle_add_et_total_pension).setText("0")
            }
            findViewById<TextView>(R.id.marketing_circle_add_tv_amount_type).text = value2
        }
    }

    override fun onRequestStart() {}
    override fun onRequestFinish() {}
    override fun showError(error: String?) {
    }

    /**
     * Only the -1 sentinel counts as a new article. Every other id is edited.
     */
    private fun isAdd(articleId: Long): Boolean {
        return articleId == -1L
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and stops. The request is
     * then built for add or edit, with the reward attached unless isReward is none.
     */
    private fun submit() {
        //必填数据校验
        val title = findViewById<EditText>(R.id.marketing_circle_add_et_title).text.toString().trim { it <= ' ' }
        // The content is the editor's HTML, so inserted images and formatting are sent as markup.
        val content = findViewById<RichEditor>(R.id.marketing_circle_add_et_content).html
        val amount = findViewById<EditText>(R.id.marketing_circle_add_et_total_amount).text.toString().trim { it <= ' ' }
        val totalPension = findViewById<EditText>(R.id.marketing_circle_add_et_total_pension).text.toString().trim { it <= ' ' }
        val amountOnce = findViewById<EditText>(R.id.marketing_circle_add_et_amount_once).text.toString().trim { it <= ' ' }
        val pensionOnce = findViewById<EditText>(R.id.marketing_circle_add_et_pension_once).text.toString().trim { it <= ' ' }
        val result = findViewById<EditText>(R.id.marketing_circle_add_et_award_time).text.toString().trim { it <= ' ' }
        val time = findViewById<EditText>(R.id.marketing_circle_add_et_share_time).text.toString().trim { it <= ' ' }
        val dayTime = findViewById<EditText>(R.id.marketing_circle_add_et_limit_time_of_day).text.toString().trim { it <= ' ' }
        val limitTime = findViewById<EditText>(R.id.marketing_circle_add_et_limit_time).text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(title)) {
            showToast("请输入文章标题")
            return
        }
        if (TextUtils.isEmpty(content)) {
            showToast("请输入文章正文")
            return
        }
        // At least one goods row is required in both modes, whatever the reward type.
        if (itemList.isEmpty()) {
            showToast("请选择商品")
            return
        }
        goodsList.clear()
        for (i in itemList.indices) {
            val goods=MarketingCircleAddVo.Goods()
            // The casts assume the map values are Strings, as both onActivityResult and getData
            // put them there.
            goods.goodsImg=itemList[i]["goodsImg"] as String
            goods.goodsNo=itemList[i]["goodsNo"] as String
            goods.shopId=itemList[i]["shopId"] as String
            goods.providerId= Constants.PROVIDER_ID
            goodsList.add(goods)
        }
        if (isAdd(articleId)) {    //新增
            val request=MarketingCircleAddVo()
            // The contentImg slots are filled in order from the goods images until goodsList runs
            // out. The resulting IndexOutOfBoundsException ends the block, and later slots keep
            // their defaults.
            try {
                request.contentImg1=goodsList[0].goodsImg
                request.contentImg2=goodsList[1].goodsImg
                request.contentImg3=goodsList[2].goodsImg
                request.contentImg4=goodsList[3].goodsImg
                request.contentImg5=goodsList[4].goodsImg
                request.contentImg6=goodsList[5].goodsImg
                request.contentImg7=goodsList[6].goodsImg
                request.contentImg8=goodsList[7].goodsImg
                request.contentImg9=goodsList[8].goodsImg
                request.contentImg10=goodsList[9].goodsImg
            } catch (e: Exception) {
                e.printStackTrace()
            }
            request.providerId= Constants.PROVIDER_ID
            request.shopId=shopId
            request.title=title
            request.content=content
            request.goodsList=goodsList
            request.isReward=isReward;
            // With isReward "0" no reward is built, so the request goes out without one.
            if (isReward == none) {

            } else {
                // The total is always required, but the per-claim value is required only when the
                // type isn't random ("0"). The four count fields are required for both reward
                // types.
                if (isReward == beibi && TextUtils.isEmpty(amount)) {
                    showToast("请输入奖励总金额")
                    return
                }
                if (isReward == beibi && amountType != "0" && TextUtils.isEmpty(amountOnce)) {
                    showToast("请输入单次领取金额")
                    return
                }
                if (isReward == pension && TextUtils.isEmpty(totalPension)) {
                    showToast("请输入奖励总豆豆")
                    return
                }
                if (isReward == pension && amountType != "0" && TextUtils.isEmpty(pensionOnce)) {
                    showToast("请输入单次领取豆豆")
                    return
                }
                if (TextUtils.isEmpty(result)) {
                    showToast("请输入领取次数")
                    return
                }
                if (TextUtils.isEmpty(time)) {
                    showToast("请输入有效分享次数")
                    return
                }
                if (TextUtils.isEmpty(dayTime)) {
                    showToast("请输入每日领取次数")
                    return
                }
                if (TextUtils.isEmpty(limitTime)) {
                    showToast("请输入领取总次数")
                    return
                }
                // The counts are parsed with toInt, and providerId and shopId are repeated on the
                // reward as well as the request.
                val reward=MarketingCircleAddVo.Reward()
                reward.providerId= Constants.PROVIDER_ID
                reward.shopId=shopId
                reward.amountType=amountType
                reward.rewardType=isReward
                reward.getNum=result.toInt()
                reward.shareGetNum=time.toInt()
                reward.dayGetNum=dayTime.toInt()
                reward.perMaxNum=limitTime.toInt()
                // The same field means different things per mode. In random mode beiBiAmount or
                // totalNum holds the total. In fixed mode it holds the per-claim value, and the
                // total goes to toatlAmount or totalPension. setReward reads them back with the
                // same mapping.
                if (isReward == beibi) {
                    if (amountType == "0") {
                        reward.beiBiAmount= amount.toDouble()
                    } else {
                        reward.beiBiAmount=amountOnce.toDouble()
                        reward.toatlAmount=amount.toDouble()
                    }
                } else if (isReward == pension) {
                    if (amountType == "0") {
                        reward.totalNum=totalPension.toInt()
                    } else {
                        reward.totalNum=pensionOnce.toInt()
                        reward.totalPension=totalPension.toInt()
                    }
                }
                request.reward=reward
            }
            requestForMarketingCircleAdd(request)
        } else {            //编辑
            // Edits are sent as MarketingCircleUpdateFailedVo, carrying the article id on top of
            // the same title, content, isReward and image slots as an add.
            val request=MarketingCircleUpdateFailedVo()
            request.providerId= Constants.PROVIDER_ID
            request.shopId=shopId
            request.id=articleId
            request.title=title
            request.content=content
            request.isReward=isReward
            try {
                request.contentImg1=goodsList[0].goodsImg
                request.contentImg2=goodsList[1].goodsImg
                request.contentImg3=goodsList[2].goodsImg
                request.contentImg4=goodsList[3].goodsImg
                request.contentImg5=goodsList[4].goodsImg
                request.contentImg6=goodsList[5].goodsImg
                request.contentImg7=goodsList[6].goodsImg
                request.contentImg8=goodsList[7].goodsImg
                request.contentImg9=goodsList[8].goodsImg
                request.contentImg10=goodsList[9].goodsImg
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Without a reward, the edit is sent right away. No reward fields are checked or
            // attached.
            if (isReward == none) {
                requestForMarketingCircleUpdateFailed(request)
                return
            } else {
                if (isReward == beibi && TextUtils.isEmpty(amount)) {
                    showToast("请输入奖励总金额")
                    return
                }
                if (isReward == beibi && amountType != "0" && TextUtils.isEmpty(amountOnce)) {
                    showToast("请输入单次领取金额")
                    return
                }
                if (isReward == pension && TextUtils.isEmpty(totalPension)) {
                    showToast("请输入奖励总豆豆")
                    return
                }
                if (isReward == pension && amountType != "0" && TextUtils.isEmpty(pensionOnce)) {
                    showToast("请输入单次领取豆豆")
                    return
                }
                if (TextUtils.isEmpty(result)) {
                    showToast("请输入领取次数")
                    return
                }
                if (TextUtils.isEmpty(time)) {
                    showToast("请输入有效分享次数")
                    return
                }
                if (TextUtils.isEmpty(dayTime)) {
                    showToast("请输入每日领取次数")
                    return
                }
                if (TextUtils.isEmpty(limitTime)) {
                    showToast("请输入领取总次数")
                    return
                }

                val reward=MarketingCircleUpdateFailedVo.Reward()
                reward.providerId= Constants.PROVIDER_ID
                reward.shopId=shopId
                reward.amountType=amountType
                reward.rewardType=isReward
                reward.getNum=result.toInt()
                reward.shareGetNum=time.toInt()
                reward.dayGetNum=dayTime.toInt()
                reward.perMaxNum=limitTime.toInt()
                if (isReward == beibi) {
                    if (amountType == "0") {
                        reward.beiBiAmount=amount.toDouble()
                    } else {
                        reward.beiBiAmount=amountOnce.toDouble()
                        reward.toatlAmount=amount.toDouble()
                    }
                } else if (isReward == pension) {
                    if (amountType == "0") {
                        reward.totalNum=totalPension.toInt()
                    } else {
                        reward.totalNum=pensionOnce.toInt()
                        reward.totalPension=totalPension.toInt()
                    }
                }
                request.reward=reward
            }
            requestForMarketingCircleUpdateFailed(request)
        }
    }

    /**
     * Shows the right rows through setRewardData, then fills the fields from the saved reward. It
     * returns early for none, leaving amountType as "".
     */
    private fun setReward(reward: MarketingCircleDetailsModel.Data.Reward) {
        setRewardData()
        if (isReward == none)
            return
        // amountType is set before any setText call, so the watcher that those calls fire sees the
        // loaded mode.
        amountType = reward.amountType

        // These setText calls fire the watcher. In fixed mode, setting the per-claim field below
        // makes the watcher recompute the total as per-claim × claim count, replacing the value
        // just loaded.
        findViewById<EditText>(R.id.marketing_circle_add_et_award_time).setText(reward.getNum.toString())
        findViewById<EditText>(R.id.marketing_circle_add_et_share_time).setText(reward.shareGetNum.toString())
        findViewById<EditText>(R.id.marketing_circle_add_et_limit_time_of_day).setText(reward.dayGetNum.toString())
        findViewById<EditText>(R.id.marketing_circle_add_et_limit_time).setText(reward.perMaxNum.toString())
        if (isReward == beibi) {
            if (amountType == "1") {
                findViewById<RelativeLayout>(R.id.marketing_circle_add_rl_amount_once).visibility = View.VISIBLE
                findViewById<EditText>(R.id.marketing_circle_add_et_total_amount).isEnabled = false
                findViewById<TextView>(R.id.marketing_circle_add_tv_amount_type).text = "固定金额"
                // In fixed mode toatlAmount fills the total and beiBiAmount the per-claim field.
                // In random mode beiBiAmount alone is the total, which reverses the mapping in
                // submit.
                findViewById<EditText>(R.id.marketing_circle_add_et_total_amount).setText(CommUtil.getCurrencyFormt(reward.toatlAmount.toString()))
                findViewById<EditText>(R.id.marketing_circle_add_et_amount_once).setText(CommUtil.getCurrencyFormt(reward.beiBiAmount.toString()))
            } else {
                findViewById<RelativeLayout>(R.id.marketing_circle_add_rl_amount_once).visibility = View.GONE
                findViewById<EditText>(R.id.marketing_circle_add_et_total_amount).isEnabled = true
                findViewById<TextView>(R.id.marketing_circle_add_tv_amount_type).text = "随机金额"
                findViewById<EditText>(R.id.marketing_circle_add_et_total_amount).setText(CommUtil.getCurrencyFormt(reward.beiBiAmount.toString()))
            }
        } else if (isReward == pension) {
            if (amountType == "1") {
                findViewById<RelativeLayout>(R.id.marketing_circle_add_rl_pension_once).visibility = View.VISIBLE
                findViewById<EditText>(R.id.marketing_circle_add_et_total_pension).isEnabled = false
                findViewById<TextView>(R.id.marketing_circle_add_tv_amount_type).text = "固定豆豆"
                // The 豆豆 totals follow the same reversal: in fixed mode totalPension is the total
                // and totalNum the per-claim value, and in random mode totalNum is the total.
                findViewById<EditText>(R.id.marketing_circle_add_et_total_pension).setText(reward.totalPension.toString())
                findViewById<EditText>(R.id.marketing_circle_add_et_pension_once).setText(reward.totalNum.toString())
            } else {
                findViewById<RelativeLayout>(R.id.marketing_circle_add_rl_pension_once).visibility = View.GONE
                findViewById<EditText>(R.id.marketing_circle_add_et_total_pension).isEnabled = true
                findViewById<TextView>(R.id.marketing_circle_add_tv_amount_type).text = "随机豆豆"
                findViewById<EditText>(R.id.marketing_circle_add_et_total_pension).setText(reward.totalNum.toString())
            }
        }
    }

    /**
     * Sets only the starting visibility for the reward type. The amount-type choice in
     * showOrderTypeDialog and setReward later hides or shows the per-claim rows.
     */
    private fun setRewardData() {
        // No reward hides the whole reward section. An isReward of "" matches no branch and leaves
        // the layout as inflated.
        if (isReward == none) {
            //不收益
            findViewById<LinearLayout>(R.id.marketing_circle_add_ll_none).visibility = View.GONE
        } else if (isReward == beibi) {
            findViewById<RelativeLayout>(R.id.marketing_circle_add_rl_total_amount).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.marketing_circle_add_rl_amount_once).visibility = View.VISIBLE
        } else if (isReward == pension) {
            findViewById<RelativeLayout>(R.id.marketing_circle_add_rl_total_pension).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.marketing_circle_add_rl_pension_once).visibility = View.VISIBLE
        }
    }

    private fun requestForMarketingCircleUpdateFailed(request: MarketingCircleUpdateFailedVo) {
        marketingCircleUpdateFailedImple!!.marketingCircleUpdateFailed(request)
    }

    private fun requestForMarketingCircleUpdate(request: MarketingCircleUpdateVo) {
        marketingCircleUpdateImple!!.marketingCircleUpdate(request)
    }

    private fun requestForDelGoods(requestMap: MutableMap<String, String>) {
        marketingCircleDelGoodsImple!!.marketingCircleDelGoods(requestMap)
    }

    private fun requestForAddGoods(requestMap: MutableMap<String, String>) {
        marketingCircleAddGoodsImple!!.marketingCircleAddGoods(requestMap)
    }

    private fun requestForDetails() {
        marketingCircleDetailsImple!!.marketingCircleDetails(articleId)
    }

    private fun requestForMarketingCircleAdd(request: MarketingCircleAddVo) {
        marketingCircleAddImple!!.marketingCircleAdd(request)
    }

    private fun requestForImageUpload(requestMap: MutableMap<String, String>, attachMap: MutableMap<String, File>) {
        imageUploadImple!!.uploadImage(requestMap, attachMap)
    }

    @SuppressLint("CheckResult")
    private fun requestCameraPermissions() {
        // RxPermissions emits one combined result, true only when all three permissions are
        // granted. A denial shows a dialog pointing to the app's permission settings instead of
        // opening the picker.
        RxPermissions(this)
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe { granted ->
                if (granted!!) {
                    selectImg()
                } else {
                    val message = "在设置-应用-${resources.getString(R.string.app_name)}-权限中开启" +
                        "相机与读写手机存储权限，以正常使用相关功能"
                    CommUtil.showPermissionsTipsDialog(this@MarketingCircleAddActivity, message)
                }
            }
    }

    /**
     * The picked paths come back to onActivityResult under PIC_CODE.
     */
    private fun selectImg() {
        MultiImageSelector
            .create()
            .count(9)
            .start(this, PIC_CODE)
    }

    /**
     * When the list already holds goodsMaxCount goods, the tap is ignored. Otherwise the picker's
     * result is handled under GOODS_CODE.
     */
    private fun selectGoods() {
        if(itemList.size>=goodsMaxCount)
            return
        OpenActManager.get().goActivityResult(this, ShareRebateCategoryActivity::class.java, GOODS_CODE)
    }
}
