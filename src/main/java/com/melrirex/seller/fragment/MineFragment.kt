/*
 * Drives the seller's profile screen: initView attaches click handling to its views, builds six
 * presenters that report back through the getData overloads, and fills labels from values cached
 * in spUtils before asking for shop info. Each response arrives in the getData overload for its
 * model type, where code "0" marks success and the handler updates labels, saves the business
 * state or opens another screen. onResume and being shown again both run refreshData, which
 * redraws from spUtils and asks for the balance again. A shop info change made elsewhere comes in
 * as an EventBus event that redraws the name and logo. Sharing goes through ShareSDK's Wechat
 * platform, with this fragment as the listener.
 */
package com.melrirex.seller.fragment

import android.content.Intent
import android.view.View
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.activity.SettingActivity
import com.melrirex.seller.activity.WebViewActivity
import com.melrirex.seller.activity.account.AssetsBalanceActivity
import com.melrirex.seller.activity.account.BalanceActivity
import com.melrirex.seller.activity.accountmanage.AccountManageActivity
import com.melrirex.seller.activity.cloud.CloudAccountActivity
import com.melrirex.seller.activity.cloud.CloudAccountGuideActivity
import com.melrirex.seller.activity.cloud.CloudAccountTypeActivity
import com.melrirex.seller.activity.configuration.PaymentActivity
import com.melrirex.seller.activity.configuration.PublicAccountConfigurationActivity
import com.melrirex.seller.activity.marketing.fifth.FifthGActivity
import com.melrirex.seller.activity.shopInfo.ShopInfoNewActivity
import com.melrirex.seller.activity.shopInfo.ShopKindActivity
import com.melrirex.seller.activity.shopInfo.servicetime.ServiceTimeActivity
import com.melrirex.seller.base.BaseFragment
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.dialog.CustomDialog2
import com.melrirex.seller.model.cloud.CloudAccountBalanceModel
import com.melrirex.seller.model.cloud.CloudAccountInfoModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.AdminType
import com.melrirex.seller.model.enumE.IdentityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.shop.ShopInfoModel
import com.melrirex.seller.model.shop.ShopInfoUpdateModel
import com.melrirex.seller.model.yst.YstAccountInfoModel
import com.melrirex.seller.model.yst.YstVerifyBindCardModel
import com.melrirex.seller.presenter.cloud.accountInfo.CloudAccountInfoImple
import com.melrirex.seller.presenter.cloud.accountInfo.CloudAccountInfoListener
import com.melrirex.seller.presenter.cloud.balance.CloudAccountBalanceImple
import com.melrirex.seller.presenter.cloud.balance.CloudAccountBalanceListener
import com.melrirex.seller.presenter.shop.info.ShopInfoImple
import com.melrirex.seller.presenter.shop.info.ShopInfoListener
import com.melrirex.seller.presenter.shop.infoUpdate.ShopInfoUpdateImple
import com.melrirex.seller.presenter.shop.infoUpdate.ShopInfoUpdateListener
import com.melrirex.seller.presenter.yst.accountInfo.YstAccountInfoImple
import com.melrirex.seller.presenter.yst.accountInfo.YstAccountInfoListener
import com.melrirex.seller.presenter.yst.verifyBindBankCard.YstVerifyBankCardImple
import com.melrirex.seller.presenter.yst.verifyBindBankCard.YstVerifyBankCardListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.OpenActManager
import kotlinx.android.synthetic.main.fragment_mine.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MineFragment : BaseFragment(), View.OnClickListener, PlatformActionListener, ShopInfoUpdateListener, CloudAccountInfoListener, CloudAccountBalanceListener, YstAccountInfoListener, YstVerifyBankCardListener, ShopInfoListener {

    /**
     * Read from spUtils in initView and used as the relateId or shopId of most requests; those
     * call sites use !!, so a null here throws when they run.
     */
    private var shopId: String? = null
    private var shopName: String? = null
    private var shopIdentity: String? = null
    /**
     * Shop description, used as the share text; it stays empty until the first successful shop
     * info response.
     */
    private var desc = ""
    /**
     * Business state: -1 until shop info arrives, then the server's value; the code handles 1
     * (open) and 2 (paused), and any other value is kept and saved without changing the label.
     */
    private var state = -1
    /**
     * Matches state after each successful shop info or update response: true when state is 1.
     */
    private var isBussiness:Boolean = false

    /**
     * The presenters are created in initView; every request helper dereferences them with !!, so a
     * request made before initView throws.
     */
    private var shopInfoImple:ShopInfoImple? = null
    private var cloudAccountInfoImple:CloudAccountInfoImple? = null
    private var ystVerifyBankCardImple:YstVerifyBankCardImple? = null
    private var ystAccountInfoImple:YstAccountInfoImple? = null
    private var shopInfoUpdateImple:ShopInfoUpdateImple? = null

    private var cloudAccountBalanceImple:CloudAccountBalanceImple? = null
    private var verifyBankCard = false

    /**
     * Handles the result of the state update sent from showOperatingStateDialog; a non-"0" code
     * only shows the server message.
     */
    override fun getData(shopInfoUpdateModel: ShopInfoUpdateModel) {
        if ("0" != shopInfoUpdateModel.code) {
            showToast(shopInfoUpdateModel.message)
            return
        }

        // On success the flag is flipped rather than read back, so state 1 with the green open
        // label becomes state 2 with the orange paused label, and the reverse; the new value is
        // saved to spUtils under "state".
        if (shopInfoUpdateModel.data) {
            // 切换营业状态
            isBussiness =!isBussiness
            if (isBussiness) {
                state = 1
                mine_cv_yjztyy.setDesc("营业中")
                mine_cv_yjztyy.setDescColor(resources.getColor(R.color.green))
            } else {
                state = 2
                mine_cv_yjztyy.setDesc("暂停营业中")
                mine_cv_yjztyy.setDescColor(resources.getColor(R.color.orange))
            }
            spUtils.putInt("state", state)
        }
    }

    override fun initView(view: View) {
        // Paired with unregister in onDestroyView; greenrobot EventBus throws if the same
        // subscriber is registered twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this)
        mine_iv_head.setOnClickListener(this)
        mine_ll_activity_balance.setOnClickListener(this)
        mine_ll_balance.setOnClickListener(this)
        mine_ll_doudou.setOnClickListener(this)
        mine_ll_integral.setOnClickListener(this)
        mine_tv_help.setOnClickListener(this)
        mine_tv_share.setOnClickListener(this)
        mine_tv_yzh.setOnClickListener(this)
        mine_tv_dppz.setOnClickListener(this)
        mine_tv_zhgl.setOnClickListener(this)
        mine_tv_dxcz.setOnClickListener(this)
        mine_cv_yjztyy.setOnClickListener(this)
        mine_cv_5g.setOnClickListener(this)
        mine_cv_sz.setOnClickListener(this)
        mine_cv_public.setOnClickListener(this)
        mine_cv_czzn.setOnClickListener(this)

        shopInfoImple = ShopInfoImple(activity,this)
        cloudAccountInfoImple = CloudAccountInfoImple(activity, this)
        ystVerifyBankCardImple = YstVerifyBankCardImple(activity, this)
        ystAccountInfoImple = YstAccountInfoImple(activity, this)
        shopInfoUpdateImple = ShopInfoUpdateImple(activity,this)
        cloudAccountBalanceImple = CloudAccountBalanceImple(activity, this)

        shopId = spUtils.getString("shopId")
        shopName = spUtils.getString("shopName")
        shopIdentity = spUtils.getString("shopIdentity")
        val adminType = spUtils.getString("adminType")
        // Maps adminType to a role label; any value other than SYSTEM, MASTER or WORKER gives an
        // empty label.
        mine_tv_identity.text = if (adminType == AdminType.SYSTEM.name) "系统管理员" else if (adminType == AdminType.MASTER.name) "商家" else if (adminType == AdminType.WORKER.name) "店员" else ""
        // The authority row is shown only to SYSTEM and MASTER admins; workers and unknown types
        // get GONE.
        mine_ll_authority.visibility = if (adminType == AdminType.SYSTEM.name || adminType == AdminType.MASTER.name) View.VISIBLE else View.GONE

        // Shop info is requested only here, whereas refreshData runs on every resume, so desc and
        // state are fetched once per view.
        requestForShopInfo()
    }

    override fun onCancel(platform: Platform?, action: Int) {
        showToast("取消分享")
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mine_iv_head-> {}
            R.id.mine_ll_activity_balance-> {OpenActManager.get().goActivity(activity, AssetsBalanceActivity::class.java)}
            R.id.mine_ll_balance-> {OpenActManager.get().goActivity(activity, BalanceActivity::class.java)}
            R.id.mine_tv_share-> {share()}
            // Both views start the same lookup; the screen that opens is chosen in
            // getData(CloudAccountInfoModel) once the response arrives.
            R.id.mine_ll_doudou, R.id.mine_tv_yzh-> {requestForCloudAccountInfo()}
            R.id.mine_cv_public-> {OpenActManager.get().goActivity(activity, PublicAccountConfigurationActivity::class.java)}
            R.id.mine_tv_dxcz-> {OpenActManager.get().goActivity(activity, PaymentActivity::class.java)}
            R.id.mine_tv_zhgl-> {accountManage()}
            R.id.mine_cv_yjztyy-> {shopState()}
            // Both help entries open the same help center page.
            R.id.mine_tv_help,R.id.mine_cv_czzn-> {toHelpCenter()}
            R.id.mine_tv_dppz-> {OpenActManager.get().goActivity(activity, ShopInfoNewActivity::class.java)}
            R.id.mine_ll_integral-> {}
            R.id.mine_cv_5g-> {OpenActManager.get().goActivity(activity, FifthGActivity::class.java)}
            R.id.mine_cv_sz-> {OpenActManager.get().goActivity(activity, SettingActivity::class.java)}
        }
    }

    private fun requestForCloudAccountInfo() {
        val map = HashMap<String, Any>()
        map["identity"] =IdentityType.SHOP.name
        // Throws NullPointerException if no shopId was cached.
        map["relateId"] =shopId!!
        cloudAccountInfoImple!!.cloudAccountInfo(map)
    }

    private fun accountManage() {
        OpenActManager.get().goActivity(activity,AccountManageActivity::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters before the views go away, so an event posted later cannot reach setView once
        // the synthetic views are gone.
        EventBus.getDefault().unregister(this)
    }

    override fun onError(platform: Platform?, action: Int, throwable: Throwable) {
        throwable.printStackTrace()
        // The toast is posted to the UI thread so it also works if the SDK calls back from another
        // thread; activity!! throws if the fragment has already been detached.
        activity!!.runOnUiThread { showToast("分享失败") }
    }

    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
		when(myEventBusEvent.message) {
			// setView reloads the shop name and the logo from spUtils.
			ActivityType.SHOP_INFO_MODIFY_SUCC.name -> setView()
			else-> {}
		}
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Tab-style switching hides and shows the fragment without resuming it, so refreshing here
        // keeps the labels current.
        if (!hidden) {
            refreshData()
        }
    }

    override fun onRequestFinish() {
        mLoading_view.dismiss()
    }

    override fun onRequestStart() {
        mLoading_view.show()
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

    override fun getData(shopInfoModel: ShopInfoModel) {
        if ("0" != shopInfoModel.code) {
            showToast(shopInfoModel.message)
            return
        }
        desc = shopInfoModel.data.description
        // activityAssets is scaled by 0.01, so 12345 becomes roughly 123.45; the Double's string
        // form is passed to CommUtil.getCurrencyFormt.
        val activityBalance = shopInfoModel.data.activityAssets * 0.01
        mine_tv_activity_balance.text = "¥" + CommUtil.getCurrencyFormt(activityBalance.toString())
        state = shopInfoModel.data.state

        // The state is saved before the when, so a value other than 1 or 2 is still stored even
        // though the label keeps its old text.
        spUtils.putInt("state", state)
        when (state) {
            1 -> {
                isBussiness = true
                mine_cv_yjztyy.setDesc("营业中")
                mine_cv_yjztyy.setDescColor(resources.getColor(R.color.green))
            }
            2 -> {
                isBussiness = false
                mine_cv_yjztyy.setDesc("暂停营业中")
                mine_cv_yjztyy.setDescColor(resources.getColor(R.color.orange))
            }
        }
    }

    override fun getData(ystVerifyBindCardModel: YstVerifyBindCardModel) {
        if ("0" != ystVerifyBindCardModel.code) {
            // Errors are dropped without a toast, and verifyBankCard keeps its previous value
            // (false at first).
            return
        }

        verifyBankCard = ystVerifyBindCardModel.data
    }

    override fun getData(cloudAccountInfoModel: CloudAccountInfoModel) {
        if ("0" != cloudAccountInfoModel.code) {
            showToast(cloudAccountInfoModel.message)
            return
        }

        // A null data payload with code "0" means the account does not exist yet, so the guide
        // screen opens instead of the account screen.
        if (cloudAccountInfoModel.data == null) {
            //未开户，跳转注册页
            OpenActManager.get().goActivity(activity, CloudAccountGuideActivity::class.java)
        } else {
            //已开户
            OpenActManager.get().goActivity(activity, CloudAccountActivity::class.java)
        }
    }

    override fun getData(cloudAccountBalanceModel: CloudAccountBalanceModel) {
        // On failure the label keeps whatever text it had before.
        if ("0" != cloudAccountBalanceModel.code) {
            return
        }

        // allAmount gets the same 0.01 scaling as the activity balance before formatting.
        mine_tv_doudou.text = CommUtil.getCurrencyFormt((cloudAccountBalanceModel.data.allAmount * 0.01).toString())
    }

    override fun getData(ystAccountInfoModel: YstAccountInfoModel) {
        // Only code 30001 is acted on; success and every other code are ignored without a message.
        if ("30001" == ystAccountInfoModel.code) {
            // 去开户
            OpenActManager.get().goActivity(activity, CloudAccountTypeActivity::class.java)
        }
    }

    private fun refreshData() {
        // setView and setData read only from spUtils; requestForBalance is the only network call
        // in the refresh.
        setView()
        setData()
        requestForBalance()
    }

    private fun requestForBalance() {
        val map = HashMap<String, Any>()
        map["identity"] = IdentityType.SHOP.name
        map["relateId"] = shopId!!
        cloudAccountBalanceImple!!.cloudAccountBalance(map)
    }

    private fun requestForShopInfo() {
       shopInfoImple!!.shopInfo(shopId)
    }

    private fun requestForUpdateShopInfo(requestMap:Map<String, Any>) {
        shopInfoUpdateImple!!.updateShopInfo(requestMap)
    }

    private fun requestForYstVerifyBankCard() {
        ystVerifyBankCardImple!!.ystVerifyBankCard(shopId)
    }

    private fun requestForYstAccountInfo() {
        ystAccountInfoImple!!.ystAccountInfo(shopId)
    }

    private fun setData() {
        // Balance and integral come from spUtils, not from a request, so they change only when
        // other code rewrites those keys.
        mine_tv_balance.text = CommUtil.getCurrencyFormt(spUtils.getString("assets"))
        mine_tv_integral.text = spUtils.getString("integral")
    }

    private fun setView() {
        shopName = spUtils.getString("shopName")
        mine_tv_shop_name.text = shopName
        // If the logo fails to load, Glide shows bg_oval_white in the head image.
        Glide.with(this).load(spUtils.getString("logo")).error(R.drawable.bg_oval_white).into(mine_iv_head)
    }

    private fun share() {
        val shopUrl = spUtils.getString("shopUrl")
        // A missing link, or any link without "http" in it, stops the share with a prompt to
        // create the shop link first.
        if (!shopUrl.contains("http")) {
            showToast("请先生成店铺小链接")
            return
        }

        val platform = ShareSDK.getPlatform(Wechat.NAME)
        val params = Platform.ShareParams()
        // Title and text come from fields filled by setView and shop info; before shop info loads,
        // desc is still empty.
        params.title = shopName
        params.text = desc
        params.url = shopUrl
        params.imageUrl = spUtils.getString("logo")
        params.shareType = 4
        // This fragment gets the share callbacks: onCancel and onError show toasts, onComplete
        // does nothing.
        platform.platformActionListener = this
        platform.share(params)
    }

    override fun onComplete(platform: Platform?, action: Int, data: HashMap<String, Any>?) {
    }

    private fun shopState() {
        val intent = Intent(activity, ServiceTimeActivity::class.java)
        // Passes the current state, which is -1 if the button is tapped before shop info has
        // arrived.
        intent.putExtra("state", state)
        startActivity(intent)
    }

    override fun showError(error: String) {
        showToast(error)
    }

    private fun showDialog() {
        // Confirming opens ShopKindActivity; cancelling only closes the dialog.
        CustomDialog.Builder(context)
                .setTitle("提示")
                .setMessage("达人店暂不能使用此功能，请先升级商家身份。")
                .setPositiveButton("确定") { _, _ -> OpenActManager.get().goActivity(context, ShopKindActivity::class.java) }
                .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }.create().show()
    }

    private fun showOperatingStateDialog(message: String, state:Int) {
        CustomDialog2.Builder(activity)
                .setMessage(message)
                .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                .setPositiveButton("确定") { dialog, _ ->
                    dialog.dismiss()

                    // Only shopId and the requested state are sent; the response goes to
                    // getData(ShopInfoUpdateModel).
                    val map = hashMapOf<String,Any>().apply {
                        put("shopId",shopId!!)
                        put("state",state)
                    }
                    requestForUpdateShopInfo(map)
                }.create().show()
    }

    /**
     * 获取帮助中心
     */
    private fun toHelpCenter() {
        // Opens the operation guide in WebViewActivity, passing its address and page title as
        // extras.
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", "http://www.shop-help.example/operation-guide/store")
        intent.putExtra("title", "操作指南")
        startActivity(intent)
    }

    /**
     * BaseFragment inflates this layout, and the synthetic view properties used above resolve
     * against it.
     */
    override fun getResourceId(): Int =R.layout.fragment_mine
}
