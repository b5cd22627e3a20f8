/*
 * Drives a seller's home screen. initView wires the click handlers, creates one presenter per data
 * source with this fragment as its listener, and sends the version, banner, push-message and
 * dynamic requests once; every onResume, and every time the fragment is shown again, refreshData
 * reissues the shop, order, rebate, member and sharing requests. Each presenter answers through an
 * overloaded getData, which checks for code "0", writes numbers into TextViews and mirrors most of
 * them into spUtils for other screens. Shop identity runs through a chain (identity list, then new
 * shop info, then either a blocking auth dialog or the older shop info), while order counts come
 * from four sequential list requests. A ViewPager banner loops by itself through a Handler and
 * Runnable on a 3000 ms delay.
 */
package com.melrirex.seller.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.mob.tools.utils.DeviceHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import com.melrirex.seller.R
import com.melrirex.seller.activity.DongTaiActivity
import com.melrirex.seller.activity.ScanningActivity
import com.melrirex.seller.activity.WebViewActivity
import com.melrirex.seller.activity.account.LoginActivity
import com.melrirex.seller.activity.configuration.OpenPaymentActivity
import com.melrirex.seller.activity.configuration.ReceiptQrCodeActivity
import com.melrirex.seller.activity.configuration.ShopQrCodeActivity
import com.melrirex.seller.activity.configuration.ShopUrlActivity
import com.melrirex.seller.activity.data.DataAnalysisActivity
import com.melrirex.seller.activity.msg.MsgActivity
import com.melrirex.seller.activity.msg.MsgJpushListActivity
import com.melrirex.seller.activity.order.OrderManagementNewActivity
import com.melrirex.seller.activity.setUpShop.SetUpShop3Activity
import com.melrirex.seller.activity.setUpShop.ShopAuthActivity
import com.melrirex.seller.activity.setUpShop.customer.AuthActivity
import com.melrirex.seller.adapter.DongTaiGridViewAdapter
import com.melrirex.seller.adapter.MyViewPagerAdapter
import com.melrirex.seller.base.BaseFragment
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.dialog.CustomDialog3
import com.melrirex.seller.http.BaseCallBack
import com.melrirex.seller.http.OkHttpManager
import com.melrirex.seller.model.analysis.AnalysisRebateMonthModel
import com.melrirex.seller.model.analysis.DataAnalysisModel
import com.melrirex.seller.model.data.ShareDataModel
import com.melrirex.seller.model.enumE.IdentityType
import com.melrirex.seller.model.enumE.MarketingType
import com.melrirex.seller.model.enumE.OpenShopType
import com.melrirex.seller.model.marketing.MarketingByShopModel
import com.melrirex.seller.model.member.MemberListModel
import com.melrirex.seller.model.order.OrderListModel
import com.melrirex.seller.model.other.BannerPicModel
import com.melrirex.seller.model.other.DynamicModel
import com.melrirex.seller.model.other.JpushRecordModel
import com.melrirex.seller.model.other.VersionInfoModel
import com.melrirex.seller.model.setUpShop.OpenShopInfoListModel
import com.melrirex.seller.model.setUpShop.OpenShopInfoModel
import com.melrirex.seller.model.setUpShop.customer.CustomerInfoModel
import com.melrirex.seller.model.shop.AssessModel
import com.melrirex.seller.model.shop.CollectCountModel
import com.melrirex.seller.model.shop.FindShopUrlModel
import com.melrirex.seller.model.shop.ShopInfoModel
import com.melrirex.seller.model.shop.ShopInfoNewModel
import com.melrirex.seller.presenter.analysis.dataAnalysis.DataAnalysisImple
import com.melrirex.seller.presenter.analysis.dataAnalysis.DataAnalysisListener
import com.melrirex.seller.presenter.analysis.rebateMonth.AnalysisRebateMonthImple
import com.melrirex.seller.presenter.analysis.rebateMonth.AnalysisRebateMonthListener
import com.melrirex.seller.presenter.marketing.shop.MarketingByShopImple
import com.melrirex.seller.presenter.marketing.shop.MarketingByShopListener
import com.melrirex.seller.presenter.member.list.MemberListImple
import com.melrirex.seller.presenter.member.list.MemberListListener
import com.melrirex.seller.presenter.order.list.OrderListImple
import com.melrirex.seller.presenter.order.list.OrderListListener
import com.melrirex.seller.presenter.other.banner.BannerPicImple
import com.melrirex.seller.presenter.other.banner.BannerPicListener
import com.melrirex.seller.presenter.other.dynamic.DynamicImple
import com.melrirex.seller.presenter.other.dynamic.DynamicListener
import com.melrirex.seller.presenter.other.jpushRecord.JpushRecordImple
import com.melrirex.seller.presenter.other.jpushRecord.JpushRecordListener
import com.melrirex.seller.presenter.other.version.VersionInfoImple
import com.melrirex.seller.presenter.other.version.VersionInfoListener
import com.melrirex.seller.presenter.setUpShop.customer.info.CustomerInfoImple
import com.melrirex.seller.presenter.setUpShop.customer.info.CustomerInfoListener
import com.melrirex.seller.presenter.setUpShop.openShopInfo.OpenShopInfoImple
import com.melrirex.seller.presenter.setUpShop.openShopInfo.OpenShopInfoListener
import com.melrirex.seller.presenter.setUpShop.shopinfoall.OpenShopInfoListImple
import com.melrirex.seller.presenter.setUpShop.shopinfoall.OpenShopInfoListListener
import com.melrirex.seller.presenter.shop.assess.AssessImple
import com.melrirex.seller.presenter.shop.assess.AssessListener
import com.melrirex.seller.presenter.shop.collectCount.CollectCountImple
import com.melrirex.seller.presenter.shop.collectCount.CollectCountListener
import com.melrirex.seller.presenter.shop.data.share.ShareDataImple
import com.melrirex.seller.presenter.shop.data.share.ShareDataListener
import com.melrirex.seller.presenter.shop.findShopUrl.FindShopUrlImple
import com.melrirex.seller.presenter.shop.findShopUrl.FindShopUrlListener
import com.melrirex.seller.presenter.shop.info.ShopInfoImple
import com.melrirex.seller.presenter.shop.info.ShopInfoListener
import com.melrirex.seller.presenter.shop.infonew.ShopInfoNewImple
import com.melrirex.seller.presenter.shop.infonew.ShopInfoNewListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.DateUtil
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.util.TelPhoneUtils
import com.melrirex.seller.view.MarqueeTextView
import com.melrirex.seller.view.MyGridView
import java.io.IOException
import java.util.Arrays
import okhttp3.Call

/**
 * Describe:首页
 */
class HomeNewFragment : BaseFragment(), View.OnClickListener,
        ShopInfoListener, DataAnalysisListener, BannerPicListener, CollectCountListener,
        MemberListListener, OrderListListener, MarketingByShopListener, VersionInfoListener,
        FindShopUrlListener, ShareDataListener, AnalysisRebateMonthListener, JpushRecordListener,
        DynamicListener, AssessListener, OpenShopInfoListener, CustomerInfoListener,
        ShopInfoNewListener, OpenShopInfoListListener {
    /**
     * Every presenter below stays null until initView creates it with this fragment as listener,
     * and the request methods dereference them with !!, so no request may be issued before
     * initView has run.
     */
    private var shopInfoNewImple: ShopInfoNewImple? = null
    private var openShopInfoListImple: OpenShopInfoListImple? = null
    private var shopInfoImple: ShopInfoImple? = null
    private var vpAdapter: MyViewPagerAdapter? = null
    private var dataAnalysisImple: DataAnalysisImple? = null
    private var bannerPicImple: BannerPicImple? = null
    private var collectCountImple: CollectCountImple? = null
    private var memberListImple: MemberListImple? = null
    private var orderListImple: OrderListImple? = null
    private var marketingByShopImple: MarketingByShopImple? = null
    private var versionInfoImple: VersionInfoImple? = null
    private var findShopUrlImple: FindShopUrlImple? = null
    private var shareDataImple: ShareDataImple? = null
    private var analysisRebateMonthImple: AnalysisRebateMonthImple? = null
    private var jpushRecordImple: JpushRecordImple? = null
    private var dynamicInfoImple: DynamicImple? = null
    private var assessImple: AssessImple? = null
    private var openShopInfoImple: OpenShopInfoImple? = null
    private var customerInfoImple: CustomerInfoImple? = null
    /**
     * Filled by matchGrade from the identity list and stored as gradeName; the auth dialog passes
     * it to ShopAuthActivity, and it stays empty while no list entry has matched the shop's
     * identity.
     */
    private var gradeName = ""
    /**
     * Kept after the list response so that matchGrade can run again once shopIdentity arrives from
     * getData(ShopInfoNewModel), which answers after the list does.
     */
    private var openShopInfoList: OpenShopInfoListModel? = null
    /**
     * orderNum, rebate and orderAmount hold the formatted totals shown on the home cards; tapping
     * a card forwards the string as the content extra, so it is empty if the matching response has
     * not arrived yet.
     */
    private var orderNum = ""
    private var rebate = ""
    private var orderAmount = ""
    /**
     * Written by both shop info handlers and null until one of them succeeds; onClick checks it
     * through CommUtil before opening the receipt QR code, and the upgrade and auth screens
     * receive it as an extra.
     */
    private var shopIdentity: String? = null
    /**
     * Read from spUtils in initView; each request that puts it into a parameter map uses !!, which
     * throws a NullPointerException if no shop id was stored.
     */
    private var shopId: String? = null
    private var customerId: String? = null
    private var openShopOrderNo: String? = null
    /**
     * Set only by a successful findShopUrl reply that carries a link; while it is null or empty
     * the store QR code button shows the prompt dialog instead of the QR screen.
     */
    private var shopUrl: String? = null
    /**
     * Becomes true when the marketing list contains an activity of type SHARE; nothing in this
     * class sets it back to false, so one such reply keeps it true for the life of the fragment.
     */
    private var hasShare = false

    /***********************轮播图************************/
    /**
     * 轮播图片
     */
    private val mImageUrl = ArrayList<String?>()

    /**
     * 轮播标题
     */
    private val mImageTitle = ArrayList<String?>()

    /**
     * 轮播链接
     */
    private val bannerUrl = ArrayList<String?>()

    /**
     * 底部小点图片
     */
    private var dots: Array<ImageView?>? = null

    /**
     * 当前页的位置
     */
    private var currentIndex = 0

    /***********************自动轮播************************/
    private var mHandler: Handler? = null
    /**
     * The Runnable only sends an empty message, and the Handler's handleMessage does the page
     * advance. Both stay null until initAutoLoop runs, which is why every place that stops or
     * restarts the loop checks them for null first.
     */
    private var mRunnable: Runnable? = null

    /**
     * 图片资源数组
     */
    private val data = ArrayList<Map<String, Any>>()

    /**
     * 记录上一次点的位置
     */
    private val lastValue = -1

    /***********************时间************************/
    private var orderRequestTime = 0
    /**
     * True while a four-step order count chain is in flight. refreshData starts a new chain only
     * when this is false, because two overlapping chains would both advance orderRequestTime and
     * write each other's totals into the wrong views.
     */
    private var orderChainRunning = false

    /**********************点击事件**************************/
    override fun onClick(view: View) {
        // Every id handled here is registered in initView with this fragment as the listener; an
        // id that is missing from this when block does nothing.
        when (view.id) {
            R.id.home_iv_service -> TelPhoneUtils.telPhone(activity) //客服热线
            R.id.home_iv_msg -> {
                //消息
                OpenActManager.get().goActivity(activity, MsgActivity::class.java)
            }
            // The number is the tab extra read by OrderManagementNewActivity; the home badges send
            // 1, 2, 4 and 5.
            R.id.home_ll_non_payment -> next(1) //待付款
            R.id.home_ll_delivered -> next(2) //待发货
            R.id.home_ll_delivery -> next(4) //待收货
            R.id.home_ll_refund -> next(5) //退款/售后
            R.id.home_ll_message -> {
                OpenActManager.get().goActivity(activity, MsgJpushListActivity::class.java)
            }
            R.id.home_tv_skewm -> {
                // Shops whose identity CommUtil classifies as personal or virtual get the upgrade
                // prompt instead of the receipt QR code screen.
                if (CommUtil.isPersonal(shopIdentity) || CommUtil.isVIRTUAL(shopIdentity)) {
                    showShopIdentityDialog()
                } else {
                    OpenActManager.get().goActivity(activity, ReceiptQrCodeActivity::class.java)
                }
            }
            R.id.home_tv_dpewm -> {
                // shopUrl is filled only by getData(FindShopUrlModel), so before that reply, or
                // after a reply without a usable link, the user is sent toward creating a link
                // first.
                if (TextUtils.isEmpty(shopUrl)) {
                    showShopDialog()
                } else {
                    OpenActManager.get().goActivity(activity, ShopQrCodeActivity::class.java)
                }
            }
            R.id.home_tv_smhx -> {
                // The scanner is opened only from the permission callback, so a denied camera
                // permission never reaches ScanningActivity.
                requestCameraPermissions()
            }
            R.id.home_tv_sjfx -> OpenActManager.get().goActivity(activity, DataAnalysisActivity::class.java)
            R.id.home_tv_all_analysis -> OpenActManager.get().goActivity(activity, DataAnalysisActivity::class.java)
            R.id.home_tv_dynamic_all -> OpenActManager.get().goActivity(activity, DongTaiActivity::class.java)
            R.id.home_ll_add_data -> {
                showDataDialog()
            }
            // Each card passes its own tab index together with the already formatted total string,
            // rather than a number.
            R.id.home_rl_amount -> dataAnalysis(0, orderAmount)
            R.id.home_rl_order_num -> dataAnalysis(1, orderNum)
            R.id.home_rl_rebate -> dataAnalysis(2, rebate)
            R.id.home_iv_shop1_tips -> showTipsDialog()
        }
    }

    /**
     * 按钮跳转
     *
     * @param type 订单管理页的标签页
     */
    private fun next(type: Int) {
        // Opens order management on the requested tab; the mapping from badge to tab index lives
        // in onClick.
        val i = Intent(activity, OrderManagementNewActivity::class.java)
        i.putExtra("tab", type)
        startActivity(i)
    }

    /**
     * 数据统计   common	int	是	0：查看交易额数据 ，1：查看订单量数据 ，2：查看返利数据
     */
    private fun dataAnalysis(common: Int, content: String?) {
        // content is passed exactly as it is shown on the home card, so the target screen receives
        // a formatted string rather than a number.
        val intent = Intent(activity, DataAnalysisActivity::class.java)
        intent.putExtra("tab", common)
        intent.putExtra("content", content)
        startActivity(intent)
    }

    /**********************逻辑处理**************************/
    /**
     * 设置初始化banner
     */
    private fun setBanner() {
        // Zips the three parallel lists by index into one map per slide, each with a fresh
        // ImageView. The lists come from getData(BannerPicModel) and must have the same length; a
        // null entry throws at !!, and that caller catches and prints the exception.
        for (i in mImageUrl.indices) {
            val map: MutableMap<String, Any> = HashMap()
            map["mImageUrl"] = mImageUrl[i]!!
            map["bannerUrl"] = bannerUrl[i]!!
            map["mImageTitle"] = mImageTitle[i]!!
            map["view"] = ImageView(activity)
            data.add(map)
        }
        // 用给定的数据 生成 适配器
        vpAdapter = MyViewPagerAdapter(activity, data)
        //将图片设置到ViewPager的适配器中去
        requireView().findViewById<ViewPager>(R.id.viewpager).adapter = vpAdapter
        //设置当前显示的条目为中间条目
        requireView().findViewById<ViewPager>(R.id.viewpager).currentItem = data.size * 1000
        // The start item just above is data.size * 1000, a multiple of the slide count, so
        // position % size is 0 and lines up with dot 0; with 3 slides it is item 3000, and 3000 %
        // 3 = 0. dots is sized to the slide count and refilled by initDots.
        dots = arrayOfNulls(data.size)
        //设置为0,保证刚进入的时候下标是0（底部第一个圆点），也确保跟广告第一只图片对应
        initDots(0)
        //只有一页时不进行自动轮播
        if (data.size != 1) {
            // With a single slide the loop is never started, so on a first load mHandler and
            // mRunnable stay null and the pause and resume code skips them.
            initAutoLoop()
        }
        // 给 ViewPager 设置 滚动监听，使底部圆点与当前图片对应
        requireView().findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(
                object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                            arg0: Int, arg1: Float,
                            arg2: Int
                    ) {
                    }

                    // Maps the large pager position back to a slide index; with 3 slides, position
                    // 3004 gives 3004 % 3 = 1, the second dot.
                    override fun onPageSelected(position: Int) {
                        val newPosition = position % data.size
                        initDots(newPosition)
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                        when (state) {
                            // Dragging removes the pending advance so the user's swipe is not
                            // followed immediately by an automatic one.
                            ViewPager.SCROLL_STATE_DRAGGING -> if (mHandler != null && mRunnable != null) {
                                //销毁消息
                                mHandler!!.removeCallbacks(mRunnable!!)
                            }
                            // Settling re-posts the Runnable, and this also happens after each
                            // automatic smooth scroll; that re-post is what keeps the loop
                            // running, because the Runnable itself never re-posts.
                            ViewPager.SCROLL_STATE_SETTLING -> if (mHandler != null && mRunnable != null) {
                                //启动消息
                                mHandler!!.postDelayed(mRunnable!!, 3000)
                            }
                            ViewPager.SCROLL_STATE_IDLE -> {
                            }
                        }
                    }
                })
    }

    /**
     * 初始化轮播圆点
     *
     * @param position 高亮的圆点下标
     */
    private fun initDots(position: Int) {
        // These plain LayoutParams are in pixels: each dot is 10 by 10 px with 10 px margins on
        // the left and right.
        val params = LinearLayout.LayoutParams(10, 10)
        params.setMargins(10, 0, 10, 0)
        // Every dot is rebuilt on each page change instead of toggling two; all are added
        // disabled, and the enabled flag is what picks the highlighted state of the dot drawable.
        requireView().findViewById<LinearLayout>(R.id.ll).removeAllViews()
        for (i in data.indices) {
            dots!![i] = ImageView(activity)
            dots!![i]!!.layoutParams = params
            dots!![i]!!.setBackgroundResource(R.drawable.dot) //使用shape.xml文件作为原点
            dots!![i]!!.isEnabled = false //都设置为灰色
            dots!![i]!!.tag = i //设置位置tag,方便取出与当前位置对应
            requireView().findViewById<LinearLayout>(R.id.ll).addView(dots!![i])
        }
        // position must be below data.size; onPageSelected guarantees this by taking the modulo,
        // and setBanner passes 0.
        dots!![position]!!.isEnabled = true // 设置高亮（白色）
    }

    /**
     * 自动播放轮播图
     */
    private fun initAutoLoop() {
        // Each call replaces any earlier Handler and Runnable. getData(BannerPicModel) removes the
        // old Runnable first, so only the new pair keeps posting.
        mHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                var currentItem = requireView().findViewById<ViewPager>(R.id.viewpager).currentItem
                //下一条
                currentItem += 1
                // Moves one item forward with a smooth scroll; the resulting SCROLL_STATE_SETTLING
                // in the page listener schedules the next tick.
                requireView().findViewById<ViewPager>(R.id.viewpager).setCurrentItem(currentItem, true)
            }
        }
        mRunnable = Runnable {
            val message = Message()
            mHandler!!.sendMessage(message)
        }
        // This posts only the first tick; every later one comes from the SETTLING branch of the
        // page listener.
        mHandler!!.postDelayed(mRunnable!!, 3000)
    }

    /**
     * 权限申请，请求拍照权限
     */
    @SuppressLint("CheckResult")
    private fun requestCameraPermissions() {
        // RxPermissions is bound to this fragment; the subscription is not stored, which is what
        // the CheckResult suppression is about. A grant opens the scanner, and a denial shows a
        // dialog that names the app and points to the settings path for enabling the camera.
        val rxPermissions = RxPermissions(this)
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe { granted ->
                    if (granted) {
                        //申请成功
                        OpenActManager.get().goActivity(activity, ScanningActivity::class.java)
                    } else {
                        //申请失败
                        CommUtil.showPermissionsTipsDialog(activity, "在设置-应用-" + resources.getString(R.string.app_name) + "-权限中开启相机权限，以正常使用相关功能")
                    }
                }
    }

    /********************生命周期***************************/
    override fun onHiddenChanged(hidden: Boolean) {
        // Fragments switched with show and hide do not get onResume, so becoming visible again
        // reruns the refresh and reapplies the stored data-card visibility, which may now belong
        // to a different login.
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refreshData()
            setDataState()
        }
    }

    /**
     * The independent requests go out together and may answer in any order. Each handler writes
     * only its own views, except home_tv_customer1, which both the member list and the share data
     * write. The order chain is sequential and starts only when none is running.
     */
    private fun refreshData() {
        // Starts the identity chain: identity list, then new shop info, then either the auth
        // dialog or the older shop info with its payment prompt.
        requestForOpenShopInfoList()
        requestForAssess() //实时评价
        requestForMarketingByShop() //营销活动
        requestForDataAnalysis() // 交易额
        requestForRebateMonth() //返利额
        requestForCollectCount()
        requestForMemberList() //客户数
        if (!orderChainRunning) {
            orderChainRunning = true
            requestForOrderList("0")
        }
        requestForFindShopUrl()
        requestForShareData()
    }

    /**
     * Stops the automatic advance while the fragment is paused; onResume posts it again.
     */
    override fun onPause() {
        super.onPause()
        if (mHandler != null && mRunnable != null) {
            mHandler!!.removeCallbacks(mRunnable!!)
        }
    }

    override fun onResume() {
        super.onResume()
        if (mHandler != null && mRunnable != null) {
            // Removing before posting keeps at most one Runnable pending, so a resume that comes
            // without a pause cannot make the pager advance twice per period.
            mHandler!!.removeCallbacks(mRunnable!!)
            mHandler!!.postDelayed(mRunnable!!, 3000)
        }
        refreshData()
    }

    /*******************请求接口************************/
    //轮播
    private fun requestForBanner() {
        // Requests only shown banners with the homeTop tag for this provider and app; the reply
        // lands in getData(BannerPicModel).
        val paramMap: MutableMap<String, Any> = HashMap()
        paramMap["bannerTag"] = "homeTop"
        paramMap["providerId"] = Constants.PROVIDER_ID
        paramMap["appId"] = Constants.APP_ID
        paramMap["isShow"] = 1
        bannerPicImple!!.bannerPic(paramMap)
    }

    override fun getData(bannerPicModel: BannerPicModel) {
        // A reply whose code is not "0" leaves the current slides and the running loop untouched.
        if ("0" != bannerPicModel.code) {
            return
        }
        // The old loop is stopped before rebuilding; if setBanner then throws, the loop stays
        // stopped until the next successful load.
        if (mHandler != null && mRunnable != null) {
            mHandler!!.removeCallbacks(mRunnable!!)
        }
        try {
            // All four lists are cleared together because setBanner pairs them by index and
            // appends its maps to data.
            mImageTitle.clear()
            mImageUrl.clear()
            bannerUrl.clear()
            data.clear()
            for (i in 0 until bannerPicModel.data.size) {
                mImageTitle.add(bannerPicModel.data[i].bannerTitle)
                mImageUrl.add(bannerPicModel.data[i].bannerImg)
                bannerUrl.add(bannerPicModel.data[i].bannerUrl)
            }
            setBanner()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //查找店铺小链接地址
    private fun requestForFindShopUrl() {
        // The reply arrives in getData(FindShopUrlModel), which is the only place that sets
        // shopUrl.
        val paramMap: MutableMap<String, Any> = HashMap()
        paramMap["shopId"] = shopId!!
        paramMap["isOffline"] = false
        findShopUrlImple!!.findShopUrl(paramMap)
    }

    override fun getData(findShopUrlModel: FindShopUrlModel) {
        if ("-1" == findShopUrlModel.code) {
            return
        }
        if ("0" != findShopUrlModel.code) {
            return
        }
        // A successful reply can still carry this marker string instead of a link; it is treated
        // like no link, so shopUrl and the stored value keep whatever they held before.
        if (findShopUrlModel.data == "无") {
            return
        }
        shopUrl = findShopUrlModel.data
        // Also stored under shopUrl so that other screens can read the link from spUtils.
        spUtils.putString("shopUrl", findShopUrlModel.data)
    }

    //交易总额
    private fun requestForDataAnalysis() {
        // The end bound is today's date with 235959 appended and passed through DateUtil to add
        // separators; together with the fixed 1970 start, the range covers every order up to the
        // last second of today.
        val date = DateUtil.addBarAndColonToDateString(DateUtil.getDate() + "235959")
        val paramMap: MutableMap<String, Any> = HashMap()
        paramMap["shopId"] = shopId!!
        paramMap["orderDateStart"] = "1970-01-01 00:00:00"
        paramMap["orderDateEnd"] = date
        // Only states 3 and 7 are requested, and the handler filters on the same two states again
        // before summing.
        paramMap["state"] = "3,7"
        dataAnalysisImple!!.dataAnalysis(paramMap)
    }

    override fun getData(dataAnalysisModel: DataAnalysisModel) {
        if ("0" != dataAnalysisModel.code) {
            showToast(dataAnalysisModel.message)
            return
        }
        // An empty list returns early, leaving the previous amount on screen and in orderAmount.
        if (dataAnalysisModel.data.isEmpty()) return
        // saleAmount is summed as returned, with no 0.01 factor; for example, rows (3, 100.0), (7,
        // 50.5) and (4, 9.0) give 150.5, because state 4 is skipped.
        var amount = 0.0
        for (i in dataAnalysisModel.data.indices) {
            val state = dataAnalysisModel.data[i].state
            if (state == "3" || state == "7") {
                val saleAmount = dataAnalysisModel.data[i].saleAmount
                amount += saleAmount
            }
        }

        // The formatted string is kept for the card tap, stored as saleAmount and shown with a yen
        // sign in front.
        orderAmount = CommUtil.getCurrencyFormt(amount.toString())
        spUtils.putString("saleAmount", orderAmount)
        val tvAmount = requireView().findViewById<TextView>(R.id.home_tv_amount)
        tvAmount.text = "¥$orderAmount"
    }

    //店铺信息
    private fun requestForShopInfo() {
        // Called only from getData(ShopInfoNewModel), and only when the shop state needs no auth
        // dialog.
        shopInfoImple!!.shopInfo(shopId)
    }

    override fun getData(shopInfoModel: ShopInfoModel) {
        if ("0" != shopInfoModel.code) {
            return
        }
        // Overwrites the identity and customer id that the new shop info handler set moments
        // earlier with this response's values.
        shopIdentity = shopInfoModel.data.shopIdentity
        customerId = shopInfoModel.data.customerId
        val state = shopInfoModel.data.state
        val payMerId = shopInfoModel.data.payMerId
        spUtils.putString("shopName", shopInfoModel.data.shopName) //店铺名称
        spUtils.putString("shopIdentity", shopInfoModel.data.shopIdentity)
        spUtils.putString("customerId", shopInfoModel.data.customerId)
        spUtils.putString("dealerState", shopInfoModel.data.dealerState)
        spUtils.putString("supplierState", shopInfoModel.data.supplierState)
        spUtils.putString("shopKind", shopInfoModel.data.shopKind)
        spUtils.putString("description", shopInfoModel.data.description)
        spUtils.putString("onlineQrCode", shopInfoModel.data.onlineQrCode)
        spUtils.putString("offlineQrCode", shopInfoModel.data.offlineQrCode)
        spUtils.putString("extractCode", shopInfoModel.data.extractCode)
        // freeAssets is scaled by 0.01 and stored as a Double string, so 500 is stored as 5.0.
        spUtils.putString(
            "assets",
            (shopInfoModel.data.freeAssets * 0.01).toString()
        )
        spUtils.putString("pension", shopInfoModel.data.pension.toString())
        spUtils.putString("integral", shopInfoModel.data.integral.toString())
        spUtils.putInt("state", state)
        spUtils.putString("logo", shopInfoModel.data.logo)
        spUtils.putString("payMerId", payMerId) //支付商户号
        // A shop without a payment merchant number is prompted to bind one each time this reply
        // arrives, which is on every refresh whose shop state passes the auth check.
        if (TextUtils.isEmpty(payMerId)) {
            showPaymentDialog()
        }
    }

    //获取店铺开通信息
    private fun requestForOpenShopInfo() {
        // customerId must already have been set by a shop info reply, or the !! throws; the reply
        // sets openShopOrderNo.
        val paramMap: MutableMap<String, Any> = HashMap()
        paramMap["providerId"] = Constants.PROVIDER_ID
        paramMap["customerId"] = customerId!!
        paramMap["openShopType"] = OpenShopType.OPEN.name //开通
        openShopInfoImple!!.openShopInfo(paramMap)
    }

    override fun getData(openShopInfoModel: OpenShopInfoModel) {
        if ("0" != openShopInfoModel.code) {
            return
        }
        try {
            // A failure while reading the nested field is caught and replaced with a generic
            // toast, leaving openShopOrderNo as it was.
            openShopOrderNo = openShopInfoModel.data.openShopOrderNo
        } catch (e: Exception) {
            showToast("数据异常")
        }
    }

    //获取店铺开通信息
    private fun requestForOpenShopInfoList() {
        // Only the provider id is sent; the reply is a list of identity and grade pairs that
        // matchGrade searches.
        openShopInfoListImple!!.openShopInfoList(Constants.PROVIDER_ID)
    }

    override fun getData(openShopInfoListModel: OpenShopInfoListModel) {
        if ("0" != openShopInfoListModel.code) {
            return
        }
        try {
            // On the first pass shopIdentity is still null, because only the shop info
            // responses that this handler triggers set it. The match is repeated in the
            // ShopInfoNewModel handler once the identity is known.
            openShopInfoList = openShopInfoListModel
            matchGrade()
            //请求获取用户信息
            requestForShopInfoNew()
        } catch (e: Exception) {
            showToast("数据异常")
        }
    }

    // Takes the grade of the identity list entry that matches the shop's identity.
    private fun matchGrade() {
        // Returns until the list has loaded. If several entries share the identity, the last one
        // wins; if none matches, gradeName and the stored value keep their previous contents.
        val gradeList = openShopInfoList ?: return
        for (i in gradeList.data.indices) {
            if (shopIdentity == gradeList.data[i].shopIdentity) {
                gradeName = gradeList.data[i].gradeName
                spUtils.putString("gradeName", gradeName)
            }
        }
    }

    //查询用户
    private fun requestForShopInfoNew() {
        shopInfoNewImple!!.shopInfoNew(shopId)
    }

    /**
     * Identity, customer id and order number come from this reply first, and then matchGrade runs
     * again; this is the call that finds a grade once the identity is known.
     */
    override fun getData(shopInfoNewModel: ShopInfoNewModel) {
        if ("0" != shopInfoNewModel.code) {
            showToast(shopInfoNewModel.message)
            return
        }
        val bean = shopInfoNewModel.data
        shopIdentity = bean.shopIdentity
        customerId = bean.customerId
        openShopOrderNo = bean.openShopOrderNo
        matchGrade()
        spUtils.putString("shopId", bean.shopId)
        spUtils.putString("phone", bean.cellphone)
        spUtils.putString("shopName", bean.shopName) //店铺名称
        spUtils.putString("province", bean.province) //省
        spUtils.putString("city", bean.city) //市
        spUtils.putString("area", bean.area) //区
        spUtils.putString("shopAddress", bean.shopAddress) //店铺详细地址
        spUtils.putString("shopIdentity", bean.shopIdentity) //店铺级别
        spUtils.putString("customerId", bean.customerId)
        spUtils.putString("dealerState", bean.dealerState)
        spUtils.putString("supplierState", bean.supplierState)
        spUtils.putString("description", bean.description)
        spUtils.putString("onlineQrCode", bean.onlineQrCode)
        spUtils.putString("offlineQrCode", bean.offlineQrCode)
        spUtils.putString("extractCode", bean.extractCode)
        spUtils.putString(
            "assets",
            (bean.freeAssets * 0.01).toString()
        )
        spUtils.putString("pension", bean.pension.toString())
        spUtils.putString("integral", bean.integral.toString())
        spUtils.putString("logo", bean.logo)
        val state = shopInfoNewModel.data.state
        val stateString: String
        // The four states listed here have messages; any other state gets an empty string, but in
        // that case the dialog is not shown.
        stateString = when (state) {
            -1 -> "完善店铺信息，完成认证"
            0 -> "认证失败，请重新提交"
            3, 5 -> "店铺身份正在审核中，\n请耐心等待"
            else -> ""
        }
        // States -1, 0, 3 and 5 open the blocking dialog and skip the older shop info request, so
        // no payment prompt appears for them. For example, state 3 gets the review message and its
        // confirm logs out, state 0 gets the retry message and its confirm opens ShopAuthActivity,
        // and state 1 goes straight on to requestForShopInfo.
        if (state == -1 || state == 0 || state == 3 || state == 5) {
            showShopAuthDialog(state, stateString)
        } else {
            //店铺信息
            requestForShopInfo()
        }
    }

    //去认证
    override fun getData(customerInfoModel: CustomerInfoModel) {
        // Only the PHONE-NOT-BIND code returns early here; every other reply is read for its
        // real-name state.
        if (customerInfoModel.code == "PHONE-NOT-BIND") {
            return
        }
        val state = customerInfoModel.data.realState
        // An empty or F realState opens the identity auth screen; any other value opens shop auth
        // with the real name and ID card number already filled in.
        if (TextUtils.isEmpty(state) || state == "F") {
            //未认证
            val intent = Intent(activity, AuthActivity::class.java)
            intent.putExtra("shopIdentity", shopIdentity)
            intent.putExtra("openShopType", OpenShopType.OPEN.name)
            intent.putExtra("openShopOrderNo", openShopOrderNo)
            startActivity(intent)
        } else {
            val realName = customerInfoModel.data.realName
            val idCard = customerInfoModel.data.idCard
            val intent = Intent(activity, ShopAuthActivity::class.java)
            intent.putExtra("shopIdentity", shopIdentity)
            intent.putExtra("openShopType", OpenShopType.OPEN.name)
            intent.putExtra("openShopOrderNo", openShopOrderNo)
            intent.putExtra("name", realName)
            intent.putExtra("idCard", idCard)
            startActivity(intent)
        }
    }

    /**
     * Logs out by calling OkHttpManager directly rather than through a presenter. Success, an
     * error code and a network failure all end in loginAct, so the user leaves for the login
     * screen on every outcome.
     */
    private fun requestForLogOut() {
        val url = "http://www.shop-platform.example/gateway/store-platform/api/shop/admin/logout"
        OkHttpManager.get(url, object : BaseCallBack<String>() {
            override fun onSuccess(response: String) {
                loginAct()
            }

            override fun onError(code: Int) {
                loginAct()
            }

            override fun onFailure(call: Call?, e: IOException?) {
                loginAct()
            }

            // The loading view covers only this logout call, because the presenter start and
            // finish callbacks below are empty.
            override fun onStart() {
                mLoading_view.show()
            }

            override fun onFinish() {
                mLoading_view.dismiss()
            }
        })
    }

    //    收藏数
    private fun requestForCollectCount() {
        collectCountImple!!.collectCount(shopId)
    }

    override fun getData(collectCountModel: CollectCountModel) {
        if ("0" != collectCountModel.code) {
            return
        }
        // The count is stored as a string and shown as is.
        spUtils.putString("collectCount", collectCountModel.data.toString())
        val tvCollect = requireView().findViewById<TextView>(R.id.home_tv_favorite)
        tvCollect.text = collectCountModel.data.toString()
    }

    //    客户数
    private fun requestForMemberList() {
        // A page size of 1 is enough because only the total is read and the page contents are
        // ignored; the same holds for the order, push-record and dynamic requests.
        val paramMap: MutableMap<String, Any> = HashMap()
        paramMap["pageNo"] = 1
        paramMap["pageSize"] = 1
        val paramMap2: MutableMap<String, Any> = HashMap()
        paramMap2["providerId"] = Constants.PROVIDER_ID
        paramMap2["shopId"] = shopId!!
        memberListImple!!.memberList(paramMap, paramMap2)
    }

    /**
     * Once true for this fragment instance, member list replies stop writing home_tv_customer1 but
     * still store memberNum, so the share data figure wins whichever reply arrives last.
     */
    private var shareDataLoaded = false

    override fun getData(memberListModel: MemberListModel) {
        if ("0" != memberListModel.code) {
            return
        }
        spUtils.putString("memberNum", memberListModel.data.total.toString())
        if (!shareDataLoaded) {
            val tvCustomer = requireView().findViewById<TextView>(R.id.home_tv_customer1)
            tvCustomer.text = memberListModel.data.total.toString()
        }
    }

    //    各种订单数
    private fun requestForOrderList(state: String) {
        // The state string filters the count; the chain passes "0", "1", "3,7" and "4,5,8", in
        // that order.
        val paramMap: MutableMap<String, Any> = HashMap()
        paramMap["pageNo"] = 1
        paramMap["pageSize"] = 1
        val paramMap2: MutableMap<String, Any> = HashMap()
        paramMap2["shopId"] = shopId!!
        paramMap2["state"] = state
        orderListImple!!.orderList(paramMap, paramMap2)
    }

    override fun getData(orderListModel: OrderListModel) {
        // A non-"0" code stops the chain at that step and resets the counter for the next
        // refresh.
        if ("0" != orderListModel.code) {
            endOrderChain()
            return
        }
        // orderRequestTime counts successful replies in the current chain: 1 writes the unpaid
        // count and asks for "1", 2 writes to-ship and asks for "3,7", 3 writes the order total
        // and asks for "4,5,8", and 4 writes refunds and ends the chain. Each step waits for the
        // previous reply, so the count alone tells which view the total belongs to.
        when (++orderRequestTime) {
            1 -> {
                val tvNonPayment = requireView().findViewById<TextView>(R.id.home_tv_non_payment)
                tvNonPayment.text = orderListModel.data.total.toString()
                requestForOrderList("1")
            }
            2 -> {
                val tvDelivered = requireView().findViewById<TextView>(R.id.home_tv_delivered)
                tvDelivered.text = orderListModel.data.total.toString()
                requestForOrderList("3,7")
            }
            3 -> {
                // The "3,7" total fills both the order count card and the to-receive badge, and it
                // is stored as orderNum.
                orderNum = orderListModel.data.total.toString()
                spUtils.putString("orderNum", orderNum)
                val tvOrderNum = requireView().findViewById<TextView>(R.id.home_tv_order_num)
                tvOrderNum.text = orderNum
                val tvDelivery = requireView().findViewById<TextView>(R.id.home_tv_delivery)
                tvDelivery.text = orderNum
                requestForOrderList("4,5,8")
            }
            4 -> {
                val tvRefund = requireView().findViewById<TextView>(R.id.home_tv_refund)
                tvRefund.text = orderListModel.data.total.toString()
                endOrderChain()
            }
            else -> {
            }
        }
    }

    // Ends the order chain, so the next refresh starts it again at state "0".
    private fun endOrderChain() {
        // Both must be reset together: a stale count would route the next chain's first reply to
        // the wrong step, and a stuck flag would stop refreshData from ever starting a chain
        // again.
        orderRequestTime = 0
        orderChainRunning = false
    }

    //分享数据
    private fun requestForShareData() {
        shareDataImple!!.shareData(shopId)
    }

    override fun getData(shareDataModel: ShareDataModel) {
        if ("0" != shareDataModel.code) {
            return
        }
        // memberCount and oneShareShopCount are stored as ints for other screens; the remaining
        // figures are only shown.
        spUtils.putInt("memberCount", shareDataModel.data.memberCount)
        spUtils.putInt("oneShareShopCount", shareDataModel.data.oneShareShopCount)
        // home_tv_customer1 is also written by the member list response; once share data has
        // arrived, the member list response no longer overwrites it.
        shareDataLoaded = true
        requireView().findViewById<TextView>(R.id.home_tv_customer1).text =
            shareDataModel.data.memberCount.toString()
        requireView().findViewById<TextView>(R.id.home_tv_customer2).text =
            shareDataModel.data.oneShareShopMemberCount.toString()
        requireView().findViewById<TextView>(R.id.home_tv_customer3).text =
            shareDataModel.data.twoShareShopMemberCount.toString()
        requireView().findViewById<TextView>(R.id.home_tv_shop1).text =
            shareDataModel.data.oneShareShopCount.toString()
        requireView().findViewById<TextView>(R.id.home_tv_shop2).text =
            shareDataModel.data.twoShareShopCount.toString()
        requireView().findViewById<TextView>(R.id.home_tv_shop3).text =
            shareDataModel.data.threeShareShopCount.toString()
    }

    //返利信息
    private fun requestForRebateMonth() {
        // Uses the same range as the trade total, up to the end of today, filtered to state "1"
        // for the shop identity, with the shop id sent as relateId.
        val date = DateUtil.addBarAndColonToDateString(DateUtil.getDate() + "235959")
        val paramMap: MutableMap<String, Any> = HashMap()
        paramMap["relateId"] = shopId!!
        paramMap["createDateStart"] = "1970-01-01 00:00:00"
        paramMap["createDateEnd"] = date
        paramMap["identity"] = IdentityType.SHOP.name
        paramMap["state"] = "1"
        analysisRebateMonthImple!!.analysisRebateMonth(paramMap)
    }

    override fun getData(analysisRebateMonthModel: AnalysisRebateMonthModel) {
        if ("0" != analysisRebateMonthModel.code) {
            return
        }
        // Both sums are Ints, and the total is amount * 0.01 + point * 0.0001; for example, amount
        // 2500 and point 30000 give 25.0 + 3.0 = 28.0 before CommUtil formats it.
        var amount = 0
        var point = 0
        for (i in analysisRebateMonthModel.data.indices) {
            amount += analysisRebateMonthModel.data[i].amount
            point += analysisRebateMonthModel.data[i].point
        }

        rebate = CommUtil.getCurrencyFormt((amount * 0.01 + point * 0.0001).toString())
        spUtils.putString("rebateTotal", rebate)
        val tvRebate = requireView().findViewById<TextView>(R.id.home_tv_rebate)
        tvRebate.text = rebate
    }

    /**
     * 营销活动
     */
    private fun requestForMarketingByShop() {
        val paramMap: MutableMap<String, Any> = HashMap()
        paramMap["shopId"] = shopId!!
        paramMap["pageNo"] = 1
        // Only the first ten marketing activities are looked at when searching for a SHARE type.
        paramMap["pageSize"] = 10
        marketingByShopImple!!.marketingByShop(paramMap)
    }

    override fun getData(marketingByShopModel: MarketingByShopModel) {
        if ("0" != marketingByShopModel.code) {
            showToast(marketingByShopModel.message)
            return
        }
        // A total of 0 returns before the loop, and the loop stops at the first SHARE match.
        if (marketingByShopModel.data.total == 0) return
        for (i in marketingByShopModel.data.list.indices) {
            if (marketingByShopModel.data.list[i].marketingType == MarketingType.SHARE.name) {
                hasShare = true
                return
            }
        }
    }

    /**
     * 店铺评价
     */
    private fun requestForAssess() {
        assessImple!!.assess(shopId)
    }

    override fun getData(assessModel: AssessModel) {
        if ("0" != assessModel.code) {
            return
        }
        // The average is shown through its toString, so no rounding or formatting is applied.
        val praise = assessModel.data.shopAssessAvg
        val tvPraise = requireView().findViewById<TextView>(R.id.home_tv_praise)
        tvPraise.text = praise.toString()
    }

    //版本检测
    private fun requestForVersionInfo() {
        val paramMap: MutableMap<String, Any> = HashMap()
        paramMap["id"] = Constants.APP_ID
        versionInfoImple!!.versionInfo(paramMap)
    }

    override fun getData(versionInfoModel: VersionInfoModel) {
        if ("0" != versionInfoModel.code) return
        try {
            val pm = requireActivity().packageManager
            // Reads this app's own package info to get the installed versionCode and versionName.
            val pi = pm.getPackageInfo(DeviceHelper.getApplication().packageName, 0)
            //版本号
            val versionCode = pi.versionCode
            val versionName = pi.versionName
            // The installed versionCode is compared with the server version once its dots are
            // removed: 1.2.3 becomes 123, so versionCode 122 opens the dialog and 123 or more
            // returns. A server version that is not all digits after that step throws
            // NumberFormatException from toInt, and the catch prints it.
            if (versionCode >= versionInfoModel.data.androidVersion.replace(
                    ".",
                    ""
                ).toInt()
            ) {
                return
            }
            showVersionDialog(versionInfoModel, versionName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //推送消息
    private fun requestForJpushList() {
        val paramMap: MutableMap<String, Any> = HashMap()
        paramMap["pageNo"] = 1
        paramMap["pageSize"] = 1
        val paramMap2: MutableMap<String, Any> = HashMap()
        paramMap2["appId"] = Constants.APP_ID
        paramMap2["type"] = "NOTIFY"
        jpushRecordImple!!.jpushRecord(paramMap, paramMap2)
    }

    override fun getData(jpushRecordModel: JpushRecordModel) {
        if ("0" != jpushRecordModel.code) {
            return
        }
        // A total of 0 leaves the marquee as it was; otherwise only the first record is shown,
        // with null content shown as empty text.
        if (jpushRecordModel.data.total == 0) return
        val tvMessage = requireView().findViewById<MarqueeTextView>(R.id.home_tv_message)
        val content = jpushRecordModel.data.list[0].content
        tvMessage.text = content ?: ""
    }

    //动态信息
    private fun requestForDynamic() {
        val paramMap: MutableMap<String, Any> = HashMap()
        paramMap["pageNo"] = 1
        paramMap["pageSize"] = 1
        paramMap["providerId"] = Constants.PROVIDER_ID
        val paramMap2: MutableMap<String, Any> = HashMap()
        paramMap2["appId"] = Constants.APP_ID
        dynamicInfoImple!!.dynamic(paramMap, paramMap2)
    }

    override fun getData(dynamicInfoModel: DynamicModel) {
        if ("0" != dynamicInfoModel.code) {
            showToast(dynamicInfoModel.message)
            return
        }
        if (dynamicInfoModel.data.total == 0) return
        // Only the first dynamic is shown, with its text, its page views and up to three images.
        val dynamic = dynamicInfoModel.data.list[0]
        val imageList = dynamic.imageList
        val tvContent = requireView().findViewById<TextView>(R.id.home_tv_dynamic_content)
        tvContent.text = if (dynamic.contents != null) dynamic.contents else ""
        val tvPageViews = requireView().findViewById<TextView>(R.id.home_tv_dynamic_pageviews)
        tvPageViews.text = "阅读量 " + dynamic.pageViews
        // The image list is one string joined by ##; a string without ## (for example a single
        // image) leaves the grid as it was. For instance, a##b##c##d## splits into a, b, c, d and
        // an empty tail, the tail is dropped, and a, b and c go to the grid.
        if (imageList != null && imageList.contains("##")) {
            val s = imageList.split("##").toTypedArray()
            val images = ArrayList(Arrays.asList(*s))
            if (TextUtils.isEmpty(images[images.size - 1])) {
                images.removeAt(images.size - 1)
            }
            //最多显示三张图片
            val list1 = ArrayList<String>()
            // Stops after index 2, so at most three images are added.
            for (i in images.indices) {
                list1.add(images[i])
                if (i == 2) {
                    break
                }
            }
            val adapter = DongTaiGridViewAdapter(context, list1)
            adapter.setShowImage(false)
            val gridView = requireView().findViewById<MyGridView>(R.id.home_dynamic_images)
            gridView.adapter = adapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun loginAct() {
        OpenActManager.get().goActivityKill(activity, LoginActivity::class.java)
    }

    /*********************布局************************/
    override fun getResourceId(): Int {
        return R.layout.fragment_home_new
    }

    /**
     * Turning the switch on only shows the main data block and stores showData. Turning it off
     * hides all four blocks and clears all four flags, so the three optional blocks have to be
     * chosen again in the dialog after switching back on.
     */
    private fun addListener() {
        val s = requireView().findViewById<Switch>(R.id.home_switch)
        s.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    spUtils.putBoolean("showData", true)
                    val llData = requireView().findViewById<LinearLayout>(R.id.home_ll_data)
                    llData.visibility = View.VISIBLE
                } else {
                    spUtils.putBoolean("showData", false)
                    spUtils.putBoolean("showData1", false)
                    spUtils.putBoolean("showData2", false)
                    spUtils.putBoolean("showData3", false)
                    val llData1 = requireView().findViewById<LinearLayout>(R.id.home_ll_data)
                    llData1.visibility = View.GONE
                    val llData2 = requireView().findViewById<LinearLayout>(R.id.home_ll_data1)
                    llData2.visibility = View.GONE
                    val llData3 = requireView().findViewById<LinearLayout>(R.id.home_ll_data2)
                    llData3.visibility = View.GONE
                    val llData4 = requireView().findViewById<LinearLayout>(R.id.home_ll_data3)
                    llData4.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Reapplies the four stored flags, each filtered through showData(Boolean). From
     * onHiddenChanged, addListener has already run, so a change to isChecked here fires its
     * listener, and a switch turned off this way also clears the stored flags.
     */
    private fun setDataState() {
        val showData = spUtils.getBoolean("showData")
        val showData1 = spUtils.getBoolean("showData1")
        val showData2 = spUtils.getBoolean("showData2")
        val showData3 = spUtils.getBoolean("showData3")
        val s = requireView().findViewById<Switch>(R.id.home_switch)
        s.isChecked = showData(showData)
        val llData1 = requireView().findViewById<LinearLayout>(R.id.home_ll_data)
        llData1.visibility = if (showData(showData)) View.VISIBLE else View.GONE
        val llData2 = requireView().findViewById<LinearLayout>(R.id.home_ll_data1)
        llData2.visibility = if (showData(showData1)) View.VISIBLE else View.GONE
        val llData3 = requireView().findViewById<LinearLayout>(R.id.home_ll_data2)
        llData3.visibility = if (showData(showData2)) View.VISIBLE else View.GONE
        val llData4 = requireView().findViewById<LinearLayout>(R.id.home_ll_data3)
        llData4.visibility = if (showData(showData3)) View.VISIBLE else View.GONE
    }

    /**
     * A single Dialog shared by the data picker, the version dialog and the tips dialog; each of
     * them sets its own content view, so opening one replaces whatever the shared dialog showed
     * before.
     */
    private var dialog1: Dialog? = null

    /**
     * A stored true counts only when the user is logged in and the stored phone equals lastPhone;
     * a false, or any value while logged out, passes through unchanged. For example, logged in
     * with phone A, lastPhone B and a flag of true gives false.
     */
    private fun showData(showData: Boolean): Boolean {
        val phone = spUtils.getString("phone")
        val isLogin = spUtils.getBoolean("login")
        val lastPhone = spUtils.getString("lastPhone")
        var show = showData
        if (isLogin) {
            if (showData) {
                show = phone == lastPhone
            }
        }
        return show
    }

    //保存数据项的显示状态并显示或隐藏对应布局
    private fun showData(showData: Boolean, key: String, llData: LinearLayout) {
        if (showData) {
            spUtils.putBoolean(key, true)
            llData.visibility = View.VISIBLE
        } else {
            spUtils.putBoolean(key, false)
            llData.visibility = View.GONE
        }
    }

    /**
     * The checkboxes start from the filtered flags. Only confirm writes them back: it dismisses
     * first, then saves and applies each of the three blocks, so closing the dialog any other way
     * changes nothing.
     */
    private fun showDataDialog() {
        val showData1 = spUtils.getBoolean("showData1")
        val showData2 = spUtils.getBoolean("showData2")
        val showData3 = spUtils.getBoolean("showData3")
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.dialog_home_data_select, null)
        val cbData1 = view.findViewById<CheckBox>(R.id.dialog_home_data_select_checkbox_data1)
        val cbData2 = view.findViewById<CheckBox>(R.id.dialog_home_data_select_checkbox_data2)
        val cbData3 = view.findViewById<CheckBox>(R.id.dialog_home_data_select_checkbox_data3)
        cbData1.isChecked = showData(showData1)
        cbData2.isChecked = showData(showData2)
        cbData3.isChecked = showData(showData3)
        val tvConfirm = view.findViewById<TextView>(R.id.dialog_home_data_select_tv_confirm)
        tvConfirm.setOnClickListener {
            dialog1!!.dismiss()
            showData(cbData1.isChecked, "showData1", requireView().findViewById(R.id.home_ll_data1))
            showData(cbData2.isChecked, "showData2", requireView().findViewById(R.id.home_ll_data2))
            showData(cbData3.isChecked, "showData3", requireView().findViewById(R.id.home_ll_data3))
        }
        dialog1!!.setContentView(view)
        val dialogWindow = dialog1!!.window
        // Shown as a full-width sheet at the bottom of the screen, with its height following the
        // content.
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1!!.show()
    }

    override fun showError(error: String) {
        // A failed request ends the order chain too, so the next refresh can start it again.
        endOrderChain()
    }

    /**
     * Order matters here: shopId is read before any request, setDataState runs before addListener
     * so that restoring the switch does not fire the listener, and the presenters are created
     * before the one-time requests at the end; refreshData dereferences them too.
     */
    override fun initView(view: View) {
        requireView().findViewById<View>(R.id.home_iv_service).setOnClickListener(this)
        requireView().findViewById<View>(R.id.home_iv_msg).setOnClickListener(this)
        requireView().findViewById<View>(R.id.home_ll_non_payment).setOnClickListener(this)
        requireView().findViewById<View>(R.id.home_ll_delivered).setOnClickListener(this)
        requireView().findViewById<View>(R.id.home_ll_delivery).setOnClickListener(this)
        requireView().findViewById<View>(R.id.home_ll_refund).setOnClickListener(this)
        requireView().findViewById<View>(R.id.home_ll_message).setOnClickListener(this)
        requireView().findViewById<View>(R.id.home_tv_skewm).setOnClickListener(this)
        requireView().findViewById<View>(R.id.home_tv_dpewm).setOnClickListener(this)
        requireView().findViewById<View>(R.id.home_tv_smhx).setOnClickListener(this)
        requireView().findViewById<View>(R.id.home_tv_sjfx).setOnClickListener(this)
        requireView().findViewById<View>(R.id.home_tv_all_analysis).setOnClickListener(this)
        requireView().findViewById<View>(R.id.home_rl_amount).setOnClickListener(this)
        requireView().findViewById<View>(R.id.home_rl_order_num).setOnClickListener(this)
        requireView().findViewById<View>(R.id.home_rl_rebate).setOnClickListener(this)
        requireView().findViewById<View>(R.id.home_ll_add_data).setOnClickListener(this)
        requireView().findViewById<View>(R.id.home_tv_dynamic_all).setOnClickListener(this)
        requireView().findViewById<View>(R.id.home_iv_shop1_tips).setOnClickListener(this)
        shopId = spUtils.getString("shopId")
        setDataState()
        // This creates the shared dialog1 that the picker, version and tips dialogs all reuse.
        dialog1 = Dialog(requireActivity(), R.style.ActionSheetDialogStyle)
        //查询店铺级别
        openShopInfoListImple = OpenShopInfoListImple(activity, this)
        shopInfoNewImple = ShopInfoNewImple(activity, this)
        //判断认证和补充信息
        openShopInfoImple = OpenShopInfoImple(activity, this)
        customerInfoImple = CustomerInfoImple(activity, this)
        //message
        jpushRecordImple = JpushRecordImple(activity, this)
        shareDataImple = ShareDataImple(activity, this)
        bannerPicImple = BannerPicImple(activity, this)
        findShopUrlImple = FindShopUrlImple(activity, this)
        versionInfoImple = VersionInfoImple(activity, this)
        shopInfoImple = ShopInfoImple(activity, this)
        marketingByShopImple = MarketingByShopImple(activity, this)
        dataAnalysisImple = DataAnalysisImple(activity, this)
        collectCountImple = CollectCountImple(activity, this)
        memberListImple = MemberListImple(activity, this)
        orderListImple = OrderListImple(activity, this)
        assessImple = AssessImple(activity, this)
        analysisRebateMonthImple = AnalysisRebateMonthImple(activity, this)
        dynamicInfoImple = DynamicImple(activity, this)
        //提示图标
        Glide.with(this).load(R.raw.question_mark)
            .into(requireView().findViewById<ImageView>(R.id.home_iv_shop1_tips))
        addListener()
        // These four requests run once per view creation, unlike the refreshData set, which runs
        // on every resume and show.
        requestForVersionInfo()
        requestForBanner()
        requestForJpushList()
        requestForDynamic()
    }

    /**
     * The update button opens androidUrl with ACTION_VIEW, so the download is handled by whatever
     * app handles that link; the close icon only dismisses the dialog.
     */
    private fun showVersionDialog(versionInfoModel: VersionInfoModel, nowVersionName: String) {
        val androidUrl = versionInfoModel.data.androidUrl
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.dialog_version_tips, null)
        val dialog_version_iv_cancel =
            view.findViewById<ImageView>(R.id.dialog_version_iv_cancel) //取消
        val dialog_version_new =
            view.findViewById<TextView>(R.id.dialog_version_new) //最新版本
        val dialog_version_now =
            view.findViewById<TextView>(R.id.dialog_version_now) //当前版本
        val dialog_version_desc =
            view.findViewById<TextView>(R.id.dialog_version_desc) //新版本描述
        val dialog_version_btn_submit =
            view.findViewById<Button>(R.id.dialog_version_btn_submit) //更新
        //赋值
        dialog_version_new.text = "新版本：" + versionInfoModel.data.androidVersion
        // The current versionName from the installed package is shown next to the server's
        // androidVersion string.
        dialog_version_now.text = "当前版本：$nowVersionName"
        dialog_version_desc.text = versionInfoModel.data.desc
        dialog_version_iv_cancel.setOnClickListener { dialog1!!.dismiss() }
        dialog_version_btn_submit.setOnClickListener {
            dialog1!!.dismiss()
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(androidUrl))
            startActivity(intent)
        }
        dialog1!!.setContentView(view)
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT //宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1!!.show()
    }

    private fun showTipsDialog() {
        // The display height is in pixels, and the dialog height is half of it plus 200; a 1920 px
        // display gives 1160.
        val height = requireActivity().windowManager.defaultDisplay.height
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.dialog_home_tips, null)
        //赋值
        val tvConfirm =
            view.findViewById<TextView>(R.id.dialog_home_tips_btn_confirm) //确定
        tvConfirm.setOnClickListener { v: View? -> dialog1!!.dismiss() }
        dialog1!!.setContentView(view)
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val p = dialogWindow.attributes
        p.width = WindowManager.LayoutParams.MATCH_PARENT
        p.height = height / 2 + 200
        p.x = 0 // 新位置X坐标
        p.y = 0 // 新位置Y坐标
        dialogWindow.attributes = p //设置生效
        dialog1!!.show()
    }

    private fun showShopDialog() {
        // Confirm opens ShopUrlActivity so the user can create the store link that shopUrl depends
        // on; cancel only dismisses.
        val builder = CustomDialog.Builder(activity)
        builder.setTitle("提示")
        builder.setMessage("请先生成店铺小链接")
        builder.setPositiveButton("确定",
            DialogInterface.OnClickListener { di: DialogInterface, i: Int ->
                di.dismiss()
                OpenActManager.get().goActivity(activity, ShopUrlActivity::class.java)
            })
        builder.setNegativeButton("取消", ShopDialogCancelListener()).create().show()
    }

    /**
     * Only dismisses; the payment and identity dialogs use cancel listeners with the same body.
     */
    private inner class ShopDialogCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Confirm opens OpenPaymentActivity to bind a merchant number; cancel only dismisses, and the
     * prompt returns on the next qualifying refresh.
     */
    private fun showPaymentDialog() {
        val builder = CustomDialog.Builder(activity)
        builder.setTitle("温馨提示")
        builder.setMessage("您的店铺未绑定收款商户号,不能收款，是否绑定？")
        builder.setPositiveButton("确定",
            DialogInterface.OnClickListener { di: DialogInterface, i: Int ->
                di.dismiss()
                OpenActManager.get().goActivity(activity, OpenPaymentActivity::class.java)
            })
        builder.setNegativeButton("取消", PaymentDialogCancelListener()).create().show()
    }

    private inner class PaymentDialogCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private fun showShopIdentityDialog() {
        val builder = CustomDialog.Builder(activity)
        builder.setTitle("提示")
        builder.setMessage("暂不能使用此功能，请先升级商家身份。")
        builder.setPositiveButton("确定",
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                //跳转到升级
                val intent = Intent(activity, SetUpShop3Activity::class.java)
                // UPGRADE marks this as an upgrade rather than a first opening, and the current
                // identity goes along as currentShopIdentity.
                intent.putExtra("openShopType", OpenShopType.UPGRADE.name)
                intent.putExtra("currentShopIdentity", shopIdentity)
                startActivity(intent)
            })
        builder.setNegativeButton("取消", ShopIdentityDialogCancelListener())
        builder.create().show()
    }

    private inner class ShopIdentityDialogCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * The dialog is not cancelable, so the only ways out are its two buttons. Cancel always logs
     * out. Confirm logs out for states 3 and 5 and opens ShopAuthActivity for -1 and 0.
     */
    private fun showShopAuthDialog(shopState: Int, message: String) {
        val builder = CustomDialog3.Builder(activity)
        builder.setCancelable(false)
        builder.setTitle("认证店铺")
        builder.setMessage(message)
        builder.setNegativeButton("取消", DialogInterface.OnClickListener { di: DialogInterface, i: Int ->
            requestForLogOut()
        })
        builder.setPositiveButton("确定", DialogInterface.OnClickListener { di: DialogInterface, i: Int ->
            di.dismiss()

            if (shopState == 3 || shopState == 5) {
                //请求退出
                requestForLogOut()
            } else {
                //审核失败或者尚未审核
                val intent = Intent(activity, ShopAuthActivity::class.java)
                // gradeName may still be empty here if no identity list entry has matched the
                // shop's identity.
                intent.putExtra("shopIdentity", shopIdentity)
                intent.putExtra("gradeName", gradeName)
                intent.putExtra("openShopType", OpenShopType.OPEN.name) //非升级
                intent.putExtra("openShopOrderNo", openShopOrderNo)
                startActivity(intent)
            }
        }).create().show()
    }

    /**
     * Shown only while hidePrivacy is false. Agree stores true, so the dialog is not shown again
     * from here; disagree sends the user to the launcher without storing anything, so the dialog
     * appears again next time.
     */
    private fun showPrivacyDialog() {
        val hidePrivacy = spUtils.getBoolean("hidePrivacy")
        if (hidePrivacy) return
        val builder = SpannableStringBuilder()
        builder.append("我们承诺保障您的隐私，并确保您的个人信息受到保护。请您务必仔细阅读、充分理解协议中的条款内容后（尤其是以粗体标识的条款）再点击同意。")
        // Colors characters 30 up to 66 of the sentence above black; these indices are tied to
        // that exact text and have to move if the text changes.
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#000000")),
            30,
            66,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        val inflater = LayoutInflater.from(
            activity
        )
        val v = inflater.inflate(R.layout.item_privacy_home, null) //加载自定义的布局文件
        val tvContent = v.findViewById<TextView>(R.id.dialog_privacy_tv_content)
        tvContent.text = builder
        val dialog = Dialog(activity, R.style.ActionSheetDialogStyle)
        // Not cancelable, so the back key cannot skip the choice; only the agree or disagree
        // buttons close it.
        dialog.setCancelable(false)
        dialog.setContentView(v)
        val dialogWindow = dialog.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT //宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog.show()
        val tvPrivacy = v.findViewById<TextView>(R.id.item_privacy_tv)
        val tvAgreement = v.findViewById<TextView>(R.id.item_privacy_tv_agreement)
        val tvAgree = v.findViewById<TextView>(R.id.item_privacy_tv_agree)
        val tvDisagree = v.findViewById<TextView>(R.id.item_privacy_tv_disagree)
        tvAgreement.setOnClickListener {
            // Both agreement pages load URLs stored in spUtils under fixed keys, opened in
            // WebViewActivity with a title.
            val uri = spUtils.getString("OPREN_URL")
            val i = Intent(activity, WebViewActivity::class.java)
            i.putExtra("url", uri)
            i.putExtra("title", "服务协议")
            startActivity(i)
        }
        tvPrivacy.setOnClickListener {
            val uri = spUtils.getString("SHOP_PRIVACY_URL")
            val i = Intent(activity, WebViewActivity::class.java)
            i.putExtra("url", uri)
            i.putExtra("title", "隐私政策")
            startActivity(i)
        }
        tvDisagree.setOnClickListener {
            dialog.dismiss()
            //回到桌面
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            startActivity(intent)
        }
        tvAgree.setOnClickListener {
            dialog.dismiss()
            spUtils.putBoolean("hidePrivacy", true)
        }
    }

    /**
     * The presenter start and finish callbacks do nothing here, so presenter requests show no
     * loading view; only the logout call uses mLoading_view.
     */
    override fun onRequestStart() {
    }

    override fun onRequestFinish() {
    }
}
