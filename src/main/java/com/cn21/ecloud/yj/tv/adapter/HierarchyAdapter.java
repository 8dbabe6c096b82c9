/*
 * Base list adapter for a mixed list of hierarchy nodes and devices. It draws the shared parts of
 * each row itself and leaves the per-kind details to subclasses through bindHierarchyItem and
 * bindDeviceItem. Callers push data with setItems and a selection with setSelectedCodes, and each
 * can trigger notifyDataSetChanged. getView reuses rows through an ItemViewHolder kept as the view
 * tag, and attaches listeners that read this adapter's click callback and context.
 */
package com.cn21.ecloud.yj.tv.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.net.model.bean.BaseItem;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.net.model.bean.HierarchyInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class HierarchyAdapter extends BaseAdapter {

    protected List<BaseItem> items;
    protected Context mContext;
    protected OnItemClickListener itemClickListener;
    /**
     * Owned list that setSelectedCodes refills in place, so the reference returned by
     * getSelectedCodes stays the same object.
     */
    protected List<String> selectedCodes = new ArrayList<>();

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public HierarchyAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list reference as is; with notify false the view is not refreshed until
     * some later notifyDataSetChanged.
     */
    public void setItems(List<BaseItem> data, boolean notify) {
        items = data;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Returns null when no list is set or p is at or past the end, for example p 3 on a 3-item
     * list; getItem delegates here.
     */
    public BaseItem getItemAt(int p) {
        return items != null && items.size() > p ? items.get(p) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<String> getSelectedCodes() {
        return selectedCodes;
    }

    public List<BaseItem> getItems() {
        return items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Context context = parent.getContext();
        ItemViewHolder holder;
        // A recycled row reuses the holder stored in its tag at the end of the previous bind, so
        // the setTag call below is needed.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yj_hierarchy_list_item, null);
            holder = new ItemViewHolder(convertView, position);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // Refreshed on every bind because a recycled holder still carries the position it last
        // had.
        holder.position = position;
        final BaseItem item = items.get(position);

        // itemType 1 marks a HierarchyInfo and any other value is cast to DeviceInfo, so each
        // item's class must match its itemType.
        if (1 == (item.itemType)) {
            HierarchyInfo theVirtualAisle = (HierarchyInfo) item;
            holder.icon.setImageResource(R.drawable.yj_area_item_ico);
            holder.cloudIcon.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(mContext.getResources().getColor(R.color.yj_white));
            holder.statusView.setTextColor(mContext.getResources().getColor(R.color.yj_white));
            holder.nameView.setText(theVirtualAisle.name);
            // Type 1 shows the device count as status text and type 2 lets the subclass fill the
            // row; any other type keeps the status text the recycled view had.
            if (theVirtualAisle.type == 1)
            {
                holder.statusView.setText("" + theVirtualAisle.deviceCount);
            } else if (theVirtualAisle.type == 2)
            {
                bindHierarchyItem(theVirtualAisle, holder);
            }

            convertView.setOnFocusChangeListener(new ItemFocusListener(this));
        } else {
            DeviceInfo device = (DeviceInfo) item;
            holder.nameView.setText(device.deviceName);
            bindDeviceItem(convertView, device, holder);
        }

        convertView.setTag(holder);

        // A new listener per bind captures this row's item and position, so a click reports the
        // data bound last.
        convertView.setOnClickListener(new ItemClickListener(this,item,position));
        return convertView;
    }

    protected abstract void bindHierarchyItem(HierarchyInfo device, ItemViewHolder holder);

    protected abstract void bindDeviceItem(View v, DeviceInfo device, ItemViewHolder holder);

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Replaces the selection by copying into selectedCodes; null or empty input just clears it.
     */
    public void setSelectedCodes(List<String> selected,boolean notify) {
        Log.d(">>>>>","update selected 1 " + selected);
        selectedCodes.clear();
        if (selected!=null && selected.size() > 0) {
            Log.d(">>>>>","update selected add " + selected);
            selectedCodes.addAll(selected);
        }
        if(notify){
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseItem item, int position);
    }

    public class ItemViewHolder {
        View dataPane;
        ImageView icon;
        TextView nameView;
        TextView statusView;
        ImageView cloudIcon;
        public int position;

        public ItemViewHolder(View view, int position) {
            this.position = position;
            dataPane = view.findViewById(R.id.data_pane);
            icon = (ImageView) view.findViewById(R.id.item_ico);
            nameView = (TextView) view.findViewById(R.id.item_name);
            cloudIcon = (ImageView) view.findViewById(R.id.cloud_ico);
            statusView = (TextView) view.findViewById(R.id.device_status);
        }
    }

}
