/*
 * Shows the payment page named by the "url" extra in a WebView with JavaScript on, and reports the
 * outcome as the activity result. A navigation to the success address gives RESULT_OK, and one to
 * the cancel address or a confirmed leave from the back dialog gives RESULT_CANCELED. A missing
 * url gives result code 3. The back key first walks the WebView history before asking whether to
 * leave.
 */
package com.torrora.android.sdk.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torrora.android.sdk.utils.ResourceIds;

public class QGPayActivity extends FragmentActivity {
    /**
     * Both addresses are matched as substrings anywhere in a navigated URL, not as whole
     * addresses.
     */
    String cancelUrl = "www.pay-stop.example";
    String successUrl = "www.pay-success.example";
    private String url;
    WebView webView;

    @Override
    protected void onCreate(Bundle bundle) {
        ResourceIds.initResourceIds(this);
        super.onCreate(bundle);
        setContentView(QGMainActivity.LayoutIds.activityWebpay);
        this.webView = (WebView) findViewById(QGMainActivity.IdRes.webviewPay);
        this.url = getIntent().getStringExtra("url");
        // Without a url the activity reports code 3 and finishes before the WebView gets a client
        // or a page.
        if (this.url == null) {
            setResult(3);
            finish();
            return;
        }
        this.webView.setWebViewClient(new PayWebViewClient(this));
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.loadUrl(this.url);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(i, keyEvent);
        }
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Both buttons use the same listener type, which tells them apart by the button clicked.
        builder.setTitle(QGMainActivity.StringIds.strTitleOrder).setMessage(QGMainActivity.StringIds.payLeaveMessage).setNegativeButton(QGMainActivity.StringIds.cancel, createClickListener()).setPositiveButton(QGMainActivity.StringIds.payLeave, createClickListener());
        builder.show();
        return true;
    }

    private DialogInterface.OnClickListener createClickListener() {
        return new PayDialogClickListener(this);
    }

    /** Watches the pages the payment goes through: the success and cancel addresses end the screen. */
    static final class PayWebViewClient extends WebViewClient {
        private final QGPayActivity activity;

        PayWebViewClient(QGPayActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains(this.activity.successUrl)) {
                QGPayActivity.finishWithSuccess(this.activity);
                return true;
            }
            if (url.contains(this.activity.cancelUrl)) {
                QGPayActivity.finishWithCancel(this.activity);
                return true;
            }
            return false;
        }
    }

    /** The back key's question: the positive button leaves the payment, the negative one stays. */
    static final class PayDialogClickListener implements DialogInterface.OnClickListener {
        private final QGPayActivity activity;

        PayDialogClickListener(QGPayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive button ends the payment; the other just closes the dialog and
            // leaves the page open.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                QGPayActivity.finishWithCancel(this.activity);
            } else {
                dialog.dismiss();
            }
        }
    }

    /**
     * The result is set before finish so the launching activity receives it.
     */
    static void finishWithSuccess(QGPayActivity activity) {
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    static void finishWithCancel(QGPayActivity activity) {
        activity.setResult(RESULT_CANCELED);
        activity.finish();
    }
}
