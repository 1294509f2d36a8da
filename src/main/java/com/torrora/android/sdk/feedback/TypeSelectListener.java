/*
 * Applies a choice from the question-type dialog: it stores a numeric type code, fills the
 * question text with a matching template string and shows the chosen name in the selector.
 */
package com.torrora.android.sdk.feedback;

import android.content.DialogInterface;

import com.torrora.android.sdk.activity.QGMainActivity;

final class TypeSelectListener implements DialogInterface.OnClickListener {
    private FeedbackFragment fragment;

    TypeSelectListener(FeedbackFragment feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Items 0 to 4 map to codes 24 down to 20, so item 2 gives 22. Any other index leaves the
        // code and text unchanged but still sets the label from typeNames.
        switch (which) {
            case 0:
                this.fragment.contentInput.setText(QGMainActivity.StringIds.strQuestionTypeGame);
                this.fragment.selectedType = 24;
                break;
            case 1:
                this.fragment.contentInput.setText(QGMainActivity.StringIds.strQuestionTypeActivity);
                this.fragment.selectedType = 23;
                break;
            case 2:
                this.fragment.contentInput.setText(QGMainActivity.StringIds.strQuestionTypeAccount);
                this.fragment.selectedType = 22;
                break;
            case 3:
                this.fragment.contentInput.setText(QGMainActivity.StringIds.strQuestionTypeOrder);
                this.fragment.selectedType = 21;
                break;
            case 4:
                this.fragment.contentInput.setText(QGMainActivity.StringIds.strQuestionTypeComment);
                this.fragment.selectedType = 20;
                break;
        }
        // typeNames is the array the dialog was built from, so which indexes it directly; the
        // dialog closes after one pick.
        this.fragment.typeSelector.setText(this.fragment.typeNames[which]);
        dialog.dismiss();
    }
}
