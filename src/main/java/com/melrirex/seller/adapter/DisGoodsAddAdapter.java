/*
 * Lists goods a seller can add to distribution and submits a commission for a good and for each of
 * its specs. Binding a row shows its name, stock and discount price and starts an HTTP GET that
 * fills a per-row spec list asynchronously. The submit button opens a dialog pre-filled with the
 * row's disAmount and one row per loaded spec. Confirming sends a goods update marked isDis "Y",
 * then one spec update for each spec whose amount was filled in. Goods-update replies reach
 * getData, which on code "0" calls the refresh listener; spec-update replies and errors are not
 * acted on.
 */
package com.melrirex.seller.adapter;

import android.app.Activity;
import android.app.Dialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.http.BaseCallBack;
import com.melrirex.seller.http.OkHttpStoreManager;
import com.melrirex.seller.model.goods.GoodsSpecListModel;
import com.melrirex.seller.model.goods.GoodsSpecUpdateModel;
import com.melrirex.seller.model.goods.GoodsUpdateModel;
import com.melrirex.seller.presenter.goods.specUpdate.GoodsSpecUpdateImple;
import com.melrirex.seller.presenter.goods.specUpdate.GoodsSpecUpdateListener;
import com.melrirex.seller.presenter.goods.update.GoodsUpdateImple;
import com.melrirex.seller.presenter.goods.update.GoodsUpdateListener;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class DisGoodsAddAdapter extends RecyclerView.Adapter<DisGoodsAddAdapter.ViewHolder> implements GoodsUpdateListener, GoodsSpecUpdateListener {

    private Activity context;
    /**
     * Backing rows; each map must hold goodsAmount, goodsDiscount, disAmount and goodsCost as
     * Double, goodsStock as Integer, and goodsNo, state, goodsImg, goodsName and goodsKind as
     * String, since onBindViewHolder unboxes them directly and throws on a missing or differently
     * typed value.
     */
    private List<Map<String, Object>> itemList;
    /**
     * Both presenters take this adapter as listener, so their replies land on the two getData
     * overloads below.
     */
    private GoodsUpdateImple goodsUpdateImple;
    private GoodsSpecUpdateImple goodsSpecUpdateImple;

    //item点击回调接口
    private OnItemClickListener onItemClickListener;//item

    //刷新回调接口
    private OnRefreshListener onRefreshListener;

    //构造器
    public DisGoodsAddAdapter(Activity context, List<Map<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;

        goodsUpdateImple = new GoodsUpdateImple(context, this);
        goodsSpecUpdateImple = new GoodsSpecUpdateImple(context, this);
    }

    //添加item监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //添加刷新监听
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    //分销商品添加接口request
    private void requestForGoodsUpdate(Map<String, Object> map) {
        // The reply arrives in getData(GoodsUpdateModel).
        goodsUpdateImple.goodsUpdate(map);
    }

    //商品规格更新接口request
    private void requestForGoodsSpecUpdate(Map<String, Object> map) {
        // The reply arrives in getData(GoodsSpecUpdateModel), which leaves the UI unchanged.
        goodsSpecUpdateImple.goodsSpecUpdate(map);
    }

    //自定义ViewHolder
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPic;
        private TextView tvName;
        private TextView tvStock;
        private TextView tvDiscount;
        private Button btnSubmit;

        public ViewHolder(View itemView) {
            super(itemView);

            ivPic = (ImageView) itemView.findViewById(R.id.item_dis_goods_add_iv_pic);
            tvName = (TextView) itemView.findViewById(R.id.item_dis_goods_add_tv_name);
            tvDiscount = (TextView) itemView.findViewById(R.id.item_dis_goods_add_tv_discount);
            tvStock = (TextView) itemView.findViewById(R.id.item_dis_goods_add_tv_stock);
            btnSubmit = (Button) itemView.findViewById(R.id.item_dis_goods_add_btn_submit);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dis_goods_add, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A fresh spec list is made on every bind, including rebinds while scrolling, and each
        // bind sends its own spec request. The request and this row's submit click share the list;
        // it starts empty and is filled only when the spec reply arrives.
        final List<Map<String, Object>> specList = new ArrayList<>();

        double goodsAmount = (Double) itemList.get(position).get("goodsAmount");
        final double goodsDiscount = (Double) itemList.get(position).get("goodsDiscount");
        final double disAmount = (Double) itemList.get(position).get("disAmount");
        double goodsCost = (Double) itemList.get(position).get("goodsCost");
        final String goodsNo = (String) itemList.get(position).get("goodsNo");
        String state = (String) itemList.get(position).get("state");
        String goodsImg = (String) itemList.get(position).get("goodsImg");
        String goodsName = (String) itemList.get(position).get("goodsName");
        String goodsKind = (String) itemList.get(position).get("goodsKind");
        int goodsStock = (Integer) itemList.get(position).get("goodsStock");

        holder.tvName.setText(goodsName);
        // Stock is formatted with %s, so an Integer 8 prints as "8".
        holder.tvStock.setText(String.format("库存：%s", goodsStock));
        holder.tvDiscount.setText(String.format("￥ %s", CommUtil.getCurrencyFormt(String.valueOf(goodsDiscount))));

        Glide.with(context).load(goodsImg).into(holder.ivPic);

        //加载规格
        requestForGoodsSpec(goodsNo, specList);

        //加入分销
        holder.btnSubmit.setOnClickListener(new View.OnClickListener() {
            // The dialog gets the row's disAmount as its starting value and this bind's specList,
            // so it shows whatever specs have loaded by the time of the tap.
            @Override
            public void onClick(View view) {
                //弹出窗
                showDisAddDialog(goodsNo, disAmount, specList);
            }
        });

        //item绑定事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {//防止未设置监听器而该崩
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
    public void getData(GoodsUpdateModel model) {
        // Only code "0" counts as success; any other code shows the server message. On success
        // onRefreshListener is called with no null check, so it must be set before a submit can
        // succeed; the fixed confirmation toast follows the refresh callback.
        if (!"0".equals(model.getCode())) {
            ToastUtils.showToast(context, model.getMessage());
            return;
        }

        //刷新回调
        onRefreshListener.onRefresh();

        ToastUtils.showToast(context, "您的分销商品已成功提交审核");
    }

    /**
     * Spec-update replies are not inspected.
     */
    @Override
    public void getData(GoodsSpecUpdateModel model) {

    }

    //加入分销弹窗
    private void showDisAddDialog(String goodsNo, double amount, List<Map<String, Object>> specList) {
        // A new dialog is built on each submit tap and is not kept after dismissal.
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_dis_add, null);

        ImageView ivCancel = (ImageView) view.findViewById(R.id.dialog_dis_add_iv_cancel);
        final EditText etAmount = (EditText) view.findViewById(R.id.dialog_dis_add_et_amount);
        Button btnConfim = (Button) view.findViewById(R.id.dialog_dis_add_btn_confirm);
        final RecyclerView rvSpec = (RecyclerView) view.findViewById(R.id.dialog_dis_add_rv);

        // String.valueOf on a double always gives a decimal form, so an amount of 5 is pre-filled
        // as "5.0".
        etAmount.setText(String.valueOf(amount));
        DisSpecListAdapter adapter = new DisSpecListAdapter(context, specList);
        // Every spec row is laid out and kept, however many there are, because confirm reads each
        // typed amount back from its row view.
        rvSpec.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
                extraLayoutSpace[0] = extraLayoutSpace[1] = Integer.MAX_VALUE / 4;
            }
        });
        rvSpec.setAdapter(adapter);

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
                // The dialog is dismissed before the inputs are checked, so an empty or
                // non-numeric amount shows its toast after the dialog has already closed.
                dialog.dismiss();

                String strAmount = etAmount.getText().toString().trim();
                //非空判断
                if (TextUtils.isEmpty(strAmount)) {
                    // The main amount is only checked for emptiness and is sent as the trimmed
                    // text, not parsed.
                    ToastUtils.showToast(context, "请输入分销佣金");
                    return;
                }

                Map<String, Object> map = new HashMap<>();
                map.put("goodsNo", goodsNo);
                map.put("isDis", "Y");
                map.put("disAmount", strAmount);

                List<Map<String, Object>> specMaps = new ArrayList<>();

                // Child i of rvSpec is taken as the row for specList entry i: the layout manager
                // keeps every spec row laid out, in list order.
                for (int i = 0; i < specList.size(); i++) {
                    EditText et = (EditText) rvSpec.getChildAt(i).findViewById(R.id.item_dis_spec_list_et_amount);

                    // Spec amounts are not trimmed; an empty field skips that spec, so only specs
                    // with a typed amount get an update.
                    String strGoodsSpecAmount = et.getText().toString();
                    //防空处理
                    if (TextUtils.isEmpty(strGoodsSpecAmount)) {
                        continue;
                    }

                    // goodsSpecId is a Long, as stored by requestForGoodsSpec.
                    long goodsSpecId = (long) specList.get(i).get("goodsSpecId");

                    Map<String, Object> map1 = new HashMap<>();
                    map1.put("goodsSpecId", goodsSpecId);
                    // Text that is not a number stops here, before any update is sent.
                    try {
                        // Double.valueOf turns text like "3" or "2.50" into 3.0 and 2.5.
                        map1.put("disAmount", Double.valueOf(strGoodsSpecAmount));
                    } catch (NumberFormatException e) {
                        ToastUtils.showToast(context, "请输入分销佣金");
                        return;
                    }
                    specMaps.add(map1);
                }

                // All parsing is done before this point, so either every update is sent or none
                // is. The goods update is issued first, then one separate spec update per filled
                // spec.
                requestForGoodsUpdate(map);
                for (Map<String, Object> map1 : specMaps) {
                    requestForGoodsSpecUpdate(map1);
                }
            }
        });

        dialog.setContentView(view);

        // Attributes are applied after setContentView and before show, giving a centred,
        // full-width dialog as tall as its content.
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

    /**
     * Errors from either presenter leave the UI unchanged.
     */
    @Override
    public void showError(String msg) {

    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestFinish() {

    }

    //查询规格
    private void requestForGoodsSpec(String goodsNo, final List<Map<String, Object>> specList) {
        // goodsNo is appended to the query string as it is, without encoding.
        String API = "http://seller-api.example/gateway/store-platform/goodsSpec/findGoodsSpecListApi?goodsNo=" + goodsNo;

        OkHttpStoreManager.get(API, new BaseCallBack<GoodsSpecListModel>() {
            @Override
            public void onSuccess(GoodsSpecListModel model) {
                // A non-zero code or empty data leaves specList empty, so the dialog shows no spec
                // rows and confirm sends no spec updates.
                if (!"0".equals(model.getCode())) {
                    return;
                }

                if (model.getData().isEmpty()) {
                    return;
                }

                for (int i = 0; i < model.getData().size(); i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("goodsSpecName", model.getData().get(i).getGoodsSpecName());
                    // Each spec keeps only its name and id, in reply order, which is the order the
                    // dialog's rows and the confirm loop follow.
                    map.put("goodsSpecId", model.getData().get(i).getGoodsSpecId());

                    // The list is filled in place and no adapter is notified here.
                    specList.add(map);
                }
            }

            @Override
            public void onStart() {

            }

            // Error and failure callbacks do nothing, so a failed fetch leaves the row with an
            // empty spec list.
            @Override
            public void onError(int code) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * 刷新传递
     */
    public interface OnRefreshListener {
        /**
         * Called after a goods update returns code "0", so the owner can reload itemList.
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
