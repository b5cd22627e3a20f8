/*
 * Shows one goods item's details to a seller and lets them add it to their distribution. initView
 * reads the goods number from the launching intent, builds three presenters with this activity as
 * their listener, and starts the details and review-count requests. Their results come back
 * through the three getData overloads. The details response fills the labels, the read-only
 * rich-text description and an auto-looping image banner built from up to five image URLs. The
 * distribution request needs disAmount from that response, and its result opens one of two dialogs
 * or shows a toast.
 */
package com.melrirex.seller.activity.dis

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import cn.qzb.richeditor.RE
import cn.qzb.richeditor.RichEditor

import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.adapter.MyViewPagerAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.distribution.DisGoodsAddModel
import com.melrirex.seller.model.evaluate.EvaluateListModel
import com.melrirex.seller.model.goods.GoodsDetailsModel
import com.melrirex.seller.presenter.distribution.goodsAdd.DistributionGoodsAddImple
import com.melrirex.seller.presenter.distribution.goodsAdd.DistributionGoodsAddListener
import com.melrirex.seller.presenter.evaluate.list.EvaluateListImple
import com.melrirex.seller.presenter.evaluate.list.EvaluateListListener
import com.melrirex.seller.presenter.goods.details.GoodsDetailsImple
import com.melrirex.seller.presenter.goods.details.GoodsDetailsListener
import com.melrirex.seller.util.CommUtil

class DisGoodsDetailsActivity : BaseActivity(), View.OnClickListener, GoodsDetailsListener, EvaluateListListener,
        DistributionGoodsAddListener {

    private var goodsDetailsImple: GoodsDetailsImple? = null
    private var evaluateListImple: EvaluateListImple? = null
    private var distributionGoodsAddImple: DistributionGoodsAddImple? = null
    private val backShop = "0"
    /**
     * Goods number from the "goodsNo" intent extra. The request builders unwrap it with !!, so a
     * missing extra throws NullPointerException there.
     */
    private var goodsNo: String? = null
    private var goodsName: String? = null
    private var goodsDiscount: Double? = null
    private var goodsImg: String? = null
    private var goodsAmount: Double? = null
    private var pensionAmount: Double? = null
    private var pension: Long? = null
    private val lastValue = -1
    private var vpAdapter: MyViewPagerAdapter? = null
    private var dots: Array<ImageView?>? = null
    private var currentIndex: Int = 0
    /**
     * Total review count from the list response. It stays 0 until that response arrives, which
     * keeps the review label from opening the list.
     */
    private var assessCount: Int = 0
    /**
     * Replaced by a new Dialog each time a result dialog is shown, and the click handlers dismiss
     * whichever instance is current.
     */
    private var dialog1: Dialog? = null
    /**
     * Commission the seller earns. Only a successful details response sets it, and while it is
     * null the distribution button does nothing.
     */
    private var disAmount: Double? = null


    override fun getResourceId(): Int {
        return R.layout.activity_dis_goods_details
    }

    override fun initView() {
        findViewById<ImageView>(R.id.distribution_goods_details_iv_back).setOnClickListener(this)

        goodsNo = intent.getStringExtra("goodsNo")

        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)

        goodsDetailsImple = GoodsDetailsImple(this, this)
        evaluateListImple = EvaluateListImple(this, this)
        distributionGoodsAddImple = DistributionGoodsAddImple(this, this)

        findViewById<TextView>(R.id.distribution_goods_details_tv_evaluate_count).setOnClickListener(this)
        findViewById<TextView>(R.id.distribution_goods_details_tv_distribution).setOnClickListener(this)

        requestForGoodsInfo()
        requestForEvaluateCount()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.distribution_goods_details_iv_back -> {
                finish()
            }
            R.id.distribution_goods_details_tv_evaluate_count -> {
                // There is nothing to list when there are no reviews, and the same holds before
                // the count response arrives, since assessCount starts at 0.
                if (assessCount <= 0) return

                val intent = Intent(this, EvaluateListActivity::class.java)
                intent.putExtra("goodsNo", goodsNo)
                startActivity(intent)
            }
            R.id.distribution_goods_details_tv_distribution -> {
                requestForDistribution()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Both are null until setBanner has run, so with no banner images there is nothing to
        // cancel. Otherwise the pending advance is dropped while the activity is not visible.
        if (mHandler != null && mRunnable != null) {
            mHandler!!.removeCallbacks(mRunnable)
        }
    }

    override fun onResume() {
        super.onResume()
        // Restart the banner advance that onPause removed, if the banner has been set up.
        if (mHandler != null && mRunnable != null) {
            // Removing before posting leaves a single pending advance in the queue rather than
            // two, which would make the banner advance twice as often.
            mHandler!!.removeCallbacks(mRunnable)
            mHandler!!.postDelayed(mRunnable, 3000)
        }
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    /**
     * 发起分销
     */
    private fun requestForDistribution() {
        // A tap before the details arrive, or after a failed details response, sends nothing.
        if (null == disAmount) return
        val params = HashMap<String, Any>()
        params["goodsNo"] = goodsNo!!
        params["shopId"] = spUtils.getString("shopId")
        params["disAmount"] = disAmount!!
        distributionGoodsAddImple!!.distributionGoodsAdd(params)
    }

    /**
     * 评论数量请求
     */
    private fun requestForEvaluateCount() {
        val params = HashMap<String, Any>()
        params["goodsNo"] = goodsNo!!
        // Only the total is read from this response, so a small first page is enough and the
        // listed items themselves are ignored here.
        params["pageNo"] = 1
        params["pageSize"] = 3
        evaluateListImple!!.evaluateList(params)
    }

    /**
     * 商品详情数据请求
     */
    private fun requestForGoodsInfo() {
        goodsDetailsImple!!.goodsDetails(goodsNo)
    }

    /**
     * A code other than "0" shows the server message and leaves every field and view unchanged.
     */
    override fun getData(goodsInfoModel: GoodsDetailsModel) {
        if ("0" != (goodsInfoModel.code)) {
            showToast(goodsInfoModel.message)
            return
        }
        val data = goodsInfoModel.data
        goodsName = goodsInfoModel.data.goodsName
        goodsDiscount = goodsInfoModel.data.goodsDiscount
        goodsImg = goodsInfoModel.data.goodsImg
        goodsAmount = goodsInfoModel.data.goodsAmount
        pensionAmount = goodsInfoModel.data.pensionAmount
        disAmount = goodsInfoModel.data.disAmount
        //获取提成钱数需要乘100
        pension = (goodsInfoModel.data.pensionAmount*100).toLong()
        val goodsStock = goodsInfoModel.data.goodsStock
        val saleNum = goodsInfoModel.data.saleNum.toString() + ""
        findViewById<TextView>(R.id.distribution_goods_details_tv_salenum).text = saleNum
        findViewById<TextView>(R.id.distribution_goods_details_tv_name).text = goodsName
        // Retail price is the discounted price plus the commission. For example, goodsDiscount
        // 20.0 and disAmount 5.0 give 25.0 after "零售价¥".
        findViewById<TextView>(R.id.distribution_goods_details_tv_money).text = "零售价" + "¥" + CommUtil.getCurrencyFormt((goodsDiscount!!+disAmount!!).toString())
        findViewById<TextView>(R.id.distribution_goods_details_tv_dis_amount).text = "赚" + "¥" + CommUtil.getCurrencyFormt(disAmount.toString())
        // The strike-through bit is OR-ed into the existing paint flags, so the original price is
        // crossed out and the other flags are kept.
        findViewById<TextView>(R.id.distribution_goods_details_tv_amount).paint.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
        findViewById<TextView>(R.id.distribution_goods_details_tv_amount).text = "¥" + CommUtil.getCurrencyFormt(goodsAmount.toString())
        findViewById<TextView>(R.id.distribution_goods_details_tv_stock).text = "库存 $goodsStock"

        // Banner order is the cover image, then img1 to img4. Null entries are skipped, so the
        // banner has zero to five pages.
        if (goodsInfoModel.data.goodsImg != null) {
            mImageUrl.add(goodsInfoModel.data.goodsImg!!)
        }

        if (goodsInfoModel.data.img1 != null) {
            mImageUrl.add(goodsInfoModel.data.img1!!)
        }

        if (goodsInfoModel.data.img2 != null) {
            mImageUrl.add(goodsInfoModel.data.img2!!)
        }
        if (goodsInfoModel.data.img3 != null) {
            mImageUrl.add(goodsInfoModel.data.img3!!)
        }
        if (goodsInfoModel.data.img4 != null) {
            mImageUrl.add(goodsInfoModel.data.img4!!)
        }
        // setBanner adds one page per collected URL. With no URLs it returns before the handler
        // and runnable are created.
        setBanner()

        // Web Content
        RE.getInstance(findViewById<RichEditor>(R.id.distribution_goods_details_tv_content)).run {
            // A null description is replaced before CommUtil prepares it. The editor is then made
            // non-editable, so the seller can only view it.
            setHtml(CommUtil.getWebContent(data.goodsDescribe?:""))
            setEditable(false)
            setTextSize(2)
            setTextColor(Color.GRAY)
        }
        Glide.with(this).load(goodsInfoModel.data.describeImg1?:"").into(findViewById<ImageView>(R.id.distribution_goods_details_iv_describe1))
        Glide.with(this).load(goodsInfoModel.data.describeImg2?:"").into(findViewById<ImageView>(R.id.distribution_goods_details_iv_describe2))
        Glide.with(this).load(goodsInfoModel.data.describeImg3?:"").into(findViewById<ImageView>(R.id.distribution_goods_details_iv_describe3))
    }

    /**
     * Banner image URLs in display order. The property initializer runs when the activity is
     * constructed, so the list exists before any callback, even though it is declared below
     * getData.
     */
    private var mImageUrl = ArrayList<String>()
    /**
     * One map per banner page, holding its URL, blank link and title, and a fresh ImageView.
     * MyViewPagerAdapter receives this list, and the dots use the same indices.
     */
    private val data = ArrayList<Map<String, Any>>()

    private fun setBanner() {
        if (mImageUrl.isEmpty()) return
        for (i in mImageUrl.indices) {
            val map = HashMap<String, Any>()
            map["mImageUrl"] = mImageUrl[i]
            map["bannerUrl"] = ""
            map["mImageTitle"] = ""
            map["view"] = ImageView(this)
            data.add(map)
        }

        vpAdapter = MyViewPagerAdapter(this, data)
        findViewById<ViewPager>(R.id.distribution_goods_details_vp).adapter = vpAdapter
        //设置当前显示的item为第(data.size * 1000)项
        findViewById<ViewPager>(R.id.distribution_goods_details_vp).setCurrentItem(data.size * 1000)

        // 初始化圆点
        dots = arrayOfNulls(data.size)
        // dots must already be sized here, because initDots fills one slot per banner page.
        initDots(0)

        // This creates mHandler and mRunnable, so the listener registered next can unwrap them
        // with !!.
        initAutoLoop() //自动循环
        findViewById<ViewPager>(R.id.distribution_goods_details_vp).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Dragging cancels the pending advance. SETTLING reposts it for 3 s later, and each
            // automatic smooth scroll also passes through SETTLING. This listener is therefore
            // what keeps the loop going after the first advance.
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_DRAGGING //触摸滚动
                    -> mHandler!!.removeCallbacks(mRunnable)
                    ViewPager.SCROLL_STATE_SETTLING //拖动后释放
                    -> mHandler!!.postDelayed(mRunnable, 3000) // 3秒后开始自动轮播
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Maps the ever-growing pager position back to an image index. For example,
                // position 3004 with 3 images selects dot 1.
                initDots(position % data.size)
            }
        })
    }

    /**
     * initAutoLoop sets both together. onPause, onResume and the scroll listener use them to stop
     * and restart the advance.
     */
    private var mHandler: Handler? = null
    private var mRunnable: Runnable? = null

    //自动循环
    private fun initAutoLoop() {
        // The no-argument Handler binds to the current thread's looper, here the main thread, so
        // handleMessage can change the ViewPager.
        mHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                // Each message moves one page forward with animation. The index never wraps, and
                // onPageSelected reduces it with the modulo.
                findViewById<ViewPager>(R.id.distribution_goods_details_vp).setCurrentItem(findViewById<ViewPager>(R.id.distribution_goods_details_vp).currentItem + 1, true)
            }
        }
        // The runnable only sends an empty message, and the page change itself happens in
        // handleMessage.
        mRunnable = Runnable {
            val message = Message()
            mHandler!!.sendMessage(message)
        }
        mHandler!!.postDelayed(mRunnable, 3000) // 开始自动轮播
    }

    private fun initDots(position: Int) {
        // LayoutParams values are pixels: each dot is 10 px square with 10 px of horizontal margin
        // on each side.
        val size = LinearLayout.LayoutParams(10, 10)
        size.setMargins(10, 0, 10, 0)
        // Every call rebuilds all dots from scratch. Only the dot at position ends up enabled,
        // which marks the current page, and each tag holds that dot's index.
        findViewById<LinearLayout>(R.id.distribution_goods_details_ll_dots).removeAllViews()
        for (i in data.indices) {
            dots!![i] = ImageView(this)
            dots!![i]!!.layoutParams = size
            dots!![i]!!.setBackgroundResource(R.drawable.dot)
            dots!![i]!!.isEnabled = false
            dots!![i]!!.tag = i
            findViewById<LinearLayout>(R.id.distribution_goods_details_ll_dots).addView(dots!![i])
        }
        // 设置当前位置的圆点为选中状态
        dots!![position]!!.isEnabled = true
    }

    override fun isAvailable(): Boolean {
        return true
    }

    override fun getData(evaluateListModel: EvaluateListModel) {
        // A failed review request is ignored silently, leaving assessCount at 0 and the label
        // unchanged.
        if ("0" != (evaluateListModel.code)) return

        // total is the overall review count, not the three items requested on the page.
        assessCount = evaluateListModel.data.total
        findViewById<TextView>(R.id.distribution_goods_details_tv_evaluate_count).text = "商品评论（$assessCount）"
    }

    /**
     * 展示分销dialog
     */
    private fun showDisSuccDialog() {
        // Each call builds a new dialog and stores it in dialog1, which both buttons then dismiss.
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_dis_succ, null)
        val cancel: ImageView = view.findViewById(R.id.dialog_dis_succ_iv_cancel)
        val btn_confirm: Button = view.findViewById(R.id.dialog_dis_succ_btn_confirm)
        cancel.setOnClickListener {
            dialog1!!.dismiss()
        }

        btn_confirm.setOnClickListener {
            dialog1!!.dismiss()
        }
        dialog1!!.setContentView(view)
        // The dialog is centered, as wide as the screen and as tall as its content, with zero x
        // and y offsets.
        val window = dialog1!!.window
        //获得window窗口的属性
        window!!.setGravity(Gravity.CENTER)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        window.attributes = lp
        dialog1!!.show()
    }

    /**
     * 展示商品已分销dialog
     */
    private fun showDisExistDialog() {
        // The window setup matches the success dialog, but this uses the dialog_dis_del layout and
        // replaces its icon, title, message and button text to say the goods are already
        // distributed.
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_dis_del, null)
        val bottomIv: ImageView = view.findViewById(R.id.dialog_dis_iv)
        val bottomTvTitle: TextView = view.findViewById(R.id.dialog_dis_tv_title)
        val bottomTvContext: TextView = view.findViewById(R.id.dialog_dis_tv_content)
        val cancel: ImageView = view.findViewById(R.id.dialog_dis_del_iv_cancel)
        val btn_confirm: Button = view.findViewById(R.id.dialog_dis_del_btn_confirm)
        bottomIv.setImageResource(R.drawable.face_cry)
        bottomTvTitle.text = "提示"
        bottomTvContext.text = "此商品已分销，您可在我的分销中查看"
        btn_confirm.text = "确定"
        cancel.setOnClickListener {
            dialog1!!.dismiss()
        }

        btn_confirm.setOnClickListener {
            dialog1!!.dismiss()
        }
        dialog1!!.setContentView(view)
        val window = dialog1!!.window
        //获得window窗口的属性
        window!!.setGravity(Gravity.CENTER)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        window.attributes = lp
        dialog1!!.show()
    }

    /**
     * Codes are checked in order. "GOODS-DIS-HAS-EXIST" opens the already-distributed dialog, any
     * other code except "0" shows the server message as a toast, and "0" opens the success dialog.
     */
    override fun getData(disGoodsAddModel: DisGoodsAddModel) {
        if ("GOODS-DIS-HAS-EXIST"==(disGoodsAddModel.code)) {
            showDisExistDialog()
            return
        }
        if ("0" != (disGoodsAddModel.code)) {
            showToast(disGoodsAddModel.message)
            return
        }
        showDisSuccDialog()
    }
}
