/*
 * Shows a list of goods in a RecyclerView and keeps a separate selection list that holds one entry
 * per chosen goods spec. Ticking a row's box fetches that goods' spec list and adds an entry per
 * spec, or one entry built from the row when there are no specs; unticking removes every entry
 * with that goodsNo. Each bind derives the tick from the selection list, so that list is the only
 * record of what is chosen. Callers can preload it with setItem, read it back with getItem, and
 * hear of each change through OnRefreshDataListener.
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
import com.melrirex.seller.http.BaseCallBack
import com.melrirex.seller.http.OkHttpStoreManager
import com.melrirex.seller.model.goods.GoodsSpecListModel
import com.melrirex.seller.model.marketing.win.activity.WinCreateVo
import com.melrirex.seller.model.marketing.win.goods.WinGoodsListModel
import com.melrirex.seller.util.CommUtil
import com.melrirex.seller.util.ToastUtils

import okhttp3.Call

import java.io.IOException

/**
 * itemList supplies the rows and is only read; what is chosen lives in positionList, matched to
 * rows by goodsNo.
 */
class WinAddGoodsAdapter(private val context:Activity, private val itemList:List<WinGoodsListModel.Data.GoodsListItem>):RecyclerView.Adapter<WinAddGoodsAdapter.ViewHolder>() {

    private val customerId: String = BaseApplication.getSpUtils().getString("customerId")
    /**
     * Can hold several entries with the same goodsNo, one per spec, so counting entries is not the
     * same as counting ticked rows.
     */
    private var positionList:MutableList<WinCreateVo.ListFullnameGoodsBean> = mutableListOf()
    private var onItemClickListener:OnItemClickListener? = null
    private var onRefreshDataListener:OnRefreshDataListener? = null

    /**
     * Nothing changes until the request answers, and positionList is then updated only in
     * onSuccess.
     */
    private fun requestForGoodsSpec(checked:Boolean, position:Int){
        val goodsNo = itemList[position].goodsNo
        val goodsImg = itemList[position].goodsImg
        val goodsName = itemList[position].goodsName
        val goodsAmount = itemList[position].goodsAmount
        val goodsCost = itemList[position].goodsCost
        val goodsStock = itemList[position].goodsStock
        // The request is sent for an untick as well as a tick, so unticking also waits on the
        // network.
        OkHttpStoreManager.get("https://www.store-platform.example/gateway/store-platform/goodsSpec/findGoodsSpecListApi?goodsNo=$goodsNo", object : BaseCallBack<GoodsSpecListModel>() {
            override fun onSuccess(goodsSpecListModel: GoodsSpecListModel) {
                // The untick path ignores code and data and removes every matching entry: a goods
                // added with three specs loses all three rows at once.
                if(!checked){
                    positionList.removeAll { it.goodsNo == goodsNo }
                    onRefreshDataListener?.onRefreshData()
                    return
                }

                // Any code but "0" shows its message and puts the tick back to match the selection.
                if("0" != goodsSpecListModel.code){
                    ToastUtils.showToast(context, goodsSpecListModel.message)
                    notifyItemChanged(position)
                    return
                }
                // Code "0" with at least one spec gives one row per spec. A goods without specs
                // adds a single row from the list item's own values, with no goodsSpecId or norms
                // set.
                if(goodsSpecListModel.data.isNotEmpty()){
                    goodsSpecListModel.data.forEach {
                        val bean = WinCreateVo.ListFullnameGoodsBean()
                        bean.cost = it.goodsSpecCost
                        bean.goodsImg = goodsImg
                        bean.goodsName = goodsName
                        bean.goodsNo = goodsNo
                        bean.price = it.goodsSpecAmount
                        bean.stock = it.goodsSpecStock
                        bean.goodsSpecId = it.goodsSpecId
                        bean.norms = it.goodsSpecName
                        positionList.add(bean)
                    }
                }else{
                    val bean = WinCreateVo.ListFullnameGoodsBean()
                    bean.cost = goodsCost
                    bean.goodsImg = goodsImg
                    bean.goodsName = goodsName
                    bean.goodsNo = goodsNo
                    bean.price = goodsAmount
                    bean.stock = goodsStock
                    positionList.add(bean)
                }
                // Both the add paths and the remove path tell the listener after positionList has
                // changed; the adapter itself does not rebind here, because the CheckBox already
                // shows the new tick.
                onRefreshDataListener?.onRefreshData()
            }

            // On an error, positionList is left unchanged and the row is rebound, so
            // onBindViewHolder resets the box from positionList: a failed tick shows unticked
            // again, and a failed untick shows ticked again.
            override fun onError(code: Int) {
                ToastUtils.showToast(context, "网络错误")
                notifyItemChanged(position)
            }

            override fun onFailure(call: Call, e: IOException) {
                ToastUtils.showToast(context, "请求失败")
                notifyItemChanged(position)
            }

            override fun onFinish() {
               
            }

            override fun onStart() {
               
            }
        })
    }

    class ViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){

        var ivPic = itemView.findViewById<View>(R.id.item_win_add_goods_iv) as ImageView
        var tvName = itemView.findViewById<View>(R.id.item_win_add_goods_tv_name) as TextView
        var tvDiscount = itemView.findViewById<View>(R.id.item_win_add_goods_tv_money) as TextView
        var tvAmount = itemView.findViewById<View>(R.id.item_win_add_goods_tv_amount) as TextView
        var tvStock = itemView.findViewById<View>(R.id.item_win_add_goods_tv_stock) as TextView
        var checkBox = itemView.findViewById<View>(R.id.item_win_add_goods_checkbox_choose) as CheckBox
    }

    /**
     * Returns the same list object the adapter adds to and removes from, so the caller sees later
     * changes as well.
     */
    fun getItem():MutableList<WinCreateVo.ListFullnameGoodsBean>{
        return positionList
    }

    /**
     * Swaps in the caller's list, which this adapter then changes directly; no notify call is
     * made, so rows already on screen keep their old ticks until they are rebound.
     */
    fun setItem(positionList:MutableList<WinCreateVo.ListFullnameGoodsBean>){
        this.positionList = positionList
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    fun setOnItemClickListener(listener:OnItemClickListener){
        this.onItemClickListener = listener
    }

    fun setOnRefreshDataListener(listener:OnRefreshDataListener){
        this.onRefreshDataListener = listener
    }

    interface OnItemClickListener{
        fun onItemClick(view:View, position:Int)
    }

    interface OnRefreshDataListener{
        fun onRefreshData()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val goodsNo = itemList[position].goodsNo
        val goodsImg = itemList[position].goodsImg
        val goodsName = itemList[position].goodsName
        val goodsAmount = itemList[position].goodsAmount
        val goodsCost = itemList[position].goodsCost
        val goodsStock = itemList[position].goodsStock

        // The box is checked when any entry shares this goodsNo, and unchecked otherwise, since a
        // recycled row keeps the tick of the goods it showed before.
        holder.checkBox.isChecked = false
        positionList.forEach {
            if(it.goodsNo == goodsNo){
                holder.checkBox.isChecked = true
            }
        }

        Glide.with(context).load(goodsImg).into(holder.ivPic)
        holder.tvName.text = goodsName
        holder.tvStock.text = "库存$goodsStock"
        // Strike-through is added to this view's other paint flags.
        holder.tvAmount.paint.flags = (holder.tvAmount.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG)
        holder.tvAmount.text = "¥"+ CommUtil.getCurrencyFormt(goodsAmount.toString())
        holder.tvDiscount.text = String.format("¥%s", CommUtil.getCurrencyFormt(goodsCost.toString()))
        // By the time this runs, the CheckBox has already toggled itself, so checked is the state
        // the user is asking for.
        holder.checkBox.setOnClickListener {
            val checked = holder.checkBox.isChecked
            // position is the index captured when this row was bound, and it is the index the
            // callbacks pass to notifyItemChanged.
            requestForGoodsSpec(checked, position)
        }
        // A row tap only reports the view and its bound position to the listener; it does not
        // touch the selection.
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(holder.itemView, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_win_add_goods, parent, false)
        return ViewHolder(view)
    }
}
