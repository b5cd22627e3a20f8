/*
 * Read-only list of the goods in a seckill activity's details. Each SecKillGood shows its name, a
 * line with seckill and original price, a line with quantity, grabbed count and stock, and a
 * Glide-loaded picture. There is no click listener, so rows do not react to taps.
 */
package com.melrirex.seller.adapter.seckill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.model.seckill.SeckillActivityDetailsModel;

import java.util.List;

/**
 * 秒杀活动详情中的商品
 */
public class SeckillGoodsDetailsAdapter extends RecyclerView.Adapter<SeckillGoodsDetailsAdapter.ViewHolder> {
    private Context context;
    private List<SeckillActivityDetailsModel.SecKillGood> itemList;

    public SeckillGoodsDetailsAdapter(Context context, List<SeckillActivityDetailsModel.SecKillGood> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName;
        TextView tvPrice;
        TextView tvNum;

        ViewHolder(View view) {
            super(view);
            ivPic = view.findViewById(R.id.item_seckill_goods_details_iv_pic);
            tvName = view.findViewById(R.id.item_seckill_goods_details_tv_name);
            tvPrice = view.findViewById(R.id.item_seckill_goods_details_tv_price);
            tvNum = view.findViewById(R.id.item_seckill_goods_details_tv_num);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_seckill_goods_details, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SeckillActivityDetailsModel.SecKillGood item = itemList.get(position);
        holder.tvName.setText(item.getGoodsName());
        // Values are joined by plain string concatenation, without the CommUtil.getCurrencyFormt
        // formatting that StockMyGoodsAdapter applies, so each prints as its getter returns it.
        holder.tvPrice.setText("秒杀价：¥" + item.getPriceSeckill() + "  原价：¥" + item.getGoodsAmount());
        // All three counts share one TextView and are separated by two spaces, like the price
        // line.
        holder.tvNum.setText("数量：" + item.getAccountGoods() + "  已抢：" + item.getAccountKilled() + "  库存：" + item.getStockGoods());
        // Glide is tied to the constructor's context.
        Glide.with(context).load(item.getGoodsImg()).into(holder.ivPic);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
