/*
 * Shows one customer evaluation and lets the seller reply to it or delete it. initView reads the
 * evaluation from a serialized map in the launching intent, fills the header and image grid, and
 * then asks for both the evaluation details and the order details. The presenters answer through
 * the overloaded getData callbacks, which add the goods line and any existing reply. Replying and
 * deleting both go through requestForReply. The delete flag is set before that request, and
 * getData for the reply model reads it to either close the screen or fetch the details again.
 */
package com.melrirex.seller.activity.evaluate

import android.app.Dialog
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.adapter.evaluate.EvaluateImageListAdapter
import com.melrirex.seller.base.BaseActivity
import com.melrirex.seller.dialog.CustomDialog
import com.melrirex.seller.model.evaluate.EvaluateDetailsModel
import com.melrirex.seller.model.evaluate.EvaluateReplyModel
import com.melrirex.seller.model.goods.GoodsDetailsModel
import com.melrirex.seller.model.order.OrderDetailsModel
import com.melrirex.seller.presenter.evaluate.details.EvaluateDetailsImple
import com.melrirex.seller.presenter.evaluate.details.EvaluateDetailsListener
import com.melrirex.seller.presenter.evaluate.reply.EvaluateReplyImple
import com.melrirex.seller.presenter.evaluate.reply.EvaluateReplyListener
import com.melrirex.seller.presenter.goods.details.GoodsDetailsImple
import com.melrirex.seller.presenter.goods.details.GoodsDetailsListener
import com.melrirex.seller.presenter.order.details.OrderDetailsImple
import com.melrirex.seller.presenter.order.details.OrderDetailsListener
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.view.CircularImage
import com.melrirex.seller.view.RatingBar

/**
 * @describe：评价详情
 */

class EvaluateDetailsActivity : BaseActivity(), View.OnClickListener, EvaluateDetailsListener, EvaluateReplyListener, GoodsDetailsListener, OrderDetailsListener {
    /**
     * Created once in initView and reused by every reply dialog; showReplyDialog puts a newly
     * inflated view into it each time.
     */
    private var dialog1: Dialog? = null
    /**
     * Always gets the three strings img1, img2 and img3 in that order, so the grid has three cells
     * even when some strings are empty.
     */
    private val imageList = ArrayList<String>()
    /**
     * Wraps each image string in a map under the key "img", the form that EvaluateImageListAdapter
     * receives.
     */
    private var itemList: MutableList<Map<String, Any>>? = null
    private var goodsNo: String? = null
    private var orderNo: String? = null
    /**
     * Tells the reply callback whether the last reply request was a delete (true) or a reply
     * (false).
     */
    private var delete = false
    private var orderDetailsImple: OrderDetailsImple? = null
    private var goodsDetailsImple: GoodsDetailsImple? = null
    private var evaluateDetailsImple: EvaluateDetailsImple? = null
    private var evaluateReplyImple: EvaluateReplyImple? = null
    /**
     * Stays -1 until initView reads it from the intent. It is the only key sent with reply and
     * delete requests.
     */
    private var assessGoodsId = -1


    override fun getResourceId(): Int {
        return R.layout.activity_evaluate_details
    }

    override fun initView() {
        val titleNameTv = findViewById(R.id.title_top_tv_name) as TextView
        titleNameTv.text = "评价"
        (findViewById(R.id.title_top_iv_back) as ImageView).setOnClickListener(this)
        (findViewById(R.id.evaluate_details_btn1) as Button).setOnClickListener(this)
        (findViewById(R.id.evaluate_details_btn2) as Button).setOnClickListener(this)
        val mContext: Context = this@EvaluateDetailsActivity
        dialog1 = Dialog(mContext, R.style.ActionSheetDialogStyle)
        // This is an unchecked cast of the serialized extra. Every key read below must be present
        // with the cast type, because casting a missing value to a non-null type throws.
        val map = intent.getSerializableExtra("itemMap") as MutableMap<String, Any>
        // The id must arrive as an Int. A Long or a String here throws a ClassCastException.
        assessGoodsId = map["assessGoodsId"] as Int
        goodsNo = map["goodsNo"] as String
        orderNo = map["orderNo"] as String
        val name = map["username"] as String
        val head = map["avatar"] as String
        val content = map["content"] as String
        val time = map["createDate"] as String
        val grade = map["goodsAssess"] as Int
        (findViewById(R.id.evaluate_details_tv_name) as TextView).text = name
        (findViewById(R.id.evaluate_details_tv_time) as TextView).text = time
        (findViewById(R.id.evaluate_details_tv_content) as TextView).text = content
        (findViewById(R.id.evaluate_details_rating_bar) as RatingBar).setStar(grade.toFloat())
        Glide.with(this).load(head).into(findViewById(R.id.evaluate_details_head) as CircularImage)
        (findViewById(R.id.evaluate_details_tv_order_num) as TextView).text = "订单编号：$orderNo"
        // Each presenter gets this activity as its listener, so its result comes back through the
        // matching getData overload and the request start/finish hooks below.
        evaluateDetailsImple = EvaluateDetailsImple(mContext, this)
        evaluateReplyImple = EvaluateReplyImple(mContext, this)
        orderDetailsImple = OrderDetailsImple(mContext, this)
        goodsDetailsImple = GoodsDetailsImple(mContext, this)
        val pic1 = map["img1"] as String
        val pic2 = map["img2"] as String
        val pic3 = map["img3"] as String
        itemList = ArrayList<Map<String, Any>>()
        imageList.add(pic1)
        imageList.add(pic2)
        imageList.add(pic3)
        // Turns, for example, ["a","b",""] into [{img=a},{img=b},{img=}], one adapter item per
        // string.
        for (i in imageList) {
            val item = HashMap<String, Any>()
            item.put("img", i)
            itemList!!.add(item)
        }
        val adapter = EvaluateImageListAdapter(mContext, itemList)
        (findViewById(R.id.evaluate_details_rv) as RecyclerView).layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        (findViewById(R.id.evaluate_details_rv) as RecyclerView).adapter = adapter
        // Both requests use orderNo; goodsNo and assessGoodsId pick this goods and evaluation out of
        // their answers, and assessGoodsId is also sent for reply and delete.
        requestForEvaluateDetails()
        // This request and the one above are started back to back, so their callbacks may arrive
        // in either order; each fills separate views.
        requestForOrderDetails()
    }

    private fun requestForGoodsDetails() {
        goodsDetailsImple!!.goodsDetails(goodsNo)
    }

    override fun getData(goodsDetailsModel: GoodsDetailsModel) {

    }

    private fun requestForOrderDetails() {
        orderDetailsImple!!.orderDetails(orderNo)
    }

    /**
     * The details are looked up by order number, so the answer can hold several evaluations;
     * getData picks this one by assessGoodsId.
     */
    private fun requestForEvaluateDetails() {
        evaluateDetailsImple!!.evaluateDetails(orderNo)
    }

    /**
     * A request with an empty reply leaves out the "reply" key. For example, requestForReply("")
     * sends only {assessGoodsId=42}, which is how the delete confirmation uses this call.
     */
    private fun requestForReply(reply: String) {
        val par = HashMap<String, Any>()
        par.put("assessGoodsId", assessGoodsId)
        if (!TextUtils.isEmpty(reply)) par.put("reply", reply)
        evaluateReplyImple!!.evaluateReply(par)
    }

    private fun showDeleteDialog() {
        val builder = CustomDialog.Builder(this@EvaluateDetailsActivity)
        builder.setMessage("确定删除该条评论？")
        builder.setNegativeButton("取消") { dialog, which -> dialog.dismiss() }
        builder.setPositiveButton("确定") { dialog, which ->
            dialog.dismiss()
            // Set before the request is sent, so the reply callback treats its success as a
            // delete.
            delete = true
            requestForReply("")
        }
        builder.create().show()
    }

    private fun showReplyDialog() {
        // Screen width in pixels, used below to size the dialog.
        val mWidthPixels = windowManager.defaultDisplay.width
        val replyDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_evaluate_reply, null)
        val replyContentEt = replyDialogView.findViewById(R.id.dialog_evaluate_reply_et_content) as EditText
        (replyDialogView.findViewById(R.id.dialog_evaluate_reply_btn_submit) as Button).setOnClickListener {
            val content = replyContentEt.text.toString()
            // st and end close in on the first and last characters above ' ' (code 32). This also
            // drops control characters, not only spaces.
            var st = 0
            var end = content.length - 1
            var haveBlank = false//开头空白是否已跳过，之后改为从末尾去除空白
            // Trace for "  ok ": st moves from 0 to 2 and stops at 'o', then end moves from 4 to 3
            // and stops at 'k', giving "ok". For "   " st passes end and the loop stops with an
            // empty result.
            while (st <= end) {
                val c = content[if (!haveBlank) st else end]
                val isBlank = c <= ' '
                if (!haveBlank) {
                    if (isBlank) st++ else haveBlank = true
                } else {
                    if (isBlank) end-- else break
                }
            }
            val realContent = content.subSequence(st, end + 1)
            // Input that is empty or made only of blanks stays on the dialog with a toast and
            // sends nothing.
            if (TextUtils.isEmpty(realContent)) {
                showToast("请输入回复")
                return@setOnClickListener
            }
            // Clears a delete flag left over from a failed delete, so a successful reply refreshes
            // the screen instead of closing it.
            delete = false
            requestForReply(realContent.toString())
            // Closes as soon as the request is sent. A failure only shows as a toast afterwards.
            dialog1!!.dismiss()
        }

        dialog1!!.setContentView(replyDialogView)
        val dialogWindow = dialog1!!.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        // The dialog keeps 200 px of total side margin, so a screen 1080 px wide gets a centred
        // dialog 880 px wide.
        val mMargin = 200
        lp.width = mWidthPixels - mMargin
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.x = 0
        lp.y = 0
        dialogWindow.attributes = lp
        dialog1!!.show()
    }

    override fun onClick(v: View) {
        // The back arrow, delete button and reply button are the only views registered with this
        // listener in initView.
        when (v.id) {
            R.id.title_top_iv_back -> finish()
            R.id.evaluate_details_btn1 -> showDeleteDialog()
            R.id.evaluate_details_btn2 -> showReplyDialog()
        }


    }

    override fun getData(orderDetailsModel: OrderDetailsModel) {
        // A code of "0" means success. Any other code shows the server message and leaves the
        // goods views as they are.
        if (orderDetailsModel.code != "0") {
            showToast(orderDetailsModel.message)
            return
        }
        // The goods line of the evaluated goods is shown; the first line stands in when none
        // carries its goodsNo.
        val goods = orderDetailsModel.data.orderGoodsList.firstOrNull { it.goodsNo == goodsNo } ?: orderDetailsModel.data.orderGoodsList[0]
        (findViewById(R.id.evaluate_details_tv_goods_name) as TextView).text = goods.goodsName
        (findViewById(R.id.evaluate_details_tv_method) as TextView).text = "服务方式：" + CommUtil.getShippingModeName(orderDetailsModel.data.shippingMode, orderDetailsModel.data.seatName)
        (findViewById(R.id.evaluate_details_tv_spec) as TextView).text = "规格：" + (goods.goodsSpecName ?: "")
        (findViewById(R.id.evaluate_details_tv_num) as TextView).text = "x" + goods.goodsNum
        (findViewById(R.id.evaluate_details_tv_discount) as TextView).text = "¥" + CommUtil.getCurrencyFormt(goods.goodsDiscount.toString())
        // The product image of the chosen goods line goes into the goods picture view.
        Glide.with(this).load(goods.goodsImage).into(findViewById(R.id.evaluate_details_iv_pic) as ImageView)
    }

    override fun getData(evaluateDetailsModel: EvaluateDetailsModel) {
        if (evaluateDetailsModel.code != "0") {
            showToast(evaluateDetailsModel.message)
            return
        }
        // With no evaluation entries the reply view keeps its layout text. The reply of this
        // evaluation (assessGoodsId) is read; the first entry stands in when none carries it.
        if (evaluateDetailsModel.data.isEmpty()) return
        // A null reply becomes "", so the check below leaves the layout text in place when no
        // reply exists yet.
        var reply = (evaluateDetailsModel.data.firstOrNull { it.assessGoodsId == assessGoodsId } ?: evaluateDetailsModel.data[0]).reply ?: ""
        if (!TextUtils.isEmpty(reply))
            (findViewById(R.id.evaluate_details_tv_reply) as TextView).text = "回复内容：" + reply
    }

    override fun getData(evaluateReplyModel: EvaluateReplyModel) {
        if (evaluateReplyModel.code != "0") {
            showToast(evaluateReplyModel.message)
            return
        }
        // delete is set by the confirm button of the delete dialog and cleared by a reply submit.
        // After a delete the screen closes. After a reply the details are fetched again so the new
        // reply text is shown.
        if (delete) {
            finish()
        } else {
            requestForEvaluateDetails()
        }
    }

    /**
     * Called by the presenters around each request, so the loading view covers the time a request
     * is running.
     */
    override fun onRequestStart() {
        loadingView.show()
    }

    override fun onRequestFinish() {
        loadingView.dismiss()
    }

    /**
     * Presenter errors are shown only as a toast. No view is reset and no flag is changed.
     */
    override fun showError(error: String) {
        showToast(error)
    }
}
