/*
 * Marks the tapped grid item as the adapter's selection, then invalidates the data set so the grid
 * redraws every item with it.
 */
package com.torrora.android.sdk.login;

import android.view.View;
import android.widget.AdapterView;

final class GridOptionItemClickListener implements AdapterView.OnItemClickListener {
    private OrderFragment picker;

    GridOptionItemClickListener(OrderFragment f) {
        picker = f;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        picker.adapter.selected = position;
        picker.adapter.notifyDataSetInvalidated();
    }
}
