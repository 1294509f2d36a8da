package com.torrora.android.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.model.PayMethod;

import java.util.List;

/**
 * The ways to pay of the order screen, as rows of a list or cells of a grid ("list" or "grid"):
 * each shows its icon and title, and the selected one its check mark. The last pay type chosen
 * is selected at first.
 */
public class PayTypeAdapter extends BaseAdapter {
    private final Context context;
    private final List<PayMethod> methods;
    private final String layoutType;
    /**
     * Index into methods. Whoever changes it must keep it in range and notify the adapter so the
     * check marks redraw.
     */
    public int selected;

    public PayTypeAdapter(Context context, List<PayMethod> methods, String layoutType, int lastPayType) {
        this.context = context;
        this.methods = methods;
        this.layoutType = layoutType;
        // If several methods match, the last one wins. If none match, selected stays 0, the first
        // method.
        for (int i = 0; i < methods.size(); i++) {
            if (methods.get(i).getPayType() == lastPayType) {
                selected = i;
            }
        }
    }

    public PayMethod getSelectedPayMethod() {
        // Null only for an empty list. Otherwise the list must still hold index selected.
        return methods.isEmpty() ? null : methods.get(selected);
    }

    @Override
    public int getCount() {
        return methods.size();
    }

    @Override
    public Object getItem(int position) {
        return methods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = convertView;
        if (item == null) {
            item = LayoutInflater.from(context).inflate(QGMainActivity.LayoutIds.itemviewPayway, parent, false);
            // The grid height is set only when the cell is inflated. Recycled cells keep it from
            // then on.
            if ("grid".equals(layoutType)) {
                // The order page sizes the grid from this height.
                item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        context.getResources().getDimensionPixelSize(QGMainActivity.DimenIds.payTypeItemHeight)));
            }
        }
        PayMethod method = methods.get(position);
        ((ImageView) item.findViewById(QGMainActivity.IdRes.imgPaywayIcon)).setImageResource(method.getIconId());
        ((TextView) item.findViewById(QGMainActivity.IdRes.txtPaywayTitle)).setText(method.title);
        // INVISIBLE, not GONE, so the mark keeps its space in every cell, selected or not.
        item.findViewById(QGMainActivity.IdRes.imgPaywaySel).setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
        return item;
    }
}
