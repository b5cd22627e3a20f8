/*
 * Binds a list of stock orders into item rows. Each row shows the goods' image, name, unit price,
 * count and total, plus up to five action buttons chosen from the order's state and shipping mode.
 * onBindViewHolder hides every button, then setState shows and labels the ones that apply, then
 * addListener wires clicks to screens, dialogs or requests. Cancelling goes through
 * StockCancelOrderImple, which reports back to this adapter as its listener. Confirming receipt
 * and submitting a pickup code use OkHttpManager directly. A success from any of these calls
 * OnRefreshListener instead of editing itemList, so setOnRefreshListener must be called before any
 * action can succeed.
 */
package com.melrirex.seller.adapter.stock;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.activity.marketing.PaymentCenterStoreActivity;
import com.melrirex.seller.activity.order.LogisticsDetailsActivity;
import com.melrirex.seller.activity.stock.RefundApplyActivity;
import com.melrirex.seller.activity.stock.RefundDetailsStockActivity;
import com.melrirex.seller.dialog.CustomDialog;
import com.melrirex.seller.http.BaseCallBack;
import com.melrirex.seller.http.OkHttpManager;
import com.melrirex.seller.model.enumE.OrderState;
import com.melrirex.seller.model.enumE.OrderType;
import com.melrirex.seller.model.enumE.PayType;
import com.melrirex.seller.model.order.ExtractQRCodeModel;
import com.melrirex.seller.model.order.OrderCompleteModel;
import com.melrirex.seller.model.stock.StockCancelOrderModel;
import com.melrirex.seller.model.stock.StockConfirmOrderModel;
import com.melrirex.seller.model.stock.StockOrderPageModel;
import com.melrirex.seller.presenter.stock.order.cancel.StockCancelOrderImple;
import com.melrirex.seller.presenter.stock.order.cancel.StockCancelOrderListener;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.util.ConvertUtil;
import com.melrirex.seller.util.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的订单列表数据
 */

public class MyStockOrderAdapter extends RecyclerView.Adapter<MyStockOrderAdapter.ViewHolder> implements StockCancelOrderListener {

    /**
     * Used to inflate dialogs, start activities, show toasts and drive Glide, so it must be able
     * to host dialogs and launch activities.
     */
    private Context context;

    /**
     * Kept as the caller's own list, so the host changes it and then notifies the adapter; every
     * read here goes through a position into this list.
     */
    private List<StockOrderPageModel.Data.X> itemList;

    private OnItemClickListener onItemClickListener;

    /**
     * Shared by the pickup-code dialog and the QR dialog, and replaced each time either opens; the
     * pickup-code confirm button dismisses whatever this field holds when it is clicked.
     */
    private Dialog dialog;

    /**
     * Built with this adapter as its listener, so cancel results come back through onRequestStart,
     * onRequestFinish, showError and getData below.
     */
    private StockCancelOrderImple stockCancelOrderImple;

    private OnRefreshListener onRefreshListener;

    /**
     * Creates the cancel presenter once here, so every row's cancel action shares one instance.
     */
    public MyStockOrderAdapter(Context context, List<StockOrderPageModel.Data.X> itemList) {
        this.context = context;
        this.itemList = itemList;

        stockCancelOrderImple = new StockCancelOrderImple(context, this);
    }





    /**
     * Caches the row's views once per holder; holders are recycled, so every bind must reset
     * button visibility and listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName;

        public TextView tvDiscount;

        public TextView tvAmountTotal;

        public TextView tvNum;

        public ImageView ivPic;


        public TextView refundButton;

        public TextView logisticsButton;

        public TextView cancelButton;

        public TextView receiveButton;

        public TextView payButton;


        public ViewHolder(View view) {
            super(view);


            ivPic = (ImageView) view.findViewById(R.id.item_my_stock_order_iv_pic);
            tvName = (TextView) view.findViewById(R.id.item_my_stock_order_tv_name);
            tvDiscount = (TextView) view.findViewById(R.id.item_my_stock_order_tv_discount);
            tvAmountTotal = (TextView) view.findViewById(R.id.item_my_stock_order_tv_amount_total);
            tvNum = (TextView) view.findViewById(R.id.item_my_stock_order_tv_num);


            // Layout ids btn1 to btn5 map to these fields by role; their labels and meaning per
            // state come from setState and addListener.
            refundButton = (TextView) view.findViewById(R.id.item_my_stock_order_btn1);
            logisticsButton = (TextView) view.findViewById(R.id.item_my_stock_order_btn2);
            cancelButton = (TextView) view.findViewById(R.id.item_my_stock_order_btn3);
            receiveButton = (TextView) view.findViewById(R.id.item_my_stock_order_btn4);
            payButton = (TextView) view.findViewById(R.id.item_my_stock_order_btn5);

        }
    }

    @Override
    public MyStockOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row gets the parent's layout
        // params and RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_stock_order, parent, false);
        return new MyStockOrderAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyStockOrderAdapter.ViewHolder holder, final int position) {

        String imgUrl = itemList.get(position).getGoodsImage();
        String name = itemList.get(position).getGoodsName();
        double discount = itemList.get(position).getGoodsAmount();
        int num = itemList.get(position).getGoodsNum();
        String state = itemList.get(position).getState();
        String shippingMode = itemList.get(position).getShippingMode();


        holder.tvName.setText(name);
        // A count of 3 shows as "x3".
        holder.tvNum.setText("x" + num);
        // The goods amount is shown as the unit price; for example 12.5 is passed to
        // CommUtil.getCurrencyFormt as the string "12.5".
        holder.tvDiscount.setText(String.format("¥%s", CommUtil.getCurrencyFormt(String.valueOf(discount))));
        // The total is the unit amount times the count, for example 12.5 × 3 = 37.5, formatted as
        // the string "37.5".
        holder.tvAmountTotal.setText(String.format("总价：¥%s", CommUtil.getCurrencyFormt(String.valueOf(discount * num))));


        // Glide replaces any pending load on this recycled ImageView, so a scrolled row does not
        // keep an old image.
        Glide.with(context).load(imgUrl).into(holder.ivPic);


        // Holders are recycled, so buttons left visible by a previous order's state are hidden
        // before the current state is applied.
        clearState(holder);


        setState(holder,position);


        // Listeners are attached again on every bind, so they capture this row's order values
        // rather than those of the holder's last order.
        addListener(holder, position);


        // The position is the one captured at this bind; it stays correct only if the adapter is
        // notified whenever itemList changes.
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
    public int getItemCount() {
        return itemList.size();
    }


    /**
     * Implemented by the host to react to taps on a whole row, outside the action buttons.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Implemented by the host to reload the orders after a cancel, receipt confirmation or
     * pickup-code submission returns code "0".
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Hides all five action buttons; setState also calls it, so it runs before any button is
     * shown.
     */
    private void clearState(ViewHolder holder) {
        holder.refundButton.setVisibility(View.GONE);
        holder.logisticsButton.setVisibility(View.GONE);
        holder.cancelButton.setVisibility(View.GONE);
        holder.receiveButton.setVisibility(View.GONE);
        holder.payButton.setVisibility(View.GONE);
    }


    /**
     * Picks buttons from the order's state, then its shipping mode. Both strings must be non-null
     * because equals is called on them. A state that matches no branch, or one of the literal "2",
     * "3" and "5" branches, leaves every button hidden.
     */
    private void setState(ViewHolder holder, int position) {
        clearState(holder);
        String state = itemList.get(position).getState();
        String shippingMode = itemList.get(position).getShippingMode();
        String logisticCode = itemList.get(position).getLogisticCode();


        // The two unpaid-style states show only cancel and pay, whatever the shipping mode.
        if (state.equals(OrderState.STATE_MINUS_1.getValue()) || state.equals(OrderState.STATE_0.getValue())) {
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.payButton.setVisibility(View.VISIBLE);
            holder.payButton.setText("立即支付");
            holder.cancelButton.setText("取消订单");
        }
        else if (state.equals(OrderState.STATE_1.getValue())) {
            holder.refundButton.setVisibility(View.VISIBLE);

            holder.refundButton.setText("申请退款");

            // For shipping mode "0" in this state, only the refund button appears.
            if (shippingMode.equals("0")) {//快递

            }else if (shippingMode.equals("1")) {//自提
                holder.logisticsButton.setVisibility(View.VISIBLE);
                holder.receiveButton.setVisibility(View.VISIBLE);

                holder.logisticsButton.setText("商品核销");
                holder.receiveButton.setText("自提收货");

            }else if (shippingMode.equals("2")) {
                holder.receiveButton.setVisibility(View.VISIBLE);

                holder.receiveButton.setText("自提收货");
            }


        }
        else if (state.equals(OrderState.STATE_10.getValue())) {
            holder.refundButton.setVisibility(View.VISIBLE);

            holder.refundButton.setText("申请退款");

            // In this state, mode "0" offers tracking and a confirm-receipt prompt as well as the
            // refund button.
            if (shippingMode.equals("0")) {//快递
                holder.logisticsButton.setVisibility(View.VISIBLE);
                holder.receiveButton.setVisibility(View.VISIBLE);

                holder.logisticsButton.setText("查看物流");
                holder.receiveButton.setText("确认收货");

            }else if (shippingMode.equals("1")) {//自提
                holder.logisticsButton.setVisibility(View.VISIBLE);
                holder.receiveButton.setVisibility(View.VISIBLE);

                holder.logisticsButton.setText("商品核销");
                holder.receiveButton.setText("自提收货");

            }else if (shippingMode.equals("2")) {
                holder.receiveButton.setVisibility(View.VISIBLE);

                holder.receiveButton.setText("自提收货");
            }

        } else if (state.equals("2") || state.equals("3")) {
        } else if (state.equals(OrderState.STATE_4.getValue())) {

            // The refund button stays visible in this state but shows an in-progress label; its
            // click opens refund details, because addListener maps state "4" to that screen.
            holder.refundButton.setVisibility(View.VISIBLE);

            holder.refundButton.setText("退款中");

            if (shippingMode.equals("0")) {//快递
                holder.logisticsButton.setVisibility(View.VISIBLE);
                holder.logisticsButton.setText("查看物流");
            }

        } else if (state.equals("5")) {
        } else if (state.equals(OrderState.STATE_8.getValue())) {
            holder.refundButton.setVisibility(View.VISIBLE);

            holder.refundButton.setText("申请退款");

            if (shippingMode.equals("0")) {//快递
                // An express order in this state without a logistic code shows only the refund
                // button; tracking and confirmation appear once a code exists.
                if(!TextUtils.isEmpty(logisticCode)){
                    holder.logisticsButton.setVisibility(View.VISIBLE);
                    holder.receiveButton.setVisibility(View.VISIBLE);

                    holder.logisticsButton.setText("查看物流");
                    holder.receiveButton.setText("确认收货");
                }



            }else if (shippingMode.equals("1")) {//自提
                holder.logisticsButton.setVisibility(View.VISIBLE);
                holder.receiveButton.setVisibility(View.VISIBLE);

                holder.logisticsButton.setText("商品核销");
                holder.receiveButton.setText("自提收货");

            }else if (shippingMode.equals("2")) {
                holder.receiveButton.setVisibility(View.VISIBLE);

                holder.receiveButton.setText("自提收货");
            }

        }
    }

    /**
     * Reads the order's values once, at bind time, into finals captured by the click handlers; the
     * receive dialogs later re-read itemList by position.
     */
    private void addListener(ViewHolder holder, final int position) {

        final String state = itemList.get(position).getState();
        final String orderNo = itemList.get(position).getOrderNo();
        final String shippingMode = itemList.get(position).getShippingMode();
        // The shipping fee, not the goods amount, is what the pay button sends as the amount due.
        final double amount = itemList.get(position).getShippingFee();



        holder.refundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = null;
                try {
                    // State "1" or "10" opens the refund application, and state "4", "5" or "8"
                    // opens refund details; the state and order number travel as extras to both
                    // screens.
                    switch (state) {
                        //申请退款
                        case "1":
                        case "10":
                            intent = new Intent(context, RefundApplyActivity.class);
                            break;
                        //查看退款详情
                        case "4":
                        case "5":
                        case "8":
                            intent = new Intent(context, RefundDetailsStockActivity.class);
                            break;
                    }
                    intent.putExtra("state", state);
                    intent.putExtra("orderNo", orderNo);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        holder.logisticsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Mode "0" opens tracking for the order and mode "1" opens the pickup-code entry;
                // any other mode does nothing here.
                if (shippingMode.equals("0")){//查看物流

                    Intent intent = new Intent(context, LogisticsDetailsActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    context.startActivity(intent);

                } else if (shippingMode.equals("1")) {//商品核销
                    showExtractCodeDialog(position);

                }
            }
        });


        // Asks for confirmation first; the order is cancelled only from the dialog's positive
        // button.
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消订单
                showCancelOrderDialog(position);
            }
        });


        holder.receiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Mode "0" asks to confirm receipt, while modes "1" and "2" show the pickup QR
                // code.
                if (shippingMode.equals("0")){//确认收货

                    showCompleteDialog(position);

                }else if (shippingMode.equals("1") || shippingMode.equals("2")){//自提收货

                    showQRCodeDialog(position);
                }
            }
        });

        holder.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Payment is typed by the PayType constant's name, and the amount is sent as a
                // string, so a fee of 8.0 becomes "8.0".
                Intent intent = new Intent(context, PaymentCenterStoreActivity.class);
                intent.putExtra("payType", PayType.STOCK_SHIPPING_FEE.name());
                intent.putExtra("money", String.valueOf(amount));
                intent.putExtra("orderNo", orderNo);

                context.startActivity(intent);

            }
        });

    }


    /**
     * Closes the prompt before sending the request; the button index i is not used.
     */
    private void confirmCancel(String orderNo, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        requestForCancelOrder(orderNo);
    }

    /**
     * Hands off to the presenter; the outcome comes back asynchronously through the listener
     * methods below.
     */
    private void requestForCancelOrder(String orderNo) {
        stockCancelOrderImple.stockCancelOrder(orderNo);
    }

    /**
     * Left empty, so no progress indicator is shown while a cancel request runs.
     */
    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestFinish() {

    }

    /**
     * Shows the presenter's error text as a toast; the list is not refreshed.
     */
    @Override
    public void showError(String errorMsg) {
        ToastUtils.showToast(context, errorMsg);
    }

    /**
     * Code "0" means success and triggers a reload; any other code shows the server message. The
     * "0".equals form also treats a null code as a failure.
     */
    @Override
    public void getData(StockCancelOrderModel model) {
        if(!"0".equals(model.getCode())){
            ToastUtils.showToast(context,model.getMessage());
            return;
        }
        onRefreshListener.onRefresh();
    }

    /**
     * 取消订单
     */
    private void showCancelOrderDialog(int position) {
        // The order number is read when the prompt opens and captured by the confirm lambda.
        final String orderNo = itemList.get(position).getOrderNo();
        new CustomDialog.Builder(context)
                .setBackground(Boolean.TRUE)
                .setTitle("温馨提示")
                .setMessage("是否确认取消订单")
                .setPositiveButton("确认", (dialogInterface, i) -> confirmCancel(orderNo, dialogInterface, i))
                .setNegativeButton("取消", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                }).create().show();
    }



    /**
     * 确认收货
     */
    private void showCompleteDialog(int position) {
        // Reads the order number, shop id and shipping fee as the prompt opens; confirmReceipt
        // uses the fee to choose the endpoint.
        final String orderNo = itemList.get(position).getOrderNo();
        final String shopId = itemList.get(position).getShopId();
        final double shippingFee = itemList.get(position).getShippingFee();

        new CustomDialog.Builder(context)
                .setBackground(Boolean.TRUE)
                .setTitle("温馨提示")
                .setMessage("是否确认收货")
                .setPositiveButton("确认", (dialogInterface, i) -> confirmReceipt(orderNo, shopId, shippingFee, dialogInterface, i))
                .setNegativeButton("取消", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                }).create().show();
    }

    /**
     * 输入提货码弹窗
     *
     */
    private void showExtractCodeDialog(Integer position) {
        // Builds a new dialog each time and stores it in the shared field. The view is inflated
        // without a parent, so its size comes from the window settings applied below.
        dialog = new Dialog(context, R.style.ActionDialogAnimationStyleCenter);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_pick_up_input_code, null);
        EditText etCode = dialogView.findViewById(R.id.et_sms_code_input);
        Button btnConfirm = dialogView.findViewById(R.id.sms_code_confirm);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etCode.getText().toString().trim();
                // Input is trimmed first, so a code of only spaces is rejected with a toast and
                // the dialog stays open.
                if ("".equals(code)) {
                    ToastUtils.showToast(context, "核销码不能为空！");
                    return;
                }

                dialog.dismiss();

                // The shop id and order number are read at click time from whatever itemList holds
                // at this position.
                String shopId = itemList.get(position).getShopId();
                String orderNo = itemList.get(position).getOrderNo();

                // Sends the order, shop and entered code to the same stock confirm request that
                // zero-fee receipts use.
                Map<String, Object> map = new HashMap<>();
                map.put("orderNo", orderNo);
                map.put("shopId", shopId);
                map.put("extractCode", code);

                requestForStockConfirmOrder(map);


            }
        });

        dialog.setContentView(dialogView);
        // The window is set up after setContentView: full width, content height, centred, with
        // zero offsets.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; //设置宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
        dialog.show();
    }



    /**
     * Chooses the endpoint by the shipping fee: exactly 0.00 uses the stock confirm POST, and any
     * other value, even 0.01, uses the completeOrder PUT with the same order and shop map.
     */
    private void confirmReceipt(String orderNo, String shopId, double shippingFee, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();


        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("shopId", shopId);

        //确认收货
        if(shippingFee == 0.00){

            requestForStockConfirmOrder(map);

        }else {

            requestForConfirmOrder(orderNo, map);
        }


    }


    /**
     * getUrlParamsByMap puts the map into the URL query, and the JSON body is an empty map. Code
     * "0" triggers a reload; any other code shows the server message.
     */
    private void requestForStockConfirmOrder(Map<String, Object> map) {

        OkHttpManager.postJson(OkHttpManager.getUrlParamsByMap("https://www.shop.example/gateway/store-api/store/stock/confirmOrderState", map), new HashMap<>(), new BaseCallBack<StockConfirmOrderModel>(){

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StockConfirmOrderModel model) {
                if(!"0".equals(model.getCode())){
                    ToastUtils.showToast(context,model.getMessage());
                    return;
                }
                onRefreshListener.onRefresh();
            }

            // HTTP errors and transport failures show a message; the list is not refreshed.
            @Override
            public void onError(int statusCode) {
                ToastUtils.showToast(context, "请求失败，请稍后重试");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showToast(context, "网络异常，请稍后重试");
            }

            @Override
            public void onFinish() {

            }
        });
    }




    /**
     * 收货
     */
    private void requestForConfirmOrder(String orderNo, Map<String, Object> map) {

        // Sends the order number in the URL query and again inside the JSON body map, along with
        // the shop id.
        OkHttpManager.putJson("https://www.shop.example/gateway/store-api/order/completeOrder?orderNo="+orderNo, map, new BaseCallBack<OrderCompleteModel>(){

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(OrderCompleteModel model) {
                // Any code other than "0", including null, shows the server message and skips the
                // reload.
                if(!"0".equals(model.getCode())){
                    ToastUtils.showToast(context,model.getMessage());
                    return;
                }
                onRefreshListener.onRefresh();

            }

            // Failure messages here match the stock confirm request, and the list is not
            // refreshed.
            @Override
            public void onError(int statusCode) {
                ToastUtils.showToast(context, "请求失败，请稍后重试");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showToast(context, "网络异常，请稍后重试");
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * 订单扫码弹窗
     */
    private void showQRCodeDialog(Integer position) {
        // Re-reads the order from itemList by position as the dialog opens, for display and for
        // the QR request.
        final String shopId = itemList.get(position).getShopId();
        final String goodsName = itemList.get(position).getGoodsName();
        final String imgUrl = itemList.get(position).getGoodsImage();
        final String orderNo = itemList.get(position).getOrderNo();
        final int orderSum = itemList.get(position).getGoodsNum();
        final double money = itemList.get(position).getGoodsAmount();

        dialog = new Dialog(context, R.style.ActionDialogAnimationStyleCenter);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_order_qr_code, null);
        TextView tvName = dialogView.findViewById(R.id.dialog_order_qr_code_tv_name);
        TextView tvSum = dialogView.findViewById(R.id.dialog_order_qr_code_tv_num);
        TextView tvMoney = dialogView.findViewById(R.id.dialog_order_qr_code_tv_amount);
        TextView tvOrderNo = dialogView.findViewById(R.id.dialog_order_qr_code_tv_order_no);
        ImageView img = dialogView.findViewById(R.id.dialog_order_qr_code_iv_pic);
        ImageView ivCode = dialogView.findViewById(R.id.dialog_order_qr_code_iv_code);

        tvName.setText(goodsName);
        // The count fills the %d slot, so 2 items read "共2件商品".
        tvSum.setText(String.format("共%d件商品", orderSum));
        tvOrderNo.setText("订单号：" + orderNo);
        // Shows the total as unit amount times count, for example 12.5 × 2 = 25.0, inside an HTML
        // font tag that colours the amount.
        tvMoney.setText(Html.fromHtml("付款 <font color='#EF4B49'>￥" + CommUtil.getCurrencyFormt(String.valueOf(money * orderSum)) + "</font>"));
        Glide.with(context).load(imgUrl).into(img);



        //请求二维码
        Map<String, Object> map = new HashMap<>();
        // The QR request is tagged with the stock order type, alongside the order and shop ids.
        map.put("orderNo", orderNo);
        map.put("shopId", shopId);
        map.put("orderType", OrderType.STOCK_STOCK.getValue());//存货

        // Starts the QR request before the dialog is shown; the code image is filled in later,
        // whenever the response arrives.
        requestForQRCode(ivCode, map);



        // Same window setup as the pickup-code dialog: full width, content height, centred.
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; //设置宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.x = 0; //设置x坐标
        lp.y = 0; //设置y坐标
        window.setAttributes(lp);

        dialog.show();

    }



    /**
     * Posts the map as URL query parameters with an empty body. On code "0",
     * ConvertUtil.stringToBitmap turns the returned string into the bitmap shown in ivCode. HTTP
     * errors and network failures are ignored, so the code image stays blank with no message.
     */
    private void requestForQRCode(ImageView ivCode, Map<String, Object> map) {

        OkHttpManager.postJson(OkHttpManager.getUrlParamsByMap("https://www.shop.example/gateway/store-api/order/extractQRCode",map), new HashMap<>(), new BaseCallBack<ExtractQRCodeModel>(){

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ExtractQRCodeModel model) {
                if(!"0".equals(model.getCode())){
                    ToastUtils.showToast(context,model.getMessage());
                    return;
                }
                // The returned data is a string, and stringToBitmap turns it into the image shown
                // below.
                String resultQrCode = model.getData();

                ivCode.setImageBitmap(ConvertUtil.stringToBitmap(resultQrCode));
            }

            @Override
            public void onError(int statusCode) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onFinish() {

            }
        });
    }





}
