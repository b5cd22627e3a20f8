/*
 * Lists bound bank cards, each with a masked number, a logo and an unbind button, and carries out
 * the unbind itself. The adapter is the CloudBankCardUnbindListener of its own presenter, built in
 * the constructor with the same context. Pressing unbind asks for confirmation, then sends that
 * row's shopId and id. A "0" reply calls OnRefreshListener so the owning screen reloads the list;
 * other codes and errors show a toast. The loading callbacks are empty, so no progress indicator
 * appears during the request.
 */
package com.melrirex.seller.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.model.cloud.CloudBankCardUnbindModel;
import com.melrirex.seller.presenter.cloud.bankCardUnbind.CloudBankCardUnbindImple;
import com.melrirex.seller.presenter.cloud.bankCardUnbind.CloudBankCardUnbindListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop's bound bank cards. Rows hold "shopId", "id", "cardType", "bankCardNo", "bankName" and
 * "bankLogo"; unbinding a card asks the screen to reload through OnRefreshListener.
 */
public class CloudBankCardManageRecyclerAdapter extends RecyclerView.Adapter<CloudBankCardManageRecyclerAdapter.ViewHolder> implements CloudBankCardUnbindListener {
    private Context context;
    private List<? extends Map<String, Object>> itemList;
    /**
     * May stay null. A successful unbind then reloads nothing.
     */
    private OnRefreshListener onRefreshListener;
    private CloudBankCardUnbindImple cloudBankCardUnbindImple;

    public CloudBankCardManageRecyclerAdapter(Context context, List<? extends Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
        // Passing this as the listener routes the unbind replies to getData and showError below.
        cloudBankCardUnbindImple = new CloudBankCardUnbindImple(context, this);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_bank_card_manage, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Map<String, Object> item = itemList.get(position);
        String cardNo = String.valueOf(item.get("bankCardNo"));
        holder.nameView.setText(String.valueOf(item.get("bankName")));
        // Only the last four characters are shown. For example, "1234567812345678" appears as
        // "**** **** **** 5678"; a number of four characters or fewer is shown whole.
        holder.numView.setText(cardNo.length() > 4 ? "**** **** **** " + cardNo.substring(cardNo.length() - 4) : cardNo);
        Glide.with(context).load(item.get("bankLogo")).into(holder.logoView);
        holder.unbindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing cancel just closes the dialog; only confirm sends a request.
                new AlertDialog.Builder(context).setMessage("确定解绑该银行卡？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // item is the map captured when the row was bound, so the confirm
                                // sends the ids of the card tapped.
                                Map<String, Object> map = new HashMap<>();
                                map.put("shopId", item.get("shopId"));
                                map.put("id", item.get("id"));
                                cloudBankCardUnbindImple.cloudBankCardUnbind(map);
                            }
                        }).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void getData(CloudBankCardUnbindModel model) {
        // Any code other than "0" shows the server's message and leaves the list as it is.
        if (!"0".equals(model.getCode())) {
            Toast.makeText(context, model.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    @Override
    public void showError(String error) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestFinish() {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        TextView nameView, numView, unbindView;

        ViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.item_cloud_bank_card_manage_iv_logo);
            nameView = itemView.findViewById(R.id.item_cloud_bank_card_manage_tv_name);
            numView = itemView.findViewById(R.id.item_cloud_bank_card_manage_tv_num);
            unbindView = itemView.findViewById(R.id.item_cloud_bank_card_manage_tv_unbind);
        }
    }
}
