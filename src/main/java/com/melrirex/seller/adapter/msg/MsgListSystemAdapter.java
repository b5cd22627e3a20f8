/*
 * Binds system message rows from a list of string-keyed maps. Each row shows its message content
 * in two text views and its creation time with a trailing ".0" removed, and row taps are forwarded
 * to an optional listener.
 */
package com.melrirex.seller.adapter.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;

import java.util.List;
import java.util.Map;

public class MsgListSystemAdapter extends RecyclerView.Adapter<MsgListSystemAdapter.ViewHolder> {

    private Context context;
    private List<Map<String,Object>> itemList;

    public MsgListSystemAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context=context;
        this.itemList=itemList;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    /**
     * While it is null, row taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public TextView content1Text;
        public TextView timeText;

        public ViewHolder(View view) {
            super(view);
            contentText = (TextView) view.findViewById(R.id.item_system_tv_content);
            content1Text = (TextView) view.findViewById(R.id.item_system_tv_content1);
            timeText = (TextView) view.findViewById(R.id.item_system_tv_time);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_list_system, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        String content = (String) itemList.get(position).get("content");
        String createDate = (String) itemList.get(position).get("createDate");

        holder.contentText.setText(content);
        // The same content string is set on both content views.
        holder.content1Text.setText(content);

        // A trailing ".0" is stripped, so "12:30:45.0" becomes "12:30:45" while "12:30:45" is left
        // as it is; createDate must be non-null and at least two characters long, because its last
        // two characters are always read.
        String time = createDate.substring(createDate.length() - 2).equals(".0") ? createDate.substring(0, createDate.length() - 2) : createDate;
        holder.timeText.setText(time);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null) {
                    // Reports the position this holder was bound with.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        // This is the size of the caller's list, read live; changes to the list need an adapter
        // notify call before RecyclerView sees them.
        return itemList.size();
    }

}
