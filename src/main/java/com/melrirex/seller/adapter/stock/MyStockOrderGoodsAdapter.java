/*
 * Binds the goods lines of a stock order into list rows showing name, quantity, unit amount, line
 * total and image, plus a pick-up point panel when the express type is "1". For a line with a
 * non-zero pick-up id, binding starts a JSON POST for that point. The callback fills in the
 * point's name and makes the address text open a bottom dialog, from which the phone icon dials
 * the point's first phone number. The pick-up layout's tag holds the id the holder is waiting for,
 * so a reply arriving after the holder was rebound is dropped. The express type is only read
 * during binding, so it must be set before rows bind.
 */
package com.melrirex.seller.adapter.stock;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.http.BaseCallBack;
import com.melrirex.seller.http.OkHttpManager;
import com.melrirex.seller.model.decorate.PickUpAddressInfoModel;
import com.melrirex.seller.model.stock.StockOrderDetailsModel;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.util.TelPhoneUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyStockOrderGoodsAdapter extends RecyclerView.Adapter<MyStockOrderGoodsAdapter.ViewHolder> {
    private List<StockOrderDetailsModel.Data.OrderGoods> itemList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Only "1" turns the pick-up panel on; any other value, including null or empty, hides it.
     * setExpressType does not notify the adapter, so rows already bound keep their state until
     * they bind again.
     */
    private String expressType = "0";

    public void setExpressType(String expressType) {
        this.expressType = expressType;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView picture;
        public TextView nameText;
        public TextView discountText;
        public TextView numText;
        public TextView amountTotalText;
        public RelativeLayout pickUpLayout;
        public TextView pickUpNameText;
        public TextView pickUpAddressText;

        public ViewHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.item_my_stock_order_goods_iv_pic);
            nameText = view.findViewById(R.id.item_my_stock_order_goods_tv_name);
            discountText = view.findViewById(R.id.item_my_stock_order_goods_tv_discount);
            numText = view.findViewById(R.id.item_my_stock_order_goods_tv_num);
            amountTotalText = view.findViewById(R.id.item_my_stock_order_goods_tv_amount_total);
            pickUpLayout = view.findViewById(R.id.item_my_stock_order_goods_rl_pick_up);
            pickUpNameText = view.findViewById(R.id.item_my_stock_order_goods_tv_pick_up_name);
            pickUpAddressText = view.findViewById(R.id.item_my_stock_order_goods_tv_pick_up_address);
        }
    }

    public MyStockOrderGoodsAdapter(Context context, List<StockOrderDetailsModel.Data.OrderGoods> itemList) {
        super();
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onBindViewHolder(final MyStockOrderGoodsAdapter.ViewHolder holder, int position) {
        double signPrice = itemList.get(position).getGoodsAmount();
        int stockNum = itemList.get(position).getGoodsNum();
        String stockName = itemList.get(position).getGoodsName();
        String stockImg = itemList.get(position).getGoodsImage();
        // Boxed value: both null and 0 mean the line has no pick-up point, and the panel is
        // hidden.
        Long pickupId = itemList.get(position).getSelfPickUpId();

        holder.nameText.setText(stockName);
        // A quantity of 3 shows as "x3".
        holder.numText.setText(String.format("x%s", stockNum));

        if (!TextUtils.isEmpty(expressType) && expressType.equals("1")) {
            if (pickupId != null && pickupId != 0) {
                holder.pickUpLayout.setVisibility(View.VISIBLE);
                // The tag is what onSuccess compares with its own id, so only the reply for the
                // row currently shown is applied.
                holder.pickUpLayout.setTag(pickupId);
                // The name and the address click left from the row this holder showed before are
                // cleared, so they stay blank until this row's reply arrives.
                holder.pickUpNameText.setText("");
                holder.pickUpAddressText.setOnClickListener(null);
                requestForPickUpAddressInfo(holder, pickupId);
            } else {
                holder.pickUpLayout.setVisibility(View.GONE);
            }
        } else {
            holder.pickUpLayout.setVisibility(View.GONE);
        }

        holder.discountText.setText(String.format("¥%s", CommUtil.getCurrencyFormt(String.valueOf(signPrice))));
        // The line total is unit amount times quantity, passed through String.valueOf before
        // formatting; for example 12.5 and 3 give 37.5.
        holder.amountTotalText.setText(String.format("¥%s", CommUtil.getCurrencyFormt(String.valueOf(signPrice * stockNum))));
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

    @Override
    public MyStockOrderGoodsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_stock_order_goods, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Posts a JSON array holding the single id. Start, error, finish and failure callbacks do
     * nothing, so in those cases the panel keeps an empty name and no address click.
     */
    private void requestForPickUpAddressInfo(ViewHolder holder, long pickUpId) {
        final String url = "http://www.shop.example/gateway/store-api/selfPickUp/findAssignSelfPickUp";
        List<Object> objectList = new ArrayList<>();
        objectList.add(pickUpId);
        OkHttpManager.postJson(url, objectList, new BaseCallBack<PickUpAddressInfoModel>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(int code) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(PickUpAddressInfoModel result) {
                // The holder may since have been bound to a row with another pickup point.
                if (!Long.valueOf(pickUpId).equals(holder.pickUpLayout.getTag())) {
                    return;
                }
                // Only a result code of "0" counts as success; any other code leaves the panel
                // blank.
                if (!"0".equals(result.getCode())) {
                    return;
                }

                // An empty data list leaves the panel blank; otherwise only the first entry is
                // used.
                if (result.getData().isEmpty()) {
                    return;
                }

                PickUpAddressInfoModel.Data pickUpInfo = result.getData().get(0);
                holder.pickUpNameText.setText(pickUpInfo.getName());
                // The address text opens the dialog for this entry; binding clears this click
                // again until the next reply arrives.
                holder.pickUpAddressText.setOnClickListener(v -> showPickUpInfoFromClick(pickUpInfo, v));
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void showPickUpInfoDialog(PickUpAddressInfoModel.Data model) {
        final Dialog mDialog = new Dialog(this.context, R.style.ActionDialogAnimationStyleCenter);
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_pick_up_info, null);

        TextView nameText = view.findViewById(R.id.dialog_pick_up_info_tv_shop_name);
        ImageView callView = view.findViewById(R.id.dialog_pick_up_info_iv_call);
        ImageView cancel = view.findViewById(R.id.dialog_pick_up_info_iv_cancel);
        TextView shopNameView = view.findViewById(R.id.dialog_pick_up_info_tv_name);
        TextView shopAddressView = view.findViewById(R.id.dialog_pick_up_info_tv_address);

        nameText.setText(model.getName());
        shopAddressView.setText(model.getAddress());
        shopNameView.setText(model.getName() + "(" + model.getPhone1() + ")");

        callView.setOnClickListener(v -> callPickUpPhone(model, v));

        cancel.setOnClickListener(v -> mDialog.dismiss());

        mDialog.setContentView(view);
        Window dialogWindow = mDialog.getWindow();
        // Anchors the window at the bottom, full width and as tall as its content, with no offset.
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        mDialog.show();
    }

    /**
     * Opens the dialog for the entry; the clicked view is not read.
     */
    private void showPickUpInfoFromClick(PickUpAddressInfoModel.Data model, View view) {
        showPickUpInfoDialog(model);
    }

    private void callPickUpPhone(PickUpAddressInfoModel.Data model, View view) {
        // Dials the point's first phone number through TelPhoneUtils with this adapter's context.
        TelPhoneUtils.telPhone(this.context, "", model.getPhone1());
    }
}
