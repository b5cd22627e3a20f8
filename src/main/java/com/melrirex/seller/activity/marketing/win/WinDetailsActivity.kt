/*
 * Shows a read-only summary of one marketing activity: its image, name, start date, quota,
 * validity, repurchase flag and rule, plus two lists of goods. initView sets up both lists and
 * requests the details once, using the activity id from the intent and a fixed type. The presenter
 * answers through getData, which fills the header views and appends the list data. onRequestStart
 * and onRequestFinish do nothing, so no loading indicator appears while the request runs.
 */
package com.melrirex.seller.activity.marketing.win

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.win.WinDetailsGiftGoodsAdapter
import com.melrirex.seller.adapter.win.WinDetailsGoodsAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.marketing.win.activity.WinDetailsModel
import com.melrirex.seller.presenter.marketing.win.activity.details.WinDetailsImple
import com.melrirex.seller.presenter.marketing.win.activity.details.WinDetailsListener
import kotlinx.android.synthetic.main.activity_win_details.*

class WinDetailsActivity : BaseActivity(), View.OnClickListener, WinDetailsListener {
    private lateinit var winDetailsImple: WinDetailsImple
    private lateinit var winGoodsAdapter: WinDetailsGoodsAdapter
    private lateinit var giftGoodsAdapter: WinDetailsGiftGoodsAdapter
    private var activityId = -1
    // Never changed, so every details request is sent with type "SHOPS".
    private var activityType = "SHOPS" // 活动类型
    private val goodsList = ArrayList<WinDetailsModel.Data.FullnameGoods>()
    private val giftList = ArrayList<WinDetailsModel.Data.GiftgoodsVo>()
    override fun getResourceId(): Int {
        return R.layout.activity_win_details
    }

    override fun initView() {
        title_top_tv_name.text = "活动详情"
        activityId = intent.getIntExtra("activityId", -1)
        title_top_iv_back.setOnClickListener(this)
        winDetailsImple = WinDetailsImple(this, this)
        giftGoodsAdapter = WinDetailsGiftGoodsAdapter(this, giftList)
        // Both lists share this one decoration map, so each row in either list gets the same top
        // spacing of 30.
        val map = HashMap<String, Int>()
        map.put("top_decoration", 30)
        win_details_rv_gift.addItemDecoration(RecyclerViewSpacesItemDecoration(map))
        win_details_rv_gift.layoutManager = LinearLayoutManager(this)
        win_details_rv_gift.adapter = giftGoodsAdapter
        winGoodsAdapter = WinDetailsGoodsAdapter(this, goodsList)
        win_details_rv.addItemDecoration(RecyclerViewSpacesItemDecoration(map))
        win_details_rv.layoutManager = LinearLayoutManager(this)
        win_details_rv.adapter = winGoodsAdapter
        requestForWinDetails()
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> finish()
        }
    }


    private fun requestForWinDetails() {
        winDetailsImple.winDetails(activityId, activityType)
    }

    override fun onRequestStart() {
    }

    override fun onRequestFinish() {
    }

    override fun showError(error: String?) {
        showToast(error)
    }

    override fun getData(winDetailsModel: WinDetailsModel) {
        // Any code other than "0" shows the server message and leaves every view at its layout
        // default.
        if ("0" != winDetailsModel.code) {
            showToast(winDetailsModel.message)
            return
        }

        val detailsData = winDetailsModel.data
        val photoUrl = detailsData.pictureUrl
        val repurchase = detailsData.repurchase
        Glide.with(this).load(photoUrl).into(win_details_iv_img)
        win_details_tv_name.text = detailsData.activityName
        win_details_tv_start_time.text = detailsData.startDate
        win_details_et_quota.text = detailsData.quota.toString()
        win_details_et_userValidity.text = detailsData.userValidity.toString()
        // Only the exact string "Y" checks the first repurchase button; "N", null or any other
        // value checks the second.
        if ("Y" == repurchase) {
            win_details_rb1_repurchase.isChecked = true
        } else {
            win_details_rb2_repurchase.isChecked = true
        }
        win_details_tv_rule.text = detailsData.rule
        //全称返券商品
        if (!detailsData.listFullnameGoods.isNullOrEmpty()) {
            goodsList.addAll(detailsData.listFullnameGoods)
            winGoodsAdapter.notifyDataSetChanged()
        }

        //赠送商品和优惠券
        if (!detailsData.listGiftgoodsVo.isNullOrEmpty()) {
            // The gift kind is judged from the first entry alone: a null goodsVo there checks the
            // first radio button, and anything else checks the second, whatever the later entries
            // hold.
            val giftType = detailsData.listGiftgoodsVo[0].goodsVo
            if (giftType == null) {
                win_details_rb1.isChecked = true
            } else {
                win_details_rb2.isChecked = true
            }

            giftList.addAll(detailsData.listGiftgoodsVo)
            giftGoodsAdapter.notifyDataSetChanged()
        }

    }
}
