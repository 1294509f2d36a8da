/*
 * Runnable that, when run, sets the string fixed at construction as the text of its owner's target
 * text view.
 */
package com.torrora.android.sdk.login;

final class SetTextRunnable
  implements Runnable
{
  private TextDialogOwner textDialogOwner;
  private final String text;
  
  SetTextRunnable(TextDialogOwner paramTextDialogOwner, String paramString)
  {
    this.textDialogOwner = paramTextDialogOwner;
    this.text = paramString;
  }
  
  @Override
  public final void run()
  {
    textDialogOwner.target.textView.setText(this.text);
  }
}
