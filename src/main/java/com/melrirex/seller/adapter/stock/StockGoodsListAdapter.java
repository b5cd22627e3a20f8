/*
 * Binds goods held as string-keyed maps into rows showing name, discount price, stock count and
 * image. Each value is read by key with a cast, so the map's value types must match the casts. Row
 * clicks go to the optional listener with the bound position.
 */
package com.melrirex.seller.adapter.stock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;

import java.util.List;
import java.util.Map;

public class StockGoodsListAdapter extends RecyclerView.Adapter<StockGoodsListAdapter.ViewHolder> {
    private List<Map<String, Object>> itemList;
    private Activity context;
    private OnItemClickListener onItemClickListener;


    public static class ViewHolder extends RecyclerView.ViewHolder {   //重写viewholder
        public ImageView picture;
        public TextView nameText;
        public TextView discountText;
        public TextView stockText;

        public ViewHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.item_stock_goods_list_iv_pic);
            nameText = view.findViewById(R.id.item_stock_goods_list_tv_name);
            discountText = view.findViewById(R.id.item_stock_goods_list_tv_discount);
            stockText = view.findViewById(R.id.item_stock_goods_list_tv_stock);
        }
    }

    public StockGoodsListAdapter(Activity context, List<Map<String, Object>> itemList) {
        super();
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @SuppressLint({"SetTextI18n", "StringFormatMatches"})
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // These casts unbox. goodsAmount, goodsDiscount and goodsCost must be stored as Double and
        // goodsStock as Integer. A missing key throws NullPointerException, and a value of another
        // boxed type throws ClassCastException.
        double signPrice = (Double) itemList.get(position).get("goodsAmount");
        double sellPrice = (Double) itemList.get(position).get("goodsDiscount");
        double costPrice = (Double) itemList.get(position).get("goodsCost");
        // String casts accept a missing key as null; of these only the image and name are shown.
        String stockNo = (String) itemList.get(position).get("goodsNo");
        String stockImg = (String) itemList.get(position).get("goodsImg");
        String stockName = (String) itemList.get(position).get("goodsName");
        String stockKind = (String) itemList.get(position).get("goodsKind");
        int stockNum = (Integer) itemList.get(position).get("goodsStock");
        String stockType = (String) itemList.get(position).get("isShelf");
        //为控件设置记录数据
        holder.nameText.setText(stockName);
        // Plain double concatenation without currency formatting, so 9.9 shows "¥9.9" and 10 shows
        // "¥10.0".
        holder.discountText.setText("¥" + sellPrice);
        // A stock of 5 shows as "库存：5".
        holder.stockText.setText(String.format("库存：%s", stockNum));

        //显示图片
        Glide.with(context)
                .load(stockImg)
                .into(holder.picture);

        // The listener is replaced on every bind and reports the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    //这个方法用来创建viewholder, RecyclerView 自动调用
    @Override
    public StockGoodsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_goods_list, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
