/*
 * Lists shop goods and lets the seller submit each one for distribution with a commission,
 * including per-spec commissions. Binding a row starts an HTTP GET for that goods' specs, which
 * fills a list created for that bind. The row's submit dialog shows that same list in a nested
 * RecyclerView through DisSpecListAdapter. On confirm, the dialog builds one AddDisGoodsVo for the
 * goods and one map for each spec with a typed amount, then sends the add request followed by each
 * spec update. Add results come back to getData(AddDisGoodsModel), and spec-update results go to
 * an empty handler.
 */
package com.melrirex.seller.adapter.dis;

import android.app.Activity;
import android.app.Dialog;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.http.BaseCallBack;
import com.melrirex.seller.http.OkHttpStoreManager;
import com.melrirex.seller.model.goods.GoodsListModel;
import com.melrirex.seller.model.goods.GoodsSpecListModel;
import com.melrirex.seller.model.goods.GoodsSpecUpdateModel;
import com.melrirex.seller.model.stock.dis.AddDisGoodsModel;
import com.melrirex.seller.model.stock.dis.AddDisGoodsVo;
import com.melrirex.seller.presenter.goods.dis.add.AddDisGoodsImple;
import com.melrirex.seller.presenter.goods.dis.add.AddDisGoodsListener;
import com.melrirex.seller.presenter.goods.specUpdate.GoodsSpecUpdateImple;
import com.melrirex.seller.presenter.goods.specUpdate.GoodsSpecUpdateListener;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class DisGoodsAddAdapter extends RecyclerView.Adapter<DisGoodsAddAdapter.ViewHolder>
        implements GoodsSpecUpdateListener, AddDisGoodsListener {
    private Activity context;
    /**
     * At submit time shopId and goodsPlatformTypeId are read from the row at the position captured
     * at bind, not from the dialog.
     */
    private List<GoodsListModel.Data.X> itemList;
    /**
     * Both presenters are created with this adapter as listener. Spec-update responses reach
     * getData(GoodsSpecUpdateModel), which does nothing with them.
     */
    private GoodsSpecUpdateImple goodsSpecUpdateImple;
    private AddDisGoodsImple addDisGoodsImple;

    private OnItemClickListener onItemClickListener;
    private OnRefreshListener onRefreshListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public DisGoodsAddAdapter(Activity context, List<GoodsListModel.Data.X> itemList) {
        this.context = context;
        this.itemList = itemList;
        goodsSpecUpdateImple = new GoodsSpecUpdateImple(context, this);
        addDisGoodsImple = new AddDisGoodsImple(context, this);
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView pic;
        public TextView name;
        public TextView discount;
        public TextView stock;
        public Button submitButton;

        public ViewHolder(View view) {
            super(view);
            pic = view.findViewById(R.id.item_dis_goods_add_iv_pic);
            name = view.findViewById(R.id.item_dis_goods_add_tv_name);
            discount = view.findViewById(R.id.item_dis_goods_add_tv_discount);
            stock = view.findViewById(R.id.item_dis_goods_add_tv_stock);
            submitButton = view.findViewById(R.id.item_dis_goods_add_btn_submit);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dis_goods_add, parent, false);
        return new ViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final List<Map<String, Object>> specList = new ArrayList<>();
        final double goodsDiscount = itemList.get(position).getGoodsDiscount();
        final double disAmount = itemList.get(position).getDisAmount();
        final String goodsNo = itemList.get(position).getGoodsNo();
        final String goodsImg = itemList.get(position).getGoodsImg();
        final String goodsName = itemList.get(position).getGoodsName();
        final int goodsStock = itemList.get(position).getGoodsStock();
        holder.name.setText(goodsName);
        // The stock is shown as its integer after the "库存：" label.
        holder.stock.setText(String.format("库存：%s", goodsStock));
        // Only the discount price is shown here. The commission appears solely as the dialog's
        // pre-filled amount.
        holder.discount.setText(String.format("¥ %s", CommUtil.getCurrencyFormt(String.valueOf(goodsDiscount))));
        Glide.with(context)
                .load(goodsImg)
                .into(holder.pic);

        // The GET is asynchronous and fills specList after binding returns. Every rebind, such as
        // scrolling a row back into view, creates a new list and sends another request. A dialog
        // opened before the response shows only the specs added so far, which may be none.
        requestForGoodsSpec(goodsNo, specList);

        holder.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's current commission is passed in so the dialog can pre-fill it.
                showDisAddDialog(position, goodsNo, disAmount, specList);
            }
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

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    public void getData(GoodsSpecUpdateModel data) {

    }

    @Override
    public void getData(AddDisGoodsModel data) {
        // Any code other than "0" is shown as the server's message, and no refresh happens.
        if (!"0".equals(data.getCode())) {
            ToastUtils.showToast(context, data.getMessage());
            return;
        }

        // The refresh runs before the success toast, which tells the seller the goods were
        // submitted for review.
        onRefreshListener.onRefresh();
        ToastUtils.showToast(context, "您的分销商品已成功提交审核");
    }

    @Override
    public void showError(String info) {
        // Unlike the delete adapter, this shows the info text it receives.
        ToastUtils.showToast(context, info);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    private void requestForAddDisGoods(AddDisGoodsVo params) {
        addDisGoodsImple.addDisGoods(params);
    }

    private void requestForGoodsSpec(String goodsNo, final List<Map<String, Object>> specList) {
        //该接口下的 goodsSpecName 是第一个规格，goodsSpecName2是第二个规格
        String url = String.format("http://api.seller.example/gateway/store-platform/goodsSpec/findGoodsSpecListApi?goodsNo=%s", goodsNo);
        OkHttpStoreManager.get(url, new BaseCallBack<GoodsSpecListModel>() {
            @Override
            public void onSuccess(GoodsSpecListModel data) {
                // With a non-"0" code or empty data the list stays empty, so the dialog shows no
                // spec rows and submit sends no spec updates.
                if (!"0".equals(data.getCode())) {
                    return;
                }

                if (data.getData().isEmpty()) {
                    return;
                }

                // Each spec becomes one map with its two names and its id, appended in the order
                // the server returned them.
                for (int i = 0; i < data.getData().size(); i++) {
                    Map<String, Object> spec = new HashMap<>();
                    String name1 = data.getData().get(i).getGoodsSpecName();
                    String name2 = data.getData().get(i).getGoodsSpecName2();
                    Long goodsSpecId = data.getData().get(i).getGoodsSpecId();
                    spec.put("goodsSpecName", name1);
                    spec.put("goodsSpecName2", name2);
                    // goodsSpecId is stored as a Long, and the cast in showDisAddDialog relies on that.
                    spec.put("goodsSpecId", goodsSpecId);
                    specList.add(spec);
                }
            }

            // Errors and network failures are ignored, leaving specList as it was.
            @Override
            public void onError(int errorCode) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends one spec update; its result goes to the empty getData(GoodsSpecUpdateModel).
     */
    private void requestForGoodsSpecUpdate(Map<String, Object> params) {
        goodsSpecUpdateImple.goodsSpecUpdate(params);
    }

    private void showDisAddDialog(final int position, final String goodsNo, final double disAmount, final List<Map<String, Object>> specList) {
        // A new dialog is inflated on every click, each with its own nested list view.
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_dis_add, null);
        ImageView cancel = view.findViewById(R.id.dialog_dis_add_iv_cancel);
        final EditText amount = view.findViewById(R.id.dialog_dis_add_et_amount);
        Button submit = view.findViewById(R.id.dialog_dis_add_btn_confirm);
        final RecyclerView recyclerView = view.findViewById(R.id.dialog_dis_add_rv);

        // The field is pre-filled with the Double's string form, for example 5.0 becomes "5.0".
        amount.setText(String.valueOf(disAmount));

        // The nested adapter gets the same list object that the bind-time request fills.
        DisSpecListAdapter disSpecListAdapter = new DisSpecListAdapter(context, specList);
        // Every spec row is laid out and kept, however many there are, because confirm reads each
        // typed amount back from its row view.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
                // Index 0 is extra space before the visible area and index 1 is extra space after
                // it, both made very large.
                extraLayoutSpace[0] = extraLayoutSpace[1] = Integer.MAX_VALUE / 4;
            }
        });
        recyclerView.setAdapter(disSpecListAdapter);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before validation, so an entry that is rejected has to be
                // typed again in a reopened dialog.
                dialog.dismiss();

                // From here on the name disAmount refers to the typed text, which hides the method
                // parameter of the same name.
                String disAmount = amount.getText().toString().trim();
                if (TextUtils.isEmpty(disAmount)) {
                    ToastUtils.showToast(context, "请输入分销佣金");
                    return;
                }

                // Both values come from the row at the position captured when it was bound.
                String shopId = itemList.get(position).getShopId();
                Long goodsPlatformTypeId = itemList.get(position).getGoodsPlatformTypeId();
                //请求分销商提交该商品并规格
                List<AddDisGoodsVo.X> list = new ArrayList<>();
                // The request carries exactly one goods entry, the one for this row.
                AddDisGoodsVo.X item1 = new AddDisGoodsVo.X();
                item1.setGoodsNo(goodsNo);
                item1.setGoodsPlatformTypeId(goodsPlatformTypeId);
                // Only trimmed, non-empty text reaches here. Text that is not a number shows the
                // prompt and nothing is submitted.
                try {
                    item1.setDisAmount(Double.valueOf(disAmount));
                } catch (NumberFormatException e) {
                    ToastUtils.showToast(context, "请输入分销佣金");
                    return;
                }
                list.add(item1);

                AddDisGoodsVo params = new AddDisGoodsVo();
                params.setShopId(shopId);
                params.setList(list);

                List<Map<String, Object>> specParams = new ArrayList<>();
                //请求分销商提交对应分销商品规格
                for (int i = 0; i < specList.size(); i++) {
                    // Spec amounts are read from the row views, which the layout manager keeps
                    // laid out for every spec row i.
                    EditText disAmount1 = recyclerView.getLayoutManager().findViewByPosition(i)
                            .findViewById(R.id.item_dis_spec_list_et_amount);
                    // A spec row left empty is skipped. For example, three specs typed as "3", ""
                    // and "2.5" produce two update maps.
                    String disAmount2 = disAmount1.getText().toString();
                    if (!TextUtils.isEmpty(disAmount2)) {
                        // Unboxes the Long stored in the spec map into a primitive long.
                        long goodsSpecId = (long) specList.get(i).get("goodsSpecId");
                        Map<String, Object> params1 = new HashMap<>();
                        params1.put("goodsSpecId", goodsSpecId);
                        // Text that is not a number stops here, before any request is sent.
                        try {
                            params1.put("disAmount", Double.valueOf(disAmount2));
                        } catch (NumberFormatException e) {
                            ToastUtils.showToast(context, "请输入分销佣金");
                            return;
                        }
                        // Only specs whose amount parsed successfully are collected, and nothing
                        // is sent until every non-empty amount has parsed.
                        specParams.add(params1);
                    }
                }

                // The goods request goes out first. The spec updates are separate requests sent
                // right after it, without waiting for its result.
                requestForAddDisGoods(params);
                // Each spec update is a separate call, sent in spec-list order.
                for (Map<String, Object> params1 : specParams) {
                    requestForGoodsSpecUpdate(params1);
                }
            }
        });

        //将布局设置给Dialog
        dialog.setContentView(view);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog在窗体中间显示
        dialogWindow.setGravity(Gravity.CENTER);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Same window setup as the delete dialog: full width, content height, centred with no
        // offset.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.x = 0;
        //设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.y = 0;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
}
