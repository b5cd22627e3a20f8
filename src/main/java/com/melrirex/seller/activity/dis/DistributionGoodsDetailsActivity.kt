/*
 * Shows one product for a seller to take on for distribution: price, commission, stock, sales, an
 * auto-scrolling image banner, description images and the first page of reviews. initView reads
 * goodsNo from the intent and shopId from spUtils, builds three presenters with this activity as
 * their listener, then fires the goods-details and review-list requests back to back. The
 * presenters answer through the overloaded getData methods, which fill the fields and views; the
 * goods response also builds the banner and starts its auto-advance loop. Tapping the distribute
 * button sends the add request, and its result picks a success dialog, an already-distributed
 * dialog or a toast.
 */
package com.melrirex.seller.activity.dis

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Paint
import android.os.Handler
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.adapter.EvaluateListGoodsAdapter
import com.melrirex.seller.adapter.MyViewPagerAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.distribution.DistributionGoodsAddModel
import com.melrirex.seller.model.evaluate.EvaluateListModel
import com.melrirex.seller.model.goods.GoodsDetailsModel
import com.melrirex.seller.presenter.distribution.goodsAdd.DistributionGoodsAddImple
import com.melrirex.seller.presenter.distribution.goodsAdd.DistributionGoodsAddListener
import com.melrirex.seller.presenter.evaluate.list.EvaluateListImple
import com.melrirex.seller.presenter.evaluate.list.EvaluateListListener
import com.melrirex.seller.presenter.goods.details.GoodsDetailsImple
import com.melrirex.seller.presenter.goods.details.GoodsDetailsListener
import com.melrirex.seller.util.CommUtil

class DistributionGoodsDetailsActivity : BaseActivity(), View.OnClickListener, GoodsDetailsListener, EvaluateListListener,DistributionGoodsAddListener {

    private var goodsDetailsImple: GoodsDetailsImple? = null
    private var evaluateListImple: EvaluateListImple? = null
    private var distributionGoodsAddImple: DistributionGoodsAddImple? = null
    /**
     * Commission for distributing this item, set by the goods response and shown as "赚¥" and in
     * the distribution dialog.
     */
    private var disAmount: Double? = null
    /**
     * This same list instance is handed to evaluateListGoodsAdapter, so the review response
     * appends rows here and then notifies the adapter instead of replacing the list.
     */
    private var itemList: MutableList<Map<String, Any>> = ArrayList()
    private var evaluateListGoodsAdapter: EvaluateListGoodsAdapter? = null

    private var goodsNo: String? = null
    private var shopId: String? = null
    private var goodsName: String? = null
    private var goodsDiscount: Double? = null
    private var goodsImg: String? = null
    private var goodsAmount: Double? = null
    private var pensionAmount: Double? = null
    private var pension: Long? = null
    private var realName: String? = null
    private val backShop = "0"
    /**
     * Review total from the last successful review response; it stays 0 until then, which keeps
     * the review link inert.
     */
    private var assessCount: Int = 0
    /**
     * Initialised here but replaced by each success or already-exists dialog; the dismiss
     * listeners read the field when clicked, so they act on the most recent dialog.
     */
    private var dialog1: Dialog? = null

    /**
     * Order matters: mImageUrl and the review adapter must exist before the two requests go out,
     * because their callbacks append to them.
     */
    override fun initView() {
        findViewById<ImageView>(R.id.distribution_goods_details_iv_back).setOnClickListener(this@DistributionGoodsDetailsActivity)
        goodsNo = intent.getStringExtra("goodsNo")
        shopId = spUtils.getString("shopId")
        realName = spUtils.getString("realName")
        dialog1 = Dialog(this@DistributionGoodsDetailsActivity, R.style.ActionSheetDialogStyle)
        goodsDetailsImple = GoodsDetailsImple(this@DistributionGoodsDetailsActivity, this@DistributionGoodsDetailsActivity)
        evaluateListImple = EvaluateListImple(this@DistributionGoodsDetailsActivity, this@DistributionGoodsDetailsActivity)
        distributionGoodsAddImple = DistributionGoodsAddImple(this@DistributionGoodsDetailsActivity, this@DistributionGoodsDetailsActivity)
        evaluateListGoodsAdapter = EvaluateListGoodsAdapter(this@DistributionGoodsDetailsActivity, itemList)
        findViewById<RecyclerView>(R.id.distribution_goods_details_rv).layoutManager = LinearLayoutManager(this@DistributionGoodsDetailsActivity)
        findViewById<RecyclerView>(R.id.distribution_goods_details_rv).adapter = evaluateListGoodsAdapter
        findViewById<TextView>(R.id.distribution_goods_details_tv_evaluate_count).setOnClickListener(this@DistributionGoodsDetailsActivity)
        findViewById<TextView>(R.id.distribution_goods_details_tv_distribution).setOnClickListener(this@DistributionGoodsDetailsActivity)
        // Must be created before requestForGoodsInfo, since getData(GoodsDetailsModel) adds image
        // URLs to it with a non-null assertion.
        mImageUrl = ArrayList()

        requestForGoodsInfo()
        requestForEvaluateCount()
    }

    override fun getResourceId(): Int {
        return R.layout.activity_distribution_goods_details
    }

    override fun translucentStatusBar(): Boolean {
        return true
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

    private fun requestForGoodsInfo() {
        goodsDetailsImple!!.goodsDetails(goodsNo)
    }

    /**
     * Asks for page 1 with page size 3; the response supplies both the total shown in the header
     * and the preview rows.
     */
    private fun requestForEvaluateCount() {
        val map = HashMap<String, Any>()
        // goodsNo comes from the intent extra, so a launch without "goodsNo" throws here.
        map["goodsNo"] = goodsNo!!
        map["pageNo"] = 1
        map["pageSize"] = 3
        evaluateListImple!!.evaluateList(map)
    }

    /**
     * The response arrives in getData(DistributionGoodsAddModel), which decides which dialog or
     * toast to show.
     */
    private fun requestForDistribution() {
        val map = HashMap<String, Any>()
        map["goodsNo"] = goodsNo!!
        map["shopId"] = shopId!!
        distributionGoodsAddImple!!.distributionGoodsAdd(map)
    }

    /**
     * Builds a centred, full-width confirmation sheet showing commission and retail price; submit
     * closes it before sending the add request.
     */
    private fun showDistributionDialog() {
        val dialog = Dialog(this, R.style.ActionSheetDialogStyle)
        val inflate = LayoutInflater.from(this).inflate(R.layout.item_distribution, null)
        val itemCancel = inflate.findViewById<ImageView>(R.id.item_distribution_iv_cancel)
        val itemRebate = inflate.findViewById<TextView>(R.id.item_distribution_tv_rebate)
        val itemAmount = inflate.findViewById<TextView>(R.id.item_distribution_tv_amount)
        val itemSubmit = inflate.findViewById<Button>(R.id.item_distribution_btn_submit)

        itemRebate.text = "可赚钱佣金：￥" + CommUtil.getCurrencyFormt(disAmount.toString())
        itemAmount.text = "￥" + CommUtil.getCurrencyFormt(goodsDiscount.toString())
        itemCancel.setOnClickListener {
            dialog.dismiss()
        }
        itemSubmit.setOnClickListener {
            dialog.dismiss()
            requestForDistribution()
        }
        dialog.setContentView(inflate)
        val mWindow = dialog.window
        mWindow!!.setGravity(Gravity.CENTER)
        val lp = mWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        mWindow.attributes = lp
        dialog.show()
    }

    /**
     * Creates a fresh success dialog each time and keeps it in dialog1; the cancel icon and the
     * confirm button both just dismiss it.
     */
    private fun showDisSuccDialog() {
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_dis_succ, null)
        val cancel = inflate.findViewById<ImageView>(R.id.dialog_dis_succ_iv_cancel)
        val confirm = inflate.findViewById<Button>(R.id.dialog_dis_succ_btn_confirm)

        cancel.setOnClickListener {
            dialog1!!.dismiss()
        }
        confirm.setOnClickListener {
            dialog1!!.dismiss()
        }
        dialog1!!.setContentView(inflate)
        val mWindow = dialog1!!.window
        mWindow!!.setGravity(Gravity.CENTER)
        val lp = mWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        mWindow.attributes = lp
        dialog1!!.show()
    }

    /**
     * Reuses the dialog_dis_del layout, overriding its icon, title, message and button text to say
     * the goods are already distributed.
     */
    private fun showDisExistDialog() {
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_dis_del, null)
        val imageView = inflate.findViewById<ImageView>(R.id.dialog_dis_iv)
        val title = inflate.findViewById<TextView>(R.id.dialog_dis_tv_title)
        val content = inflate.findViewById<TextView>(R.id.dialog_dis_tv_content)
        val cancel = inflate.findViewById<ImageView>(R.id.dialog_dis_del_iv_cancel)
        val confirm = inflate.findViewById<Button>(R.id.dialog_dis_del_btn_confirm)

        imageView.setImageResource(R.drawable.face_cry)
        title.text = "提示"
        content.text = "此商品已分销，您可在我的分销中查看"
        confirm.text = "确定"
        cancel.setOnClickListener {
            dialog1!!.dismiss()
        }
        confirm.setOnClickListener {
            dialog1!!.dismiss()
        }
        dialog1!!.setContentView(inflate)
        val mWindow = dialog1!!.window
        mWindow!!.setGravity(Gravity.CENTER)
        val lp = mWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        mWindow.attributes = lp
        dialog1!!.show()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.distribution_goods_details_iv_back -> {//返回
                finish()
            }
            R.id.distribution_goods_details_tv_evaluate_count -> {//评价
                // A tap is ignored until a review response has reported at least one review.
                if (assessCount <= 0) {
                    return
                }
                val intent = Intent(this@DistributionGoodsDetailsActivity, EvaluateListActivity::class.java)
                intent.putExtra("goodsNo", goodsNo)
                startActivity(intent)
            }
            // Sends the add request directly, without the confirmation dialog.
            R.id.distribution_goods_details_tv_distribution -> {//分销
                requestForDistribution()
            }
        }
    }

    /**
     * 轮播
     */
    private var dots: Array<ImageView?>? = null
    private var vpAdapter: MyViewPagerAdapter? = null
    private var mImageUrl: ArrayList<String>? = null
    private var currentIndex: Int = 0
    /**
     * One map per banner image with the keys the pager adapter reads; setBanner appends to it, and
     * its size drives dots, modulo arithmetic and the start page.
     */
    private val data = ArrayList<Map<String, Any>>()

    /**
     * Rebuilds every dot on each call: removes the old views, creates data.size new ImageViews
     * sized 10x10 with 10 px side margins, all disabled, then enables only the one at position.
     * Expects dots to be allocated with data.size slots and position to lie in 0 until data.size.
     */
    private fun initDots(position: Int) {
        val params = LinearLayout.LayoutParams(10, 10)
        params.setMargins(10, 0, 10, 0)
        findViewById<LinearLayout>(R.id.distribution_goods_details_ll_dots).removeAllViews()
        for (i in 0 until data.size) {
            dots!![i] = ImageView(this)
            dots!![i]!!.layoutParams = params // 设置宽高
            dots!![i]!!.setBackgroundResource(R.drawable.dot)
            dots!![i]!!.isEnabled = false
            dots!![i]!!.tag = i  // 设置位置tag
            findViewById<LinearLayout>(R.id.distribution_goods_details_ll_dots).addView(dots!![i])
        }
        dots!![position]!!.isEnabled = true
    }

    private fun setBanner() {
        // With no image URLs, the banner, dots and handler are never created, so mHandler and
        // mRunnable stay null and onPause and onResume skip them.
        if (mImageUrl!!.isEmpty()) {
            return
        }
        for (i in mImageUrl!!.indices) {
            val map = HashMap<String, Any>()
            map["mImageUrl"] = mImageUrl!![i]
            map["bannerUrl"] = ""
            map["mImageTitle"] = ""
            map["view"] = ImageView(this)
            data.add(map)
        }
        vpAdapter = MyViewPagerAdapter(this, data)
        findViewById<ViewPager>(R.id.distribution_goods_details_vp).adapter = vpAdapter
        // Starts at data.size * 1000, which is 0 modulo data.size, matching initDots(0); with
        // three images the pager opens on item 3000, whose dot index is 3000 % 3 = 0.
        findViewById<ViewPager>(R.id.distribution_goods_details_vp).currentItem = data.size * 1000
        dots = arrayOfNulls(data.size)
        initDots(0)
        initAutoLoop()
        findViewById<ViewPager>(R.id.distribution_goods_details_vp).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Maps the large pager position back to an image index, for example 3001 with
                // three images gives 1, the second dot.
                val id = position % data.size
                initDots(id)
            }

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    // A user drag cancels the pending tick so the banner does not jump while the
                    // finger is down.
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        // 停止轮播
                        mHandler!!.removeCallbacks(mRunnable)
                    }
                    ViewPager.SCROLL_STATE_IDLE -> {
                    }
                    // Settling follows both a released drag and the smooth scroll started by
                    // handleMessage, so this post is what schedules the next tick after every
                    // advance.
                    ViewPager.SCROLL_STATE_SETTLING -> {
                        //开始轮播
                        mHandler!!.postDelayed(mRunnable, 3000)
                    }
                }
            }
        })
    }

    private var mRunnable: Runnable? = null
    private var mHandler: Handler? = null
    private val lastValue = -1

    /**
     * 自动轮播
     */
    private fun initAutoLoop() {
        // handleMessage moves the pager one item forward with a smooth scroll; it does not post
        // the next tick itself, that happens through the settling state.
        mHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                val totalCount = findViewById<ViewPager>(R.id.distribution_goods_details_vp).currentItem + 1
                findViewById<ViewPager>(R.id.distribution_goods_details_vp).setCurrentItem(totalCount, true)
            }
        }
        // The runnable only sends an empty message, so the actual page change runs in
        // handleMessage on the handler's thread.
        mRunnable = Runnable {
            val message = Message()
            mHandler!!.sendMessage(message)
        }
        // First tick after 3 seconds; later ticks are posted by the page-change listener.
        mHandler!!.postDelayed(mRunnable, 3000)
    }

    /**
     * Cancels the pending auto-advance tick. In this class the loop is posted again by
     * initAutoLoop, by a settling scroll or by onResume.
     */
    override fun onPause() {
        super.onPause()
        if (mHandler != null && mRunnable != null) {
            mHandler!!.removeCallbacks(mRunnable)
        }
    }

    override fun onResume() {
        super.onResume()
        // Removing before posting keeps at most one pending tick, even if onResume runs while a
        // tick is still queued.
        if (mHandler != null && mRunnable != null) {
            mHandler!!.removeCallbacks(mRunnable)
            mHandler!!.postDelayed(mRunnable, 3000)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun getData(goodsInfoModel: GoodsDetailsModel) {
        // Any code other than "0" is treated as failure: the server message is toasted and no
        // field or view is filled.
        if ("0" != goodsInfoModel.code) {
            showToast(goodsInfoModel.message)
            return
        }

        goodsName = goodsInfoModel.data.goodsName
        goodsDiscount = goodsInfoModel.data.goodsDiscount
        goodsImg = goodsInfoModel.data.goodsImg
        goodsAmount = goodsInfoModel.data.goodsAmount
        pensionAmount = goodsInfoModel.data.pensionAmount
        disAmount = goodsInfoModel.data.disAmount
        // Amount times 100, truncated toward zero by toLong; for example 2.5 becomes 250.
        pension = (goodsInfoModel.data.pensionAmount * 100).toLong()

        val stockNum = goodsInfoModel.data.goodsStock
        // 商品销量
        val saleNum = goodsInfoModel.data.saleNum
        findViewById<TextView>(R.id.distribution_goods_details_tv_salenum).text = saleNum.toString()
        findViewById<TextView>(R.id.distribution_goods_details_tv_name).text = goodsName
        findViewById<TextView>(R.id.distribution_goods_details_tv_money).text = "零售价¥" + CommUtil.getCurrencyFormt(goodsDiscount.toString())
        findViewById<TextView>(R.id.distribution_goods_details_tv_dis_amount).text = "赚¥" + CommUtil.getCurrencyFormt(disAmount.toString())
        // Strike-through is added to the paint's other flags on the original price.
        findViewById<TextView>(R.id.distribution_goods_details_tv_amount).paint.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
        // The struck-through original price is formatted with CommUtil but without the "¥" prefix
        // the other price labels get.
        findViewById<TextView>(R.id.distribution_goods_details_tv_amount).text = goodsAmount.toString().let { CommUtil.getCurrencyFormt(it).toString() }
        findViewById<TextView>(R.id.distribution_goods_details_tv_stock).text = "库存 $stockNum"

        // Banner order is fixed: main image first, then img1 to img4, skipping any that are null,
        // so the banner holds between zero and five images.
        if (goodsInfoModel.data.goodsImg != null) {
            mImageUrl!!.add(goodsInfoModel.data.goodsImg)
        }
        if (goodsInfoModel.data.img1 != null) {
            mImageUrl!!.add(goodsInfoModel.data.img1)
        }
        if (goodsInfoModel.data.img2 != null) {
            mImageUrl!!.add(goodsInfoModel.data.img2)
        }
        if (goodsInfoModel.data.img3 != null) {
            mImageUrl!!.add(goodsInfoModel.data.img3)
        }
        if (goodsInfoModel.data.img4 != null) {
            mImageUrl!!.add(goodsInfoModel.data.img4)
        }
        setBanner()
        val activity = this@DistributionGoodsDetailsActivity
        // A null description image is replaced with an empty string before it is passed to Glide.
        Glide.with(activity).load(goodsInfoModel.data.describeImg1 ?: "").into(findViewById<ImageView>(R.id.distribution_goods_details_iv_describe1))
        Glide.with(activity).load(goodsInfoModel.data.describeImg2 ?: "").into(findViewById<ImageView>(R.id.distribution_goods_details_iv_describe2))
        Glide.with(activity).load(goodsInfoModel.data.describeImg3 ?: "").into(findViewById<ImageView>(R.id.distribution_goods_details_iv_describe3))

    }

    override fun getData(evaluateListModel: EvaluateListModel) {
        // A failed review response leaves the header text and list untouched, and assessCount
        // stays at its last value.
        if ("0" != evaluateListModel.code) {
            return
        }
        // The header shows the server's total, which can exceed the rows added below since only
        // one page was requested.
        assessCount = evaluateListModel.data.total
        val findViewById = findViewById<TextView>(R.id.distribution_goods_details_tv_evaluate_count)
        findViewById.text = "商品评论（" + assessCount + "）"
        // Both a zero total and a zero page size end the method before any row is added, after the
        // header is already updated.
        if (evaluateListModel.data.total == 0) {
            return
        }
        if (evaluateListModel.data.size == 0) {
            return
        }
        // Each review becomes one map combining this page's goods fields with the review's own
        // fields; rows are appended, so the adapter shows them after anything already in itemList.
        for (i in 0 until evaluateListModel.data.list.size) {
            val map = HashMap<String, Any>()
            // These lines read goodsName and goodsImg set by getData(GoodsDetailsModel). Both
            // requests start back to back in initView, and a field that is still null is stored
            // as an empty string.
            map["goodsNo"] = goodsNo ?: ""
            map["goodsName"] = goodsName ?: ""
            map["goodsImg"] = goodsImg ?: ""
            map["assessGoodsId"] = evaluateListModel.data.list[i].assessGoodsId
            map["username"] = evaluateListModel.data.list[i].username
            map["anonymous"] = evaluateListModel.data.list[i].anonymous
            map["avatar"] = evaluateListModel.data.list[i].avatar
            map["content"] = evaluateListModel.data.list[i].content
            map["createDate"] = evaluateListModel.data.list[i].createDate
            map["goodsAssess"] = evaluateListModel.data.list[i].goodsAssess
            map["reply"] = evaluateListModel.data.list[i].reply
            map["orderNo"] = evaluateListModel.data.list[i].orderNo
            itemList.add(map)
        }
        evaluateListGoodsAdapter!!.notifyDataSetChanged()
    }

    override fun getData(distributionGoodsAddModel: DistributionGoodsAddModel) {
        // The already-exists code is checked before the generic success test, so it gets its own
        // dialog rather than falling through to a toast of the server message.
        if ("GOODS-DIS-HAS-EXIST" == distributionGoodsAddModel.code) {
            showDisExistDialog()
            return
        }

        if ("0" != distributionGoodsAddModel.code) {
            showToast(distributionGoodsAddModel.message)
            return
        }
        showDisSuccDialog()
    }
}
