/*
 * Binds system message rows into the item_msg_list_system layout, taking content and createDate
 * from each row's map and forwarding row taps to an optional listener. The content string is
 * written to two text views of the layout. Binding does no network work.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrirex.seller.R;

import java.util.List;
import java.util.Map;

public class MsgListSystemAdapter extends RecyclerView.Adapter<MsgListSystemAdapter.ViewHolder> {

    private Context context;
    private List<Map<String, Object>> itemList;
    private OnItemClickListener onItemClickListener;

    public MsgListSystemAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_list_system, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Both values are cast to String, so a non-String value throws ClassCastException; a
        // missing key leaves the text empty.
        String content = (String) itemList.get(position).get("content");
        String createDate = (String) itemList.get(position).get("createDate");
        holder.tvContent.setText(content);
        // Sets the same content into the layout's second content view.
        holder.tvConternt1.setText(content);
        holder.tvTime.setText(createDate);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the listener is null; the reported position is the one
                // captured at bind time.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(holder.itemView, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        //系统
        TextView tvContent;
        TextView tvConternt1;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.item_system_tv_content);
            tvConternt1 = itemView.findViewById(R.id.item_system_tv_content1);
            tvTime = itemView.findViewById(R.id.item_system_tv_time);
        }
    }
}
