/*
 * WebView client for WebFragment. Links open inside the same WebView, and each finished page is
 * reported to the fragment's callback while it is attached.
 */
package com.torrora.android.sdk.login;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient
  extends WebViewClient
{
  private WebFragment fragmentRef;
  
  WebPageClient(WebFragment paramWebFragment)
  {
    this.fragmentRef = paramWebFragment;
  }
  
  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    // The URL is loaded in this same view, and returning true tells the WebView the load was
    // handled here.
    paramWebView.loadUrl(paramString);
    return true;
  }
  
  @Override
  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    if (fragmentRef.callback != null) {
      fragmentRef.callback.onPageLoaded();
    }
  }
}
