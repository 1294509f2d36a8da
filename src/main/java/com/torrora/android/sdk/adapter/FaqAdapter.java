/*
 * Shows each element of a list as a question row whose answer line appears only while that element
 * is enabled. The list is stored by reference, not copied, so changes to it show once the list
 * view redraws. getView reuses or inflates a row and hands the element and its two text views to
 * bind, which subclasses override to fill the row their own way.
 */
package com.torrora.android.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.registry.EntryRegistry;

import java.util.List;

/**
 * FAQ rows over a live list of EntryRegistry.NamedEntry: the question (key), and its answer (value)
 * while the row is open (enabled).
 */
public class FaqAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Raw list: each element must be the type that bind casts to, which is NamedEntry here and
     * UrlEntry in QuestionAdapter.
     */
    private final List entries;

    public FaqAdapter(Context context, List entries) {
        this.context = context;
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids follow row order rather than staying with an element.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row keeps its old texts and visibility, so bind must reset each of them.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(QGMainActivity.LayoutIds.viewItemMormalQuestion, parent, false);
        }
        bind(entries.get(position), (TextView) row.findViewById(QGMainActivity.IdRes.txtNormalQuestion),
                (TextView) row.findViewById(QGMainActivity.IdRes.txtNormalAnswer));
        return row;
    }

    protected void bind(Object item, TextView question, TextView answer) {
        // A list element of any other type throws ClassCastException here.
        EntryRegistry.NamedEntry entry = (EntryRegistry.NamedEntry) item;
        question.setText(entry.key);
        answer.setText(entry.value);
        // GONE rather than INVISIBLE, so a closed row shrinks to just its question.
        answer.setVisibility(entry.enabled ? View.VISIBLE : View.GONE);
    }
}
