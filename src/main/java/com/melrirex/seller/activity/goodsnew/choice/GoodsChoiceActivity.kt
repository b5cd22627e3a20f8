/*
 * Featured-goods hub that shows counts for platform, integral, pension and surprise goods and
 * opens the list, create or add screen for each. initView wires the clicks and fetches the counts
 * once from a statistics endpoint. The pension row and its create entry are made visible only for
 * dealers. A GOODS_UPDATE_SUCC event, received through the EventBus registration in initView,
 * fetches the counts again. Goods kinds reach the next screens as enum name strings.
 */
package com.melrirex.seller.activity.goodsnew.choice

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.activity.goodsnew.GoodsCreateActivity
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.http.BaseCallBack
import com.melrirex.seller.http.OkHttpStoreManager
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.GoodsKind
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.goods.GoodsStatisticsModel
import com.melrirex.seller.view.CustomView

import java.io.IOException

import okhttp3.Call

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 精选商品页面
 */
class GoodsChoiceActivity : BaseActivity() {

  override fun getResourceId(): Int {
    return R.layout.activity_goods_choice
  }

  override fun initView() {
    EventBus.getDefault().register(this)
    findViewById<TextView>(R.id.title_top_tv_name).text = "精选商品"
    // The pension views become visible only when the stored dealerState is "Y"; otherwise they
    // keep the visibility set by the layout.
    if (spUtils.getString("dealerState") == "Y") {
      findViewById<LinearLayout>(R.id.goods_choice_ll_pension).visibility = View.VISIBLE
      findViewById<CustomView>(R.id.goods_choice_customview_create_pension_goods).visibility = View.VISIBLE  //创建养老商品
    }
    findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }
    findViewById<LinearLayout>(R.id.goods_choice_ll_platform).setOnClickListener { goodsPlatform() } //平台商品
    // Integral and pension goods share one list screen and differ only in the GoodsKind they pass.
    findViewById<LinearLayout>(R.id.goods_choice_ll_integral).setOnClickListener { goodsList(GoodsKind.INTEGRAL) }    //积分商品
    findViewById<LinearLayout>(R.id.goods_choice_ll_pension).setOnClickListener { goodsList(GoodsKind.PENSION) }    //养老商品
    findViewById<LinearLayout>(R.id.goods_choice_ll_surprise).setOnClickListener { goodsSurprise() }  //惊喜商品
    findViewById<CustomView>(R.id.goods_choice_customview_create_integral_goods).setOnClickListener { createGoods(GoodsKind.INTEGRAL) } //创建积分商品
    findViewById<CustomView>(R.id.goods_choice_customview_create_pension_goods).setOnClickListener { createGoods(GoodsKind.PENSION) } // 创建养老商品
    findViewById<CustomView>(R.id.goods_choice_customview_create_surprise_goods).setOnClickListener { addSurpriseGoods() }   //添加惊喜商品
    findViewById<CustomView>(R.id.goods_choice_customview_create_platform_goods).setOnClickListener { addPlatformGoods() }    //添加平台商品
    requestForStatistics()
  }

  /**
   * 添加平台商品
   */
  private fun addPlatformGoods() {
    startActivity(Intent(this, GoodsPlatformAddActivity::class.java))
  }

  /**
   * 添加惊喜商品
   */
  private fun addSurpriseGoods() {
    startActivity(Intent(this, GoodsTypeActivity::class.java))
  }

  /**
   * 创建商品(跳转到创建商品页面)
   */
  private fun createGoods(goodsKind: GoodsKind) {
    // The extra carries the enum constant's name, for example "INTEGRAL", so the receiving screen
    // must map it back by name.
    startActivity(Intent(this, GoodsCreateActivity::class.java).apply { putExtra("goodsKind", goodsKind.name) })
  }

  /**
   * 积分和养老商品列表
   */
  private fun goodsList(goodsKind: GoodsKind) {
    startActivity(Intent(this, GoodsIntegralActivity::class.java).apply { putExtra("goodsKind", goodsKind.name) })
  }

  /**
   * 平台商品列表
   */
  private fun goodsPlatform() {
    // The "Y" flag is the only extra passed to the platform list.
    startActivity(Intent(this, GoodsPlatformActivity::class.java).apply { putExtra("goodsPlatform", "Y") })
  }

  /**
   * 惊喜商品页面
   */
  private fun goodsSurprise() {
    val intent = Intent(this, GoodsSurpriseActivity::class.java)
    // The surprise screen is marked only by this "Y" string extra.
    intent.putExtra("isSurpriseGoods", "Y")
    startActivity(intent)
  }

  /**
   * 商品的统计
   */
  private fun requestForStatistics() {
    val shopId = spUtils.getString("shopId")
    // shopId comes from stored preferences and is placed into the query string as it is.
    val url = "http://shop.example/gateway/store-platform/v2/goods/goodsStatistics?shopId=$shopId"
    // Only onSuccess acts; errors and failures are ignored, so the counts shown before stay on
    // screen.
    OkHttpStoreManager.get(url, object : BaseCallBack<GoodsStatisticsModel>() {
      override fun onSuccess(t: GoodsStatisticsModel) {
        // A non-"0" code leaves all four counts unchanged.
        if (t.code != "0") {
          return
        }
        // Each count is converted with toString before it is shown.
        findViewById<TextView>(R.id.goods_choice_tv_platform).text = t.data.platformGoods.toString()
        findViewById<TextView>(R.id.goods_choice_tv_integral).text = t.data.integralGoods.toString()
        findViewById<TextView>(R.id.goods_choice_tv_pension).text = t.data.pensionGoods.toString()
        findViewById<TextView>(R.id.goods_choice_tv_surprise).text = t.data.surpriseGoods.toString()
      }

      override fun onError(code: Int) {
      }

      override fun onFinish() {
      }

      override fun onFailure(call: Call, e: IOException) {
      }

      override fun onStart() {
      }
    })
  }

  override fun onDestroy() {
    super.onDestroy()
    // Matches the register call in initView, so events stop once the activity is destroyed.
    EventBus.getDefault().unregister(this)
  }

  /**
   * 商品更新成功后，刷新统计数据
   */
  @Subscribe
  fun onEvent(myEventBusEvent: MyEventBusEvent) {
    // Only a goods-update success triggers a refetch of the counts.
    if (myEventBusEvent.message == ActivityType.GOODS_UPDATE_SUCC.name) {
      requestForStatistics()
    }
  }


}
