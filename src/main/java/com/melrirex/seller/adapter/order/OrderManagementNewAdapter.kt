/*
 * Renders a list of seller order summaries as RecyclerView rows. onCreateViewHolder inflates a row
 * and ViewHolder caches its views once. onBindViewHolder reads the order at the given position
 * from itemList and fills in the goods image, item count, order time and recipient, then passes
 * the same holder and position to setOrderType, setOrderState and setShippingMode. A click
 * listener can be registered at any time through setOnItemClickListener, because the row's click
 * handler reads it only when a tap happens.
 */
package com.melrirex.seller.adapter.order

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.model.enumE.GoodsKind
import com.melrirex.seller.model.enumE.OrderState
import com.melrirex.seller.model.enumE.OrderType
import com.melrirex.seller.model.enumE.ShippingMode
import com.melrirex.seller.model.order.OrderPageModel
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.view.HtmlTagHandler

/**
 * Each row maps to itemList by index, and every bind reads the order again by position, so the
 * caller must change the list and notify the adapter together.
 */
class OrderManagementNewAdapter(private val context: Context, private val itemList: List<OrderPageModel.Data.X>) : RecyclerView.Adapter<OrderManagementNewAdapter.ViewHolder>() {
    /**
     * Stays null until setOnItemClickListener is called, and taps on rows are ignored while it is
     * null.
     */
    private var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    /**
     * Looks up the eight row views once for each inflated row, so later binds reuse them. A
     * missing id, or a view of a different type, makes the cast throw when the row is created.
     */
    class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivPic: ImageView
        var tvNum: TextView
        var tvUsername: TextView
        var tvTime: TextView
        var tvState: TextView
        var tvShippingMode: TextView
        var tvAmount: TextView
        var tvType: TextView
        init {
            ivPic = itemView.findViewById<View>(R.id.item_om_iv_pic) as ImageView
            tvNum = itemView.findViewById<View>(R.id.item_om_tv_num) as TextView
            tvUsername = itemView.findViewById<View>(R.id.item_om_tv_username) as TextView
            tvTime = itemView.findViewById<View>(R.id.item_om_tv_time) as TextView
            tvState = itemView.findViewById<View>(R.id.item_om_tv_state) as TextView
            tvShippingMode = itemView.findViewById<View>(R.id.item_om_tv_shipping_mode) as TextView
            tvAmount = itemView.findViewById<View>(R.id.item_om_tv_amount) as TextView
            tvType = itemView.findViewById<View>(R.id.item_om_tv_type) as TextView
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_order_management_new, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val addressContact = itemList[position].addressContact
        val shippingMode = itemList[position].shippingMode
        val orderGoodsV3RoList = itemList[position].orderGoodsV3RoList
        // Only the first goods entry supplies the image, and the count is the number of goods
        // entries, so two entries show "共2件". An empty list sets a placeholder drawable, which
        // stops a recycled row from keeping the previous order's picture.
        if (orderGoodsV3RoList.isNotEmpty()) {
            val goodsImage = orderGoodsV3RoList[0].goodsImage
            Glide.with(context).load(goodsImage).into(holder.ivPic)
            holder.tvNum.text = "共" + orderGoodsV3RoList.size + "件"
        } else {
            holder.ivPic.setImageResource(R.drawable.bg_rec_blue80)
            holder.tvNum.text = "共" + "-" + "件"
        }
        holder.tvTime.text = "下单时间：" + itemList[position].orderDate
        // Shipping mode STATE_1 orders that are not STOCK_STOCK take the recipient from realName,
        // and all other orders use addressContact. An empty name shows only the label.
        // Html.fromHtml parses any markup characters in the name.
        if (shippingMode == ShippingMode.STATE_1.value && itemList[position].orderType != OrderType.STOCK_STOCK.value) {
            val realName = itemList[position].realName
            if (!TextUtils.isEmpty(realName)) {
                holder.tvUsername.text = Html.fromHtml(String.format("收货人：%s", realName))
            } else {
                holder.tvUsername.text = Html.fromHtml(String.format("收货人："))
            }
        } else if (!TextUtils.isEmpty(addressContact)) {
            holder.tvUsername.text = Html.fromHtml(String.format("收货人：%s", addressContact))
        } else {
            holder.tvUsername.text = Html.fromHtml(String.format("收货人："))
        }
        setOrderType(holder, position) // 设置订单类型
        setOrderState(holder, position) // 设置订单状态
        setShippingMode(holder, position) // 设置配送类型

        // 条目点击事件
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (onItemClickListener != null) {
                    onItemClickListener!!.onItemClick(holder.itemView, position)
                }
            }
        })
    }

    /**
     * 设置订单类型
     */
    private fun setOrderType(holder: ViewHolder, position: Int) {
        val orderType = itemList[position].orderType
        val integralAmount = itemList[position].integralAmount
        val pensionAmount = itemList[position].pensionAmount
        // Splits the formatted amount on its last three characters so the whole-number part can be
        // enlarged by the mfont tag. For example, "12.50" gives "12" and ".50". A formatted string
        // shorter than three characters makes substring throw.
        val orderAmount = CommUtil.getCurrencyFormt(itemList[position].discount.toString())
        val integerPart = orderAmount.substring(0, orderAmount.length - 3)
        val decimalPart = orderAmount.substring(orderAmount.length - 3)
        holder.tvAmount.text = Html.fromHtml("¥<mfont size='45px'>$integerPart</mfont>$decimalPart", null, HtmlTagHandler("mfont"))
        // Resets the label to orange with no text because holders are recycled. The branches below
        // change only what differs from this default.
        holder.tvType.setTextColor(context.resources.getColor(R.color.orange))
        holder.tvType.setBackgroundResource(R.drawable.bg_solid_order_rec_orange)
        holder.tvType.text = ""
        val goodsKind = itemList[position].goodsKind
        // Goods kind is checked before order type. INTEGRAL appends the points amount and switches
        // to green, while PENSION appends its amount and keeps the orange style.
        if (!TextUtils.isEmpty(goodsKind) && goodsKind == GoodsKind.INTEGRAL.name) {
            holder.tvAmount.text = Html.fromHtml("¥<mfont size='45px'>" + integerPart + "</mfont>" + decimalPart + "+" + integralAmount + "积分", null, HtmlTagHandler("mfont"))
            holder.tvType.text = "积分"
            holder.tvType.setTextColor(context.resources.getColor(R.color.green_order))
            holder.tvType.setBackgroundResource(R.drawable.bg_solid_order_rec_green)
        } else if (!TextUtils.isEmpty(goodsKind) && goodsKind == GoodsKind.PENSION.name) {
            holder.tvAmount.text = Html.fromHtml("¥<mfont size='45px'>" + integerPart + "</mfont>" + decimalPart + "+" + pensionAmount + "豆豆", null, HtmlTagHandler("mfont"))
            holder.tvType.text = "豆豆"
        } else if (!TextUtils.isEmpty(orderType)) {
            // Shows the title of the OrderType whose value equals orderType, and only DIS switches
            // to green. An orderType that matches no entry leaves the label empty.
            for (item in OrderType.values()) {
                if (orderType == item.value) {
                    if (orderType == OrderType.NORMAL.value && orderType == OrderType.SHOP.value) {
                        holder.tvType.text = ""
                    } else {
                        holder.tvType.text = item.title
                    }
                    if (orderType == OrderType.DIS.value) {
                        holder.tvType.setTextColor(context.resources.getColor(R.color.green_order))
                        holder.tvType.setBackgroundResource(R.drawable.bg_solid_order_rec_green)
                    }
                    break
                }
            }
        }
    }

    /**
     * 设置订单状态
     */
    private fun setOrderState(holder: ViewHolder, position: Int) {
        // Picks the status text and colour from state. For STATE_1 and STATE_3 the text also
        // depends on the raw shippingMode string. "0" gives the shipping wording, "1" or "2" the
        // verification wording and "3" the consumption wording. Any other mode keeps the text the
        // row already had.
        val state = itemList[position].state
        val shippingMode = itemList[position].shippingMode
        if (state == OrderState.STATE_MINUS_1.value) {
            holder.tvState.text = "待确认"
            holder.tvState.setTextColor(context.resources.getColor(R.color.yellow))
        } else if (state == OrderState.STATE_0.value) {
            holder.tvState.text = "未付款"
            holder.tvState.setTextColor(context.resources.getColor(R.color.yellow))
        } else if (state == OrderState.STATE_1.value) {
            // Each setTextColor call in this chain applies even when none of the shippingMode
            // branches set text.
            if (shippingMode == "0") {
                holder.tvState.text = "待发货"
            } else if (shippingMode == "1" || shippingMode == "2") {
                holder.tvState.text = "待核销"
            } else if (shippingMode == "3") {
                holder.tvState.text = "待消费"
            }
            holder.tvState.setTextColor(context.resources.getColor(R.color.yellow))
        } else if (state == OrderState.STATE_2.value) {
            holder.tvState.text = "已取消"
            holder.tvState.setTextColor(context.resources.getColor(R.color.yellow))
        } else if (state == OrderState.STATE_3.value) {
            if (shippingMode == "0") {
                holder.tvState.text = "已收货"
            } else if (shippingMode == "1" || shippingMode == "2") {
                holder.tvState.text = "已核销"
            } else if (shippingMode == "3") {
                holder.tvState.text = "已消费"
            }
            holder.tvState.setTextColor(context.resources.getColor(R.color.green))
        } else if (state == OrderState.STATE_4.value) {
            holder.tvState.text = "待退款"
            holder.tvState.setTextColor(context.resources.getColor(R.color.yellow))
        } else if (state == OrderState.STATE_5.value) {
            holder.tvState.text = "已退款"
            holder.tvState.setTextColor(context.resources.getColor(R.color.green))
        } else if (state == OrderState.STATE_7.value) {
            holder.tvState.text = "已评价"
            holder.tvState.setTextColor(context.resources.getColor(R.color.green))
        } else if (state == OrderState.STATE_8.value) {
            holder.tvState.text = "已拒绝"
            holder.tvState.setTextColor(context.resources.getColor(R.color.red))
        } else if (state == OrderState.STATE_9.value) {
            holder.tvState.text = "已完成"
            holder.tvState.setTextColor(context.resources.getColor(R.color.green))
        } else if (state == OrderState.STATE_10.value) {
            holder.tvState.text = "已发货"
            holder.tvState.setTextColor(context.resources.getColor(R.color.yellow))
        }
    }

    /**
     * Writes the title of the matching ShippingMode and a fixed text colour. Dark red is the
     * default and is used for STATE_0 and any mode not listed. For example, STATE_1 gives
     * "#026302".
     */
    private fun setShippingMode(holder: ViewHolder, position: Int) {
        val shippingMode = itemList[position].shippingMode
        // An empty mode returns early, so the row keeps whatever shipping text and colour it had
        // before.
        if (TextUtils.isEmpty(shippingMode)) {
            return
        }
        for (item in ShippingMode.values()) {
            if (shippingMode == item.value) {
                holder.tvShippingMode.text = item.title
                break
            }
        }
        var color = "#8E1B1A"
        if (shippingMode == ShippingMode.STATE_0.value) {
            color = "#8E1B1A"
        } else if (shippingMode == ShippingMode.STATE_1.value) {
            color = "#026302"
        } else if (shippingMode == ShippingMode.STATE_3.value) {
            color = "#666666"
        } else if (shippingMode == ShippingMode.STATE_5.value) {
            color = "#FF7C19"
        }
        // Color.parseColor accepts these "#RRGGBB" strings. An unparseable string would throw
        // IllegalArgumentException.
        holder.tvShippingMode.setTextColor(Color.parseColor(color))
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Passing null turns off click handling for every row, including rows already bound, since the
     * listener is read at tap time.
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }
}
