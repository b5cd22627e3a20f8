/*
 * Shows the details of one marketing-circle article, identified by the "id" intent extra, and lets
 * the seller act on it according to the "checkState" extra. initView builds three presenters that
 * report back through the overloaded getData callbacks, wires two read-only lists, and requests
 * the details. The details callback fills the title, rich-text content, reward block, goods list
 * and images, and labels the two action buttons. The shelf-toggle and delete actions close the
 * screen on a "0" response code, as does an EventBus MARKETING_CIRCLE_UPDATE_SUCC event.
 */
package com.melrirex.seller.activity.marketingcircle

import android.content.Intent
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.qzb.richeditor.RE
import cn.qzb.richeditor.RichEditor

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

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 营销圈-详情
 */
class MarketingCircleDetailsActivity : BaseActivity(), View.OnClickListener, MarketingCircleDetailsListener, MarketingCircleUpdateListener, MarketingCircleDelListener {

    var shopId: String? = null
    /**
     * Stays -1 when the intent has no "id" extra, and that -1 is then sent with the details,
     * update and delete requests.
     */
    var id: Long = -1
    var title: String? = null

    var marketingCircleDetailsImple: MarketingCircleDetailsImple? = null
    var marketingCircleUpdateImple: MarketingCircleUpdateImple? = null
    var marketingCircleDelImple: MarketingCircleDelImple? = null

    var marketingCircleImgAdapter: MarketingCircleImgAdapter? = null
    var shareRebateGoodsAddAdapter: ShareRebateGoodsAddAdapter? = null

    /**
     * Each map holds one goods row keyed by shopId, goodsNo, goodsName, goodsImg, goodsDiscount
     * and goodsAmount, the shape this screen hands to ShareRebateGoodsAddAdapter.
     */
    var itemList: MutableList<Map<String, Any?>> = ArrayList()
    var goodsList: MutableList<MarketingCircleAddVo.Goods> = ArrayList()
    var imgList: MutableList<String> = ArrayList()

    /**
     * none and beibi are the values compared against isReward; "0" means no reward and "1" means
     * 贝币.
     */
    var none = "0" //无奖励
    var PIC_CODE = 2
    var GOODS_CODE = 1
    var beibi = "1" //贝币

    /**
     * Decides both buttons: "2" gives a shelf toggle and a comments button, while any other value
     * gives delete and edit.
     */
    var checkState = "" //审核状态
    var pension = "2"
    /**
     * Holds the details response's state; "0" makes the toggle send "1", and any other value makes
     * it send "0".
     */
    var state = ""      //上下架状态
    var amountType = ""
    var isReward = ""

    override fun getResourceId(): Int = R.layout.activity_marketing_circle_details

    override fun initView() {
        // Registration is paired with the unregister in onDestroy so the update-success event can
        // reach onEvent.
        EventBus.getDefault().register(this)

        findViewById<TextView>(R.id.title_top_tv_name).text = "详情"

        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.title_top_tv_right).visibility = View.VISIBLE
        checkState = intent.getStringExtra("checkState")
        findViewById<TextView>(R.id.title_top_tv_right).setTextColor(resources.getColor(R.color.red))
        findViewById<TextView>(R.id.title_top_tv_right).setOnClickListener(this)
        findViewById<Button>(R.id.marketing_circle_details_btn_evaluate).setOnClickListener(this)

        shopId = spUtils.getString("shopId")
        id = intent.getLongExtra("id", -1)

        marketingCircleDetailsImple = MarketingCircleDetailsImple(this, this)
        marketingCircleUpdateImple = MarketingCircleUpdateImple(this, this)
        marketingCircleDelImple = MarketingCircleDelImple(this, this)

        // The adapters are built over imgList and itemList, which getData and setImg later fill
        // before calling notifyDataSetChanged.
        marketingCircleImgAdapter = MarketingCircleImgAdapter(this, imgList)
        marketingCircleImgAdapter!!.setUpdate(false)
        findViewById<RecyclerView>(R.id.marketing_circle_details_rv_img).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.marketing_circle_details_rv_img).adapter = marketingCircleImgAdapter
        shareRebateGoodsAddAdapter = ShareRebateGoodsAddAdapter(this, itemList)
        shareRebateGoodsAddAdapter!!.setUpdate(false)
        findViewById<RecyclerView>(R.id.marketing_circle_details_rv_goods).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.marketing_circle_details_rv_goods).adapter = shareRebateGoodsAddAdapter

        // Loading starts only after the presenters exist, because the response arrives through
        // getData, which uses the adapters created above.
        requestForDetails()
    }

    /**
     * These three callbacks are empty, so failed requests and request progress change nothing on
     * this screen; only getData results reach the user.
     */
    override fun showError(error: String?) {
    }

    override fun onRequestStart() {
    }

    override fun onRequestFinish() {
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_top_iv_back -> {
                finish()
            }
            R.id.title_top_tv_right -> {
                right()
            }
            R.id.marketing_circle_details_btn_evaluate -> {
                next()
            }
        }
    }

    /**
     * 右上角
     */
    private fun right() {
        // The label set in getData matches this branch: with checkState "2" the right text reads
        // 上架 or 下架, otherwise it reads 删除.
        if ("2" == checkState) {
            shelf()
        } else {
            showDelDialog()
        }
    }

    /**
     * 下一步
     */
    private fun next(){
        // Opens the comment list for checkState "2"; otherwise it opens MarketingCircleAddActivity
        // with the same articleId and title extras.
        if (checkState == "2") {
            //查看评论
            evaluate()
        } else {
            update()
        }
    }

    //查看评论
    private fun evaluate(){
        // title is null until the details response arrives, so a tap before then passes a null
        // title.
        val intent = Intent(this, MarketingCircleEvaluateActivity::class.java)
        intent.putExtra("articleId",id)
        intent.putExtra("title",title)
        startActivity(intent)
    }

    //修改
    private fun update(){
        val intent = Intent(this, MarketingCircleAddActivity::class.java)
        intent.putExtra("articleId",id)
        intent.putExtra("title",title)
        startActivity(intent)
    }

    /**
     * 上下架
     */
    private fun shelf() {
        val vo = MarketingCircleUpdateVo()
        vo.id = id
        // Example: state "0" sends "1"; state "1", or any other value, sends "0".
        vo.state = if ("0" == state) "1" else "0"     //上架下架
        requestForMarketingCircleUpdate(vo)
    }

    /**
     * Overloads are told apart by parameter type. Code "0" counts as success and closes the
     * screen; any other code shows the server message and keeps the screen open.
     */
    override fun getData(marketingCircleUpdateModel: MarketingCircleUpdateModel) {
        if ("0" != marketingCircleUpdateModel.code) {
            showToast(marketingCircleUpdateModel.message)
        } else {
            finish()
        }
    }

    /**
     * 营销圈修改
     */
    private fun requestForMarketingCircleUpdate(vo: MarketingCircleUpdateVo) {
        marketingCircleUpdateImple!!.marketingCircleUpdate(vo)
    }

    override fun getData(marketingCircleDelModel: MarketingCircleDelModel) {
        if ("0" != marketingCircleDelModel.code) {
            showToast(marketingCircleDelModel.message)
        } else {
            finish()
        }
    }

    /**
     * 营销圈删除
     */
    private fun requestForDel(articleId: Long) {
        val hashMap: HashMap<String, Any> = HashMap()
        // Only the single article id is sent under the "idList" key.
        hashMap["idList"] = articleId
        marketingCircleDelImple!!.marketingCircleDel(hashMap)
    }

    /**
     * On success this fills every section of the screen from data. itemList and imgList are
     * appended to, not cleared, so a second successful response would add its rows after the
     * first.
     */
    override fun getData(marketingCircleDetailsModel: MarketingCircleDetailsModel) {
        if ("0" != marketingCircleDetailsModel.code) {
            showToast(marketingCircleDetailsModel.message)
        } else {
            val data = marketingCircleDetailsModel.data

            isReward = data.isReward //是否有奖励 0:无奖励 1:贝币
            state = data.state
            title = data.title

            // state "0" labels the toggle 上架 and any other value labels it 下架, the reverse of the
            // value shelf() sends.
            if (checkState != "2") {
                findViewById<TextView>(R.id.title_top_tv_right).text = "删除"
                findViewById<Button>(R.id.marketing_circle_details_btn_evaluate).text = "修改"
            } else {
                var txt = "上架"
                if (state == "0") {
                    txt = "上架"
                } else
                    txt = "下架"
                findViewById<TextView>(R.id.title_top_tv_right).text = txt
                findViewById<Button>(R.id.marketing_circle_details_btn_evaluate).text = "查看评论"
            }

            // Must run after isReward is set above, since setReward and setRewardData branch on
            // it.
            setReward(data.reward)


            findViewById<TextView>(R.id.marketing_circle_details_et_title).text = title
            // The content is loaded as HTML into a non-editable editor with fixed padding and a
            // white text background.
            val mEditor = RE.getInstance(findViewById<RichEditor>(R.id.marketing_circle_details_et_content))
            mEditor.setPlaceHolder("Input text here...")      //内容提示
            mEditor.setHtml(data.content) //设置初始内容
            mEditor.setEditable(false)
            mEditor.setPadding(20, 20, 20, 20)
            mEditor.setTextBackgroundColor(Color.WHITE)

            // A null or empty goods list leaves the goods RecyclerView empty and skips the notify.
            val list = data.ofGoodsInfoList
            if (null != list && list.isNotEmpty()) {
                list.forEach {
                    val map: MutableMap<String, Any?> = HashMap()
                    map["shopId"] = it.shopId
                    map["goodsNo"] = it.goodsNo
                    map["goodsName"] = it.goodsName
                    map["goodsImg"] = it.goodsImg
                    map["goodsDiscount"] = it.goodsDiscount
                    map["goodsAmount"] = it.goodsAmount
                    itemList.add(map)
                }
                shareRebateGoodsAddAdapter!!.notifyDataSetChanged()
            }

            setImg(data)

        }
    }

    //显示奖励信息，无奖励时不填充数据
    private fun setReward(reward: MarketingCircleDetailsModel.Data.Reward){
        // Visibility is set first, so the random-amount branch below can hide the per-share row
        // that setRewardData just made visible.
        setRewardData()
        // With no reward the counters stay unfilled. An isReward other than "0" or "1" still fills
        // the counters below but not the amount fields.
        if (isReward == none) return

        amountType = reward.amountType   //1是固定  其他是随机
        findViewById<TextView>(R.id.marketing_circle_details_et_award_time).text = reward.getNum.toString()
        findViewById<TextView>(R.id.marketing_circle_details_et_share_time).text = reward.shareGetNum.toString()
        findViewById<TextView>(R.id.marketing_circle_details_et_limit_time_of_day).text = reward.dayGetNum.toString()
        findViewById<TextView>(R.id.marketing_circle_details_et_limit_time).text = reward.perMaxNum.toString()
        // Remaining count is issued minus claimed; for example getNum 100 and haveGetNum 30
        // display "70".
        findViewById<TextView>(R.id.marketing_circle_details_et_remaining_time).text = (reward.getNum-reward.haveGetNum).toString()
        if(isReward == beibi){
            findViewById<TextView>(R.id.marketing_circle_details_tv_remaining).text="剩余金额"
            findViewById<TextView>(R.id.marketing_circle_details_tv_remaining_amount).text="元"
            // For "1" (fixed), total comes from toatlAmount and the per-share amount from
            // beiBiAmount. Remaining is toatlAmount minus haveBeiBiAmount, for example 50 - 20 =
            // 30, passed through CommUtil.getCurrencyFormt.
            if(amountType == "1"){
                findViewById<RelativeLayout>(R.id.marketing_circle_details_rl_amount_once).visibility= View.VISIBLE
                findViewById<TextView>(R.id.marketing_circle_details_tv_amount_type).text="固定金额"
                findViewById<EditText>(R.id.marketing_circle_details_et_total_amount).setText(CommUtil.getCurrencyFormt(reward.toatlAmount.toString()))
                findViewById<EditText>(R.id.marketing_circle_details_et_amount_once).setText(CommUtil.getCurrencyFormt(reward.beiBiAmount.toString()))
                findViewById<TextView>(R.id.marketing_circle_details_et_remaining_amount).text=CommUtil.getCurrencyFormt((reward.toatlAmount-reward.haveBeiBiAmount).toString())
            }else{
                findViewById<RelativeLayout>(R.id.marketing_circle_details_rl_amount_once).visibility= View.GONE
                findViewById<TextView>(R.id.marketing_circle_details_tv_amount_type).text="随机金额"
                // In random mode beiBiAmount is shown as the total and the remaining amount is
                // beiBiAmount minus haveBeiBiAmount.
                findViewById<EditText>(R.id.marketing_circle_details_et_total_amount).setText(CommUtil.getCurrencyFormt(reward.beiBiAmount.toString()))
                findViewById<TextView>(R.id.marketing_circle_details_et_remaining_amount).text=CommUtil.getCurrencyFormt((reward.beiBiAmount-reward.haveBeiBiAmount).toString())
            }
        }

    }

    /**
     * 根据是有无奖励状态来显示相应布局
     */
    private fun setRewardData(){
        // Only the layout visibility is toggled here; values are filled by setReward. Any other
        // isReward value changes nothing.
        when (isReward) {
            none -> {//无奖励
                findViewById<LinearLayout>(R.id.marketing_circle_details_ll_none).visibility=View.GONE
            }
            beibi -> {//贝币
                findViewById<RelativeLayout>(R.id.marketing_circle_details_rl_total_amount).visibility=View.VISIBLE
                findViewById<RelativeLayout>(R.id.marketing_circle_details_rl_amount_once).visibility=View.VISIBLE
            }
        }
    }

    /**
     * Up to ten slots are checked in order 1 to 10, and empty or null ones are skipped. For
     * example, if only slots 1 and 3 are set, the list holds two images in that order.
     */
    private fun setImg(data: MarketingCircleDetailsModel.Data) {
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

    private fun showDelDialog() {
        // The dialog is dismissed before the delete request is sent; the screen closes later in
        // getData(MarketingCircleDelModel) if the response code is "0".
        val dialog = CustomDialog.Builder(this).setMessage("是否删除该文章").setPositiveButton("删除") { dialog, _ ->
            dialog.dismiss()
            requestForDel(id)
        }.setNegativeButton("取消") { dialog, _ ->
            dialog.dismiss()
        }.create()
        dialog.show()
    }

    /**
     * 请求-营销圈-详情
     */
    private fun requestForDetails() {
        // The response comes back through getData(MarketingCircleDetailsModel).
        marketingCircleDetailsImple!!.marketingCircleDetails(id)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters what initView registered.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only events whose message equals the MARKETING_CIRCLE_UPDATE_SUCC name close this screen;
     * other messages are ignored.
     */
    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        when (myEventBusEvent.message) {
            ActivityType.MARKETING_CIRCLE_UPDATE_SUCC.name -> {
                finish()
            }
        }
    }
}
