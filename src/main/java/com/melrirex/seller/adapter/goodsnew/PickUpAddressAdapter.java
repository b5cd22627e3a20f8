/*
 * Shows pickup addresses as a multi-choice list. Choices are tracked by address id in positionList
 * rather than by row position. Ticking a checkbox adds or removes its id and redraws every row,
 * and each bind checks the box only if its id is in the list. Callers can preset the chosen ids
 * with setPositionList and read them back with getItem.
 */
package com.melrirex.seller.adapter.goodsnew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.decorate.PickUpAddressPageModel;

import java.util.ArrayList;
import java.util.List;

public class PickUpAddressAdapter extends RecyclerView.Adapter<PickUpAddressAdapter.ViewHolder> {
    private List<PickUpAddressPageModel.Data.X> itemList;//分页提货地址数据范型数据集合
    private OnItemClickListener onItemClickListener;//自定义的Item点击事件监听对象
    private Context context;//上下文

    /**
     * Despite the name, this holds address ids, so choices stay with the same address even if rows
     * move.
     */
    private List<Long> positionList = new ArrayList<>();//选中的提货地址ID

    //根据传入的数据构造出适配器
    public PickUpAddressAdapter(Context context, List<PickUpAddressPageModel.Data.X> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    /**
     * viewHolder重写类
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox chooseCheckBox;//选中框
        public TextView nameText;//姓名
        public TextView phoneText;//电话
        public TextView addressText;//地址

        public ViewHolder(View itemView) {
            super(itemView);
            chooseCheckBox = (CheckBox) itemView.findViewById(R.id.item_pick_up_address_checkbox_choose);//选中框
            nameText = (TextView) itemView.findViewById(R.id.item_pick_up_address_tv_name);//姓名
            phoneText = (TextView) itemView.findViewById(R.id.item_pick_up_address_tv_phone);//电话
            addressText = (TextView) itemView.findViewById(R.id.item_pick_up_address_tv_address);//地址
        }
    }

    @Override
    public PickUpAddressAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pick_up_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Long pickupId = itemList.get(position).getId();
        String name = itemList.get(position).getName();
        String phone = itemList.get(position).getPhone1();
        String address = itemList.get(position).getAddress();

        holder.nameText.setText(name);
        holder.phoneText.setText(phone);
        holder.addressText.setText(address);

        // Every bind sets the checkbox explicitly, so a recycled holder never keeps another row's
        // tick.
        if (positionList.contains(pickupId)) {
            holder.chooseCheckBox.setChecked(true);
        } else {
            holder.chooseCheckBox.setChecked(false);
        }

        // A click listener is used rather than a checked-change listener, so setChecked during
        // binding does not trigger onCheckChanged.
        holder.chooseCheckBox.setOnClickListener(view -> {
            onCheckChanged(holder, pickupId, view);
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }


    /**
     * 点击选中框后更新选中列表
     *
     * @param holder
     * @param pickupId
     * @param view
     */
    private void onCheckChanged(ViewHolder holder, Long pickupId, View view) {
        // By the time the click listener runs, the checkbox has already toggled, so isChecked is
        // the new state.
        if (holder.chooseCheckBox.isChecked()) {
            positionList.add(pickupId);
        } else {
            // pickupId is a Long, so this calls remove(Object) and drops that id rather than
            // treating it as an index.
            positionList.remove(pickupId);
        }
        // Redraws all rows so they match the updated list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 自定义监听
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The caller's list is stored as given and becomes the live selection that later clicks edit.
     * No redraw is triggered here, so the caller must notify if rows are already shown.
     */
    public void setPositionList(List<Long> position) {
        this.positionList = position;
    }

    /**
     * Returns the live selection list itself, so later changes appear in it.
     */
    public List<Long> getItem() {
        return positionList;
    }
}
