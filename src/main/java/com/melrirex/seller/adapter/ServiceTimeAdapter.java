/*
 * Lists business-hour entries in item_service_time rows, each with a start–end time and its week
 * days as Chinese day names. Edit taps go to an OnEditClickListener with the row's current
 * position. Delete taps send the row's id through a ServiceTimeDelImple created for this adapter,
 * which reports back to the adapter itself as its ServiceTimeDelListener. A reply with code "0"
 * calls OnRefreshListener so the screen can reload, while any other code or an error shows a
 * toast; the list itself isn't changed here.
 */
package com.melrirex.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.shop.servicetime.ServiceTimeDelModel;
import com.melrirex.seller.model.shop.servicetime.ServiceTimeListModel;
import com.melrirex.seller.presenter.shop.servicetime.del.ServiceTimeDelImple;
import com.melrirex.seller.presenter.shop.servicetime.del.ServiceTimeDelListener;
import com.melrirex.seller.util.DateUtil;
import com.melrirex.seller.util.ToastUtils;

import java.util.List;

/**
 * Business hours: time range and week days per row, with edit and delete.
 * A successful delete asks the screen to reload through OnRefreshListener.
 */
public class ServiceTimeAdapter extends RecyclerView.Adapter<ServiceTimeAdapter.ViewHolder> implements ServiceTimeDelListener {
    /**
     * Index 0 is day 1, so a stored day number d maps to WEEK[d - 1].
     */
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private Context context;
    private List<ServiceTimeListModel.Data> itemList;
    private ServiceTimeDelImple serviceTimeDelImple;
    private OnRefreshListener onRefreshListener;
    private OnEditClickListener onEditClickListener;

    public ServiceTimeAdapter(Context context, List<ServiceTimeListModel.Data> itemList) {
        this.context = context;
        this.itemList = itemList;
        serviceTimeDelImple = new ServiceTimeDelImple(context, this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_time, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ServiceTimeListModel.Data data = itemList.get(position);
        holder.time.setText(DateUtil.subSToTimeString(data.getStartServiceTime()) + "-" + DateUtil.subSToTimeString(data.getEndServiceTime()));
        StringBuilder week = new StringBuilder();
        // weekbatch is a comma list of day numbers: "1, 3,7" gives 周一 周三 周日, each piece trimmed
        // and joined by single spaces. Numbers outside 1 to 7 are shown as their original text.
        for (String s : data.getWeekbatch().split(",")) {
            int day = Integer.parseInt(s.trim());
            if (week.length() > 0) week.append(" ");
            week.append(day >= 1 && day <= 7 ? WEEK[day - 1] : s);
        }
        holder.week.setText(week.toString());
        holder.edit.setOnClickListener(view -> {
            if (onEditClickListener != null) {
                onEditClickListener.onEditClick(view, holder.getAdapterPosition());
            }
        });
        // The id is read at click time using the current adapter position, so the delete targets
        // the row shown even after the list shifted.
        holder.delete.setOnClickListener(view -> serviceTimeDelImple.serviceTimeDel(itemList.get(holder.getAdapterPosition()).getId()));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void getData(ServiceTimeDelModel model) {
        // Any code other than the string "0" counts as a failure and its message is shown; success
        // only signals a refresh.
        if (!"0".equals(model.getCode())) {
            ToastUtils.showToast(context, model.getMessage());
            return;
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(context, msg);
    }

    /**
     * Request start and finish show nothing here.
     */
    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestFinish() {
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnEditClickListener(OnEditClickListener listener) {
        this.onEditClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView time;
        public TextView week;
        public TextView edit;
        public TextView delete;

        public ViewHolder(View view) {
            super(view);
            time = (TextView) view.findViewById(R.id.item_service_time_tv_time);
            week = (TextView) view.findViewById(R.id.item_service_time_tv_week);
            edit = (TextView) view.findViewById(R.id.item_service_time_tv_edit);
            delete = (TextView) view.findViewById(R.id.item_service_time_tv_del);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnEditClickListener {
        void onEditClick(View view, int position);
    }
}
