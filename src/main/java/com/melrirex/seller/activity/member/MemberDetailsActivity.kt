/*
 * Shows one member's details for the shop. initView reads "customerId" from the intent and asks
 * MemberDetailsImple for that record with the type "CUSTOMER". The presenter then reports back
 * through the listener methods: onRequestStart and onRequestFinish show and hide the loading view
 * around the call, and showError shows a toast. getData fills the header texts, the custom
 * description rows, the referral counts and the avatar, but only when the response code is "0".
 */
package com.melrirex.seller.activity.member

import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.member.MemberDetailsNewModel
import com.melrirex.seller.presenter.member.details.MemberDetailsImple
import com.melrirex.seller.presenter.member.details.MemberDetailsListener
import com.melrirex.seller.util.CommUtil
import kotlinx.android.synthetic.main.activity_member_details.*

/**
 * 会员详情
 */
class MemberDetailsActivity : BaseActivity() ,MemberDetailsListener{
    private lateinit var memberDetailsImple: MemberDetailsImple

    override fun isTitleBarEnabled() = true

    override fun getResourceId() = R.layout.activity_member_details

    override fun initView() {
        val customerId = intent.getStringExtra("customerId")
        title_top_tv_name.text = "会员详情"
        title_top_iv_back.setOnClickListener {
            finish()
        }
        memberDetailsImple = MemberDetailsImple(this,this)

        // The launching intent must carry "customerId"; getStringExtra returns null otherwise, and
        // that null is handed to a non-null String parameter.
        requestForMemberDetails(customerId,"CUSTOMER")
    }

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
     * 请求会员详情
     */
    private fun requestForMemberDetails(customerId: String, type: String){
        memberDetailsImple.memberDetails(customerId,type)
    }
    /**
     * 会员详情数据
     */
    override fun getData(memberDetailsModel: MemberDetailsNewModel) {
        // As with other responses, "0" means success; otherwise only the message is shown and the
        // views keep their layout defaults.
        val isSuccess = "0" == memberDetailsModel.code
        if (!isSuccess){
            showToast(memberDetailsModel.message)
            return
        }
        member_details_tv_name.text = "会员名称：" + memberDetailsModel.data.username
        member_details_tv_phone.text = "会员手机号：" + CommUtil.addBarToMobile(memberDetailsModel.data.mobile)
        member_details_customview_name.setDesc(CommUtil.addUser(memberDetailsModel.data.realName))
        member_details_customview_num.setDesc(memberDetailsModel.data.customerId)
        member_details_customview_time.setDesc(memberDetailsModel.data.loginDate)
        member_details_customview_integral.setDesc(memberDetailsModel.data.integral.toString())
        member_details_customview_doudou.setDesc(memberDetailsModel.data.pension.toString())
        var str = ""
        // The state code maps to text: "0" gives 正常 (normal), "1" gives 冻结 (frozen) and "2" gives
        // 禁用 (disabled); any other value leaves str empty, so the row shows a blank description.
        when(memberDetailsModel.data.state){
            "0"->str = "正常"
            "1"->str = "冻结"
            "2"->str = "禁用"
        }
        member_details_customview_state.setDesc(str)
        member_details_customview_id_card.setDesc(CommUtil.addBarTocertId(memberDetailsModel.data.idCard))
        member_details_customview_shop.setDesc(memberDetailsModel.data.shopName)
        // The three customer counts are referrals at levels one, two and three. The shop row shows
        // recommendShopCount first, then the level-one and level-two shop counts.
        member_details_tv_customer1.text = memberDetailsModel.data.recommendInfo.oneRecommendMemberCount.toString()
        member_details_tv_customer2.text = memberDetailsModel.data.recommendInfo.twoRecommendMemberCount.toString()
        member_details_tv_customer3.text = memberDetailsModel.data.recommendInfo.threeRecommendMemberCount.toString()
        member_details_tv_shop1.text = memberDetailsModel.data.recommendInfo.recommendShopCount.toString()
        member_details_tv_shop2.text = memberDetailsModel.data.recommendInfo.oneRecommendShopCount.toString()
        member_details_tv_shop3.text = memberDetailsModel.data.recommendInfo.twoRecommendShopCount.toString()
        // Glide loads the avatar into member_details_ci using this activity as the lifecycle
        // owner.
        Glide.with(this).load(memberDetailsModel.data.avatar).into(member_details_ci)

    }
}
