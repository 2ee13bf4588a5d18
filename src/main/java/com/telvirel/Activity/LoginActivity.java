/*
 * Runs sign-in, sign-up and password-reset requests from one form. A signUp flag, switched by
 * txt_switch, decides which fields are checked and which path the submit button takes. Sign-in
 * sends the credentials straight to the video API. Sign-up first creates a Firebase account, then
 * sends the app's sign-up with that account's uid. Both end in SignIn, which stores the returned
 * user and starts MainActivity. ForgotPassword only shows the server's message.
 */
package com.telvirel.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import com.telvirel.Model.RegistrationModel.RegistrationModel;
import com.telvirel.Model.SuccessModel.SuccessModel;
import com.telvirel.Model.UserModel.Result;
import com.telvirel.R;
import com.telvirel.Utility.PrefManager;
import com.telvirel.WebService.BaseURL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign in with e-mail and password, sign up, or ask for a password reset. A successful sign-in or
 * sign-up stores the user's login id and firebase id and opens the app afresh for that user.
 */
public class LoginActivity extends AppCompatActivity {
    TextView toolbar_title, txt_submit, txt_forgot, txt_switch;
    LinearLayout ly_back, ly_signup;
    EditText et_first_name, et_last_name, et_mobile, et_email, et_password;
    PrefManager prefManager;
    ProgressDialog progressDialog;
    /**
     * Starts false, so the submit button begins on the sign-in path and the first tap on
     * txt_switch moves the form to sign-up.
     */
    boolean signUp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        PrefManager.forceRTLIfSupported(getWindow(), this);
        prefManager = new PrefManager(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.login));
        ly_back = findViewById(R.id.ly_back);
        ly_signup = findViewById(R.id.ly_signup);
        et_first_name = findViewById(R.id.et_first_name);
        et_last_name = findViewById(R.id.et_last_name);
        et_mobile = findViewById(R.id.et_mobile);
        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);
        txt_submit = findViewById(R.id.txt_submit);
        txt_forgot = findViewById(R.id.txt_forgot);
        txt_switch = findViewById(R.id.txt_switch);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One form for both: sign-up adds the name and mobile fields and hides the reset link.
                signUp = !signUp;
                ly_signup.setVisibility(signUp ? View.VISIBLE : View.GONE);
                txt_forgot.setVisibility(signUp ? View.GONE : View.VISIBLE);
                toolbar_title.setText(signUp ? R.string.sign_up : R.string.login);
                txt_submit.setText(signUp ? R.string.sign_up : R.string.login);
                txt_switch.setText(signUp ? R.string.have_account : R.string.create_account);
            }
        });
        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = et_email.getText().toString().trim();
                // Unlike the other fields, the password is not trimmed, so leading or trailing
                // spaces stay part of it.
                String password = et_password.getText().toString();
                String first = et_first_name.getText().toString().trim();
                String last = et_last_name.getText().toString().trim();
                String mobile = et_mobile.getText().toString().trim();
                // && binds tighter than ||, so the name and mobile checks apply only while signUp
                // is true; sign-in needs just the e-mail and password.
                if (email.isEmpty() || password.isEmpty()
                        || signUp && (first.isEmpty() || last.isEmpty() || mobile.isEmpty())) {
                    Toast.makeText(LoginActivity.this, "Please fill in all fields", Toast.LENGTH_SHORT).show();
                } else if (signUp) {
                    SignUp(first, last, email, password, mobile);
                } else {
                    // Type "1" is an e-mail and password account.
                    SignIn(BaseURL.getVideoAPI().login_nr(email, "1", password, DeviceToken()));
                }
            }
        });
        txt_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = et_email.getText().toString().trim();
                if (email.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Please enter your e-mail", Toast.LENGTH_SHORT).show();
                } else {
                    ForgotPassword(email);
                }
            }
        });
    }

    private String DeviceToken() {
        // ANDROID_ID is a per-device string from system settings; it is sent as the device token
        // on both login and sign-up.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Creates the user's Firebase account, whose uid is the user's chat id, then the app's account. */
    private void SignUp(final String first, final String last, final String email, final String password, final String mobile) {
        progressDialog.show();
        // Passing this activity to addOnCompleteListener scopes the listener to it, so Firebase
        // drops the listener when the activity stops.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                // The dialog is closed here, and on success SignIn shows it again at once for the
                // app's own request.
                progressDialog.dismiss();
                if (task.isSuccessful()) {
                    // The Firebase uid is sent as part of the app's sign-up, and the user's
                    // firebase_id that SignIn later stores comes from that sign-up's answer.
                    SignIn(BaseURL.getVideoAPI().SignUp(first, last, email, password, mobile, task.getResult().getUser().getUid(), DeviceToken()));
                } else {
                    // On failure Firebase's error message, such as an e-mail already in use, is
                    // shown, and no request reaches the app's server.
                    Toast.makeText(LoginActivity.this, "" + task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Runs a login or sign-up call. Only HTTP 200 with body status 200 signs the user in; any other
     * body status shows the server's message and leaves the user signed out.
     */
    private void SignIn(Call<RegistrationModel> call) {
        progressDialog.show();
        call.enqueue(new Callback<RegistrationModel>() {
            @Override
            public void onResponse(Call<RegistrationModel> call, Response<RegistrationModel> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    // The server's message is shown for every HTTP 200 answer, whether or not it
                    // signs the user in.
                    Toast.makeText(LoginActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // Only the first user in the result is used; a status of 200 with an empty
                    // result shows the message but keeps this screen open.
                    if (response.body().getStatus() == 200 && response.body().getResult().size() > 0) {
                        Result user = response.body().getResult().get(0);
                        prefManager.setLoginId(user.getId());
                        // firebase_id is the key ChatActivity reads back as the sender of
                        // messages.
                        prefManager.setValue("firebase_id", user.getFirebase_id());
                        // As after a logout: MainActivity starts afresh, an older one in this task goes.
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        // finish takes the login screen out of the back stack, so pressing back in
                        // MainActivity does not return to it.
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<RegistrationModel> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    private void ForgotPassword(String email) {
        progressDialog.show();
        Call<SuccessModel> call = BaseURL.getVideoAPI().forgotpassword(email);
        call.enqueue(new Callback<SuccessModel>() {
            @Override
            public void onResponse(Call<SuccessModel> call, Response<SuccessModel> response) {
                progressDialog.dismiss();
                // Any other code, or a network failure, only closes the dialog and shows no
                // message.
                if (response.code() == 200) {
                    Toast.makeText(LoginActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessModel> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }
}
