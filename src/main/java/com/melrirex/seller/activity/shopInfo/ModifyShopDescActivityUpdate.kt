/*
 * Activity for editing a shop's description. initView fills the text box from the "desc" intent
 * extra, creates the presenter and attaches a TextWatcher that keeps a length/50 counter and cuts
 * input beyond 50 characters. The complete button sends the trimmed text with the stored shopId
 * through ShopInfoUpdateImple, which reports back through the ShopInfoUpdateListener callbacks. A
 * successful reply posts SHOP_INFO_MODIFY_SUCC on EventBus and closes the screen.
 */
package com.melrirex.seller.activity.shopInfo

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.shop.ShopInfoUpdateModel
import com.melrirex.seller.presenter.shop.infoUpdate.ShopInfoUpdateImple
import com.melrirex.seller.presenter.shop.infoUpdate.ShopInfoUpdateListener
import kotlinx.android.synthetic.main.activity_modify_shop_desc.*
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

/**
 * 修改店铺描述页面
 */
class ModifyShopDescActivityUpdate() : BaseActivity(),View.OnClickListener, ShopInfoUpdateListener {
    override fun getResourceId(): Int {
        return R.layout.activity_modify_shop_desc
    }

    private fun addListener(){
        modify_shop_desc_et_content.addTextChangedListener(object : TextWatcher {
            private var temp: CharSequence? = null
            private var selectionStart: Int = 0
            private var selectionEnd :Int = 0
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                temp = s
            }

            // Runs after each edit. For example, typing a 51st character at the end gives a cursor
            // at 51, so delete(50, 51) removes it. setText then fires this watcher again with the
            // 50-character text.
            override fun afterTextChanged(s: Editable?) {
                val size = s!!.length
                modify_shop_desc_tv_num.text = "$size/${50}"
                if (size == 50) showToast("可输入" + 50 + "字以内")
                selectionStart = modify_shop_desc_et_content.selectionStart
                selectionEnd = modify_shop_desc_et_content.selectionEnd
                if (temp!!.length > 50) {
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection = selectionStart
                    modify_shop_desc_et_content.setText(s)
                    modify_shop_desc_et_content.setSelection(tempSelection)
                }
            }
        })
    }

    /**
     * Blank or whitespace-only input stops here with a toast. A shopId must already be stored in
     * spUtils, or the !! throws before any request is made.
     */
    private fun complete(){
        val desc = modify_shop_desc_et_content.text.toString().trim()
        if (desc == "") {
            showToast("请填写简介")
            return
        }

        val map = HashMap<String, Any>()
        map.put("shopId", spUtils.getString("shopId")!!)
        map.put("description", desc)

        requestForUpdateShopInfo(map)
    }


    override fun initView() {
        title_top_tv_name.text="修改简介"
        val desc = intent.getStringExtra("desc")
        modify_shop_desc_et_content.setText(desc)
        // Expects the caller to pass a "desc" extra, since its length is read directly.
        modify_shop_desc_tv_num.text = desc.length.toString()+"/50"

        title_top_iv_back.setOnClickListener(this)
        modify_shop_desc_btn_complete.setOnClickListener(this)

        shopInfoUpdateImple = ShopInfoUpdateImple(this, this)
        addListener()
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.title_top_iv_back -> finish()
            R.id.modify_shop_desc_btn_complete -> complete()
        }
    }

    private fun requestForUpdateShopInfo(requestMap:Map<String,Any>) {
        shopInfoUpdateImple!!.updateShopInfo(requestMap)
    }

    /**
     * A code other than "0" shows the server message. Code "0" with data false leaves the screen
     * open without feedback.
     */
    override fun getData(shopInfoUpdateModel: ShopInfoUpdateModel) {
        if ("0" != shopInfoUpdateModel.code){
            showToast(shopInfoUpdateModel.message)
            return
        }
        //店铺信息保存成功
        if (shopInfoUpdateModel.data){
            EventBus.getDefault().post(MyEventBusEvent(ActivityType.SHOP_INFO_MODIFY_SUCC.name))
            finish()
        }
    }

    override fun showError(error: String) {
        showToast(error)
    }

    /**
     * The presenter brackets each request with this and onRequestFinish, so the loading view is
     * shown and then dismissed.
     */
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }


    /**
     * Null until initView runs, so a request before then fails on the !!.
     */
    private var shopInfoUpdateImple:ShopInfoUpdateImple?=null
}
