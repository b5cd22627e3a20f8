/*
 * Lists coupon types, with each row built from a Bundle stored under the key "bundle". A row shows
 * the face value for its coupon type, the remaining count and the validity range. It can also
 * reveal a details panel, open CouponTypeAddActivity with the same Bundle, or delete the coupon
 * after a confirm dialog. Deletion goes through a CouponTypeDeleteImple created with this adapter
 * as its CouponTypeDeleteListener, so results come back through showError and getData. On success
 * the adapter does not touch its own list. It posts a COUPON_UPDATE_SUCC EventBus event and leaves
 * any reload to whatever subscribes to it.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.activity.coupon.CouponTypeAddActivity;
import com.melrirex.seller.dialog.CustomDialog;
import com.melrirex.seller.model.coupon.CouponTypeDeleteModel;
import com.melrirex.seller.model.enumE.ActivityType;
import com.melrirex.seller.model.enumE.MyEventBusEvent;
import com.melrirex.seller.presenter.couponType.delete.CouponTypeDeleteImple;
import com.melrirex.seller.presenter.couponType.delete.CouponTypeDeleteListener;
import com.melrirex.seller.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> implements CouponTypeDeleteListener {
    private Context context;
    private List<Map<String, Object>> itemList;

    // 定义 ViewHolder 类
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public LinearLayout detailsLayout;
        public TextView nameView;
        public TextView descView;
        public TextView amountView;
        public TextView numView;
        public TextView validTimeView;
        public TextView thresholdView;
        public TextView validDaysView;
        public TextView detailsButton, editButton, deleteButton;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_coupon_rl);
            detailsLayout = itemView.findViewById(R.id.item_coupon_ll);
            nameView = itemView.findViewById(R.id.item_coupon_tv_name);
            descView = itemView.findViewById(R.id.item_coupon_tv_desc);
            amountView = itemView.findViewById(R.id.item_coupon_tv_amount);
            numView = itemView.findViewById(R.id.item_coupon_tv_num);
            validTimeView = itemView.findViewById(R.id.item_coupon_tv_valid_time);
            detailsButton = itemView.findViewById(R.id.item_coupon_tv_details);
            deleteButton = itemView.findViewById(R.id.item_coupon_tv_delete);
            editButton = itemView.findViewById(R.id.item_coupon_tv_edit);
            thresholdView = itemView.findViewById(R.id.item_coupon_tv_threshold);
            validDaysView = itemView.findViewById(R.id.item_coupon_tv_valid_days);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
    /**
     * Built once in the constructor and shared by every row's delete button.
     */
    private CouponTypeDeleteImple couponTypeDeleteImple;//优惠券删除请求
    // 构造函数
    public CouponAdapter(Context context,  List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
        // Passing this registers the adapter as the listener, which is why it implements
        // onRequestStart, onRequestFinish, showError and getData.
        couponTypeDeleteImple=new CouponTypeDeleteImple(context,this);
    }

    // 重写 onCreateViewHolder 方法，用于创建 ViewHolder 实例
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_coupon, parent, false);
        return new ViewHolder(view);
    }
    // 定义接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public interface OnRefreshListener{
        void onRefresh();
    }

    // 声明接口变量
    private OnItemClickListener onItemClickListener;

    // 声明接口变量
    private OnRefreshListener onRefreshListener;

    // 设置接口回调方法
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    // 设置刷新接口回调方法
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /**
     * No progress indicator is shown while a delete request runs.
     */
    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    public void showError(String error) {
        // Request errors are shown as a toast, using the adapter's context.
        ToastUtils.showToast(context, error);
    }

    @Override
    public void getData(CouponTypeDeleteModel data) {
        // Only the code "0" counts as success. "0".equals also tolerates a null code, which then
        // takes the error path and toasts the message.
        if (!"0".equals(data.getCode())) {
            ToastUtils.showToast(context, data.getMessage());
            return;
        }
        // The list is not modified here. Removal appears only once a subscriber to this event
        // reloads the data and calls a notify method.
        EventBus.getDefault().post(new MyEventBusEvent(ActivityType.COUPON_UPDATE_SUCC.name()));
    }
    // 重写 onBindViewHolder 方法，用于将数据绑定到 ViewHolder 上
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,   int position) {
        // Every value below comes from this Bundle, so a row without a "bundle" entry throws
        // NullPointerException on the first getString.
        Bundle bundle = (Bundle)itemList.get(position).get("bundle");
        final String shopId = bundle.getString("shopId");
        final  int couponTypeId = bundle.getInt("couponTypeId");
        final String couponTypeName = bundle.getString("couponTypeName");
        final String couponType = bundle.getString("couponType");
        double reachAmount = bundle.getDouble("reachAmount");//达到多少元可用
        double reduceAmount = bundle.getDouble("reduceAmount");//减免金额
        double consumeAmount = bundle.getDouble("consumeAmount");//消费金额
        double cashAmount = bundle.getDouble("cashAmount");//代金金额
        double discountRate = bundle.getDouble("discountRate");//折扣率
        int number = bundle.getInt("number");//发行数量
        int receivedNumber = bundle.getInt("receivedNumber");//已领取数量
        int validDate = bundle.getInt("validDate");//领取后有效天数
        final String validDateStart = bundle.getString("validDateStart");//有效开始日期
        final String validDateEnd = bundle.getString("validDateEnd");//有效结束日期
        // Keeps only the text before the first space and then swaps '-' for '.', so "yyyy-MM-dd
        // HH:mm:ss" becomes "yyyy.MM.dd". A string with no space is kept whole, and a null one
        // throws.
        String validDateStart2=validDateStart.split(" ")[0];
        String validDateEnd2=validDateEnd.split(" ")[0];
        String minDate=validDateStart2.replace("-",".");
        String maxDate=validDateEnd2.replace("-",".");
        holder.nameView.setText(couponTypeName);
        holder.descView.setVisibility(View.GONE);
        // The threshold text is always set, but descView stays hidden unless the final else branch
        // below makes it visible.
        holder.descView.setText(String.format("满足%s可用", reachAmount));
        // couponType "3" is a discount rate shown in tenths, so 0.85 becomes "8.5折". "2" shows
        // cashAmount. Any other value shows reduceAmount together with the threshold line. A null
        // couponType throws.
        if (couponType.equals("3")) {
            holder.amountView.setText(String.format("%s折", discountRate * 10));
        } else if (couponType.equals("2")) {
            holder.amountView.setText(String.format("¥%s", cashAmount));
        } else {
            holder.descView.setVisibility(View.VISIBLE);
            holder.amountView.setText(String.format("¥%s", reduceAmount));
        }
        // Remaining stock is issued minus claimed, so 100 issued with 30 claimed shows "70".
        holder.numView.setText(String.valueOf(number - receivedNumber));
        holder.validTimeView.setText(String.format("有效期%s至%s", minDate, maxDate));
        holder.thresholdView.setText(String.format("领取门槛：¥%s", consumeAmount));
        holder.validDaysView.setText(String.format("领取后有效天数：%s", validDate));
        // 设置点击事件
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.detailsLayout.setVisibility(View.GONE);
            }
        });
        holder.detailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.detailsLayout.setVisibility(View.VISIBLE);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shopId and couponTypeId are sent with the delete request. They are captured
                // when the row is bound.
                Map<String, Object> params = new HashMap<>();
                params.put("shopId", shopId);
                params.put("couponTypeId", couponTypeId);
                showDeleteDialog( params);

            }
        });
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CouponTypeAddActivity.class);
                // The editor receives the same Bundle object that populated this row, under the
                // key "bundle".
                intent.putExtra("bundle", bundle);
                context.startActivity(intent);
            }
        });
        // 设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }
    /**
     * 优惠券删除
     * @param params
     */
    private void requestForCouponTypeDelete(Map<String, Object> params) {
        // The outcome is reported back through getData or showError on this adapter, because it
        // was registered as the presenter's listener.
        couponTypeDeleteImple.couponTypeDelete( params);

    }
    /**
     * 优惠券删除确认提示
     * @param params
     */
    private void showDeleteDialog( Map<String, Object> params) {
        // "取消" only closes the dialog. "确定" closes it and then sends the delete request, so
        // nothing is sent without confirmation.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("提示").setMessage("确认删除该优惠券？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestForCouponTypeDelete(params);
            }
        }).create().show();
    }
}
