/*
 * Shows a list of card items as rows of editable fields and keeps that list in step with what the
 * user types. onCreateViewHolder gives each field of a new row a KeepWatcher. On every edit, the
 * watcher writes the text into the item at the row's current adapter position, while
 * onBindViewHolder fills the fields from that item. The delete icon removes the row's item from
 * the list given to the constructor and hands the shortened list to the refresh listener. Setting
 * text while binding also runs the watchers, so the formatted price text is parsed back into the
 * item the same way typed text is.
 */
package com.melrirex.seller.adapter.ecard;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.marketing.ecard.card.ECardAddVo;
import com.melrirex.seller.util.CommUtil;

import java.util.List;

/**
 * 电子会员卡项目列表适配器
 */

public class ECardProjectAdapter extends RecyclerView.Adapter<ECardProjectAdapter.ViewHolder>  {

    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Told of the list after each deletion, if set.
     */
    private OnRefreshListener onRefreshListener;           //刷新
    /**
     * The caller's own list, kept by reference, so deletions and typed values change it in place.
     */
    private List<ECardAddVo.X>itemList;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public ECardProjectAdapter(Context context, List<ECardAddVo.X> itemList){
        this.context=context;
        this.itemList=itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Any exception while reading or showing the item is printed and leaves the remaining
        // fields as they were. The click listeners below are still set.
        try {
            String projectName=itemList.get(position).getProjectName();
            Double projectPrice=itemList.get(position).getProjectPrice();
            String projectDetails=itemList.get(position).getProjectDetails();
            Integer projectFrequency=itemList.get(position).getProjectFrequency();
             holder.nameField.setText(projectName);
             // The price is formatted by CommUtil.getCurrencyFormt from its double string form. A
             // value not yet entered shows empty, also in a recycled row.
             holder.amountField.setText(projectPrice == null ? "" : CommUtil.getCurrencyFormt(String.valueOf(projectPrice)));
             // A null count shows empty, as a null price does.
             holder.timeField.setText(projectFrequency == null ? "" : String.valueOf(projectFrequency));
             holder.detailsField.setText(projectDetails);
        }catch (Exception e){
            e.printStackTrace();
        }
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than taken from the bind. NO_POSITION
                // means the holder no longer maps to an item, so the click is dropped.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                itemList.remove(currentPosition);
                // notifyDataSetChanged rebinds the rows, so the positions captured by the row
                // click listeners are renewed after a removal.
                notifyDataSetChanged();
                if(onRefreshListener!=null) {
                    onRefreshListener.onRefresh(itemList);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null) {
                    // position is the one this row was bound with.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_e_card_project, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Each field keeps what is typed in its row's item, so a row scrolled off screen or redrawn
        // keeps its values, and the screen reads them from the list.
        holder.nameField.addTextChangedListener(new KeepWatcher(holder) {
            void keep(ECardAddVo.X item, String text) { item.setProjectName(text); }
        });
        holder.amountField.addTextChangedListener(new KeepWatcher(holder) {
            // For example, "12.5" stores 12.5 and an empty field stores null. "1.2.3" throws and
            // is stored as null through the catch in KeepWatcher.
            void keep(ECardAddVo.X item, String text) { item.setProjectPrice(text.isEmpty() ? null : Double.valueOf(text)); }
        });
        holder.timeField.addTextChangedListener(new KeepWatcher(holder) {
            // Whole numbers only: "3" stores 3, while "3.5" fails to parse and is stored as null.
            void keep(ECardAddVo.X item, String text) { item.setProjectFrequency(text.isEmpty() ? null : Integer.valueOf(text)); }
        });
        holder.detailsField.addTextChangedListener(new KeepWatcher(holder) {
            void keep(ECardAddVo.X item, String text) { item.setProjectDetails(text); }
        });
        return holder;
    }

    /**
     * Writes the text of one field into the item of the row its holder shows now. A number that
     * does not parse, such as a lone ".", counts as not entered.
     */
    private abstract class KeepWatcher implements TextWatcher {
        /**
         * The holder this watcher belongs to. Its adapter position is read on each edit because a
         * recycled holder shows different items over time.
         */
        private final ViewHolder holder;

        KeepWatcher(ViewHolder holder) {
            this.holder = holder;
        }

        abstract void keep(ECardAddVo.X item, String text);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // When the holder maps to no item, the edit is not stored.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            try {
                keep(itemList.get(position), s.toString());
            } catch (NumberFormatException e) {
                // Retrying with empty text turns a numeric field into null. Only the numeric keep
                // bodies can throw here.
                keep(itemList.get(position), "");
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView deleteIcon;

        public EditText nameField;
        public EditText amountField;
        public EditText timeField;
        public EditText detailsField;

        public ViewHolder(View itemView) {
            super(itemView);
            deleteIcon= (ImageView) itemView.findViewById(R.id.item_e_card_project_iv_delete);

            nameField= (EditText) itemView.findViewById(R.id.item_e_card_project_et_name);
            amountField= (EditText) itemView.findViewById(R.id.item_e_card_project_et_amount);
            timeField= (EditText) itemView.findViewById(R.id.item_e_card_project_et_time);
            detailsField= (EditText) itemView.findViewById(R.id.item_e_card_project_et_details);
        }
    }

    public interface OnRefreshListener{
        /**
         * Receives the adapter's list after a deletion.
         */
        void onRefresh(List<ECardAddVo.X> list);
    }
}
