/*
 * Shows the shop's goods types as rows, each with a name and a menu button. Tapping the menu opens
 * a popup with rename and delete, which lead to a dialog and then a request sent through the
 * matching presenter. Both presenters report back to this adapter. On code "0" it calls the
 * registered OnRefresh so the owner reloads the list, and itemList is never edited here.
 * onCreateViewHolder must run before any menu tap, because that is where the popup is built, and
 * the context must be an Activity because it is cast to one for screen sizes.
 */
package com.melrirex.seller.adapter.goodsnew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.dialog.CustomDialog;
import com.melrirex.seller.http.LogTools;
import com.melrirex.seller.model.goods.type.GoodsTypeDeleteModel;
import com.melrirex.seller.model.goods.type.GoodsTypeListModel;
import com.melrirex.seller.model.goods.GoodsTypeUpdateModel;
import com.melrirex.seller.presenter.goods.type.del.GoodsTypeDeleteImple;
import com.melrirex.seller.presenter.goods.type.del.GoodsTypeDeleteListener;
import com.melrirex.seller.presenter.goods.type.update.GoodsTypeUpdateImple;
import com.melrirex.seller.presenter.goods.type.update.GoodsTypeUpdateListener;
import com.melrirex.seller.util.DisplayUtil;
import com.melrirex.seller.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both presenter listener interfaces, so delete results arrive at
 * getData(GoodsTypeDeleteModel) and rename results at getData(GoodsTypeUpdateModel).
 */
public class GoodsTypeManageAdapter extends RecyclerView.Adapter<GoodsTypeManageAdapter.ViewHolder> implements GoodsTypeDeleteListener, GoodsTypeUpdateListener {
    private List<GoodsTypeListModel.Data> itemList;//适配器中的数据
    private Context context;//上下文
    private OnItemClickListener onItemClickListener;//item点击事件监听器
    private OnRefresh onRefresh;//刷新事件
    private GoodsTypeDeleteImple goodsTypeDeleteImple;//删除提供器
    private GoodsTypeUpdateImple goodsTypeUpdateImple;//更新提供器
    /**
     * Replaced on every onCreateViewHolder call, so every row's menu shows the popup built for the
     * most recently created holder.
     */
    private PopupWindow popupView;//弹窗
    private boolean stock;

    //根据传入的数据构造出适配器
    public GoodsTypeManageAdapter(Context context, List<GoodsTypeListModel.Data> itemList) {
        this.context = context;
        this.itemList = itemList;
        // Both presenters get this adapter as their listener, which is how their responses reach
        // the getData overloads below.
        goodsTypeDeleteImple = new GoodsTypeDeleteImple(context, this);
        goodsTypeUpdateImple = new GoodsTypeUpdateImple(context, this);
    }

    /**
     * viewHolder重写类
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;//名字
        public ImageView menuButton;//菜单按钮

        public ViewHolder(View itemView) {
            super(itemView);
            menuButton = (ImageView) itemView.findViewById(R.id.item_gtl_iv_menu);
            nameText = (TextView) itemView.findViewById(R.id.item_gtl_tv_select);
        }
    }

    /**
     * 导航栏点击监听对象
     */
    public class OnMenuClick implements View.OnClickListener {
        /**
         * The position is fixed when the row is bound; addListener uses it to look up the goods
         * type id when the menu opens.
         */
        private int position;

        public OnMenuClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            view.getHeight();
            int[] location = new int[2];
            view.getLocationInWindow(location);//获取点击view的x=location[0]及y=location[1]

            LogTools.d("TAG", "点击的item的高度:" + view.getHeight() + "x值:" + location[0] + "y值" + location[1]);
            //下面进行计算popupwindow部分的代码

            int diy = DisplayUtil.getScreenHeight((Activity) context) - location[1];
            if (diy < DisplayUtil.dp2Px(context, 160f)) {
                popupView.showAsDropDown(view, DisplayUtil.getScreenWidth((Activity) context) / 5 - DisplayUtil.dp2Px(context, 80f), -view.getHeight() - DisplayUtil.dp2Px(context, 160f));
            } else {
                popupView.showAsDropDown(view, DisplayUtil.getScreenWidth((Activity) context) / 5 - DisplayUtil.dp2Px(context, 80f), 0);
            }

            // The buttons are rebound on every open because the same popup is shared by all rows
            // and must act on the row just tapped.
            View popView = popupView.getContentView();
            addListener(popView, position);
        }
    }

    /**
     * 给导航菜单绑定事件
     * 更名功能，数据删除功能
     *
     * @param popView
     */
    private void addListener(View popView, int position) {
        TextView popTv1 = (TextView) popView.findViewById(R.id.pop_tv1);
        TextView popTv2 = (TextView) popView.findViewById(R.id.pop_tv2);
        TextView popTv3 = (TextView) popView.findViewById(R.id.pop_tv3);
        TextView popTv4 = (TextView) popView.findViewById(R.id.pop_tv4);

        // The popup layout has four slots, and only the first two are used here.
        popTv3.setVisibility(View.GONE);
        popTv4.setVisibility(View.GONE);
        popTv1.setText("重命名");
        popTv2.setText("删除");

        // The id is read once when the menu opens, and both button lambdas capture it.
        long goodsTypeId = itemList.get(position).getGoodsTypeId();
        popTv1.setOnClickListener(view -> {
            onRenameClick(goodsTypeId, view);
        });
        popTv2.setOnClickListener(view -> {
            onDeleteClick(goodsTypeId, view);
        });

    }

    /**
     * 导航栏重命名的按钮点击事件
     *
     * @param id
     * @param v
     */
    private void onRenameClick(long id, View v) {
        // The popup is closed before the dialog opens so the two do not overlap.
        popupView.dismiss();
        showRenameDialog(id);
    }

    /**
     * 导航栏删除按钮点击事件
     *
     * @param id
     * @param v
     */
    private void onDeleteClick(long id, View v) {
        popupView.dismiss();
        showDelTypeDialog(id);
    }

    /**
     * 确定删除按钮点击事件
     *
     * @param id
     * @param dialog
     * @param which
     */
    private void onDeleteConfirm(Long id, DialogInterface dialog, int which) {
        // The confirmation dialog is closed first, then the delete request is sent.
        dialog.dismiss();
        requestForGoodsTypeDelete(id);
    }

    /**
     * goodsTypeDelete数据请求
     *
     * @param id
     */
    private void requestForGoodsTypeDelete(Long id) {
        goodsTypeDeleteImple.goodsTypeDelete(id);
    }

    /**
     * 删除请求数据返回接口
     *
     * @param deleteModel
     */
    @Override
    public void getData(GoodsTypeDeleteModel deleteModel) {
        // A code other than "0" shows the server's message and stops. On success the list is not
        // changed locally but only through the owner's refresh, and nothing happens if no
        // OnRefresh was set.
        if (!"0".equals(deleteModel.getCode())) {
            ToastUtils.showToast(context, deleteModel.getMessage());
            return;
        }
        OnRefresh onRefresh = this.onRefresh;
        if (null == onRefresh) {
            return;
        }
        onRefresh.onRefresh();
    }

    /**
     * No progress indicator is shown for either request.
     */
    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestFinish() {
    }

    @Override
    public void showError(String msg) {
        // Request errors are only shown as a toast.
        ToastUtils.showToast(context, msg);
    }

    /**
     * 按钮更名数据请求
     *
     * @param map
     */
    private void requestForGoodsTypeUpdate(Map<String, Object> map) {
        goodsTypeUpdateImple.goodsTypeUpdate(map);
    }

    /**
     * 更名的dialog
     *
     * @param goodsTypeId
     */
    private void showRenameDialog(Long goodsTypeId) {
        // The same layout as the add-type dialog is reused for renaming, so the text field starts
        // empty rather than showing the current name.
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // 获取布局
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_goods_type_add, null);
        // 初始化控件
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.dialog_gta_tv_cancel);
        TextView tv_confirm = (TextView) dialogView.findViewById(R.id.dialog_gta_tv_confirm);
        EditText editText = (EditText) dialogView.findViewById(R.id.dialog_gta_et_type_name);
        // 取消按钮
        tv_cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        // 确认按钮
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is trimmed, so blank or whitespace-only text is rejected with a toast and
                // the dialog stays open.
                String goodsTypeName = editText.getText().toString().trim();
                if (TextUtils.isEmpty(goodsTypeName)) {
                    ToastUtils.showToast(context, "请输入类型名称");
                    return;
                }
                dialog.dismiss();

                // These keys are the field names the update presenter sends.
                Map<String, Object> map = new HashMap<>();//新建map然后存入类型的名字和ID
                map.put("goodsTypeId", goodsTypeId);
                map.put("goodsTypeName", goodsTypeName);
                requestForGoodsTypeUpdate(map);
            }
        });

        // 将布局设置给Dialog
        dialog.setContentView(dialogView);
        // 获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        // 设置Dialog居中显示
        dialogWindow.setGravity(Gravity.CENTER);
        // 获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 高度为自适应
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // No offset from the centered gravity is applied.
        lp.x = 0;
        lp.y = 0;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialog.show();//显示对话框
    }

    /**
     * 删除的dialog
     *
     * @param goodsTypeId
     */
    private void showDelTypeDialog(Long goodsTypeId) {
        // The dialog only confirms the action, and the request is sent from onDeleteConfirm when
        // the positive button is pressed.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage("确认删除此分类？");
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton("确定", (dialog, which) -> {
            onDeleteConfirm(goodsTypeId, dialog, which);
        });
        builder.create().show();
    }

    @Override
    public GoodsTypeManageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_type_manage_new, parent, false);
        // Inflated against the parent for layout params but not attached, because it becomes the
        // popup's content rather than part of the list.
        View popView = LayoutInflater.from(context).inflate(R.layout.pop_layout_goods_menu, parent, false);
        // The final true makes the popup focusable, so it takes touches and key events while
        // shown.
        popupView = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupView.setTouchable(true);//设置可点击
        popupView.setOutsideTouchable(true);//设置外部点击消失
        // An empty background drawable is set because the platform's outside-tap dismissal of a
        // PopupWindow depends on it having a background.
        popupView.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String goodsTypeName = itemList.get(position).getGoodsTypeName();//返回商品名字的
        holder.nameText.setText(goodsTypeName);

        // A new listener is made on each bind so the menu follows the position this holder now
        // shows.
        holder.menuButton.setOnClickListener(new OnMenuClick(position));//菜单键监听对象

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the position from bind time, not the holder's current adapter
                    // position.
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
     * 设置监听
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 自定义监听
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 设置刷新监听
     *
     * @param onRefresh
     */
    public void setOnRefresh(OnRefresh onRefresh) {
        this.onRefresh = onRefresh;
    }

    /**
     * 自定义监听
     */
    public interface OnRefresh {
        void onRefresh();
    }

    public void setStock(boolean stock) {
        this.stock = stock;
    }

    /**
     * 数据更新完后调用的接口
     *
     * @param updateModel
     */
    @Override
    public void getData(GoodsTypeUpdateModel updateModel) {
        // Mirrors the delete handler: a non-"0" code shows the message, and success triggers the
        // owner's refresh if one is set.
        if(!"0".equals(updateModel.getCode())){
            ToastUtils.showToast(context,updateModel.getMessage());
            return;
        }
        OnRefresh onRefresh=this.onRefresh;
        if(null==onRefresh){
            return;
        }
        onRefresh.onRefresh();
    }
}
