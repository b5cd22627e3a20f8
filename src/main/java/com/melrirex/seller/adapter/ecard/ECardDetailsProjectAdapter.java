/*
 * Shows the projects included in an electronic card, one row each with name, price, use count and
 * details taken straight from the model. Rows are display-only, with no listeners, and the price
 * is the only value passed through the currency helper.
 */
package com.melrirex.seller.adapter.ecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrirex.seller.R;
import com.melrirex.seller.model.marketing.ecard.card.ECardListModel;
import com.melrirex.seller.util.CommUtil;

import java.util.List;

/**
 * 电子卡详情的项目列表
 */
public class ECardDetailsProjectAdapter extends RecyclerView.Adapter<ECardDetailsProjectAdapter.ViewHolder> {
	private Context context;
	private List<ECardListModel.Data.Cardinformatioproject> itemList;

	public ECardDetailsProjectAdapter(Context context, List<ECardListModel.Data.Cardinformatioproject> itemList) {
		this.context = context;
		this.itemList = itemList;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_e_card_details_project, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		ECardListModel.Data.Cardinformatioproject project = itemList.get(position);
		holder.nameView.setText(project.getProjectName());
		// The price is turned into a string before formatting because the helper takes a String,
		// so 88.0 is passed as "88.0".
		holder.priceView.setText(CommUtil.getCurrencyFormt(String.valueOf(project.getProjectPrice())));
		// String.valueOf matters if the count is an int: setText(int) would treat the number as a
		// string resource id.
		holder.frequencyView.setText(String.valueOf(project.getProjectFrequency()));
		// The details are set as the getter returns them, and a null shows as empty text.
		holder.detailsView.setText(project.getProjectDetails());
	}

	@Override
	public int getItemCount() {
		return itemList.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView nameView, priceView, frequencyView, detailsView;

		public ViewHolder(View itemView) {
			super(itemView);
			nameView = itemView.findViewById(R.id.item_e_card_details_project_tv_name);
			priceView = itemView.findViewById(R.id.item_e_card_details_project_tv_price);
			frequencyView = itemView.findViewById(R.id.item_e_card_details_project_tv_frequency);
			detailsView = itemView.findViewById(R.id.item_e_card_details_project_tv_details);
		}
	}
}
