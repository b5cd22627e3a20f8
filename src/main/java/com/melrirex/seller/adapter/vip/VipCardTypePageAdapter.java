/*
 * Binds membership card types into rows that show name, open or disabled state, level, creation
 * date and price, and handles each row's edit, delete and tap actions. Edit opens
 * VipCardTypeAddActivity with the row id. Delete first asks for confirmation through
 * CustomDialog2, then calls the VipCardTypeDelImple built in the constructor, which reports back
 * through this adapter's own VipCardTypeDelListener methods. A result code of "0" calls the
 * refresh listener so the host can reload the list; any other code, or an error, shows a toast.
 * Plain row taps go to the item click listener when one is set.
 */
package com.melrirex.seller.adapter.vip;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.activity.vip.VipCardTypeAddActivity;
import com.melrirex.seller.dialog.CustomDialog2;
import com.melrirex.seller.model.vip.type.VipCardTypeDelModel;
import com.melrirex.seller.model.vip.type.VipCardTypePageModel;
import com.melrirex.seller.presenter.vip.type.del.VipCardTypeDelImple;
import com.melrirex.seller.presenter.vip.type.del.VipCardTypeDelListener;
import com.melrirex.seller.util.ToastUtils;

import java.util.List;

/**
 * 会员卡类型列表
 */
public class VipCardTypePageAdapter extends RecyclerView.Adapter<VipCardTypePageAdapter.ViewHolder> implements VipCardTypeDelListener {

    private Context context;
    /**
     * Stored as the caller's own list reference, so binding and getItemCount read whatever the
     * host currently holds there.
     */
    private List<VipCardTypePageModel.Data.X> itemList;
    private VipCardTypeDelImple vipCardTypeDelImple;

    public VipCardTypePageAdapter(Context context, List<VipCardTypePageModel.Data.X> itemList) {
        this.context = context;
        this.itemList = itemList;
        // The delete presenter gets this adapter as its listener, so its results come back through
        // getData and showError below.
        vipCardTypeDelImple = new VipCardTypeDelImple(context, this);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View viewHolder = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vip_card_type_page, viewGroup, false);
        return new VipCardTypePageAdapter.ViewHolder(viewHolder);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        String name = itemList.get(position).getName();
        String state = itemList.get(position).getState();
        int level = itemList.get(position).getLevel();
        String createDate = itemList.get(position).getCreateDate();
        String shopId = itemList.get(position).getShopId();
        int amount = itemList.get(position).getAmount();
        // The id is cast to int once here and then reused for both the edit Intent extra and the
        // delete request.
        int id = (int) itemList.get(position).getId();

        holder.nameView.setText(name);
        // Only the exact string "OPEN" shows as enabled (开启); any other value, including other
        // letter case, shows as disabled (禁用).
        if (state.equals("OPEN")) {
            holder.stateView.setText("开启");
        } else {
            holder.stateView.setText("禁用");
        }
        holder.levelView.setText("等级" + level);
        holder.timeView.setText(createDate);
        // The amount is an int in hundredths, and dividing by 100.0 gives a double, so 1990 shows
        // as ￥19.9 and 2000 as ￥20.0.
        holder.amountView.setText("￥" + amount / 100.0);
        // Listeners are set again on every bind, so a recycled holder acts on its current row's id
        // and shop id.
        holder.deleteView.setOnClickListener((View v) -> {
            onDeleteClick(id, shopId, v);;
        });
        holder.updateView.setOnClickListener((View v) -> {
            onEditClick(id, v);;
        });

        holder.itemView.setOnClickListener((View v) -> {
            onItemViewClick(holder, position, v);
        });
    }

    /**
     * Reuses the add screen for editing by passing the card type id as the "id" extra.
     */
    private void onEditClick(int id, View v) {
        Intent intent = new Intent(context, VipCardTypeAddActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    private void onItemViewClick(@NonNull ViewHolder holder, int position, View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(holder.itemView, position);
        }
    }

    private void onDeleteClick(int id, String shopId, View v) {
        showDelDialog(id, shopId);
    }

    private void requestForDel(Integer id, String shopId) {
        vipCardTypeDelImple.vipCardTypeDel(id, shopId);
    }

    /**
     * Cancel only dismisses the dialog; confirm dismisses it and then sends the delete request, so
     * a request goes out only after the user confirms.
     */
    private void showDelDialog(Integer id, String shopId) {
        new CustomDialog2.Builder(context)
                .setMessage("是否确认删除")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // 执行删除操作
                        requestForDel(id, shopId);
                    }
                })
                .create()
                .show();
    }

    /**
     * A code of "0" counts as a successful delete and asks the host to refresh; any other code
     * shows the server message as a toast. Calling equals on the literal "0" keeps a null code on
     * the failure branch.
     */
    @Override
    public void getData(VipCardTypeDelModel model) {
        if (!"0".equals(model.getCode())) {
            // 删除失败
            ToastUtils.showToast(context, model.getMessage());
        } else {
            // 开启刷新
            onRefreshListener.onRefresh();
        }
    }

    @Override
    public void showError(String s) {
        ToastUtils.showToast(context, s);
    }

    /**
     * Left empty, so nothing is shown while the delete request runs.
     */
    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Looks up each row's views once, so binding only sets text and listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView timeView;
        public TextView stateView;
        public TextView levelView;
        public TextView amountView;
        public TextView deleteView;
        public TextView updateView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.item_vip_card_type_page_tv_name);
            levelView = (TextView) itemView.findViewById(R.id.item_vip_card_type_page_tv_level);
            amountView = (TextView) itemView.findViewById(R.id.item_vip_card_type_page_tv_amount);
            timeView = (TextView) itemView.findViewById(R.id.item_vip_card_type_page_tv_time);
            stateView = (TextView) itemView.findViewById(R.id.item_vip_card_type_page_tv_state);
            deleteView = (TextView) itemView.findViewById(R.id.item_vip_card_type_page_tv_del);
            updateView = (TextView) itemView.findViewById(R.id.item_vip_card_type_page_tv_update);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int positon);
    }

    /**
     * Set by the host and called after a successful delete so the list can be reloaded.
     */
    private OnRefreshListener onRefreshListener;

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }
}
