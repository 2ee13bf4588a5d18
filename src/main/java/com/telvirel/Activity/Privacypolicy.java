/*
 * Displays one stored setting as formatted text and closes on the back button; it makes no request
 * itself, so it shows whatever MainActivity last saved.
 */
package com.telvirel.Activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telvirel.R;
import com.telvirel.Utility.PrefManager;

/**
 * Shows the privacy policy, HTML from the general settings that MainActivity stored under
 * "privacy_policy".
 */
public class Privacypolicy extends AppCompatActivity {

    TextView toolbar_title, txt_privacy;
    LinearLayout ly_back;
    PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacypolicy);
        PrefManager.forceRTLIfSupported(getWindow(), this);
        prefManager = new PrefManager(this);

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.privacy_policy));
        txt_privacy = findViewById(R.id.txt_privacy);
        // If getValue returns null, the "" prefix passes the text "null" to Html.fromHtml instead
        // of null.
        txt_privacy.setText(Html.fromHtml("" + prefManager.getValue("privacy_policy")));

        ly_back = findViewById(R.id.ly_back);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
