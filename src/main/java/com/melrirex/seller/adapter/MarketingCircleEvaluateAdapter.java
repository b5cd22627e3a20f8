/*
 * Shows the comments on a marketing-circle post and lets the shop reply to one from a bottom
 * dialog. Each row shows the commenter's name and avatar, or the shop's own stored name and logo
 * when the comment carries an adminId; the content is decoded with StringUtil.unicodeToString.
 * Tapping the message icon opens the dialog, and sending encodes the text with stringToUnicode,
 * packs it into a MarketingCircleEvaluateReplyVo and hands it to the
 * MarketingCircleEvaluateReplyImple built in the constructor. That presenter reports back through
 * this adapter's listener methods, and a success code makes getData call the OnRefreshListener so
 * the owner can reload the list.
 */
package com.melrirex.seller.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.base.BaseApplication;
import com.melrirex.seller.model.marketingcircle.MarketingCircleEvaluateListModel;
import com.melrirex.seller.model.marketingcircle.MarketingCircleEvaluateReplyModel;
import com.melrirex.seller.model.marketingcircle.MarketingCircleEvaluateReplyVo;
import com.melrirex.seller.presenter.marketingcircle.evaluate.reply.MarketingCircleEvaluateReplyImple;
import com.melrirex.seller.presenter.marketingcircle.evaluate.reply.MarketingCircleEvaluateReplyListener;
import com.melrirex.seller.util.StringUtil;
import com.melrirex.seller.util.ToastUtils;
import com.melrirex.seller.view.CircularImage;

import java.util.List;

public class MarketingCircleEvaluateAdapter extends RecyclerView.Adapter<MarketingCircleEvaluateAdapter.ViewHolder> implements MarketingCircleEvaluateReplyListener {
    private Context context;
    private List<MarketingCircleEvaluateListModel.Data> itemList;
    private OnItemClickListener onItemClickListener;
    private OnRefreshListener onRefreshListener;
    /**
     * Created with this adapter as its listener, so reply results arrive in getData and showError
     * below.
     */
    private MarketingCircleEvaluateReplyImple marketingCircleEvaluateReplyImple;
    /**
     * Copied into every reply request; it stays null unless setTitle is called before the user
     * sends.
     */
    private String title;

    public MarketingCircleEvaluateAdapter(Context context, List<MarketingCircleEvaluateListModel.Data> itemList) {
        this.context = context;
        this.itemList = itemList;
        this.marketingCircleEvaluateReplyImple = new MarketingCircleEvaluateReplyImple(context, this);
    }

    @Override
    public MarketingCircleEvaluateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_marketing_circle_evaluate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String adminId = itemList.get(position).getAdminId();
        String username = itemList.get(position).getUsername();
        String headIcon = itemList.get(position).getHeadIcon();
        String content = itemList.get(position).getContent();
        String createDate = itemList.get(position).getCreateDate();
        // If any step here throws, the exception is printed and the rest of this block is skipped;
        // binding still goes on to attach the click listeners below.
        try {
            // A non-empty adminId marks a comment written by the shop, so the name and avatar come
            // from the values stored under shopName and logo rather than from the comment itself.
            if (!TextUtils.isEmpty(adminId)) {
                holder.name.setText(BaseApplication.getSpUtils().getString("shopName"));
                Glide.with(context).load(BaseApplication.getSpUtils().getString("logo")).into(holder.avatar);
            } else {
                holder.name.setText(username);
                Glide.with(context).load(headIcon).into(holder.avatar);
            }
            String unicodeToString = StringUtil.unicodeToString(content);
            holder.desc.setText(unicodeToString);
            // Only the part before the first space is shown, so "A B" becomes "A".
            String date = createDate.split(" ")[0];
            holder.time.setText(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The message icon opens the reply dialog, while the reply text and the whole row both
        // pass the row view to onItemClickListener.
        holder.msgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReplyIconClick(position, v);
            }
        });

        holder.reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReplyTextClick(holder, position, v);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemViewClick(holder, position, v);
            }


        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CircularImage avatar;
        public TextView name;
        public TextView desc;
        public TextView time;
        public ImageView msgIcon;
        public TextView reply;

        public ViewHolder(View view) {
            super(view);
            avatar = (CircularImage) view.findViewById(R.id.item_marketing_circle_evaluate_ci);
            name = (TextView) view.findViewById(R.id.item_marketing_circle_evaluate_tv_name);
            desc = (TextView) view.findViewById(R.id.item_marketing_circle_evaluate_tv_desc);
            time = (TextView) view.findViewById(R.id.item_marketing_circle_evaluate_tv_time);
            reply = (TextView) view.findViewById(R.id.item_marketing_circle_evaluate_tv_reply);
            msgIcon = (ImageView) view.findViewById(R.id.item_marketing_circle_evaluate_iv_msg);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * The request lifecycle callbacks are empty. An error reported through showError is shown as a
     * toast.
     */
    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    public void showError(String string) {
        ToastUtils.showToast(context, string);
    }

    @Override
    public void getData(MarketingCircleEvaluateReplyModel body) {
        // Only a code equal to "0" counts as success. Any other code, including null, shows the
        // server message and skips the refresh.
        if (!"0".equals(body.getCode())) {
            ToastUtils.showToast(context, body.getMessage());
            return;
        }
        if (null != onRefreshListener) {
            onRefreshListener.onRefresh();
        }
    }


    private void onReplyIconClick(final int position, View v) {
        showReplyDialog(position);
    }

    /**
     * The reply text does not open the dialog; it behaves exactly like a tap on the row.
     */
    private void onReplyTextClick(final ViewHolder holder, int position, View v) {
        if (null != onItemClickListener) {
            onItemClickListener.onItemClick(holder.itemView, position);
        }
    }

    private void onItemViewClick(final ViewHolder holder, int position, View v) {
        if (null != onItemClickListener) {
            onItemClickListener.onItemClick(holder.itemView, position);
        }
    }

    private void showReplyDialog(final int position) {
        // The comment id is read when the dialog opens, so the reply targets the row that was
        // tapped at that moment.
        final long commentId = itemList.get(position).getCommentId();
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_community_reply, null);
        final TextView sendTV = (TextView) view.findViewById(R.id.dialog_community_reply_tv_send);
        final EditText contentET = (EditText) view.findViewById(R.id.dialog_community_reply_et_content);
        // The dialog is pinned to the bottom of the window at full width and the height of its
        // content, with no x or y offset.
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
        dialog.show();
        // Each opening builds a new dialog with its own send listener, so the text field and
        // comment id belong to that dialog alone.
        sendTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply(contentET, dialog, commentId, v);
            }
        });
    }

    private void sendReply(EditText contentET, final Dialog dialog, final long commentId, View view) {
        String content = contentET.getText().toString().trim();
        // Blank or whitespace-only text returns early and leaves the dialog open for more typing.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The dialog closes before the request is sent, so a rejected or failed reply is reported
        // only by a toast.
        dialog.dismiss();
        String contentStr = StringUtil.stringToUnicode(content);
        // The shop and admin ids come from the values stored under shopId and adminId, not from
        // the comment, so every reply from this list carries the same ids.
        String shopId = BaseApplication.getSpUtils().getString("shopId");
        String adminId = BaseApplication.getSpUtils().getString("adminId");
        MarketingCircleEvaluateReplyVo vo = new MarketingCircleEvaluateReplyVo();
        vo.setAdminId(adminId);
        vo.setTitle(title);
        vo.setShopId(shopId);
        vo.setCommentId(commentId);
        vo.setContent(contentStr);
        requestForCommentReply(vo);
        // The field is cleared after the request is handed off, by which point the dialog has
        // already been dismissed.
        contentET.setText("");
    }

    private void requestForCommentReply(MarketingCircleEvaluateReplyVo vo) {
        marketingCircleEvaluateReplyImple.marketingCircleEvaluateReply(vo);
    }

}
