/*
 * Lists the records kept in EntryRegistry.getRecords(), each built from a question and answer
 * pair. loadQuestions replaces those records with ones parsed from a JSON array and refreshes the
 * adapter. onResume refreshes it again, and tapping a row flips that record's enabled flag. One
 * shared fragment is handed out by getInstance until onDestroy clears it.
 */
package com.torrora.android.sdk.feedback;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrora.android.sdk.adapter.QuestionAdapter;
import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.registry.EntryRegistry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QuestionListFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static QuestionListFragment instance;
    private Context appContext;
    private QuestionAdapter adapter;
    private ListView listView;

    public static QuestionListFragment getInstance() {
        if (instance == null) {
            instance = new QuestionListFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getActivity().getApplicationContext();
        // The adapter is built over the registry records, so records loaded before onCreate appear
        // once the view is bound.
        adapter = new QuestionAdapter(appContext, EntryRegistry.getRecords());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout is not attached to the container here; the
        // framework adds the returned view.
        View view = inflater.inflate(QGMainActivity.LayoutIds.fgQuestionMy, null);
        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setAdapter(adapter);
        TextView emptyView = (TextView) view.findViewById(android.R.id.empty);
        // The empty view shows while there are no records.
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume, so records loaded while the fragment was hidden appear.
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the records directly; a second tap on the row restores the flag.
        EntryRegistry.UrlEntry item = (EntryRegistry.UrlEntry) EntryRegistry.getRecords().get(position);
        item.enabled = !item.enabled;
        adapter.notifyDataSetChanged();
    }

    public void loadQuestions(String json) {
        // A null or empty string leaves the current records untouched.
        if (!TextUtils.isEmpty(json)) {
            // Records are cleared before parsing. A JSONException partway keeps only the entries
            // added before the failing element and skips the adapter refresh.
            EntryRegistry.getRecords().clear();
            try {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Each element needs string fields user_service_question and
                    // user_service_answer; for example,
                    // [{"user_service_question":"Q","user_service_answer":"A"}] yields one
                    // UrlEntry(Q, A).
                    EntryRegistry.addRecord(new EntryRegistry.UrlEntry(jsonObject.getString("user_service_question"), jsonObject.getString("user_service_answer")));
                }
                // The adapter is null before onCreate; the records are still stored and picked up
                // when it is built.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
