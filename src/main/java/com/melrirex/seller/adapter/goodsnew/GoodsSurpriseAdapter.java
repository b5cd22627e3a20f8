/*
 * Binds surprise-goods items into rows that show name, stock, price and image, each with a stock
 * button and a button that opens a popup menu. onCreateViewHolder builds a PopupWindow into one
 * shared field. OnMenuClick shows that window and then calls addListener to wire its entries to
 * the clicked position. The delete entry runs showDelDialog, onDeleteConfirmed and
 * requestForGoodsDel, and the server reply comes back through getData(SurpriseGoodsDelModel), just
 * as shelf replies arrive through getData(GoodsShelfModel). On a reply code of "0" the adapter
 * posts a GOODS_UPDATE_SUCC event and asks the OnRefreshListener to reload; other codes and errors
 * become toasts.
 */
package com.melrirex.seller.adapter.goodsnew;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.activity.evaluate.EvaluateManagementActivity;
import com.melrirex.seller.activity.goods.BatchManagementActivity;
import com.melrirex.seller.activity.goodsnew.stock.GoodsStockUpdateActivity;
import com.melrirex.seller.base.BaseApplication;
import com.melrirex.seller.dialog.CustomDialog3;
import com.melrirex.seller.http.LogTools;
import com.melrirex.seller.model.enumE.ActivityType;
import com.melrirex.seller.model.enumE.MyEventBusEvent;
import com.melrirex.seller.model.goods.GoodsShelfModel;
import com.melrirex.seller.model.goods.GoodsShelfVo;
import com.melrirex.seller.model.goods.surprise.SurpriseGoodsDelModel;
import com.melrirex.seller.model.goods.surprise.SurpriseGoodsPageModel;
import com.melrirex.seller.presenter.goods.shelf.GoodsShelfImple;
import com.melrirex.seller.presenter.goods.shelf.GoodsShelfListener;
import com.melrirex.seller.presenter.goods.surprise.del.SurpriseGoodsDelImple;
import com.melrirex.seller.presenter.goods.surprise.del.SurpriseGoodsDelListener;
import com.melrirex.seller.util.CommUtil;
import com.melrirex.seller.util.DisplayUtil;
import com.melrirex.seller.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsSurpriseAdapter extends RecyclerView.Adapter<GoodsSurpriseAdapter.ViewHolder> implements GoodsShelfListener,
        SurpriseGoodsDelListener {

    /**
     * The caller's list, held by reference and not copied; bound positions and menu actions index
     * into it, so it must still hold those indexes when a click arrives.
     */
    private List<SurpriseGoodsPageModel.Data.GoodsItem> itemList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Replaced each time onCreateViewHolder runs, so every row's menu button shows the window from
     * the most recent holder creation.
     */
    private PopupWindow popupView;
    /**
     * Both presenters get this adapter as their listener, so their results come back through the
     * getData overloads and showError.
     */
    private GoodsShelfImple goodsShelfImple;
    /**
     * Optional; while it is null, a successful reply only posts the event bus message.
     */
    private OnRefreshListener onRefreshListener;
    private SurpriseGoodsDelImple goodsDeleteImple;

    public GoodsSurpriseAdapter(Context context, List<SurpriseGoodsPageModel.Data.GoodsItem> list) {
        this.context = context;
        this.itemList = list;
        goodsShelfImple = new GoodsShelfImple(context, this);
        goodsDeleteImple = new SurpriseGoodsDelImple(context, this);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView goodsImage;
        public TextView goodsNameView;
        public TextView goodsStockView;
        public TextView goodsAmountView;
        public LinearLayout batchLayout;
        public LinearLayout evaluateLayout;
        public LinearLayout stockLayout;
        public LinearLayout deleteLayout;
        public ViewHolder(View view) {
            super(view);
            goodsImage = (ImageView) view.findViewById(R.id.item_goods_platform_iv_pic);
            goodsNameView = (TextView) view.findViewById(R.id.item_goods_platform_tv_name);
            goodsStockView = (TextView) view.findViewById(R.id.item_goods_platform_tv_stock);
            goodsAmountView = (TextView) view.findViewById(R.id.item_goods_platform_tv_amount);
            batchLayout = (LinearLayout) view.findViewById(R.id.item_goods_platform_ll1);
            evaluateLayout = (LinearLayout) view.findViewById(R.id.item_goods_platform_ll2);
            stockLayout = (LinearLayout) view.findViewById(R.id.item_goods_platform_ll3);
            deleteLayout = (LinearLayout) view.findViewById(R.id.item_goods_platform_ll4);
            TextView shelfTextView = (TextView) view.findViewById(R.id.item_goods_platform_tv_shelf);
        }
    }

    /**
     * Listener for a row's batch button that carries the bound position into addListener.
     */
    public class OnMenuClick implements View.OnClickListener {
        private int position;

        public OnMenuClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            v.getHeight();
            int[] location = new int[2];
            v.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
            LogTools.d("TAG", "点击的item的高度:" + v.getHeight() + "x值:" + location[0] + "y值" + location[1]);
            // Opens the menu above the row when the space from the row's top to the screen bottom
            // is under dp2Px(160). For example, with a screen height of 1920, dp2Px(160) at 480
            // and a row at y 1500, the gap is 420, so the popup is shifted up by the row height
            // plus 480.
            if (DisplayUtil.getScreenHeight((Activity) context) - location[1] < DisplayUtil.dp2Px(context,160)) {
                // The horizontal offset is the same in both branches: a quarter of the screen
                // width minus dp2Px(40).
                int xOff = (DisplayUtil.getScreenWidth((Activity)context)) / 4 - DisplayUtil.dp2Px(context,40);
                popupView.showAsDropDown(v, xOff, -v.getHeight() - DisplayUtil.dp2Px(context,160));
            } else {
                int xOff = (DisplayUtil.getScreenWidth((Activity)context)) / 4 - DisplayUtil.dp2Px(context,40);
                popupView.showAsDropDown(v, xOff, 0);
            }
            // The content view is shared by all rows, so its listeners are rebound on every open;
            // otherwise they would still act on the position from an earlier click.
            addListener(popupView.getContentView(), position);

        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The lambdas below capture this bind's position and goodsNo, so they act on the item that
        // held this index when the row was bound.
        String goodsName = itemList.get(position).getGoodsName();
        String goodsNo = itemList.get(position).getGoodsNo();
        String goodsImg = itemList.get(position).getGoodsImg();
        int goodsStock = itemList.get(position).getGoodsStock();
        itemList.get(position).isShelf();
        double shopDiscount = itemList.get(position).getShopDiscount();
        holder.goodsNameView.setText(goodsName);
        holder.goodsStockView.setText("库存：" + goodsStock);
        // The price shown is shopDiscount, passed through CommUtil.getCurrencyFormt and given a
        // yuan sign.
        holder.goodsAmountView.setText("￥" + CommUtil.getCurrencyFormt(String.valueOf(shopDiscount)));
        Glide.with(context).load(goodsImg).into(holder.goodsImage);
        // The batch button opens the popup menu and does not start batch management directly.
        holder.batchLayout.setOnClickListener(new OnMenuClick(position));
        holder.evaluateLayout.setOnClickListener(v -> {});
        // The stock button goes straight to the stock update screen for this goodsNo.
        holder.stockLayout.setOnClickListener(v -> openGoodsStockUpdate(goodsNo, v));
        holder.deleteLayout.setOnClickListener(v -> {});
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, so taps are dropped while none is set.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_goods_platform, parent, false);
        View popupViews = LayoutInflater.from(context)
                .inflate(R.layout.pop_layout_goods_menu, parent, false);
        // The last argument makes the window focusable, so it takes key and touch input while it
        // is shown.
        popupView = new PopupWindow(popupViews, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupView.setTouchable(true);
        popupView.setOutsideTouchable(true);
        // Giving the window a background drawable, here an empty BitmapDrawable, lets
        // setOutsideTouchable dismiss it on platform versions that need one.
        popupView.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        return new ViewHolder(view);
    }

    /**
     * 添加弹出菜单监听
     */
    private void addListener(View popView, int position) {
        // The shelf flag is read when the menu is wired and then handed to the batch screen as the
        // isShelf extra.
        String shelf = itemList.get(position).isShelf();
        TextView shelfTextView = popView.findViewById(R.id.pop_tv1);
        TextView evaluateTextView = popView.findViewById(R.id.pop_tv2);
        TextView deleteTextView = popView.findViewById(R.id.pop_tv3);
        TextView distributeTextView = popView.findViewById(R.id.pop_tv4);
        // Hiding pop_tv1 and pop_tv4 leaves only the evaluate and delete entries visible.
        shelfTextView.setVisibility(View.GONE);
        distributeTextView.setVisibility(View.GONE);
        shelfTextView.setText("批量操作");
        evaluateTextView.setText("商品评价");
        deleteTextView.setText("删除商品");
        // Captures the window shown now, so dismiss closes that one even if a later
        // onCreateViewHolder replaces the popupView field.
        final PopupWindow shownPopup = popupView;
        shelfTextView.setOnClickListener(v -> { shownPopup.dismiss(); openBatchManagement(shelf, v); });
        evaluateTextView.setOnClickListener(v -> { shownPopup.dismiss(); openEvaluateManagement(position, v); });
        deleteTextView.setOnClickListener(v -> { shownPopup.dismiss(); onDeleteClick(position, v); });
    }

    /**
     * Only asks for confirmation; nothing is sent until the dialog's confirm button is pressed.
     */
    private void onDeleteClick(int position, View view) {
        showDelDialog(position);
    }

    /**
     * Passes goodsNo, goodsName and goodsImg so the evaluation screen can identify and display the
     * item.
     */
    private void openEvaluateManagement(int position, View view) {
        String goodsNo = itemList.get(position).getGoodsNo();
        String goodsName = itemList.get(position).getGoodsName();
        String goodsImg = itemList.get(position).getGoodsImg();
        Intent intent = new Intent(context, EvaluateManagementActivity.class);
        intent.putExtra("goodsNo", goodsNo);
        intent.putExtra("goodsName", goodsName);
        intent.putExtra("goodsImg", goodsImg);
        context.startActivity(intent);
    }

    private void openBatchManagement(String isShelf, View view) {
        Intent intent = new Intent(context, BatchManagementActivity.class);
        intent.putExtra("isShelf", isShelf);
        context.startActivity(intent);
    }

    private void openGoodsStockUpdate(String goodsNo, View view) {
        Intent intent = new Intent(context, GoodsStockUpdateActivity.class);
        intent.putExtra("goodsNo", goodsNo);
        // The isSurprise flag set to true tells the stock screen that this goodsNo belongs to a
        // surprise item.
        intent.putExtra("isSurprise", true);
        context.startActivity(intent);
    }

    /**
     * 显示删除对话框
     */
    private void showDelDialog(int position) {
        CustomDialog3.Builder builder = new CustomDialog3.Builder(context);
        builder.setMessage("是否删除此商品");
        //设置你的操作事项
        builder.setPositiveButton("确认", (dialog, which) -> {
            // Confirming hands over the position captured when the menu was wired.
            onDeleteConfirmed(position, dialog, which);
        });

        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());

        builder.create().show();
    }

    /**
     * The dialog is dismissed first, and goodsNo is looked up at confirm time from the current
     * list at that index.
     */
    private void onDeleteConfirmed(int position, DialogInterface dialog, int which) {
        dialog.dismiss();
        String goodsNo = itemList.get(position).getGoodsNo();
        requestForGoodsDel(goodsNo);

    }

    /**
     * 显示上下架对话框
     */
    private void showShelfDialog(int position) {
        String shelf = itemList.get(position).isShelf();
        String shelfValue = "1";
        String messageValue = "是否上架此商品";
        if (shelf.equals("1")) {
            shelfValue = "0";
            messageValue = "是否下架此商品";
        }
        String newShelf = shelfValue;
        CustomDialog3.Builder builder = new CustomDialog3.Builder(context);
        builder.setMessage(messageValue);
        //设置你的操作事项
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                List<String> goodsNoList = new ArrayList<>();
                goodsNoList.add(itemList.get(position).getGoodsNo());
                GoodsShelfVo vo = new GoodsShelfVo();
                vo.setShelf(newShelf);
                vo.setGoodsNoList(goodsNoList);
                requestGoodsShelf(vo);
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

    /**
     * 上下架监听结果
     */
    @Override
    public void getData(GoodsShelfModel model) {
        // Only the code "0" counts as success; any other code, including null, shows the server
        // message.
        if (!"0".equals(model.getCode())) {
            ToastUtils.showToast(context, model.getMessage());
        } else {
            // Other screens listening for GOODS_UPDATE_SUCC learn of the change, and then this
            // list is refreshed through the optional listener.
            EventBus.getDefault().post(new MyEventBusEvent(ActivityType.GOODS_UPDATE_SUCC.name()));
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        }
    }

    /**
     * 删除监听结果
     */
    @Override
    public void getData(SurpriseGoodsDelModel model) {
        // Same success rule as the shelf reply: "0" means deleted, and anything else shows the
        // message.
        if (!"0".equals(model.getCode())) {
            ToastUtils.showToast(context, model.getMessage());
        } else {
            EventBus.getDefault().post(new MyEventBusEvent(ActivityType.GOODS_UPDATE_SUCC.name()));
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        }
    }

    /**
     * 请求上下架方法
     */
    private void requestGoodsShelf(GoodsShelfVo vo) {
        goodsShelfImple.goodsShelf(vo);
    }

    /**
     * 请求删除商品方法
     */
    private void requestForGoodsDel(String goodsNo) {
        // The shop id comes from the app's stored preferences under the key "shopId" and is sent
        // together with goodsNo.
        String shopId = BaseApplication.getSpUtils().getString("shopId");
        goodsDeleteImple.surpriseGoodsDel(shopId, goodsNo);
    }

    @Override
    public void showError(String error) {
        // Request failures reported by either presenter are shown as a toast.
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
        // Counts the caller's list directly, so the caller must notify the adapter after changing
        // that list.
        return itemList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Pass null to stop reloads after successful replies.
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

}
