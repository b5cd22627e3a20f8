/*
 * Lists shop banners as image rows followed by one trailing add row, and handles deleting and
 * editing banners from each row. Deleting sends the banner id through DecorateBannerDelImple,
 * which this adapter creates with itself as the DecorateBannerDelListener. On a success code it
 * calls OnRefreshListener rather than removing the row itself, so the owner has to reload the
 * list. Editing opens DecorateBannerActivity with the banner and its position. Row taps and
 * add-row taps go to separate optional listeners.
 */
package com.melrirex.seller.adapter.decorate;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.melrirex.seller.R;
import com.melrirex.seller.activity.decorate.DecorateBannerActivity;
import com.melrirex.seller.model.decorate.DecorateBannerDelModel;
import com.melrirex.seller.model.decorate.DecorateBannerPageModel;
import com.melrirex.seller.presenter.decorate.banner.del.DecorateBannerDelImple;
import com.melrirex.seller.presenter.decorate.banner.del.DecorateBannerDelListener;
import com.melrirex.seller.util.ToastUtils;

import java.util.List;

public class DecorateBannerRecyclerAdapter extends RecyclerView.Adapter implements DecorateBannerDelListener {
    /**
     * 头部的个数
     */
    private static final int HEAD_COUNT = 0;
    /**
     * 脚部的个数
     */
    private static final int FOOT_COUNT = 1;
    /**
     * 头部类型
     */
    private static final int TYPE_HEAD = 0;
    /**
     * 内容类型
     */
    private static final int TYPE_CONTENT = 1;
    /**
     * 脚部类型
     */
    private static final int TYPE_FOOTER = 2;
    private Context context;
    private List<DecorateBannerPageModel.DataBean.ListBean> itemList;
    private OnItemClickListener onItemClickListener;
    private OnFootClickListener onFootClickListener;

    /**
     * Created in the constructor with this adapter passed as its DecorateBannerDelListener, the
     * interface whose getData, showError and request hooks this class implements.
     */
    private DecorateBannerDelImple decorateBannerDelImple;
    /**
     * 刷新数据监听
     */
    private OnRefreshListener onRefreshListener;

    public DecorateBannerRecyclerAdapter(Context context, List<DecorateBannerPageModel.DataBean.ListBean> itemList) {
        this.context = context;
        this.itemList = itemList;

        this.decorateBannerDelImple=new DecorateBannerDelImple(context,this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_CONTENT gets a banner row; every other type, TYPE_HEAD included, inflates the
        // add-row footer layout.
        if (viewType == TYPE_CONTENT) {
            //内容项
            View view = LayoutInflater.from(context).inflate(R.layout.item_decorate_banner, parent, false);
            return new ContentHolder(view);
        } else {
            //脚部项
            View view = LayoutInflater.from(context).inflate(R.layout.item_decorate_banner_add, parent, false);
            return new FootHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // HEAD_COUNT is 0 and isHead returns false, so no offset is subtracted and a content
        // position is also its index in itemList.
        if (holder instanceof HeadHolder) {
            //头部无内容
        } else if (holder instanceof ContentHolder) {
            //获取内容数据
            String bannerImage = itemList.get(position).getBanner();

            // Glide loads the banner URL and replaces any pending load on this ImageView, so a
            // recycled row does not end up showing an earlier banner.
            Glide.with(context).
                    load(bannerImage)
                    .into(((ContentHolder) holder).pic);

            ((ContentHolder) holder).delete.setOnClickListener(view -> {

                // The row is not removed from itemList here; it stays until OnRefreshListener
                // reloads the data after a successful response.
                onDeleteClick(position, view);
            });

            ((ContentHolder) holder).url.setOnClickListener(view -> {

                // Tapping the url text opens the edit screen for this banner.
                onEditClick(position, view);
            });

            //添加响应
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // Optional listener; the position passed is the one from the last bind.
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                }
            });
        } else if (holder instanceof FootHolder) {
            //添加监听
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onFootClickListener != null) {
                        // The add row passes its own position, which equals getContentSize().
                        onFootClickListener.onFootClick(holder.itemView, position);
                    }
                }
            });
        }
    }

    private void onDeleteClick(int position,View view){
        // Reads the banner id at the bound position and makes it the only argument of the delete
        // request.
        Integer bannerId= (int) itemList.get(position).getBannerId();

        requestForBannerDel(bannerId);

    }

    private void onEditClick(int position, View view) {
        Intent intent=new Intent(context, DecorateBannerActivity.class);
        // The ListBean travels as an Intent extra, so the edit screen receives it as an extra
        // rather than reading itemList; the position goes along beside it.
        intent.putExtra("bannerData", itemList.get(position));
        intent.putExtra("position", position);

        context.startActivity(intent);
    }





    /**
     * info:接口请求
     */
    private void requestForBannerDel(Integer bannerId) {

        // Fire-and-forget from the adapter's side; the outcome arrives through getData or
        // showError.
        decorateBannerDelImple.decorateBannerDel(bannerId);
    }


    @Override
    public int getItemViewType(int position) {
        // Order matters: the footer check runs before falling back to content, so the slot just
        // past the last banner becomes the add row.
        if (isHead(position)) {
            return TYPE_HEAD;
        } else if (isFoot(position)) {
            return TYPE_FOOTER;
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public int getItemCount() {
        // One footer always follows the content. For example, 3 banners give 0 + 3 + 1 = 4 rows
        // with the add row at position 3, and an empty list still shows the add row alone.
        return HEAD_COUNT + getContentSize() + FOOT_COUNT;
    }

    @Override
    public void getData(DecorateBannerDelModel data) {
        // Code "0" means success. Any other code shows the server message and skips the refresh,
        // leaving the list unchanged.
        if (!"0".equals(data.getCode())) {

            ToastUtils.showToast(context, data.getMessage());
            return;
        }

        // Refresh is left to the owner, which must reload itemList and notify the adapter before
        // the deleted banner disappears.
        if(onRefreshListener!=null){
            onRefreshListener.onRefresh();
        }

    }

    public boolean isHead(int position) {

        return false;
    }

    /**
     * 获取内容项的数量
     *
     * @return
     */
    public int getContentSize() {

        return itemList.size();
    }

    public boolean isFoot(int position) {

        // The footer sits right after the last content row: with HEAD_COUNT 0 and 3 items, only
        // position 3 is the footer.
        return position == HEAD_COUNT + getContentSize();
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    public void showError(String msg) {
        // Delete errors are shown as a toast only; onRequestStart and onRequestFinish show no
        // progress.
        ToastUtils.showToast(context, msg);
    }


    /**
     * 设置item的回调监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 设置脚部的回调监听
     *
     * @param listener
     */
    public void setOnFootClickListener(OnFootClickListener listener) {
        this.onFootClickListener = listener;
    }


    public void setOnRefreshListener(OnRefreshListener onRefreshListener){
        this.onRefreshListener=onRefreshListener;
    }


    /**
     * 内容项
     */
    public class ContentHolder extends RecyclerView.ViewHolder {
        public TextView delete;
        public ImageView pic;
        public TextView url;

        public ContentHolder(View view) {
            super(view);
            pic = (ImageView) view.findViewById(R.id.item_decorate_banner_iv_pic);
            url = (TextView) view.findViewById(R.id.item_decorate_banner_tv_url);
            delete = (TextView) view.findViewById(R.id.item_decorate_banner_tv_del);
        }
    }

    /**
     * 头部
     */
    public class HeadHolder extends RecyclerView.ViewHolder {
        public HeadHolder(View view) {
            super(view);
        }
    }

    /**
     * 脚部项
     */
    public class FootHolder extends RecyclerView.ViewHolder {
        public FootHolder(View view) {
            super(view);
            RelativeLayout add = (RelativeLayout) view.findViewById(R.id.item_decorate_banner_add_rl);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnFootClickListener {
        void onFootClick(View view, int position);
    }

    public interface OnRefreshListener{

        void onRefresh();
    }

}
