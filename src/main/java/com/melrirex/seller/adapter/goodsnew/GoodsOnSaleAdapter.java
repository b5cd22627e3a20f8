/*
 * Shows goods rows and sends shelf and delete requests from each row's buttons. The adapter is
 * itself the GoodsShelfListener and GoodsDeleteListener handed to the two presenters it builds, so
 * both request results come back to its getData overloads. A result with code "0" calls
 * OnRefreshListener so the owning screen can reload the list; any other code, and showError, show
 * the message as a toast. Row taps go to OnItemClickListener with the position captured at bind
 * time.
 */
package com.melrirex.seller.adapter.goodsnew;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.dialog.CustomDialog3;
import com.melrirex.seller.model.goods.GoodsDeleteModel;
import com.melrirex.seller.model.goods.GoodsListModel;
import com.melrirex.seller.model.goods.GoodsShelfModel;
import com.melrirex.seller.model.goods.GoodsShelfVo;
import com.melrirex.seller.presenter.goods.delete.GoodsDeleteImple;
import com.melrirex.seller.presenter.goods.delete.GoodsDeleteListener;
import com.melrirex.seller.presenter.goods.shelf.GoodsShelfImple;
import com.melrirex.seller.presenter.goods.shelf.GoodsShelfListener;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.util.ToastUtils;

import java.util.Collections;
import java.util.List;

/**
 * Goods rows with shelf on/off and delete. Like GoodsIntegralAdapter it receives its own request
 * results and asks the screen to reload through OnRefreshListener on success.
 */
public class GoodsOnSaleAdapter extends RecyclerView.Adapter<GoodsOnSaleAdapter.ViewHolder> implements GoodsShelfListener, GoodsDeleteListener {
    private final Activity context;
    private final List<GoodsListModel.Data.GoodsItem> itemList;
    private final GoodsShelfImple goodsShelfImple;
    private final GoodsDeleteImple goodsDeleteImple;
    private OnItemClickListener onItemClickListener;
    private OnRefreshListener onRefreshListener;

    public GoodsOnSaleAdapter(Activity context, List<GoodsListModel.Data.GoodsItem> itemList) {
        this.context = context;
        this.itemList = itemList;
        // Passing this makes both presenters report to the getData overloads and showError below.
        this.goodsShelfImple = new GoodsShelfImple(context, this);
        this.goodsDeleteImple = new GoodsDeleteImple(context, this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GoodsListModel.Data.GoodsItem item = itemList.get(position);
        holder.nameText.setText(item.getGoodsName());
        holder.stockText.setText("库存：" + item.getGoodsStock());
        // The discount section is a "low-high" price range; when both ends match, e.g. "25-25",
        // only "25" is shown, while "20-30" or "10-20-30" is shown unchanged. With no "-" or a
        // null section, the single goods discount is used instead.
        String amount = item.getGoodsDiscountSection();
        if (amount != null && amount.contains("-")) {
            String[] amounts = amount.split("-");
            if (amounts.length == 2 && amounts[0].equals(amounts[1])) amount = amounts[0];
        } else {
            amount = String.valueOf(item.getGoodsDiscount());
        }
        // getCurrencyFormt receives whichever string was chosen above; the currency sign is put in
        // front.
        holder.amountText.setText("￥" + CommUtil.getCurrencyFormt(amount));
        Glide.with(context).load(item.getGoodsImg()).into(holder.picView);
        // isShelf() is compared with the string "1"; any other value, null included, counts as off
        // the shelf, and the button then offers to put the goods on.
        final boolean onShelf = "1".equals(item.isShelf());
        holder.shelfText.setText(onShelf ? "下架" : "上架");
        holder.shelfText.setOnClickListener(v -> {
            GoodsShelfVo vo = new GoodsShelfVo();
            // The request asks for the opposite state, "0" for goods now on the shelf and "1"
            // otherwise, and carries only this row's goods number.
            vo.setShelf(onShelf ? "0" : "1");
            vo.setGoodsNoList(Collections.singletonList(item.getGoodsNo()));
            goodsShelfImple.goodsShelf(vo);
        });
        holder.deleteText.setOnClickListener(v -> {
            // Deletion waits for the dialog's positive button; the negative button only closes the
            // dialog.
            CustomDialog3.Builder builder = new CustomDialog3.Builder(context);
            builder.setMessage("是否确认删除该商品");
            builder.setPositiveButton("确认", (dialog, which) -> {
                dialog.dismiss();
                // The dialog closes before the request is sent; the row stays in itemList until
                // the screen reloads after a success result.
                goodsDeleteImple.goodsDelete(item.getGoodsNo());
            });
            builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
            builder.create().show();
        });
        holder.itemView.setOnClickListener(v -> {
            // position is the one captured at this bind, not the holder's position at tap time.
            if (onItemClickListener != null) onItemClickListener.onItemClick(holder.itemView, position);
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_on_sale, parent, false));
    }

    @Override
    public void getData(GoodsShelfModel goodsShelfModel) {
        // "0" is the success code; the adapter never edits itemList itself, only the
        // OnRefreshListener, when set, reacts.
        if ("0".equals(goodsShelfModel.getCode())) {
            if (onRefreshListener != null) onRefreshListener.onRefresh();
        } else {
            ToastUtils.showToast(context, goodsShelfModel.getMessage());
        }
    }

    @Override
    public void getData(GoodsDeleteModel goodsDeleteModel) {
        if ("0".equals(goodsDeleteModel.getCode())) {
            if (onRefreshListener != null) onRefreshListener.onRefresh();
        } else {
            ToastUtils.showToast(context, goodsDeleteModel.getMessage());
        }
    }

    @Override
    public void showError(String msg) {
        // Called when a request of either presenter fails; the message is shown unchanged.
        ToastUtils.showToast(context, msg);
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestFinish() {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picView;
        TextView nameText;
        TextView stockText;
        TextView amountText;
        TextView shelfText;
        TextView deleteText;

        public ViewHolder(View view) {
            super(view);
            picView = view.findViewById(R.id.item_goods_on_sale_iv_pic);
            nameText = view.findViewById(R.id.item_goods_on_sale_tv_name);
            stockText = view.findViewById(R.id.item_goods_on_sale_tv_stock);
            amountText = view.findViewById(R.id.item_goods_on_sale_tv_amount);
            shelfText = view.findViewById(R.id.item_goods_on_sale_tv_shelf);
            deleteText = view.findViewById(R.id.item_goods_on_sale_tv_delete);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
