/*
 * Shows one e-card order passed in through the intent, lists its projects and consumption records,
 * and lets the seller agree to or refuse a pending refund. initView reads the order, fills the
 * views and, for statuses 3, 4 and 5, fetches refund info, whose response stores refundId.
 * Agreeing runs two requests in order: the refund fee for that refundId, then, once the fee comes
 * back with code "0", the agree call using that fee. Refusing sends refundId with a typed reason.
 * A successful agree or refuse closes the screen.
 */
package com.melrirex.seller.activity.marketing.ecard.order

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.activity.marketing.ecard.card.ECardProjectDetailsActivity
import com.melrirex.seller.adapter.ecard.ECardConAdapter
import com.melrirex.seller.adapter.ecard.ECardOrderDetailsProjectAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog3
import com.melrirex.seller.model.marketing.ecard.order.ECardConListModel
import com.melrirex.seller.model.marketing.ecard.order.ECardOrderListModel
import com.melrirex.seller.model.marketing.ecard.order.ECardRefundInfoModel
import com.melrirex.seller.model.marketing.ecard.refund.ECardAgreeRefundModel
import com.melrirex.seller.model.marketing.ecard.refund.ECardRefuseRefundModel
import com.melrirex.seller.model.refund.RefundFeeModel
import com.melrirex.seller.presenter.marketing.ecard.order.cnosumption.ECardConListImple
import com.melrirex.seller.presenter.marketing.ecard.order.cnosumption.ECardConListListener
import com.melrirex.seller.presenter.marketing.ecard.refund.agree.ECardAgreeRefundImple
import com.melrirex.seller.presenter.marketing.ecard.refund.agree.ECardAgreeRefundListener
import com.melrirex.seller.presenter.marketing.ecard.refund.info.ECardRefundInfoImple
import com.melrirex.seller.presenter.marketing.ecard.refund.info.ECardRefundInfoListener
import com.melrirex.seller.presenter.marketing.ecard.refund.refuse.ECardRefuseRefundImple
import com.melrirex.seller.presenter.marketing.ecard.refund.refuse.ECardRefuseRefundListener
import com.melrirex.seller.presenter.refund.fee.RefundFeeImple
import com.melrirex.seller.presenter.refund.fee.RefundFeeListener
import com.melrirex.seller.util.CommUtil

/**
 * 电子卡订单详情
 */
class ECardOrderDetailsActivity: BaseActivity(), ECardConListListener,
    ECardRefundInfoListener, ECardAgreeRefundListener, ECardRefuseRefundListener,
    RefundFeeListener {

    // 电子卡核销记录
    private lateinit var eCardConListImple: ECardConListImple
    // 电子卡退款信息
    private lateinit var eCardRefundInfoImple: ECardRefundInfoImple
    // 电子卡同意退款
    private lateinit var eCardAgreeRefundImple: ECardAgreeRefundImple
    // 电子卡拒绝退款
    private lateinit var eCardRefuseRefundImple: ECardRefuseRefundImple
    // 退款金额
    private lateinit var refundFeeImple: RefundFeeImple

    /**
     * Order parcel from the "data" intent extra; initProjectData and initView both read it, so it
     * must be set before either uses it.
     */
    private lateinit var data: ECardOrderListModel.Data

    private lateinit var eCardConAdapter: ECardConAdapter

    /**
     * Copied from data.orderNo and used as the key for both the consumption list and the refund
     * info requests.
     */
    private var orderNo: String? = null

    // 退款金额
    private var refundFee: Double = -1.0
    /**
     * Stays -1 until a refund info response with code "0" arrives, so agree or refuse tapped
     * before then sends -1.
     */
    private var refundId: Int = -1

    /**
     * Read from shared preferences; requestForRefundFee force-unwraps it, so a missing "shopId"
     * throws there.
     */
    private var shopId: String? = null

    /**
     * Backing list handed to eCardConAdapter, which is then notified after consumption records are
     * appended.
     */
    private val itemList = mutableListOf<ECardConListModel.Data>()

    /**
     * One dialog reused by every refuse prompt; each opening replaces its content view with a
     * freshly inflated layout.
     */
    private lateinit var dialog1: Dialog

    override fun isTitleBarEnabled(): Boolean {
        return true
    }

    override fun getResourceId(): Int {
        return R.layout.activity_e_card_order_details
    }

    /**
     * The presenters and dialog are created before any request is made, since their listener
     * callbacks are this activity.
     */
    override fun initView() {
        findViewById<TextView>(R.id.title_top_tv_name).text = "详情"
        findViewById<ImageView>(R.id.title_top_iv_back).setOnClickListener {
            finish()
        }

        eCardConListImple = ECardConListImple(this, this)
        eCardRefundInfoImple = ECardRefundInfoImple(this, this)
        eCardAgreeRefundImple = ECardAgreeRefundImple(this, this)
        eCardRefuseRefundImple = ECardRefuseRefundImple(this, this)
        refundFeeImple = RefundFeeImple(this, this)

        dialog1 = Dialog(this, R.style.ActionSheetDialogStyle)

        shopId = spUtils.getString("shopId")

        // Throws if the "data" extra is missing, so callers must always pass the order parcel.
        data = intent.getParcelableExtra("data")!!
        orderNo = data.orderNo

        val orderStatus = data.orderStatus

        findViewById<TextView>(R.id.e_card_order_details_tv_name).text = data.cardName
        findViewById<TextView>(R.id.e_card_order_details_tv_discount).text = "￥" + CommUtil.getCurrencyFormt(data.cardDiscount.toString())
        findViewById<TextView>(R.id.e_card_order_details_tv_amount).text = "￥" + CommUtil.getCurrencyFormt(data.cardPrice.toString())
        // Adds the strike-through flag to the existing paint flags, so the card price shows as
        // crossed out beside the discount price.
        findViewById<TextView>(R.id.e_card_order_details_tv_amount).paint.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
        findViewById<TextView>(R.id.e_card_order_details_tv_phone).text = data.mobile
        findViewById<TextView>(R.id.e_card_order_details_tv_username).text = data.realName

        findViewById<TextView>(R.id.e_card_order_details_tv_agree).setOnClickListener {
            agreeRefund()
        }
        findViewById<TextView>(R.id.e_card_order_details_tv_refuse).setOnClickListener {
            showRefuseRefuseDialog()
        }

        // Runs before the consumption adapter is set up and only fills the project views from the
        // parcel.
        initProjectData()

        eCardConAdapter = ECardConAdapter(this, itemList)
        eCardConAdapter.setOrderNo(orderNo)
        findViewById<RecyclerView>(R.id.e_card_order_details_rv_project).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.e_card_order_details_rv_project).adapter = eCardConAdapter

        // Only statuses 3, 4 and 5 show the refund section and fetch refund info; any other status
        // leaves it hidden and refundId stays -1.
        when(orderStatus) {
            3 -> {
                findViewById<RelativeLayout>(R.id.e_card_order_details_rl_refund).visibility = View.VISIBLE
                findViewById<TextView>(R.id.e_card_order_details_tv_state).visibility = View.VISIBLE
                findViewById<TextView>(R.id.e_card_order_details_tv_state).text = "已拒绝"

                requestForRefundInfo()
            }
            4 -> {
                findViewById<RelativeLayout>(R.id.e_card_order_details_rl_refund).visibility = View.VISIBLE
                findViewById<TextView>(R.id.e_card_order_details_tv_state).visibility = View.VISIBLE
                findViewById<TextView>(R.id.e_card_order_details_tv_state).text = "已退款"

                requestForRefundInfo()
            }
            // 显示同意/拒绝退款按钮
            5 -> {
                // Status 5 is the only case that shows the agree/refuse buttons, so only then can
                // the refund requests be started from this screen.
                findViewById<RelativeLayout>(R.id.e_card_order_details_rl_refund).visibility = View.VISIBLE
                findViewById<TextView>(R.id.e_card_order_details_tv_refund_state).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.e_card_order_details_tv_btn).visibility = View.VISIBLE

                requestForRefundInfo()
            }
        }
        // Runs for every status, after the adapter is attached, so the response can fill itemList.
        requestForConList()
    }

    // 项目数据
    private fun initProjectData() {
        // Builds a summary line and a tappable list from the same project list.
        val projects = data.listCardinformatioproject
        val stringBuilder = StringBuilder()
        if (projects.isNotEmpty()) {
            val iterator = projects.iterator()
            while (iterator.hasNext()) {
                val project = iterator.next()
                stringBuilder.append(project.projectName)
                stringBuilder.append(" | ")
            }
        }
        // Each name is followed by " | ", so two names A and B give "A | B | " (length 8), and
        // cutting the last two characters leaves "A | B ". An empty list gives "", which the
        // length check leaves untouched.
        val projectsText = stringBuilder.toString()
        findViewById<TextView>(R.id.e_card_order_details_tv_projects).text =
            if (projectsText.length >= 2) projectsText.substring(0, projectsText.length - 2) else projectsText

        val adapter = ECardOrderDetailsProjectAdapter(this, projects)
        findViewById<RecyclerView>(R.id.e_card_order_details_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.e_card_order_details_rv).adapter = adapter
        adapter.setOnItemClickListener(object : ECardOrderDetailsProjectAdapter.OnItemClickListener{
            override fun onItemClick(view: View?, position: Int) {
                // The position indexes the same projects list given to the adapter, and the name
                // and details are passed as extras.
                val projectName = projects[position].projectName
                val projectDetails = projects[position].projectDetails
                val intent = Intent(this@ECardOrderDetailsActivity, ECardProjectDetailsActivity::class.java)
                intent.putExtra("projectName", projectName)
                intent.putExtra("projectDetails", projectDetails)
                startActivity(intent)
            }

        })
    }

    /**
     * Asks for confirmation first; only the positive button starts the fee request, which in turn
     * triggers the agree request.
     */
    private fun agreeRefund() {
        CustomDialog3.Builder(this).setMessage("确认同意退款吗？").setNegativeButton("取消", object: DialogInterface.OnClickListener{
            override fun onClick(di: DialogInterface, i: Int) {
                di.dismiss()
            }

        }).setPositiveButton("同意", object: DialogInterface.OnClickListener{
            override fun onClick(di: DialogInterface, i: Int) {
                di.dismiss()

                requestForRefundFee()
            }
        }).create().show()
    }

    private fun showRefuseRefuseDialog() {
        // 得到当前屏幕的宽高
        val display = windowManager.defaultDisplay
        // Raw pixel size of the default display, used to size the refuse dialog.
        val screenWidth = display.width
        val screenHeight = display.height

        //填充拒绝退款对话框布局
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_e_card_order_refund_refuse, null)
        val content = view.findViewById(R.id.dialog_order_refund_refuse_et_content) as EditText
        val positiveButton: Button = view.findViewById(R.id.positiveButton) as Button
        val negativeButton: Button = view.findViewById(R.id.negativeButton) as Button

        negativeButton.setOnClickListener {
            dialog1.dismiss()
        }

        // Reads the trimmed reason when the button is tapped. A blank or whitespace-only reason
        // only shows a toast and keeps the dialog open.
        positiveButton.setOnClickListener {
            val refuseContent = content.text.toString().trim()
            if (refuseContent == "") {
                showToast("请填写拒绝理由")
            } else {
                dialog1.dismiss()
                requestForRefuse(refuseContent)
            }
        }

        // The view is inflated anew on each call, so any previous reason text is gone when the
        // dialog reopens.
        dialog1.setContentView(view)
        //获取window并配置参数
        val dialogWindow = dialog1.window
        //居中展示
        dialogWindow!!.setGravity(Gravity.CENTER)
        //获取对话框当前的参数值
        val lp = dialogWindow.attributes //获取对话框当前的参数值
        //宽高比屏幕各小200
        lp.width = screenWidth - 200

        // Makes the dialog 200 px narrower and 200 px shorter than the screen; for example, a 1080
        // × 1920 display gives a 880 × 1720 dialog.
        lp.height = screenHeight - 200

        lp.x = 0 //移动
        lp.y = 0 //移动

        dialogWindow.attributes = lp
        dialog1.show()
    }

    /**
     * First step of agreeing: on code "0" the returned fee is stored and the agree request follows
     * at once; any other code shows the server message and stops.
     */
    override fun getData(refundFeeModel: RefundFeeModel) {
        if (refundFeeModel.code == "0") {
            refundFee = refundFeeModel.data
            requestForAgree()
        } else {
            showToast(refundFeeModel.message)
        }
    }

    /**
     * Final step of agreeing: success toasts and closes the screen, while failure keeps it open
     * with the server message.
     */
    override fun getData(eCardAgreeRefundModel: ECardAgreeRefundModel) {
        if (eCardAgreeRefundModel.code == "0") {
            showToast("退款成功")
            finish()
        } else {
            showToast(eCardAgreeRefundModel.message)
        }
    }

    /**
     * Appends without clearing, so each response adds to itemList. initView requests the list only
     * once, and responses with a non-"0" code are ignored without a message.
     */
    override fun getData(eCardConListModel: ECardConListModel) {
        if (eCardConListModel.code == "0") {
            itemList.addAll(eCardConListModel.data)
            eCardConAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Success closes the screen; failure shows the server message and keeps it open.
     */
    override fun getData(eCardRefuseRefundModel: ECardRefuseRefundModel) {
        if (eCardRefuseRefundModel.code == "0") {
            showToast("已拒绝退款")
            finish()
        } else {
            showToast(eCardRefuseRefundModel.message)
        }
    }

    /**
     * Only refundId is kept from the response. A non-"0" code leaves refundId at -1 with no
     * message.
     */
    override fun getData(eCardRefundInfoModel: ECardRefundInfoModel) {
        if (eCardRefundInfoModel.code == "0") {
            refundId = eCardRefundInfoModel.data.refundId
        }
    }

    /**
     * Relies on refundFee already being set by the fee response, which is the only caller path.
     */
    private fun requestForAgree() {
        eCardAgreeRefundImple.eCardAgreeRefund(refundId, shopId, refundFee)
    }

    private fun requestForConList() {
        eCardConListImple.eCardConList(orderNo)
    }

    /**
     * The map carries the shop and the refund whose fee is to be fetched; shopId is
     * force-unwrapped here.
     */
    private fun requestForRefundFee() {
        val map = HashMap<String, Any>()
        map["shopId"] = shopId!!
        map["refundId"] = refundId

        refundFeeImple.refundFee(map)
    }

    private fun requestForRefundInfo() {
        eCardRefundInfoImple.eCardRefundInfo(orderNo)
    }

    /**
     * Uses refundId from the refund info response, so it depends on that request having completed.
     */
    private fun requestForRefuse(refuseContent: String) {
        eCardRefuseRefundImple.eCardRefuseRefund(refundId, refuseContent)
    }

    /**
     * Shared error callback for all five presenters; every failure is shown only as a toast.
     */
    override fun showError(error: String?) {
        showToast(error)
    }

    /**
     * No loading indicator is shown when a request starts.
     */
    override fun onRequestStart() {

    }

    override fun onRequestFinish() {

    }

}
