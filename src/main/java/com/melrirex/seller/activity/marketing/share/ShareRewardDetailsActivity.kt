/*
 * Lets a seller create or edit one share reward made of bean, balance and coupon parts for a given
 * share type. initView reads the intent, and a bundle carrying "shareType" switches the screen to
 * edit mode with the fields prefilled. It then asks for the shop's coupon types and the shop's
 * totals, and both answers come back through the getData overloads. The totals limit what
 * complete() accepts, and the coupon list feeds the picker dialog. complete() sends an add or
 * update request, and a "0" reply code posts an EventBus event and closes the screen.
 */
package com.melrirex.seller.activity.marketing.share

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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

/**
 * Acts as the listener for all four presenters, so each response type arrives through its own
 * getData overload and each request's start and finish toggle the same loading view.
 */
class ShareRewardDetailsActivity : BaseActivity(), View.OnClickListener, ShopInfoListener, CouponTypeListListener, ShareRewardAddListener, ShareRewardUpdateListener {
    /**
     * Name of a ShareType value from the intent; it picks the title and is sent as shareTypeEnum,
     * so complete() needs it to be non-null.
     */
    private var type: String? = null

    //店铺id
    private var shopId: String? = null

    //jiekou
    private lateinit var shopInfoImple: ShopInfoImple

    //diag
    private lateinit var dialog1: Dialog

    //couponTypeList
    private var pageNo = 1
    /**
     * The coupon list is asked for once, as page pageNo with 100 entries, and the picker shows
     * whatever that single reply holds.
     */
    private val pageSize = 100
    private lateinit var couponList: MutableList<Map<String, Any?>>
    private lateinit var couponTypeListImple: CouponTypeListImple
    /**
     * -1 means no coupon picked; the coupon fields are only sent when an id is set and a coupon
     * person count is entered.
     */
    private var couponTypeId = -1//优惠券id

    //adapter
    private lateinit var shareCouponAdapter: ShareCouponAdapter

    //总资产
    private var balanceTotal = -1

    //总豆豆
    private var pensionTotal = -1

    //添加or修改
    private var shareRewardId = -1
    private lateinit var shareRewardAddImple: ShareRewardAddImple
    /**
     * True creates a reward; initView sets it false in edit mode, where complete() also sends the
     * id and the switch state.
     */
    private var addShareReward = true

    private lateinit var shareRewardUpdateImple: ShareRewardUpdateImple

    override fun getResourceId(): Int = R.layout.activity_share_reward_details

    override fun initView() {
        type = intent.getStringExtra("type")
        shopId = spUtils.getString("shopId")
        couponList = ArrayList()
        // Edit mode is detected only by a non-null "shareType" in this bundle; the other values
        // are then read as the stored reward.
        var bundle = intent.getBundleExtra("bundle")
        var shareType = bundle.getString("shareType")
        try {
            if (shareType != null) {
                addShareReward = false
                shareRewardId = bundle.getInt("id")
                var pension = bundle.getInt("pension")
                var pensionNum = bundle.getInt("pensionNum")
                var pensioned = bundle.getInt("pensionedNum")
                couponTypeId = bundle.getInt("couponTypeId")
                var couponNum = bundle.getInt("couponNum")
                var couponed = bundle.getInt("couponedNum")
                var balance = bundle.getInt("balance")
                var balanceNum = bundle.getInt("balanceNum")
                var balanced = bundle.getInt("balancedNum")
                var couponTypeName = bundle.getString("couponTypeName")
                var rewardMan = bundle.getString("rewardMan")
                var rewardSwitch = bundle.getString("state")
                // State "0" shows the switch on; complete() maps it back, checked to "0" and
                // unchecked to "1".
                if (rewardSwitch == "0") {
                    findViewById<Switch>(R.id.share_reward_switch).setChecked(true)
                } else {
                    findViewById<Switch>(R.id.share_reward_switch).setChecked(false)
                }
                findViewById<EditText>(R.id.share_reward_et_aidoudou_num).setText(pension.toString())
                findViewById<EditText>(R.id.share_reward_et_aidoudou_person_num).setText(pensionNum.toString())
                findViewById<EditText>(R.id.share_reward_et_coupon_person_num).setText(couponNum.toString())
                // Balance is stored in hundredths, so 1250 is shown as 12.5; complete() multiplies
                // by 100 and rounds to restore 1250.
                findViewById<EditText>(R.id.share_reward_et_beibi_amount).setText((balance * 0.01).toString())
                findViewById<EditText>(R.id.share_reward_et_beibi_person_num).setText(balanceNum.toString())
                findViewById<TextView>(R.id.share_reward_tv_aidoudou_reward).setText("豆豆已奖励人数：" + pensioned)
                findViewById<TextView>(R.id.share_reward_tv_coupon_reward).setText("优惠券已奖励人数：" + couponed)
                findViewById<TextView>(R.id.share_reward_tv_beibi_reward).setText("贝币已奖励人数：" + balanced)
                findViewById<TextView>(R.id.share_reward_tv_coupon).setText(couponTypeName)
                var rewardGroup = findViewById<RadioGroup>(R.id.share_reward_radio_group)
                // Maps rewardMan "1" to rb2 and "2" to rb3, with anything else on rb1; complete()
                // reverses this, with rb1 or no selection sending 0.
                when (rewardMan) {
                    "1" -> {
                        rewardGroup.check(R.id.share_reward_rb2)
                    }
                    "2" -> {
                        rewardGroup.check(R.id.share_reward_rb3)
                    }
                    else -> {
                        rewardGroup.check(R.id.share_reward_rb1)
                    }
                }
            } else {
                addShareReward = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // An unknown or missing type leaves the title empty.
        findViewById<TextView>(R.id.title_top_tv_name).text = when {
            type == ShareType.REGISTER.name -> "注册有奖"
            type == ShareType.CONSUME.name -> "消费有奖"
            type == ShareType.PENSION_CARD.name -> "领卡有奖"

            else -> ""
        }

        // One dialog is built here and reused each time the coupon picker opens.
        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)

        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<Button>(R.id.share_reward_btn_coupon).setOnClickListener(this)
        findViewById<Button>(R.id.share_reward_btn_complete).setOnClickListener(this)

        shopInfoImple = ShopInfoImple(this, this)
        couponTypeListImple = CouponTypeListImple(this, this)
        shareRewardAddImple = ShareRewardAddImple(this, this)
        shareRewardUpdateImple = ShareRewardUpdateImple(this, this)

        ///jieko
        requestForCouponTypeList()
        // Both requests start after every presenter exists. Until the shop info reply arrives,
        // both totals stay -1, so any bean or balance reward with non-negative entries fails the
        // check in complete().
        requestForShopInfo()
    }

    /**
     * Reports RESULT_CANCELED to the caller, whereas a successful save finishes without setting a
     * result.
     */
    private fun back() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun complete() {
        var mEditText = findViewById<EditText>(R.id.share_reward_et_aidoudou_num)
        var num1: String = mEditText.text.toString()
        num1 = num1.trim()

        mEditText = findViewById<EditText>(R.id.share_reward_et_aidoudou_person_num)
        var num2: String = mEditText.text.toString()
        num2 = num2.trim()

        mEditText = findViewById<EditText>(R.id.share_reward_et_beibi_amount)
        var num3: String = mEditText.text.toString().trim()

        mEditText = findViewById<EditText>(R.id.share_reward_et_beibi_person_num)
        var num4: String = mEditText.text.toString().trim()

        mEditText = findViewById<EditText>(R.id.share_reward_et_coupon_person_num)
        var num5: String = mEditText.text.toString().trim()

        ///：奖励开关/{num1}：豆豆个数/{num2}：豆豆限制人数/{couponTypeId}：优惠券ID/{num5}：优惠券限制人数/{num3}：贝币总量/{num4}：贝币限制人数
        var shareRewardSwitch = findViewById<Switch>(R.id.share_reward_switch).isChecked

        val shareRewardGroup = findViewById<RadioGroup>(R.id.share_reward_radio_group)

        // 0 is sent when rb1 or no button is checked.
        var rewardMan = 0
        when (shareRewardGroup.checkedRadioButtonId) {
            R.id.share_reward_rb2 -> rewardMan = 1
            R.id.share_reward_rb3 -> rewardMan = 2
        }

        var requestMap = HashMap<String, Any>()

        try {
        // The bean reward is sent only when both the count and the person limit are filled in.
        if (num1 != "" && num2 != "") {
            // Total beans given out is count times persons, so 10 beans for 5 people needs a
            // pensionTotal of at least 50.
            if (num1.toInt() * num2.toInt() > pensionTotal) {
                showToast("豆豆不足")
                return
            }
            requestMap["pension"] = num1.toInt()
            requestMap["pensionNum"] = num2.toInt()
        }

        // The balance reward is sent only when both the amount and the person count are filled in.
        // Values that do not parse as numbers are rejected with a message.
        if (num3 != "" && num4 != "") {
            // The amount is turned into hundredths before multiplying, so "12.5" for 3 people
            // gives 1250 × 3 = 3750, which is compared with balanceTotal.
            if (Math.round(num3.toDouble() * 100).toInt() * num4.toInt() > balanceTotal) {
                showToast("玩币不足")
                return
            }
            requestMap["balance"] = Math.round(num3.toDouble() * 100).toInt()
            requestMap["balanceNum"] = num4.toInt()
        }
        } catch (e: NumberFormatException) {
            showToast("请输入正确的数字")
            return
        }

        // The coupon part needs both a picked coupon type and a non-empty person count; otherwise
        // it is left out of the request.
        if (couponTypeId != -1 && num5 != "") {
            requestMap["couponNum"] = num5.toInt()
            requestMap["couponTypeId"] = couponTypeId
        }
        requestMap["rewardMan"] = rewardMan.toString()
        // type and shopId must be present by now, as the !! operators require.
        requestMap["shareTypeEnum"] = type!!
        requestMap["shopId"] = shopId!!
        // Add and update share the same map; only the update gets the reward id and the on or off
        // state.
        if (addShareReward) requestForShareRewardAdd(requestMap)
        else {
            requestMap["id"] = shareRewardId
            if (shareRewardSwitch) {
                requestMap["state"] = "0"
            } else {
                requestMap["state"] = "1"
            }
            requestForShareRewardUpdate(requestMap)
        }
    }

    //coupontypelist
    private fun requestForCouponTypeList() {
        // The page map and filter map go to the presenter separately; the filter limits the reply
        // to this shop with state "0".
        var pageMap = HashMap<String, Any>()
        pageMap["pageNo"] = pageNo
        pageMap["pageSize"] = pageSize
        val filterMap = HashMap<String, Any>()
        filterMap["shopId"] = shopId!!
        filterMap["state"] = "0"
        couponTypeListImple.couponTypeList(pageMap, filterMap)
    }

    //shareReward add请求
    private fun requestForShareRewardAdd(map: Map<String, Any>) {
        shareRewardAddImple.shareRewardAdd(map)
    }

    //shareReward update请求
    private fun requestForShareRewardUpdate(map: Map<String, Any>) {
        shareRewardUpdateImple.shareRewardUpdate(map)
    }

    //shopinfo请求
    private fun requestForShopInfo() {
        shopInfoImple.shopInfo(shopId)
    }

    //adapter监听
    private fun addListener() {
        // Positions index couponList directly, which works because the adapter is built from that
        // same list in the same order.
        shareCouponAdapter.setOnItemClickListener(object : ShareCouponAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                dialog1.dismiss()
                // Keeps the picked id for complete() and shows its name, replacing any name
                // prefilled from the bundle.
                couponTypeId = couponList[position].get("couponTypeId") as Int
                findViewById<TextView>(R.id.share_reward_tv_coupon).text = couponList[position].get("couponTypeName") as String;
            }
        })
    }

    //coupon dialog
    private fun showCouponDialog() {
        // The picker is centred at the screen size minus 200 pixels in each direction, so a
        // 1080×1920 display gives 880×1720.
        val display = windowManager.defaultDisplay
        val dialogWidth = display.width
        val dialogHeight = display.height
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_share_coupon, null)
        dialogView.findViewById<RecyclerView>(R.id.dialog_share_coupon_rv).layoutManager =
                LinearLayoutManager(this)
        dialogView.findViewById<RecyclerView>(R.id.dialog_share_coupon_rv).adapter = shareCouponAdapter
        // The item listener is set again each time the dialog opens, replacing the previous one on
        // the shared adapter.
        addListener()
        dialog1.setContentView(dialogView)
        val dialogWindow = dialog1.window!!
        dialogWindow.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = (dialogWidth - 200)
        lp.height = (dialogHeight - 200)
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1.show()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> back()
            R.id.share_reward_btn_coupon -> {
                // The adapter is only created when coupons were received, so this empty-list check
                // also keeps the dialog from using an unset adapter.
                if (couponList.isEmpty()) {
                    showToast("暂无优惠券")
                    return
                }
                showCouponDialog()
            }
            R.id.share_reward_btn_complete -> complete()
        }
    }

    /**
     * Errors from any of the four presenters end up as a toast.
     */
    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    /**
     * Only a "0" code stores the totals; otherwise the message is shown and both totals keep their
     * previous values, -1 at first.
     */
    override fun getData(shopInfoModel: ShopInfoModel) {
        if ("0" != shopInfoModel.code) {
            showToast(shopInfoModel.message)
        } else {
            balanceTotal = shopInfoModel.data.assets
            pensionTotal = shopInfoModel.data.pension
        }
    }

    /**
     * A non-"0" code is ignored without a message, leaving the list empty and the coupon button
     * showing its "no coupons" toast.
     */
    override fun getData(couponTypeListModel: CouponTypeListModel) {
        if ("0" != couponTypeListModel.code) {
        } else if (couponTypeListModel.data.total != 0) {
            // Each coupon type is flattened into a map for the adapter. If its id matches the
            // coupon already chosen, as in edit mode, its name replaces the label.
            for (i: Int in couponTypeListModel.data.list.indices) {
                val couponMap = HashMap<String, Any>()
                couponMap["couponType"] = couponTypeListModel.data.list[i].couponType
                couponMap["couponTypeName"] = couponTypeListModel.data.list[i].couponTypeName
                couponMap["validDateStart"] = couponTypeListModel.data.list[i].validDateStart
                couponMap["validDateEnd"] = couponTypeListModel.data.list[i].validDateEnd
                couponMap["shopId"] = couponTypeListModel.data.list[i].shopId
                couponMap["state"] = couponTypeListModel.data.list[i].state
                couponMap["couponTypeId"] = couponTypeListModel.data.list[i].couponTypeId
                couponMap["validDate"] = couponTypeListModel.data.list[i].validDate
                couponMap["number"] = couponTypeListModel.data.list[i].number
                couponMap["receivedNumber"] = couponTypeListModel.data.list[i].receivedNumber
                couponMap["reachAmount"] = couponTypeListModel.data.list[i].reachAmount
                couponMap["reduceAmount"] = couponTypeListModel.data.list[i].reduceAmount
                couponMap["cashAmount"] = couponTypeListModel.data.list[i].cashAmount
                couponMap["discountRate"] = couponTypeListModel.data.list[i].discountRate
                couponMap["consumeAmount"] = couponTypeListModel.data.list[i].consumeAmount
                couponList.add(couponMap)
                if(couponTypeId ==  couponTypeListModel.data.list[i].couponTypeId){
                    findViewById<TextView>(R.id.share_reward_tv_coupon).text = couponTypeListModel.data.list[i].couponTypeName;
                }
            }
            // The adapter is created once, after the whole list is filled, and the dialog reuses
            // it later.
            shareCouponAdapter = ShareCouponAdapter(this, couponList)
        }
    }

    /**
     * A successful update and a successful add post the same SHARE_UPDATE_SUCC event, so listeners
     * refresh in both cases; then this screen closes.
     */
    override fun getData(shareRewardUpdateModel: ShareRewardUpdateModel) {
        if ("0" != shareRewardUpdateModel.code) {
            showToast(shareRewardUpdateModel.message)
        } else {
            EventBus.getDefault().post(MyEventBusEvent(ActivityType.SHARE_UPDATE_SUCC.name))
            finish()
        }
    }

    /**
     * Same handling as an update: a failure code shows the server message and keeps the screen
     * open for another try.
     */
    override fun getData(shareRewardAddModel: ShareRewardAddModel) {
        if ("0" != shareRewardAddModel.code) {
            showToast(shareRewardAddModel.message)
        } else {
            EventBus.getDefault().post(MyEventBusEvent(ActivityType.SHARE_UPDATE_SUCC.name))
            finish()
        }
    }

}
