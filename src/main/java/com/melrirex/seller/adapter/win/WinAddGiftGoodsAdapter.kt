/*
 * Lists goods as candidate gifts, showing image, name, stock, the struck-through goods amount and
 * the cost as the price, with a checkbox per row. Ticked goods are kept as
 * WinCreateVo.ListGiftgoodsBean entries in a selection list that setItem shares with the caller
 * and getItem hands back. Bind restores the tick by matching goodsNo against giftgoodsNo, and each
 * click edits the list in place and then fires onRefreshData. A goods item is stored as a gift
 * bean, so its goodsNo becomes giftgoodsNo and its cost becomes giftPrice.
 */
package com.melrirex.seller.adapter.win

import android.app.Activity
import android.graphics.Paint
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
import com.melrirex.seller.model.marketing.win.goods.WinGoodsListModel.Data.GoodsListItem
import com.melrirex.seller.util.CommUtil

class WinAddGiftGoodsAdapter(
    private val context: Activity,//上下文
    private val itemList: List<GoodsListItem>//列表数据
) : RecyclerView.Adapter<WinAddGiftGoodsAdapter.ViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null//条目点击
    private var onRefreshDataListener: OnRefreshDataListener? = null//刷新数据
    private val customerId: String = BaseApplication.getSpUtils().getString("customerId")//用户id
    /**
     * Selected goods as gift beans. setItem replaces this list, and checkbox clicks change it in
     * place, so the caller's list must be mutable and is shared.
     */
    private var positionList: MutableList<WinCreateVo.ListGiftgoodsBean> = ArrayList()//选中的赠品

    //********************************获取商品id*******************************************************************
    fun getItem(): MutableList<WinCreateVo.ListGiftgoodsBean> {
        // The live list, not a copy; later ticks keep changing it for whoever holds it.
        return positionList
    }

    //********************************获取条目数量*****************************************************************
    override fun getItemCount(): Int {
        return itemList.size
    }

    //********************************设置商品id列表*****************************************************************
    fun setItem(positionList: MutableList<WinCreateVo.ListGiftgoodsBean>) {
        // Stores the reference only; ticks shown on screen follow it once rows are bound again.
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

    //********************************初始化view控件******************************************************************
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivPic: ImageView = itemView.findViewById(R.id.item_win_add_goods_iv)
        var tvName: TextView = itemView.findViewById(R.id.item_win_add_goods_tv_name)
        var tvDiscount: TextView = itemView.findViewById(R.id.item_win_add_goods_tv_money)
        var tvAmount: TextView = itemView.findViewById(R.id.item_win_add_goods_tv_amount)
        var tvStock: TextView = itemView.findViewById(R.id.item_win_add_goods_tv_stock)
        var checkBox: CheckBox = itemView.findViewById(R.id.item_win_add_goods_checkbox_choose)

    }

    //********************************为view控件赋值******************************************************************
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val goodsNo = itemList[position].goodsNo//商品goodsNo
        val goodsImg = itemList[position].goodsImg//商品图片
        val goodsName = itemList[position].goodsName//商品名称
        val goodsAmount = itemList[position].goodsAmount//商品价格
        val goodsCost = itemList[position].goodsCost//成本
        val goodsStock = itemList[position].goodsStock//库存

        //根据传递的id判断选择的选项
        holder.checkBox.isChecked = false
        // The tick was reset just above because holders are recycled. A goods row counts as chosen
        // when any bean's giftgoodsNo equals its goodsNo, e.g. a selection holding beans for goods
        // 7 and 9 ticks only those two rows.
        if (positionList.isNotEmpty()) {
            for (item in positionList) {
                if (item.giftgoodsNo == (goodsNo)) {
                    holder.checkBox.isChecked = (true)
                }
            }
        }
        Glide.with(context).load(goodsImg).into(holder.ivPic)
        holder.tvName.text = (goodsName)
        holder.tvStock.text = ("库存" + goodsStock)
        // OR adds strike-through while keeping the paint's other flags, so setting it again on a
        // recycled holder changes nothing.
        holder.tvAmount.paint.flags = (holder.tvAmount.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG)
        holder.tvAmount.text = ("¥" + CommUtil.getCurrencyFormt(goodsAmount.toString()))
        // The cost is shown as the selling figure, e.g. ¥ followed by CommUtil's formatting of
        // goodsCost, beside the struck-through amount.
        holder.tvDiscount.text = String.format("¥%s", CommUtil.getCurrencyFormt(goodsCost.toString()))
        holder.checkBox.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The CheckBox toggles before this listener runs, so isChecked is already the
                // state the user just chose.
                if (holder.checkBox.isChecked) {
                    val listGiftgoodsBean = WinCreateVo.ListGiftgoodsBean()
                    // The bean's gift price comes from goodsCost, not goodsAmount, matching the
                    // price shown in the row.
                    listGiftgoodsBean.giftPrice = (goodsCost)
                    listGiftgoodsBean.giftgoodsNo = (goodsNo)
                    listGiftgoodsBean.giftName = (goodsName)
                    listGiftgoodsBean.giftStock = (goodsStock)
                    positionList.add(listGiftgoodsBean)
                } else {
                    // Removes every bean with this goodsNo, so one untick clears the goods item
                    // even if it was added more than once.
                    positionList.removeAll { it.giftgoodsNo == (goodsNo) }

                }
                // Fired after both add and remove so the host can update totals or counts.
                onRefreshDataListener?.onRefreshData()
            }
        })


        //设置条目点击事件
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (onItemClickListener != null) {
                    // Hands over the row view and the bound position, only when a listener has
                    // been set.
                    onItemClickListener!!.onItemClick(holder.itemView, position)
                }
            }
        })
    }

    //********************************加载布局******************************************************************
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_win_add_goods, parent, false)
        return ViewHolder(itemView)
    }
}
