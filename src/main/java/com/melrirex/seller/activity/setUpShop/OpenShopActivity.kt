/*
 * Shows the image of the chosen open-shop package and starts opening a shop from it. The intent's
 * "itemMap" supplies the image, the payment amount and the shop identity, which initView reads
 * once. A tap queries the package info; if the reply says it is paid, the seller goes straight to
 * the licensed or unlicensed creation screen chosen by identity. Otherwise a confirmation dialog
 * leads to an order-create request whose reply opens the payment screen with the stored amount.
 * Both presenters report back through the getData overloads and the shared loading and error
 * callbacks.
 */
package com.melrirex.seller.activity.setUpShop

import android.content.Intent
import android.view.View
import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.model.enumE.ShopIdentity
import com.melrirex.seller.model.setUpShop.OpenShopInfoModel
import com.melrirex.seller.model.setUpShop.OpenShopOrderCreateModel
import com.melrirex.seller.presenter.setUpShop.openShopInfo.OpenShopInfoImple
import com.melrirex.seller.presenter.setUpShop.openShopInfo.OpenShopInfoListener
import com.melrirex.seller.presenter.setUpShop.openShopOrderCreate.OpenShopOrderCreateImple
import com.melrirex.seller.presenter.setUpShop.openShopOrderCreate.OpenShopOrderCreateListener
import com.melrirex.seller.util.Constants
import kotlinx.android.synthetic.main.activity_open_shop.*

/**
 * 开店界面
 */
class OpenShopActivity : BaseActivity(), View.OnClickListener, OpenShopInfoListener, OpenShopOrderCreateListener {
    private var openShopInfoImple: OpenShopInfoImple? = null
    private var openShopOrderCreateImple: OpenShopOrderCreateImple? = null
    // Stays -1 until initView reads it from the item map, then goes to the payment screen
    // unchanged.
    private var amount = -1
    // Compared against ShopIdentity enum names to pick the creation screen, and sent with the
    // order request.
    private var shopIdentity = ""

    override fun getResourceId() = R.layout.activity_open_shop

    override fun initView() {
        // The extra must be present and hold "img" as String, "amount" as Int and "shopIdentity"
        // as String; a missing key or another type throws at these casts.
        val itemMap = intent.getSerializableExtra("itemMap") as Map<String, Any>
        val img = itemMap["img"] as String
        amount = itemMap["amount"] as Int
        shopIdentity = itemMap["shopIdentity"] as String
        Glide.with(this).load(img).into(open_shop_iv_bg)
        open_shop_iv_back.setOnClickListener(this)
        open_shop_iv_bg.setOnClickListener(this)
        open_shop_btn_next.setOnClickListener(this)
        openShopOrderCreateImple = OpenShopOrderCreateImple(this, this)
        openShopInfoImple = OpenShopInfoImple(this, this)
    }

    /**
     * 开店创建订单
     */
    private fun requestForOrderCreate() {

        val params = HashMap<String, Any>()
        params.put("providerId", Constants.PROVIDER_ID)
        params.put("customerId", spUtils.getString("customerId"))
        // Unlike the info request, this one also sends shopIdentity.
        params.put("shopIdentity", shopIdentity)
        params.put("openShopType", "OPEN")//开店类型开店
        openShopOrderCreateImple!!.openShopOrderCreate(params)
    }


    /**
     * 开店套餐信息
     */
    private fun requestForOpenShopInfo() {

        val params = HashMap<String, Any>()
        params.put("providerId", Constants.PROVIDER_ID)
        params.put("customerId", spUtils.getString("customerId"))
        params.put("openShopType", "OPEN")//开店类型
        openShopInfoImple!!.openShopInfo(params)
    }

    // Only reached when the package info reports the package as unpaid; confirming sends the
    // order-create request.
    private fun showDialog() {
        val dialog = CustomDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否确认开店并支付")
                .setPositiveButton("确定") { customerDialog, _ ->
                    customerDialog.dismiss()
                    requestForOrderCreate()
                }
                .setNegativeButton("取消") { customerDialog, _ -> customerDialog.dismiss() }
                .create()
        dialog.show()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.open_shop_iv_back -> {
                finish()
            }
            // The package query starts from a tap on the background image or the next button. Its
            // reply decides whether to go to payment or straight to shop creation.
            R.id.open_shop_iv_bg, R.id.open_shop_btn_next -> {
                requestForOpenShopInfo()
            }
            else -> {
            }
        }
    }

    override fun getData(openShopInfoModel: OpenShopInfoModel) {
        if ("0" == openShopInfoModel.code) {
            // Any exception while reading the reply, such as null data, ends in the generic
            // data-error toast.
            try {
                // This reply's order number is forwarded on the paid path only; the unpaid path
                // later uses the number returned by the create request.
                val openShopOrderNo = openShopInfoModel.data.openShopOrderNo
                if ("Y" == openShopInfoModel.data.isPay) {
                    // An identity that matches none of these names leaves the user on this screen
                    // with no message.
                    when {
                        shopIdentity == ShopIdentity.ENTITY.name -> {//营业执照
                            val intent = Intent(this@OpenShopActivity, ShopCreateHaveLicense1Activity::class.java)
                            intent.putExtra("openShopOrderNo", openShopOrderNo)
                            intent.putExtra("openShopType", "OPEN")
                            startActivity(intent)
                        }
                        // Both VIRTUAL and PERSONAL open this screen, so it also receives
                        // shopIdentity; the licensed screen gets only the order number and type.
                        shopIdentity == ShopIdentity.VIRTUAL.name || shopIdentity == ShopIdentity.PERSONAL.name -> {//无营业执照
                            val intent = Intent(this@OpenShopActivity, ShopCreateNoLicense1Activity::class.java)
                            intent.putExtra("shopIdentity", shopIdentity)
                            intent.putExtra("openShopOrderNo", openShopOrderNo)
                            intent.putExtra("openShopType", "OPEN")
                            startActivity(intent)
                        }
                    }
                } else {
                    showDialog()
                }


            } catch (e: Exception) {
                showToast("数据异常")
            }

        } else {
            showToast(openShopInfoModel.message)
        }
    }

    override fun getData(openShopOrderCreateModel: OpenShopOrderCreateModel) {
        if ("0" == openShopOrderCreateModel.code) {
            val intent = Intent(this, OpenShopPaymentActivity::class.java)
            // The amount comes from the item map, not from either reply.
            intent.putExtra("amount", amount)//开店支付金额
            // Here the whole data field of the create reply is the order number.
            intent.putExtra("openShopOrderNo", openShopOrderCreateModel.data)
            startActivity(intent)
        } else {
            showToast(openShopOrderCreateModel.message)
        }
    }

    // The info and order-create requests both drive this same loading view.
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun showError(error: String) {
        showToast(error)
    }
}
