/*
 * Shows a shop's home-page template picker: the header carries the shop name and logo from stored
 * preferences, and a three-column grid lists one tile per DecorateModel value. initView registers
 * for EventBus events, wires the grid to itemList and asks DecorateInfoImple for the shop's saved
 * decoration, which returns through getData. getData appends one map per template to itemList and
 * marks the current template in the header and adapter. Tapping a tile opens
 * DecoratePreviewActivity; a RESULT_OK return or an update event clears the list and requests it
 * again.
 */
package com.melrirex.seller.activity.decorate

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.adapter.RecyclerViewSpacesItemDecoration
import com.melrirex.seller.adapter.decorate.DecorateAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.decorate.DecorateInfoModel
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.DecorateModel
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.presenter.decorate.info.DecorateInfoImple
import com.melrirex.seller.presenter.decorate.info.DecorateInfoListener
import com.melrirex.seller.util.CommUtil
import kotlinx.android.synthetic.main.activity_decorate.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 页面编辑
 */
class DecorateActivity : BaseActivity(), View.OnClickListener, DecorateInfoListener {
    /**
     * Set in getData to whether the server returned decoration data, and mirrored to the
     * "isDecorateAdd" preference.
     */
    private var decorateAdd = false
    private lateinit var decorateInfoImple: DecorateInfoImple // 首页装修
    private val PREVIEW_CODE = 1 // 预览
    private val METHOD_CODE = 2 // 配送方式
    /**
     * Id of the shop's current template; "-1" means none, so it matches no DecorateModel tile.
     */
    private var template: String = "-1"
    private lateinit var decorateAdapter: DecorateAdapter
    /**
     * The same list instance is handed to DecorateAdapter, so changing it here and calling
     * notifyDataSetChanged redraws the grid.
     */
    private val itemList: MutableList<Map<String?, Any?>> = ArrayList()

    override fun getResourceId(): Int = R.layout.activity_decorate

    override fun initView() {
        // Paired with the unregister call in onDestroy; without it onEvent would receive nothing.
        EventBus.getDefault().register(this)

        decorate_iv_back.setOnClickListener(this)
        decorate_iv_default.setOnClickListener(this)
        decorate_iv_delete_mode_tips.setOnClickListener(this)

        decorate_tv_name.text = spUtils.getString("shopName")
        Glide.with(this)
                .load(spUtils.getString("logo"))
                .error(R.drawable.bg_oval_white)
                .into(decorate_ci_logo)

        decorateInfoImple = DecorateInfoImple(this, this)

        // Left and right spacing of 10 is applied to each tile, with three tiles per row.
        decorateAdapter = DecorateAdapter(this, itemList)
        val spaces = HashMap<String, Int>()
        val space = 10
        spaces["left_decoration"] = space
        spaces["right_decoration"] = space
        decorate_rv.addItemDecoration(RecyclerViewSpacesItemDecoration(spaces))
        decorate_rv.layoutManager = GridLayoutManager(this, 3)
        decorate_rv.adapter = decorateAdapter
        addListener()
        // Runs last so the adapter and its click listener exist before getData fills the list.
        requestForDecorateInfo()
    }

    private fun addListener() {
        decorateAdapter.setOnItemClickListener { v, position -> preview(position) }
    }

    /**
     * 预览
     * @param position
     */
    private fun preview(position: Int) {
        val intent = Intent(this, DecoratePreviewActivity::class.java)
        val bean = DecorateInfoModel.DataBean()
        // Each key is read with a non-null cast, which holds because getData writes every key,
        // using "" when the server value is null.
        bean.aboutCompany = itemList[position]["aboutCompany"] as String //商家档案内容
        bean.banner = itemList[position]["banner"] as String //banner
        bean.banner1 = itemList[position]["banner1"] as String //banner1
        bean.banner2 = itemList[position]["banner2"] as String //banner2
        bean.bannerUrl = itemList[position]["bannerUrl"] as String //banner链接
        bean.bannerUrl1 = itemList[position]["bannerUrl1"] as String //banner1链接
        bean.bannerUrl2 = itemList[position]["bannerUrl2"] as String //banner2链接
        bean.contentName = itemList[position]["contentName"] as String //商家档案标题
        bean.content = itemList[position]["content"] as String //商家档案内容
        bean.template = itemList[position]["template"] as String //模板id
        bean.setTitle(itemList[position]["text"] as String) //标题
        bean.position = position
        // getData stores goodsTypeId as a Long (-1 when no data), so this cast matches what the
        // map holds.
        bean.goodsTypeId = itemList[position]["goodsTypeId"] as Long
        intent.putExtra("decorateInfo", bean)
        // The preview result comes back to onActivityResult under PREVIEW_CODE.
        startActivityForResult(intent, PREVIEW_CODE)
    }

    /**
     * 获取店铺首页模板信息
     */
    private fun requestForDecorateInfo() {
        decorateInfoImple.decorateInfo(spUtils.getString("shopId"))
    }

    override fun onRequestStart() {

    }

    override fun getData(decorateInfoModel: DecorateInfoModel) {
        // Any code other than "0" leaves the list and header as they were.
        if ("0" != decorateInfoModel.getCode()) {
            return
        }
        if (null != decorateInfoModel.getData()) {
            decorateAdd = true
            spUtils.putBoolean("isDecorateAdd", true)
            spUtils.putString("shippingMode", decorateInfoModel.getData().getShippingMode())
        } else {
            decorateAdd = false
            spUtils.putBoolean("isDecorateAdd", false)
            template = "-1"
            decorate_tv_template.text = ""
            // With no saved decoration the header is reset to the generic template image and an
            // empty name.
            decorate_iv_default.setImageResource(R.drawable.activity_decorate_template)
        }
        var banner = ""
        var banner1 = ""
        var banner2 = ""
        var bannerUrl = ""
        var bannerUrl1 = ""
        var bannerUrl2 = ""
        var content = ""
        var contentName = ""
        var aboutCompany = ""
        var goodsTypeId : Long = -1
        val ta = resources.obtainTypedArray(R.array.decorate_image)
        val decorateModels = DecorateModel.values()
        // Each tile gets its own image, title and template id from its DecorateModel, but all
        // tiles carry the same shop banners, content and goodsTypeId. For example, with three
        // models and saved template "2", three maps are added and only the model whose template is
        // "2" updates the header.
        for (decorateModel in decorateModels) {
            // When getData() is null, the first call throws and is caught here. Every field then
            // keeps its default ("" or -1), and template stays "-1".
            try {
                template = decorateInfoModel.getData().getTemplate()
                banner = decorateInfoModel.getData().getBanner() ?: ""
                banner1 = decorateInfoModel.getData().getBanner1() ?: ""
                banner2 = decorateInfoModel.getData().getBanner2() ?: ""
                bannerUrl = decorateInfoModel.getData().getBannerUrl() ?: ""
                bannerUrl1 = decorateInfoModel.getData().getBannerUrl1() ?: ""
                bannerUrl2 = decorateInfoModel.getData().getBannerUrl2() ?: ""
                content = decorateInfoModel.getData().getContent() ?: ""
                contentName = decorateInfoModel.getData().getContentName() ?: ""
                aboutCompany = decorateInfoModel.getData().getAboutCompany() ?: ""
                goodsTypeId = decorateInfoModel.getData().getGoodsTypeId()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val map = HashMap<String?, Any>()
            map["image"] = CommUtil.getDecorateImgByTemplate(this, decorateModel.template)
            map["text"] = decorateModel.title
            map["template"] = decorateModel.template
            map["banner"] = banner
            map["banner1"] = banner1
            map["banner2"] = banner2
            map["bannerUrl"] = bannerUrl
            map["bannerUrl1"] = bannerUrl1
            map["bannerUrl2"] = bannerUrl2
            map["content"] = content
            map["contentName"] = contentName
            map["aboutCompany"] = aboutCompany
            map["goodsTypeId"] = goodsTypeId
            // getData only appends, so callers must clear itemList first or the tiles would
            // repeat.
            itemList.add(map)

            // Comparison is by string, so the "-1" default never selects a header tile.
            if (template == decorateModel.template) {
                decorate_tv_template.text = decorateModel.title
                decorate_iv_default.setImageResource(CommUtil.getDecorateImgByTemplate(this, template))
            }
        }
        ta.recycle()
        // The adapter receives the current template id along with the refreshed list.
        decorateAdapter.setmTemplate(template)
        decorateAdapter.notifyDataSetChanged()
    }

    override fun onRequestFinish() {

    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            PREVIEW_CODE,
            METHOD_CODE-> {
                // Only a RESULT_OK return triggers a reload; a cancelled preview keeps the current
                // list.
                if (resultCode == Activity.RESULT_OK) {
                    // Clearing and notifying before the request keeps the grid consistent while
                    // the new response is pending, and stops getData from appending a second set
                    // of tiles.
                    itemList.clear()
                    decorateAdapter.notifyDataSetChanged()
                    requestForDecorateInfo()
                }
            }
        }
    }

    override fun onClick(v: View) {
        // Any handled click hides the mode tips first; a tap on decorate_iv_default falls into the
        // else branch and does nothing more.
        decorate_rl_mode_tips.visibility = View.GONE
        when (v.id) {
            R.id.decorate_iv_back -> {
                finish()
            }
            R.id.decorate_iv_delete_mode_tips-> {
                decorate_rl_mode_tips.visibility = View.GONE
            }
            else ->{}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops EventBus from delivering to a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        when (myEventBusEvent.getMessage()) {
            ActivityType.DECORATE_SERVER_MODE_UPDATE_SUCC.name,
            ActivityType.DECORATE_MODE_UPDATE_SUCC.name->{
                itemList.clear()
                decorateAdapter.notifyDataSetChanged()
                requestForDecorateInfo()
            }
            else -> {}
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Touches that reach the activity also hide the mode tips before the normal handling runs.
        decorate_rl_mode_tips.visibility = View.GONE
        return super.onTouchEvent(event)
    }
}
