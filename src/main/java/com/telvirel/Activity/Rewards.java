/*
 * Each onResume starts two separate requests for the login id. GetRewards shows the dialog, writes
 * the total and rebuilds the points rows by hand inside ly_points. WithdrawalList replaces the
 * RecyclerView adapter with a new WithdrawalAdapter. The two can answer in either order and share
 * nothing but the views they write, and only GetRewards uses the progress dialog. txt_withdraw
 * opens PaymentDetailsActivity.
 */
package com.telvirel.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvirel.Adapter.WithdrawalAdapter;
import com.telvirel.Model.RewardModel.Point;
import com.telvirel.Model.RewardModel.RewardModel;
import com.telvirel.Model.WithDrawalModel.Result;
import com.telvirel.Model.WithDrawalModel.WithDrawalModel;
import com.telvirel.R;
import com.telvirel.Utility.PrefManager;
import com.telvirel.WebService.BaseURL;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's reward points with their history, and the withdrawal history. Both lists
 * load in onResume, so a request sent from PaymentDetailsActivity shows on return.
 */
public class Rewards extends AppCompatActivity {
    TextView toolbar_title, txt_total_points, txt_withdraw, txt_no_points, txt_no_withdrawal;
    LinearLayout ly_back, ly_points;
    RecyclerView recycler_withdrawal;
    PrefManager prefManager;
    ProgressDialog progressDialog;
    /**
     * Replaced whole by each successful withdrawal response; null until the first one arrives.
     */
    List<Result> WithdrawalList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rewards);
        PrefManager.forceRTLIfSupported(getWindow(), this);
        prefManager = new PrefManager(this);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.rewards));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        txt_total_points = findViewById(R.id.txt_total_points);
        txt_withdraw = findViewById(R.id.txt_withdraw);
        txt_no_points = findViewById(R.id.txt_no_points);
        txt_no_withdrawal = findViewById(R.id.txt_no_withdrawal);
        ly_points = findViewById(R.id.ly_points);
        recycler_withdrawal = findViewById(R.id.recycler_withdrawal);
        // The layout manager is set once here; the adapter is set on each response.
        recycler_withdrawal.setLayoutManager(new LinearLayoutManager(this));
        ly_back = findViewById(R.id.ly_back);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Rewards.this, PaymentDetailsActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, the first one after onCreate included. Repeat calls redraw rather
        // than add, because each response clears or replaces what it shows.
        GetRewards();
        WithdrawalList();
    }

    private void GetRewards() {
        progressDialog.show();
        Call<RewardModel> call = BaseURL.getVideoAPI().get_rewards(prefManager.getLoginId());
        call.enqueue(new Callback<RewardModel>() {
            @Override
            public void onResponse(Call<RewardModel> call, Response<RewardModel> response) {
                progressDialog.dismiss();
                if (response.code() == 200 && response.body().getStatus() == 200) {
                    // For example, a total of 150 is shown as "150 Points".
                    txt_total_points.setText(response.body().getResult().getTotalPoints() + " Points");
                    List<Point> pointList = response.body().getResult().getPoints();
                    Log.e("PointList", "" + pointList.size());
                    // Each history entry reuses the withdrawal row: type, points and date.
                    ly_points.removeAllViews();
                    for (Point point : pointList) {
                        // Inflated against ly_points with attachToRoot false, so the row gets the
                        // parent's layout params but is attached only by the addView below.
                        View row = LayoutInflater.from(Rewards.this).inflate(R.layout.withdrawal_item_row, ly_points, false);
                        ((TextView) row.findViewById(R.id.txt_title)).setText(point.getType());
                        ((TextView) row.findViewById(R.id.txt_points)).setText(point.getPoint());
                        ((TextView) row.findViewById(R.id.txt_date)).setText(point.getCreatedAt());
                        ly_points.addView(row);
                    }
                    // The empty message shows only for an empty list; three entries, for example,
                    // hide it.
                    txt_no_points.setVisibility(pointList.size() > 0 ? View.GONE : View.VISIBLE);
                    txt_no_points.setText("You have not earned any points yet");
                } else if (response.code() == 200) {
                    Toast.makeText(Rewards.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RewardModel> call, Throwable t) {
                // A failure only closes the dialog; the earlier total and rows stay.
                progressDialog.dismiss();
            }
        });
    }

    private void WithdrawalList() {
        Call<WithDrawalModel> call = BaseURL.getVideoAPI().withdrawal_list(prefManager.getLoginId());
        call.enqueue(new Callback<WithDrawalModel>() {
            @Override
            public void onResponse(Call<WithDrawalModel> call, Response<WithDrawalModel> response) {
                // Any other answer keeps the earlier adapter and empty-message state.
                if (response.code() == 200 && response.body().getStatus() == 200) {
                    WithdrawalList = response.body().getResult();
                    Log.e("WithdrawalList", "" + WithdrawalList.size());
                    // A new adapter for each response, so the list always matches the latest
                    // answer.
                    recycler_withdrawal.setAdapter(new WithdrawalAdapter(Rewards.this, WithdrawalList));
                    txt_no_withdrawal.setVisibility(WithdrawalList.size() > 0 ? View.GONE : View.VISIBLE);
                    txt_no_withdrawal.setText("You have not made any withdrawal yet");
                }
            }

            @Override
            public void onFailure(Call<WithDrawalModel> call, Throwable t) {
            }
        });
    }
}
