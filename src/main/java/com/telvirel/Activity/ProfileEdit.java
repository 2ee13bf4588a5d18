/*
 * Runs two requests around one shared ProgressDialog. Profile runs as onCreate ends: it fetches
 * the user by the stored login id and fills the nine EditTexts. UpdateProfile runs on each Save
 * tap and sends all nine trimmed fields back. Each callback dismisses the dialog before it does
 * anything else, on success and on failure alike. A load that fails or returns no user leaves the
 * fields as the layout made them.
 */
package com.telvirel.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telvirel.Model.SuccessModel.SuccessModel;
import com.telvirel.Model.UserModel.Result;
import com.telvirel.Model.UserModel.UserModel;
import com.telvirel.R;
import com.telvirel.Utility.PrefManager;
import com.telvirel.WebService.BaseURL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the signed-in user's profile: loads it into the fields, and Save sends them all back,
 * shows the server's message and closes the screen.
 */
public class ProfileEdit extends AppCompatActivity {
    TextView toolbar_title, txt_save;
    LinearLayout ly_back;
    EditText et_first_name, et_last_name, et_username, et_email, et_mobile, et_bio, et_facebook, et_twitter, et_instagram;
    PrefManager prefManager;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_edit);
        PrefManager.forceRTLIfSupported(getWindow(), this);
        prefManager = new PrefManager(this);
        progressDialog = new ProgressDialog(this);
        // Touching outside does not close the dialog; the request callbacks dismiss it.
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.edit_profile));
        et_first_name = findViewById(R.id.et_first_name);
        et_last_name = findViewById(R.id.et_last_name);
        et_username = findViewById(R.id.et_username);
        et_email = findViewById(R.id.et_email);
        et_mobile = findViewById(R.id.et_mobile);
        et_bio = findViewById(R.id.et_bio);
        et_facebook = findViewById(R.id.et_facebook);
        et_twitter = findViewById(R.id.et_twitter);
        et_instagram = findViewById(R.id.et_instagram);
        txt_save = findViewById(R.id.txt_save);
        ly_back = findViewById(R.id.ly_back);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateProfile();
            }
        });
        // Called after every view and listener is set up, so the response always has fields to
        // fill.
        Profile();
    }

    private void Profile() {
        progressDialog.show();
        Call<UserModel> call = BaseURL.getVideoAPI().profile(prefManager.getLoginId(), prefManager.getLoginId());
        call.enqueue(new Callback<UserModel>() {
            @Override
            public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                progressDialog.dismiss();
                // Needs HTTP 200, a status of 200 and at least one result; only the first user is
                // used. Any other answer leaves the fields unchanged and shows no message.
                if (response.code() == 200 && response.body().getStatus() == 200 && response.body().getResult().size() > 0) {
                    Result user = response.body().getResult().get(0);
                    et_first_name.setText(user.getFirst_name());
                    et_last_name.setText(user.getLast_name());
                    et_username.setText(user.getUsername());
                    et_email.setText(user.getEmail());
                    et_mobile.setText(user.getMobile_number());
                    et_bio.setText(user.getBiodata());
                    et_facebook.setText(user.getFacebook_url());
                    et_twitter.setText(user.getTwitter_url());
                    et_instagram.setText(user.getInstagram_url());
                }
            }

            @Override
            public void onFailure(Call<UserModel> call, Throwable t) {
                // No message on failure; the dialog closes and the fields keep what they held.
                progressDialog.dismiss();
            }
        });
    }

    private void UpdateProfile() {
        progressDialog.show();
        // The fields are sent trimmed, so leading and trailing spaces never reach the server. The
        // order must match updateprofile's parameters: all are strings, so swapping two would
        // still compile.
        Call<SuccessModel> call = BaseURL.getVideoAPI().updateprofile(prefManager.getLoginId(),
                et_first_name.getText().toString().trim(), et_last_name.getText().toString().trim(),
                et_username.getText().toString().trim(), et_email.getText().toString().trim(),
                et_mobile.getText().toString().trim(), et_bio.getText().toString().trim(),
                et_facebook.getText().toString().trim(), et_twitter.getText().toString().trim(),
                et_instagram.getText().toString().trim());
        call.enqueue(new Callback<SuccessModel>() {
            @Override
            public void onResponse(Call<SuccessModel> call, Response<SuccessModel> response) {
                // Dismissed first, so the dialog closes whatever the answer holds.
                progressDialog.dismiss();
                // Only an HTTP 200 shows the server's message; any other code just closes the
                // dialog.
                if (response.code() == 200) {
                    Toast.makeText(ProfileEdit.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // A refused change keeps the form open as typed.
                    if (response.body().getStatus() == 200) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessModel> call, Throwable t) {
                // A network failure shows no message and leaves the form open.
                progressDialog.dismiss();
            }
        });
    }
}
