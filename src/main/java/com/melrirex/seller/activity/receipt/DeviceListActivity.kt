/*
 * Lists the shop's devices and shares a link for buying hardware. onResume and both pull gestures
 * clear itemList and request the list again. The DeviceListModel callback then fills that list,
 * which the adapter reads, or it shows the empty view. The buy entry chains three steps:
 * ReceiptConfigInfoImple returns a shop id, FindShopUrlImple turns that id into a link, and
 * ShareSDK sends the link to WeChat, with the outcome reported to the PlatformActionListener
 * methods. Each step stops with a toast when its code is not "0" or its needed value is empty.
 */
package com.melrirex.seller.activity.receipt

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.receipt.DeviceListAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.receipt.DeviceListModel
import com.melrirex.seller.model.receipt.ReceiptConfigInfoModel
import com.melrirex.seller.model.shop.FindShopUrlModel
import com.melrirex.seller.presenter.receipt.config.info.ReceiptConfigInfoImple
import com.melrirex.seller.presenter.receipt.config.info.ReceiptConfigInfoListener
import com.melrirex.seller.presenter.receipt.device.list.DeviceListImple
import com.melrirex.seller.presenter.receipt.device.list.DeviceListListener
import com.melrirex.seller.presenter.shop.findShopUrl.FindShopUrlImple
import com.melrirex.seller.presenter.shop.findShopUrl.FindShopUrlListener
import com.melrirex.seller.util.Constants
import com.melrirex.seller.util.OpenActManager
import com.melrirex.seller.view.refresh.BaseRefreshListener
import com.melrirex.seller.view.refresh.PullToRefreshLayout

/**
 * 功能：设备列表
 */
class DeviceListActivity : BaseActivity(), PlatformActionListener ,DeviceListListener ,ReceiptConfigInfoListener ,FindShopUrlListener {
    private var deviceListAdapter: DeviceListAdapter? = null
    private var deviceListImple: DeviceListImple? = null
    /**
     * This presenter and the other two are created in initView and dereferenced with !!, so
     * requests depend on initView having run.
     */
    private var receiptConfigInfoImple: ReceiptConfigInfoImple? = null //获取小票机供应商Id
    private var findShopUrlImple: FindShopUrlImple? = null // 生成分享链接

    /**
     * The adapter holds this same list instance. It is therefore changed in place and followed by
     * notifyDataSetChanged, and never reassigned.
     */
    private val itemList = ArrayList<DeviceListModel.Data>()


    /**
     * 下拉加载数据
     */
    private fun initRefresh() {
        findViewById<PullToRefreshLayout>(R.id.device_list_refresh).setRefreshListener(object : BaseRefreshListener() {
                    override fun refresh() {
                        // The reload runs 10 ms later on the calling thread's looper.
                        // finishRefresh is called right after the request is sent, not when the
                        // data arrives.
                        Handler().postDelayed({
                            refreshData()
                            findViewById<PullToRefreshLayout>(R.id.device_list_refresh).finishRefresh()
                        }, 10)
                    }

                    // Load-more does no paging. It clears and reloads the whole list, exactly like
                    // refresh.
                    override fun loadMore() {
                        Handler().postDelayed({
                            refreshData()
                            findViewById<PullToRefreshLayout>(R.id.device_list_refresh).finishLoadMore()
                        }, 10)
                    }

                })
    }

    /**
     * 显示数据
     */
    private fun refreshData() {
        // getData only appends, so clearing first keeps a reload from duplicating rows. Notifying
        // at once stops the adapter from showing rows that were just removed.
        itemList.clear()
        deviceListAdapter?.notifyDataSetChanged()
        requestDeviceList()
    }

    //设备列表
    private fun requestDeviceList() {
        deviceListImple!!.deviceList(spUtils.getString("shopId"))
    }

    //生成分享链接
    private fun requestForCreateShopUrl(shopId: String) {
        val map = HashMap<String, Any>()
        map["shopId"] = shopId
        // The shop id here is the one returned by the receipt config call, not the stored
        // "shopId".
        map["isOffline"] = false
        findShopUrlImple!!.findShopUrl(map)
    }

    //获取小票机供应商Id
    private fun requestReceiptConfigInfo() {
        receiptConfigInfoImple!!.receiptConfigInfo(Constants.PROVIDER_ID)
    }

    /**
     * 分享链接给微信好友
     */
    private fun shareImageForWechat(shareUrl: String) {
        val weChat = ShareSDK.getPlatform(Wechat.NAME)
        val shareParams = Platform.ShareParams()
        shareParams.shareType = 4
        shareParams.title = "选购硬件设备"
        // The share image is the URL stored under "appLogo".
        shareParams.setImageUrl(spUtils.getString("appLogo"))
        shareParams.url = shareUrl
        // Registering this activity routes the share outcome to onComplete, onError or onCancel.
        weChat.platformActionListener = this
        weChat.share(shareParams)
    }

    override fun getResourceId(): Int {
        return R.layout.activity_device_list
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "设备管理"
        // 返回
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }

        //添加
        findViewById<Button>(R.id.device_list_btn_add).setOnClickListener { OpenActManager.get().goActivity(this, DeviceAddActivity::class.java) }
        //购买设备
        findViewById<TextView>(R.id.device_list_tv_buy).setOnClickListener { requestReceiptConfigInfo() }

        deviceListAdapter = DeviceListAdapter(this, itemList)
        //设置列表项顶部间隔
        val map = HashMap<String, Int>()
        // Spacing value read by RecyclerViewSpacesItemDecoration under the "top_decoration" key
        // and applied above each item.
        map["top_decoration"] = 30
        findViewById<RecyclerView>(R.id.device_list_rv).addItemDecoration(RecyclerViewSpacesItemDecoration(map))
        findViewById<RecyclerView>(R.id.device_list_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.device_list_rv).adapter = deviceListAdapter

        deviceListImple = DeviceListImple(this, this)
        receiptConfigInfoImple = ReceiptConfigInfoImple(this, this)
        findShopUrlImple = FindShopUrlImple(this, this)

        // The refresh listener is attached last, after the adapter and presenters it calls into
        // exist.
        initRefresh()
    }

    override fun onRequestStart() {
        // All three presenters report through these shared callbacks, so the same loading view
        // covers the list, config and link requests.
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String?) {
        showToast(error)
    }

    override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>) {

    }

    override fun onError(platform: Platform?, i: Int, throwable: Throwable) {
        // The toast is posted to the UI thread, so it works whichever thread delivers the error.
        runOnUiThread {
            showToast("分享失败")
        }
    }

    override fun onCancel(platform: Platform?, i: Int) {
        showToast("取消分享")
    }



    /**
     * 重新刷新数据
     */
    override fun onResume() {
        super.onResume()
        // onResume runs whenever the screen returns to the foreground, for example after
        // DeviceAddActivity closes, so a newly added device shows up without a manual pull.
        refreshData()
    }

    override fun getData(deviceListModel: DeviceListModel) {
        if ("0" != deviceListModel.code) {
            showToast(deviceListModel.message)
            return
        }
        // A null or empty list swaps in the empty-state text. itemList stays empty because
        // refreshData already cleared it.
        if (deviceListModel.data == null || deviceListModel.data!!.isEmpty()) {
            findViewById<TextView>(R.id.device_list_tv_empty).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.device_list_rv).visibility = View.GONE
            return
        }

        findViewById<TextView>(R.id.device_list_tv_empty).visibility = View.GONE
        findViewById<RecyclerView>(R.id.device_list_rv).visibility = View.VISIBLE

        // Appends to the list that refreshData emptied just before this request.
        itemList.addAll(deviceListModel.data!!)
        deviceListAdapter!!.notifyDataSetChanged()
    }

    override fun getData(receiptConfigInfoModel: ReceiptConfigInfoModel) {
        if ("0" != receiptConfigInfoModel.code) {
            showToast(receiptConfigInfoModel.message)
            return
        }
        // An empty shopId in the config means the purchase feature is not available, so the chain
        // stops here with a notice.
        if (TextUtils.isEmpty(receiptConfigInfoModel.data!!.shopId)) {
            showToast("该功能暂未开通，敬请期待！")
            return
        }
        requestForCreateShopUrl(receiptConfigInfoModel.data!!.shopId!!)
    }

    override fun getData(findShopUrlModel: FindShopUrlModel) {
        if ("0" != findShopUrlModel.code) {
            showToast(findShopUrlModel.message)
            return
        }
        val shareUrl = findShopUrlModel.data
        // An empty link stops the chain before ShareSDK is called.
        if (TextUtils.isEmpty(shareUrl)) {
            showToast("链接错误，请联系服务商！")
            return
        }
        shareImageForWechat(shareUrl!!)
    }
}
