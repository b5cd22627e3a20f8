/*
 * Shows the replies under one marketing-circle comment, reusing the comment row layout
 * item_marketing_circle_evaluate but hiding its message icon and reply text on every bind. Each
 * reply shows the shop's stored name and logo when it has an adminId, or else the replier's own
 * name and avatar; the content is decoded with StringUtil.unicodeToString. The adapter also holds
 * the same reply-dialog and request path as the comment list: sendReply builds the request, and
 * the MarketingCircleEvaluateReplyImple created in the constructor sends it. The result comes back
 * to getData, which calls the OnRefreshListener on a success code.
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

public class MarketingCircleEvaluateReplyAdapter extends RecyclerView.Adapter<MarketingCircleEvaluateReplyAdapter.ViewHolder> implements MarketingCircleEvaluateReplyListener {
    private Context context;
    /**
     * Stores the caller's list itself; getItemCount and every bind read from it directly.
     */
    private List<MarketingCircleEvaluateListModel.Data.CommentReply> itemList;
    private OnItemClickListener onItemClickListener;
    private OnRefreshListener onRefreshListener;
    private MarketingCircleEvaluateReplyImple marketingCircleEvaluateReplyImple;
    /**
     * Sent as the title of each reply request; it is null until setTitle is called.
     */
    private String title;

    public MarketingCircleEvaluateReplyAdapter(Context context, List<MarketingCircleEvaluateListModel.Data.CommentReply> itemList) {
        this.context = context;
        this.itemList = itemList;
        this.marketingCircleEvaluateReplyImple = new MarketingCircleEvaluateReplyImple(context, this);
    }

    @Override
    public MarketingCircleEvaluateReplyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_marketing_circle_evaluate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String adminId = itemList.get(position).getAdminId();
        String username = itemList.get(position).getUsername();
        String content = itemList.get(position).getContent();
        String headIcon = itemList.get(position).getHeadIcon();
        String createDate = itemList.get(position).getCreateDate();
        // Both views are hidden on every bind because the shared layout includes them for comment
        // rows; setting them each time keeps recycled holders consistent.
        holder.msgIcon.setVisibility(View.GONE);
        holder.reply.setVisibility(View.GONE);
        // If any step here throws, the exception is printed and the rest of this block is skipped;
        // the listeners below are still attached.
        try {
            // A non-empty adminId means the reply came from the shop, so the stored shopName and
            // logo are shown instead of the reply's username and headIcon.
            if (!TextUtils.isEmpty(adminId)) {
                holder.name.setText(BaseApplication.getSpUtils().getString("shopName"));
                Glide.with(context).load(BaseApplication.getSpUtils().getString("logo")).into(holder.avatar);
            } else {
                holder.name.setText(username);
                Glide.with(context).load(headIcon).into(holder.avatar);
            }
            // Unlike the comment list, this shows the full createDate string without cutting it at
            // the first space.
            holder.time.setText(createDate);
            String unicodeToString = StringUtil.unicodeToString(content);
            holder.desc.setText(unicodeToString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.msgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReplyIconClick(position, v);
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

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    public void showError(String string) {
        // Request errors reported by the presenter are shown as a toast; onRequestStart and
        // onRequestFinish do nothing.
        ToastUtils.showToast(context, string);
    }

    @Override
    public void getData(MarketingCircleEvaluateReplyModel body) {
        // Only a code equal to "0" triggers onRefreshListener. Any other code, null included,
        // shows the message from the response instead.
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
     * Passes the row view and its position to onItemClickListener when one is set; otherwise the
     * tap does nothing.
     */
    private void onItemViewClick(final ViewHolder holder, int position, View v) {
        if (null != onItemClickListener) {
            onItemClickListener.onItemClick(holder.itemView, position);
        }
    }

    private void showReplyDialog(final int position) {
        // The comment id, adminId and shopId are taken from the tapped reply when the dialog
        // opens, which ties the request to that row.
        final long commentId = itemList.get(position).getCommentId();
        final String adminId = itemList.get(position).getAdminId();
        final String shopId = itemList.get(position).getShopId();
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_community_reply, null);
        final TextView sendTV = (TextView) view.findViewById(R.id.dialog_community_reply_tv_send);
        final EditText contentET = (EditText) view.findViewById(R.id.dialog_community_reply_et_content);
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Anchors the dialog to the bottom at full width and content height, with no offset.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
        dialog.show();
        sendTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply(contentET, dialog, shopId, adminId, commentId, v);
            }
        });
    }

    private void sendReply(EditText contentET, final Dialog dialog, String shopId, String adminId, final long commentId, View view) {
        String content = contentET.getText().toString().trim();
        // Text that is blank after trimming returns early, with the dialog still open.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        dialog.dismiss();
        // An empty shopId on the reply falls back to the stored shopId. adminId has no fallback
        // and is sent exactly as the reply carried it, empty or not.
        if (TextUtils.isEmpty(shopId)) {
            shopId = BaseApplication.getSpUtils().getString("shopId");
        }
        // The text is sent encoded with stringToUnicode, while bound rows pass their content
        // through unicodeToString.
        String contentStr = StringUtil.stringToUnicode(content);
        MarketingCircleEvaluateReplyVo vo = new MarketingCircleEvaluateReplyVo();
        vo.setAdminId(adminId);
        vo.setTitle(title);
        vo.setShopId(shopId);
        vo.setCommentId(commentId);
        vo.setContent(contentStr);
        requestForCommentReply(vo);
        // The field is cleared after the request is handed to the presenter; the dialog was
        // already dismissed above.
        contentET.setText("");
    }

    private void requestForCommentReply(MarketingCircleEvaluateReplyVo vo) {
        marketingCircleEvaluateReplyImple.marketingCircleEvaluateReply(vo);
    }
}
