/*
 * Lets a seller write a rich-text article, attach goods and set an optional reward, then sends it
 * as a new article. When an article id is passed in, it instead loads that article and sends the
 * edit through the update-failed request. initView wires the views and creates one presenter per
 * request type, with this activity as each presenter's listener; each presenter answers through
 * one of the getData overloads. Goods come back from ShareRebateCategoryActivity into itemList,
 * which is shared with the goods adapter and turned into Goods objects only at submit. Picked
 * images are compressed and uploaded, and each returned path is inserted into the editor, while
 * isReward and amountType decide which reward inputs are shown, checked and sent.
 */
package com.melrirex.seller.activity.marketing.marketingcircle

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.qzb.richeditor.RE
import cn.qzb.richeditor.RichEditor

import com.tbruyelle.rxpermissions2.RxPermissions
import com.melrirex.seller.R
import com.melrirex.seller.activity.marketing.rebate.ShareRebateCategoryActivity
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
import java.util.ArrayList
import java.util.HashMap

import me.nereo.multi_image_selector.MultiImageSelector

import org.greenrobot.eventbus.EventBus

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Implements the listener interface of each presenter it creates, so the overloaded getData
 * methods below are where each request's result arrives; onClick routes the toolbar and editor
 * buttons.
 */
class MarketingCircleAddActivity : BaseActivity(), View.OnClickListener, MarketingCircleAddListener,
    MarketingCircleDetailsListener, ImageUploadListener, MarketingCircleUpdateListener,
    MarketingCircleAddGoodsListener, MarketingCircleDelGoodsListener, MarketingCircleUpdateFailedListener {
    /**
     * The presenters stay null until initView creates them, and every requestFor helper
     * dereferences its presenter with !!, so no request may be made before initView has run.
     */
    private var imageUploadImple : ImageUploadImple? = null
    private var marketingCircleAddImple : MarketingCircleAddImple? = null
    private var marketingCircleDetailsImple : MarketingCircleDetailsImple? = null
    private var marketingCircleAddGoodsImple : MarketingCircleAddGoodsImple? = null
    private var marketingCircleDelGoodsImple : MarketingCircleDelGoodsImple? = null
    private var marketingCircleUpdateImple : MarketingCircleUpdateImple? = null
    private var marketingCircleUpdateFailedImple : MarketingCircleUpdateFailedImple? = null
    /**
     * Set by initRe and dereferenced with !! by insertImage and setBold, so both need initRe to
     * have run first.
     */
    private var re: RE? = null //富文本编辑器
    private var shareRebateGoodsAddAdapter: ShareRebateGoodsAddAdapter? = null
    /**
     * Read from shared preferences in initView and copied into both request bodies and both reward
     * objects built by submit.
     */
    private var shopId: String? = null //门店Id
    /**
     * Rows of the attached goods, keyed by strings. The same list instance is handed to
     * ShareRebateGoodsAddAdapter, so a change here must be followed by a notify call on that
     * adapter. submit casts goodsImg, goodsNo and shopId to String.
     */
    private val itemList: ArrayList<Map<String, Any>> = ArrayList()
    /**
     * Cleared and rebuilt from itemList at the start of each submit, so it reflects only what is
     * attached at that moment.
     */
    private val goodsList: ArrayList<MarketingCircleAddVo.Goods> = ArrayList()
    /**
     * Created once in initView; showOrderTypeDialog sets a freshly inflated content view on it
     * each time it opens.
     */
    private var dialog1: Dialog? = null
    private var isBold = false
    /**
     * Holds the latest compressed file until its upload succeeds; the image-upload getData then
     * deletes it.
     */
    private var mFile: File? = null
    /**
     * isReward is compared against these three strings. A value outside them, such as the empty
     * default, matches none of the reward branches.
     */
    private var none = "0"
    /**
     * Request codes that let onActivityResult tell image picker results apart from goods picker
     * results.
     */
    private var PIC_CODE = 2
    private var GOODS_CODE = 1
    private var beibi = "1"
    private var pension = "2"//有无奖励：0.无 1.贝币 2.养老豆
    /**
     * Starts empty and becomes "0" or "1" only through the amount-type dialog or setReward. submit
     * treats anything other than "0", including the empty start, as the fixed mode.
     */
    private var amountType = ""//金额方式：0.随机 1.固定
    /**
     * Comes from the intent extra in add mode, or from the loaded article in edit mode.
     */
    private var isReward = ""
    /**
     * -1 marks a new article. isAdd tests for it, and initView keeps it when the intent has no
     * articleId extra.
     */
    private var articleId: Long = -1 //ID

    /**
     * Caps itemList: selectGoods will not open the picker at this size, and onActivityResult trims
     * picker results to the room that is left.
     */
    private val goodsMaxCount = 9//商品最大数量

    //文本输入监听
    private val mTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        // Runs after an edit to any of the three watched fields. It ignores which field changed
        // and rereads all three, so the totals are derived from the current inputs.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val getNum = findViewById<EditText>(R.id.marketing_circle_add_et_award_time).text.toString().trim()
            val amountOnce = findViewById<EditText>(R.id.marketing_circle_add_et_amount_once).text.toString().trim()
            val pensionOnce = findViewById<EditText>(R.id.marketing_circle_add_et_pension_once).text.toString().trim()
            // With no claim count, both totals are reset to "0", whatever the reward type.
            if (TextUtils.isEmpty(getNum)) {
                findViewById<EditText>(R.id.marketing_circle_add_et_total_amount).setText("0")
                findViewById<EditText>(R.id.marketing_circle_add_et_total_pension).setText("0")
                return
            }
            if (isReward == beibi){
                // Without a per-claim value, the total is left as it is rather than zeroed.
                if (TextUtils.isEmpty(amountOnce)) {
                    return
                }
                // Example: a count of 5 and a per-claim amount of 0.5 give 2.5 here. The count is
                // parsed with toInt, so it must be a whole number. Writing the total does not
                // re-enter this watcher, because addListener attaches it only to the count and
                // per-claim fields.
                findViewById<EditText>(R.id.marketing_circle_add_et_total_amount).setText((amountOnce.toDouble() * getNum.toInt()).toString())
            }else if (isReward == pension){
                if (TextUtils.isEmpty(pensionOnce)) {
                    return
                }
                // Beans use integer maths: a per-claim value of 3 and a count of 5 give 15, and
                // both fields must hold whole numbers.
                findViewById<EditText>(R.id.marketing_circle_add_et_total_pension).setText((pensionOnce.toInt() * getNum.toInt()).toString())
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }
    /**
     * 添加输入框监听事件
     */
    private fun addListener() {
        // These listeners are attached in initView before the details arrive, so the setText calls
        // in setReward also trigger the watcher.
        findViewById<EditText>(R.id.marketing_circle_add_et_award_time).addTextChangedListener(mTextWatcher)
        findViewById<EditText>(R.id.marketing_circle_add_et_amount_once).addTextChangedListener(mTextWatcher)
        findViewById<EditText>(R.id.marketing_circle_add_et_pension_once).addTextChangedListener(mTextWatcher)
    }
    /**
     * 压缩图片
     * @param mFile
     */
    private fun compress(mFile: File) {
        // ignoreBy(100) leaves files no larger than 100 KB uncompressed, and the filter keeps
        // empty paths and GIFs out of compression as well. In those cases onSuccess receives the
        // original file.
        Luban.with(this).load(mFile).ignoreBy(100).setTargetDir(FileUtils.getFolder()).filter { path ->
            !(TextUtils.isEmpty(path) || path.lowercase().endsWith(".gif"))
        }.setCompressListener(object : OnCompressListener {
            override fun onStart() {}
            override fun onSuccess(file: File?) {
                if (file == null) {
                    showToast("图片异常")
                    return
                }
                // The compressed file is kept in mFile so the upload callback can delete it once
                // its URL has been inserted. The picked original, handed back uncompressed, is not.
                this@MarketingCircleAddActivity.mFile = if (file == mFile) null else file
                uploadImg(file)
            }
            // A compression error ends this image's path with a toast, and nothing is uploaded for
            // it.
            override fun onError(e: Throwable?) {
                showToast("数据异常")
            }
        }).launch()
    }

    //富文本参数设置
    private fun initRe() {
        // Wraps the RichEditor view. submit and the details getData read and write the body
        // through the view itself, not through re.
        re = RE.getInstance(findViewById(R.id.marketing_circle_add_et_content))
        //文章正文
        re!!.setPlaceHolder("文章正文")
        re!!.setPadding(20, 20, 20, 20)
        re!!.setTextBackgroundColor(Color.WHITE)
    }

    /**
     * 插入图片
     *
     * @param url
     */
    private fun insertImage(url: String, alt: String) {
        // Called once per successful upload with an empty alt text, so the uploaded image appears
        // in the article body.
        re!!.insertImage(url, alt, 100)
    }

    /**
     * 动态权限请求
     */
    @SuppressLint("CheckResult")
    private fun requestCameraPermissions() {
        val rxPermissions = RxPermissions(this)
        // The subscriber receives a single Boolean, which is true only when all three permissions
        // are granted; otherwise a dialog explains where to enable them.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { o: Boolean ->
                if (o)
                    selectImg()
                else
                    CommUtil.showPermissionsTipsDialog(this, "在设置-应用-" + resources.getString(R.string.app_name) + "-权限中开启相机与读写手机存储权限，以正常使用相关功能")
            }
    }

    /**
     * 请求接口
     */
    private fun requestForAddGoods(requestMap : MutableMap<String, String>){
        marketingCircleAddGoodsImple!!.marketingCircleAddGoods(requestMap as Map<String, Any>)
    }

    private fun requestForDelGoods(requestMap : MutableMap<String, String>){
        marketingCircleDelGoodsImple!!.marketingCircleDelGoods(requestMap as Map<String, Any>)
    }

    /**
     * Called only from initView in edit mode; the answer arrives in the
     * MarketingCircleDetailsModel getData.
     */
    private fun requestForDetails(){
        marketingCircleDetailsImple!!.marketingCircleDetails(articleId)
    }

    private fun requestForImageUpload(requestMap : MutableMap<String, Any>, attach : MutableMap<String, File>){
        imageUploadImple!!.uploadImage(requestMap, attach)
    }


    private fun requestForMarketingCircleAdd(marketingCircleAddVo: MarketingCircleAddVo){
        marketingCircleAddImple!!.marketingCircleAdd(marketingCircleAddVo)
    }

    private fun requestForMarketingCircleUpdate(marketingCircleUpdateVo: MarketingCircleUpdateVo){
        marketingCircleUpdateImple!!.marketingCircleUpdate(marketingCircleUpdateVo)
    }

    private fun requestForMarketingCircleUpdateFailed(marketingCircleUpdateFailedVo: MarketingCircleUpdateFailedVo){
        marketingCircleUpdateFailedImple!!.marketingCircleUpdateFailed(marketingCircleUpdateFailedVo)
    }

    /**
     * 核心方法
     */
    private fun selectGoods() {
        // Does nothing once nine goods are attached. The chosen goods come back to
        // onActivityResult under GOODS_CODE.
        if (itemList.size >= goodsMaxCount) return
        OpenActManager.get().goActivityResult(this, ShareRebateCategoryActivity::class.java, GOODS_CODE)
    }

    private fun selectImg() {
        // Allows up to nine images per pick; the paths come back to onActivityResult under
        // PIC_CODE.
        MultiImageSelector.create().count(9).start(this, PIC_CODE)
    }

    private fun setBold() {
        // isBold only tracks taps on this button, to toggle its highlight; it is not read back
        // from the editor.
        isBold = !isBold
        if (isBold) findViewById<TextView>(R.id.marketing_circle_add_tv_bold).setBackgroundResource(R.drawable.bg_solid_rec_gray_3)
        else findViewById<TextView>(R.id.marketing_circle_add_tv_bold).background = null
        re!!.setBold()
    }

    private fun setReward(reward: MarketingCircleDetailsModel.Data.Reward) {
        // The rows for the loaded reward type are shown first. For a none article the method stops
        // here, after hiding only the ll_none layout.
        setRewardData()
        if (isReward == none) return
        // amountType is taken from the server, so the dialog and submit continue in the mode that
        // was loaded.
        amountType = reward.amountType
        // Setting the count triggers the watcher. In either reward mode the watcher returns early
        // while the matching per-claim field is still empty.
        findViewById<EditText>(R.id.marketing_circle_add_et_award_time).setText(reward.getNum.toString())
        findViewById<EditText>(R.id.marketing_circle_add_et_share_time).setText(reward.shareGetNum.toString())
        findViewById<EditText>(R.id.marketing_circle_add_et_limit_time_of_day).setText(reward.dayGetNum.toString())
        findViewById<EditText>(R.id.marketing_circle_add_et_limit_time).setText(reward.perMaxNum.toString())

        if (isReward == beibi ){
            // Fixed mode: the total is read-only because the watcher derives it. The per-claim
            // field is filled after the total, and that edit makes the watcher recompute the total
            // as per-claim amount times count.
            if (amountType == "1") {
                findViewById<RelativeLayout>(R.id.marketing_circle_add_rl_amount_once).visibility = View.VISIBLE
                findViewById<EditText>(R.id.marketing_circle_add_et_total_amount).isEnabled = false
                findViewById<TextView>(R.id.marketing_circle_add_tv_amount_type).text = "固定金额"
                findViewById<EditText>(R.id.marketing_circle_add_et_total_amount).setText(
                    CommUtil.getCurrencyFormt(reward.toatlAmount.toString())
                )
                findViewById<EditText>(R.id.marketing_circle_add_et_amount_once).setText(
                    CommUtil.getCurrencyFormt(reward.beiBiAmount.toString())
                )
            } else {
                // Random mode keeps the whole pool in beiBiAmount, mirroring submit, so that value
                // goes into the editable total field.
                findViewById<RelativeLayout>(R.id.marketing_circle_add_rl_amount_once).visibility = View.GONE
                findViewById<EditText>(R.id.marketing_circle_add_et_total_amount).isEnabled = true
                findViewById<TextView>(R.id.marketing_circle_add_tv_amount_type).text = "随机金额"
                findViewById<EditText>(R.id.marketing_circle_add_et_total_amount).setText(
                    CommUtil.getCurrencyFormt(reward.beiBiAmount.toString())
                )
            }
        }else if (isReward == pension ){
            if (amountType == "1") {
                findViewById<RelativeLayout>(R.id.marketing_circle_add_rl_pension_once).visibility = View.VISIBLE
                findViewById<EditText>(R.id.marketing_circle_add_et_total_pension).isEnabled = false
                findViewById<TextView>(R.id.marketing_circle_add_tv_amount_type).text = "固定豆豆"
                // This mirrors submit, where totalNum holds the per-claim value in fixed mode and
                // the whole pool in random mode, and totalPension holds the pool only in fixed
                // mode.
                findViewById<EditText>(R.id.marketing_circle_add_et_total_pension).setText(reward.totalPension.toString())
                findViewById<EditText>(R.id.marketing_circle_add_et_pension_once).setText(reward.totalNum.toString())
            } else {
                findViewById<RelativeLayout>(R.id.marketing_circle_add_rl_pension_once).visibility = View.GONE
                findViewById<EditText>(R.id.marketing_circle_add_et_total_pension).isEnabled = true
                findViewById<TextView>(R.id.marketing_circle_add_tv_amount_type).text = "随机豆豆"
                findViewById<EditText>(R.id.marketing_circle_add_et_total_pension).setText(
                    reward.totalNum.toString()
                )
            }
        }
    }

    //显示奖励数据
    private fun setRewardData(){
        // Only reveals rows for beibi and pension and never hides them, so an empty or unknown
        // isReward leaves the layout untouched.
        if (isReward == none ){
            findViewById<LinearLayout>(R.id.marketing_circle_add_ll_none).visibility = View.GONE
        }else if (isReward == beibi) {
            findViewById<RelativeLayout>(R.id.marketing_circle_add_rl_total_amount).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.marketing_circle_add_rl_amount_once).visibility = View.VISIBLE
        }else if (isReward == pension) {
            findViewById<RelativeLayout>(R.id.marketing_circle_add_rl_total_pension).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.marketing_circle_add_rl_pension_once).visibility = View.VISIBLE
        }
    }

    private fun showOrderTypeDialog() {
        // The dialog is centred, full width, and half the screen height plus 100 pixels tall.
        val height = windowManager.defaultDisplay.height
        val view = LayoutInflater.from(this).
        inflate(R.layout.dialog_share_rebate, null)
        dialog1!!.setContentView(view)
        val window = dialog1!!.window
        window!!.setGravity(Gravity.CENTER)
        val p = window.attributes
        p.width = ViewGroup.LayoutParams.MATCH_PARENT
        p.height = height / 2 + 100
        p.x = 0
        p.y = 0
        window.attributes = p
        dialog1!!.show()
        val tv1: TextView = view.findViewById(R.id.dialog_tv1)
        val tv2: TextView = view.findViewById(R.id.dialog_tv2)

        var textTv1 = ""
        var textTv2 = ""
        // Any isReward other than beibi, including none and the empty default, gets the bean
        // labels.
        if (isReward == beibi){
            textTv1 = "随机金额"
            textTv2 = "固定金额"
        } else {
            textTv1 = "随机豆豆"
            textTv2 = "固定豆豆"
        }

        tv1.text = textTv1
        tv2.text = textTv2
        tv1.setOnClickListener {
            dialog1!!.dismiss()
            // Random: the per-claim row is hidden and the total becomes editable, because the user
            // now enters the pool directly.
            amountType = "0"
            if (isReward == beibi){
                findViewById<RelativeLayout>(R.id.marketing_circle_add_rl_amount_once).visibility = View.GONE
                findViewById<EditText>(R.id.marketing_circle_add_et_total_amount).isEnabled = true
            }else{
                findViewById<RelativeLayout>(R.id.marketing_circle_add_rl_pension_once).visibility = View.GONE
                findViewById<EditText>(R.id.marketing_circle_add_et_total_pension).isEnabled = true
            }
            findViewById<TextView>(R.id.marketing_circle_add_tv_amount_type).text = textTv1
        }
        tv2.setOnClickListener {
            dialog1!!.dismiss()
            // Fixed: the total is locked and reset to "0". It stays "0" until the count or a
            // per-claim field is edited and the watcher recomputes it.
            amountType = "1"
            if (isReward == beibi){
                findViewById<RelativeLayout>(R.id.marketing_circle_add_rl_amount_once).visibility = View.VISIBLE
                findViewById<EditText>(R.id.marketing_circle_add_et_total_amount).isEnabled = false
                findViewById<EditText>(R.id.marketing_circle_add_et_total_amount).setText(
                    "0"
                )
            }else{
                findViewById<RelativeLayout>(R.id.marketing_circle_add_rl_pension_once).visibility = View.VISIBLE
                findViewById<EditText>(R.id.marketing_circle_add_et_total_pension).isEnabled = false
                findViewById<EditText>(R.id.marketing_circle_add_et_total_pension).setText(
                    "0"
                )
            }
            findViewById<TextView>(R.id.marketing_circle_add_tv_amount_type).text = textTv2
        }
    }

    /**
     * 提交
     */
    private fun submit(){
        val title = findViewById<EditText>(R.id.marketing_circle_add_et_title).text.toString().trim()
        // The body is taken as HTML straight from the editor view; empty HTML counts as no body.
        val content = findViewById<RichEditor>(R.id.marketing_circle_add_et_content).html
        val totalAmount = findViewById<EditText>(R.id.marketing_circle_add_et_total_amount).text.toString().trim()
        val totalPension = findViewById<EditText>(R.id.marketing_circle_add_et_total_pension).text.toString().trim()
        val amountOnce = findViewById<EditText>(R.id.marketing_circle_add_et_amount_once).text.toString().trim()
        val pensionOnce = findViewById<EditText>(R.id.marketing_circle_add_et_pension_once).text.toString().trim()

        val getNum = findViewById<EditText>(R.id.marketing_circle_add_et_award_time).text.toString().trim()
        val shareGetNum = findViewById<EditText>(R.id.marketing_circle_add_et_share_time).text.toString().trim()
        val dayGetNum = findViewById<EditText>(R.id.marketing_circle_add_et_limit_time_of_day).text.toString().trim()
        val perMaxNum = findViewById<EditText>(R.id.marketing_circle_add_et_limit_time).text.toString().trim()

        // These three checks apply to both add and edit; the reward checks further down are
        // repeated in each branch.
        if (TextUtils.isEmpty(title)) {showToast("请输入文章标题");return}
        if (TextUtils.isEmpty(content)) {showToast("请输入文章正文");return}
        if (itemList.isEmpty()){showToast("请选择商品");return}

        // Each map must hold String values under goodsImg, goodsNo and shopId, or the casts below
        // throw. The details getData fills these keys from the loaded goods.
        goodsList.clear()
        // For an empty list, 0..size-1 would be an empty range, though the check above has already
        // returned in that case.
        for (i in 0..itemList.size.minus(1)){
            val goods = MarketingCircleAddVo.Goods()
            goods.goodsImg = itemList[i]["goodsImg"] as String
            goods.goodsNo = itemList[i]["goodsNo"] as String
            goods.shopId = itemList[i]["shopId"] as String
            goods.providerId = Constants.PROVIDER_ID

            goodsList.add(goods)
        }

        if (isAdd(articleId)){
            val marketingCircleAddVo = MarketingCircleAddVo()
            // Copies the images of the first ten goods into the ten slots. The first index past
            // the end of goodsList throws, and the catch ends the copying, so with three goods
            // only contentImg1 to contentImg3 are assigned.
            try {
                marketingCircleAddVo.contentImg1 = goodsList[0].goodsImg
                marketingCircleAddVo.contentImg2 = goodsList[1].goodsImg
                marketingCircleAddVo.contentImg3 = goodsList[2].goodsImg
                marketingCircleAddVo.contentImg4 = goodsList[3].goodsImg
                marketingCircleAddVo.contentImg5 = goodsList[4].goodsImg
                marketingCircleAddVo.contentImg6 = goodsList[5].goodsImg
                marketingCircleAddVo.contentImg7 = goodsList[6].goodsImg
                marketingCircleAddVo.contentImg8 = goodsList[7].goodsImg
                marketingCircleAddVo.contentImg9 = goodsList[8].goodsImg
                marketingCircleAddVo.contentImg10 = goodsList[9].goodsImg
            } catch (e: Exception) {
                e.printStackTrace()
            }

            marketingCircleAddVo.providerId = Constants.PROVIDER_ID
            marketingCircleAddVo.shopId = shopId
            marketingCircleAddVo.title = title
            marketingCircleAddVo.content = content
            marketingCircleAddVo.goodsList = goodsList
            marketingCircleAddVo.isReward = isReward
            // With no reward, the article is sent at once and no reward field is checked or
            // attached.
            if (isReward == none){
                requestForMarketingCircleAdd(marketingCircleAddVo)
                return
            }else if (isReward == beibi && TextUtils.isEmpty(totalAmount)){
                showToast("请输入奖励总金额")
                return
            }else if (isReward == beibi && amountType != "0" && TextUtils.isEmpty(amountOnce)){
                showToast("请输入单次领取金额")
                return
            }else if (isReward == pension && TextUtils.isEmpty(totalPension)){
                showToast("请输入奖励总豆豆")
                return
            }else if (isReward == pension && amountType != "0" && TextUtils.isEmpty(pensionOnce)){
                showToast("请输入单次领取豆豆")
                return
            }else if (TextUtils.isEmpty(getNum)){
                showToast("请输入领取次数")
                return
            }else if (TextUtils.isEmpty(shareGetNum)){
                showToast("请输入有效分享次数")
                return
            }else if (TextUtils.isEmpty(dayGetNum)){
                showToast("请输入每日领取次数")
                return
            }else if (TextUtils.isEmpty(perMaxNum)){
                showToast("请输入领取总次数")
                return
            }

            val marketingCircleAddRewardVo = MarketingCircleAddVo.Reward()
            marketingCircleAddRewardVo.providerId = Constants.PROVIDER_ID
            marketingCircleAddRewardVo.shopId = shopId
            marketingCircleAddRewardVo.amountType = amountType
            marketingCircleAddRewardVo.rewardType = isReward
            // The counts are parsed with toInt, so by this point each field must hold a whole
            // number.
            marketingCircleAddRewardVo.getNum = getNum.toInt()
            marketingCircleAddRewardVo.shareGetNum = shareGetNum.toInt()
            marketingCircleAddRewardVo.dayGetNum = dayGetNum.toInt()
            marketingCircleAddRewardVo.perMaxNum = perMaxNum.toInt()

            // Random mode sends the pool as beiBiAmount; fixed mode sends the per-claim amount
            // there and the pool as toatlAmount. Example: a per-claim amount of 0.5 with a total
            // of 2.5 gives beiBiAmount 0.5 and toatlAmount 2.5.
            if (isReward == beibi){
                if (amountType == "0"){
                    // 随机金额
                    marketingCircleAddRewardVo.beiBiAmount = totalAmount.toDouble()
                }else{
                    // 固定金额
                    marketingCircleAddRewardVo.beiBiAmount = amountOnce.toDouble()
                    marketingCircleAddRewardVo.toatlAmount = totalAmount.toDouble()
                }
            }else if (isReward == pension){
                // Beans follow the same split: random puts the pool in totalNum, while fixed puts
                // the per-claim value in totalNum and the pool in totalPension.
                if (amountType == "0"){
                    // 随机豆豆
                    marketingCircleAddRewardVo.totalNum = totalPension.toInt()
                }else{
                    // 固定豆豆
                    marketingCircleAddRewardVo.totalNum = pensionOnce.toInt()
                    marketingCircleAddRewardVo.totalPension = totalPension.toInt()
                }
            }

            // For an isReward outside beibi and pension, the attached reward carries only the
            // counts, ids and types.
            marketingCircleAddVo.reward = marketingCircleAddRewardVo

            // The answer comes back through the MarketingCircleAddModel getData.
            requestForMarketingCircleAdd(marketingCircleAddVo)

        }else{
            // Edit mode sends the article id with the same fields through the update-failed
            // request. The validation and reward mapping below repeat the add branch, so a change
            // to one branch needs the same change in the other.
            val marketingCircleUpdateFailedVo = MarketingCircleUpdateFailedVo()
            marketingCircleUpdateFailedVo.providerId = Constants.PROVIDER_ID
            marketingCircleUpdateFailedVo.shopId = shopId
            marketingCircleUpdateFailedVo.id = articleId
            marketingCircleUpdateFailedVo.title = title
            marketingCircleUpdateFailedVo.content = content
            marketingCircleUpdateFailedVo.isReward = isReward
            try {
                marketingCircleUpdateFailedVo.contentImg1 = goodsList[0].goodsImg
                marketingCircleUpdateFailedVo.contentImg2 = goodsList[1].goodsImg
                marketingCircleUpdateFailedVo.contentImg3 = goodsList[2].goodsImg
                marketingCircleUpdateFailedVo.contentImg4 = goodsList[3].goodsImg
                marketingCircleUpdateFailedVo.contentImg5 = goodsList[4].goodsImg
                marketingCircleUpdateFailedVo.contentImg6 = goodsList[5].goodsImg
                marketingCircleUpdateFailedVo.contentImg7 = goodsList[6].goodsImg
                marketingCircleUpdateFailedVo.contentImg8 = goodsList[7].goodsImg
                marketingCircleUpdateFailedVo.contentImg9 = goodsList[8].goodsImg
                marketingCircleUpdateFailedVo.contentImg10 = goodsList[9].goodsImg
            } catch (e: Exception) {
                e.printStackTrace()
            }


            // As in the add branch, a none article is sent without any reward checks.
            if (isReward == none){
                requestForMarketingCircleUpdateFailed(marketingCircleUpdateFailedVo)
                return
            }else if (isReward == beibi && TextUtils.isEmpty(totalAmount)){
                showToast("请输入奖励总金额")
                return
            }else if (isReward == beibi && amountType != "0" && TextUtils.isEmpty(amountOnce)){
                showToast("请输入单次领取金额")
                return
            }else if (isReward == pension && TextUtils.isEmpty(totalPension)){
                showToast("请输入奖励总豆豆")
                return
            }else if (isReward == pension && amountType != "0" && TextUtils.isEmpty(pensionOnce)){
                showToast("请输入单次领取豆豆")
                return
            }else if (TextUtils.isEmpty(getNum)){
                showToast("请输入领取次数")
                return
            }else if (TextUtils.isEmpty(shareGetNum)){
                showToast("请输入有效分享次数")
                return
            }else if (TextUtils.isEmpty(dayGetNum)){
                showToast("请输入每日领取次数")
                return
            }else if (TextUtils.isEmpty(perMaxNum)){
                showToast("请输入领取总次数")
                return
            }

            val marketingCircleAddRewardVo = MarketingCircleUpdateFailedVo.Reward()
            marketingCircleAddRewardVo.providerId = Constants.PROVIDER_ID
            marketingCircleAddRewardVo.shopId = shopId
            marketingCircleAddRewardVo.amountType = amountType
            marketingCircleAddRewardVo.rewardType = isReward
            marketingCircleAddRewardVo.getNum = getNum.toInt()
            marketingCircleAddRewardVo.shareGetNum = shareGetNum.toInt()
            marketingCircleAddRewardVo.dayGetNum = dayGetNum.toInt()
            marketingCircleAddRewardVo.perMaxNum = perMaxNum.toInt()
            if (isReward == beibi){
                if (amountType == "0"){
                    // 随机金额
                    marketingCircleAddRewardVo.beiBiAmount = totalAmount.toDouble()
                }else{
                    // 固定金额
                    marketingCircleAddRewardVo.beiBiAmount = amountOnce.toDouble()
                    marketingCircleAddRewardVo.toatlAmount = totalAmount.toDouble()
                }
            }else if (isReward == pension){
                if (amountType == "0"){
                    // 随机豆豆
                    marketingCircleAddRewardVo.totalNum = totalPension.toInt()
                }else{
                    // 固定豆豆
                    marketingCircleAddRewardVo.totalNum = pensionOnce.toInt()
                    marketingCircleAddRewardVo.totalPension = totalPension.toInt()
                }
            }

            marketingCircleUpdateFailedVo.reward = marketingCircleAddRewardVo

            // Answered by the MarketingCircleUpdateFailedModel getData, which posts an event and
            // closes the screen.
            requestForMarketingCircleUpdateFailed(marketingCircleUpdateFailedVo)
        }
    }

    //上传图片
    private fun uploadImg(file: File) {
        // Each image is sent as one upload, with the file under picFile and fixed picType and
        // catalog values; the image-upload getData handles the answer.
        val requestMap: MutableMap<String, Any> = HashMap()
        val attach: MutableMap<String, File> = HashMap()
        attach["picFile"] = file
        requestMap["picType"] = "NORMAL"
        requestMap["catalog"] = "shop"
        requestForImageUpload(requestMap, attach)
    }


    override fun getResourceId(): Int {
        return R.layout.activity_marketing_circle_add
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "新文章"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.title_top_tv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.title_top_tv_right).text = "发布"
        findViewById<TextView>(R.id.title_top_tv_right).setTextColor(resources.getColor(R.color.colorPrimary))
        findViewById<TextView>(R.id.title_top_tv_right).setOnClickListener(this)

        shopId = spUtils.getString("shopId")
        // articleId is read here, before isAdd is consulted at the end of this method.
        articleId = intent.getLongExtra("articleId", -1)

        findViewById<TextView>(R.id.marketing_circle_add_tv_file_type).setOnClickListener(this)
        findViewById<ImageView>(R.id.marketing_circle_add_iv_goods_add).setOnClickListener(this)
        findViewById<TextView>(R.id.marketing_circle_add_tv_bold).setOnClickListener(this)
        findViewById<ImageView>(R.id.marketing_circle_add_iv_add_img).setOnClickListener(this)
        findViewById<TextView>(R.id.marketing_circle_add_tv_amount_type).setOnClickListener(this)

        // Built once here with the action-sheet style and reused by each showOrderTypeDialog call.
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)

        // Each presenter gets this activity as both context and listener, and all of them must
        // exist before requestForDetails runs below.
        imageUploadImple = ImageUploadImple(this, this)
        marketingCircleAddImple = MarketingCircleAddImple(this, this)
        marketingCircleDetailsImple = MarketingCircleDetailsImple(this, this)
        marketingCircleAddGoodsImple = MarketingCircleAddGoodsImple(this, this)
        marketingCircleDelGoodsImple = MarketingCircleDelGoodsImple(this, this)
        marketingCircleUpdateImple = MarketingCircleUpdateImple(this, this)
        marketingCircleUpdateFailedImple = MarketingCircleUpdateFailedImple(this, this)

        //初始化内容图
        findViewById<RecyclerView>(R.id.marketing_circle_add_rv_img).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        //初始化已添加商品
        shareRebateGoodsAddAdapter = ShareRebateGoodsAddAdapter(this, itemList)
        // The adapter built just above holds itemList itself, so later additions need only a
        // notify call.
        findViewById<RecyclerView>(R.id.marketing_circle_add_rv_goods).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.marketing_circle_add_rv_goods).adapter = shareRebateGoodsAddAdapter

        // The editor is set up and the watchers attached before the mode is chosen, so data loaded
        // later by getData passes through the watcher.
        initRe()
        addListener()
        // Add mode takes the reward type from the intent and shows its rows at once. Edit mode
        // leaves isReward empty until the details arrive.
        if (isAdd(articleId)) {
            isReward = intent.getStringExtra("isReward")?: ""
            setRewardData()
        }
        else {
            requestForDetails()
        }
    }

    override fun onRequestStart() {}

    override fun onRequestFinish() {}

    override fun showError(error: String?) {
        showToast(error)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A picker that returns no data ends here for both request codes.
        if (data == null) return
        if (requestCode == GOODS_CODE && resultCode == Activity.RESULT_OK) {
            try {
                // The cast is unchecked; any exception while reading or adding the list is caught
                // and shown as a toast.
                val list = data.getSerializableExtra("goodsList") as MutableList<MutableMap<String, Any>>
                // Example: with 7 goods attached and 5 picked, canAddCount is 2, so only the first
                // two picked goods are added.
                val canAddCount = goodsMaxCount - itemList.size
                if (canAddCount< 1)
                    return
                if (canAddCount < list.size) {
                    itemList.addAll(list.subList(0, canAddCount))
                } else {
                    itemList.addAll(list)
                }
                shareRebateGoodsAddAdapter!!.notifyItemChanged(itemList.size - 1)
            } catch (e: Exception) {
                showToast("数据异常")
            }
        }
        // Each picked path is compressed and uploaded on its own, so images enter the editor in
        // the order their upload callbacks arrive.
        if (requestCode == PIC_CODE && resultCode == Activity.RESULT_OK) {
            val pathList = data.getStringArrayListExtra("select_result")
            if (pathList == null || pathList.size < 1) return
            for (path in pathList) {
                compress(File(path))
            }
        }
    }

    override fun onClick(v: View) {
        // Routes clicks from the views registered in initView.
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.title_top_tv_right -> submit()
            R.id.marketing_circle_add_iv_goods_add -> selectGoods()
            R.id.marketing_circle_add_tv_bold -> setBold()
            R.id.marketing_circle_add_iv_add_img -> requestCameraPermissions()
            R.id.marketing_circle_add_tv_amount_type -> showOrderTypeDialog()

        }
    }

    override fun getData(marketingCircleDetailsModel: MarketingCircleDetailsModel) {
        // A code other than "0" is treated as a failure and only its message is shown. Each
        // getData overload follows the same rule.
        if ("0" != marketingCircleDetailsModel.code) {
            showToast(marketingCircleDetailsModel.message)
            return
        }
        val dataBean = marketingCircleDetailsModel.data
        //有无奖励
        isReward = dataBean.isReward
        setReward(dataBean.reward)
        //标题
        findViewById<EditText>(R.id.marketing_circle_add_et_title).setText(dataBean.title)
        //内容
        val re = findViewById<RichEditor>(R.id.marketing_circle_add_et_content)
        // The body is written to the view directly, not through re.
        re.html = dataBean.content
        //关联商品
        for (tmp in dataBean.ofGoodsInfoList) {
            val map: MutableMap<String, Any> = HashMap()
            map["shopId"] = tmp.shopId
            map["goodsNo"] = tmp.goodsNo
            map["goodsName"] = tmp.goodsName
            map["goodsImg"] = tmp.goodsImg
            map["goodsDiscount"] = tmp.goodsDiscount
            map["goodsAmount"] = tmp.goodsAmount
            itemList.add(map)
        }
        shareRebateGoodsAddAdapter!!.notifyDataSetChanged()
    }

    override fun getData(imageUploadModel: ImageUploadModel) {
        if ("0" != imageUploadModel.code) {
            showToast(imageUploadModel.message)
            return
        }
        // The returned path is inserted into the editor, and then the held compressed file is
        // removed; mFile is cleared only when that file still existed.
        insertImage(imageUploadModel.data.imgPath, "")
        if (mFile != null) {
            if (mFile!!.exists()) {
                mFile!!.delete()
                mFile = null
            }
        }
    }

    override fun getData(marketingCircleAddModel: MarketingCircleAddModel) {
        if ("0" != marketingCircleAddModel.code) {
            showToast(marketingCircleAddModel.message)
            return
        }
        // On success the screen simply closes.
        finish()
    }

    override fun getData(marketingCircleUpdateModel: MarketingCircleUpdateModel) {
        if ("0" != marketingCircleUpdateModel.code) {
            showToast(marketingCircleUpdateModel.message)
            return
        }
        EventBus.getDefault().post(MyEventBusEvent(ActivityType.MARKETING_CIRCLE_UPDATE_SUCC.name))
        finish()
    }

    override fun getData(marketingCircleUpdateFailedModel: MarketingCircleUpdateFailedModel) {
        if ("0" != marketingCircleUpdateFailedModel.code) {
            showToast(marketingCircleUpdateFailedModel.message)
            return
        }
        // Posts MARKETING_CIRCLE_UPDATE_SUCC on the default EventBus so any subscriber can react,
        // then closes the screen.
        EventBus.getDefault().post(MyEventBusEvent(ActivityType.MARKETING_CIRCLE_UPDATE_SUCC.name))
        finish()


    }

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
     * 是否新增
     *
     * @return
     */
    private fun isAdd(articleId: Long): Boolean {
        // Compares against the -1 default that initView keeps when the intent carries no
        // articleId.
        return articleId == -1L
    }

}
