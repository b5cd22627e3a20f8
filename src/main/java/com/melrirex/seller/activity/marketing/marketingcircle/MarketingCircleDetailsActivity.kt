/*
 * Shows one marketing-circle entry read-only and lets the seller put it on or off the shelf,
 * delete it, or open its edit or comment screen. initView reads "checkState" and "id" from the
 * intent, wires the title bar and bottom button, binds two adapters to the shared imgList and
 * itemList, then requests the details. The details callback fills the text fields, the rich-text
 * body, the goods rows and the images. A checkState of "2" makes the right title button toggle the
 * shelf state and the bottom button open comments; any other value gives delete and edit.
 * Successful update or delete responses finish the activity, and so does a
 * MARKETING_CIRCLE_UPDATE_SUCC EventBus event, which is why registering in initView is paired with
 * unregistering in onDestroy.
 */
package com.melrirex.seller.activity.marketing.marketingcircle

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.qzb.richeditor.RE

import com.melrirex.seller.R
import com.melrirex.seller.adapter.MarketingCircleImgAdapter
import com.melrirex.seller.adapter.rebate.ShareRebateGoodsAddAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.marketingcircle.MarketingCircleAddVo
import com.melrirex.seller.model.marketingcircle.MarketingCircleDelModel
import com.melrirex.seller.model.marketingcircle.MarketingCircleDetailsModel
import com.melrirex.seller.model.marketingcircle.MarketingCircleUpdateModel
import com.melrirex.seller.model.marketingcircle.MarketingCircleUpdateVo
import com.melrirex.seller.presenter.marketingcircle.del.MarketingCircleDelImple
import com.melrirex.seller.presenter.marketingcircle.del.MarketingCircleDelListener
import com.melrirex.seller.presenter.marketingcircle.details.MarketingCircleDetailsImple
import com.melrirex.seller.presenter.marketingcircle.details.MarketingCircleDetailsListener
import com.melrirex.seller.presenter.marketingcircle.update.MarketingCircleUpdateImple
import com.melrirex.seller.presenter.marketingcircle.update.MarketingCircleUpdateListener
import com.melrirex.seller.util.CommUtil

import kotlinx.android.synthetic.main.activity_marketing_circle_details.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * @Description:    营销圈-->详情页面
 */
class MarketingCircleDetailsActivity : BaseActivity(), View.OnClickListener,
    MarketingCircleDetailsListener, MarketingCircleUpdateListener, MarketingCircleDelListener {
    private lateinit var marketingCircleDetailsImple: MarketingCircleDetailsImple
    private lateinit var marketingCircleUpdateImple: MarketingCircleUpdateImple
    private lateinit var marketingCircleDelImple: MarketingCircleDelImple
    /**
     * Goods rows as string-keyed maps. This same list instance is given to
     * ShareRebateGoodsAddAdapter, so it is changed in place and followed by notifyDataSetChanged,
     * never reassigned.
     */
    private var itemList: MutableList<MutableMap<String, Any?>> = mutableListOf()
    private lateinit var shareRebateGoodsAddAdapter: ShareRebateGoodsAddAdapter
    private var goodsList: MutableList<MarketingCircleAddVo.Goods> = mutableListOf()
    /**
     * Image URLs, shared by reference with MarketingCircleImgAdapter in the same way as itemList.
     */
    private var imgList: MutableList<String> = mutableListOf()
    private var marketingCircleImgAdapter: MarketingCircleImgAdapter? = null
    /**
     * isReward code meaning no reward.
     */
    private val none = "0"
    private val PIC_CODE = 2
    private val GOODS_CODE = 1
    /**
     * isReward code meaning a beibi reward, which turns on the amount rows.
     */
    private val beibi = "1"
    /**
     * Empty until initView copies the "checkState" extra into it; every mode switch compares it
     * with pension.
     */
    private var checkState = ""
    /**
     * checkState value that selects shelf-toggle and view-comments mode.
     */
    private val pension = "2"
    //营销圈状态（0下架 1 上架）
    private var state: String? = ""
    //金额类型（1 固定金额，否则随机金额）
    private var amountType: String? = ""
    //是否有奖励（0 无 1 贝币）
    private var isReward: String? = ""
    //营销圈ID
    private var id: Long = -1
    //shopId
    private lateinit var shopId: String
    //营销圈名称
    private var title: String? = null

    /**
     * Non-"0" codes only show the message and return, so the views stay empty. Rows and images are
     * appended without clearing, so this relies on being called once, from requestForDetails in
     * initView.
     */
    override fun getData(marketingCircleDetailsModel: MarketingCircleDetailsModel) {
        if ("0" != marketingCircleDetailsModel.code) {
            showToast(marketingCircleDetailsModel.message)
            return
        }
        val data = marketingCircleDetailsModel.data
        isReward = data.isReward
        state = data.state
        title = data.title

        // A state of "0" means off the shelf, so the button offers to put it on; any other state,
        // including null, offers to take it off.
        if (pension == checkState) {
            title_top_tv_right.text = if ("0" == state) {
                "上架"
            } else {
                "下架"
            }
            marketing_circle_details_btn_evaluate.text = "查看评论"
        } else {
            title_top_tv_right.text = "删除"
            marketing_circle_details_btn_evaluate.text = "修改"
        }
        setReward(data.reward)
        marketing_circle_details_et_title.text = title

        // 正文
        marketing_circle_details_et_content.apply {
            // Wraps the content view in an RE editor that loads the body run through
            // CommUtil.getWebContent, with null content passed as an empty string. Editing is then
            // disabled so the body is display-only.
            val mEditor = RE.getInstance(this)
            mEditor.placeHolder = "Input text here..."
            val content = CommUtil.getWebContent(data.content ?: "")
            mEditor.html = content
            mEditor.setEditable(false)
            mEditor.setPadding(20, 20, 20, 20)
            mEditor.setTextBackgroundColor(Color.WHITE)
        }

        // Each goods entry is copied field by field into a map with fixed keys, and the adapter is
        // notified once after all rows are added.
        if (!data.ofGoodsInfoList.isNullOrEmpty()) {
            for (i in data.ofGoodsInfoList) {
                itemList.add(
                    hashMapOf(
                        "shopId" to i.shopId,
                        "goodsNo" to i.goodsNo,
                        "goodsName" to i.goodsName,
                        "goodsImg" to i.goodsImg,
                        "goodsDiscount" to i.goodsDiscount,
                        "goodsAmount" to i.goodsAmount
                    )
                )
            }
            shareRebateGoodsAddAdapter.notifyDataSetChanged()
        }

        // 设置图片
        setImg(data)
    }

    /**
     * setRewardData runs first to set row visibility. When isReward is "0" nothing else is filled.
     * Otherwise the counts are written and the remaining count is getNum minus haveGetNum, for
     * example 100 minus 30 shows 70.
     */
    private fun setReward(reward: MarketingCircleDetailsModel.Data.Reward) {
        setRewardData()
        if (none == isReward) return
        amountType = reward.amountType
        marketing_circle_details_et_award_time.text = reward.getNum.toString()
        marketing_circle_details_et_share_time.text = reward.shareGetNum.toString()
        marketing_circle_details_et_limit_time_of_day.text = reward.dayGetNum.toString()
        marketing_circle_details_et_limit_time.text = reward.perMaxNum.toString()
        marketing_circle_details_et_remaining_time.text = (reward.getNum - reward.haveGetNum).toString()
        if (beibi == isReward) {
            marketing_circle_details_tv_remaining.text = "剩余金额"
            marketing_circle_details_tv_remaining_amount.text = "元"
            // "1" means fixed amount: the total comes from toatlAmount, the per-share amount from
            // beiBiAmount, and the remainder is toatlAmount minus haveBeiBiAmount. In the random
            // case beiBiAmount serves as the total, so 50 with 12.5 already paid shows 37.5 after
            // getCurrencyFormt.
            if (amountType == "1") {
                marketing_circle_details_rl_amount_once.visibility = View.VISIBLE
                marketing_circle_details_tv_amount_type.text = "固定金额"
                marketing_circle_details_et_total_amount.setText(CommUtil.getCurrencyFormt(reward.toatlAmount.toString()))
                marketing_circle_details_et_amount_once.setText(CommUtil.getCurrencyFormt(reward.beiBiAmount.toString()))
                marketing_circle_details_et_remaining_amount.text = CommUtil.getCurrencyFormt((reward.toatlAmount - reward.haveBeiBiAmount).toString())
            } else {
                marketing_circle_details_rl_amount_once.visibility = View.GONE
                marketing_circle_details_tv_amount_type.text = "随机金额"
                marketing_circle_details_et_total_amount.setText(CommUtil.getCurrencyFormt(reward.beiBiAmount.toString()))
                marketing_circle_details_et_remaining_amount.text = CommUtil.getCurrencyFormt((reward.beiBiAmount - reward.haveBeiBiAmount).toString())
            }
        }
    }

    /**
     * "0" hides the ll_none block and "1" shows the total and per-share rows. Any other value
     * leaves visibility as the layout declares; setReward may hide the per-share row again later.
     */
    private fun setRewardData() {
        if (none == isReward) {
            marketing_circle_details_ll_none.visibility = View.GONE
        } else if (beibi == isReward) {
            marketing_circle_details_rl_total_amount.visibility = View.VISIBLE
            marketing_circle_details_rl_amount_once.visibility = View.VISIBLE
        }
    }

    // 设置图片
    private fun setImg(data: MarketingCircleDetailsModel.Data) {
        // Up to ten image fields are appended in their numbered order, skipping null or empty
        // ones. The adapter created in initView must already exist, or the !! throws.
        if (!TextUtils.isEmpty(data.contentImg1)) imgList.add(data.contentImg1)
        if (!TextUtils.isEmpty(data.contentImg2)) imgList.add(data.contentImg2)
        if (!TextUtils.isEmpty(data.contentImg3)) imgList.add(data.contentImg3)
        if (!TextUtils.isEmpty(data.contentImg4)) imgList.add(data.contentImg4)
        if (!TextUtils.isEmpty(data.contentImg5)) imgList.add(data.contentImg5)
        if (!TextUtils.isEmpty(data.contentImg6)) imgList.add(data.contentImg6)
        if (!TextUtils.isEmpty(data.contentImg7)) imgList.add(data.contentImg7)
        if (!TextUtils.isEmpty(data.contentImg8)) imgList.add(data.contentImg8)
        if (!TextUtils.isEmpty(data.contentImg9)) imgList.add(data.contentImg9)
        if (!TextUtils.isEmpty(data.contentImg10)) imgList.add(data.contentImg10)
        marketingCircleImgAdapter!!.notifyDataSetChanged()
    }

    // 删除营销圈
    private fun requestForDel(id: Long) {
        // The single id is sent as a bare Long under the "idList" key.
        val map = hashMapOf<String, Any?>().apply {
            put("idList", id)
        }
        marketingCircleDelImple.marketingCircleDel(map)
    }

    override fun getResourceId() = R.layout.activity_marketing_circle_details

    /**
     * Order matters: the presenters and both adapters must be created before requestForDetails,
     * because the details callback uses them.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        title_top_tv_name.text = "详情"
        title_top_iv_back.setOnClickListener(this)
        title_top_tv_right.visibility = View.VISIBLE
        // The "checkState" extra is required, and the !! throws if it is absent.
        checkState = intent.getStringExtra("checkState")!!
        title_top_tv_right.setTextColor(resources.getColor(R.color.red))
        title_top_tv_right.setOnClickListener(this)
        marketing_circle_details_btn_evaluate.setOnClickListener(this)
        shopId = spUtils.getString("shopId")
        // Defaults to -1 when no "id" extra is passed, and that value is then sent with every
        // request.
        id = intent.getLongExtra("id", -1)

        marketingCircleDetailsImple = MarketingCircleDetailsImple(this, this)
        marketingCircleUpdateImple = MarketingCircleUpdateImple(this, this)
        marketingCircleDelImple = MarketingCircleDelImple(this, this)

        // 初始化RecyclerView
        marketingCircleImgAdapter = MarketingCircleImgAdapter(this, imgList)
        marketingCircleImgAdapter!!.setUpdate(false)
        marketing_circle_details_rv_img.apply {
            // Images scroll in a horizontal strip, while goods use the default vertical list.
            layoutManager = LinearLayoutManager(this@MarketingCircleDetailsActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = marketingCircleImgAdapter
        }

        // 商品列表
        shareRebateGoodsAddAdapter = ShareRebateGoodsAddAdapter(this, itemList)
        shareRebateGoodsAddAdapter.setUpdate(false)
        marketing_circle_details_rv_goods.apply {
            layoutManager = LinearLayoutManager(this@MarketingCircleDetailsActivity)
            adapter = shareRebateGoodsAddAdapter
        }

        requestForDetails()
    }

    private fun requestForDetails() {
        marketingCircleDetailsImple.marketingCircleDetails(id)
    }

    override fun showError(error: String?) {
        showToast(error)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // 返回
            R.id.title_top_iv_back -> finish()
            //上下架or删除
            R.id.title_top_tv_right -> right()
            // 下一步
            R.id.marketing_circle_details_btn_evaluate -> next()
        }
    }

    // 下一步
    private fun next() {
        // Both targets receive the id as "articleId" together with the title.
        if (pension == checkState) {
            evaluate()
        } else {
            update()
        }
    }

    private fun evaluate() {
        val intent = Intent(this@MarketingCircleDetailsActivity, MarketingCircleEvaluateActivity::class.java)
        intent.putExtra("articleId", id)
        intent.putExtra("title", title)
        startActivity(intent)
    }

    // 修改营销圈
    private fun update() {
        // This screen stays open after launching the editor and closes only when a
        // MARKETING_CIRCLE_UPDATE_SUCC event arrives.
        val intent = Intent(this@MarketingCircleDetailsActivity, MarketingCircleAddActivity::class.java)
        intent.putExtra("articleId", id)
        intent.putExtra("title", title)
        startActivity(intent)
    }

    // 上下架or删除
    private fun right() {
        if (pension == checkState) {// 上下架
            shelf()
        } else {// 删除
            showDelDialog()
        }
    }

    // 上下架
    private fun shelf() {
        val vo = MarketingCircleUpdateVo()
        vo.id = id
        // Flips the shelf state: "0" becomes "1", and any other value, including null, becomes
        // "0".
        vo.state = if ("0" == state) "1" else "0"
        requestForMarketingCircleUpdate(vo)
    }

    // 更新营销圈
    private fun requestForMarketingCircleUpdate(marketingCircleUpdateVo: MarketingCircleUpdateVo) {
        marketingCircleUpdateImple.marketingCircleUpdate(marketingCircleUpdateVo)
    }

    // 删除dialog
    private fun showDelDialog() {
        // Deletion is sent only after the user confirms; cancelling just dismisses the dialog.
        CustomDialog.Builder(this)
            .setMessage("是否删除该文章")
            .setPositiveButton("删除") { dialog, _ ->
                dialog.dismiss()
                requestForDel(id)
            }.setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
            }.create().show()
    }

    /**
     * Only a message equal to the MARKETING_CIRCLE_UPDATE_SUCC name closes the screen; other
     * events are ignored.
     */
    @Subscribe
    fun onEvent(event: MyEventBusEvent) {
        if (event.message == ActivityType.MARKETING_CIRCLE_UPDATE_SUCC.name) finish()
    }

    /**
     * On success the screen closes rather than refreshing the state, so a reopened detail page
     * shows the new state.
     */
    override fun getData(marketingCircleUpdateModel: MarketingCircleUpdateModel) {
        if ("0" != marketingCircleUpdateModel.code) {
            showToast(marketingCircleUpdateModel.message)
            return
        }
        finish()
    }

    /**
     * On success the screen closes; on failure the server message is shown and the page stays
     * unchanged.
     */
    override fun getData(marketingCircleDelModel: MarketingCircleDelModel) {
        if ("0" != marketingCircleDelModel.code) {
            showToast(marketingCircleDelModel.message)
            return
        }
        finish()
    }

    /**
     * No loading indicator is shown around requests.
     */
    override fun onRequestStart() {}

    override fun onRequestFinish() {}

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in initView so that EventBus does not keep delivering events to
        // a destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
