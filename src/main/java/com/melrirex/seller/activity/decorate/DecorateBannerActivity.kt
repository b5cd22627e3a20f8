/*
 * Lets the user choose where one decoration banner leads when tapped: either a goods number or a
 * URL, picked with two toggle tabs. initView reads the banner passed in the intent. A non-zero
 * bannerId marks it as already configured, so its saved jump type and target are shown, and save
 * later sends an update request instead of an add request. save reads the visible input and builds
 * the add or update value object with the shop id from spUtils, then hands it to the matching
 * presenter. The presenter answers through getData, which closes the screen on code "0" or shows
 * the returned message.
 */
package com.melrirex.seller.activity.decorate

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.decorate.DecorateBannerAddModel
import com.melrirex.seller.model.decorate.DecorateBannerAddVo
import com.melrirex.seller.model.decorate.DecorateBannerPageModel
import com.melrirex.seller.model.decorate.DecorateBannerUpdateModel
import com.melrirex.seller.model.decorate.DecorateBannerUpdateVo
import com.melrirex.seller.presenter.decorate.banner.add.DecorateBannerAddImple
import com.melrirex.seller.presenter.decorate.banner.add.DecorateBannerAddListener
import com.melrirex.seller.presenter.decorate.banner.update.DecorateBannerUpdateImple
import com.melrirex.seller.presenter.decorate.banner.update.DecorateBannerUpdateListener

class DecorateBannerActivity : BaseActivity(), View.OnClickListener,
        DecorateBannerAddListener, DecorateBannerUpdateListener {
    /**
     * GOODS and URL are the only jumpType values setItem recognises; any other value hides both
     * inputs and highlights neither tab.
     */
    private val GOODS = "GOODS"
    private val URL = "URL"
    /**
     * Zero means the banner has no stored link yet; isAdded tests this to choose between the add
     * and update requests.
     */
    private var bannerId: Long = 0
    /**
     * Stays GOODS for a new banner, because initView calls setItem only for a configured one, so
     * save reads the goods input until a tab is tapped.
     */
    private var jumpType: String = GOODS
    /**
     * Copied unchanged from the intent data into every add or update request.
     */
    private var banner: String = ""
    private var goodsNo: String = ""
    private var url: String = ""
    private lateinit var decorateBannerAddImple: DecorateBannerAddImple
    private lateinit var decorateBannerUpdateImple: DecorateBannerUpdateImple

    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    override fun getResourceId(): Int {
        return R.layout.activity_decorate_banner
    }

    override fun initView() {
        // The title counts from one, so the default position 1 shows "banner2".
        val position = intent.getIntExtra("position", 1)
        findViewById<TextView>(R.id.title_top_tv_name).text = "banner${position + 1}链接"

        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener(this)

        // The extra must be present and of this type, or this non-null cast throws; banner below
        // must also be non-null.
        val banners = intent.getSerializableExtra("bannerData") as DecorateBannerPageModel.DataBean.ListBean
        banner = banners.banner!!
        bannerId = banners.bannerId
        if( isAdded() ) {
            // For a configured banner, jumpType and the matching goodsNo or url must be non-null
            // or !! throws; any type other than GOODS is read as a URL.
            jumpType = banners.jumpType!!
            if( jumpType == GOODS ) {
                goodsNo = banners.goodsNo!!
                findViewById<EditText>(R.id.decorate_template5_banner_et_goods).setText(goodsNo)
            }
            else {
                url = banners.url!!
                findViewById<EditText>(R.id.decorate_template5_banner_et_url).setText(url)
            }
            setItem(jumpType)
        }
        findViewById<TextView>(R.id.decorate_template5_banner_tv_goods).setOnClickListener(this)
        findViewById<TextView>(R.id.decorate_template5_banner_tv_url).setOnClickListener(this)
        findViewById<Button>(R.id.decorate_template5_banner_btn_save).setOnClickListener(this)

        // The presenters are created last, after the click listeners are set.
        decorateBannerAddImple = DecorateBannerAddImple(this, this)
        decorateBannerUpdateImple = DecorateBannerUpdateImple(this, this)
    }

    /**
     * Hides both inputs and gives both tabs the gray style, so setItem can then highlight exactly
     * one.
     */
    private fun clearState(){
        findViewById<EditText>(R.id.decorate_template5_banner_et_goods).visibility = View.GONE
        findViewById<EditText>(R.id.decorate_template5_banner_et_url).visibility = View.GONE

        findViewById<TextView>(R.id.decorate_template5_banner_tv_goods).setTextColor(resources.getColor(R.color.text_gray_9))
        findViewById<TextView>(R.id.decorate_template5_banner_tv_url).setTextColor(resources.getColor(R.color.text_gray_9))

        findViewById<TextView>(R.id.decorate_template5_banner_tv_goods).setBackgroundResource(R.drawable.bg_border_rectangle_gray)
        findViewById<TextView>(R.id.decorate_template5_banner_tv_url).setBackgroundResource(R.drawable.bg_border_rectangle_gray)
    }

    private fun setItem(type: String){
        clearState()
        // Storing the type here means the tab tapped last decides which input save reads.
        jumpType = type
        if (type == GOODS) {
            findViewById<EditText>(R.id.decorate_template5_banner_et_goods).visibility = View.VISIBLE

            findViewById<TextView>(R.id.decorate_template5_banner_tv_goods).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.decorate_template5_banner_tv_goods).setBackgroundResource(R.drawable.gradient_corner_red_0)
        } else if (type == URL) {
            findViewById<EditText>(R.id.decorate_template5_banner_et_url).visibility = View.VISIBLE

            findViewById<TextView>(R.id.decorate_template5_banner_tv_url).setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.decorate_template5_banner_tv_url).setBackgroundResource(R.drawable.gradient_corner_red_0)
        }
    }

    /**
     * True once the server has a stored link for this banner, i.e. bannerId is non-zero.
     */
    private fun isAdded() :Boolean{
        return bannerId != 0L
    }

    private fun requestForBannerAdd(decorateBannerAddVo: DecorateBannerAddVo){
        decorateBannerAddImple.decorateBannerAdd(decorateBannerAddVo)
    }

    private fun requestForBannerUpdate(decorateBannerUpdateVo: DecorateBannerUpdateVo){
        decorateBannerUpdateImple.decorateBannerUpdate(decorateBannerUpdateVo)
    }

    private fun save() {
        // Any type other than GOODS goes to saveUrl.
        if( jumpType == GOODS ) saveGoods() else saveUrl()
    }

    private fun saveGoods() {
        // The text is trimmed, so input of only spaces counts as blank and stops here with a toast
        // and no request.
        val goods = findViewById<EditText>(R.id.decorate_template5_banner_et_goods).text.toString().trim()
        if (goods.isBlank()) {
            showToast("请输入商品编号")
            return
        }
        // The shop id is read from spUtils on each save rather than kept in a field.
        val shopId = spUtils.getString("shopId")
        if( !isAdded() ) {//首次/新增商品
            var requestData = DecorateBannerAddVo()
            requestData.banner = banner
            requestData.jumpType = jumpType
            requestData.shopId = shopId
            requestData.goodsNo = goods
            requestForBannerAdd(requestData)
        }
        else{//再次/更新商品
            // Unlike the add request, the update request carries bannerId.
            var requestData = DecorateBannerUpdateVo()
            requestData.bannerId = bannerId
            requestData.banner = banner
            requestData.jumpType = jumpType
            requestData.shopId = shopId
            requestData.goodsNo = goods
            requestForBannerUpdate(requestData)
        }
    }

    /**
     * Mirrors saveGoods but fills url instead of goodsNo, leaving goodsNo at the value object's
     * default.
     */
    private fun saveUrl() {
        val url = findViewById<EditText>(R.id.decorate_template5_banner_et_url).text.toString().trim()
        if (url.isBlank()) {
            showToast("请输入链接")
            return
        }
        val shopId = spUtils.getString("shopId")
        if( !isAdded() ) {//首次/新增链接
            var requestData = DecorateBannerAddVo()
            requestData.banner = banner
            requestData.jumpType = jumpType
            requestData.shopId = shopId
            requestData.url = url
            requestForBannerAdd(requestData)
        }
        else{//再次/更新链接
            var requestData = DecorateBannerUpdateVo()
            requestData.bannerId = bannerId
            requestData.banner = banner
            requestData.jumpType = jumpType
            requestData.shopId = shopId
            requestData.url = url
            requestForBannerUpdate(requestData)
        }
    }

    /**
     * Request errors from either presenter are only toasted, and the screen stays open.
     */
    override fun showError(error: String?) {
        showToast(error)
    }

    /**
     * Neither request start nor finish changes the UI.
     */
    override fun onRequestStart() {
    }

    override fun onRequestFinish() {
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.decorate_template5_banner_tv_goods -> setItem(GOODS)
            R.id.decorate_template5_banner_tv_url -> setItem(URL)
            R.id.decorate_template5_banner_btn_save -> save()
        }
    }

    /**
     * Code "0" counts as success and closes the screen; any other code shows the server message
     * and keeps the input for a retry.
     */
    override fun getData(decorateBannerAddModel: DecorateBannerAddModel) {
        if ("0" != decorateBannerAddModel.code) {
            showToast(decorateBannerAddModel.message)
            return
        }
        showToast("添加成功")
        finish()
    }

    /**
     * Same rule as the add result: only code "0" closes the screen.
     */
    override fun getData(decorateBannerUpdateModel: DecorateBannerUpdateModel) {
        if ("0" != decorateBannerUpdateModel.code) {
            showToast(decorateBannerUpdateModel.message)
            return
        }
        showToast("配置已更新")
        finish()
    }

}
