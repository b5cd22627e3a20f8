/*
 * Fills the preview from the passed goodsCreateVo when there is one, without any request.
 * Otherwise it asks the details presenter for the goods of the goodsNo extra and fills the same
 * views from the reply in getData. Both paths end in show, so the two sources are drawn the same
 * way.
 */
package com.melrirex.seller.activity.goodsnew

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.goods.GoodsCreateVo
import com.melrirex.seller.model.goods.GoodsDetailsModel
import com.melrirex.seller.presenter.goods.details.GoodsDetailsImple
import com.melrirex.seller.presenter.goods.details.GoodsDetailsListener
import com.melrirex.seller.util.CommUtil

/**
 * 商品预览: shows the goods being edited ("goodsCreateVo" extra) or, given a "goodsNo", the
 * goods loaded from the server: main picture, name, prices and description.
 */
class GoodsPreActivity : BaseActivity(), GoodsDetailsListener {

    override fun getResourceId(): Int {
        return R.layout.activity_goods_pre
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "商品预览"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener { finish() }
        val vo = intent.getParcelableExtra<GoodsCreateVo>("goodsCreateVo")
        // A passed draft takes precedence; the server is asked only when no draft is passed.
        if (vo != null) {
            show(vo.goodsImg, vo.goodsName, vo.goodsAmount, vo.goodsDiscount, vo.goodsDescribe)
        } else {
            GoodsDetailsImple(this, this).goodsDetails(intent.getStringExtra("goodsNo"))
        }
    }

    private fun show(img: String?, name: String?, amount: Double?, discount: Double?, describe: String?) {
        // Glide loads the main picture URL into the image view, and the load is tied to this
        // screen's lifecycle.
        Glide.with(this).load(img).into(findViewById(R.id.goods_pre_iv_pic))
        findViewById<TextView>(R.id.goods_pre_tv_name).text = name
        // Prices go through toString before formatting, so a null price reaches the formatter as
        // the text "null".
        findViewById<TextView>(R.id.goods_pre_tv_discount).text = "￥" + CommUtil.getCurrencyFormt(discount.toString())
        findViewById<TextView>(R.id.goods_pre_tv_amount).text = "￥" + CommUtil.getCurrencyFormt(amount.toString())
        findViewById<TextView>(R.id.goods_pre_tv_describe).text = describe
    }

    override fun getData(model: GoodsDetailsModel) {
        if ("0" != model.code) {
            showToast(model.message)
            return
        }
        val item = model.data
        show(item.goodsImg, item.goodsName, item.goodsAmount, item.goodsDiscount, item.goodsDescribe)
    }

    /**
     * The presenter's message is replaced by a fixed network-error toast.
     */
    override fun showError(error: String?) {
        showToast("网络错误")
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }
}
