package com.torrora.android.sdk.login;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.torrora.android.sdk.thirdparty.oauth.ThirdPartyLogin;

/**
 * Receives third-party auth results and passes a success on to the fragment's login callback on
 * the UI thread.
 */
final class ThirdPartyAuthListener implements ThirdPartyLogin.AuthCallback {

    final AccountLoginFragment owner;

    ThirdPartyAuthListener(AccountLoginFragment owner){
        this.owner=owner;
    }

    @Override
    public void onAuthSuccess(final String openType, final String userId, final String token) {
        Log.d("test","plat openType :"+openType);
        Log.d("test","plat userID: "+userId+"\n");
        // The token is masked in the log and never printed.
        Log.d("test","plat token: ***\n");

        // The result may arrive off the main thread. Handing it to the UI thread keeps callback
        // and view work there. A fragment no longer attached drops it.
        Activity activity = owner.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new AuthResultRunnable(this,openType, userId, token));
        }


    }

    @Override
    public void onAuthFailure(String string) {
        // The failure message goes only to the log. The user sees a generic toast.
        // AccessTokenTask reports from its own thread: the toast goes to the UI thread, as onAuthSuccess does.
        Activity activity = owner.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> Toast.makeText(activity,"认证失败",Toast.LENGTH_SHORT).show());
        }
        Log.d("test",string);
    }
}
