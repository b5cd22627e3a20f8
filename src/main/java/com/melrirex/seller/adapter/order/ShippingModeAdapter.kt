/*
 * Lists shipping modes by title. mPosition is the one picked index for the list: setmPosition
 * presets it, and a tap replaces it, redraws all cells and passes the index to the listener. The
 * picked cell gets both an orange text colour and an orange background.
 */
package com.melrirex.seller.adapter.order

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melrirex.seller.R
import com.melrirex.seller.model.enumE.ShippingMode

/**
 * One cell per ShippingMode entry in the order list's filter panel; the picked cell is drawn orange.
 */
class ShippingModeAdapter(private val context: Context, private val itemList: MutableList<ShippingMode>) : RecyclerView.Adapter<ShippingModeAdapter.ViewHolder>() {
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Starts at 0, so the first mode shows as picked before any tap.
     */
    private var mPosition = 0

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.item_screen_out_tv_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_order_screen_out, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvName.text = itemList[position].title
        val selected = position == mPosition
        // Colour and background are set in both branches on every bind, so a recycled cell drops
        // an old highlight.
        holder.tvName.setTextColor(context.resources.getColor(if (selected) R.color.orange else R.color.text_black_3))
        holder.tvName.setBackgroundResource(if (selected) R.drawable.bg_solid_order_rec_orange else R.drawable.bg_rec_gray_screen)
        holder.itemView.setOnClickListener { v ->
            mPosition = holder.adapterPosition
            notifyDataSetChanged()
            onItemClickListener?.onItemClick(v, mPosition)
        }
    }

    override fun getItemCount(): Int = itemList.size

    /**
     * Only stores the index; rows already drawn keep their look until the caller refreshes the
     * adapter.
     */
    fun setmPosition(position: Int) {
        mPosition = position
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }
}
