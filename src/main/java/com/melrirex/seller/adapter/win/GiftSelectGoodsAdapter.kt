/*
 * Shows a scrollable list of gift items with picture, name, value and stock, and lets the user
 * tick gifts into a selection list of WinCreateVo.ListGiftgoodsBean. The selection list is held by
 * reference: setItem swaps in the caller's list, and each checkbox click adds to or removes from
 * that same list, so getItem and the caller see every change. Each bind works out the checkbox
 * state by matching the row's giftNo against giftgoodsNo in the selection. After every tick or
 * untick, onRefreshData is fired. setSelect decides whether the checkbox is shown.
 */
package com.melrirex.seller.adapter.win

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.melrirex.seller.R
import com.melrirex.seller.base.BaseApplication
import com.melrirex.seller.model.marketing.win.activity.WinCreateVo
import com.melrirex.seller.model.marketing.win.gift.GiftListModel
import com.melrirex.seller.util.CommUtil

class GiftSelectGoodsAdapter(
    private val context: Activity,//上下文
    private val itemList: List<GiftListModel.Data>//列表数据
) : RecyclerView.Adapter<GiftSelectGoodsAdapter.ViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null//条目点击
    private var onRefreshDataListener: OnRefreshDataListener? = null//刷新数据
    private val customerId: String = BaseApplication.getSpUtils().getString("customerId")//用户id
    /**
     * Selected gifts. setItem replaces this list outright, and the checkbox handlers change it in
     * place, so a list passed to setItem must be mutable and stays shared with the caller.
     */
    private var positionList: MutableList<WinCreateVo.ListGiftgoodsBean> = ArrayList()//选中的赠品

    //********************************获取商品id*******************************************************************
    fun getItem(): MutableList<WinCreateVo.ListGiftgoodsBean> {
        // Returns the live list rather than a copy, so later ticks keep changing what the caller
        // already holds.
        return positionList
    }

    //********************************获取条目数量*****************************************************************
    override fun getItemCount(): Int {
        return itemList.size
    }

    //********************************设置商品id列表*****************************************************************
    fun setItem(positionList: MutableList<WinCreateVo.ListGiftgoodsBean>) {
        // Only stores the reference; nothing is rebound here, so checkbox states follow the new
        // list once rows are bound again.
        this.positionList = positionList
    }


    //********************************设置条目点击事件******************************************************************
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    //********************************刷新数据******************************************************************
    interface OnRefreshDataListener {
        fun onRefreshData()
    }

    fun setOnRefreshDataListener(listener: OnRefreshDataListener) {
        onRefreshDataListener = listener
    }

    //判断是否显示选择按钮
    private var isSelect = false
    /**
     * Only records the flag; checkbox visibility changes on the next onBindViewHolder.
     */
    fun setSelect(select: Boolean) {
        isSelect = select
    }

    //********************************初始化view控件******************************************************************
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivPic: ImageView = itemView.findViewById(R.id.item_gift_iv_pic)
        var tvName: TextView = itemView.findViewById(R.id.item_gift_tv_name)
        var tvDiscount: TextView = itemView.findViewById(R.id.item_gift_tv_discount)
        var tvStock: TextView = itemView.findViewById(R.id.item_gift_tv_stock)
        var checkBox: CheckBox = itemView.findViewById(R.id.item_gift_checkbox)

    }

    //********************************为view控件赋值******************************************************************
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val giftNo = itemList[position].giftNo
        val giftName = itemList[position].giftName
        val pictureUrl = itemList[position].pictureUrl
        var giftPrice = itemList[position].giftPrice
        val giftStock = itemList[position].giftStock

        //根据传递的id判断选择的选项
        holder.checkBox.isChecked = false
        // The checkbox was just cleared because holders are recycled and would otherwise keep the
        // tick of the gift they last showed. Any entry whose giftgoodsNo equals this giftNo then
        // ticks it, e.g. a selection holding A and C ticks only rows A and C.
        if (positionList.isNotEmpty()) {
            for (item in positionList) {
                if (item.giftgoodsNo == (giftNo)) {
                    holder.checkBox.isChecked = (true)
                }
            }
        }
        holder.tvName.text = (giftName)
        // Value text is the 赠品价值￥ prefix followed by CommUtil's formatting of giftPrice as a
        // string.
        holder.tvDiscount.text = ("赠品价值￥" + CommUtil.getCurrencyFormt(giftPrice.toString()))
        holder.tvStock.text = ("库存" + giftStock)
        Glide.with(context).load(pictureUrl).into(holder.ivPic)

        holder.tvName.text = (giftName)
        holder.tvDiscount.text = ("赠品价值￥" + CommUtil.getCurrencyFormt(giftPrice.toString()))
        holder.tvStock.text = ("库存" + giftStock)
        Glide.with(context).load(pictureUrl).into(holder.ivPic)
        // GONE rather than INVISIBLE, so the checkbox's space collapses when selection is turned
        // off.
        if (isSelect) {
            holder.checkBox.visibility=View.VISIBLE
        } else {
            holder.checkBox.visibility=View.GONE
        }
        // A CheckBox toggles itself before its click listener runs, so isChecked here is already
        // the new state.
        holder.checkBox.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (holder.checkBox.isChecked) {
                    // Ticking appends a new bean copied from this row's giftNo, name, price and
                    // stock.
                    val listGiftgoodsBean = WinCreateVo.ListGiftgoodsBean()
                    listGiftgoodsBean.giftPrice = (giftPrice)
                    listGiftgoodsBean.giftgoodsNo = (giftNo)
                    listGiftgoodsBean.giftName = (giftName)
                    listGiftgoodsBean.giftStock = (giftStock)
                    positionList.add(listGiftgoodsBean)
                } else {
                    // Unticking removes every entry with this giftgoodsNo, so one click clears the
                    // gift even if it appears more than once.
                    positionList.removeAll { it.giftgoodsNo == (giftNo) }

                }
                // Fired after both adding and removing, so the host can recount or redisplay the
                // selection.
                onRefreshDataListener?.onRefreshData()
            }
        })
        //设置条目点击事件
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (onItemClickListener != null) {
                    // Passes the whole row view and the position this holder was bound with, and
                    // only when a listener is set.
                    onItemClickListener!!.onItemClick(holder.itemView, position)
                }
            }
        })
    }

    //********************************加载布局******************************************************************
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_gift, parent, false)
        return ViewHolder(itemView)
    }
}
