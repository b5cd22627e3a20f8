/*
 * Lists a shop's custom service-mode seats from maps and lets the user toggle each seat's vacancy,
 * open an editor for it, or delete it. The adapter is the listener for both presenters created in
 * the constructor. A switch tap sends a seat update through SeatUpdateImple, and a confirmed
 * delete sends a request through SeatDelImple, whose result comes back in getData(SeatDelModel). A
 * successful delete calls the refresh listener; failures and errors are shown as toasts. Each
 * row's edit flag chooses between showing the vacancy state and showing the update and delete
 * actions.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.activity.decorate.SeatUpdateActivity;
import com.melrirex.seller.base.BaseApplication;
import com.melrirex.seller.dialog.CustomDialog;
import com.melrirex.seller.model.decorate.SeatDelModel;
import com.melrirex.seller.model.decorate.SeatUpdateModel;
import com.melrirex.seller.presenter.decorate.seatDel.SeatDelImple;
import com.melrirex.seller.presenter.decorate.seatDel.SeatDelListener;
import com.melrirex.seller.presenter.decorate.seatUpdate.SeatUpdateImple;
import com.melrirex.seller.presenter.decorate.seatUpdate.SeatUpdateListener;
import com.melrirex.seller.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义服务方式
 */
public class ServiceModeSubAdapter extends RecyclerView.Adapter<ServiceModeSubAdapter.ViewHolder> implements SeatUpdateListener, SeatDelListener {
    private Context context;
    /**
     * Each map needs edit as a Boolean, seatName and vacancy as strings, and seatSort and seatId
     * as Integers. Bind unboxes these values and calls equals on vacancy, so missing values throw.
     */
    private List<Map<String, Object>> itemList;
    private SeatUpdateImple seatUpdateImple;
    private SeatDelImple seatDelImple;

    public ServiceModeSubAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
        // Passing this registers the adapter as the callback for both presenters, so their results
        // arrive in the getData overloads and in showError below.
        this.seatUpdateImple = new SeatUpdateImple(context, this);
        this.seatDelImple = new SeatDelImple(context, this);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Boolean edit = (Boolean) itemList.get(position).get("edit");
        String seatName = (String) itemList.get(position).get("seatName");
        String vacancy = (String) itemList.get(position).get("vacancy");
        int seatSort = (int) itemList.get(position).get("seatSort");
        int seatId = (int) itemList.get(position).get("seatId");

        // In edit mode the vacancy layout is hidden and the update and delete actions appear;
        // otherwise it is the reverse. Both branches set all three views because holders are
        // recycled between rows.
        if (edit) {
            holder.stateLayout.setVisibility(View.GONE);
            holder.updateText.setVisibility(View.VISIBLE);
            holder.deleteText.setVisibility(View.VISIBLE);
        } else {
            holder.stateLayout.setVisibility(View.VISIBLE);
            holder.updateText.setVisibility(View.GONE);
            holder.deleteText.setVisibility(View.GONE);
        }

        //默认文字显示
        if (vacancy.equals("Y")) {
            // A vacancy of Y means the seat is free and is shown unchecked; any other value counts
            // as in use and checks the switch.
            holder.stateText.setText("未使用");
            holder.stateSwitch.setChecked(false);
        } else {
            holder.stateText.setText("已使用");
            holder.stateSwitch.setChecked(true);
        }

        holder.nameText.setText(seatName);
        holder.sortText.setText(String.valueOf(seatSort));
        holder.nameEdit.setText(seatName);
        holder.sortEdit.setText(String.valueOf(seatSort));

        //修改监听控制
        holder.updateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor gets the values captured at bind time, including the vacancy from the
                // map rather than the current switch state.
                Intent intent = new Intent(context, SeatUpdateActivity.class);
                intent.putExtra("seatId", seatId);
                intent.putExtra("seatName", seatName);
                intent.putExtra("seatSort", seatSort);
                intent.putExtra("vacancy", vacancy);
                context.startActivity(intent);
            }
        });

        //状态Switch监听
        holder.stateSwitch.setOnClickListener(new View.OnClickListener() {
            // A click listener is used here, not a checked-change listener, so the setChecked
            // calls during bind send no request; only a user tap does.
            @Override
            public void onClick(View v) {
                String state;
                // The switch has already toggled when the click arrives. Checked means the user
                // just marked the seat in use and sends N; unchecked sends Y.
                if (holder.stateSwitch.isChecked()) {
                    holder.stateText.setText("已使用");
                    state = "N";

                } else {
                    holder.stateText.setText("未使用");
                    state = "Y";
                }

                //更新网络请求数据
                Map<String, Object> map = new HashMap<>();
                // The shop id is read from the stored preferences under shopId and sent with the
                // seat id and the new vacancy value.
                map.put("shopId", BaseApplication.getSpUtils().getString("shopId"));
                map.put("seatId", seatId);
                map.put("vacancy", state);
                requestForSeatUpdate(map);
            }
        });

        //删除监听
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion waits for confirmation in the dialog, and no request is sent on cancel.
                showDelDialog(seatId);
            }
        });

        //点击监听控制
        holder.itemView.setOnClickListener((view) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.itemView, position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_mode_sub, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, stateText, sortText, updateText, deleteText;//文字状态
        public Switch stateSwitch;//状态Switch
        public EditText nameEdit, sortEdit;//编辑状态
        public LinearLayout stateLayout;//状态布局

        public ViewHolder(View itemView) {
            super(itemView);
            stateLayout = (LinearLayout) itemView.findViewById(R.id.item_service_mode_sub_ll_state);//状态布局
            nameText = (TextView) itemView.findViewById(R.id.item_service_mode_sub_tv_name);
            sortText = (TextView) itemView.findViewById(R.id.item_service_mode_sub_tv_sort);
            stateText = (TextView) itemView.findViewById(R.id.item_service_mode_sub_tv_state);
            nameEdit = (EditText) itemView.findViewById(R.id.item_service_mode_sub_et_name);
            sortEdit = (EditText) itemView.findViewById(R.id.item_service_mode_sub_et_sort);
            updateText = (TextView) itemView.findViewById(R.id.item_service_mode_sub_tv_update);
            deleteText = (TextView) itemView.findViewById(R.id.item_service_mode_sub_tv_delete);
            stateSwitch = (Switch) itemView.findViewById(R.id.item_service_mode_sub_switch);
        }
    }

    //点击监听
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //服务方式修改网络请求
    private void requestForSeatUpdate(Map<String, Object> map) {
        // Sends the vacancy change; its response reaches getData(SeatUpdateModel).
        seatUpdateImple.seatUpdate(map);
    }

    @Override
    public void getData(SeatUpdateModel seatUpdateModel) {

    }

    //服务方式删除网络请求
    private void requestForSeatDel(Map<String, Object> map) {
        seatDelImple.seatDel(map);
    }

    //服务方式删除网络请求回调
    @Override
    public void getData(SeatDelModel seatDelModel) {
        // A code of 0 means success and calls the refresh listener, so setOnRefreshListener must
        // have been called before any delete succeeds or this throws. Other codes show the server
        // message.
        if ("0".equals(seatDelModel.getCode())) {
            onRefreshListener.onRefresh();
        } else {
            ToastUtils.showToast(context, seatDelModel.getMessage());
        }
    }

    //错误监听
    @Override
    public void showError(String msg) {
        // Errors from either presenter arrive here and are shown as a toast.
        ToastUtils.showToast(context, msg);
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestFinish() {
    }

    //删除服务方式弹窗
    private void showDelDialog(int seatId) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("确认删除该类型");
        //设置你的确定按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the request is sent, so the outcome is reported
                // only through getData or showError.
                dialog.dismiss();
                //更新网络请求数据
                Map<String, Object> map = new HashMap<>();
                map.put("shopId", BaseApplication.getSpUtils().getString("shopId"));
                map.put("seatId", seatId);
                requestForSeatDel(map);
            }
        });

        //设置你的取消按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    //刷新监听
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * This is set by the owner and called only after a successful delete.
     */
    private OnRefreshListener onRefreshListener;

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }
}
