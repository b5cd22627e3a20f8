/*
 * Lets a shop create or edit one share-reward setting, made of a 爱豆豆 count, a 贝币 amount and a
 * coupon type, each with a number of people to reward. initView reads the "type" extra and a
 * "bundle"; a "shareType" entry in the bundle switches the screen to edit mode and prefills the
 * form. It then starts the coupon type list and shop info requests, whose getData callbacks fill
 * couponList, the dialog adapter and balanceTotal. complete() checks the 贝币 total against
 * balanceTotal, builds one request map and sends it to the add or the update presenter. Success on
 * either posts SHARE_UPDATE_SUCC on EventBus and closes the screen.
 */
package com.melrirex.seller.activity.share

import android.app.Activity
import android.app.Dialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.adapter.ShareCouponAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.coupon.CouponTypeListModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.enumE.ShareType
import com.melrirex.seller.model.share.ShareRewardAddModel
import com.melrirex.seller.model.share.ShareRewardUpdateModel
import com.melrirex.seller.model.shop.ShopInfoModel
import com.melrirex.seller.presenter.couponType.list.CouponTypeListImple
import com.melrirex.seller.presenter.couponType.list.CouponTypeListListener
import com.melrirex.seller.presenter.shareReward.add.ShareRewardAddImple
import com.melrirex.seller.presenter.shareReward.add.ShareRewardAddListener
import com.melrirex.seller.presenter.shareReward.update.ShareRewardUpdateImple
import com.melrirex.seller.presenter.shareReward.update.ShareRewardUpdateListener
import com.melrirex.seller.presenter.shop.info.ShopInfoImple
import com.melrirex.seller.presenter.shop.info.ShopInfoListener
import org.greenrobot.eventbus.EventBus
import kotlin.math.roundToInt

/**
 * 有奖详情
 */
class ShareRewardDetailsActivity : BaseActivity(), View.OnClickListener,
    ShopInfoListener, CouponTypeListListener, ShareRewardAddListener, ShareRewardUpdateListener {

    /**
     * Share type name from the "type" extra; it sets the title and is sent as shareTypeEnum, so it
     * must be present before complete() runs.
     */
    private var type: String? = null
    /**
     * Created once in initView and reused; showCouponDialog sets its content again on every open.
     */
    private var dialog1: Dialog? = null//优惠券选择dialog
    private var shareCouponAdapter: ShareCouponAdapter? = null//优惠券列表适配器
    private var shopId: String? = null//店铺id
    private var shopInfoImple: ShopInfoImple? = null//店铺信息
    private var couponTypeListImple: CouponTypeListImple? = null//优惠券类型列表
    /**
     * Only page 1 is ever requested, so at most pageSize coupon types are loaded.
     */
    private var pageNo = 1
    private val pageSize = 100
    /**
     * One map per coupon type, built in getData(CouponTypeListModel); an empty list makes the
     * coupon button show a toast instead of the dialog.
     */
    private var couponList: MutableList<MutableMap<String, Any>>? = null

    private var shareRewardAddImple: ShareRewardAddImple? = null
    private var shareRewardUpdateImple: ShareRewardUpdateImple? = null

    /**
     * -1 means no coupon picked; complete() leaves the coupon fields out while it stays -1.
     */
    private var couponTypeId = -1
    /**
     * Set from the shop's assets once shop info arrives; while it is still -1, any 贝币 entry fails
     * the check in complete().
     */
    private var balanceTotal = -1
    private var pensionTotal = -1

    /**
     * Chooses the add or the update presenter in complete(); it is set in initView from the
     * bundle.
     */
    private var addShareReward = true//是添加有奖还是修改有奖（默认添加有奖）
    private var shareRewardId = -1//有奖设置id

    /**
     * Flattens each coupon type into a map for the adapter. A non-"0" code or a total of 0 returns
     * early, which leaves couponList empty and the adapter unset.
     */
    override fun getData(couponTypeListModel: CouponTypeListModel) {
        if ("0" != couponTypeListModel.code) return
        if (couponTypeListModel.data.total == 0) return
        for (i in couponTypeListModel.data.list.indices) {
            val map = hashMapOf<String, Any>()
            map["couponType"] = couponTypeListModel.data.list[i].couponType
            map["couponTypeName"] = couponTypeListModel.data.list[i].couponTypeName
            map["validDateStart"] = couponTypeListModel.data.list[i].validDateStart
            map["validDateEnd"] = couponTypeListModel.data.list[i].validDateEnd
            map["shopId"] = couponTypeListModel.data.list[i].shopId
            map["state"] = couponTypeListModel.data.list[i].state
            map["couponTypeId"] = couponTypeListModel.data.list[i].couponTypeId
            map["validDate"] = couponTypeListModel.data.list[i].validDate
            map["number"] = couponTypeListModel.data.list[i].number
            map["receivedNumber"] = couponTypeListModel.data.list[i].receivedNumber
            map["reachAmount"] = couponTypeListModel.data.list[i].reachAmount
            map["reduceAmount"] = couponTypeListModel.data.list[i].reduceAmount
            map["cashAmount"] = couponTypeListModel.data.list[i].cashAmount
            map["discountRate"] = couponTypeListModel.data.list[i].discountRate
            map["consumeAmount"] = couponTypeListModel.data.list[i].consumeAmount
            couponList!!.add(map)

            // In edit mode this matches the coupon type from the bundle and shows its current name
            // once the list arrives.
            if (couponTypeId == couponTypeListModel.data.list[i].couponTypeId) {
                val shareRewardTvCoupon = findViewById<TextView>(R.id.share_reward_tv_coupon)
                shareRewardTvCoupon.text = couponTypeListModel.data.list[i].couponTypeName//向页面输出优惠券名称
            }
        }
        // The adapter is built only after the list is filled, so the dialog shows every loaded
        // entry.
        shareCouponAdapter = ShareCouponAdapter(this, couponList)
    }

    override fun initView() {
        type = intent.getStringExtra("type")
        shopId = spUtils.getString("shopId")
        couponList = mutableListOf()

        // The bundle must exist, because getString below is called on it outside the try.
        val intent = intent.getBundleExtra("bundle")
        val shareType = intent.getString("shareType")

        try {
            // Edit mode. Every value below comes from the bundle and is only written into the
            // form; complete() later reads the form back.
            if (shareType != null) { //有参数，说明是 修改有奖
                addShareReward = false//不是添加有奖，是修改有奖

                shareRewardId = intent.getInt("id")//有奖设置id

                val pensionStr = intent.getInt("pension")//爱豆豆数
                val pensionNumStr = intent.getInt("pensionNum")//爱豆豆人数
                val pensionedNumStr = intent.getInt("pensionedNum")//已领取爱豆豆人数

                couponTypeId = intent.getInt("couponTypeId")//优惠券类型id
                val couponNumStr = intent.getInt("couponNum")//优惠券人数
                val couponedNumStr = intent.getInt("couponedNum")//已领取优惠券人数

                val balanceStr = intent.getInt("balance")//贝币数
                val balanceNumStr = intent.getInt("balanceNum")//贝币人数
                val balancedNumStr = intent.getInt("balancedNum")//已领取贝币人数

                val couponTypeName = intent.getString("couponTypeName")//优惠券名称
                val isSelect = intent.getString("rewardMan")//奖励人
                val state = intent.getString("state")//是否开启

                // switch打开或关闭
                val swShareReward = findViewById<Switch>(R.id.share_reward_switch)
                // 初始状态为state 0表示打开 1表示关闭
                swShareReward.isChecked = "0" == state

                //输出爱豆豆数据
                val shareRewardEtAidoudouNum = findViewById<EditText>(R.id.share_reward_et_aidoudou_num)
                shareRewardEtAidoudouNum.setText(pensionStr.toString())

                val shareRewardEtAidoudouPersonNum = findViewById<EditText>(R.id.share_reward_et_aidoudou_person_num)
                shareRewardEtAidoudouPersonNum.setText(pensionNumStr.toString())

                //输出优惠券数据
                val shareRewardEtCouponPersonNum = findViewById<EditText>(R.id.share_reward_et_coupon_person_num)
                shareRewardEtCouponPersonNum.setText(couponNumStr.toString())

                //输出贝币数据
                val shareRewardEtBeibiAmount = findViewById<EditText>(R.id.share_reward_et_beibi_amount)
                // The stored 贝币 value is in hundredths, so 150 shows as 1.5; complete() multiplies
                // by 100 again.
                shareRewardEtBeibiAmount.setText((balanceStr * 0.01).toString())//输出贝币数据(贝币需要除以100)

                val shareRewardEtBeibiPersonNum = findViewById<EditText>(R.id.share_reward_et_beibi_person_num)
                shareRewardEtBeibiPersonNum.setText(balanceNumStr.toString())

                //输出爱豆豆已领取人数
                val shareRewardTvAidoudouReward = findViewById<TextView>(R.id.share_reward_tv_aidoudou_reward)
                shareRewardTvAidoudouReward.text = "爱豆豆已奖励人数：$pensionedNumStr"

                //输出优惠券已领取人数
                val shareRewardTvCouponReward = findViewById<TextView>(R.id.share_reward_tv_coupon_reward)
                shareRewardTvCouponReward.text = "优惠券已奖励人数：$couponedNumStr"

                //输出贝币已领取人数
                val shareRewardTvBeibiReward = findViewById<TextView>(R.id.share_reward_tv_beibi_reward)
                shareRewardTvBeibiReward.text = "优惠券已奖励人数：$balancedNumStr"

                //输出优惠券类型
                val shareRewardTvCoupon = findViewById<TextView>(R.id.share_reward_tv_coupon)
                shareRewardTvCoupon.text = couponTypeName

                //奖励人
                val shareRewardRadioGroup = findViewById<RadioGroup>(R.id.share_reward_radio_group)
                // Stored rewardMan "1" and "2" pick the second and third buttons, and anything
                // else picks the first; complete() maps the buttons back to 0, 1 and 2.
                val rbId = when (isSelect) {
                    "1" -> R.id.share_reward_rb2
                    "2" -> R.id.share_reward_rb3
                    else -> R.id.share_reward_rb1
                }
                shareRewardRadioGroup.check(rbId)
            } else {
                addShareReward = true//是添加有奖，不是修改有奖
            }
        } catch (e: Exception) {
            // A failure partway through leaves the form only partly filled, but the rest of
            // initView still runs.
            e.printStackTrace()
        }

        val title = findViewById<TextView>(R.id.title_top_tv_name)
        // An unknown or missing type leaves the title empty.
        title.text = when (type) {
            ShareType.REGISTER.name -> "注册有奖"
            ShareType.CONSUME.name -> "消费有奖"
            ShareType.PENSION_CARD.name -> "领卡有奖"
            else -> ""
        }

        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        val ivBack = findViewById<ImageView>(R.id.title_top_iv_back)
        ivBack.setOnClickListener(this)

        val btnCoupon = findViewById<Button>(R.id.share_reward_btn_coupon)
        btnCoupon.setOnClickListener(this)

        val btnComplete = findViewById<Button>(R.id.share_reward_btn_complete)
        btnComplete.setOnClickListener(this)

        shopInfoImple = ShopInfoImple(this, this)//获取店铺信息

        couponTypeListImple = CouponTypeListImple(this, this)//优惠券类型列表

        shareRewardAddImple = ShareRewardAddImple(this, this)//添加有奖

        shareRewardUpdateImple = ShareRewardUpdateImple(this, this)//更新有奖

        // Both requests run on each start; until shop info returns, balanceTotal is still -1.
        requestForCouponTypeList()//请求-优惠券类型列表
        requestForShopInfo()//请求-获取店铺信息
    }

    override fun getResourceId(): Int {
        return R.layout.activity_share_reward_details
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> back()
            // An empty list means no coupon types have loaded, or none came back.
            R.id.share_reward_btn_coupon -> if (couponList!!.isNullOrEmpty()) showToast("暂无优惠券") else showCouponDialog()
            R.id.share_reward_btn_complete -> complete()
        }
    }

    //退出
    private fun back() {
        // Reports a cancel to the caller; only a successful add or update posts the EventBus
        // event.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Reads every field as trimmed text. A reward group is sent only when both its amount and its
     * people count are filled in, so a half-filled group is dropped without notice.
     */
    private fun complete() {
        //获取控件输入内容
        val shareRewardEtAidoudouNum = findViewById<EditText>(R.id.share_reward_et_aidoudou_num)

        val pension = shareRewardEtAidoudouNum.text.toString().trim()

        val shareRewardEtAidoudouPersonNum = findViewById<EditText>(R.id.share_reward_et_aidoudou_person_num)
        val pensionNum = shareRewardEtAidoudouPersonNum.text.toString().trim()

        val shareRewardEtBeibiAmount = findViewById<EditText>(R.id.share_reward_et_beibi_amount)
        val balance = shareRewardEtBeibiAmount.text.toString().trim()

        val shareRewardEtBeibiPersonNum = findViewById<EditText>(R.id.share_reward_et_beibi_person_num)
        val balanceNum = shareRewardEtBeibiPersonNum.text.toString().trim()

        val shareRewardEtCouponPersonNum = findViewById<EditText>(R.id.share_reward_et_coupon_person_num)
        val couponNum = shareRewardEtCouponPersonNum.text.toString().trim()

        val shareRewardSwitch = findViewById<Switch>(R.id.share_reward_switch)
        val switch = shareRewardSwitch.isChecked

        val shareRewardRadioGroup = findViewById<RadioGroup>(R.id.share_reward_radio_group)
        // An unmatched id, such as no button checked, falls back to 0.
        val rewardMan = when (shareRewardRadioGroup.checkedRadioButtonId) {
            R.id.share_reward_rb1 -> 0
            R.id.share_reward_rb2 -> 1
            R.id.share_reward_rb3 -> 2
            else -> 0
        }

        var requestMap = hashMapOf<String, Any>()

        if (balance != "" && balanceNum != "") {
            // The amount is scaled to hundredths and multiplied by the number of people, for
            // example "1.5" and "10" give 150 × 10 = 1500, which must not exceed balanceTotal.
            if ((balance.toDouble() * 100).roundToInt() * (balanceNum.toInt()) > balanceTotal) {//派发总量大于店铺可用玩币
                showToast("玩币不足")
                return
            }
            // The value sent is rounded to whole hundredths, so "0.015" becomes 2.
            requestMap["balance"] = (balance.toDouble() * 100).roundToInt()
            requestMap["balanceNum"] = balanceNum.toInt()
        }

        // 爱豆豆 is not checked against pensionTotal.
        if (pension != "" && pensionNum != "") {
            requestMap["pension"] = pension.toInt()
            requestMap["pensionNum"] = pensionNum.toInt()
        }

        // The coupon needs both a chosen type, from the bundle or the dialog, and a people count.
        if (couponTypeId != -1 && couponNum != "") {
            requestMap["couponNum"] = couponNum.toInt()
            requestMap["couponTypeId"] = couponTypeId
        }

        requestMap["rewardMan"] = rewardMan.toString()
        requestMap["shareTypeEnum"] = type!!
        // shopId comes from spUtils in initView; a missing value throws here.
        requestMap["shopId"] = shopId!!

        if (addShareReward) {
            requestForShareRewardAdd(requestMap)
        } else {//修改有奖
            // Only an update sends the record id and the on/off state; an add leaves state out.
            requestMap["id"] = shareRewardId
            requestMap["state"] = if (switch) "0" else "1"
            requestForShareRewardUpdate(requestMap)
        }
    }

    //向后台发送请求-》优惠券列表
    private fun requestForCouponTypeList() {
        val childMap = hashMapOf<String, Any>()
        childMap["shopId"] = shopId!!
        // Only coupon types with state "0" are requested.
        childMap["state"] = "0"

        val map = hashMapOf<String, Any>()
        map["pageNo"] = pageNo
        map["pageSize"] = pageSize

        // pageNo and pageSize go in one map and the filter goes in another, and both are passed to
        // the presenter.
        couponTypeListImple!!.couponTypeList(map, childMap)
    }

    //请求-添加有奖
    private fun requestForShareRewardAdd(requestMap: Map<String, Any>) {
        shareRewardAddImple!!.shareRewardAdd(requestMap)
    }

    //请求-修改有奖
    private fun requestForShareRewardUpdate(requestMap: Map<String, Any>) {
        shareRewardUpdateImple!!.shareRewardUpdate(requestMap)
    }

    //向后台发送请求-》获取店铺信息
    private fun requestForShopInfo() {
        // The shopId may be null here, because this call does not check it.
        shopInfoImple!!.shopInfo(shopId)
    }

    //呼出优惠券
    private fun showCouponDialog() {
        // Sizes the dialog to the screen minus 200 pixels on each axis, for example 1080×1920
        // gives 880×1720, and centers it.
        val layoutParams: WindowManager.LayoutParams
        //获取屏幕宽高
        val display = windowManager.defaultDisplay
        var width = display.width
        val display2 = windowManager.defaultDisplay
        var height = display2.height
        //装载dialog布局
        val view = LayoutInflater.from(this@ShareRewardDetailsActivity).inflate(R.layout.dialog_share_coupon, null)
        //找到recycleview
        val dialogShareCouponRv = view.findViewById<View>(R.id.dialog_share_coupon_rv) as RecyclerView
        dialogShareCouponRv.layoutManager = LinearLayoutManager(this@ShareRewardDetailsActivity)
        // This uses the adapter built in getData; the button only opens the dialog when couponList
        // is non-empty.
        dialogShareCouponRv.adapter = shareCouponAdapter
        // The click handler is set again each time the dialog opens.
        addListener()
        dialog1!!.setContentView(view)
        val window = dialog1!!.window
        val gravity = Gravity.CENTER//设置位置
        window!!.setGravity(gravity)
        layoutParams = window.attributes//设置属性
        width -= 200//减去左右两边
        layoutParams.width = width
        height -= 200//减去上下两边
        layoutParams.height = height
        layoutParams.x = 0
        layoutParams.y = 0
        window.attributes = layoutParams
        // The dialog is dismissed only by picking an item in the listener below.
        dialog1!!.show()
    }

    //adapter添加监听
    private fun addListener() {
        shareCouponAdapter!!.setOnItemClickListener(object :
            ShareCouponAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                dialog1!!.dismiss()
                // The picked coupon type replaces any value prefilled from the bundle, and
                // complete() sends it.
                couponTypeId = couponList!![position]["couponTypeId"] as Int
                val shareRewardTvCoupon = findViewById<TextView>(R.id.share_reward_tv_coupon)
                shareRewardTvCoupon.text = couponList!![position]["couponTypeName"] as String
            }
        })
    }

    /**
     * All four presenters report through these callbacks, so one loading view covers every
     * request.
     */
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    /**
     * A non-"0" code shows the server message and keeps the screen open so the form can be sent
     * again.
     */
    override fun getData(shareRewardAddModel: ShareRewardAddModel) {
        if ("0" != shareRewardAddModel.code) {
            showToast(shareRewardAddModel.message)
            return
        }

        // Add and update post the same event name, so listeners cannot tell them apart.
        EventBus.getDefault().post(MyEventBusEvent(ActivityType.SHARE_UPDATE_SUCC.name))
        finish()

    }

    override fun getData(shopInfoModel: ShopInfoModel) {
        if ("0" != shopInfoModel.code) {
            showToast(shopInfoModel.message)
            return
        }

        // complete() compares the 贝币 total, in hundredths, against this value.
        balanceTotal = shopInfoModel.data.assets
        // pensionTotal is stored here but not read by complete().
        pensionTotal = shopInfoModel.data.pension

    }

    /**
     * Handles the update result the same way the add result is handled.
     */
    override fun getData(shareRewardUpdateModel: ShareRewardUpdateModel) {
        if ("0" != shareRewardUpdateModel.code) {
            showToast(shareRewardUpdateModel.message)
            return
        }

        EventBus.getDefault().post(MyEventBusEvent(ActivityType.SHARE_UPDATE_SUCC.name))
        finish()

    }
}
