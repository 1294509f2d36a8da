/*
 * Game-side screen built in code, with two buttons in a vertical LinearLayout. One starts
 * QGCustomerServiceActivity; the other starts QGMainActivity for a result under request code
 * LOGIN. When that result comes back, onActivityResult reads the logged-in user from
 * UserBinder.getUserData() and stores a one-line summary in loginOutcome.
 */
package com.example.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torrora.android.sdk.activity.QGCustomerServiceActivity;
import com.torrora.android.sdk.activity.QGMainActivity;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.service.tasks.UserBinder;

/**
 * The game's side: a screen with a button that opens the SDK's customer-service centre and one
 * that opens its login for a result.
 */
public class GameActivity extends Activity {
    /**
     * The request code that ties the returned result to the login request.
     */
    static final int LOGIN = 1;
    Button customerServiceButton;
    Button loginButton;
    /**
     * Stays null until a result for LOGIN arrives.
     */
    String loginOutcome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customerServiceButton = new Button(this);
        customerServiceButton.setText("Customer service");
        customerServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GameActivity.this, QGCustomerServiceActivity.class));
            }
        });
        loginButton = new Button(this);
        loginButton.setText("Log in");
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(GameActivity.this, QGMainActivity.class), LOGIN);
            }
        });
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        buttons.addView(customerServiceButton);
        buttons.addView(loginButton);
        setContentView(buttons);
    }

    /** The login's outcome: on RESULT_OK the user is the SDK's session. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LOGIN) {
            // The user is read for every LOGIN result but used only on RESULT_OK; any other code,
            // including RESULT_CANCELED, gives "login cancelled".
            QGUserData user = UserBinder.getUserData();
            loginOutcome = resultCode == RESULT_OK ? "logged in as " + user.getUserName() + " (uid " + user.getUid() + ")" : "login cancelled";
        }
    }
}
