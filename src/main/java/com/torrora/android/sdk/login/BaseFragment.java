package com.torrora.android.sdk.login;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.torrora.android.sdk.view.QGTitleBar;

/**
 * The base fragment for pages that show a title bar.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

  /**
   * Holds a message that arrives before titleBar exists. Subclasses show it in setupViews.
   */
  public String pendingTitle;
  public QGTitleBar titleBar;

  /**
   * Do the basic setup of root view, invoked at onCreateView() methods of sub class.
   *
   * @param view the inflated view to setup with
   */
  protected abstract void setupViews(View view);

  /**
   * Handles back pressed.
   *
   * @return boolean, true to intercept
   */
  public abstract boolean onBackKeyPressed();

  /**
   * Shows the text on the titleBar, or keeps it until the titleBar exists.
   *
   * @param title new title text
   */
  public void setTitleText(final String title) {
    // Null or empty titles are ignored, so an existing pending message is not lost.
    if (!TextUtils.isEmpty(title)) {
      pendingTitle = title;
      if (titleBar != null) {
        titleBar.showMessage(pendingTitle);
        // Cleared once shown, so setupViews does not show it a second time.
        pendingTitle = null;
      }
    }
  }

  /**
   * Shows a message on the titleBar; a page may show it its own way by overriding this.
   */
  public void showMessage(final String message) {
    setTitleText(message);
  }

  /**
   * Shows an error on the titleBar.
   */
  public void showError(final String error) {
    setTitleText(error);
  }

  @Override
  public void onClick(final View v) {
  }
}
