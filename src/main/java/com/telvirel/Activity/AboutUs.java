/*
 * Fills an about screen with values stored in preferences and closes it when the back row is
 * tapped. onCreate sets the layout, applies PrefManager.forceRTLIfSupported to the window and
 * creates one PrefManager. It then reads five keys and writes them into the text views under fixed
 * labels. Nothing is fetched here, so the screen shows whatever was stored before it opened.
 */
package com.telvirel.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telvirel.R;
import com.telvirel.Utility.PrefManager;

/**
 * Shows the app's description, author, contact, email and website from the general settings that
 * MainActivity stored under their json keys.
 */
public class AboutUs extends AppCompatActivity {

    TextView toolbar_title, txt_description, txt_author, txt_contact, txt_email, txt_website;
    LinearLayout ly_back;
    PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus);
        PrefManager.forceRTLIfSupported(getWindow(), this);
        prefManager = new PrefManager(this);

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.about_us));
        txt_description = findViewById(R.id.txt_description);
        txt_author = findViewById(R.id.txt_author);
        txt_contact = findViewById(R.id.txt_contact);
        txt_email = findViewById(R.id.txt_email);
        txt_website = findViewById(R.id.txt_website);

        // The empty-string prefix turns the stored value into text; if getValue returns null, the
        // concatenation shows the word "null" rather than failing.
        txt_description.setText("" + prefManager.getValue("app_desripation"));
        txt_author.setText("Author : " + prefManager.getValue("Author"));
        txt_contact.setText("Contact : " + prefManager.getValue("contact"));
        txt_email.setText("Email : " + prefManager.getValue("email"));
        txt_website.setText("Website : " + prefManager.getValue("website"));

        // finish returns to whichever screen started this one, with nothing saved.
        ly_back = findViewById(R.id.ly_back);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
