/*
 * Binds SMS message rows from a list of string-keyed maps by writing each row's "content" and
 * "createDate" into two text views, and forwards row taps to an optional listener; no network
 * request is made.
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

public class MsgListSmsAdapter extends RecyclerView.Adapter<MsgListSmsAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, so the caller must notify the adapter after changing it; getItemCount
     * reads its current size.
     */
    private List<Map<String,Object>> itemList;

    public MsgListSmsAdapter(Context context, List<Map<String, Object>> itemList) {
        this.context=context;
        this.itemList=itemList;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    /**
     * While it is null, row taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public TextView timeText;

        public ViewHolder(View view) {
            super(view);
            // Both views are looked up once per holder and reused whenever RecyclerView rebinds
            // the holder to another row.
            contentText = (TextView) view.findViewById(R.id.item_sms_tv_content);
            timeText = (TextView) view.findViewById(R.id.item_sms_tv_time);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_list_sms, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Values are cast to String; a missing key yields null, which TextView.setText shows as
        // empty text.
        String content = (String) itemList.get(position).get("content");
        String createDate = (String) itemList.get(position).get("createDate");
        String relateId = (String) itemList.get(position).get("relateId");

        holder.contentText.setText(content);
        holder.timeText.setText(createDate);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener != null) {
                    // Passes the row view and the position this holder was bound with.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });

    }
    @Override
    public int getItemCount() {
        return itemList.size();
    }

}
