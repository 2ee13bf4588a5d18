/*
 * Sends a withdrawal request for the signed-in user with a payment type and free-text payment
 * details. The type is the label of the checked radio button, and the details come from the edit
 * text; Withdrawal_request() runs only when the details are not empty. A banner ad is built in
 * code and added to rl_adView when the stored "banner_ad" preference is "yes" in any letter case.
 * Otherwise the ad container is hidden.
 */
package com.telvirel.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telvirel.Model.SuccessModel.SuccessModel;
import com.telvirel.R;
import com.telvirel.Utility.PrefManager;
import com.telvirel.WebService.BaseURL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentDetailsActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView toolbar_title;
    LinearLayout ly_back;
    RelativeLayout rl_adView;
    PrefManager prefManager;
    RadioGroup radioGroup;
    TextView txt_submit;
    EditText et_payment_details;
    /**
     * Blocks the screen during the withdrawal request, and is dismissed in both callbacks.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_details);
        PrefManager.forceRTLIfSupported(getWindow(), this);
        prefManager = new PrefManager(this);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.payment_details));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait");
        progressDialog.setCanceledOnTouchOutside(false);
        rl_adView = findViewById(R.id.rl_adView);
        radioGroup = findViewById(R.id.radioGroup);
        txt_submit = findViewById(R.id.txt_submit);
        et_payment_details = findViewById(R.id.et_payment_details);
        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text of the checked button is what gets sent as the payment type, so
                // changing a label in the layout changes the value the server receives.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                RadioButton radioButton = radioGroup.findViewById(selectedId);
                String paymentType = radioButton.getText().toString();
                String paymentDetails = et_payment_details.getText().toString();
                // Only an empty string is rejected; a value made only of spaces passes and is sent
                // as typed.
                if (paymentDetails.isEmpty()) {
                    Toast.makeText(PaymentDetailsActivity.this, "Please enter payment details", Toast.LENGTH_SHORT).show();
                } else {
                    Withdrawal_request(paymentType, paymentDetails);
                }
            }
        });
        ly_back = findViewById(R.id.ly_back);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The comparison ignores case, so "Yes" also turns the ad on, and any other stored value
        // hides the container.
        if (prefManager.getValue("banner_ad").equalsIgnoreCase("yes")) {
            Admob();
            rl_adView.setVisibility(View.VISIBLE);
        } else {
            rl_adView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the banner in code, reads its unit id from the "banner_adid" preference, and loads
     * it. Any exception during setup is logged and swallowed, so the screen still opens, and the
     * caller makes the container visible either way.
     */
    public void Admob() {
        try {
            final AdView bannerAdView = new AdView(this);
            // SMART_BANNER sizes the ad to the width of the screen.
            bannerAdView.setAdSize(AdSize.SMART_BANNER);
            bannerAdView.setAdUnitId(prefManager.getValue("banner_adid"));
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e("errorcode", "" + errorCode);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();

                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }
            });
            // The request starts before the view is attached, and the ad appears inside rl_adView
            // once it has loaded.
            bannerAdView.loadAd(adRequest);
            rl_adView.addView(bannerAdView);
        } catch (Exception e) {
            Log.e("Exception=>", "" + e.getMessage());
        }

    }

    /**
     * Whatever the response code, the server's message (for an HTTP error without a body, the
     * HTTP status message) is shown in a dialog that cannot be cancelled, and its OK button closes
     * this screen. On failure, only the progress dialog is dismissed, so the form stays open and
     * can be sent again.
     */
    private void Withdrawal_request(String paymentType, String paymentDetails) {
        // Shown before the call is enqueued, and dismissed by both callbacks.
        progressDialog.show();
        // The user is identified only by the login id held in PrefManager, sent together with the
        // chosen type and the typed details.
        Call<SuccessModel> call = BaseURL.getVideoAPI().withdrawal_request(prefManager.getLoginId(), paymentType, paymentDetails);
        call.enqueue(new Callback<SuccessModel>() {
            @Override
            public void onResponse(Call<SuccessModel> call, Response<SuccessModel> response) {
                String message = response.body() != null ? response.body().getMessage() : response.message();
                Log.e("Withdrawal_request", "" + message);
                progressDialog.dismiss();
                new AlertDialog.Builder(PaymentDetailsActivity.this)
                        .setTitle("" + getResources().getString(R.string.app_name))
                        .setMessage("" + message)
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
            }

            @Override
            public void onFailure(Call<SuccessModel> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }
}
