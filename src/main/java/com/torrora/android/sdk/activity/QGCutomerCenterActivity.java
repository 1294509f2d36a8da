/*
 * Shows an HTML page from the SDK configuration's account info in a WebView, under a title bar
 * with a close button. When SessionHolder has no config, or the config has no account info, the
 * activity finishes at once. Otherwise the content string is loaded, JavaScript is enabled and a
 * plain WebChromeClient is attached.
 */
package com.torrora.android.sdk.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torrora.android.sdk.model.AccountInfo;
import com.torrora.android.sdk.model.SdkConfig;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.utils.ResourceIds;
import com.torrora.android.sdk.view.QGTitleBar;

public class QGCutomerCenterActivity extends FragmentActivity {

    private QGTitleBar titleBar;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ResourceIds.initResourceIds(this);
        super.onCreate(savedInstanceState);
        setContentView(QGMainActivity.LayoutIds.activityCutomerCenterHtml);
        // The clipboard service is fetched, but the result is not kept.
        getSystemService(CLIPBOARD_SERVICE);
        webView = (WebView) findViewById(QGMainActivity.IdRes.webviewComtomerCenter);
        titleBar = (QGTitleBar) findViewById(QGMainActivity.IdRes.titleBar);
        titleBar.setTitle(QGMainActivity.StringIds.strComterCenterHtml);
        titleBar.setLeftButton(QGMainActivity.DrawableIds.sdkIconClose, new CustomerCenterBackListener(this));
        titleBar.showLeftButton();
        // Created and dropped; its constructor does nothing with the activity.
        new CustomerCenterInitializer(this);

        SdkConfig config = SessionHolder.getInstance().config;

        // Both a null config and null account info end the screen before anything is loaded.
        if (config == null) {
            finish();
        } else {

            AccountInfo accountInfo = config.accountInfo;
            if (accountInfo == null) {
                finish();
            } else {
                String H5 = accountInfo.content;
                // With a null base URL the page loads as about:blank, so relative links in the
                // content have no base to resolve against.
                webView.loadDataWithBaseURL(null, H5, "text/html", "utf-8", null);
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webView.setWebChromeClient(new WebChromeClient());
            }
        }
    }

    /**
     * Unlike the customer service screen, no service or receiver is bound here; both lifecycle
     * methods only call through.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /** The title bar's close button ends the page. */
    static final class CustomerCenterBackListener implements View.OnClickListener {
        private QGCutomerCenterActivity activity;

        CustomerCenterBackListener(QGCutomerCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View v) {
            activity.finish();
        }
    }

    /** Built once with the page; no work of its own is visible in the SDK. */
    static final class CustomerCenterInitializer {
        CustomerCenterInitializer(QGCutomerCenterActivity activity) {
        }
    }
}
