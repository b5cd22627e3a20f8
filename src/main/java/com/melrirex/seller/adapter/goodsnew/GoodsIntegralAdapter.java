/*
 * Binds a list of goods items to rows that show name, stock, a formatted price and an image, and
 * turns each row's controls into goods actions. A row's first control opens a shared popup menu
 * with preview, review and edit entries. The third control opens stock editing, and the fourth
 * asks for confirmation before requesting deletion. Delete and shelf requests go through
 * GoodsDeleteImple and GoodsShelfImple, which were given this adapter as their listener, so their
 * responses arrive at the getData overloads. Those overloads ask the host to reload through
 * OnRefreshListener when the code is "0", and otherwise toast the message. Every action reads
 * itemList at the position captured when the row was bound.
 */
package com.melrirex.seller.adapter.goodsnew;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.activity.evaluate.EvaluateManagementActivity;
import com.melrirex.seller.activity.goodsnew.GoodsCreateActivity;
import com.melrirex.seller.activity.goodsnew.GoodsPicUpdateActivity;
import com.melrirex.seller.activity.goodsnew.GoodsPreActivity;
import com.melrirex.seller.activity.goodsnew.stock.GoodsStockUpdateActivity;
import com.melrirex.seller.dialog.CustomDialog3;
import com.melrirex.seller.http.LogTools;
import com.melrirex.seller.model.goods.GoodsDeleteModel;
import com.melrirex.seller.model.goods.GoodsListModel;
import com.melrirex.seller.model.goods.GoodsShelfModel;
import com.melrirex.seller.model.goods.GoodsShelfVo;
import com.melrirex.seller.presenter.goods.delete.GoodsDeleteImple;
import com.melrirex.seller.presenter.goods.delete.GoodsDeleteListener;
import com.melrirex.seller.presenter.goods.shelf.GoodsShelfImple;
import com.melrirex.seller.presenter.goods.shelf.GoodsShelfListener;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.util.DisplayUtil;
import com.melrirex.seller.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsIntegralAdapter extends RecyclerView.Adapter<GoodsIntegralAdapter.ViewHolder> implements GoodsShelfListener, GoodsDeleteListener {
    /**
     * The constructor replaces this default with the caller's own list by reference, so the caller
     * and the adapter share one list.
     */
    private List<GoodsListModel.Data.GoodsItem> itemList = new ArrayList<>();
    private Activity context;
    private GoodsShelfImple goodsShelfImple;
    private GoodsDeleteImple goodsDeleteImple;
    private OnRefreshListener onRefreshListener;
    private OnItemClickListener onItemClickListener;
    /**
     * Reassigned on every onCreateViewHolder call, so it holds the popup built for the most
     * recently created holder, and every OnMenuClick shows that one instance.
     */
    private PopupWindow popupView;

    /**
     * Both request helpers receive this adapter as their listener, which is how delete and shelf
     * responses reach the getData overloads below.
     */
    public GoodsIntegralAdapter(Activity context, List<GoodsListModel.Data.GoodsItem> itemList) {
        this.context = context;
        this.itemList = itemList;
        this.goodsShelfImple = new GoodsShelfImple(context, this);
        this.goodsDeleteImple = new GoodsDeleteImple(context, this);
    }


    @Override
    public void getData(GoodsDeleteModel goodsDeleteModel) {
        // Only response code "0" triggers the host refresh, and any other code shows the response
        // message as a toast. The refresh listener is optional, so without one the reload is
        // simply skipped.
        if ("0".equals(goodsDeleteModel.getCode())) {
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        } else {
            ToastUtils.showToast(context, goodsDeleteModel.getMessage());
        }
    }

    @Override
    public void getData(GoodsShelfModel goodsShelfModel) {
        // Follows the same rule as the delete response: code "0" asks the host to reload, and
        // anything else toasts the message.
        if ("0".equals(goodsShelfModel.getCode())) {
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        } else {
            ToastUtils.showToast(context, goodsShelfModel.getMessage());
        }
    }

    /**
     * Errors show a toast; request start and finish are ignored, so this adapter shows no loading
     * state.
     */
    @Override
    public void showError(String msg) {
        ToastUtils.showToast(context, msg);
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


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String name = itemList.get(position).getGoodsName();
        String pic = itemList.get(position).getGoodsImg();
        int stock = itemList.get(position).getGoodsStock();
        String discountSection = itemList.get(position).getGoodsDiscountSection();
        // Expects a "low-high" range string and shows a single amount when both bounds match. For
        // example, "25-25" becomes "25", while "20-30" is passed whole to the currency formatter.
        String[] amounts = discountSection.split("-");
        if (amounts[0].equals(amounts[1])) {
            discountSection = amounts[0];
        }
        holder.nameText.setText(name);
        holder.stockText.setText("库存：" + stock);
        holder.amountText.setText("￥" + CommUtil.getCurrencyFormt(discountSection));
        Glide.with(context).load(pic).into(holder.picView);
        // Each handler captures the position bound here, so the actions it starts read itemList at
        // that index.
        holder.menuLayout1.setOnClickListener(new OnMenuClick(position));
        holder.menuLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.menuLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStockUpdate(position, v);
            }
        });
        holder.menuLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClick(position, v);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_integral, parent, false);
        // The menu popup is built once per holder rather than per click. It is focusable and
        // outside-touchable, so a tap elsewhere dismisses it.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_layout_goods_menu, parent, false);
        popupView = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupView.setTouchable(true);
        popupView.setOutsideTouchable(true);
        popupView.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        return new ViewHolder(itemView);
    }

    /**
     * Shows the shared popup beside the clicked control, opening it upward near the bottom of the
     * screen, then rewires the popup entries for the row position this listener was created with.
     */
    public class OnMenuClick implements View.OnClickListener {
        private int position;

        public OnMenuClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int height = v.getHeight();
            int[] location = new int[2];
            v.getLocationInWindow(location);
            LogTools.d("TAG", "点击的item的高度:" + v.getHeight() + "x值:" + location[0] + "y值" + location[1]);
            // If less than 160 dp remains between the control's top and the screen bottom, the
            // popup opens above it. The y offset of minus the view height moves the anchor from
            // the control's bottom edge to its top edge, and the extra minus 160 dp lifts the
            // popup clear. For example, with a screen height of 1920 px, a control top at 1800,
            // and dp2Px returning 480 for 160 dp, 120 < 480, so the popup opens upward. The x
            // offset is a quarter of the screen width minus 40 dp: 1080/4 − 120 = 150 px.
            if (DisplayUtil.getScreenHeight(context) - location[1] < DisplayUtil.dp2Px(context, 160)) {
                popupView.showAsDropDown(v, DisplayUtil.getScreenWidth(context) / 4 - DisplayUtil.dp2Px(context, 40), -v.getHeight() - DisplayUtil.dp2Px(context, 160));
            } else {
                popupView.showAsDropDown(v, DisplayUtil.getScreenWidth(context) / 4 - DisplayUtil.dp2Px(context, 40), 0);
            }
            //实现popwindow里面的控件的点击事件
            addListener(popupView.getContentView(), position);
        }
    }


    /**
     * Relabels the entries and replaces their handlers on every opening, because one popup serves
     * all rows. The fourth entry is hidden in this list.
     */
    private void addListener(View contentView, final int position) {
        TextView previewTextView = contentView.findViewById(R.id.pop_tv1);
        TextView evaluateTextView = contentView.findViewById(R.id.pop_tv2);
        TextView editTextView = contentView.findViewById(R.id.pop_tv3);
        TextView fourthTextView = contentView.findViewById(R.id.pop_tv4);
        itemList.get(position).isShelf();
        previewTextView.setText("预览商品");
        evaluateTextView.setText("商品评价");
        editTextView.setText("编辑商品");
        fourthTextView.setVisibility(View.GONE);
        // Each entry dismisses the popup before starting its action, so the popup is gone when the
        // next screen or dialog appears.
        final PopupWindow shownPopup = popupView;
        previewTextView.setOnClickListener(v -> { shownPopup.dismiss(); openGoodsPreview(position, v); });
        evaluateTextView.setOnClickListener(v -> { shownPopup.dismiss(); openEvaluateManagement(position, v); });
        editTextView.setOnClickListener(v -> { shownPopup.dismiss(); onEditClick(position, v); });
    }

    private void openGoodsPreview(int position, View v) {
        String goodsNo = itemList.get(position).getGoodsNo();
        Intent intent = new Intent(context, GoodsPreActivity.class);
        intent.putExtra("goodsNo", goodsNo);
        context.startActivity(intent);
    }

    private void openEvaluateManagement(int position, View v) {
        String goodsNo = itemList.get(position).getGoodsNo();
        String goodsName = itemList.get(position).getGoodsName();
        String goodsImg = itemList.get(position).getGoodsImg();
        Intent intent = new Intent(context, EvaluateManagementActivity.class);
        intent.putExtra("goodsNo", goodsNo);
        intent.putExtra("goodsName", goodsName);
        intent.putExtra("goodsImg", goodsImg);
        context.startActivity(intent);
    }

    /**
     * Editing goes through showGoodsUpdateDialog, which decides between opening the editor
     * directly and offering a choice first.
     */
    private void onEditClick(int position, View v) {
        showGoodsUpdateDialog(position);
    }

    private void openStockUpdate(int position, View v) {
        String goodsNo = itemList.get(position).getGoodsNo();
        Intent intent = new Intent(context, GoodsStockUpdateActivity.class);
        intent.putExtra("goodsNo", goodsNo);
        context.startActivity(intent);
    }

    private void onDeleteClick(int position, View v) {
        showDelDialog(position);
    }

    /**
     * Nothing is removed from itemList here. The list changes only when the host reloads after a
     * "0" response arrives at getData(GoodsDeleteModel).
     */
    private void requestGoodsDel(String goodsNo) {
        goodsDeleteImple.goodsDelete(goodsNo);
    }

    private void requestGoodsShelf(GoodsShelfVo shelfVo) {
        goodsShelfImple.goodsShelf(shelfVo);
    }

    /**
     * Only the positive button sends the request. The goods number is read from the bound position
     * at the moment of confirmation.
     */
    private void showDelDialog(int position) {
        CustomDialog3.Builder builder = new CustomDialog3.Builder(context);
        builder.setMessage("是否确认删除该商品");
        builder.setPositiveButton("确认", (dialog, which) -> {
            dialog.dismiss();
            requestGoodsDel(itemList.get(position).getGoodsNo());
        });
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * When isStock() returns "Y", the editor opens directly. Otherwise a bottom sheet offers the
     * full editor or an image-only update. Both paths pass goodsNo and goodsKind. isStock() must
     * not be null, because equals is called on it.
     */
    private void showGoodsUpdateDialog(int position) {
        String goodsNo = itemList.get(position).getGoodsNo();
        String goodsKind = itemList.get(position).getGoodsKind();
        if (itemList.get(position).isStock().equals("Y")) {
            Intent intent = new Intent(context, GoodsCreateActivity.class);
            intent.putExtra("goodsNo", goodsNo);
            intent.putExtra("goodsKind", goodsKind);
            context.startActivity(intent);
        } else {
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_goods_update_type, null);
            LinearLayout ll_other = inflate.findViewById(R.id.dialog_ll_other);
            LinearLayout ll_pic = inflate.findViewById(R.id.dialog_ll_pic);
            final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
            //将布局设置给Dialog
            dialog.setContentView(inflate);
            //获取Dialog所在的窗体
            Window dialogWindow = dialog.getWindow();
            //设置Dialog从窗体底部弹出
            dialogWindow.setGravity(Gravity.BOTTOM);
            //获得窗体的属性
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Full width, content height and zero offsets make the sheet span the bottom edge of
            // the window.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
            lp.x = 0;//设置x坐标
            lp.y = 0;//设置y坐标
            //将属性设置给窗体
            dialogWindow.setAttributes(lp);
            dialog.show();//显示对话框

            // The listeners are attached after show(). Each option dismisses the sheet before
            // starting its screen.
            ll_other.setOnClickListener(view -> openGoodsCreate(dialog, goodsNo, goodsKind, view));
            ll_pic.setOnClickListener(view -> openPicUpdate(dialog, goodsNo, goodsKind, view));
        }
    }

    /**
     * Toggles shelf status. A current status of "1" asks for confirmation and requests "0", and
     * any other value requests "1"; for example, status "0" leads to shelf "1". The response comes
     * back through getData(GoodsShelfModel).
     */
    private void showShelfDialog(int position) {
        String shelfStatus = itemList.get(position).isShelf();
        String tip;
        String shelf;
        if (shelfStatus.equals("1")) {
            tip = "是否下架此商品";
            shelf = "0";
        } else {
            tip = "是否上架此商品";
            shelf = "1";
        }
        CustomDialog3.Builder builder = new CustomDialog3.Builder(context);
        builder.setMessage(tip);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The request takes a list of goods numbers, and this call sends a one-element
                // list for this row.
                List<String> items = new ArrayList<>();
                items.add(itemList.get(position).getGoodsNo());
                GoodsShelfVo shelfVo = new GoodsShelfVo();
                shelfVo.setShelf(shelf);
                shelfVo.setGoodsNoList(items);
                requestGoodsShelf(shelfVo);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    private void openGoodsCreate(Dialog dialog, String goodsNo, String goodsKind, View view) {
        dialog.dismiss();
        Intent intent = new Intent(context, GoodsCreateActivity.class);
        intent.putExtra("goodsNo", goodsNo);
        intent.putExtra("goodsKind", goodsKind);
        context.startActivity(intent);
    }

    private void openPicUpdate(Dialog dialog, String goodsNo, String goodsKind, View view) {
        dialog.dismiss();
        Intent intent = new Intent(context, GoodsPicUpdateActivity.class);
        intent.putExtra("goodsNo", goodsNo);
        intent.putExtra("goodsKind", goodsKind);
        context.startActivity(intent);
    }

    /**
     * Holds the row's views. In onBindViewHolder, the first, third and fourth menu layouts get the
     * popup menu, stock update and delete handlers.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView picView;
        public TextView nameText;
        public TextView stockText;
        public TextView amountText;
        public LinearLayout menuLayout1;
        public LinearLayout menuLayout2;
        public LinearLayout menuLayout3;
        public LinearLayout menuLayout4;

        public ViewHolder(View view) {
            super(view);
            picView = view.findViewById(R.id.item_goods_integral_iv_pic);
            nameText = view.findViewById(R.id.item_goods_integral_tv_name);
            stockText = view.findViewById(R.id.item_goods_integral_tv_stock);
            amountText = view.findViewById(R.id.item_goods_integral_tv_amount);
            menuLayout1 = view.findViewById(R.id.item_goods_integral_ll1);
            menuLayout2 = view.findViewById(R.id.item_goods_integral_ll2);
            menuLayout3 = view.findViewById(R.id.item_goods_integral_ll3);
            menuLayout4 = view.findViewById(R.id.item_goods_integral_ll4);
        }
    }


    public interface OnItemClickListener {
        public void onItemClick(View view, int postion);
    }

    /**
     * Called after a delete or shelf response with code "0", so the host can reload the list.
     */
    public interface OnRefreshListener {
        public void onRefresh();
    }
}
