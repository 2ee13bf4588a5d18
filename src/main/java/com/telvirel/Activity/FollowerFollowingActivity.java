/*
 * Fetches one follow list for a user from the video API and shows it, or a no-record text when
 * there is nothing to show. onCreate reads the id and type extras, titles the toolbar from the
 * type and calls FollowList once. The callback then builds a UserAdapter over the returned list.
 * The type picks both the title and the API call with the same case-insensitive test, so a null or
 * unknown type gives the following list.
 */
package com.telvirel.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvirel.Adapter.UserAdapter;
import com.telvirel.Model.FollowModel.FollowModel;
import com.telvirel.Model.UserModel.Result;
import com.telvirel.R;
import com.telvirel.Utility.PrefManager;
import com.telvirel.WebService.BaseURL;

import ir.alirezabdn.wp7progress.WP10ProgressBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the followers ("type" "follower") or the followings (any other type) of the user whose id
 * comes in the "ID" extra. A card opens that user's Profile.
 */
public class FollowerFollowingActivity extends AppCompatActivity {

    TextView toolbar_title, txt_no_record;
    LinearLayout ly_back;
    RecyclerView recycler_follow;
    WP10ProgressBar progressBar;
    UserAdapter userAdapter;
    /**
     * Replaced on each answer; it is set to an empty list before the status check, so a refused
     * answer still leaves a list whose size can be read.
     */
    List<Result> FollowList;
    String ID, type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.follower_following);
        PrefManager.forceRTLIfSupported(getWindow(), this);

        ID = getIntent().getStringExtra("ID");
        type = getIntent().getStringExtra("type");

        toolbar_title = findViewById(R.id.toolbar_title);
        // Calling equalsIgnoreCase on the literal also copes with a missing type extra, which
        // falls through to the following title.
        toolbar_title.setText(getResources().getString("follower".equalsIgnoreCase(type) ? R.string.followers : R.string.following));
        txt_no_record = findViewById(R.id.txt_no_record);
        progressBar = findViewById(R.id.wp7progressBar);
        recycler_follow = findViewById(R.id.recycler_follow);

        ly_back = findViewById(R.id.ly_back);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FollowList();
    }

    /**
     * Both lists answer in the same shape; an empty list or a refused request shows the no-record
     * text instead of the list.
     */
    private void FollowList() {
        progressBar.showProgressBar();
        // The call is only built here; nothing is sent until enqueue, and on Android Retrofit
        // delivers the callback on the main thread, so the views can be touched directly.
        Call<FollowModel> call = "follower".equalsIgnoreCase(type)
                ? BaseURL.getVideoAPI().follow_list(ID) : BaseURL.getVideoAPI().following_list(ID);
        call.enqueue(new Callback<FollowModel>() {
            @Override
            public void onResponse(Call<FollowModel> call, Response<FollowModel> response) {
                progressBar.hideProgressBar();
                // Worked example: an HTTP 500, or a 200 whose body status is not 200, keeps this
                // empty list, so the size is 0 and the no-record text is shown.
                FollowList = new ArrayList<>();
                if (response.code() == 200 && response.body().getStatus() == 200) {
                    FollowList = response.body().getResult();
                    Log.e("FollowList", "" + FollowList.size());
                }
                if (FollowList.size() > 0) {
                    // The adapter and its layout manager are created inside the answer, once per
                    // screen, because FollowList runs only from onCreate.
                    userAdapter = new UserAdapter(FollowerFollowingActivity.this, FollowList);
                    recycler_follow.setLayoutManager(new LinearLayoutManager(FollowerFollowingActivity.this));
                    recycler_follow.setAdapter(userAdapter);
                    recycler_follow.setVisibility(View.VISIBLE);
                    txt_no_record.setVisibility(View.GONE);
                } else {
                    recycler_follow.setVisibility(View.GONE);
                    txt_no_record.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<FollowModel> call, Throwable t) {
                // On a network failure only the progress bar is hidden, and neither the list nor
                // the no-record text changes its visibility.
                progressBar.hideProgressBar();
            }
        });
    }
}
