/*
 * Lets the shop owner pick a new technical service fee percentage and submit it. initView shows
 * the saved ratio from spUtils as a whole percent and requests shop info. getData for
 * ShopInfoModel turns the allowed range into whole percents and fills itemList. Tapping the fee
 * opens a bottom dialog listing itemList, and choosing an item updates poundageRatio and the
 * label. Submitting sends shopId and the ratio as a fraction through PhysicalShopApplyImple. On
 * success, a non-cancelable dialog's button sets RESULT_OK and finishes.
 */
package com.melrirex.seller.activity.shopInfo

import android.app.Dialog
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrirex.seller.R
import com.melrirex.seller.adapter.TechnicalServiceFeeAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.model.shop.PhysicalShopApplyModel
import com.melrirex.seller.model.shop.ShopInfoModel
import com.melrirex.seller.presenter.shop.info.ShopInfoImple
import com.melrirex.seller.presenter.shop.info.ShopInfoListener
import com.melrirex.seller.presenter.shop.physicalShopApply.PhysicalShopApplyImple
import com.melrirex.seller.presenter.shop.physicalShopApply.PhysicalShopApplyListener
import kotlin.math.roundToInt

class TechnicalServiceFeeChangeActivity : BaseActivity(), View.OnClickListener, ShopInfoListener,
    PhysicalShopApplyListener {
    /**
     * Each entry holds a single key, "poundageRatio", mapped to an Int whole percent that the
     * picker shows.
     */
    private lateinit var itemList: MutableList<MutableMap<String, Any>>
    /**
     * poundageRatioStart and poundageRatioEnd are inclusive whole-percent bounds, and
     * poundageRatio is the whole percent shown and submitted.
     */
    private var poundageRatioStart = 0
    private var poundageRatioEnd = 0
    private var poundageRatio = 0
    private lateinit var shopInfoImple: ShopInfoImple
    private lateinit var physicalShopApplyImple: PhysicalShopApplyImple
    /**
     * dialog1 is the success dialog and dialog2 is the fee picker; both are created once and
     * reused each time they are shown.
     */
    private lateinit var dialog1: Dialog
    private lateinit var dialog2: Dialog
    private lateinit var technicalServiceFeeAdapter: TechnicalServiceFeeAdapter
    override fun getResourceId(): Int {
        return R.layout.activity_technical_service_fee_change
    }

    override fun initView() {
        val title = findViewById<TextView>(R.id.title_top_tv_name)
        title.text = "技术服务费变更"
        val titleBack = findViewById<ImageView>(R.id.title_top_iv_back)
        titleBack.setOnClickListener(this)

        val technicalServiceFeeTvFee = findViewById<TextView>(R.id.technical_service_fee_tv_fee)
        technicalServiceFeeTvFee.setOnClickListener(this)

        val technicalServiceFeeBtnSubmit = findViewById<Button>(R.id.technical_service_fee_btn_submit)
        technicalServiceFeeBtnSubmit.setOnClickListener(this)

        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)
        dialog2 = Dialog(this, R.style.ActionSheetDialogStyle)

        // The stored value is shown with a "%" suffix as is, so it is treated as a whole percent,
        // not a fraction.
        poundageRatio = spUtils.getInt("poundageRatio")
        val technicalServiceFeeTvFee1 = findViewById<TextView>(R.id.technical_service_fee_tv_fee)
        technicalServiceFeeTvFee1.text = "$poundageRatio%"

        val technicalServiceFeeTvTips1 = findViewById<TextView>(R.id.technical_service_fee_tv_tips1)
        technicalServiceFeeTvTips1.text = Html.fromHtml("<font color='#ff3131'>技术服务费比例</font>是您的店铺产生订单的时候，我们会按照该比例扣取一定的手续费，这些手续费我们会通过其他形式返还给您和您的用户。")
        // The list is created before the shop info request, so setFee has somewhere to append.
        itemList = ArrayList()

        shopInfoImple = ShopInfoImple(this, this)
        physicalShopApplyImple = PhysicalShopApplyImple(this, this)

        requestForShopInfo()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.technical_service_fee_tv_fee -> showFeeDialog()
            R.id.technical_service_fee_btn_submit -> submit()
            R.id.title_top_iv_back -> finish()
        }
    }

    private fun requestForShopInfo() {
        val shopId = spUtils.getString("shopId")
        shopInfoImple.shopInfo(shopId)
    }


    private fun requestForApply(requestMap: Map<String, Any>) {
        physicalShopApplyImple.physicalShopApply(requestMap)
    }


    override fun getData(shopInfoModel: ShopInfoModel) {
        if (!("0" == shopInfoModel.code)) {
            showToast(shopInfoModel.message)
            return
        }
        // The server sends ratios as fractions, which become whole percents for the picker. For
        // example, 0.03 becomes 3 and 0.08 becomes 8. roundToInt() rounds to the nearest percent.
        poundageRatioStart = (shopInfoModel.data.poundageRatioStart * 100).roundToInt()
        poundageRatioEnd = (shopInfoModel.data.poundageRatioEnd * 100).roundToInt()
        setFee()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    override fun onRequestStart() {
        loadingView.show()
    }

    override fun showError(error: String) {
        showToast(error)
    }

    /**
     * 生成可选的技术服务费比例列表
     */
    private fun setFee() {
        // The range is inclusive, so bounds of 3 and 8 give six entries, 3 through 8. If start is
        // greater than end, no entries are added. Entries are appended without clearing, so each
        // successful response adds its range again.
        for (i in poundageRatioStart..poundageRatioEnd) {
            val temp: MutableMap<String, Any> = HashMap()
            temp["poundageRatio"] = i
            itemList.add(temp)
        }
    }

    /**
     * Each opening inflates a fresh view and adapter over the same itemList. If it opens before
     * shop info arrives, the list is empty.
     */
    private fun showFeeDialog() {
        val windowHeight =
            windowManager.defaultDisplay.height
        val view = LayoutInflater.from(this@TechnicalServiceFeeChangeActivity).inflate(
            R.layout.dialog_service_fee,
            null
        )
        dialog2.setContentView(view)
        val dialogWindow = dialog2.window
        dialogWindow!!.setGravity(Gravity.BOTTOM or Gravity.LEFT)
        val layoutParams = dialogWindow.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        // The height is half the screen plus 100 pixels. For example, a 1920-pixel-high display
        // gives 1060.
        layoutParams.height = windowHeight / 2 + 100
        layoutParams.x = 0
        layoutParams.y = 0
        dialogWindow.attributes = layoutParams
        dialog2.show()
        val serviceFeeRv =
            view.findViewById<RecyclerView>(R.id.dialog_service_fee_rv)
        technicalServiceFeeAdapter =
            TechnicalServiceFeeAdapter(this@TechnicalServiceFeeChangeActivity, itemList)
        serviceFeeRv.layoutManager = LinearLayoutManager(this@TechnicalServiceFeeChangeActivity)
        serviceFeeRv.adapter = technicalServiceFeeAdapter
        technicalServiceFeeAdapter.setOnItemClickListener(object :
            TechnicalServiceFeeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // The cast holds because setFee stores only Int values under this key.
                poundageRatio = itemList[position]["poundageRatio"] as Int
                val technicalServiceFeeTvFee =
                    findViewById<TextView>(R.id.technical_service_fee_tv_fee)
                technicalServiceFeeTvFee.text =
                    "$poundageRatio%"
                dialog2.dismiss()
            }
        })
    }


    /**
     * 提交，申请实体店
     */
    private fun submit() {
        val params: MutableMap<String, Any> = HashMap()
        val shopId = spUtils.getString("shopId")
        // The !! throws NullPointerException if no shop id is stored.
        params["shopId"] = shopId!!
        // This turns the whole percent back into the fraction form that getData read, so 5 becomes
        // 0.05.
        params["poundageRatio"] = poundageRatio * 0.01
        requestForApply(params)
    }


    override fun getData(physicalShopApplyModel: PhysicalShopApplyModel) {
        // When code is "0" but data is false, nothing is shown.
        if (("0" == physicalShopApplyModel.code)) {
            if (physicalShopApplyModel.data) {
                showSuccDialog()
            }
        } else {
            showToast(physicalShopApplyModel.message)
        }
    }


    private fun showSuccDialog() {
        val view = LayoutInflater.from(this@TechnicalServiceFeeChangeActivity).inflate(
            R.layout.dialog_physical_shop_apply_succ,
            null
        )
        val tel = spUtils.getString("tel")
        val message = view.findViewById<TextView>(R.id.message)
        val dialogPsaBtnConfirm = view.findViewById<Button>(R.id.dialog_psa_btn_confirm)
        message.text = "我们会在1-3个工作日内处理您的申请若有问题请致电$tel"
        dialogPsaBtnConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog1.dismiss()
                // The result is set before finish so the caller receives RESULT_OK.
                setResult(RESULT_OK)
                finish()
            }
        })
        dialog1.setContentView(view)
        // Because the dialog cannot be cancelled, the confirm button is the only way out, and it
        // always sets the result and finishes.
        dialog1.setCancelable(false)
        val dialogWindow = dialog1.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val layoutParams = dialogWindow.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.x = 0
        layoutParams.y = 0
        dialogWindow.attributes = layoutParams
        dialog1.show()
    }
}
