/*
 * Shows a seller's distribution goods as list rows and lets a row be removed from distribution.
 * Each row shows its name, image, struck-through original amount, discount price and earnings. The
 * delete button opens a confirmation dialog; confirming builds a request map from the row's
 * goodsNo and the stored shopId and hands it to the delete presenter. The presenter reports back
 * through getData or showError on this adapter. A reply with code "0" calls the refresh listener
 * so the owner can reload the list; any other code shows the server message. Row taps go to the
 * optional item click listener.
 */
package com.melrirex.seller.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.base.BaseApplication;
import com.melrirex.seller.model.distribution.DistributionGoodsDelModel;
import com.melrirex.seller.presenter.distribution.goodsDel.DistributionGoodsDelImple;
import com.melrirex.seller.presenter.distribution.goodsDel.DistributionGoodsDelListener;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DisGoodsAdapter extends RecyclerView.Adapter<DisGoodsAdapter.ViewHolder> implements DistributionGoodsDelListener {

    /**
     * Activity used to inflate the dialog, load images with Glide and show toasts.
     */
    private Activity context;
    /**
     * Backing rows, used as given and never changed here. Each map must hold goodsAmount,
     * goodsDiscount, disAmount and goodsCost as Double, goodsStock as Integer, and goodsNo,
     * goodsImg and goodsName as String, because onBindViewHolder unboxes them directly.
     */
    private List<Map<String, Object>> itemList;
    /**
     * Delete presenter, built in the constructor with this adapter as its listener, so its results
     * arrive in getData, showError and the request start and finish hooks below.
     */
    private DistributionGoodsDelImple distributionGoodsDelImple;

    //item点击回调接口
    private OnItemClickListener onItemClickListener;//item

    //刷新回调接口
    private OnRefreshListener onRefreshListener;

    //构造器
    public DisGoodsAdapter(Activity context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;

        //初始化presenter
        distributionGoodsDelImple = new DistributionGoodsDelImple(context, this);
    }

    //添加item监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //添加刷新监听
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    //商品删除接口request
    private void requestForGoodsDel(Map<String, Object> map) {
        // The result comes later through getData or showError; itemList is not touched, so the row
        // stays until the owner reloads the data.
        distributionGoodsDelImple.distributionGoodsDel(map);
    }

    //商品删除二次确定框
    private void showDelDialog(String goodsNo) {
        // A new dialog is built on every delete tap and is not kept after it is dismissed.
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_dis_del, null);

        //取消
        ImageView ivCancel = (ImageView) view.findViewById(R.id.dialog_dis_del_iv_cancel);
        //确定
        Button btnConfim = (Button) view.findViewById(R.id.dialog_dis_del_btn_confirm);

        //取消
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //确定
        btnConfim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭弹窗
                dialog.dismiss();

                Map<String, Object> map = new HashMap<>();
                // goodsNo is the value captured when the row was bound, while shopId is read from
                // stored preferences at confirm time.
                map.put("goodsNo", goodsNo);
                map.put("shopId", BaseApplication.getSpUtils().getString("shopId"));
                requestForGoodsDel(map);
            }
        });

        dialog.setContentView(view);

        // The window attributes are set after setContentView and before show, so the dialog opens
        // centred, full width and as tall as its content.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = 0;
        params.y = 0;

        window.setAttributes(params);

        dialog.show();
    }

    //自定义ViewHolder
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPic;
        private TextView tvName;
        private TextView tvDiscount;
        private TextView tvAmount;
        private TextView tvCost;
        private Button btnDel;

        public ViewHolder(View itemView) {
            super(itemView);

            ivPic = (ImageView) itemView.findViewById(R.id.item_my_dis_goods_iv_pic);
            tvName = (TextView) itemView.findViewById(R.id.item_my_dis_goods_tv_name);
            tvDiscount = (TextView) itemView.findViewById(R.id.item_my_dis_goods_tv_discount);
            tvAmount = (TextView) itemView.findViewById(R.id.item_my_dis_goods_tv_amount);
            tvCost = (TextView) itemView.findViewById(R.id.item_my_dis_goods_tv_cost);
            btnDel = (Button) itemView.findViewById(R.id.item_my_dis_goods_btn_del);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_dis_goods, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A missing key or a value of another boxed type fails here, e.g. an Integer stored under
        // goodsAmount throws ClassCastException and a null throws on unboxing.
        double goodsAmount = (Double) itemList.get(position).get("goodsAmount");
        double goodsDiscount = (Double) itemList.get(position).get("goodsDiscount");
        double disAmount = (Double) itemList.get(position).get("disAmount");
        double goodsCost = (Double) itemList.get(position).get("goodsCost");
        final String goodsNo = (String) itemList.get(position).get("goodsNo");
        String goodsImg = (String) itemList.get(position).get("goodsImg");
        String goodsName = (String) itemList.get(position).get("goodsName");
        int goodsStock = (Integer) itemList.get(position).get("goodsStock");

        holder.tvName.setText(goodsName);

        //中划线
        holder.tvAmount.getPaint().setFlags(holder.tvAmount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The strike-through flag set just above is OR'd into the existing paint flags, so other
        // flags stay and setting it again on a reused holder changes nothing. Each amount goes
        // through String.valueOf first, so 12.5 reaches CommUtil.getCurrencyFormt as "12.5".
        holder.tvAmount.setText(String.format("￥%s", CommUtil.getCurrencyFormt(String.valueOf(goodsAmount))));
        holder.tvDiscount.setText(String.format("￥%s", CommUtil.getCurrencyFormt(String.valueOf(goodsDiscount))));
        holder.tvCost.setText(String.format("赚￥%s", CommUtil.getCurrencyFormt(String.valueOf(disAmount))));

        Glide.with(context).load(goodsImg).into(holder.ivPic);

        //删除
        holder.btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion always goes through the confirmation dialog; nothing is sent from this
                // tap alone.
                showDelDialog(goodsNo);
            }
        });

        //item绑定事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {//防止未设置监听器而该崩
                    // position is the value captured when this holder was last bound.
                    onItemClickListener.onItemClick(holder.itemView, position);//覆写回调方法，holder.itemView
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void getData(DistributionGoodsDelModel model) {
        // Only code "0" counts as success; any other code, null included, shows the server
        // message. On success onRefreshListener is called with no null check, so
        // setOnRefreshListener must be called before a delete can succeed.
        if (!"0".equals(model.getCode())) {
            ToastUtils.showToast(context, model.getMessage());
            return;
        }

        //刷新回调
        onRefreshListener.onRefresh();
    }

    @Override
    public void showError(String msg) {
        // msg is not shown; the user always sees the generic network-error string.
        ToastUtils.showToast(context, context.getResources().getString(R.string.net_error));
    }

    /**
     * Request start and finish need no UI change here.
     */
    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestFinish() {

    }

    /**
     * 刷新传递
     */
    public interface OnRefreshListener {
        /**
         * Called after a delete returns code "0", so the owner can reload itemList and notify the
         * adapter.
         */
        void onRefresh();
    }

    /**
     * item传递
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
