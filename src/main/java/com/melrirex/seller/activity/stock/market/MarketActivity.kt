/*
 * Runs the distribution market page: a looping banner carousel, a horizontal row of distribution
 * goods, a horizontal row of other shops' stock goods, and an entry for applying to become a
 * supplier. initView wires the clicks, creates the dialog and four presenters, then fires three
 * requests. Each presenter reports back through its own getData overload, which turns the model
 * into views. Banner fields arrive in three parallel lists that setBanner merges into data. A
 * Handler moves the ViewPager on every 3 s; the timer is re-armed when a scroll settles and
 * dropped on drag or onPause. The supplier button first queries the application status, and only
 * the answer decides between the apply page, the supply page or a status dialog.
 */
package com.melrirex.seller.activity.stock.market

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.melrirex.seller.R
import com.melrirex.seller.activity.dis.DisAllGoodsActivity
import com.melrirex.seller.activity.dis.DisApplyActivity
import com.melrirex.seller.activity.dis.DisClassifyActivity
import com.melrirex.seller.activity.dis.MyDisActivity
import com.melrirex.seller.activity.stock.MyStockGoodsActivity
import com.melrirex.seller.activity.stock.supply.SupplyActivity
import com.melrirex.seller.adapter.MyViewPagerAdapter
import com.melrirex.seller.adapter.stock.MarketGoodsHomeAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ShopKind
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.model.other.BannerPicModel
import com.melrirex.seller.model.shop.ShopKindListModel
import com.melrirex.seller.model.stock.StockGoodsPageModel
import com.melrirex.seller.presenter.goods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.list.GoodsListListener
import com.melrirex.seller.presenter.other.banner.BannerPicImple
import com.melrirex.seller.presenter.other.banner.BannerPicListener
import com.melrirex.seller.presenter.shop.shopKindList.ShopKindListImple
import com.melrirex.seller.presenter.shop.shopKindList.ShopKindListListener
import com.melrirex.seller.presenter.stock.goods.goodsPage.StockGoodsPageImple
import com.melrirex.seller.presenter.stock.goods.goodsPage.StockGoodsPageListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.OpenActManager
import kotlinx.android.synthetic.main.activity_market.*

/**
 * 分销商城页
 */
class MarketActivity : BaseActivity(), View.OnClickListener, BannerPicListener, GoodsListListener, StockGoodsPageListener, ShopKindListListener {
    // mImageUrl, mImageTitle and bannerUrl are filled in the same order by
    // getData(BannerPicModel), so index i in each describes the same banner; setBanner relies on
    // this when it reads all three at one index.
    private var mImageUrl = ArrayList<String>() //广告图地址
    private var mImageTitle = ArrayList<String>() //图片名称集合
    private var bannerUrl = ArrayList<String>() //商品地址
    // One map per banner with the image address, link, title and the ImageView it is shown in; it
    // is handed to MyViewPagerAdapter, and its size is the modulus that maps a pager position to a
    // dot.
    private val data = ArrayList<MutableMap<String, Any>>()
    // Starts empty and is resized to data.size in setBanner before the first initDots call, which
    // writes one dot per banner into it.
    private var dots = arrayOfNulls<ImageView>(0)
    private val lastValue = -1
    private var currentIndex: Int = 0
    // Both stay null until initAutoLoop runs, so every place that posts or removes the step checks
    // them first and does nothing when there is no multi-image banner.
    private var mHandler: Handler? = null
    private var mRunnable: Runnable? = null
    private lateinit var vpAdapter: MyViewPagerAdapter
    private lateinit var bannerPicImple: BannerPicImple
    private lateinit var goodsListImple: GoodsListImple
    private lateinit var stockGoodsPageImple: StockGoodsPageImple
    private lateinit var shopKindListImple: ShopKindListImple

    private var pageNo: Int = 1
    private val pageSize: Int = 10

    private var dialog1: Dialog? = null
    // Holds the state of the first supplier record returned by the status query and is compared
    // with the three constants below when the dialog text is chosen.
    private var kind_state: String = "" //审核状态
    private val kind_review = "0"//审核中
    private val kind_succ = "1"//审核成功
    private val kind_failed = "2"//审核失败

    override fun supportsBack(): Boolean {
        return true
    }

    override fun getResourceId(): Int {
        return  R.layout.activity_market
    }

    // Presenters are lateinit, so they must be built before the three request calls below. Each
    // receives this twice, as context and as listener, which routes its result to the matching
    // getData overload.
    override fun initView() {
        market_iv_back.setOnClickListener(this)
        market_tv_supplier.setOnClickListener(this)
        market_btn_dis.setOnClickListener(this)
        market_tv_dis_more.setOnClickListener(this)
        market_iv_dis_more.setOnClickListener(this)
        market_btn_stock.setOnClickListener(this)
        market_tv_stock_more.setOnClickListener(this)
        market_iv_stock_more.setOnClickListener(this)

        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        shopKindListImple = ShopKindListImple(this,this)
        bannerPicImple= BannerPicImple(this,this)
        goodsListImple = GoodsListImple(this,this)
        stockGoodsPageImple = StockGoodsPageImple(this,this)

        requestForBanner()
        requestForGoodsList()
        requestForStockGoodsList()
    }

    override fun onRequestStart() {
    }

    override fun onRequestFinish() {
    }

    override fun showError(error: String) {
        showToast(error)
    }
    
    // The two "more" controls of the distribution row lead to different pages (image to all goods,
    // text to classification), while both stock controls open the stock classification page.
    override fun onClick(v: View) {
        when(v.id){
            R.id.market_iv_back->{
                finish()
            }
            R.id.market_btn_dis->{
                OpenActManager.get().goActivity(this, MyDisActivity::class.java)
            }
            R.id.market_btn_stock->{
                OpenActManager.get().goActivity(this, MyStockGoodsActivity::class.java)
            }
            R.id.market_iv_dis_more->{
                OpenActManager.get().goActivity(this, DisAllGoodsActivity::class.java)
            }
            R.id.market_tv_dis_more->{
                OpenActManager.get().goActivity(this, DisClassifyActivity::class.java)
            }
            R.id.market_iv_stock_more,R.id.market_tv_stock_more->{
                OpenActManager.get().goActivity(this, StockClassifyActivity::class.java)
            }
            R.id.market_tv_supplier->{
                // Does not navigate directly; navigation happens in getData(ShopKindListModel)
                // once the status reply arrives.
                requestForShopKindList()
            }
        }
    }

    // The runnable only sends an empty message; handleMessage does the actual move to the next
    // page with a smooth scroll. Only the first step is posted here, and the SETTLING branch in
    // setBanner posts each later one.
    private fun initAutoLoop() {
        val handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                viewpager.setCurrentItem(viewpager.currentItem + 1, true)
            }
        }

        mHandler = handler
        mRunnable = Runnable {
            val message = Message()
            mHandler!!.sendMessage(message)
        }
        handler.postDelayed(mRunnable, 3000)
    }

    // Rebuilds every dot on each call rather than toggling two of them, so the row always holds
    // exactly data.size dots. Only the dot at position ends enabled, which is what tells it apart
    // from the rest. The 10 by 10 size and margins are raw pixels. position must be below
    // data.size, which the modulo in onPageSelected keeps.
    private fun initDots(position: Int) {
        val params = LinearLayout.LayoutParams(10, 10)
        params.setMargins(10, 0, 10, 0)
        ll.removeAllViews()
        for (i in data.indices) {
            dots[i] = ImageView(this)
            dots[i]!!.layoutParams = params
            dots[i]!!.setBackgroundResource(R.drawable.dot)
            dots[i]!!.isEnabled = false
            dots[i]!!.tag = i
            ll.addView(dots[i])
        }
        dots[position]!!.isEnabled = true//位置
    }

    override fun onPause() {
        super.onPause()
        // Stops the pending step while the page is not visible. onResume posts it again.
        if (mHandler != null && mRunnable != null) {
            mHandler!!.removeCallbacks(mRunnable)
        }
    }

    // Removing before posting keeps a single pending step even if the callback was never removed;
    // before setBanner starts the loop both fields are null and nothing is posted.
    override fun onResume() {
        super.onResume()
        if (mHandler != null && mRunnable != null) {
            mHandler!!.removeCallbacks(mRunnable)
            mHandler!!.postDelayed(mRunnable, 3000)
        }
    }

    //  请求轮播图
    private fun requestForBanner() {
        // The banner query asks only for "dis" banners of this provider and app that are flagged
        // for display with isShow 1.
        val params = HashMap<String, Any?>()
        params["bannerTag"] ="dis" //公共传dis
        params["providerId"] = Constants.PROVIDER_ID
        params["appId"] = Constants.APP_ID
        params["isShow"] = 1  // 1标识在轮播图显示
        bannerPicImple.bannerPic(params)
    }
    //  APP商品列表
    private fun requestForGoodsList() {
        // Always the first page of 20 distribution goods (isDis "Y") that are on shelf; the row on
        // this page does not page further.
        val page = HashMap<String, Any?>()
        page["pageNo"] = 1
        page["pageSize"] = 20

        val params: MutableMap<String, Any?> = HashMap()
        params["providerId"] = Constants.PROVIDER_ID
        params["isDis"] = "Y"
        params["state"] = "1"//上下架状态（0：下架 1：上架）

        goodsListImple.goodsList(page,params)
    }
    //  庫存商品列表
    private fun requestForStockGoodsList() {
        // Same fixed first page of 20, limited to goods on shelf both for the supplier and for
        // sale, and excluding goods of the shop whose id is saved in spUtils.
        val page = HashMap<String, Any?>()
        page["pageNo"] = 1
        page["pageSize"] = 20
        val params: MutableMap<String, Any?> = HashMap()
        params["providerId"] = Constants.PROVIDER_ID
        params["isShelf"] = "1"//供应商上下架（0:下架 1：上架）
        params["state"] = "1"//上下架状态（0：下架 1：上架）
        params["excludeShopId"] = spUtils.getString("shopId")//排除自己
        stockGoodsPageImple.stockGoodsPage(page,params)
    }
    //  供应商申请状态查看
    private fun requestForShopKindList() {
        // pageSize 1 is enough because getData(ShopKindListModel) reads only the first record's
        // state; the query is narrowed to this shop, the saved phone and the SUPPLIER kind.
        val page = HashMap<String, Any?>()
        page["pageNo"] = 1
        page["pageSize"] = 1
        val params: MutableMap<String, Any?> = HashMap()
        params["providerId"] = Constants.PROVIDER_ID
        params["shopId"] = spUtils.getString("shopId")
        params["phone"] = spUtils.getString("phone")
        params["shopKind"] = ShopKind.SUPPLIER.name
        shopKindListImple.shopKindList(page,params)
    }

    /**
     * 轮播图
     */
    private fun setBanner(){
        //添加图片集
        if (mImageUrl.isEmpty()){
            return
        }
        // data is not cleared here, so each call appends to what is already there; in this file
        // getData(BannerPicModel) is the only caller.
        for (i in 0 until mImageUrl.size) {
            val item = HashMap<String, Any>()
            item["mImageUrl"] = mImageUrl[i]
            item["bannerUrl"] = bannerUrl[i]
            item["mImageTitle"] = mImageTitle[i]
            item["view"] = ImageView(this)
            data.add(item)
        }
        vpAdapter = MyViewPagerAdapter(this, data)
        viewpager.adapter = vpAdapter
        // Starting far from zero lets the user swipe left as well as right. The start is a
        // multiple of data.size, so it maps to banner 0 and matches initDots(0): with 3 banners it
        // is 3000, and 3000 % 3 = 0.
        viewpager.currentItem = data.size * 1000  //从靠中间的位置开始，可向两侧循环滑动

        dots = arrayOfNulls(data.size)
        initDots(0)   // 初始化圆点指示器

        //创建滚动的View
        if(mImageUrl.size ?: 0 >1) {
            initAutoLoop()
        }
        //滚动事件
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Folds the ever-growing pager position back to a banner index, e.g. position 3004
                // with 3 banners gives dot 1.
                val newPosition = position % data.size
                initDots(newPosition)
            }

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    // Dragging cancels the pending step so the page does not jump while the user
                    // holds it; the settle that follows the release posts a new one.
                    ViewPager.SCROLL_STATE_DRAGGING -> if (mHandler != null && mRunnable != null) {
                        mHandler!!.removeCallbacks(mRunnable)
                    }
                    // Re-arm the 3 s timer once a swipe or automatic scroll settles. Apart from
                    // onResume, this is the only place the loop continues after the first step.
                    ViewPager.SCROLL_STATE_SETTLING -> if (mHandler != null && mRunnable != null) {
                        mHandler!!.postDelayed(mRunnable, 3000)
                    }
                    ViewPager.SCROLL_STATE_IDLE -> {
                    }
                }
            }
        })
    }
    /**
     * 供应商申请状态显示dialog
     */
    @SuppressLint("SetTextI18n")
    private fun showSupplyDialog() {
        // A saved supplierState of "Y" skips the dialog and opens the supply page at once.
        val supplierState = spUtils.getString("supplierState")
        if ("Y" == supplierState){
            OpenActManager.get().goActivity(this, SupplyActivity::class.java)
            return
        }
        val inflater1 = LayoutInflater.from(this)
        val view1 = inflater1.inflate(R.layout.dialog_dis_del,null)//填布局
        val dialog_dis_iv = view1.findViewById<View>(R.id.dialog_dis_iv) as ImageView
        val dialog_dis_del_iv_cancel = view1.findViewById<View>(R.id.dialog_dis_del_iv_cancel) as ImageView
        val dialog_dis_tv_title = view1.findViewById<View>(R.id.dialog_dis_tv_title) as TextView
        val dialog_dis_tv_content = view1.findViewById<View>(R.id.dialog_dis_tv_content) as TextView
        val dialog_dis_del_btn_confirm = view1.findViewById<View>(R.id.dialog_dis_del_btn_confirm) as Button
        // Only "0", "1" and "2" set the icon and texts; any other state leaves whatever the
        // dialog_dis_del layout defines.
        when (kind_state) {
            kind_review -> {
                dialog_dis_iv.setImageResource(R.drawable.dis_i)
                dialog_dis_tv_title.text = "审核中"
                dialog_dis_tv_content.text = "请3-5个工作日再进行查看"
                dialog_dis_del_btn_confirm.text = "我知道了"
            }
            kind_succ -> {
                dialog_dis_iv.setImageResource(R.drawable.dis_i)
                dialog_dis_tv_title.text = "申请成为供应商"
                dialog_dis_tv_content.text = "是否提交申请"
                dialog_dis_del_btn_confirm.text = "确定"
            }
            kind_failed -> {
                dialog_dis_iv.setImageResource(R.drawable.dis_i)
                dialog_dis_tv_title.text = "抱歉"
                dialog_dis_tv_content.text = "你没有通过审核，是否重新提交申请"
                dialog_dis_del_btn_confirm.text = "确定"
            }
        }
        dialog_dis_del_iv_cancel.setOnClickListener {
            dialog1!!.dismiss()
        }
        // Confirming while the application is under review only closes the dialog; confirming in
        // the success or failed state opens the application page.
        dialog_dis_del_btn_confirm.setOnClickListener {
//            点击确认 关闭弹窗
            dialog1!!.dismiss()
            when{
                "Y" == supplierState -> return@setOnClickListener
                kind_state == kind_review -> return@setOnClickListener
                else-> OpenActManager.get().goActivity(this, DisApplyActivity::class.java)
            }
        }

        // dialog1 is created once in initView and reused; each call replaces its content view with
        // a freshly inflated one, so listeners from earlier calls are dropped along with their
        // views.
        dialog1!!.setContentView(view1)//显示提示view
        val window = dialog1!!.window
        window!!.setGravity(Gravity.CENTER)// 设置显示位置

        // Full width and wrapped height with zero offsets keep the centred dialog stretched across
        // the screen.
        val dialogWindowAttr = window.attributes
        dialogWindowAttr.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialogWindowAttr.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialogWindowAttr.x = 0
        dialogWindowAttr.y = 0
        window.attributes = dialogWindowAttr
        dialog1!!.show()
    }
    /** 开始申请 */
    @SuppressLint("SetTextI18n")
    private fun toShopKindApply(){
        showSupplyDialog()
    }

    //轮播图返回结果
    override fun getData(bannerPicModel: BannerPicModel) {
        // Only code "0" counts as success; any other code is ignored here without a toast, unlike
        // the other getData overloads.
        if("0" != bannerPicModel.code){
            return
        }else{
            try {
                for (i in bannerPicModel.data.indices){
                    // Null titles and links become empty strings so the three lists keep the same
                    // length; bannerImg is added as it is.
                    mImageTitle.add(bannerPicModel.data[i].bannerTitle?:"")
                    mImageUrl.add(bannerPicModel.data[i].bannerImg)
                    bannerUrl.add(bannerPicModel.data[i].bannerUrl?:"")
                }
                setBanner()
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    //分销商品返回结果
    override fun getData(goodsListModel: GoodsListModel) {
        if("0" != goodsListModel.code){
            showToast(goodsListModel.message)
            return
        }else{

            // total 0 leaves the row empty without a message, while a size of 0 with a non-zero
            // total shows the "no more records" toast.
            if (goodsListModel.data.total == 0){
                return
            }
            if (goodsListModel.data.size == 0){
                showToast("已无更多记录")
                return
            }
            // Each goods item is copied into a map keyed by field name, and the adapter receives
            // that list. This row carries disAmount, where the stock row carries stockSupplyCost
            // instead.
            val list: MutableList<Map<String, Any?>> = ArrayList()
            for (i in goodsListModel.data.list.indices) {
                val map: MutableMap<String, Any?> = HashMap()
                map["goodsNo"] = goodsListModel.data.list[i].goodsNo
                map["goodsImg"] = goodsListModel.data.list[i].goodsImg
                map["goodsAmount"] = goodsListModel.data.list[i].goodsAmount
                map["goodsDiscount"] = goodsListModel.data.list[i].goodsDiscount
                map["goodsName"] = goodsListModel.data.list[i].goodsName
                map["goodsStock"] = goodsListModel.data.list[i].goodsStock
                map["goodsCost"] = goodsListModel.data.list[i].goodsCost
                map["disAmount"] = goodsListModel.data.list[i].disAmount
                map["goodsKind"] = goodsListModel.data.list[i].goodsKind
                list.add(map)
            }
            // A new adapter and layout manager are set on every reply, so the row shows only the
            // latest result.
            val adapter = MarketGoodsHomeAdapter(this,list)
            market_rv_dis.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            market_rv_dis.adapter = adapter
        }
    }
    //庫存商品返回结果
    override fun getData(stockGoodsPageModel: StockGoodsPageModel) {
        if("0" != stockGoodsPageModel.code){
            showToast(stockGoodsPageModel.message)
            return
        }else{

            if (stockGoodsPageModel.data.total == 0){
                return
            }
            if (stockGoodsPageModel.data.size == 0){
                showToast("已无更多记录")
                return
            }
            val list: MutableList<Map<String, Any?>> = ArrayList()
            for (i in stockGoodsPageModel.data.list.indices) {
                val map: MutableMap<String, Any?> = HashMap()
                map["goodsNo"] = stockGoodsPageModel.data.list[i].goodsNo
                map["goodsImg"] = stockGoodsPageModel.data.list[i].goodsImg
                map["goodsAmount"] = stockGoodsPageModel.data.list[i].goodsAmount
                map["goodsDiscount"] = stockGoodsPageModel.data.list[i].goodsDiscount
                map["goodsName"] = stockGoodsPageModel.data.list[i].goodsName
                map["goodsStock"] = stockGoodsPageModel.data.list[i].goodsStock
                map["goodsCost"] = stockGoodsPageModel.data.list[i].goodsCost
                map["stockSupplyCost"] = stockGoodsPageModel.data.list[i].stockSupplyCost
                map["goodsKind"] = stockGoodsPageModel.data.list[i].goodsKind
                list.add(map)
            }
            val adapter = MarketGoodsHomeAdapter(this,list)
            // Switches the shared adapter into its stock mode for this row; the distribution row
            // keeps the default.
            adapter.setStock(true)
            market_rv_stock.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            market_rv_stock.adapter = adapter
        }
    }
    //供应商申请返回结果
    override fun getData(shopKindListModel: ShopKindListModel) {
        if("0" != shopKindListModel.code){
            showToast(shopKindListModel.message)
            return
        }else{
            // No supplier record for this shop means no application yet, so the application page
            // opens without a dialog.
            if (shopKindListModel.data.total == 0){
                OpenActManager.get().goActivity(this, DisApplyActivity::class.java)
            }else{
                // Record 0 is the only one requested (pageSize 1); its state drives the dialog
                // text and the confirm action in showSupplyDialog.
                kind_state = shopKindListModel.data.list[0].state
                toShopKindApply()
            }
        }
    }
}
