/*
 * Web page with a title bar, hosted by the main activity or the user center. onAttach picks the
 * callback from whichever host it is and reads the mode from the arguments before setupViews runs,
 * so the title reflects it; mode 11 gets the agreement title and an onShow call. loadContent then
 * shows either a remote URL or an inline HTML string. WebPageClient reports each finished page,
 * and onKey steps back through web history before the host sees the back key.
 */
package com.torrora.android.sdk.login;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.activity.QGUserCenterActivity;
import com.torrora.android.sdk.model.AccountInfo;
import com.torrora.android.sdk.model.SdkConfig;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.view.QGTitleBar;

public final class WebFragment
  extends BaseFragment
  implements View.OnKeyListener
{
  private WebView webView;
  private QGTitleBar webTitleBar;
  /**
   * Set in onAttach and cleared in onDetach; WebPageClient skips its call while it is null.
   */
  WebFragment.Callback callback;
  /**
   * Mode read from the "tag" argument; 11 selects the agreement title and the onShow call.
   */
  private int mode;
  
  private WebFragment() {}
  
  /**
   * Stores mode 11 under "tag"; onAttach reads it back.
   */
  public static WebFragment newInstance(int paramInt)
  {
    WebFragment localWebFragment = new WebFragment();
    Bundle localBundle = new Bundle();
    localBundle.putInt("tag", 11);
    localWebFragment.setArguments(localBundle);
    return localWebFragment;
  }
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
  }
  
  @Override
  public final void onAttach(Activity paramActivity)
  {
    super.onAttach(paramActivity);
    // the hosting activity is either the main activity or the user center
    try
    {
      // A ClassCastException here means the host is not the main activity, so the user center is
      // tried next. If that cast also fails, the exception leaves onAttach.
      QGMainActivity localQGMainActivity = (QGMainActivity)paramActivity;
      this.callback = localQGMainActivity.new WebCallback();
    }
    catch (Exception localException)
    {
      QGUserCenterActivity localQGUserCenterActivity = (QGUserCenterActivity)paramActivity;
      this.callback = localQGUserCenterActivity.new WebCallback();
    }
    // getArguments must be non-null here, which newInstance ensures. mode is set before
    // onCreateView, so setupViews sees it.
    this.mode = getArguments().getInt("tag");
    if (mode == 11) {
      callback.onShow();
    }
  }
  
  @Override
  public final void onDetach()
  {
    // The callback gets a last onPageLoaded as the fragment detaches, then is dropped so
    // WebPageClient stops calling it.
    if (callback != null) {
      callback.onPageLoaded();
    }
    this.callback = null;
    super.onDetach();
  }
  
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, @Nullable Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(QGMainActivity.LayoutIds.fgWeb, null);
    setupViews(localView);
    return localView;
  }
  
  @Override
  public final void onPause()
  {
    super.onPause();
  }
  
  @Override
  public final void onResume()
  {
    super.onResume();
    // Registers this fragment with the main activity on each resume; under the user center the
    // cast throws and is ignored.
    try
    {
      ((QGMainActivity)getActivity()).webFragment = this;
    }
    catch (Exception localException) {}
  }
  
  @Override
  protected final void setupViews(View paramView)
  {
    this.webTitleBar = ((QGTitleBar)paramView.findViewById(QGMainActivity.IdRes.titleBar));
    webTitleBar.setLeftButton(QGMainActivity.DrawableIds.sdkIconBack, new BackClickListener(this));
    webTitleBar.showLeftButton();
    if (mode == 11) {
      webTitleBar.setTitle(QGMainActivity.StringIds.strTitleUserAgreement);
    } else {
      webTitleBar.setTitle(QGMainActivity.StringIds.defaultWebTitle);
    }
    SdkConfig localSdkConfig = SessionHolder.getInstance().config;
    // The logo is hidden unless the session config has account info with a non-empty logo URL.
    if ((localSdkConfig == null) || (localSdkConfig.accountInfo == null))
    {
      webTitleBar.hideLogo();
    }
    else
    {
      AccountInfo localAccountInfo = localSdkConfig.accountInfo;
      if (!TextUtils.isEmpty(localAccountInfo.logoUrl))
      {
        webTitleBar.setLogo(localAccountInfo.logoUrl);
      }
      else
      {
        webTitleBar.hideLogo();
      }
    }
    // WebPageClient keeps links in this view, and the key listener routes the back key to onKey.
    this.webView = ((WebView)paramView.findViewById(QGMainActivity.IdRes.webAgreement));
    webView.setWebViewClient(new WebPageClient(this));
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webView.getSettings().setAllowFileAccess(true);
    webView.getSettings().setDomStorageEnabled(true);
    webView.setOnKeyListener(this);
  }
  
  @Override
  public final boolean onKey(View view, int keyCode, KeyEvent event)
  {
    boolean bool = false;
    // The back key is consumed only while the web view has history to go back
    // to, otherwise the host handles it. One press goes back once, on its key down.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView.canGoBack()))
    {
      if (event.getAction() == KeyEvent.ACTION_DOWN) {
        webView.goBack();
      }
      bool = true;
    }
    return bool;
  }
  
  public final void loadContent(String paramString)
  {
    // Text starting with "http" is loaded as a URL, and anything else as an HTML document with an
    // empty base URL. The argument must be non-null and the view already created.
    if (paramString.startsWith("http")) {
      webView.loadUrl(paramString);
    } else {
      webView.loadDataWithBaseURL("", paramString, "text/html", "utf-8", "");
    }
  }
  
  @Override
  public final boolean onBackKeyPressed()
  {
    return false;
  }
  
  public interface Callback
  {
    void onShow();
    
    void onPageLoaded();
  }
}
