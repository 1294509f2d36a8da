package com.example.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.torrora.android.sdk.activity.QGCustomerServiceActivity;

/**
 * The game's side: a screen with a button that opens the SDK's customer-service centre.
 */
public class GameActivity extends Activity {
    Button customerServiceButton;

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
        setContentView(customerServiceButton);
    }
}
