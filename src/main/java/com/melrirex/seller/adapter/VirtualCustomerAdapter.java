/*
 * Shows the shop's virtual customers and handles deleting them. A delete tap opens a confirmation
 * dialog. Confirming sends the row's id and shopId through a delete presenter, which reports back
 * to this adapter. On failure the adapter shows the server message as a toast, and on success it
 * calls the refresh listener. The adapter never removes a row from its own list, so the list only
 * changes when the owner reloads it.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.dialog.CustomDialog2;
import com.melrirex.seller.model.virtual.VirtualCustomerDelModel;
import com.melrirex.seller.presenter.virtual.del.VirtualCustomerDelImple;
import com.melrirex.seller.presenter.virtual.del.VirtualCustomerDelListener;
import com.melrirex.seller.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Virtual customers of the shop (avatar, nickname, phone). Deleting asks for confirmation, then
 * the list owner reloads through the refresh listener.
 */
public class VirtualCustomerAdapter extends RecyclerView.Adapter<VirtualCustomerAdapter.ViewHolder> implements VirtualCustomerDelListener {

    private Context context;
    private List<Map<String, Object>> itemList;
    /**
     * Optional; without it a successful delete leaves the deleted row on screen until something
     * else reloads the list.
     */
    private OnRefreshListener onRefreshListener;
    /**
     * Created once for each adapter with this adapter as its callback, and every confirmed delete
     * goes through it.
     */
    private VirtualCustomerDelImple virtualCustomerDelImple;

    public VirtualCustomerAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
        virtualCustomerDelImple = new VirtualCustomerDelImple(context, this);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_virtual_customer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the delete handler below captures this row's map; the id and shopId are read
        // from it only when the button is tapped.
        final Map<String, Object> item = itemList.get(position);
        // String.valueOf shows a missing nickname as "null", while the phone below falls back to
        // an empty string.
        holder.tvNickname.setText(String.valueOf(item.get("nickname")));
        holder.tvPhone.setText(item.get("phone") == null ? "" : String.valueOf(item.get("phone")));
        // The error drawable is shown when the avatar load fails, and load takes the raw Object
        // from the map as its source.
        Glide.with(context).load(item.get("avatar")).error(R.drawable.bg_oval_white).into(holder.ivAvatar);
        holder.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are passed on as stored, with no conversion, and are sent unchanged
                // in the request map.
                showDelDialog(item.get("id"), item.get("shopId"));
            }
        });
    }

    /**
     * Cancel only closes the dialog; confirm closes it first and then sends the request, so the
     * dialog is gone while the request runs.
     */
    private void showDelDialog(final Object id, final Object shopId) {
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
                        // A new map is built for each confirm, holding exactly the two keys the
                        // delete request takes.
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", id);
                        map.put("shopId", shopId);
                        virtualCustomerDelImple.virtualCustomerDel(map);
                    }
                })
                .create()
                .show();
    }

    @Override
    public void getData(VirtualCustomerDelModel model) {
        // Only code "0" counts as success; any other code shows the server message and skips the
        // refresh.
        if (!"0".equals(model.getCode())) {
            ToastUtils.showToast(context, model.getMessage());
        } else if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    @Override
    public void showError(String s) {
        // Request failures arrive here as a message and are shown the same way as a server-side
        // failure.
        ToastUtils.showToast(context, s);
    }

    /**
     * No progress UI is shown: the start and finish callbacks do nothing.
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

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvNickname;
        TextView tvPhone;
        TextView tvDel;

        ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.item_virtual_customer_iv_avatar);
            tvNickname = itemView.findViewById(R.id.item_virtual_customer_tv_nickname);
            tvPhone = itemView.findViewById(R.id.item_virtual_customer_tv_phone);
            tvDel = itemView.findViewById(R.id.item_virtual_customer_tv_del);
        }
    }
}
