package com.torrora.android.sdk.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.webkit.WebView;

public class QGPayActivity extends FragmentActivity {
    String cancelUrl = "www.pay-stop.example";
    String successUrl = "www.pay-success.example";
    private String url;
    WebView webView;

    @Override // android.support.v4.app.FragmentActivity, android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(QGMainActivity.layout.activity_pay);
        this.webView = (WebView) findViewById(QGMainActivity.id.pay_webview);
        this.url = getIntent().getStringExtra("url");
        if (this.url == null) {
            setResult(3);
            finish();
        }
        this.webView.setWebViewClient(new PayWebViewClient(this));
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.loadUrl(this.url);
    }

    @Override // android.support.v4.app.FragmentActivity, android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i != 4) {
            return super.onKeyDown(i, keyEvent);
        }
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("").setMessage("").setNegativeButton("", createClickListener()).setPositiveButton("", createClickListener());
        builder.show();
        return true;
    }

    private DialogInterface.OnClickListener createClickListener() {
        return new PayDialogClickListener(this);
    }

    static void finishWithSuccess(QGPayActivity activity) {
        activity.setResult(-1);
        activity.finish();
    }

    static void finishWithCancel(QGPayActivity activity) {
        activity.setResult(0);
        activity.finish();
    }
}
