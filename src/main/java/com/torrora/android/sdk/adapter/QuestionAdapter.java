package com.torrora.android.sdk.adapter;

import android.content.Context;
import android.widget.TextView;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.registry.EntryRegistry;

import java.util.List;

/**
 * The user's own questions over a live list of EntryRegistry.UrlEntry: the question, then whether
 * it has been answered, or the answer itself while the row is open.
 */
public final class QuestionAdapter extends FaqAdapter {

    public QuestionAdapter(Context context, List records) {
        super(context, records);
    }

    @Override
    protected void bind(Object item, TextView question, TextView answer) {
        // The item must be a UrlEntry, or the cast throws. Answer visibility is never changed
        // here.
        EntryRegistry.UrlEntry record = (EntryRegistry.UrlEntry) item;
        question.setText(record.key);
        // The answer itself shows only when the row is open and a reply exists. Otherwise the
        // status text shows.
        if (record.enabled && record.hasValue) {
            answer.setText(record.value);
        } else {
            answer.setText(record.hasValue ? QGMainActivity.StringIds.strFaqReplayed : QGMainActivity.StringIds.strFaqUnreplay);
        }
    }
}
