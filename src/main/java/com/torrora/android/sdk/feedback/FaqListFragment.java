/*
 * Shows the entries from EntryRegistry.getEntries() in a list and flips an entry's enabled flag
 * when its row is tapped. onCreate builds the adapter from the registry, onCreateView binds it to
 * the list, and onItemClick edits the registry entry and then asks the adapter to redraw. One
 * shared fragment is handed out by getInstance until it is destroyed.
 */
package com.torrora.android.sdk.feedback;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torrora.android.sdk.adapter.FaqAdapter;
import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.registry.EntryRegistry;

public final class FaqListFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static FaqListFragment instance;
    public FaqAdapter adapter;
    private Context appContext;
    private ListView listView;

    /**
     * Lazily creates the shared fragment; onDestroy clears it, so the next call after destruction
     * returns a new one.
     */
    public static FaqListFragment getInstance() {
        if (instance == null) {
            instance = new FaqListFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getActivity().getApplicationContext();
        adapter = new FaqAdapter(appContext, EntryRegistry.getEntries());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(QGMainActivity.LayoutIds.fgNormalQuestionList, container, false);
        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the current shared instance is cleared, so destroying an older fragment does not
        // drop a newer one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the registry list directly; tapping the same row twice restores the
        // flag.
        EntryRegistry.NamedEntry item = (EntryRegistry.NamedEntry) EntryRegistry.getEntries().get(position);
        item.enabled = !item.enabled;
        adapter.notifyDataSetChanged();
    }
}
