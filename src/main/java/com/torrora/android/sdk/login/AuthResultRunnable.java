package com.torrora.android.sdk.login;

/**
 * Carries one auth result onto the UI thread for delivery to the login fragment's callback.
 */
final class AuthResultRunnable implements Runnable {

    private ThirdPartyAuthListener owner;
    private final String openType;
    private final String userId;
    private final String token;

    AuthResultRunnable(ThirdPartyAuthListener owner, String openType, String userId, String token){
        this.owner = owner;
        this.openType = openType;
        this.userId = userId;
        this.token = token;
    }

    @Override
    public void run() {
        // Reads the callback at run time: onDetach sets it to null, and a fragment detached before
        // this runs drops the result.
        if (owner.owner.callback != null) {
            owner.owner.callback.onThirdPartyLogin(openType, userId, token);
        }
    }
}
