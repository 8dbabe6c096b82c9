/*
 * Highlights a focused hierarchy row by giving its data pane the main colour, then restores the
 * transparent white colour when focus leaves, using the adapter's context for resources.
 */
package com.cn21.ecloud.yj.tv.adapter;

import android.view.View;

import com.android.smart.tv.yj.R;

class ItemFocusListener implements View.OnFocusChangeListener {
    final HierarchyAdapter adapter;

    ItemFocusListener(HierarchyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.findViewById(R.id.data_pane).setBackgroundColor(adapter.mContext.getResources().getColor(R.color.yj_main_color));
        } else {
            v.findViewById(R.id.data_pane).setBackgroundColor(adapter.mContext.getResources().getColor(R.color.yj_white_transparent));
        }
    }
}
