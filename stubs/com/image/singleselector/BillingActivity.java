package com.image.singleselector;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the purchase screen of the billing service, which is not rebuilt. It sells
 * nothing: the app stays unpaid.
 */
public class BillingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("Purchases are not available");
        setContentView(textView);
    }
}
