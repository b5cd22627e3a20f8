/*
 * Shows each goods spec of a stocked item as a row with supply and retail prices, stock total,
 * locked and freed amounts, lock period and sold count, plus a button to apply for deduction of
 * the locked amount. The button appears only when a disShopId has been set, and its text and
 * enabled state come from the spec's applyState and forceFree through setState and setView.
 * Pressing it opens a confirm dialog; confirming builds a StockApplyDeductExpensesVo from the spec
 * and sends it through StockApplyDeductExpensesImple, which reports back to this adapter as its
 * listener. A "0" reply code opens a dialog whose button finishes the host activity.
 */
package com.melrirex.seller.adapter.stock;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.base.BaseApplication;
import com.melrirex.seller.dialog.CustomDialog;
import com.melrirex.seller.model.stock.MyStockGoodsDetailsNewModel;
import com.melrirex.seller.model.stock.StockApplyDeductExpensesModel;
import com.melrirex.seller.model.stock.StockApplyDeductExpensesVo;
import com.melrirex.seller.presenter.stock.applyDeductExpenses.StockApplyDeductExpensesImple;
import com.melrirex.seller.presenter.stock.applyDeductExpenses.StockApplyDeductExpensesListener;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.util.Constants;
import com.melrirex.seller.util.DateUtil;
import com.melrirex.seller.util.ToastUtils;

import java.util.List;

public class MyStockGoodsDetailsAdapter extends RecyclerView.Adapter<MyStockGoodsDetailsAdapter.ViewHolder> implements StockApplyDeductExpensesListener {
    private List<MyStockGoodsDetailsNewModel.Data.GoodsSpec> itemList;
    private Activity context;
    private OnItemClickListener onItemClickListener;
    /**
     * Built in the constructor with this adapter as the listener, so replies for every row arrive
     * at getData and showError here.
     */
    private StockApplyDeductExpensesImple stockApplyDeductExpensesImple;
    /**
     * Copied into each request and tested at bind time; null or empty hides every submit button,
     * so it must be set before rows bind to show them.
     */
    private String disShopId;

    public MyStockGoodsDetailsAdapter(Activity context, List<MyStockGoodsDetailsNewModel.Data.GoodsSpec> itemList) {
        this.context = context;
        this.itemList = itemList;
        this.stockApplyDeductExpensesImple = new StockApplyDeductExpensesImple(context, this);
    }

    /**
     * Copies request fields from the spec at pos: its supply amount becomes stockSupplyCost and
     * its spec stock becomes surplusGoodsNum. A goodsSpecId of -1 is left off the request; any
     * other value is sent. The shop id comes from shared preferences under "shopId" and the
     * provider id from Constants.
     */
    private void applyDeductExpenses(int pos) {
        String goodsNo = itemList.get(pos).getGoodsNo();
        long goodsSpecId = itemList.get(pos).getGoodsSpecId();
        int stockCreditPre = itemList.get(pos).getStockCreditPre();
        double stockSupplyCost = itemList.get(pos).getSupplyAmount();
        int surplusGoodsNum = itemList.get(pos).getGoodsSpecStock();
        StockApplyDeductExpensesVo vo = new StockApplyDeductExpensesVo();
        if (goodsSpecId != -1){
            vo.setGoodsSpecId(goodsSpecId);
        }
        vo.setDisShopId(disShopId);
        vo.setGoodsNo(goodsNo);
        vo.setProviderId(Constants.PROVIDER_ID);
        vo.setShopId(BaseApplication.getSpUtils().getString("shopId"));
        vo.setStockCreditPre(stockCreditPre);
        vo.setStockSupplyCost(stockSupplyCost);
        vo.setSurplusGoodsNum(surplusGoodsNum);
        requestForApplyDeductExpenses(vo);
    }

    private void onSubmitClick(int pos, View v) {
        // Only opens the confirm dialog; nothing is sent until the user confirms there.
        showSubmitDialog(pos);
    }

    /**
     * 确认申请后关闭对话框并提交扣除申请
     * @param pos 位置
     * @param dialog 对话框
     */
    private void onConfirmSubmit(int pos, DialogInterface dialog, int which) {
        dialog.dismiss();
        applyDeductExpenses(pos);
    }

    /**
     * Closing the success dialog also finishes the host activity, so the screen is left once an
     * application has been submitted.
     */
    private void dismissAndFinish(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.context.finish();
    }

    private boolean isSupply(String disShopId){
        // Null and "" both count as not supply, which hides the submit button for every row.
        return !TextUtils.isEmpty(disShopId);
    }

    private void requestForApplyDeductExpenses(StockApplyDeductExpensesVo vo) {
        stockApplyDeductExpensesImple.stockApplyDeductExpenses(vo);
    }

    /***
     * 根据申请状态设置按钮文本和可否点击
     * @param forceFree 是否解锁
     */
    private void setState(ViewHolder holder, String applyState, String forceFree) {
        // Empty applyState: forceFree "0" enables applying, anything else shows it as deducted.
        // "0" waits for review, "1" is deducted, "2" is a rejection that can be reapplied only
        // while forceFree is "0". Any other applyState leaves the button as an earlier bind of
        // this holder set it. forceFree must not be null, since equals is called on it.
        if (TextUtils.isEmpty(applyState)){
            if (forceFree.equals("0")){
                setView(holder,true,"申请扣除锁额");
            }else {
                setView(holder,false,"已扣除锁额");
            }
        }else {
            if (applyState.equals("0")){
                setView(holder,false,"已申请，等待审核");
            }else if(applyState.equals("1")){
                setView(holder,false,"已扣除锁额");
            }else if (applyState.equals("2")){
                if (forceFree.equals("0")){
                    setView(holder,true,"申请被拒绝，您可以重新申请");
                }else {
                    setView(holder,false,"已扣除锁额");
                }
            }
        }
    }

    /***
     * 设置申请扣除按钮文本、文本颜色、可否点击
     */
    private void setView(ViewHolder holder, Boolean enable, String text){
        // Enabled buttons get blue_goods text and disabled ones text_gray_9, so the color always
        // follows whether the button can be pressed.
        holder.submitButton.setEnabled(enable);
        holder.submitButton.setText(text);
        if (enable){
            holder.submitButton.setTextColor(context.getResources().getColor(R.color.blue_goods));
        }else {
            holder.submitButton.setTextColor(context.getResources().getColor(R.color.text_gray_9));
        }
    }

    /**
     * 显示确认申请对话框
     */
    private void showSubmitDialog(int pos) {
        // Only the positive button leads to a request, through onConfirmSubmit with the same pos;
        // the negative one just closes the dialog.
        new CustomDialog.Builder(context)
                .setTitle("温馨提示")
                .setCancelable(false)//不可取消
                .setMessage("申请成功后，锁额将进入您的余额")
                .setPositiveButton("确认申请", (dialog, which) -> onConfirmSubmit(pos, dialog, which))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    private void showSuccDialog() {
        // Has a single button, so after a successful submission the only way out is
        // dismissAndFinish.
        new CustomDialog.Builder(context)
                .setTitle("提示")
                .setCancelable(false)//不可取消
                .setMessage("申请已提交")
                .setPositiveButton("确定", (dialog, which) -> dismissAndFinish(dialog, which))
                .create().show();
    }

    @Override
    public void getData(StockApplyDeductExpensesModel model) {
        // Any code other than "0", including null, is treated as failure and toasts the server
        // message; only "0" reaches the success dialog.
        if (!"0".equals(model.getCode())) {
            ToastUtils.showToast(context, model.getMessage());
            return;
        }
        showSuccDialog();
    }

    @Override
    public void showError(String error) {
        ToastUtils.showToast(context, error);
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setDisShopId(String disShopId) {
        // Affects rows bound after the call; rows already on screen keep their button visibility
        // until they are rebound.
        this.disShopId = disShopId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String applyState;
        String forceFree;
        int stockDay;
        int stockNum;
        int goodsSpecSaleNum;
        double stockSupplyCost;
        double retailAmount;
        double stockCreditPre;
        long freeAmount;
        long redeemAmount;
        double stockTotal;


        applyState = itemList.get(position).getApplyState();
        forceFree = itemList.get(position).isForceFree();
        stockNum = itemList.get(position).getStockNum();
        goodsSpecSaleNum = itemList.get(position).getGoodsSpecSaleNum();
        stockSupplyCost = itemList.get(position).getSupplyAmount();
        retailAmount = itemList.get(position).getRetailAmount();
        stockCreditPre = itemList.get(position).getStockCreditPre();
        redeemAmount = itemList.get(position).getAmount();
        freeAmount = itemList.get(position).getFreeAmount();
        // The stock total is worked out locally as count times unit supply amount, e.g. 3 * 12.5 =
        // 37.5.
        stockTotal = stockNum * stockSupplyCost;


        // stockDay stays 0 when the record is missing or fails to read, so the lock limit text
        // then shows 0.
        stockDay = 0;
        // Any failure here, including a null record or date, leaves only the two date texts blank
        // and lets the rest of the row bind.
        holder.lockDayText.setText("");
        holder.startDateText.setText("");
        try {
            String date = itemList.get(position).getStockDayRecord().getStartDate();
            stockDay = itemList.get(position).getStockDayRecord().getLockAmountDay();
            // Only the part before the first space is used for the period, and the end date comes
            // from DateUtil.getNextDate with stockDay. Dashes are shown as slashes, while
            // startDateText gets the full unsplit value.
            String startDate = date.split(" ")[0];
            String endDate = DateUtil.getNextDate(DateUtil.subColonToDateString(startDate), stockDay);
            holder.lockDayText.setText("锁额有效期:" + startDate.replace("-", "/") + "-" + DateUtil.addLineToDateString(endDate,"/"));
            holder.startDateText.setText(date);
        } catch (Exception e){
            e.printStackTrace();
        }
        holder.stockAmountText.setText(CommUtil.getCurrencyFormt(String.valueOf(stockSupplyCost)));
        holder.retailAmountText.setText(CommUtil.getCurrencyFormt(String.valueOf(retailAmount)));
        holder.totalAmountText.setText(CommUtil.getCurrencyFormt(String.valueOf(stockTotal)));
        // Both long amounts are scaled by 0.01 before formatting, so a stored 12345 is passed on
        // as roughly 123.45.
        holder.freezeTotalText.setText(CommUtil.getCurrencyFormt(String.valueOf(redeemAmount*0.01)));
        holder.unfreezeText.setText(CommUtil.getCurrencyFormt(String.valueOf(freeAmount*0.01)));
        holder.stockNumText.setText(String.valueOf(stockNum));
        // The percentage is held as a double here, so a stockCreditPre of 30 reads "30.0%".
        holder.freezeRatioText.setText("赊货锁额(" + " " + stockCreditPre + "%)/" + "元");
        holder.lockLimitText.setText(String.valueOf(stockDay));
        holder.soldNumText.setText(String.valueOf(goodsSpecSaleNum));
        if (isSupply(this.disShopId)) {
            holder.submitButton.setVisibility(View.VISIBLE);
        } else {
            holder.submitButton.setVisibility(View.GONE);
        }
        // Any forceFree other than "0" counts as unlocked. Each branch sets text, color and
        // background so a recycled holder does not keep the previous row's styling.
        if (forceFree.equals("0")){
            holder.stateText.setText("锁额中");
            holder.stateText.setTextColor(context.getResources().getColor(R.color.orange_stock));
            holder.stateText.setBackgroundResource(R.drawable.bg_border_rec_orange_3);
        }else {
            holder.stateText.setText("已解锁");
            holder.stateText.setTextColor(context.getResources().getColor(R.color.text_gray_9));
            holder.stateText.setBackgroundResource(R.drawable.bg_border_rec_gray1);
        }
        setState(holder,applyState,forceFree);

        // The current check state is read before flipping it: a checked arrow means the details
        // were open, so they collapse. The expanded state lives only in the holder's views, not in
        // the row data, so each bind starts collapsed.
        holder.arrowCheckBox.setChecked(false);
        holder.detailsLayout.setVisibility(View.GONE);
        holder.lockDayLayout.setOnClickListener(v -> {
            boolean arrowCheck = holder.arrowCheckBox.isChecked();
            holder.arrowCheckBox.setChecked(!arrowCheck);
            if (arrowCheck){
                holder.detailsLayout.setVisibility(View.GONE);
            }else {
                holder.detailsLayout.setVisibility(View.VISIBLE);
            }
        });
        // position is captured at bind, so the confirm dialog and the request use the spec at the
        // index this row had when bound.
        holder.submitButton.setOnClickListener(v -> onSubmitClick(position, v));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(holder.itemView, position);
                        }
                    }
                }
        );
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_stock_goods_details, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds every view of one spec row; detailsLayout is the section that lockDayLayout toggles
     * open and shut.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout lockDayLayout;
        public TextView lockDayText;
        public LinearLayout detailsLayout;
        public CheckBox arrowCheckBox;
        public TextView stateText;
        public TextView stockAmountText;
        public TextView stockNumText;
        public TextView retailAmountText;
        public TextView totalAmountText;
        public TextView freezeRatioText;
        public TextView freezeTotalText;
        public TextView lockLimitText;
        public TextView soldNumText;
        public TextView unfreezeText;
        public TextView startDateText;
        public Button submitButton;

        public ViewHolder(View view) {
            super(view);
            lockDayLayout = view.findViewById(R.id.item_my_stock_goods_details_rl_lock_day);
            lockDayText = view.findViewById(R.id.item_my_stock_goods_details_tv_lock_day);
            detailsLayout = view.findViewById(R.id.item_my_stock_goods_details_ll_details);
            arrowCheckBox = view.findViewById(R.id.item_my_stock_goods_details_checkbox_arrow);
            stateText = view.findViewById(R.id.item_my_stock_goods_details_tv_state);
            stockAmountText = view.findViewById(R.id.item_my_stock_goods_details_tv_stock_amount);
            stockNumText = view.findViewById(R.id.item_my_stock_goods_details_tv_stock_num);
            retailAmountText = view.findViewById(R.id.item_my_stock_goods_details_tv_retail_amount);
            totalAmountText = view.findViewById(R.id.item_my_stock_goods_details_tv_total_amount);
            freezeRatioText = view.findViewById(R.id.item_my_stock_goods_details_tv_freeze_ratio);
            freezeTotalText = view.findViewById(R.id.item_my_stock_goods_details_tv_freeze_total);
            lockLimitText = view.findViewById(R.id.item_my_stock_goods_details_tv_lock_limit);
            soldNumText = view.findViewById(R.id.item_my_stock_goods_details_tv_sold_num);
            unfreezeText = view.findViewById(R.id.item_my_stock_goods_details_tv_unfreeze);
            startDateText = view.findViewById(R.id.item_my_stock_goods_details_tv_start_date);
            submitButton = view.findViewById(R.id.item_my_stock_goods_details_btn_submit);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
