/*
 * Stores the tapped position as the adapter's selection and invalidates the data set, so the rows
 * are rebuilt showing the new choice.
 */
package com.torrora.android.sdk.login;

import android.view.View;
import android.widget.AdapterView;

final class OptionItemClickListener implements AdapterView.OnItemClickListener {
    private OrderFragment picker;

    OptionItemClickListener(OrderFragment f) {
        picker = f;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        picker.adapter.selected = position;
        picker.adapter.notifyDataSetInvalidated();
    }
}
