/*
 * Binds receipt-printer devices to rows showing name, picture, machine code and a default tag,
 * with a button that opens the settings screen for that device. Each bind also sends an HTTP GET
 * for the device's terminal status. The callback writes a status label, colour and tip into the
 * holder only when the code is "0" and the status view's tag still equals the machine code the
 * request was sent for. The status views are blanked before each request, so a reused row shows
 * nothing until its own answer arrives.
 */
package com.melrirex.seller.adapter.receipt;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrirex.seller.R;
import com.melrirex.seller.activity.receipt.DeviceSettingActivity;
import com.melrirex.seller.http.BaseCallBack;
import com.melrirex.seller.http.OkHttpManager;
import com.melrirex.seller.model.receipt.DeviceListModel;
import com.melrirex.seller.model.receipt.DeviceStatusModel;
import com.melrirex.seller.util.Constants;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * 设备列表适配器
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder> {

	private Context context;
	private List<DeviceListModel.Data> itemList;
	private OnItemClickListener onItemClickListener;
	private OnRefreshListener onRefreshListener;
	
	public DeviceListAdapter(Context context, List<DeviceListModel.Data> itemList) {
		this.context = context;
		this.itemList = itemList;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_list, parent, false);
		return new ViewHolder(itemView);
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
	public void onBindViewHolder(ViewHolder holder, int position) {
		String name = itemList.get(position).getName();
		final String machineCode = itemList.get(position).getMachineCode();
		String img = itemList.get(position).getImg();
		// 0 hides the default tag; any other value shows it.
		final int isdefault = itemList.get(position).getIsdefault();

		holder.nameView.setText(name);
		// Glide loads the picture URL and falls back to device_img if loading fails.
		Glide.with(context).load(img).error(R.drawable.device_img).into(holder.picView);
		holder.codeView.setText(machineCode);
		if (isdefault == 0) {
			holder.defaultTagView.setVisibility(View.GONE);
		} else {
			holder.defaultTagView.setVisibility(View.VISIBLE);
		}

		// The settings screen gets this row's machine code and default flag.
		holder.settingButton.setOnClickListener((View v) -> {
			openSettings(machineCode, isdefault, v);
		});

		// Every bind sends a fresh status request. The answer is written into this holder when it
		// arrives, so until then the status views stay blank.
		holder.statusView.setTag(machineCode);
		holder.statusView.setText("");
		holder.statusTipsView.setText("");
		holder.statusTipsView.setBackgroundResource(0);
		requestForDeviceStatus(holder, machineCode);

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					// Reports the position captured when this row was bound.
					onItemClickListener.onItemClick(holder.itemView, position);
				}
			}
		});
	}

	private void openSettings(String machineCode, int isdefault, View v) {
		Intent intent = new Intent(context, DeviceSettingActivity.class);
		// Extras go under the keys machineCode and isdefault.
		intent.putExtra("machineCode", machineCode);
		intent.putExtra("isdefault", isdefault);
		context.startActivity(intent);
	}

	/**
	 * 查询小票机状态
	 */
	private void requestForDeviceStatus(ViewHolder holder, String machineCode) {
		// 构造请求參数
		StringBuffer url = new StringBuffer();
		url.append("http://seller.example/gateway/store-api/").append("printing/getTerminalStatus");
		// Query parameters are the providerId from Constants and the device's machine code,
		// appended as they are.
		url.append("?providerId=").append(Constants.PROVIDER_ID);
		url.append("&machineCode=").append(machineCode);

		// The error, failure, start and finish hooks do nothing, so a failed request leaves the
		// status views blank.
		OkHttpManager.get(url.toString(), new BaseCallBack<DeviceStatusModel>() {


			@Override
			public void onError(int statusCode) {

			}


			@Override
			public void onFailure(Call call, IOException e) {

			}

			@Override
			public void onSuccess(DeviceStatusModel model) {
				// A non-zero code leaves the row blank.
				if (!"0".equals(model.getCode())) {
					return;
				}
				// The holder may have been rebound to another device since this request was sent.
				if (holder.statusView.getTag() != machineCode) {
					return;
				}

				try {
					// "0" shows 离线 in gray, "1" shows 在线 in green, and "2" shows 正常 in orange with
					// the tip 设备缺纸. Any other value leaves the views blank.
					String state = model.getData().getBody().getState();
					if (state.equals("0")) {
						holder.statusView.setText("离线");
						holder.statusView.setTextColor(context.getResources().getColor(R.color.text_gray_6));
						holder.statusTipsView.setText("我已离线");
						holder.statusTipsView.setBackgroundResource(R.drawable.bg_solid_rec_gray_3);
					} else if (state.equals("1")) {
						holder.statusView.setText("在线");
						holder.statusView.setTextColor(context.getResources().getColor(R.color.green1));
						holder.statusTipsView.setText("随时待命");
						holder.statusTipsView.setBackgroundResource(R.drawable.bg_solid_rec_green);
					} else if (state.equals("2")) {
						holder.statusView.setText("正常");
						holder.statusView.setTextColor(context.getResources().getColor(R.color.orange));
						holder.statusTipsView.setText("设备缺纸");
						holder.statusTipsView.setBackgroundResource(R.drawable.bg_solid_rec_orange);
					}
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}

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
	 * Caches the row's views so each bind and each status reply can write to them directly.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView picView;
		public TextView defaultTagView;
		public TextView nameView;
		public TextView codeView;
		public TextView statusView;
		public TextView statusTipsView;
		public Button settingButton;

		public ViewHolder(View itemView) {
			super(itemView);
			picView = itemView.findViewById(R.id.item_device_list_iv_pic);
			defaultTagView = itemView.findViewById(R.id.item_device_list_tv_default);
			nameView = itemView.findViewById(R.id.item_device_list_tv_name);
			codeView = itemView.findViewById(R.id.item_device_list_tv_code);
			statusView = itemView.findViewById(R.id.item_device_list_tv_status);
			statusTipsView = itemView.findViewById(R.id.item_device_list_tv_status_tips);
			settingButton = itemView.findViewById(R.id.item_device_list_btn_setting);
		}
	}
	
	public interface OnItemClickListener{
		void onItemClick(View view, int position);
	}
	
	public interface OnRefreshListener{
		void onRefresh();
	}
}
