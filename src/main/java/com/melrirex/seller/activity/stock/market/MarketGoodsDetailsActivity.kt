/*
 * Shows one market stocking product, lets the seller pick a spec and a delivery mode, and hands
 * the choice to StockInfoActivity. initView reads goodsNo and starts the detail and review
 * requests. The detail reply fills the price, spec and image fields, builds the banner, and then
 * starts the pick-up address request, which needs the shopId it brought. Tapping the stock button
 * either opens the spec dialog or goes straight to next(). Spec and mode clicks update the same
 * fields that next() copies into the intent.
 */
package com.melrirex.seller.activity.stock.market

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cn.qzb.richeditor.RE

import com.bumptech.glide.Glide
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.melrirex.seller.R
import com.melrirex.seller.adapter.MyViewPagerAdapter
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.goods.DialogItemGoodsDetailsAdapter
import com.melrirex.seller.adapter.order.PickUpAddressOrderAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.decorate.PickUpAddressPageModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.evaluate.EvaluateListModel
import com.melrirex.seller.model.stock.StockGoodsDetailsModel
import com.melrirex.seller.presenter.decorate.pickup.page.PickUpAddressPageImple
import com.melrirex.seller.presenter.decorate.pickup.page.PickUpAddressPageListener
import com.melrirex.seller.presenter.evaluate.list.EvaluateListImple
import com.melrirex.seller.presenter.evaluate.list.EvaluateListListener
import com.melrirex.seller.presenter.stock.goods.goodsDetails.StockGoodsDetailsImple
import com.melrirex.seller.presenter.stock.goods.goodsDetails.StockGoodsDetailsListener
import com.melrirex.seller.util.CommUtil

import kotlinx.android.synthetic.main.activity_stock_market_goods_details.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 *
 * 备货
 *
 * 市场备货
 *
 * 市场备货-备货详情
 *
 */
class MarketGoodsDetailsActivity : BaseActivity(), View.OnClickListener, StockGoodsDetailsListener,
    EvaluateListListener, PickUpAddressPageListener {

    /**
     * Holds the detail request; its reply arrives in getData(StockGoodsDetailsModel).
     */
    private lateinit var stockGoodsDetailsImple: StockGoodsDetailsImple //请求
    /**
     * A single dialog instance that showSpecDialog refills on each call; onEvent also dismisses
     * it.
     */
    private lateinit var dialog: Dialog
    private var goodsImg: String? = null //商品图片
    private var goodsName: String? = null
    private var goodsNo: String? = null
    /**
     * Starts as the first spec's id and changes to the id of the spec that matches both selected
     * names.
     */
    private var goodsSpecId: Long? = null//商品规格id
    private var goodsDiscount: Double? = null
    /**
     * First set from the product-level cost, then from the selected spec; it is the price shown in
     * the dialog.
     */
    private var stockSupplyCost: Double = 0.0    //供货成本价
    private var retailAmount: Double? = null    //零售价格
    private var shippingFee: Double? = null    //配送费用
    private var goodsSpecStock: Int? = null //库存
    private var maxStockNum: Int? = null //库存上限
    /**
     * A percentage: the locked credit amount is stockSupplyCost * stockCreditPre / 100.
     */
    private var stockCreditPre: Int = 0   //赊货锁额比例
    private var expressType: String? = null  //配送方式
    /**
     * A string of address ids; any run of non-digits separates them, for example "12,34".
     */
    private var selfPickUpIds: String? = null   //自提地址id集合
    private var shopId: String? = null   //持有店铺id
    /**
     * Holds one of SH, ZT or SJSM; it stays "0" when expressType is empty.
     */
    private var shippingMode: String = "0"//配送方式
    private var selfPickUpId: Long? = null//自取地址id
    private var selfPickUpAddress: String? = null//自取地址

    private lateinit var tvMode1: TextView
    private lateinit var tvMode2: TextView
    private lateinit var tvMode3: TextView
    private lateinit var rvAddress: RecyclerView
    private lateinit var tvShippingFee: TextView


    /**
     * These codes are tested as substrings of expressType, so an expressType of "10" contains both
     * "1" and "0".
     */
    private val SH = "0"//送货
    private val ZT = "1"//自提
    private val SJSM = "5"

    private var pension: Long = 0  //定金

    private lateinit var evaluateListImple: EvaluateListImple //评论列表
    private lateinit var pickUpAddressPageImple: PickUpAddressPageImple //自提地址

    /**
     * The adapters are built over these lists in initView, and the code only adds to them in
     * place.
     */
    private var specList = mutableListOf<StockGoodsDetailsModel.Data.GoodsSpec>()
    private var specName1List = mutableListOf<String>()
    private var specName2List = mutableListOf<String>()
    private var pickUpAddressList = mutableListOf<PickUpAddressPageModel.Data.X>()

    /**
     * The current spec choice; setSpec() compares it against each entry of specList. specName2
     * stays null or empty for products with a single spec row.
     */
    private var specName: String = ""
    private var specName2: String? = null
    private var specTitle: String = ""
    private var specTitle2: String = ""

    /**
     * Both views are null until showSpecDialog inflates the dialog, and setSpec() dereferences
     * them.
     */
    private var tvMoney: TextView? = null  //价格
    private var tvStock: TextView? = null  //库存


    private lateinit var dialogItemCDAdapter: DialogItemGoodsDetailsAdapter
    private lateinit var dialogItemCDAdapter2: DialogItemGoodsDetailsAdapter
    private lateinit var pickUpAddressAdapter: PickUpAddressOrderAdapter

    //轮播图
    private var mImageUrl = ArrayList<String>() //图片
    private var mImageTitle = ArrayList<String>() //图片标题
    private var bannerUrl = ArrayList<String>() //图片链接

    /**
     * Holds one map per banner image, built in the same order as mImageUrl.
     */
    private val data = ArrayList<Map<String, Any>>()
    private var vpAdapter: MyViewPagerAdapter? = null //viewpager适配器
    /**
     * Set only by initAutoLoop, so it stays null when there are fewer than two images, and the
     * scroll and lifecycle hooks skip it.
     */
    private var mHandler: Handler? = null
    private var mRunnable: Runnable? = null
    private var lockAmountDay: Int? = null //锁定天数

    private val lastValue = -1
    private var currentIndex = 0

    private var dots //底部小点图片
            : Array<ImageView?>? = null

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun getResourceId(): Int = R.layout.activity_stock_market_goods_details


    override fun initView() {
        // Registering here must pair with the unregister in onDestroy so the subscriber is not
        // left registered.
        EventBus.getDefault().register(this)
        goodsNo = intent.getStringExtra("goodsNo")
        stock_commodity_details_iv_back.setOnClickListener(this)
        stock_commodity_details_btn_stock.setOnClickListener(this)
        dialog = Dialog(this, R.style.ActionSheetDialogStyle)
        stockGoodsDetailsImple = StockGoodsDetailsImple(this, this)
        evaluateListImple = EvaluateListImple(this, this)
        pickUpAddressPageImple = PickUpAddressPageImple(this, this)

        dialogItemCDAdapter = DialogItemGoodsDetailsAdapter(this, specName1List)
        dialogItemCDAdapter2 = DialogItemGoodsDetailsAdapter(this, specName2List)

        pickUpAddressAdapter = PickUpAddressOrderAdapter(this, pickUpAddressList)

        addListener()
        // Both requests depend on goodsNo from the intent; requestForEvaluateList throws if it is
        // missing.
        requestForDetails()
        requestForEvaluateList()
    }

    private fun addListener() {
        // A click in one row sets that row's name and tells the other row's adapter about it.
        // setSpec() then reprices from the matching spec.
        dialogItemCDAdapter.setOnItemClickListener(object : DialogItemGoodsDetailsAdapter.OnItemClickListener {
            override fun onItemClick(view: View, postion: Int) {
                specName = specName1List[postion]
                dialogItemCDAdapter2.setSpecNameOther(specName)
                dialogItemCDAdapter2.notifyDataSetChanged()
                setSpec()
            }
        })

        dialogItemCDAdapter2.setOnItemClickListener(object : DialogItemGoodsDetailsAdapter.OnItemClickListener {
            override fun onItemClick(view: View, postion: Int) {
                specName2 = specName2List[postion]
                dialogItemCDAdapter.setSpecNameOther(specName2)
                dialogItemCDAdapter.notifyDataSetChanged()
                setSpec()
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.stock_commodity_details_iv_back -> finish()
            R.id.stock_commodity_details_btn_stock -> submit()
        }
    }

    /**
     * 获取商品详情数据
     */
    private fun requestForDetails() {
        stockGoodsDetailsImple.stockGoodsDetails(goodsNo)
    }

    /**
     * A code other than "0" is treated as failure: the server message is toasted and no field is
     * set.
     */
    override fun getData(stockGoodsDetailsModel: StockGoodsDetailsModel) {
        if ("0" != stockGoodsDetailsModel.code) {
            showToast(stockGoodsDetailsModel.message)
            return
        }

        // The product-level values set here are defaults. The spec block below overwrites cost,
        // retail price, stock cap and discount with the first spec's values.
        stockSupplyCost = stockGoodsDetailsModel.data.stockSupplyCost
        lockAmountDay = stockGoodsDetailsModel.data.lockAmountDay
        maxStockNum = stockGoodsDetailsModel.data.maxStockNum
        expressType = stockGoodsDetailsModel.data.expressType
        selfPickUpIds = stockGoodsDetailsModel.data.selfPickUpIds
        stockCreditPre = stockGoodsDetailsModel.data.stockCreditPre
        pension = stockGoodsDetailsModel.data.pension
        shopId = stockGoodsDetailsModel.data.shopId

        goodsName = stockGoodsDetailsModel.data.goodsName
        goodsImg = stockGoodsDetailsModel.data.goodsImg
        goodsDiscount = stockGoodsDetailsModel.data.goodsDiscount

        retailAmount = stockGoodsDetailsModel.data.retailAmount
        shippingFee = stockGoodsDetailsModel.data.shippingFee
        val editor = RE.getInstance(findViewById(R.id.stock_commodity_details_tv_content))
        editor.setHtml(CommUtil.getWebContent(stockGoodsDetailsModel.data.goodsDescribe ?: ""))
        editor.setEditable(false)
        editor.setTextSize(2)
        editor.setTextColor(Color.GRAY)

        val describeImg1 = stockGoodsDetailsModel.data.describeImg1 ?: ""
        val describeImg2 = stockGoodsDetailsModel.data.describeImg2 ?: ""
        val describeImg3 = stockGoodsDetailsModel.data.describeImg3 ?: ""
        // This uses the product-level cost, not the spec cost. For example, 200.0 * 30 * 0.01 =
        // 60.0.
        val limitAmount = stockGoodsDetailsModel.data.stockSupplyCost * stockGoodsDetailsModel.data.stockCreditPre * 0.01

        stock_commodity_details_tv_name.text = stockGoodsDetailsModel.data.goodsName
        val stockCost = CommUtil.getCurrencyFormt(stockGoodsDetailsModel.data.stockSupplyCost.toString())
        stock_commodity_details_tv_money.text = stockCost
        stock_commodity_details_tv_stock.text = "库存：" + stockGoodsDetailsModel.data.stockSupplyNum
        stock_commodity_details_tv_limit_radio.text = "赊货锁额（" + stockGoodsDetailsModel.data.stockCreditPre + "%）"
        stock_commodity_details_tv_limit_amount.text = "¥" + CommUtil.getCurrencyFormt(limitAmount.toString())

        stock_commodity_details_tv_limit_time.text = lockAmountDay.toString() + "天"

        Glide.with(this).load(describeImg1).into(stock_commodity_details_iv_describe1)
        Glide.with(this).load(describeImg2).into(stock_commodity_details_iv_describe2)
        Glide.with(this).load(describeImg3).into(stock_commodity_details_iv_describe3)

        try {

            // An empty spec list makes specName1List[0] below throw. The catch logs it, and the
            // banner and address steps still run.
            if (stockGoodsDetailsModel.data.goodsSpecList.isNotEmpty()) {
                specList.addAll(stockGoodsDetailsModel.data.goodsSpecList)

                val goodsSpec = specList[0]
                specTitle = goodsSpec.specTitle1 ?: ""
                specTitle2 = goodsSpec.specTitle2 ?: ""
                specName = goodsSpec.goodsSpecName ?: ""
                specName2 = goodsSpec.goodsSpecName2
                goodsSpecStock = goodsSpec.goodsSpecStock
                stockSupplyCost = goodsSpec.stockSupplyCost
                retailAmount = goodsSpec.retailAmount
                maxStockNum = goodsSpec.maxStockNum
                goodsDiscount = goodsSpec.goodsSpecCost
                goodsSpecId = goodsSpec.goodsSpecId

                // Names are collected without duplicates, in first-seen order. For specs (Red,S),
                // (Red,M), (Blue,S), row 1 is [Red, Blue] and row 2 is [S, M]. The second row is
                // filled only when the first spec has a second name.
                for (e in specList) {
                    if (!specName1List.contains(e.goodsSpecName)) {
                        specName1List.add(e.goodsSpecName)
                    }
                    if (!TextUtils.isEmpty(specName2)) {
                        if (!specName2List.contains(e.goodsSpecName2)) {
                            specName2List.add(e.goodsSpecName2)
                        }
                    }
                }
            }

            // Each adapter starts with the other row's first name set as the paired choice.
            if (specName2List.isNotEmpty()) {
                dialogItemCDAdapter.setSpecNameOther(specName2List[0])
            }
            dialogItemCDAdapter.specList = specList
            dialogItemCDAdapter.notifyDataSetChanged()

            dialogItemCDAdapter2.specList = specList
            dialogItemCDAdapter2.setSpecNameOther(specName1List[0])
            dialogItemCDAdapter2.notifyDataSetChanged()

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Banner images are taken in the order main image, then img1 to img4, skipping empty ones.
        if (!TextUtils.isEmpty(stockGoodsDetailsModel.data.goodsImg)) {
            mImageUrl.add(stockGoodsDetailsModel.data.goodsImg)
        }
        if (!TextUtils.isEmpty(stockGoodsDetailsModel.data.img1)) {
            mImageUrl.add(stockGoodsDetailsModel.data.img1)
        }
        if (!TextUtils.isEmpty(stockGoodsDetailsModel.data.img2)) {
            mImageUrl.add(stockGoodsDetailsModel.data.img2)
        }
        if (!TextUtils.isEmpty(stockGoodsDetailsModel.data.img3)) {
            mImageUrl.add(stockGoodsDetailsModel.data.img3)
        }
        if (!TextUtils.isEmpty(stockGoodsDetailsModel.data.img4)) {
            mImageUrl.add(stockGoodsDetailsModel.data.img4)
        }
        setBanner()

        // The address request waits until here because it needs shopId from this reply.
        requestForPickUpAddressPage()
    }

    /**
     * 获取自提地址
     */
    private fun requestForPickUpAddressPage() {
        // Page 1 with size 99 fetches the shop's addresses in one call; only this first page is
        // read.
        pickUpAddressPageImple.pickUpAddressPage(1, 99, shopId)
    }


    /***
     * 轮播图
     */
    private fun setBanner() {

        // With no images, the banner, dots and auto-scroll are not set up at all.
        if (mImageUrl.isEmpty()) {
            return
        }
        for (i in mImageUrl.indices) {
            val map: MutableMap<String, Any> = HashMap()
            map["mImageUrl"] = mImageUrl[i]
            map["bannerUrl"] = ""
            map["mImageTitle"] = ""
            map["view"] = ImageView(this)
            data.add(map)
        }
        vpAdapter = MyViewPagerAdapter(this, data)
        stock_commodity_details_vp.adapter = vpAdapter
        // The pager starts at a multiple of the image count, so position % data.size is 0. For
        // example, with 3 images it starts at 3000, and 3000 % 3 = 0 selects the first dot.
        stock_commodity_details_vp.currentItem = data.size * 1000 // 设置viewpager一开始的位置
        dots = arrayOfNulls(data.size)
        initDots(0)

        // 自动的跑
        if (mImageUrl.size > 1) {
            initAutoLoop()
        }
        // 设置viewpager的滑动监听
        stock_commodity_details_vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_IDLE -> {
                        // 表示空闲状态
                    }
                    // Dragging cancels the pending advance so a manual swipe is not followed at
                    // once by an automatic one.
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        // 表示被拖动状态
                        if (mHandler != null && mRunnable != null) {
                            mHandler!!.removeCallbacks(mRunnable!!)
                        }
                    }
                    // The loop keeps going through this branch: each smooth scroll started by the
                    // handler also passes through settling, which posts the runnable again after 3
                    // seconds.
                    ViewPager.SCROLL_STATE_SETTLING -> {
                        // 表示释放状态
                        if (mHandler != null && mRunnable != null) {
                            mHandler!!.postDelayed(mRunnable!!, 3000)
                        }
                    }
                    else -> {
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float,
                                        positionOffsetPixels: Int) {
                // 这里可以获取 viewpager 滑动的方向, 就可以获取相应方向的数据了.
            }

            override fun onPageSelected(position: Int) {
                // Maps the pager position back to an image index. For example, with 3 images,
                // position 3001 gives dot 1.
                initDots(position % data.size)
            }
        })
    }

    /**
     * 轮播图操作圆点集合
     */
    private fun initDots(currentIndex: Int) {
        // The size and margins are raw pixel values, not dp.
        val layoutParams = LinearLayout.LayoutParams(10, 10)
        layoutParams.setMargins(10, 0, 10, 0)
        // All dots are removed and rebuilt on every page change, and only the current one is
        // enabled.
        stock_commodity_details_ll_dots.removeAllViews()
        for (i in data.indices) {
            dots!![i] = ImageView(this)
            dots!![i]?.layoutParams = layoutParams
            dots!![i]?.setBackgroundResource(R.drawable.dot)
            dots!![i]?.isEnabled = false
            dots!![i]?.tag = i
            stock_commodity_details_ll_dots.addView(dots!![i])
        }
        dots!![currentIndex]?.isEnabled = true
    }

    /**
     * 自动轮循
     */
    private fun initAutoLoop() {
        // Each message moves the pager one item forward with animation. The runnable sends one
        // message and does not repost itself; reposting is done by the settling branch.
        mHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                val nextIndex = stock_commodity_details_vp.currentItem + 1
                stock_commodity_details_vp.setCurrentItem(nextIndex, true) // 切换到下一个位置,并且有动画
            }
        }
        mRunnable = Runnable {
            val message = Message()
            mHandler!!.sendMessage(message)
        }
        mHandler!!.postDelayed(mRunnable!!, 3000) // 延迟发送
    }

    private fun getFlexLayoutManager(): FlexboxLayoutManager {
        val flexLayoutManager = FlexboxLayoutManager(this)
        flexLayoutManager.flexWrap = FlexWrap.WRAP
        flexLayoutManager.flexDirection = FlexDirection.ROW
        flexLayoutManager.alignItems = AlignItems.STRETCH
        flexLayoutManager.justifyContent = JustifyContent.FLEX_START
        return flexLayoutManager
    }

    /**
     * 获取评论数据
     */
    private fun requestForEvaluateList() {
        // Only the total count is shown, so one item per page is enough.
        val map = mutableMapOf<String, Any>()
        map["goodsNo"] = goodsNo!!
        map["pageNo"] = 1
        map["pageSize"] = 1
        evaluateListImple.evaluateList(map)
    }

    override fun getData(evaluateListModel: EvaluateListModel) {
        // A failed review request is ignored silently, and the count label keeps its layout text.
        if ("0" != evaluateListModel.code) {
            return
        }
        stock_commodity_details_tv_evaluate_count.text = "商品评论  （" + evaluateListModel.data.total + "）"
    }

    override fun getData(pickUpAddressListModel: PickUpAddressPageModel) {
        if ("0" != pickUpAddressListModel.code) {
            showToast(pickUpAddressListModel.message)
            return
        }
        // Addresses are kept when their id is one of the ids listed in the selfPickUpIds string.
        // Nothing is kept when the list or the id string is empty.
        if (pickUpAddressListModel.data.total != 0 && !TextUtils.isEmpty(selfPickUpIds)) {
            // For example, "12,34" splits into ["12","34"], so an address with id 34 is kept. A
            // leading separator yields an empty entry that matches no id.
            val allowedIds = selfPickUpIds!!.split(Regex("\\D+"))
            for (x in pickUpAddressListModel.data.list) {
                if (allowedIds.contains(x.id.toString())) {
                    pickUpAddressList.add(x)
                }
            }
            // The first kept address becomes the default pick-up choice until the user taps
            // another one in the dialog.
            if (pickUpAddressList.isNotEmpty()) {
                selfPickUpId = pickUpAddressList[0].id
                selfPickUpAddress = pickUpAddressList[0].address
            }
        }
    }

    private fun showSpecDialog() {
        // For example, on a 1920-pixel-tall display the dialog is 1920 * 2 / 3 + 100 = 1380 pixels
        // tall.
        val height = windowManager.defaultDisplay.height
        val inflate: View = LayoutInflater.from(this).inflate(R.layout.dialog_stock_commodity_details, null)
        dialog.setContentView(inflate)
        val dialogWindow: Window = dialog.window!!
        dialogWindow.setGravity(Gravity.LEFT or Gravity.BOTTOM)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = height * 2 / 3 + 100
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog.show()

        val tvName = inflate.findViewById<TextView>(R.id.dialog_cd_tv_name)
        // These views are stored in fields so that setSpec() can update the price and stock after
        // each spec click.
        tvMoney = inflate.findViewById(R.id.dialog_cd_tv_money)
        tvStock = inflate.findViewById(R.id.dialog_cd_tv_stock)
        tvStock!!.text = "库存：$goodsSpecStock"
        val btSubmit = inflate.findViewById<TextView>(R.id.dialog_cd_tv_submit)
        val ivPic = inflate.findViewById<ImageView>(R.id.dialog_cd_iv_pic)
        tvName.text = goodsName
        tvMoney!!.text = "¥" + CommUtil.getCurrencyFormt(stockSupplyCost.toString())
        Glide.with(this).load(goodsImg).into(ivPic)
        btSubmit.setOnClickListener {
            next()
        }
        // Both helpers look up views in the freshly inflated layout, so they must run after
        // inflate.
        setSpec(inflate)
        setMode(inflate)
    }

    /**
     * 设置选择配送方式
     */
    private fun setMode(view: View) {
        tvMode1 = view.findViewById(R.id.dialog_goods_details_tv_mode1)
        tvMode2 = view.findViewById(R.id.dialog_goods_details_tv_mode2)
        tvMode3 = view.findViewById(R.id.dialog_goods_details_tv_mode3)
        rvAddress = view.findViewById(R.id.dialog_goods_details_rv_address)
        tvShippingFee = view.findViewById(R.id.dialog_goods_details_tv_shipping_fee)
        // A null shippingFee is passed on as the text "null".
        tvShippingFee.text = "配送费用:￥" + CommUtil.getCurrencyFormt(shippingFee.toString())
        // The pick-up list may have filled after the adapter was made, so it is refreshed before
        // being attached.
        pickUpAddressAdapter.notifyDataSetChanged()

        val map: MutableMap<String, Int> = HashMap()
        map["bottom_decoration"] = 30
        val spacesItemDecoration2 = RecyclerViewSpacesItemDecoration(map)
        rvAddress.addItemDecoration(spacesItemDecoration2)
        rvAddress.layoutManager = LinearLayoutManager(this)
        rvAddress.adapter = pickUpAddressAdapter

        pickUpAddressAdapter.setOnItemClickListener(object : PickUpAddressOrderAdapter.OnItemClickListener {
            override fun onItemClick(view: View, postion: Int) {
                selfPickUpId = pickUpAddressList[postion].id
                selfPickUpAddress = pickUpAddressList[postion].address
            }
        })

        // Only the SH and ZT buttons are shown here; tvMode3 is left at its layout visibility. The
        // default mode is chosen in the order SH, ZT, SJSM. For example, "1,5" selects ZT.
        if (!TextUtils.isEmpty(expressType)) {
            //根据配送方式显示相对的item
            if (expressType!!.contains(SH)) {
                tvMode1.visibility = View.VISIBLE
            }
            if (expressType!!.contains(ZT)) {
                tvMode2.visibility = View.VISIBLE
            }
            //兼容
            shippingMode = if (expressType!!.contains(SH)) {
                SH
            } else if (expressType!!.contains(ZT)) {
                ZT
            } else if (expressType!!.contains(SJSM)) {
                SJSM
            } else {
                SH
            }
            clearModeState()
            setModeItem(shippingMode)
        }

        // Each mode tap resets all three buttons and then highlights the tapped one, so only one
        // shows as selected.
        tvMode1.setOnClickListener {
            shippingMode = SH
            clearModeState()
            setModeItem(shippingMode)
        }
        tvMode2.setOnClickListener {
            shippingMode = ZT
            clearModeState()
            setModeItem(shippingMode)
        }

        tvMode3.setOnClickListener {
            shippingMode = SJSM
            clearModeState()
            setModeItem(shippingMode)
        }
    }

    /**
     * 设置选中item
     */
    private fun setModeItem(shippingMode: String) {
        // SH also shows the shipping fee and ZT also shows the address list. clearModeState hides
        // both before each call.
        when (shippingMode) {
            SH -> {
                tvMode1.setBackgroundResource(R.drawable.bg_border_rec_red)
                tvMode1.setTextColor(resources.getColor(R.color.red))
                tvShippingFee.visibility = View.VISIBLE
            }
            ZT -> {
                tvMode2.setBackgroundResource(R.drawable.bg_border_rec_red)
                tvMode2.setTextColor(resources.getColor(R.color.red))
                rvAddress.visibility = View.VISIBLE
            }
            SJSM -> {
                tvMode3.setBackgroundResource(R.drawable.bg_border_rec_red)
                tvMode3.setTextColor(resources.getColor(R.color.red))
            }
        }
    }

    /**
     * 清空item状态
     */
    private fun clearModeState() {
        // These must be hidden first, because setModeItem only turns views on.
        tvShippingFee.visibility = View.GONE
        rvAddress.visibility = View.GONE

        tvMode1.setBackgroundResource(R.drawable.item_border_bg_gray)
        tvMode1.setTextColor(resources.getColor(R.color.text_gray_9))

        tvMode2.setBackgroundResource(R.drawable.item_border_bg_gray)
        tvMode2.setTextColor(resources.getColor(R.color.text_gray_9))

        tvMode3.setBackgroundResource(R.drawable.item_border_bg_gray)
        tvMode3.setTextColor(resources.getColor(R.color.text_gray_9))
    }

    /**
     * 设置选择规格
     */
    private fun setSpec(view: View) {
        val flexLayoutManager = getFlexLayoutManager()
        val title1 = view.findViewById<TextView>(R.id.dialog_goods_details_tv_spec1)
        val title2 = view.findViewById<TextView>(R.id.dialog_goods_details_tv_spec2)
        val rv1 = view.findViewById<RecyclerView>(R.id.dialog_goods_details_rv_spec1)
        val rv2 = view.findViewById<RecyclerView>(R.id.dialog_goods_details_rv_spec2)
        val flexLayoutManager2: FlexboxLayoutManager
        title1.text = specTitle
        val map: MutableMap<String, Int> = HashMap()
        map["right_decoration"] = 30
        val spacesItemDecoration = RecyclerViewSpacesItemDecoration(map)
        rv1.addItemDecoration(spacesItemDecoration)
        rv1.layoutManager = flexLayoutManager
        rv1.adapter = dialogItemCDAdapter

        flexLayoutManager2 = getFlexLayoutManager()
        // The second spec row is only wired when there is a second name; otherwise its title and
        // list keep their layout state.
        if (!TextUtils.isEmpty(specName2)) {
            title2.text = specTitle2
            rv2.addItemDecoration(RecyclerViewSpacesItemDecoration(map))
            rv2.layoutManager = flexLayoutManager2
            rv2.adapter = dialogItemCDAdapter2
        }

    }

    private fun setSpec() {
        for (e in specList) {
            // Both names must match. A null specName2 matches a spec whose second name is also
            // null. If no spec matches, the previous spec's values and labels stay.
            if (e.goodsSpecName == specName && e.goodsSpecName2 == specName2) {
                goodsSpecId = e.goodsSpecId
                goodsDiscount = e.goodsSpecCost
                goodsSpecStock = e.goodsSpecStock
                retailAmount = e.retailAmount
                stockSupplyCost = e.stockSupplyCost
                maxStockNum = e.maxStockNum

                tvMoney!!.text = "¥" + CommUtil.getCurrencyFormt(stockSupplyCost.toString())
                tvStock!!.text = "库存：$goodsSpecStock"
            }
        }
    }

    private fun submit() {
        // Products with no specs skip the dialog and go on with the product-level values.
        if (specList.isEmpty()) {
            next()
            return
        }
        showSpecDialog()

    }

    private fun next() {
        // Only an exact 0.0 is blocked; a null retailAmount passes through to the next screen.
        if (retailAmount == 0.0) {
            showToast("未设置零售价，请联系服务商")//零售价格
            return
        }

        val intent = Intent(this, StockInfoActivity::class.java)
        intent.putExtra("goodsName", goodsName)
        intent.putExtra("goodsImg", goodsImg)
        intent.putExtra("goodsDiscount", goodsDiscount)
        intent.putExtra("stockSupplyCost", stockSupplyCost)//供货成本
        intent.putExtra("lockAmountDay", lockAmountDay)//锁定天数
        intent.putExtra("retailAmount", retailAmount)//零售价
        intent.putExtra("maxStockNum", maxStockNum)//库存上限
        intent.putExtra("stockCreditPre", stockCreditPre)//赊货锁额比例
        intent.putExtra("goodsSpecId", goodsSpecId)//规格id
        // The two names are combined by CommUtil.getSpecName; specName2 may be null here.
        intent.putExtra("goodsSpecName", CommUtil.getSpecName(specName, specName2))//规格名称

        intent.putExtra("shippingMode", shippingMode)//配送方式
        intent.putExtra("selfPickUpAddress", selfPickUpAddress)//自提地址
        intent.putExtra("selfPickUpId", selfPickUpId)//自提地址id
        intent.putExtra("goodsNo", goodsNo)//商品编号
        intent.putExtra("pension", pension)//定金
        intent.putExtra("shopId", shopId)//持有店铺id
        startActivity(intent)
    }

    override fun shouldShowBackButton() = true

    override fun showError(error: String) {
        showToast(error)
    }

    @Subscribe
    fun onEvent(messageEvent: MyEventBusEvent) {
        // When the next screen reports a successful stock add, the dialog is closed and this
        // screen is closed too.
        if (messageEvent.message == ActivityType.STOCK_ADD_GOODS_SUCC.name) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Stops the pending advance so the banner does not scroll while the activity is paused.
        if (mHandler != null && mRunnable != null) {
            mHandler!!.removeCallbacks(mRunnable!!)
        }
    }

    override fun onResume() {
        super.onResume()
        if (mHandler != null && mRunnable != null) {
            // The pending post is removed first, so only one advance is queued after resume.
            mHandler!!.removeCallbacks(mRunnable!!)
            mHandler!!.postDelayed(mRunnable!!, 3000)
        }
    }
}
