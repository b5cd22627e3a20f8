/*
 * Binds a list of marketing-circle posts to RecyclerView rows, one inflated item_marketing_circle
 * view per entry. onCreateViewHolder inflates the row, and ViewHolder looks up its child views
 * once. onBindViewHolder then reads the entry at that position and fills those views, using
 * checkState and state to choose which status views to show. Tapping a row passes the row view and
 * its position to a listener set through setOnItemClickListener, which may be registered at any
 * time or left null.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.qzb.richeditor.RE;
import cn.qzb.richeditor.RichEditor;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.model.marketingcircle.MarketingCirclePageModel;

import java.util.List;

public class MarketingCircleAdapter extends RecyclerView.Adapter<MarketingCircleAdapter.ViewHolder> {
    private Context context;
    /**
     * Holds the caller's list by reference rather than a copy, so the caller's later changes
     * appear after the next notify call; getItemCount reads its size directly.
     */
    private List<MarketingCirclePageModel.Data.X> itemList;
    private OnItemClickListener onItemClickListener;

    public MarketingCircleAdapter(Context context, List<MarketingCirclePageModel.Data.X> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public MarketingCircleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_marketing_circle, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String title=itemList.get(position).getTitle();
        String content=itemList.get(position).getContent();
        String contentImg=itemList.get(position).getContentImg1();
        String state=itemList.get(position).getState();
        String checkState=itemList.get(position).getCheckState();
        String remark=itemList.get(position).getRemark();
        int shareNum=itemList.get(position).getShareNum();
        int commentNum=itemList.get(position).getCommentNum();
        String createDate=itemList.get(position).getCreateDate();
        int praiseNum=itemList.get(position).getPraiseNum();

        holder.name.setText(title);
        // Only checkState values 2 and 3 reveal anything: 2 shows passLayout, and 3 shows remark
        // prefixed with the rejection-reason label. A value of 0, or any other value, hides both.
        // Each branch sets both views because a recycled holder keeps the visibility left by the
        // row it last showed.
        if (checkState.equals("0")){
            holder.passLayout.setVisibility(View.GONE);
            holder.remark.setVisibility(View.GONE);
        }else if (checkState.equals("2")){
            holder.passLayout.setVisibility(View.VISIBLE);
            holder.remark.setVisibility(View.GONE);
        }else if (checkState.equals("3")){

            holder.passLayout.setVisibility(View.GONE);
            holder.remark.setVisibility(View.VISIBLE);
            holder.remark.setText("拒绝理由："+remark);
        }else {
            holder.passLayout.setVisibility(View.GONE);
            holder.remark.setVisibility(View.GONE);
        }
        // The HTML content goes into the holder's RichEditor through the RE wrapper obtained for
        // that view. The wrapper is then made non-editable, so the row only displays the post
        // body, in gray text on a white background.
        RE re = RE.Companion.getInstance(holder.desc);
        re.setHtml(content);
        re.setTextSize(1);
        re.setTextColor(Color.GRAY);
        re.setEditable(false);
        re.setTextBackgroundColor(Color.WHITE);

        Glide.with(context).load(contentImg).into(holder.pic);
        // Each count is shown with its Chinese label appended; for example, a shareNum of 5
        // becomes 5转发 (forwards).
        holder.forward.setText(shareNum+"转发");
        holder.evaluate.setText(commentNum+"评论");
        holder.like.setText(praiseNum+"点赞");
        // Keeps only the text before the first space, so "A B" shows "A". If createDate is null,
        // or contains only spaces so that split returns no element, the catch shows createDate
        // unchanged instead.
        try {
            String date=createDate.split(" ")[0];
            holder.time.setText(date);
        }catch (Exception e){
            holder.time.setText(createDate);
        }

        // A state of "0" shows the off-shelf label; any other value clears the text so a recycled
        // row does not keep it.
        if (state.equals("0")){
            holder.state.setText("下架中");
        }else {
            holder.state.setText("");
        }


        // The listener field is read when the click happens, not when the row is bound, so a
        // listener registered after binding still receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView pic;
        public TextView name;
        public RichEditor desc;
        public TextView forward;
        public TextView evaluate;
        public TextView time;
        public TextView remark;
        public RelativeLayout passLayout;
        public TextView like;
        public TextView state;

        public ViewHolder(View view) {
            super(view);
            pic = (ImageView) view.findViewById(R.id.item_marketing_circle_iv_pic);
            name = (TextView) view.findViewById(R.id.item_marketing_circle_tv_name);
            desc = (RichEditor) view.findViewById(R.id.item_marketing_circle_tv_desc);
            forward = (TextView) view.findViewById(R.id.item_marketing_circle_forward);
            evaluate = (TextView) view.findViewById(R.id.item_marketing_circle_evaluate);
            remark=view.findViewById(R.id.item_marketing_circle_remark);
            passLayout=view.findViewById(R.id.item_marketing_circle_rl);
            like=view.findViewById(R.id.item_marketing_circle_like);
            time=view.findViewById(R.id.item_marketing_circle_time);
            state=view.findViewById(R.id.item_marketing_circle_state);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
