/*
 * Shows the distribution home screen: a banner carousel at the top, a two-column product grid that
 * pages in ten items at a time, and a supplier-application dialog. initView builds the presenters
 * and the adapter, then asks for banners and the first goods page. Replies come back through the
 * three getData overloads. The banner reply feeds three parallel lists that setBanner zips into
 * the pager data. The goods reply appends to itemList, which the grid adapter shares by reference.
 * A Handler and Runnable pair drives the banner auto-advance, and the lifecycle callbacks and
 * pager drag events pause and restart it.
 */
package com.melrirex.seller.fragment.dis

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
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
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.melrirex.seller.R
import com.melrirex.seller.activity.dis.DisApplyActivity
import com.melrirex.seller.activity.dis.DisGoodsDetailsActivity
import com.melrirex.seller.activity.goods.SearchActivity
import com.melrirex.seller.adapter.MyViewPagerAdapter
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.dis.DisGoodsListHomeAdapter
import com.melrirex.seller.base.BaseFragment
import com.melrirex.seller.model.enumE.ShopKind
import com.melrirex.seller.model.goods.GoodsListModel
import com.melrirex.seller.model.other.BannerPicModel
import com.melrirex.seller.model.shop.ShopKindListModel
import com.melrirex.seller.presenter.goods.list.GoodsListImple
import com.melrirex.seller.presenter.goods.list.GoodsListListener
import com.melrirex.seller.presenter.other.banner.BannerPicImple
import com.melrirex.seller.presenter.other.banner.BannerPicListener
import com.melrirex.seller.presenter.shop.shopKindList.ShopKindListImple
import com.melrirex.seller.presenter.shop.shopKindList.ShopKindListListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

/**
 * 分销页
 */
class HomeDisFragment : BaseFragment(), View.OnClickListener, BannerPicListener, GoodsListListener, ShopKindListListener {
    private lateinit var shopKindListImple: ShopKindListImple
    private lateinit var goodsListImple: GoodsListImple
    /**
     * Passed by reference to the adapter in initView, so the adapter sees anything added or
     * cleared here and only needs a notify call.
     */
    private var itemList:MutableList<GoodsListModel.Data.GoodsItem>  = ArrayList() //商品列表
    /**
     * Raised by loadMore and reset to 1 by refresh; it is sent with each goods request.
     */
    private var pageNo = 1 // 商品当前页码
    private val pageSize = 10 // 每页商品数
    /**
     * Starts empty and is set only from the first record of a shop-kind reply. It is compared
     * against the three codes below to pick the dialog text.
     */
    private var kind_state:String=""
    private val kind_review="0" // 客户申请开店资质状态 待审核
    private val kind_succ="1" //   状态 审核通过
    private val kind_failed="2" //   状态 审核不通过
    private lateinit var dialog1: Dialog
    private lateinit var disGoodsListHomeAdapter: DisGoodsListHomeAdapter

    private lateinit var vpAdapter: MyViewPagerAdapter
    private lateinit var bannerPicImple: BannerPicImple
    /**
     * Sized to data.size in setBanner, with one ImageView per banner built by initDots.
     */
    private lateinit var dots: Array<ImageView?> // ViewPager滚动下的Dot点点

    private var mHandler: Handler? = null
    private var mRunnable: Runnable? = null
    private val mImageUrl=ArrayList<String>()//图片的网址
    private val mImageTitle=ArrayList<String>()//图片的标题
    private val bannerUrl=ArrayList<String>()//定义图片的跳转网址
    /**
     * Each entry carries image URL, link URL, title and an ImageView under fixed keys; this is the
     * list handed to MyViewPagerAdapter.
     */
    private val data = ArrayList<Map<String, Any>>()//每张图片的信息
    private val lastValue= -1

    private var currentIndex = 0// 当前页面

    private fun addListener(){
        disGoodsListHomeAdapter.setOnItemClickListener(object : DisGoodsListHomeAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                // Assumes the adapter position matches the index in itemList.
                val goodsNo=itemList[position].goodsNo
                val intent =Intent(activity, DisGoodsDetailsActivity::class.java)
                intent.putExtra("goodsNo", goodsNo)
                startActivity(intent)
            }
        })
    }
    /**
     * description ：自动轮播
     */
    private fun initAutoLoop(){
        // Each message moves the pager one page forward with a smooth scroll. The pager is looked
        // up again on every message.
        mHandler= object : Handler() {
            override fun handleMessage(msg: Message) {
                requireView().findViewById<ViewPager>(R.id.viewpager)
                    .setCurrentItem(requireView().findViewById<ViewPager>(R.id.viewpager).currentItem + 1, true)
            }
        }
        mRunnable= object :Runnable{
            // Sends one message and does not post itself again. The loop keeps going because the
            // smooth scroll puts the pager into SETTLING, and the listener in setBanner then posts
            // this runnable again after 3000 ms.
            override fun run() {
                val message=Message()
                mHandler!!.sendMessage(message)
            }
        }
        mHandler!!.postDelayed(mRunnable, 3000)
    }

    /**
     * 初始化小圆点
     *
     * @param position 选中的位置
     */
    private fun initDots(position: Int) {
        // These sizes and margins are raw pixels, not dp.
        val p= LinearLayout.LayoutParams(10, 10)
        p.setMargins(10, 0, 10, 0)
        // Every dot is rebuilt on each call, so a page change clears the row and adds data.size
        // fresh views.
        requireView().findViewById<LinearLayout>(R.id.ll).removeAllViews()
        for (i in data.indices){
            dots[i] = ImageView(activity)
            dots[i]!!.layoutParams = p
            dots[i]!!.setBackgroundResource(R.drawable.dot)
            // All dots start disabled and only the one at position is enabled, which marks the
            // current banner.
            dots[i]!!.isEnabled = false
            dots[i]!!.tag = i
            requireView().findViewById<LinearLayout>(R.id.ll).addView(dots[i])
        }
        dots[position]!!.isEnabled = true
    }

    private fun initRefresh() {
        requireView().findViewById<PullToRefreshLayout>(R.id.home_refresh).setRefreshListener(object : BaseRefreshListener() {
            override fun refresh() {
                // Runs after 10 ms: it clears the grid, resets pageNo to 1 and requests page 1.
                // The refresh indicator closes as soon as the request is sent, before the reply
                // arrives.
                android.os.Handler().postDelayed({ // 下拉刷新操作
                    itemList.clear()
                    disGoodsListHomeAdapter.notifyDataSetChanged()
                    pageNo=1
                    requestForGoodsList()
                    requireView().findViewById<PullToRefreshLayout>(R.id.home_refresh).finishRefresh()
                }, 10)


            }

            override fun loadMore() {
                android.os.Handler().postDelayed({ // 加载更多操作
                    // Asks for the next page, and the reply appends to itemList. The indicator
                    // closes right after the request is sent.
                    pageNo+=1
                    requestForGoodsList()
                    requireView().findViewById<PullToRefreshLayout>(R.id.home_refresh).finishLoadMore()
                }, 10)
            }
        })
    }

    private fun requestForBanner(){
        val params= HashMap<String,Any>()
        // Asks only for banners tagged "dis" with isShow 1 for this provider and app.
        params["bannerTag"]="dis"
        params["providerId"]= Constants.PROVIDER_ID
        params["appId"]=Constants.APP_ID
        params["isShow"] = 1
        bannerPicImple.bannerPic(params)
    }

    private fun requestForGoodsList() {
        val params = HashMap<String, Any>()
        // Paging goes in params. The filter goes in body and asks only for distributable goods
        // that are on the shelf.
        params["pageNo"] = pageNo
        params["pageSize"] = pageSize
        val body = HashMap<String, Any>()
        body["providerId"] = Constants.PROVIDER_ID
        body["isDis"] = "Y" //是否分销商， Y：是
        body["state"] = "1" //商品状态(1:在架; 0:下架)
        goodsListImple.goodsList(params, body)
    }

    private fun requestForShopKindList() {
        val params = HashMap<String, Any>()
        // One record is enough, because getData reads only the first record's state and checks
        // whether total is zero.
        params["pageNo"] = 1
        params["pageSize"] = 1
        val body = HashMap<String, Any>()
        body["providerId"] = Constants.PROVIDER_ID
        body["shopId"] = spUtils.getString("shopId")
        body["phone"] = spUtils.getString("phone")
        body["shopKind"] = ShopKind.SUPPLIER.name // 申请资质类型：供应商
        shopKindListImple.shopKindList(params,body)
    }
    /* 轮播图代码处理 START*/
    override fun getData(bannerPicModel: BannerPicModel) {
        // Code "0" means success. Other codes are ignored without a message, and the banner then
        // stays empty.
        if ("0"==bannerPicModel.code){
            try {
                for (i in bannerPicModel.data.indices) {
                    // Null titles and links become "" so all three lists stay the same length.
                    // setBanner reads them by the same index.
                    mImageTitle.add(bannerPicModel.data[i]!!.bannerTitle?:"")
                    mImageUrl.add(bannerPicModel.data[i]!!.bannerImg)
                    bannerUrl.add(bannerPicModel.data[i]!!.bannerUrl?:"")
                }
                setBanner() //设置轮播图
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    private fun setBanner() {
        // Builds one map per image. With 3 images, data holds 3 entries.
        for (i in 0 until mImageUrl.size) {
            val map = mutableMapOf<String, Any>()
            map.put("mImageUrl", mImageUrl[i])
            map.put("bannerUrl", bannerUrl[i])
            map.put("mImageTitle", mImageTitle[i])
            map.put("view", ImageView(activity))
            data.add(map)
        }
        vpAdapter = MyViewPagerAdapter(activity, data)
        requireView().findViewById<ViewPager>(R.id.viewpager)
            .adapter = vpAdapter
        // 下面两句代码可以实现无限轮播
        requireView().findViewById<ViewPager>(R.id.viewpager)
            .currentItem = data.size * 1000
        dots = arrayOfNulls(data.size)
        // 初始化Dot显示，默认选择第一个轮播图
        initDots(0)
        // Auto-advance is set up only when there is more than one image. With a single image,
        // mHandler stays null and every null check below skips.
        if(mImageUrl.size>1){//大于一张图实现自动轮播
            initAutoLoop()
        }
        requireView().findViewById<ViewPager>(R.id.viewpager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    when (state) {
                        // A drag by the user cancels the pending advance.
                        ViewPager.SCROLL_STATE_DRAGGING -> {
                            if (mHandler!=null&&mRunnable!=null){
                                mHandler!!.removeCallbacks(mRunnable)
                            }

                        }
                        // Settling follows both a released drag and the auto-advance smooth
                        // scroll. Either way the next advance is posted 3000 ms later.
                        ViewPager.SCROLL_STATE_SETTLING -> {
                            if (mHandler!=null&&mRunnable!=null){
                                mHandler!!.postDelayed(mRunnable, 3000)
                            }
                        }
                    }

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    // Maps the large pager position back to a banner index. For example, page 3004
                    // with 3 banners gives 3004 % 3 = 1, the second dot.
                    val index = position % data.size
                    initDots(index)
                }
            })
    }
    /* 轮播图代码处理 END*/

    override fun initView(view: View) {
        requireView().findViewById<ImageView>(R.id.home_iv_back).setOnClickListener(this)//返回
        requireView().findViewById<LinearLayout>(R.id.home_ll_input).setOnClickListener(this)//搜索
        shopKindListImple= ShopKindListImple(activity,this)
        goodsListImple= GoodsListImple(activity,this)
        disGoodsListHomeAdapter = DisGoodsListHomeAdapter(activity,itemList)
        bannerPicImple= BannerPicImple(activity,this)
        // Created once and reused by every showDelDialog call, which replaces its content view
        // each time.
        dialog1= Dialog(activity, R.style.ActionSheetDialogStyle)

        val map = mutableMapOf<String, Int>()
        // Spacing values handed to RecyclerViewSpacesItemDecoration under these keys.
        map["bottom_decoration"] = 20
        map["left_decoration"] = 16
        map["right_decoration"] = 16
        requireView().findViewById<RecyclerView>(R.id.home_rv)
            .addItemDecoration(RecyclerViewSpacesItemDecoration(map))
        // Two vertical columns, so items of different heights stack in a staggered layout.
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.home_rv).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.home_rv).adapter = disGoodsListHomeAdapter
        // Listeners and the refresh handler are attached before the first requests go out.
        addListener()
        initRefresh() // 刷新
        requestForBanner() // 轮播图
        requestForGoodsList()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.home_iv_back->{
                activity!!.finish()
            }
            R.id.home_ll_input->{
                OpenActManager.get().goActivity(activity, SearchActivity::class.java)
            }

        }
    }

    override fun onRequestStart() {
    }

    override fun onPause() {
        super.onPause()
        // Pending advances are dropped on pause, and onResume posts them again.
        if (mHandler!=null&&mRunnable!=null){
            mHandler?.removeCallbacks(mRunnable)
        }
    }

    override fun onResume() {
        super.onResume()
        if (mHandler!=null&&mRunnable!=null){
            // Removing before posting keeps a single advance pending even if onResume runs while
            // one is already queued.
            mHandler!!.removeCallbacks(mRunnable)
            mHandler!!.postDelayed(mRunnable, 3000)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRequestFinish() {
    }

    override fun showError(error: String) {
        showToast(error)
    }

    /**
     * The only caller is the shop-kind reply when at least one application record exists.
     */
    private fun toShopKindApply(){
        showDelDialog()
    }

    private fun showDelDialog() {
        //填充对话框的布局
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.dialog_dis_del, null)
        val dialog_iv:ImageView = v.findViewById(R.id.dialog_dis_iv) as ImageView
        val dialog_iv_cancel:ImageView = v.findViewById(R.id.dialog_dis_del_iv_cancel) as ImageView
        val dialog_title:TextView = v.findViewById(R.id.dialog_dis_tv_title) as TextView
        val dialog_content:TextView = v.findViewById(R.id.dialog_dis_tv_content) as TextView
        val dialog_confirm:Button = v.findViewById(R.id.dialog_dis_del_btn_confirm) as Button
        // Read fresh on each call. "Y" marks an existing supplier, and the confirm button below
        // uses it as well.
        val supplierState=spUtils.getString("supplierState")
        // The state codes map to: "0" under review, "1" approved, "2" rejected. Any other value
        // leaves the layout's own text in place.
        if (kind_state==kind_review){
            dialog_iv.setImageResource(R.drawable.dis_i)
            dialog_title.text ="审核中"
            dialog_content.text ="请3-5个工作日再进行查看"
            dialog_confirm.text ="我知道了"
        } else if (kind_state==kind_succ){
            // An approved state with supplierState "Y" shows the success text. Any other
            // supplierState shows the apply prompt.
            if (supplierState=="Y"){
                dialog_iv.setImageResource(R.drawable.supplier_succ)
                dialog_title.visibility= View.INVISIBLE
                dialog_content.text ="您已成为供应商"
                dialog_confirm.text ="我知道了"
            }else{
                dialog_iv.setImageResource( R.drawable.dis_i)
                dialog_title.text ="申请成为供应商"
                dialog_content.text ="是否提交申请"
                dialog_confirm.text ="确定"
            }
        } else if (kind_state==kind_failed){
            dialog_iv.setImageResource(R.drawable.dis_i)
            dialog_title.text ="抱歉"
            dialog_content.text = "你没有通过审核，是否重新提交申请"
            dialog_confirm.text = "确定"
        }

        // 设置监听
        dialog_iv_cancel.setOnClickListener {
            dialog1.dismiss() }
        dialog_confirm.setOnClickListener {
            dialog1.dismiss()
            // Confirm always closes the dialog. It opens the application screen only when the user
            // is not already a supplier, whatever kind_state is.
            if (supplierState!="Y"){
                OpenActManager.get().goActivity(activity, DisApplyActivity::class.java)
            }
        }

        dialog1!!.setContentView(v)

        //获取对话框所在的窗体
        val dialogWindow = dialog1!!.window
        //设置Dialog在窗体居中显示
        dialogWindow!!.setGravity(Gravity.CENTER)
        //获得窗体的属性
        val lp = dialogWindow.attributes
        // Full width and content height. With x and y at 0 and CENTER gravity, the dialog sits in
        // the middle of the screen.
        lp.width = WindowManager.LayoutParams.FILL_PARENT //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT //高度
        lp.x = 0 //设置x坐标
        lp.y = 0 //设置y坐标
        //将属性设置给窗体
        dialogWindow.attributes = lp
        dialog1.show() //显示对话框
    }

    override fun getResourceId(): Int {
        return R.layout.fragment_home_dis
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun getData(goodsListModel: GoodsListModel) {
        // A non-"0" code shows the server message and leaves the list unchanged.
        if ("0"!=goodsListModel.code){
            showToast(goodsListModel.message)
            return
        }
        // A total of zero adds nothing and only refreshes the grid, which is empty after a
        // pull-to-refresh.
        if (goodsListModel.data.total == 0) {
            disGoodsListHomeAdapter.notifyDataSetChanged()
        } else {
            // An empty page returns without notifying. Otherwise the page is appended, so repeated
            // replies for the same pageNo would add its items again.
            if (goodsListModel.data.size == 0) return
            itemList.addAll(goodsListModel.data.list)
            disGoodsListHomeAdapter.notifyDataSetChanged()
        }
    }

    override fun getData(shopKindListModel: ShopKindListModel) {
        if ("0"!=shopKindListModel.code){
            showToast(shopKindListModel.message)
            return
        }
        // No record means the user has never applied, so the application screen opens right away.
        // Otherwise the first record's state picks the dialog.
        if (shopKindListModel.data.total==0){
            OpenActManager.get().goActivity(activity,DisApplyActivity::class.java)
        }else{
            kind_state=shopKindListModel.data.list[0].state
            toShopKindApply()
        }

    }


}
