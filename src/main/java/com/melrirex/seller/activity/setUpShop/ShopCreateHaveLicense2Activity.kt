/*
 * Second step of opening a physical shop: it collects the owner's name, ID card number and one
 * shop industry type, then hands them on to the third step. On start it asks ShopTypeImple for the
 * industry types, and the answer comes back through getData, which fills itemList with one map per
 * type. Tapping next opens a centred dialog with a three-column grid of those types. A grid tap
 * stores the chosen id, and the dialog button checks the text fields and starts
 * ShopCreateHaveLicense3Activity. An EventBus subscription, kept from initView until onDestroy,
 * closes the screen once shop opening succeeds.
 */
package com.melrirex.seller.activity.setUpShop

import android.app.Dialog
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.melrirex.seller.R
import com.melrirex.seller.adapter.ShopCreateTypeAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.enumE.ActivityType
import com.melrirex.seller.model.enumE.MyEventBusEvent
import com.melrirex.seller.model.setUpShop.ShopTypeModel
import com.melrirex.seller.presenter.setUpShop.shopType.ShopTypeImple
import com.melrirex.seller.presenter.setUpShop.shopType.ShopTypeListener
import com.melrirex.seller.util.Constants

import java.util.ArrayList
import java.util.HashMap
import java.util.TreeMap

import kotlinx.android.synthetic.main.activity_shop_create_have_license2.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ShopCreateHaveLicense2Activity : BaseActivity(), View.OnClickListener, ShopTypeListener {

    /**
     * Created once in initView and reused; showTypeDialog swaps in a freshly inflated layout on
     * each opening.
     */
    private var dialog1: Dialog? = null
    /**
     * Rebuilt each time the dialog opens, always over the same itemList.
     */
    private var shopCreateTypeAdapter: ShopCreateTypeAdapter? = null
    private var shopTypeImple: ShopTypeImple? = null
    /**
     * Each entry has the keys shopTypeName, shopTypeId and shopTypeList; getData fills it, and the
     * adapter and the item click listener read it.
     */
    private val itemList = ArrayList<Map<String, Any>>()
    private var shopTypeList: MutableList<Long> = ArrayList()
    /**
     * -1 means no type has been picked yet. Only a grid tap changes it, so a choice survives
     * closing and reopening the dialog.
     */
    private var shopTypeId: Long = -1

    override fun initView() {
        // Paired with the unregister in onDestroy, so the bus drops this activity when it is
        // destroyed.
        EventBus.getDefault().register(this)
        title_top_tv_name.text = "实体店"
        title_top_iv_back.setOnClickListener(this)
        shop_create2_tv_next.setOnClickListener(this)

        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        shopTypeImple = ShopTypeImple(this, this)

        //请求店铺行业类型
        requestForShopType()

    }

    private fun addListener(){
        shopCreateTypeAdapter!!.setOnItemClickListener(object : ShopCreateTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // The position indexes itemList directly because the adapter was built on that
                // same list; the cast expects the value getData stored to be a Long.
                shopTypeId = itemList[position]["shopTypeId"] as Long
                shopCreateTypeAdapter!!.setmShopTypeId(shopTypeId)
                // A full refresh lets every cell redraw against the new selected id, not just the
                // tapped one.
                shopCreateTypeAdapter!!.notifyDataSetChanged()
            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(myEventBusEvent: MyEventBusEvent) {
        val mMessage = myEventBusEvent.message
        // Any other message is ignored; the third step finishes on the same message.
        if (mMessage == ActivityType.OPEN_SHOP_SUCC.name)
            finish()
    }

    //请求店铺行业类型
    private fun requestForShopType() {
        val map = TreeMap<String, Any>()
        // providerId is the only parameter sent with the type request.
        map["providerId"] = Constants.PROVIDER_ID
        shopTypeImple!!.shopType(map)
    }

    private fun showTypeDialog() {
        val inflater = LayoutInflater.from(this)
        // Inflated with no parent, so the window size below is set explicitly: full width, height
        // wrapping the content.
        val layout = inflater.inflate(R.layout.dialog_shop_create_type, null)
        val recyclerView = layout.findViewById<RecyclerView>(R.id.dialog_shop_create_type_rv)
        val btnNext = layout.findViewById<Button>(R.id.dialog_shop_create_type_btn_next)

        btnNext.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Pressing the button before any grid tap leaves the dialog open and only shows a
                // toast.
                if (shopTypeId == (-1).toLong()) {
                    showToast("请选择类型")
                    return
                }

                next()
            }
        })

        // If the type request has not answered yet, itemList is still empty and the grid opens
        // with no cells.
        shopCreateTypeAdapter = ShopCreateTypeAdapter(this, itemList)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.adapter = shopCreateTypeAdapter
        addListener()

        dialog1!!.setContentView(layout)
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp

        dialog1!!.show()
    }

    private fun next() {
        // Both fields are trimmed, so input made only of spaces counts as empty.
        val username = shop_create2_et_username.text.toString().trim()
        val idCard = shop_create2_et_id_card.text.toString().trim()

        if ("" == username) {
            showToast("姓名不能为空")
            return
        }

        if ("" == idCard) {
            showToast("身份证号不能为空")
            return
        }

        // Cleared first, so the list holds exactly one id. getData put this same list object into
        // every item map.
        shopTypeList.clear()
        shopTypeList.add(shopTypeId)

        // The values are added to the bundle passed in by the previous step, so its keys also
        // reach step three.
        val aBundle = intent.getBundleExtra("bundle")
        val intent = Intent(this, ShopCreateHaveLicense3Activity::class.java)
        aBundle.putString("username", username)
        aBundle.putString("idCard", idCard)
        aBundle.putIntegerArrayList("shopTypeList", shopTypeList as ArrayList<Int>?)

        intent.putExtra("bundle", aBundle)
        startActivity(intent)

    }


    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.title_top_iv_back -> finish()
            R.id.shop_create2_tv_next -> showTypeDialog()
        }
    }

    override fun getResourceId(): Int {
        return R.layout.activity_shop_create_have_license2
    }

    override fun getData(shopTypeModel: ShopTypeModel) {
        // Code "0" means success; otherwise the server message is shown and itemList stays as it
        // was.
        if ("0" != shopTypeModel.code) {
            showToast(shopTypeModel.message)
            return
        }

        // If an item fails to read, the exception is only printed and the items added before it
        // stay in the list.
        try {
            for (i in 0 until shopTypeModel.data.size) {
                val map = HashMap<String, Any>()
                map["shopTypeName"] = shopTypeModel.data[i].typeName
                map["shopTypeId"] = shopTypeModel.data[i].shopTypeId
                map["shopTypeList"] = shopTypeList
                itemList.add(map)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun showError(error: String) {
        showToast(error)
    }

    override fun onRequestStart() {
        // Shown and hidden around each request by the presenter's start and finish callbacks.
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }
}
