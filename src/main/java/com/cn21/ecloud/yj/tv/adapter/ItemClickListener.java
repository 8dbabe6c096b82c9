/*
 * Forwards a row click to the adapter's OnItemClickListener with the item and position captured at
 * bind time, and does nothing while no listener is set.
 */
package com.cn21.ecloud.yj.tv.adapter;

import android.view.View;

import com.cn21.ecloud.yj.net.model.bean.BaseItem;

class ItemClickListener implements View.OnClickListener {

    final HierarchyAdapter adapter;
    final BaseItem item;
    final int position;

    ItemClickListener(HierarchyAdapter adapter,BaseItem item,int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(item, position);
        }
    }
}
