/*
 * Recycler adapter for device tiles followed by an add tile, with at most 32 slots. getItemCount
 * computes displayCount, and onBindViewHolder reads it to find the add slot, so a bind depends on
 * the count having been taken first. Each bound tile stores its device code, or "#" for the add
 * slot, as a view tag. The tiles share one click listener and one focus listener, which read that
 * tag.
 */
package com.cn21.ecloud.yj.tv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;

import java.util.List;

public class TurningListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns this as the only view type, so every tile comes from one pool of
     * holders.
     */
    public static int itemLayoutId = R.layout.yj_turning_list_item;
    private Context mContext;
    private List<DeviceInfo> mData;
    /**
     * Slot count last computed by getItemCount: the number of devices plus one add slot, capped at
     * 32.
     */
    private int displayCount;

    public interface OnTurningActionListener{
        void onAddClicked();
        void onDeviceClicked(String deviceCode);
    }

    /**
     * Package-visible so the shared click listener can reach it; while it is null, taps are
     * ignored.
     */
    OnTurningActionListener actionListener;

    public void setActionListener(OnTurningActionListener listener){
        this.actionListener = listener;
    }

    /**
     * Keeps the list by reference; getItemCount and binding read it directly.
     */
    public TurningListAdapter(Context mContext,List<DeviceInfo> data){
        this.mContext = mContext;
        this.mData = data;
        this.notifyDataSetChanged();
    }

    public void setData(List<DeviceInfo> data){
        this.mData = data;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.yj_turning_list_item, viewGroup, false);
        return new TurningViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return itemLayoutId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TurningViewHolder theViewHolder = (TurningViewHolder) holder;
        // With 5 devices displayCount is 6, so position 5 is the add tile; with 31 devices
        // position 31 is the add tile; from 32 devices on, every slot is a device.
        boolean showDeviceIcon = true;
        // below the 32-item limit the last slot is the add button
        if(mData.size()<32 && position == displayCount - 1){
            showDeviceIcon = false;
            theViewHolder.addIcon.setVisibility(View.VISIBLE);
            theViewHolder.cancelIcon.setVisibility(View.GONE);
            theViewHolder.deviceNameView.setVisibility(View.GONE);
            theViewHolder.deviceIcon.setVisibility(View.GONE);
            theViewHolder.itemLayout.setTag(R.id.yj_turning_device_code,"#");
        }
        // Both branches set every visibility because a recycled holder may have shown the other
        // kind of tile.
        if(showDeviceIcon){
            theViewHolder.addIcon.setVisibility(View.GONE);
            theViewHolder.cancelIcon.setVisibility(View.GONE);
            theViewHolder.deviceNameView.setVisibility(View.VISIBLE);
            theViewHolder.deviceIcon.setVisibility(View.VISIBLE);
            theViewHolder.deviceNameView.setText(mData.get(position).deviceName);
            theViewHolder.itemLayout.setTag(R.id.yj_turning_device_code,mData.get(position).deviceCode);
        }

        // The listeners are shared instances; the tag set above tells them which tile fired.
        theViewHolder.itemLayout.setOnClickListener(clickListener);
        theViewHolder.itemLayout.setOnFocusChangeListener(focusListener);
    }

    @Override
    public int getItemCount() {
        // 10 devices give 11 slots and 31 give 32; 40 give 41, which is capped to 32, so devices
        // past index 31 are never shown.
        displayCount = mData.size() + 1;
        if(displayCount > 32){
            displayCount = 32;
        }
        return displayCount;
    }

    private View.OnClickListener clickListener = new TurningClickListener(this);

    private View.OnFocusChangeListener focusListener = new TurningFocusListener(this);

    public static class TurningViewHolder extends RecyclerView.ViewHolder{
        public ImageView addIcon;
        public ImageView cancelIcon;
        public ImageView deviceIcon;
        private TextView deviceNameView;
        public LinearLayout itemLayout;

        public TurningViewHolder(View itemView) {
            super(itemView);
            addIcon = (ImageView) itemView.findViewById(R.id.yj_turning_item_add);
            cancelIcon = (ImageView) itemView.findViewById(R.id.yj_turning_item_cancel);
            deviceIcon = (ImageView) itemView.findViewById(R.id.yj_turning_item_device);
            deviceNameView = (TextView) itemView.findViewById(R.id.yj_turning_item_device_name);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.yj_turning_list_item_layout);
        }
    }

}
